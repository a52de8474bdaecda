/*
 * Handles fund sync results: adding funds to the server, fetching the synced list, and the
 * recommended and hot fund list. Dialogs 0 and 1 are closed on every call before dispatch. A
 * successful add queues a COMMAND_GET_MYGOODS request, whose result fills the shared
 * Utility.syncFundIDMap from fund code to server id. Toasts are shown only when the caller is a
 * MyFundEditActivity, so other screens share this handler without messages.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.widget.Toast;

import com.talrilia.mobile.licaike.MyFundEditActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsListPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeRecommandAndHotFundListContext;
import com.talrilia.mobile.licaike.data.resolver.impl.MyGoodsListDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.MyGoodsManageDataContext;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的基金业务逻辑处理
 */
public class MyFundEditEventImpl extends SystemBasicEventImpl {

	private SystemBasicActivity mActivity;
	/**
	 * A single toast is shared across calls and created with the application context on first use.
	 * Reusing it makes each setText replace the previous text instead of stacking toasts.
	 */
	public static Toast syntoast;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID,
			int state, ArrayList<?> dataList, boolean isRefresh) {
		mActivity = (SystemBasicActivity) activity;
		mActivity.closeDialog(0);
		mActivity.closeDialog(1);
		boolean isShowSynToast = false;
		if (mActivity instanceof MyFundEditActivity) {
			isShowSynToast = true;
		}
		if (R.string.COMMAND_ADD_MYGOODS == requestID) {
			if (syntoast == null) {
				syntoast = Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT);
			}
			mActivity.closeDialog(1);
			// The sync flag is cleared as soon as any add result arrives, whether it succeeded or
			// not.
			Utility.isSyn = false;
			if ((dataList != null) && !dataList.isEmpty()) {
				MyGoodsManageDataContext mmdc = (MyGoodsManageDataContext) dataList
						.get(0);
				// State 1 means success and triggers a fetch of the server list; every other state
				// shows the server's message.
				int add_State = mmdc.getState();
				LogUtils.d("mystocksyn", "add_State:" + add_State);
				if (add_State == 1) {
					if (isShowSynToast) {
						syntoast.setText("我的基金已成功同步到网站，网站刷新有延迟，5分钟后即可在网站上查看到同步的基金");
						syntoast.show();
					}
					// The follow-up request takes the user id from Utility.userinfo, so a login
					// must have set it before an add result arrives.
					MyGoodsListPackage mp = new MyGoodsListPackage(
							R.string.COMMAND_GET_MYGOODS,
							Utility.userinfo.getUserid());
					mActivity.addRequestToRequestCache(mp);

				} else if (add_State == 0) {
					if (isShowSynToast) {
						syntoast.setText(mmdc.getMessage());
						syntoast.show();
					}
				} else {
					if (isShowSynToast) {
						syntoast.setText(mmdc.getMessage());
						syntoast.show();
					}
				}
			} else {
				// A null or empty result shows a generic retry message.
				if (isShowSynToast) {
					syntoast.setText("请稍后再试");
					syntoast.show();
				}
			}
		} else if (requestID == R.string.COMMAND_GET_MYGOODS) {
			if ((dataList != null) && !dataList.isEmpty()) {
				// The map is created on first use and kept across calls; nothing here clears it,
				// so entries from earlier fetches stay.
				if (Utility.getInstance().syncFundIDMap == null) {
					Utility.getInstance().syncFundIDMap = new HashMap<String, String>();
				}
				ArrayList<MyGoodsListDataContext> myGoodList = (ArrayList<MyGoodsListDataContext>) dataList;
				for (int i = 0; i < myGoodList.size(); i++) {
					MyGoodsListDataContext mdc = myGoodList.get(i);
					String code = mdc.getStockCode();
					String id = mdc.getId();
					// 去掉代码的两位前缀后作为键
					if (code != null && code.length() > 2) {
						code = code.substring(2);
						// The first id seen for a code is kept; later duplicates, in the same list
						// or from later fetches, are ignored.
						if (!Utility.getInstance().syncFundIDMap
								.containsKey(code)) {
							Utility.getInstance().syncFundIDMap.put(code, id);
						}
					}
				}
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_RECOMMANDANDHOT_FUND) {
			mActivity.closeDialog(0);
			if ((dataList != null) && !dataList.isEmpty()) {
				ArrayList<LiCaiKeRecommandAndHotFundListContext> hotFundListContexts = (ArrayList<LiCaiKeRecommandAndHotFundListContext>) dataList;
				// Any exception while reading the first context is printed and swallowed, so a
				// malformed result does not reach the caller.
				try {
					LiCaiKeRecommandAndHotFundListContext context = hotFundListContexts
							.get(0);
					if (null != context
							&& context.getRecommandAndHotFunds() != null
							&& context.getRecommandAndHotFunds().size() != 0) {
						context.getRecommandAndHotFunds();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} else {
			super.onDataRefeshHandle(activity, requestID, state, dataList,
					isRefresh);
		}
	}
}
