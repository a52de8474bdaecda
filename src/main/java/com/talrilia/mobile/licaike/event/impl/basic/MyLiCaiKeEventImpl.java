/*
 * Takes data callbacks for the trading screen and ignores all of them; its override neither acts
 * nor calls the superclass.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.XMainTradingActivity;

import java.util.ArrayList;

/**
 * 理财课EVENT IMPL
 */
public class MyLiCaiKeEventImpl extends SystemBasicEventImpl {
	private XMainTradingActivity myLiCaikeActivity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
			boolean lastPage) {
	}

}
