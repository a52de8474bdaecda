// Stand-in for the Weibo SDK's access token: holds the token, uid and expiry the app gives it.
package com.sina.weibo.sdk.auth;

import org.json.JSONException;
import org.json.JSONObject;

public class Oauth2AccessToken {

	private String token = "";
	private String uid = "";
	private long expiresTime;

	/**
	 * Reads a token response {"access_token","uid","expires_in" (seconds)}; null if it is not one.
	 */
	public static Oauth2AccessToken parseAccessToken(String response) {
		if (response == null || response.length() == 0) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setToken(json.optString("access_token"));
			token.setUid(json.optString("uid"));
			token.setExpiresTime(System.currentTimeMillis() + json.optLong("expires_in") * 1000);
			return token;
		} catch (JSONException e) {
			return null;
		}
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}

	public String getUid() {
		return uid;
	}
}
