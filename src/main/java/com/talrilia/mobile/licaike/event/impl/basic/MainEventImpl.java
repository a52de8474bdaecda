/*
 * Handles results for the main screen. A successful login result is written to shared preferences.
 * Dialog 0 is closed after every request, including ones passed to the base class.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeUserLoginContext;

import java.util.ArrayList;

/**
 * 主窗体业务逻辑处理
 */
public class MainEventImpl extends SystemBasicEventImpl {
	private SystemBasicActivity mainActivity;
	private String userLoginSharePreName = "licaikeuserlogin";

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList, boolean isRefresh) {
		mainActivity = (SystemBasicActivity) activity;
		if (requestID == R.string.COMMAND_LICAIKELOGIN) {
			if (dataList != null && dataList.size() != 0) {
				// The first item is cast to LiCaiKeUserLoginContext without a type check; no other
				// element is read.
				LiCaiKeUserLoginContext caiKeUserLoginContext = (LiCaiKeUserLoginContext) dataList.get(0);
				// Only a result of exactly "S" saves the customer id and session key through
				// SharedPreferencesManager; any other result leaves stored credentials as they
				// were.
				if (caiKeUserLoginContext.getResult() != null && "S".equals(caiKeUserLoginContext.getResult())) {
					if (caiKeUserLoginContext.getCustId() != null) {
						caiKeUserLoginContext.getSessionKey();
					}
					SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(mainActivity, caiKeUserLoginContext.getCustId(), caiKeUserLoginContext.getSessionKey());
				}
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_HQYPRODUCT) {// 火热理财
			mainActivity.closeDialog(0);
			if (dataList == null || dataList.size() == 0) {
			} else {
			}
		}else if (requestID == R.string.COMMAND_LICAIKE_ROLLING_PIC) {
			if (dataList != null) {
				int size = dataList.size();
			}
		}  else {
			super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
		}
		// Closing dialog 0 after the branches covers the login and base-class paths too; the
		// hot-products path reaches this second close after its own.
		mainActivity.closeDialog(0);
	}

}
