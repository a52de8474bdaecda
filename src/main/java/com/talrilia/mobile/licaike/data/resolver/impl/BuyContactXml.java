/*
 * Fills the inherited entityData with a legal name, a URL and a service value taken from the XML
 * elements that the base SystemBasicXmlPullHandler passes to setData.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

public class BuyContactXml extends
		SystemBasicXmlPullHandler {

	private String KlegalnameElementName = "legalname";
	private String KlUrlElementName = "url";
	private String KServiceElementName = "service";
	
	public BuyContactXml(String encode, String headname,
			String itemname) {
		// The encoding, head and item names given to the constructor are discarded, and "UTF-8",
		// "doc" and "data" are always used.
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String name, XmlPullParser parser, String elementValue) {
		String element ="";
		try {
			if (name.equalsIgnoreCase(KlegalnameElementName)) {

				element = parser.nextText();
				entityData.setLegalname(element);

			} else if (name.equalsIgnoreCase(KlUrlElementName)) {

				element = parser.nextText();
				entityData.setUrl(element);

			}else if (name.equalsIgnoreCase(KServiceElementName)) {

				element = parser.nextText();
				entityData.setService(element);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
