/*
 * Fills the inherited entityData from an issuer notice reply with the text of the content, title
 * and time elements plus the TotalPage value.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 发行人公告-公告页面
 */
public class SingleNoticeItemsXml extends SystemBasicXmlPullHandler {

	private String KContentElementName = "content";
	private String KTitleElementName = "title";
	private String KTimeElementName = "time";
	private String KIsNextPageElementName = "TotalPage";

	public SingleNoticeItemsXml(String inputEncoding, String rootElementName, String keyElementName) {
		// The arguments are ignored; the root element and the key element are both doc.
		super("UTF-8", "doc", "doc");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		try {
			if (elementName.equalsIgnoreCase(KContentElementName)) {
				String elementText = parser.nextText();
				entityData.setNoticeContent(elementText);
			} else if (elementName.equalsIgnoreCase(KTitleElementName)) {
				String elementText = parser.nextText();
				entityData.setNoticeTile(elementText);
			} else if (elementName.equalsIgnoreCase(KTimeElementName)) {
				String elementText = parser.nextText();
				entityData.setNoticeTime(elementText);
			} else if (elementName.equalsIgnoreCase(KIsNextPageElementName)) {
				String elementText = parser.nextText();
				entityData.setNoticeTotolPage(elementText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
