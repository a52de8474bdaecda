/*
 * Handles three product requests for XChanPinActivity: hot products, preferred loans and
 * recommended portfolios. Each closes dialog 0 and passes a list to SetData with the request id,
 * so the activity can tell which section it fills. The base class is called for every request,
 * including the three handled here.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XChanPinActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundsContext;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiContext;

import java.util.ArrayList;

/**
 * 理财产品的具体业务逻辑处理
 */
public class LiCaiChanPinImpl extends SystemBasicEventImpl {
	private XChanPinActivity lccpActivity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList, boolean isRefresh) {
		lccpActivity = (XChanPinActivity) activity;
		if (requestID == R.string.COMMAND_LICAIKE_BAOKUANCHANPIN) {// 宝款产品
			lccpActivity.closeDialog(0);
			ArrayList<BaoKuanChanPinContext> arrayList = (ArrayList<BaoKuanChanPinContext>) dataList;
			if (arrayList != null && arrayList.size() != 0) {
				// The hot-products result is passed whole; an empty or null result skips SetData
				// and leaves the section as it was.
				lccpActivity.SetData(requestID,arrayList);
			}

		} else if (requestID == R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST) {// 优选贷
				lccpActivity.closeDialog(0);
				ArrayList<YouXuanDaiContext> contexts = (ArrayList<YouXuanDaiContext>) dataList;
				if(contexts!=null&&contexts.size()!=0){
					// Only the first context is read; the loan items themselves come from its
					// getArrayList.
					YouXuanDaiContext youXuanDaiContext=contexts.get(0);
					lccpActivity.SetData(requestID,youXuanDaiContext.getArrayList());
				}
		} else if (requestID == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS) {// 组合推荐
			lccpActivity.closeDialog(0);
			ArrayList<LiCaiKeBuyableFundsContext> buyableFundsContexts = (ArrayList<LiCaiKeBuyableFundsContext>) dataList;
			if (buyableFundsContexts != null && buyableFundsContexts.size() != 0) {
				// The first element holds the fund entities passed on; other elements are ignored.
				LiCaiKeBuyableFundsContext context=buyableFundsContexts.get(0);
				lccpActivity.SetData(requestID,context.getLiCaiKeBuyableFundEntities());
			}
		}
		// Runs after the branches above, so base-class handling applies on top of them for all
		// request ids.
		super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
	}
}
