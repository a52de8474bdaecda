// Stand-in for the Weibo SDK's error model: reads error_code from an error response.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONObject;

public class ErrorInfo {

	public String error_code;

	/**
	 * A text that is not JSON gives an ErrorInfo without a code.
	 */
	public static ErrorInfo parse(String json) {
		ErrorInfo info = new ErrorInfo();
		try {
			info.error_code = new JSONObject(json).optString("error_code", null);
		} catch (Exception e) {
		}
		return info;
	}
}
