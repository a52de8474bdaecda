package com.talrilia.mobile.licaike.sina;

/**
 * A failed Weibo request: the error response of the service, or the cause of a failed connection.
 */
public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}

	public WeiboException(Throwable cause) {
		super(cause);
	}
}
