/*
 * Parses the detail reply of one newly issued fund. The base handler makes one entry for the data
 * element and passes each inner tag here, where its text goes into the field of the same meaning.
 * The fields read are the name, code, manager, service, values, the three fee rates and the
 * status. The code is stored through setDetailCode and the service through setDetailservice, not
 * through setCode as in NewFundXml.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 新发基金详情xml解析
 */
public class NewfundDetailXml extends SystemBasicXmlPullHandler {

	/**
	 * Tag names of the detail reply, matched ignoring case. A tag not listed here is skipped and
	 * its entry field stays unset.
	 */
	private String KFullnameElementName = "fullname";
	private String KCodeElementName = "code";
	private String KManagerElementName = "manager";
	private String KServiceElementName = "service";
	private String KUnitnetvalueElementName = "unitnetvalue";
	private String KNetvalueElementName = "netvalue";
	private String KApplyfeerateElementName = "applyfeerate";
	private String KRedeemfeerateElementName = "redeemfeerate";
	private String KManagefeerateElementName = "managefeerate";
	private String KStatusElementName = "status";

	/**
	 * The arguments are ignored; the root is "doc" and the "data" element holds the fund.
	 */
	public NewfundDetailXml(String inputEncoding, String rootElementName, String keyElementName) {
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		// Any exception while reading a tag's text is printed and dropped, so that field stays
		// unset and the error never reaches the caller of parse.
		try {
			if (elementName.equalsIgnoreCase(KFullnameElementName)) {
				entityData.setFullname(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KCodeElementName)) {
				entityData.setDetailCode(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KManagerElementName)) {
				entityData.setManager(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KServiceElementName)) {
				entityData.setDetailservice(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KUnitnetvalueElementName)) {
				entityData.setUnitnetvalue(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KNetvalueElementName)) {
				entityData.setNetvalue(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KApplyfeerateElementName)) {
				entityData.setApplyfeerate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KRedeemfeerateElementName)) {
				entityData.setRedeemfeerate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KManagefeerateElementName)) {
				entityData.setManagefeerate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KStatusElementName)) {
				entityData.setStatusValue(parser.nextText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
