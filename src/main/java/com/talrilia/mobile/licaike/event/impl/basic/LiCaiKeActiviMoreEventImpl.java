/*
 * Turns the feedback-read result into the global Utility.idFeedBackRead flag and tells XActiveMore
 * to refresh; other requests go to the base class.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XActiveMore;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;

/**
 * 优惠活动的具体业务逻辑处理
 */
public class LiCaiKeActiviMoreEventImpl extends SystemBasicEventImpl {
	private XActiveMore mainActivity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList, boolean isRefresh) {
		mainActivity = (XActiveMore) activity;
		if (requestID == R.string.COMMAND_FEEDBACK_GETISREAD) {
			if (dataList != null && dataList.size() != 0) {
				// Only the exact string "1" sets the flag true. Any other value, including one
				// CommonUtils.isNull reports, sets it false. A null or empty list leaves the flag
				// unchanged, but setFeedBackResult still runs.
				String result = (String) dataList.get(0);
				if (!CommonUtils.isNull(result)) {
					if ("1".equals(result)) {
						Utility.idFeedBackRead = true;
					} else {
						Utility.idFeedBackRead = false;
					}
				} else {
					Utility.idFeedBackRead = false;
				}
			}
			mainActivity.setFeedBackResult();
		} else {
			super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
		}
	}

}
