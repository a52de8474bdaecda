package com.talrilia.mobile.licaike.data.resolver.impl;

import com.talrilia.mobile.licaike.util.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base of the XML reply parsers. Each key element becomes one EntityData, and every tag inside it
 * is handed to setData of the subclass, which fills entityData.
 */
public abstract class SystemBasicXmlPullHandler {

	private String inputEncoding;
	private String rootElementName;
	private String keyElementName;

	/** The entry being filled; null outside a key element. */
	protected EntityData entityData;

	public SystemBasicXmlPullHandler(String inputEncoding, String rootElementName, String keyElementName) {
		this.inputEncoding = inputEncoding;
		this.rootElementName = rootElementName;
		this.keyElementName = keyElementName;
	}

	/**
	 * Stores the value of one tag of the current entry. A subclass reads the text with
	 * parser.nextText(), which leaves the parser on the tag's end.
	 */
	public abstract void setData(String elementName, XmlPullParser parser, String keyElementName);

	/**
	 * Reads the whole reply. Returns the entries finished so far, an empty list when there are
	 * none; a reply that breaks off ends the reading without an error.
	 */
	public ArrayList<EntityData> parse(InputStream in) throws Exception {
		ArrayList<EntityData> list = new ArrayList<EntityData>();
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		parser.setInput(in, inputEncoding);
		entityData = null;
		try {
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equalsIgnoreCase(keyElementName)) {
						entityData = new EntityData();
					} else if (entityData != null) {
						setData(name, parser, keyElementName);
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (parser.getName().equalsIgnoreCase(keyElementName) && entityData != null) {
						list.add(entityData);
						entityData = null;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			LogUtils.e(rootElementName, String.valueOf(e.getMessage()));
		}
		entityData = null;
		return list;
	}
}
