/*
 * Parses the news list reply. Each news element becomes one entry of the base handler, and setData
 * copies the id, title, time, picture and abstract tags into it, matching names ignoring case.
 * NewsDetailXml reuses this parser unchanged for the single-item detail reply.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 资讯列表xml解析
 */
public class NewsContactXml extends SystemBasicXmlPullHandler {

	private String KIdElementName = "id";
	private String KTitleElementName = "title";
	private String KTimeElementName = "time";
	private String KImgElementName = "img";
	private String KAbstractElementName = "abstract";

	/**
	 * The arguments are ignored; the root is "doc" and each "news" element is one entry.
	 */
	public NewsContactXml(String inputEncoding, String rootElementName, String keyElementName) {
		// The key element here is news, not data as in the fund parsers. A data tag would reach
		// setData and be ignored.
		super("UTF-8", "doc", "news");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		// A read failure is printed and swallowed, so that entry simply lacks the field.
		try {
			if (elementName.equalsIgnoreCase(KIdElementName)) {
				entityData.setNewsId(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KTitleElementName)) {
				entityData.setTitle(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KTimeElementName)) {
				entityData.setTime(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KImgElementName)) {
				// One or more picture URLs separated by '|'.
				entityData.setImg(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KAbstractElementName)) {
				entityData.setNewsAbstract(parser.nextText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
