package com.talrilia.mobile.licaike.util;

import android.util.Log;

/**
 * Log output of the app. A null message is logged as "null", since android.util.Log rejects it.
 */
public final class LogUtils {

	/** Shows the test version label on the more screen. */
	public static boolean isShowTestVersion = false;

	private LogUtils() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
