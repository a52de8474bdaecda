// Stand-in for the Huawei push SDK's receiver: hands a push broadcast's token to onToken and its
// payload to onPushMsg; there is no push service to ask for a token.
package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushReceiver extends BroadcastReceiver {

	/** String extra with the device token. */
	public static final String EXTRA_TOKEN = "token";
	/** byte[] extra with the message payload. */
	public static final String EXTRA_MSG = "msg";

	/**
	 * A broadcast with a payload goes to onPushMsg, one with only a token to onToken.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		String token = intent.getStringExtra(EXTRA_TOKEN);
		byte[] msg = intent.getByteArrayExtra(EXTRA_MSG);
		if (msg != null) {
			onPushMsg(context, msg, token);
		} else if (token != null) {
			onToken(context, token);
		}
	}

	/**
	 * Asks for the device token. No push service is here, so no token broadcast follows.
	 */
	public static void getToken(Context context) {
	}

	public abstract void onToken(Context context, String token);

	public abstract void onPushMsg(Context context, byte[] msg, String token);

	public abstract boolean canExit();
}
