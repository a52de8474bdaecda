package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
*类说明:收益指南
*/
public class IncomeGuideXml {

	/**
	 * One entry per <data> element (a period). A reply that breaks off keeps the entries finished
	 * before.
	 */
	public static ArrayList<IncomeGuideDataContext> parse(String xml, int requestId) {
		ArrayList<IncomeGuideDataContext> list = new ArrayList<IncomeGuideDataContext>();
		StringReader reader = null;
		IncomeGuideDataContext data = null;
		try {
			reader = new StringReader(xml);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("data".equals(name)) {
						data = new IncomeGuideDataContext(requestId);
					} else if (data != null) {
						if ("period".equals(name)) {
							data.setPeriod(parser.nextText());
						} else if ("fundproceeds".equals(name)) {
							data.setFundproceeds(parser.nextText());
						} else if ("sametypeproceeds".equals(name)) {
							data.setSametypeproceeds(parser.nextText());
						} else if ("allfundsproceeds".equals(name)) {
							data.setAllfundsproceeds(parser.nextText());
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
