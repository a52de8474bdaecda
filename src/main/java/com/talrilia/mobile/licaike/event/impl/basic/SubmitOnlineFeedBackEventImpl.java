/*
 * Receives the online feedback response for LiCaiKeFeedBackSubmitActivity, closes dialog 0 and
 * reports success or failure through getData.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.LiCaiKeFeedBackSubmitActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;

import java.util.ArrayList;

public class SubmitOnlineFeedBackEventImpl extends
		SystemBasicEventImpl {
		private LiCaiKeFeedBackSubmitActivity activity;

		@Override
		public void onDataRefeshHandle(Activity mactivity, int requestID,
				int state, ArrayList<?> datalist, boolean isPage) {
			activity = (LiCaiKeFeedBackSubmitActivity) mactivity;
			activity.closeDialog(0);
			// Other request IDs are not passed to the base class, so for them only the dialog is
			// closed.
			if (requestID == R.string.COMMAND_FEEDBACK_ONLINE) {
				
				// Success needs the first item to be the string "1"; a null or empty list, an
				// empty result or any other value calls getData(false).
				if (datalist != null && datalist.size() != 0) {
					String result = (String) datalist.get(0);
					if (CommonUtils.isNull(result)) {
						activity.getData(false);
					}
					else if ("1".equals(result)) {
						activity.getData(true);  // 成功
					}else{
						activity.getData(false); // 失败
					}
				}else{
					activity.getData(false); 
				}
			}
		}
}
