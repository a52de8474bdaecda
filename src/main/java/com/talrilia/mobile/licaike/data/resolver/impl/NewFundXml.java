/*
 * Parses the new-fund list reply. The base SystemBasicXmlPullHandler walks the XML and starts a
 * fresh entityData at each data element. It hands every other start tag to setData, which copies
 * that tag's text into the matching field of the current entry. Tags that match none of the seven
 * names are passed over without their text being read.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 新发基金列表xml解析
 */
public class NewFundXml extends SystemBasicXmlPullHandler {

	/**
	 * Tag names of one fund. setData compares them ignoring case, so "Code" and "CODE" also land
	 * in setCode.
	 */
	private String KCodeElementName = "code";
	private String KFundaliasElementName = "fundalias";
	private String KIssuedateElementName = "issuedate";
	private String KEnddateElementName = "enddate";
	private String KInvesttypeElementName = "investtype";
	private String KManagernameElementName = "managername";
	private String KInvestmannerElementName = "investmanner";

	/**
	 * The arguments are ignored; the root is "doc" and each "data" element is one fund.
	 */
	public NewFundXml(String inputEncoding, String rootElementName, String keyElementName) {
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		// A failure while reading one tag's text is printed and swallowed, and that field keeps
		// its earlier value. setData only runs inside a data element, so entityData is set here.
		try {
			if (elementName.equalsIgnoreCase(KCodeElementName)) {
				entityData.setCode(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KFundaliasElementName)) {
				entityData.setFundalias(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KIssuedateElementName)) {
				entityData.setIssuedate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KEnddateElementName)) {
				entityData.setEnddate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KInvesttypeElementName)) {
				entityData.setInvesttype(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KManagernameElementName)) {
				entityData.setManagername(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KInvestmannerElementName)) {
				entityData.setInvestmanner(parser.nextText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
