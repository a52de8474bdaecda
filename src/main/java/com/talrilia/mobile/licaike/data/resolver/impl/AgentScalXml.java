/*
 * Copies an agent's name and two phone numbers from XML into the entityData object inherited from
 * SystemBasicXmlPullHandler. The base class calls setData once per element name, and this class
 * reads the text of the elements it knows.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

public class AgentScalXml extends
		SystemBasicXmlPullHandler {

	private String KConsnameElementName = "consname";
	private String KPhone1ElementName = "phone1";
	private String KPhone2ElementName = "phone2";
	
	public AgentScalXml(String encode, String headname,
			String itemname) {
		// The constructor arguments are ignored, so every instance parses with "UTF-8", "doc" and
		// "data".
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String name, XmlPullParser parser, String elementValue) {
		String element ="";
		try {
			if (name.equalsIgnoreCase(KConsnameElementName)) {

				element = parser.nextText();
				entityData.setConsname(element);

			} else if (name.equalsIgnoreCase(KPhone1ElementName)) {

				element = parser.nextText();
				entityData.setPhone1(element);

			}else if (name.equalsIgnoreCase(KPhone2ElementName)) {

				element = parser.nextText();
				entityData.setPhone2(element);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
