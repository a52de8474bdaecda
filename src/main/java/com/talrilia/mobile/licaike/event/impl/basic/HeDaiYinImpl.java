/*
 * Drives a chain of requests for the HeDaiYin screen. A successful session-key check stores custId
 * and sessionKey in Utility and in shared preferences, then queues an account-balance request. A
 * balance with a deposit amount then queues an account-assets request. An empty or failed step
 * closes dialog 0 and ends the chain. Every result, whatever its request ID, is also passed on to
 * the base class handler.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.GuShouHuiDataPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeAccountBalancePackge;
import com.talrilia.mobile.licaike.data.resolver.impl.GuShouHuiDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAccountBalanceContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeCheckSessionKeyContext;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;

/**
 * 鹤贷盈页面的业务处理
 */
public class HeDaiYinImpl extends SystemBasicEventImpl {

	private SystemBasicActivity heDaiYinActivity;

	/**
	 * 数据刷新处理
	 */
	public void onDataRefeshHandle(Activity activity, int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {
		heDaiYinActivity = (SystemBasicActivity) activity;
		if (requestID == R.string.COMMAND_LICAIKE_GUSHOUHUI) {
			// The assets reply is the last step of the chain, so the dialog is closed here.
			heDaiYinActivity.closeDialog(0);
			if (dataList != null && dataList.size() != 0) {
				GuShouHuiDataContext context = (GuShouHuiDataContext) dataList
						.get(0);
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_CHECKSESSIONKEY) {
			if (dataList == null || dataList.size() == 0) {
				heDaiYinActivity.closeDialog(0);
			} else {
				LiCaiKeCheckSessionKeyContext caiKeCheckSessionKeyContext = (LiCaiKeCheckSessionKeyContext) dataList
						.get(0);
				// Both custId and sessionKey are required; if either is null the chain stops and
				// nothing is stored.
				if (caiKeCheckSessionKeyContext.getCustId() == null
						|| caiKeCheckSessionKeyContext.getSessionKey() == null) {
					heDaiYinActivity.closeDialog(0);
				} else {
					// These are stored globally first because both request packages built below
					// read them from Utility.
					Utility.custId = caiKeCheckSessionKeyContext.getCustId();
					Utility.sessionKey = caiKeCheckSessionKeyContext.getSessionKey();
					SharedPreferencesManager
							.writeLiCaiKeUserLoginSharedPreferences(
									heDaiYinActivity, Utility.custId,
									Utility.sessionKey);
					LiCaiKeAccountBalancePackge accountBalancePackge = new LiCaiKeAccountBalancePackge(
							R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE,
							"P2P_009_ACCOUNTBALANCE", Utility.custId,
							Utility.sessionKey, "600084", "M", "APP_LCK_ADR_KC",
							"APP_LCK_ADR_MI");
					// This package carries COMMAND_LICAIKE_ACCOUNT_BALANCE, the request ID that
					// the next branch handles.
					heDaiYinActivity.addRequestToRequestCache(accountBalancePackge);
				}
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE) {
			if (dataList == null || dataList.size() == 0) {
				heDaiYinActivity.closeDialog(0);
			} else {
				LiCaiKeAccountBalanceContext accountBalanceContext = (LiCaiKeAccountBalanceContext) dataList
						.get(0);
				// A balance whose deposit amount is null-like by CommonUtils.isNull stops the
				// chain instead of requesting assets.
				if (accountBalanceContext != null
						&& !CommonUtils.isNull(accountBalanceContext
								.getDepositAmount())) {
					GuShouHuiDataPackge dataPackge = new GuShouHuiDataPackge(
							R.string.COMMAND_LICAIKE_GUSHOUHUI,
							"P2P_010_ACCOUNTASSETS", "APP_LCK_ADR_KC",
							"APP_LCK_ADR_MI", "M", Utility.custId,
							Utility.sessionKey, "600084");
					heDaiYinActivity.addRequestToRequestCache(dataPackge);
				} else {
					heDaiYinActivity.closeDialog(0);
				}
			}
		}
		// Runs for every request ID, including IDs that none of the branches above handle.
		super.onDataRefeshHandle(activity, requestID, state, dataList,
				isRefresh);
	}
}
