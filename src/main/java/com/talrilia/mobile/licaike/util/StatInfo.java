package com.talrilia.mobile.licaike.util;

import android.app.Activity;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeLoginAnalysisDataPackge;
import com.talrilia.mobile.licaike.network.Network;

/**
 * Usage statistics. Both calls block on the network, so callers run them off the UI thread.
 */
public final class StatInfo {

	private StatInfo() {
	}

	/** Enter (1) or leave (0) report of a screen; see Utility.sendUserAnalysisRequest. */
	public static void sendUserAnalysisRequest(int switchValue, Activity activity) {
		Utility.sendUserAnalysisRequest(switchValue, activity);
	}

	/**
	 * Login state report: logState "0" logged in, "1" logged out, "2" no customer (custId "0").
	 * A failed request is only logged.
	 */
	public static void sendLoginAnalysis(String custId, String logState) {
		try {
			Network.processPackage(new LiCaiKeLoginAnalysisDataPackge(R.string.COMMAND_LICAIKE_LOGINANALYSIS, custId, logState));
		} catch (Exception e) {
			LogUtils.e("StatInfo", "login analysis failed: " + e.getMessage());
		}
	}
}
