/*
 * Copies a director's name, phone and address into the entityData object inherited from
 * SystemBasicXmlPullHandler, one field for each matching element name handed to setData.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

public class DireScalXml extends
		SystemBasicXmlPullHandler {

	private String KDirenameElementName = "direname";
	private String KDirePhoneElementName = "phone";
	private String KDireAdressElementName = "adress";
	
	public DireScalXml(String encode, String headname,
			String itemname) {
		// This is fixed to "UTF-8", "doc" and "data" no matter which values the caller passes in.
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String name, XmlPullParser parser, String elementValue) {
		String element ="";
		try {
			if (name.equalsIgnoreCase(KDirenameElementName)) {

				element = parser.nextText();
				entityData.setDirename(element);

			} else if (name.equalsIgnoreCase(KDirePhoneElementName)) {

				element = parser.nextText();
				entityData.setDirephone(element);

			}else if (name.equalsIgnoreCase(KDireAdressElementName)) {

				element = parser.nextText();
				entityData.setDiradress(element);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
