// Stand-in for the JPush push SDK: no push service, so no registration and no messages.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static void init(Context context) {
	}

	/**
	 * The device is never registered, so the id is empty.
	 */
	public static String getRegistrationID(Context context) {
		return "";
	}

	public static void resumePush(Context context) {
	}

	public static void stopPush(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
