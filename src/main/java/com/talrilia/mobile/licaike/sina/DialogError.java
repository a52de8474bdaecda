package com.talrilia.mobile.licaike.sina;

/**
 * A failure of the Weibo sign-in dialog.
 */
public class DialogError extends Exception {

	private static final long serialVersionUID = 1L;
}
