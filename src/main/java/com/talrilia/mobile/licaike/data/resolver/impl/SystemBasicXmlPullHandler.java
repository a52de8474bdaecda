package com.talrilia.mobile.licaike.data.resolver.impl;

import com.talrilia.mobile.licaike.util.LogUtils;

import java.io.InputStream;
import java.io.StringReader;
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

	/** The entry being filled, while setData runs. */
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
		try {
			new Entries<EntityData>() {
				@Override
				protected EntityData create() {
					return entityData = new EntityData();
				}

				@Override
				protected void set(String name, XmlPullParser parser) {
					if (entry != null) {
						setData(name, parser, keyElementName);
					}
				}
			}.read(parser, keyElementName, list);
		} catch (Exception e) {
			LogUtils.e(rootElementName, String.valueOf(e.getMessage()));
		}
		entityData = null;
		return list;
	}

	/**
	 * The reading loop, for entries of any type: create makes one entry per key element (in any
	 * case), set gets every other tag.
	 */
	public abstract static class Entries<T> {

		/** The entry being filled; null outside a key element. */
		protected T entry;

		protected abstract T create();

		/** Stores the value of one tag, read with parser.nextText(); entry may be null. */
		protected abstract void set(String name, XmlPullParser parser) throws Exception;

		/** Reads xml; a reply that is null or breaks off keeps the entries finished before. */
		public ArrayList<T> read(String xml, String key) {
			ArrayList<T> list = new ArrayList<T>();
			try {
				XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
				parser.setInput(new StringReader(xml));
				read(parser, key, list);
			} catch (Exception e) {
			}
			return list;
		}

		void read(XmlPullParser parser, String key, ArrayList<T> list) throws Exception {
			entry = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equalsIgnoreCase(key)) {
						entry = create();
					} else {
						set(name, parser);
					}
				} else if (event == XmlPullParser.END_TAG) {
					if (parser.getName().equalsIgnoreCase(key) && entry != null) {
						list.add(entry);
						entry = null;
					}
				}
				event = parser.next();
			}
		}
	}
}
