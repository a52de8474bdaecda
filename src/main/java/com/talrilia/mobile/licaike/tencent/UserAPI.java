package com.talrilia.mobile.licaike.tencent;

import org.apache.http.message.BasicNameValuePair;

/**
 * The signed-in user's account.
 */
public class UserAPI extends BasicAPI {

	public UserAPI(String oauthVersion) {
		super(oauthVersion);
	}

	/**
	 * The user's profile (user/info); in json, the name is data.name.
	 */
	public String info(OAuth oAuth, String format) throws Exception {
		QArrayList params = new QArrayList();
		params.add(new BasicNameValuePair("format", format));
		return getResource(API_SERVER + "/user/info", params, oAuth);
	}
}
