// Stand-in for the WeChat share SDK's API: what the app asks of WeChat; false means "not done".
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {

	boolean registerApp(String appId);

	boolean isWXAppInstalled();

	/** The API level of the installed WeChat; 0 when there is none. */
	int getWXAppSupportAPI();

	boolean sendReq(SendMessageToWX.Req req);

	boolean sendResp(GetMessageFromWX.Resp resp);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
