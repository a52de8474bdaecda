package com.talrilia.mobile.licaike.tencent;

import org.apache.http.message.BasicNameValuePair;

/**
 * Following other accounts.
 */
public class FriendsAPI extends BasicAPI {

	public FriendsAPI(String oauthVersion) {
		super(oauthVersion);
	}

	/**
	 * Follows the accounts named in name or, by openid, in fopenids (friends/add); either may be
	 * empty.
	 */
	public String add(OAuth oAuth, String format, String name, String fopenids) throws Exception {
		QArrayList params = new QArrayList();
		params.add(new BasicNameValuePair("format", format));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("fopenids", fopenids));
		return postContent(API_SERVER + "/friends/add", params, oAuth);
	}
}
