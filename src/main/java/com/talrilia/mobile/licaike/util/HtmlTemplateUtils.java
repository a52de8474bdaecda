package com.talrilia.mobile.licaike.util;

import android.content.Context;

import com.talrilia.mobile.licaike.R;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the news page template (R.string.news_html_template).
 */
public final class HtmlTemplateUtils {

	/** A placeholder such as {{title}}. */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{\\{\\w+\\}\\}");

	private HtmlTemplateUtils() {
	}

	/**
	 * The template with each placeholder that is a key of tagValues replaced by its value (null
	 * counts as ""). The text is scanned once, so a value is never searched for placeholders.
	 */
	public static String processHtmlTemplate(Context context, Map<String, String> tagValues) {
		String template = context.getString(R.string.news_html_template);
		Matcher m = PLACEHOLDER.matcher(template);
		StringBuffer sb = new StringBuffer(template.length());
		while (m.find()) {
			String key = m.group();
			String value = key;
			if (tagValues.containsKey(key)) {
				value = tagValues.get(key) == null ? "" : tagValues.get(key);
			}
			m.appendReplacement(sb, Matcher.quoteReplacement(value));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
