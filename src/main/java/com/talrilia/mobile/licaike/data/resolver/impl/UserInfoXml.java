package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 登录用户信息xml解析: the registration reply (userid, usertoken, state; state 1 = logged in)
 * plus the user name and the two cookies of the web account pages.
 */
public class UserInfoXml extends RegistUserInfo {
	private String kUserNameElementName = "username";
	private String kLoginStateCookieElementName = "loginStateCookie";
	private String kSnapCookieElementName = "snapCookie";

	@Override
	public void setData(String elementName, XmlPullParser parser, String keyElementName) {
		try {
			if (elementName.equalsIgnoreCase(kUserNameElementName)) {
				entityData.setUser(parser.nextText());
			} else if (elementName.equalsIgnoreCase(kLoginStateCookieElementName)) {
				entityData.setLoginStateCookie(parser.nextText());
			} else if (elementName.equalsIgnoreCase(kSnapCookieElementName)) {
				entityData.setSnapCookie(parser.nextText());
			} else {
				super.setData(elementName, parser, keyElementName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
