/*
 * Routes product replies to the activity's SetData, keyed by the request id. Three of the ids
 * close the dialog and skip null or empty replies. The all-products id passes its list through
 * unchecked. Unlike the other handlers, this one calls the superclass afterwards for every request
 * id, including those it has already handled.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.NewLiCaiChanPinActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.data.resolver.impl.AllKindsFundContext;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundsContext;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiContext;

import java.util.ArrayList;

/**
 * 理财课
 */
public class NewLiCaiChanPinImpl extends SystemBasicEventImpl {
	private NewLiCaiChanPinActivity lccpActivity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
			boolean lastPage) {
		lccpActivity = (NewLiCaiChanPinActivity) activity;
		if (requestID == R.string.COMMAND_LICAIKE_BAOKUANCHANPIN) {
			// Closed before the empty check, so the dialog goes away even when there is no data.
			lccpActivity.closeDialog(0);
			ArrayList<BaoKuanChanPinContext> arrayList = (ArrayList<BaoKuanChanPinContext>) dataList;
			if (arrayList != null && arrayList.size() != 0) {
				lccpActivity.SetData(requestID, arrayList);
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST) {
			lccpActivity.closeDialog(0);
			ArrayList<YouXuanDaiContext> contexts = (ArrayList<YouXuanDaiContext>) dataList;
			if (contexts != null && contexts.size() != 0) {
				// Passes the inner list of the first context, not the reply list itself.
				YouXuanDaiContext youXuanDaiContext = (YouXuanDaiContext) contexts.get(0);
				lccpActivity.SetData(requestID, youXuanDaiContext.getArrayList());
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS) {
			lccpActivity.closeDialog(0);
			ArrayList<LiCaiKeBuyableFundsContext> buyableFundsContexts = (ArrayList<LiCaiKeBuyableFundsContext>) dataList;
			if (buyableFundsContexts != null && buyableFundsContexts.size() != 0) {
				LiCaiKeBuyableFundsContext context = buyableFundsContexts.get(0);
				// The entity list of the first context is passed without a null check.
				lccpActivity.SetData(requestID, context.getLiCaiKeBuyableFundEntities());
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS) {
			// No dialog close and no null or empty check here; the list is passed even if it is
			// null.
			ArrayList<AllKindsFundContext> allKindsFundContexts = (ArrayList<AllKindsFundContext>) dataList;
			lccpActivity.SetData(requestID, allKindsFundContexts);
		}
		// Runs after every branch, so handled replies also reach SystemBasicEventImpl.
		super.onDataRefeshHandle(activity, requestID, state, dataList, lastPage);
	}
}
