package com.talrilia.mobile.licaike.tencent;

import android.net.Uri;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * Reads the result of the Tencent Weibo authorisation.
 */
public class OAuthV2Client {

	/**
	 * Reads access_token and openid from a form-encoded token string, e.g.
	 * "access_token=a&expires_in=604800&openid=b", into oAuth. Returns false and leaves oAuth as it
	 * was when either is missing; an empty string (no token stored) gives false.
	 */
	public static boolean parseAccessTokenAndOpenId(String tokenString, OAuthV2 oAuth) {
		if (Utility.isNull(tokenString)) {
			return false;
		}
		Uri uri = Uri.parse("?" + tokenString);
		String accessToken = uri.getQueryParameter("access_token");
		String openid = uri.getQueryParameter("openid");
		if (Utility.isNull(accessToken) || Utility.isNull(openid)) {
			return false;
		}
		oAuth.accessToken = accessToken;
		oAuth.openid = openid;
		return true;
	}
}
