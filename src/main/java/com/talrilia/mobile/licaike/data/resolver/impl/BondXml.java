/*
 * Turns a bond XML string into a list of EntityData, one entry per data element, by walking
 * XmlPullParser events. The most recent reportdate text is kept across elements and copied into
 * each new entity, while item, marketvalue and netvalrate fill the entity that is currently open.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class BondXml {

	private String KItemElementName = "item";
	private String KMarketvalueElementName = "marketvalue";
	private String KNetvalrateElementName = "netvalrate";
	
	public BondXml(){

	}


	
	/**
	 * parse bond xml
	 */
	public ArrayList<EntityData> parseBondXml(String buffer) {
		StringReader stringReader = null;
		ArrayList<EntityData> trendsEntities = null;
		EntityData currentEntity = null;
		// The date carries forward. A reportdate that appears after a data element opens applies
		// only to later data elements, not to that one.
		String reportdate = null;
		try {
			stringReader = new StringReader(buffer);

			// 得到pull解析器
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();

			xmlPullParser.setInput(stringReader);

			int eventType = xmlPullParser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				String name = null;
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list exists only after START_DOCUMENT, so an early failure returns null
					// instead of an empty list.
					trendsEntities = new ArrayList<EntityData>();
					break;
				case XmlPullParser.START_TAG:

					name = xmlPullParser.getName();
					if ("reportdate".equals(name)) {
						reportdate = xmlPullParser.nextText();
					}else if ("data".equals(name)) {
						currentEntity = new EntityData();
						currentEntity.setZhaiQuanreportdate(reportdate);
					} else if (KItemElementName.equals(name)) {
						// Fields that appear outside any data element are dropped, because no
						// entity is open to receive them.
						if (currentEntity != null) {
							currentEntity.setBonditem(xmlPullParser.nextText());
						}
					} else if (KMarketvalueElementName.equals(name)) {
						if (currentEntity != null) {
							currentEntity.setBondmarketvalue(xmlPullParser.nextText());
						}
					} else if (KNetvalrateElementName.equals(name)) {
						if (currentEntity != null) {
							currentEntity.setNetvalrate(xmlPullParser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					name = xmlPullParser.getName();
					// For reportdate R followed by two data blocks, this adds two entities that
					// both carry R. Clearing currentEntity keeps later stray fields off the
					// finished entity.
					if ("data".equals(name) ) {
						if (trendsEntities != null) {
							trendsEntities.add(currentEntity);
							currentEntity = null;
						}
					}
					break;
				}
				// 取得下一个解析事件
				eventType = xmlPullParser.next();
			}

		} catch (Exception e) {
			// On any exception, the caller gets the entities closed so far and loses the partly
			// built one.
			return trendsEntities;
		} finally {
			if (stringReader != null) {
				stringReader.close();
			}
		}
		return trendsEntities;
	}

}
