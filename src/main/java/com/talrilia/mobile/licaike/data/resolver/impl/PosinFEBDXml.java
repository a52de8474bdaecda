package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 份额变动xml解析; one "data" element per report date: the shares bought, redeemed and held.
 */
public class PosinFEBDXml extends SystemBasicXmlPullHandler {
	private String KaccountdateElementName = "accountdate";
	private String KapplyshareElementName = "applyshare";
	private String KredeemshareElementName = "redeemshare";
	private String KactualshareElementName = "actualshare";

	/**
	 * The arguments are ignored; the root is "doc" and the key element "data".
	 */
	public PosinFEBDXml(String inputEncoding,
			String rootElementName, String keyElementName) {
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		try {
			if (elementName.equalsIgnoreCase(KaccountdateElementName)) {
				entityData.setFebdReportdate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KapplyshareElementName)) {
				entityData.setFebdPurchaseshare(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KredeemshareElementName)) {
				entityData.setFebdRedeemshare(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KactualshareElementName)) {
				entityData.setFebdTotalshare(parser.nextText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
