package com.talrilia.mobile.licaike.sina;

import android.net.Uri;

/**
 * An OAuth token and its secret.
 */
public class Token {

	private String token;
	private String secret;

	public Token(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	/**
	 * Reads oauth_token and oauth_token_secret from a form-encoded response, e.g.
	 * "oauth_token=a&oauth_token_secret=b". A missing value stays null.
	 */
	public Token(String response) {
		Uri uri = Uri.parse("?" + response);
		this.token = uri.getQueryParameter("oauth_token");
		this.secret = uri.getQueryParameter("oauth_token_secret");
	}

	public String getToken() {
		return token;
	}
}
