package com.talrilia.mobile.licaike.pushHuaWei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush custom messages: the message text and its extras JSON go to the routed
 * notification.
 */
public class JPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationUtilFund.showNotify(context, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
				intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
	}
}
