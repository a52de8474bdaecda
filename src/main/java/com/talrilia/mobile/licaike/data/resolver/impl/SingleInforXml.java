/*
 * Fills the inherited entityData from a stock news list reply, storing the text of the id, title
 * and time elements.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 个股信息------概况-----最新消息
 */
public class SingleInforXml extends SystemBasicXmlPullHandler {

	private String KIdElementName = "id";
	private String KTitleElementName = "title";
	private String KTimeElementName = "time";

	public SingleInforXml(String inputEncoding, String rootElementName, String keyElementName) {

		// The arguments are ignored; unlike the profile handlers, the key element passed on is
		// news rather than data.
		super("UTF-8", "doc", "news");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		try {
			if (elementName.equalsIgnoreCase(KIdElementName)) {
				String elementText = parser.nextText();
				entityData.setInforNewsId(elementText);
			} else if (elementName.equalsIgnoreCase(KTitleElementName)) {
				String elementText = parser.nextText();
				entityData.setInforTitle(elementText);
			} else if (elementName.equalsIgnoreCase(KTimeElementName)) {
				String elementText = parser.nextText();
				entityData.setInfoTime(elementText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
