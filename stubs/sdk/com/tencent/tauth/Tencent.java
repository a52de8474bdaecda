// Stand-in for the QQ sign-in/share SDK: keeps the token and openid it is given, but there is no
// QQ service, so no session is valid and every request reports the network as unavailable.
package com.tencent.tauth;

import android.content.Context;
import android.os.Bundle;

import com.tencent.open.NetworkUnavailableException;

public class Tencent {

	private String accessToken;
	private String openId;

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void setAccessToken(String token, String expiresIn) {
		accessToken = token;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}

	/**
	 * Not signed in: always false.
	 */
	public boolean isSessionValid() {
		return false;
	}

	public void logout(Context context) {
		accessToken = null;
		openId = null;
	}

	/**
	 * Answers at once with onNetworkUnavailableException; nothing is sent.
	 */
	public void requestAsync(String graphPath, Bundle params, String httpMethod,
			IRequestListener listener, Object state) {
		listener.onNetworkUnavailableException(
				new NetworkUnavailableException("no QQ service"), state);
	}
}
