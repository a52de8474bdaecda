/*
 * Fills the inherited entityData from a registration reply, taking userid, usertoken and the
 * numeric state from elements found under root and UserInfo.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 注册用户信息xml解析
 */
public class RegistUserInfo extends SystemBasicXmlPullHandler {
    private String kUserIDElementName = "userid";
	private String kCookieElementName = "usertoken";
	private String kErrorElementName = "state";

	public RegistUserInfo() {
		super("UTF-8", "root", "UserInfo");
	}

	@Override
    public void setData(String elementName, XmlPullParser parser, String keyElementName) {
		try {
			if (elementName.equalsIgnoreCase(kUserIDElementName)) {
				String elementText = parser.nextText();
				entityData.setUserID(elementText);
			} else if (elementName.equalsIgnoreCase(kCookieElementName)) {
				String elementText = parser.nextText();
				entityData.setUserToken(elementText);
			} else if (elementName.equalsIgnoreCase(kErrorElementName)) {
				String elementText = parser.nextText();
				// state must be integer text; otherwise parseInt throws, the exception is printed
				// and state keeps its previous value.
				entityData.setState(Integer.parseInt(elementText));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
