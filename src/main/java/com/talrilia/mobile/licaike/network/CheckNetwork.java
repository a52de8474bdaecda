package com.talrilia.mobile.licaike.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.com.data.request.SoftwareUpdate;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * Finds out how the servers can be reached and sets Utility.systemConnection: OPTION_NET_HTTP
 * when a direct request works, OPTION_NET_CMWAP_PROXY when only the proxy works (tried only on a
 * cmwap/3gwap access point), -1 when neither does. It blocks, so it runs on a worker thread.
 */
public class CheckNetwork {

	private volatile boolean over = false;

	public void startCheckNetwork() {
		over = false;
		Utility.systemConnection = Utility.OPTION_NET_HTTP;
		if (!probe()) {
			Utility.systemConnection = -1;
			if (isWapAccessPoint()) {
				Utility.systemConnection = Utility.OPTION_NET_CMWAP_PROXY;
				if (!probe()) {
					Utility.systemConnection = -1;
				}
			}
		}
		over = true;
	}

	/**
	 * True once startCheckNetwork has finished
	 */
	public boolean isOver() {
		return over;
	}

	/**
	 * Sends the version request the way systemConnection says; true when it is answered
	 */
	private boolean probe() {
		try {
			Network.processPackage(new SoftwareUpdate(R.string.COMMAND_SOFT_UPDATE));
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * True when the active network is a mobile one on a "cmwap" or "3gwap" access point
	 */
	private boolean isWapAccessPoint() {
		Context context = ResourceManagerUtils.getAppContext();
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		String extraInfo = info.getExtraInfo();
		return "cmwap".equalsIgnoreCase(extraInfo) || "3gwap".equalsIgnoreCase(extraInfo);
	}
}
