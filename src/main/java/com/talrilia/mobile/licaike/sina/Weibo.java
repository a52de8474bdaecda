package com.talrilia.mobile.licaike.sina;

import android.content.Context;

/**
 * Holds the access token of the signed-in Weibo user and sends requests with it.
 */
public class Weibo {

	private static Weibo instance;
	private AccessToken accessToken;

	private Weibo() {
	}

	public static synchronized Weibo getInstance() {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void setAccessToken(AccessToken token) {
		this.accessToken = token;
	}

	public AccessToken getAccessToken() {
		return accessToken;
	}

	/**
	 * Sends the request and returns the response text; see Utility.openUrl.
	 */
	public String request(Context context, String url, WeiboParameters params,
			String httpMethod, Token token) throws WeiboException {
		return Utility.openUrl(url, httpMethod, params, token);
	}
}
