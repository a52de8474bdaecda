package com.talrilia.mobile.licaike.util;

/**
 * Debug info log; the same output as LogUtils.i.
 */
public final class DebugLog {

	private DebugLog() {
	}

	public static void i(String tag, String msg) {
		LogUtils.i(tag, msg);
	}
}
