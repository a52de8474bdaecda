package com.talrilia.mobile.licaike.util;

import com.talrilia.mobile.licaike.data.resolver.impl.NewsContentDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.XmlDataContext;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads the picture-and-text news replies (XmlDataContext) into NewsContentDataContext, one per
 * <news> element.
 */
public class NewsContentDataContextParseUtil {

	public static List<NewsContentDataContext> getNewsContentList(List<?> dataList) {
		List<NewsContentDataContext> list = new ArrayList<NewsContentDataContext>();
		if (dataList == null) {
			return list;
		}
		for (Object o : dataList) {
			if (o instanceof XmlDataContext) {
				parse(((XmlDataContext) o).getXml(), list);
			}
		}
		return list;
	}

	/** Adds the articles of one reply; a reply that breaks off keeps those finished before. */
	private static void parse(String xml, List<NewsContentDataContext> list) {
		StringReader reader = null;
		NewsContentDataContext news = null;
		try {
			reader = new StringReader(xml);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("news".equals(name)) {
						news = new NewsContentDataContext();
					} else if (news != null) {
						if ("id".equals(name)) {
							news.setId(parser.nextText());
						} else if ("title".equals(name)) {
							news.setTitle(parser.nextText());
						} else if ("time".equals(name)) {
							news.setNewsTime(parser.nextText());
						} else if ("media".equals(name)) {
							news.setMedia(parser.nextText());
						} else if ("content".equals(name)) {
							news.setContent(parser.nextText());
						} else if ("picUrl".equals(name)) {
							news.setPicUrl(parser.nextText());
						} else if ("url".equals(name)) {
							news.setUrl(parser.nextText());
						}
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("news".equals(parser.getName()) && news != null) {
						list.add(news);
						news = null;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
	}
}
