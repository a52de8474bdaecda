/*
 * Fills the inherited entityData from a position-detail XML reply, storing the text of the
 * accountdate, item, marketvalue and netvalrate elements through their matching setters and
 * ignoring every other element name.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 持仓详情xml解析
 */
public class PosionPZCGMXml extends SystemBasicXmlPullHandler {
	private String KgmaccountdateElementName = "accountdate";
	private String KgmitemElementName = "item";
	private String KgmmarketvalueElementName = "marketvalue";
	private String KgmnetvalrateElementName = "netvalrate";

	/**
	 * The three arguments are ignored; the superclass always gets UTF-8 encoding, root element doc
	 * and key element data.
	 */
	public PosionPZCGMXml(String inputEncoding,
			String rootElementName, String keyElementName) {
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		// Names match case-insensitively, and nextText reads only plain text, so an element with
		// child elements throws; the exception is printed and that field stays unset.
		try {
			if (elementName.equalsIgnoreCase(KgmaccountdateElementName)) {
				String elementText = parser.nextText();
				entityData.setGmaccountdate(elementText);
			} else if (elementName.equalsIgnoreCase(KgmitemElementName)) {
				String elementText = parser.nextText();
				entityData.setGmitem(elementText);
			} else if (elementName.equalsIgnoreCase(KgmmarketvalueElementName)) {
				String elementText = parser.nextText();
				entityData.setGmmarketvalue(elementText);
			} else if (elementName.equalsIgnoreCase(KgmnetvalrateElementName)) {
				String elementText = parser.nextText();
				entityData.setGmnetvalrate(elementText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
