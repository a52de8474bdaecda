/*
 * getNewsContentList passes each XmlDataContext in the list to one Entries reader, which creates a
 * NewsContentDataContext per <news> element through create and fills it through set as child tags
 * arrive. Results are appended in the order of the list, and items of other types are skipped.
 */
package com.talrilia.mobile.licaike.util;

import com.talrilia.mobile.licaike.data.resolver.impl.NewsContentDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.SystemBasicXmlPullHandler.Entries;
import com.talrilia.mobile.licaike.data.resolver.impl.XmlDataContext;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the picture-and-text news replies (XmlDataContext) into NewsContentDataContext, one per
 * <news> element.
 */
public class NewsContentDataContextParseUtil {

	/** A reply that breaks off keeps the articles finished before. */
	public static List<NewsContentDataContext> getNewsContentList(List<?> dataList) {
		// Null input gives an empty list, not null.
		List<NewsContentDataContext> list = new ArrayList<NewsContentDataContext>();
		if (dataList == null) {
			return list;
		}
		Entries<NewsContentDataContext> articles = new Entries<NewsContentDataContext>() {
			@Override
			protected NewsContentDataContext create() {
				return new NewsContentDataContext();
			}

			@Override
			protected void set(String name, XmlPullParser parser) throws Exception {
				// Tags that come when no entry is open are ignored.
				if (entry == null) {
					return;
				}
				// nextText reads the element's text; tags other than these seven are ignored.
				if ("id".equals(name)) {
					entry.setId(parser.nextText());
				} else if ("title".equals(name)) {
					entry.setTitle(parser.nextText());
				} else if ("time".equals(name)) {
					entry.setNewsTime(parser.nextText());
				} else if ("media".equals(name)) {
					entry.setMedia(parser.nextText());
				} else if ("content".equals(name)) {
					entry.setContent(parser.nextText());
				} else if ("picUrl".equals(name)) {
					entry.setPicUrl(parser.nextText());
				} else if ("url".equals(name)) {
					entry.setUrl(parser.nextText());
				}
			}
		};
		for (Object o : dataList) {
			if (o instanceof XmlDataContext) {
				// The same reader is reused for every item in the list.
				list.addAll(articles.read(((XmlDataContext) o).getXml(), "news"));
			}
		}
		return list;
	}
}
