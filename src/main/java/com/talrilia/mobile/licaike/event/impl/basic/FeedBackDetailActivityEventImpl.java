/*
 * Turns a feedback-reply result into a single getData call on the feedback detail activity. It
 * passes true only when the first list entry is the string "1". It passes false for a null or
 * empty list, a null-like string or any other value.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.LiCaiKeFeedBackDetailActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;

import java.util.ArrayList;

public class FeedBackDetailActivityEventImpl extends SystemBasicEventImpl {

	private LiCaiKeFeedBackDetailActivity activity;

	public FeedBackDetailActivityEventImpl() {
	}

	/**
	 * 数据刷新处理
	 * 
	 * @param mactivity
	 *            - 传入的activity
	 * @param requestID
	 *            - 请求类型ID
	 * @param state
	 *            - 更新状态
	 * @param dataList
	 *            - 数据列表
	 * @param isRefresh
	 *            -是否刷新标识
	 */
	public void onDataRefeshHandle(Activity mactivity, int requestID,
			int state, ArrayList<?> dataList, boolean isRefresh) {
		activity = (LiCaiKeFeedBackDetailActivity) mactivity;
		// Dialog 0 is closed for every request ID, before the ID is checked, so unrelated results
		// also close it.
		activity.closeDialog(0);
		if (requestID == R.string.COMMAND_FEEDBACK_REPLY) {
			if (dataList == null || dataList.size() == 0) {
				activity.getData(false);
				return;
			}
			String result = (String) dataList.get(0);
			if(CommonUtils.isNull(result)){
				activity.getData(false);
				return;
			}
			if ("1".equals(result)) {
				activity.getData(true);
			} else{
				activity.getData(false);
			}
		}

	}

}
