// Stand-in helper for the Weibo SDK's APIs: the answer to every call, as there is no Weibo
// service: an error saying the token is not valid (not signed in).
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class NotSignedIn {

	/** The error code with which the app drops its stored token and asks for sign-in again. */
	private static final String ERROR = "{\"error\":\"not signed in\",\"error_code\":\"21332\"}";

	public static void answer(RequestListener listener) {
		listener.onWeiboException(new WeiboException(ERROR));
	}
}
