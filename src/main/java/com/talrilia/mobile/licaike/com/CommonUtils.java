package com.talrilia.mobile.licaike.com;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * Common helpers.
 */
public class CommonUtils {

	/**
	 * True for null or an empty string; the text "null" is not empty.
	 */
	public static boolean isNull(String checkStr) {
		return Utility.isNull(checkStr);
	}

	/**
	 * Decodes UTF-8; null gives null.
	 */
	public static String toUTF8Str(byte[] source) throws Exception {
		return Utility.toUTF8Str(source);
	}

	/**
	 * Splits on a literal separator (not a regex) and keeps empty fields.
	 */
	public static String[] split(String source, String split) {
		return Utility.split(source, split);
	}

	/**
	 * Upper-cases the character at index and leaves the rest as it is.
	 */
	public static String upperCaseString(String source, int index) {
		if (isNull(source) || index < 0 || index >= source.length()) {
			return source;
		}
		return source.substring(0, index) + Character.toUpperCase(source.charAt(index)) + source.substring(index + 1);
	}

	/**
	 * Link shared for a news item: the item's own address, or "" when it has none.
	 */
	public static String getNewShareUrl(String newsUrl) {
		return newsUrl == null ? "" : newsUrl.trim();
	}
}
