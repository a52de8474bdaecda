// Stand-in for the Weibo SDK's user model: reads the name from a user response.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class User {

	public String name;

	/**
	 * A text that is not JSON gives a User without a name.
	 */
	public static User parse(String json) {
		User user = new User();
		try {
			user.name = new JSONObject(json).optString("name", null);
		} catch (Exception e) {
		}
		return user;
	}
}
