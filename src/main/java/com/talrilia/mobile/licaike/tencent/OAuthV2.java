package com.talrilia.mobile.licaike.tencent;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * OAuth 2 credentials: the app's client id and secret, and the user's access token and openid
 * (see OAuthV2Client).
 */
public class OAuthV2 extends OAuth {

	private String redirectUri;
	private String clientId;
	private String clientSecret;
	String accessToken;
	String openid;

	public OAuthV2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/**
	 * Null until a token has been read.
	 */
	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * oauth_consumer_key (the client id), access_token, openid and scope "all"; empty values are
	 * left out.
	 */
	@Override
	List<NameValuePair> getAuthParams() {
		QArrayList params = new QArrayList();
		params.add(new BasicNameValuePair("oauth_consumer_key", clientId));
		params.add(new BasicNameValuePair("access_token", accessToken));
		params.add(new BasicNameValuePair("openid", openid));
		params.add(new BasicNameValuePair("scope", "all"));
		return params;
	}
}
