/*
 * Fills the inherited entityData from a fund profile XML reply. Each of the 24 known element names
 * maps to one setter that stores the element's text unchanged as a String. The constructor fixes
 * the encoding, root element and key element passed to the superclass. setData is then called with
 * an element name, and nextText needs the parser to be on that element's start tag; unknown names
 * are skipped and nothing is read.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 基金概况xml解析
 */
public class SingleGKXml extends SystemBasicXmlPullHandler {

	/**
	 * Element names are compared in full and ignoring case, so name and managername, or manager
	 * and managername, each reach only their own branch.
	 */
	private String KNameElementName = "name";
	private String KCodeElementName = "code";
	private String KinvesttypeElementName = "investtype";
	private String KinvestmannerName = "investmanner";
	private String KtotalshareElementName = "totalshare";
	private String KactualshareElementName = "actualshare";
	private String KsigndateElementName = "signdate";
	private String KmanagernameElementName = "managername";
	private String KmanagerElementName = "manager";
	private String KtrusteeElementName = "trustee";
	private String KinvestaimElementName = "investaim";
	private String KissuepriceElementName = "issueprice";
	private String KfundtypeElementName = "fundtype";
	private String KissuedateElementName = "issuedate";
	private String KmarketdateElementName = "marketdate";
	private String KsavecontinueElementName = "savecontinue";
	private String KmarketplaceElementName = "marketplace";
	private String KapplyfeerateElementName = "applyfeerate";
	private String KredeemfeerateElementName = "redeemfeerate";
	private String KmanagefeerateElementName = "managefeerate";
	private String KdividendsElementName = "dividends";
	private String KsecurateElementName = "securate";
	private String KpricenetvalElementName = "pricenetval";
	private String KpricenetvalrateElementName = "pricenetvalrate";

	/**
	 * All three arguments are ignored; every instance passes UTF-8, root element doc and key
	 * element data to the superclass.
	 */
	public SingleGKXml(String inputEncoding, String rootElementName, String keyElementName) {
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		// The checks run in order and stop at the first match. Because every name is distinct,
		// reordering the branches would not change which setter runs, and adding a new element
		// only needs a new branch and field.
		try {
			if (elementName.equalsIgnoreCase(KNameElementName)) {
				String elementText = parser.nextText();
				entityData.setGkname(elementText);
			} else if (elementName.equalsIgnoreCase(KCodeElementName)) {
				String elementText = parser.nextText();
				entityData.setGkcode(elementText);
			} else if (elementName.equalsIgnoreCase(KinvesttypeElementName)) {
				String elementText = parser.nextText();
				entityData.setGkinvesttype(elementText);
			} else if (elementName.equalsIgnoreCase(KinvestmannerName)) {
				String elementText = parser.nextText();
				entityData.setGkinvestmanner(elementText);
			} else if (elementName.equalsIgnoreCase(KtotalshareElementName)) {
				String elementText = parser.nextText();
				entityData.setGktotalshare(elementText);
			} else if (elementName.equalsIgnoreCase(KactualshareElementName)) {
				String elementText = parser.nextText();
				entityData.setGkactualshare(elementText);
			} else if (elementName.equalsIgnoreCase(KsigndateElementName)) {
				String elementText = parser.nextText();
				entityData.setGksigndate(elementText);
			} else if (elementName.equalsIgnoreCase(KmanagernameElementName)) {
				String elementText = parser.nextText();
				entityData.setGkmanagername(elementText);
			} else if (elementName.equalsIgnoreCase(KmanagerElementName)) {
				String elementText = parser.nextText();
				entityData.setGkmanager(elementText);
			} else if (elementName.equalsIgnoreCase(KtrusteeElementName)) {
				String elementText = parser.nextText();
				entityData.setGktrustee(elementText);
			} else if (elementName.equalsIgnoreCase(KinvestaimElementName)) {
				String elementText = parser.nextText();
				entityData.setGkinvestaim(elementText);
			} else if (elementName.equalsIgnoreCase(KissuepriceElementName)) {
				String elementText = parser.nextText();
				entityData.setGkissueprice(elementText);
			} else if (elementName.equalsIgnoreCase(KfundtypeElementName)) {
				String elementText = parser.nextText();
				entityData.setGkfundtype(elementText);
			} else if (elementName.equalsIgnoreCase(KmarketdateElementName)) {
				String elementText = parser.nextText();
				entityData.setGkmarketdate(elementText);
			} else if (elementName.equalsIgnoreCase(KsavecontinueElementName)) {
				String elementText = parser.nextText();
				entityData.setGksavecontinue(elementText);
			} else if (elementName.equalsIgnoreCase(KmarketplaceElementName)) {
				String elementText = parser.nextText();
				entityData.setGkmarketplace(elementText);
			} else if (elementName.equalsIgnoreCase(KissuedateElementName)) {
				String elementText = parser.nextText();
				entityData.setGkissuedate(elementText);
			} else if (elementName.equalsIgnoreCase(KapplyfeerateElementName)) {
				// The fee-rate and dividend values go to setters with a gk suffix, not the gk
				// prefix used above. securate, pricenetval and pricenetvalrate use setters with no
				// gk marker at all, so a maintainer must match each setter name exactly.
				String elementText = parser.nextText();
				entityData.setApplyfeerategk(elementText);
			} else if (elementName.equalsIgnoreCase(KredeemfeerateElementName)) {
				String elementText = parser.nextText();
				entityData.setRedeemfeerategk(elementText);
			} else if (elementName.equalsIgnoreCase(KmanagefeerateElementName)) {
				String elementText = parser.nextText();
				entityData.setManagefeerategk(elementText);
			} else if (elementName.equalsIgnoreCase(KdividendsElementName)) {
				String elementText = parser.nextText();
				entityData.setDividendsgk(elementText);
			} else if (elementName.equalsIgnoreCase(KsecurateElementName)) {
				String elementText = parser.nextText();
				entityData.setSecurate(elementText);
			} else if (elementName.equalsIgnoreCase(KpricenetvalElementName)) {
				String elementText = parser.nextText();
				entityData.setPricenetval(elementText);
			} else if (elementName.equalsIgnoreCase(KpricenetvalrateElementName)) {
				String elementText = parser.nextText();
				entityData.setPricenetvalrate(elementText);
			}
		} catch (Exception e) {
			// A failure, such as an element holding child elements, makes nextText throw. The
			// exception is printed, that field is left unset, and setData returns normally.
			e.printStackTrace();
		}
	}

}
