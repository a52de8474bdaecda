/*
 * Reports the outcome of a news share to WeiboShareActivity. If the first result entry is "1",
 * dialog 2 closes as a success. Any other value closes it as a failure, with the second entry as
 * the message. A null list closes it as a failure with empty text, and other request IDs are
 * ignored.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.widget.Toast;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.WeiboShareActivity;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.util.ArrayList;

/**
 * <p>
 * 和讯微博分享实现类
 * </p>
 * 
 * 
 */
public class TalriliaWeiBoEventImpl extends SystemBasicEventImpl {

	/**
	 * 上下文环境
	 */
	private WeiboShareActivity mActivity;

	public TalriliaWeiBoEventImpl() {
	}

	/**
	 * 数据刷新处理
	 * 
	 * @param activity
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
	public void onDataRefeshHandle(Activity activity, int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {
		mActivity = (WeiboShareActivity) activity;

		if (requestID == R.string.NEWS_COMMAND_SHARE_NEWS) {
			if (dataList != null) {
				@SuppressWarnings("unchecked")
				ArrayList<String> result = (ArrayList<String>) dataList;
				String resultCode = result.get(0);
				if ("1".equals(resultCode)) {
					mActivity.weiboCloseDialog(2, true, null);
					LogUtils.d("sharestate", "和讯微博分享成功");

				} else {
					// The failure path reads index 1, so a failed result must contain at least two
					// entries.
					String resultCode1 = result.get(1);
					mActivity.weiboCloseDialog(2, false,
							resultCode1);
					LogUtils.d("sharestate", "和讯微博分享失败：" + resultCode1);
				}
			} else if (requestID == R.string.COMMAND_LICAIKE_CHECKSESSIONKEY) {
				super.onDataRefeshHandle(activity, requestID, state, dataList,
						isRefresh);
			} else {
				mActivity.weiboCloseDialog(2, false,
						"");
			}

		}

	}

	public static Toast syntoast;

}
