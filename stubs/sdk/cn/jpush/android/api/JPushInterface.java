// Stand-in for the JPush push SDK: no push service, so no registration; a custom message comes as a
// broadcast with the action and extras below, which the app's receiver reads.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** Broadcast action of a custom message. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** String extra with the message text. */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	/** String extra with the message's extras JSON. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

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
