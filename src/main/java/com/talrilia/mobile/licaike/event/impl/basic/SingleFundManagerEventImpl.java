/*
 * Passes the fund manager list response to SingleFundManagerActivity by storing it in the static
 * managerData field and posting message code 3 to the screen's handler; other request IDs go to
 * the parent handler.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SingleFundManagerActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;

/**
 * 
 * 单只基金经理
 */
public class SingleFundManagerEventImpl extends SystemBasicEventImpl {
	private SingleFundManagerActivity activity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {
		Message m = new Message();
		switch (requestID) {
		case R.string.COMMAND_MANAGERINFOR:
			this.activity = (SingleFundManagerActivity) activity;
			// The list is stored by reference, so the screen reads the same object the response
			// delivered.
			SingleFundManagerActivity.managerData = (ArrayList<EntityData>) dataList;
			m.what = 3;
			this.activity.handler.sendMessage(m);
			break;

		default:
			super.onDataRefeshHandle(activity, requestID, state, dataList,
					isRefresh);
			break;
		}
	}

}
