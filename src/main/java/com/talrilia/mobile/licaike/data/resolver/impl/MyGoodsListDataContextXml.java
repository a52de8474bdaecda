package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
*类说明:自选列表
*/
public class MyGoodsListDataContextXml {

	/**
	 * One entry per <data> element: the server id and the code with its market prefix. A reply
	 * that breaks off keeps the entries finished before.
	 */
	public static ArrayList<MyGoodsListDataContext> parse(String xml, int requestId) {
		ArrayList<MyGoodsListDataContext> list = new ArrayList<MyGoodsListDataContext>();
		StringReader reader = null;
		MyGoodsListDataContext data = null;
		try {
			reader = new StringReader(xml);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("data".equals(name)) {
						data = new MyGoodsListDataContext(requestId);
					} else if (data != null) {
						if ("id".equals(name)) {
							data.setId(parser.nextText());
						} else if ("code".equals(name)) {
							data.setStockCode(parser.nextText());
						}
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("data".equals(parser.getName()) && data != null) {
						list.add(data);
						data = null;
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
		return list;
	}
}
