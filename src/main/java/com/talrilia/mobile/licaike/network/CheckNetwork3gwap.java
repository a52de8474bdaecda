package com.talrilia.mobile.licaike.network;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * Detects the connection type (Wi-Fi, or the mobile access point) and sets
 * Utility.systemConnection, through Utility.checkNetwork. Does not block.
 */
public class CheckNetwork3gwap {

	private Context context;
	private TelephonyManager phoneMgr;

	public CheckNetwork3gwap(Context context, TelephonyManager phoneMgr) {
		this.context = context;
		this.phoneMgr = phoneMgr;
	}

	public void startCheck() {
		Utility.checkNetwork((Activity) context, phoneMgr);
	}
}
