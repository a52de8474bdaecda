/*
 * Takes the buyable-funds reply and passes the entity list of its first context to the activity
 * through setDataList. Replies that are empty or not successful change nothing. All other request
 * ids go to SystemBasicEventImpl.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.MyFundProductsActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundsContext;

import java.util.ArrayList;

/**
 * 获取可以买卖得基金产品列表
 */
public class MyFundProductsEventImpl extends SystemBasicEventImpl {
	private MyFundProductsActivity fundProductsActivity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList, boolean lastPage) {
		fundProductsActivity = (MyFundProductsActivity) activity;
		if (requestID == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS) {
			// Closed before any check, so the dialog is dismissed even when an empty or failed
			// reply returns early.
			fundProductsActivity.closeDialog(0);
			if (dataList == null || dataList.size() == 0) {
				return;
			}
			ArrayList<LiCaiKeBuyableFundsContext> buyableFundsContexts = (ArrayList<LiCaiKeBuyableFundsContext>) dataList;
			// Only the first context is used; any further elements are ignored.
			LiCaiKeBuyableFundsContext buyableFundsContext = buyableFundsContexts.get(0);
			// Only result "S", compared case-insensitively, with a non-empty entity list reaches the
			// activity. Otherwise its current list is left as it is.
			if (CommonUtils.isNull(buyableFundsContext.getResult())
					|| !"S".equalsIgnoreCase(buyableFundsContext.getResult())
					|| buyableFundsContext.getLiCaiKeBuyableFundEntities() == null
					|| buyableFundsContext.getLiCaiKeBuyableFundEntities().size() == 0) {
				return;
			}

			fundProductsActivity.setDataList(buyableFundsContext.getLiCaiKeBuyableFundEntities());
		} else {
			// Request ids other than the buyable-funds one are handled by the superclass.
			super.onDataRefeshHandle(activity, requestID, state, dataList, lastPage);
		}
	}

}
