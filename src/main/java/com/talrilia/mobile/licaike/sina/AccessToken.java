package com.talrilia.mobile.licaike.sina;

/**
 * The token that authorises Weibo requests for the signed-in user.
 */
public class AccessToken extends Token {

	public AccessToken(String token, String secret) {
		super(token, secret);
	}
}
