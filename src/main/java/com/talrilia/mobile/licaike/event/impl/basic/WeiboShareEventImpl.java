package com.talrilia.mobile.licaike.event.impl.basic;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.WeiboShareActivity;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class WeiboShareEventImpl extends SystemBasicEventImpl {

	WeiboShareActivity activity;

	/**
	 * The first parameter is a HashMap, not an Activity, so this overloads rather than overrides
	 * the base method. The screen comes in the map under "activity".
	 */
	public void onDataRefeshHandle(HashMap<String, Object> viewHashMap,
			int requestID, int state, ArrayList<?> datalist,
			boolean isPage) {
		activity = (WeiboShareActivity) viewHashMap.get("activity");

		if (requestID == R.string.NEWS_COMMAND_SHARE_NEWS) {
			if (datalist != null) {
				@SuppressWarnings("unchecked")
				ArrayList<String> result = (ArrayList<String>) datalist;
				// The first element is the result code, and "1" means the share succeeded.
				String resultCode = result.get(0);
				if ("1".equals(resultCode)) { // 微博分享成功
					activity.weiboCloseDialog(2, true, null);
					LogUtils.d("sharestate", "和讯微博分享成功");
				} else { // 微博分享失败
					// On failure the second element holds the message shown in the dialog, so a
					// failure response needs at least two entries.
					String resultCode1 = result.get(1);
					activity.weiboCloseDialog(2, false, resultCode1);
					LogUtils.d("sharestate", "和讯微博分享失败："+ resultCode1);
				}
			} else if (requestID == R.string.COMMAND_LICAIKE_CHECKSESSIONKEY) { // 校验用户sessionke是否过期
				super.onDataRefeshHandle(activity, requestID, state, datalist, isPage);
			}else{
				activity.weiboCloseDialog(2, false, "");	
			}
		}
	}
}
