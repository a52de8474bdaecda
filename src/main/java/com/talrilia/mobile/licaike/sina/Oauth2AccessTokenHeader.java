package com.talrilia.mobile.licaike.sina;

/**
 * Builds the Authorization header of an OAuth 2 request: "OAuth2 " and the access token.
 */
public class Oauth2AccessTokenHeader {

	public String getAuthHeader(Token token) {
		return "OAuth2 " + token.getToken();
	}
}
