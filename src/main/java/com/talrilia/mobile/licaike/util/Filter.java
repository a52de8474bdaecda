package com.talrilia.mobile.licaike.util;

/**
 * Text filters for share descriptions. Both return "" for null.
 */
public final class Filter {

	private Filter() {
	}

	/**
	 * Plain text of an HTML fragment: scripts, styles, comments and tags are removed, and the
	 * common entities are decoded.
	 */
	public static String htmlFilter(String html) {
		if (html == null) {
			return "";
		}
		String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1\\s*>", "")
				.replaceAll("(?s)<!--.*?-->", "")
				.replaceAll("(?i)<br\\s*/?>", "\n")
				.replaceAll("<[^>]*>", "");
		return text.replace("&nbsp;", " ")
				.replace("&lt;", "<")
				.replace("&gt;", ">")
				.replace("&quot;", "\"")
				.replace("&#39;", "'")
				.replace("&amp;", "&")
				.trim();
	}

	/**
	 * Share text on one line: line breaks and tabs are removed, runs of spaces (also the
	 * full-width space) become one space, and the ends are trimmed.
	 */
	public static String WeiXinFilter(String text) {
		if (text == null) {
			return "";
		}
		return text.replaceAll("[\\r\\n\\t]+", "")
				.replaceAll("[ \\u3000]+", " ")
				.trim();
	}
}
