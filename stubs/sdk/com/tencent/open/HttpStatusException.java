// Stand-in for the QQ SDK's error for a non-OK HTTP status.
package com.tencent.open;

public class HttpStatusException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpStatusException(String message) {
		super(message);
	}
}
