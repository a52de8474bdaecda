/*
 * Fills static fields of SingleGradeActivity from four kinds of response and posts codes 1 to 4 on
 * its handler so the screen knows which field changed. These are gradeInfo, gkInfo, the manager
 * list and mpjInfo. Other request IDs go to the parent handler.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SingleGradeActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;

public class SingleGradeIml extends SystemBasicEventImpl {
	private SingleGradeActivity activity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {
		Message m = new Message();
		switch (requestID) {
		case R.string.COMMAND_SINGLEGRADE:
			this.activity = (SingleGradeActivity) activity;
			// Single-record responses read only the first element, so an empty list makes get(0)
			// throw IndexOutOfBoundsException.
			SingleGradeActivity.gradeInfo = (EntityData) dataList.get(0);
			m.what = 1;
			this.activity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_SINGLEGRADEGK:
			this.activity = (SingleGradeActivity) activity;
			SingleGradeActivity.gkInfo = (EntityData) dataList.get(0);
			m.what = 2;
			this.activity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_MANAGERINFOR:
			this.activity = (SingleGradeActivity) activity;
			// The whole list is stored by reference under the same code 3 that
			// SingleFundManagerEventImpl uses for this command.
			SingleGradeActivity.managerData = (ArrayList<EntityData>) dataList;
			m.what = 3;
			this.activity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_MANAGERPJ:
			this.activity = (SingleGradeActivity) activity;
			SingleGradeActivity.mpjInfo = (EntityData) dataList.get(0);
			m.what = 4;
			this.activity.handler.sendMessage(m);
			break;
		default:
			super.onDataRefeshHandle(activity, requestID, state, dataList,
					isRefresh);
			break;
		}
	}

}
