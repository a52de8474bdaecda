/*
 * Delivers buyable fund entities to MyFundProductsActivity. It first sets the activity's static
 * DataCount from the result's total count, then hands over the list. Base-class handling follows
 * for every request.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.MyFundProductsActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundsContext;

import java.util.ArrayList;

/**
 * 宝款产品业务逻辑处理
 */
public class LiCaiKeFundProductsEventImpl extends SystemBasicEventImpl {

	private MyFundProductsActivity mActivity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID,
			int state, ArrayList<?> dataList, boolean isRefresh) {
		mActivity = (MyFundProductsActivity) activity;
		// 宝款产品
		if (requestID == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS) {
			mActivity.closeDialog(0);
			if ((dataList != null) && !dataList.isEmpty()) {
				ArrayList<LiCaiKeBuyableFundsContext> buyableFundsContexts = (ArrayList<LiCaiKeBuyableFundsContext>) dataList;
				// Only the first context is used. If it or its entity list is null,
				// setDataList(null) is called and DataCount keeps its old value. A null or empty
				// dataList calls neither, leaving the activity's list untouched.
				LiCaiKeBuyableFundsContext context = buyableFundsContexts.get(0);
				if (null != context
						&& context.getLiCaiKeBuyableFundEntities() != null) {
					MyFundProductsActivity.DataCount = context.getTotalCount();
					mActivity.setDataList(context
							.getLiCaiKeBuyableFundEntities());
				} else {
					mActivity.setDataList(null);
				}

			}
		}
		super.onDataRefeshHandle(activity, requestID, state, dataList,
				isRefresh);
	}
}
