/*
 * Parses a dividend XML string into a list of EntityData, one entry per data element. A
 * releasedate read anywhere earlier is copied into each later record. The xrgivedate, matchdate,
 * distplan and registerdate children fill the current record, and fields outside a data element
 * are ignored.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 分红送配-----个股
 * 
 */
public class SingleFenHongXml {
	private String KxrgivedateElementName = "xrgivedate";
	private String KmatchdateElementName = "matchdate";
	private String KdistplaneElementName = "distplan";
	private String KregisterdateElementName = "registerdate";

	public ArrayList<EntityData> parseFenHong(String xmlStr) {
		StringReader sr = null;
		String timedata = null;
		ArrayList<EntityData> list = null;
		EntityData fenHong = null;
		try {
			// A null string or any parse error is swallowed. The method then returns the records
			// finished so far, or null if the failure came before the start-document event created
			// the list.
			sr = new StringReader(xmlStr);
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(sr);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<EntityData>();
					break;
				case XmlPullParser.START_TAG:
					name = parser.getName();
					if ("releasedate".equals(name)) {
						// Every record created after this point takes this value, until another
						// releasedate replaces it.
						timedata = parser.nextText();
					} else if ("data".equals(name)) {
						fenHong = new EntityData();
						fenHong.setFhtimedata(timedata);
					} else if (KxrgivedateElementName.equals(name)) {
						if (fenHong != null) {
							fenHong.setXrgivedate(parser.nextText());
						}
					} else if (KmatchdateElementName.equals(name)) {
						if (fenHong != null) {
							fenHong.setMatchdate(parser.nextText());
						}
					} else if (KdistplaneElementName.equals(name)) {
						if (fenHong != null) {
							fenHong.setDistplan(parser.nextText());
						}
					} else if (KregisterdateElementName.equals(name)) {
						if (fenHong != null) {
							fenHong.setRegisterdate(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// The record is added and cleared when its data element closes, so matching
					// tags that follow are skipped until the next data element starts.
					if ("data".equals(name)) {
						if (list != null) {
							list.add(fenHong);
							fenHong = null;
						}
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
		} finally {
			if (sr != null) {
				sr.close();
			}
		}
		return list;
	}
}
