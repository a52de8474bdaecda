package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 基金经理评价xml解析: the manager, the date of the evaluation and its text.
 */
public class ManagerPJXml extends SystemBasicXmlPullHandler {

	private String KManagernameElementName = "managername";
	private String KReleasedateElementName = "releasedate";
	private String KCommentElementName = "comment";

	/**
	 * The arguments are ignored; the root is "doc" and the key element "data".
	 */
	public ManagerPJXml(String inputEncoding, String rootElementName, String keyElementName) {
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		try {
			if (elementName.equalsIgnoreCase(KManagernameElementName)) {
				entityData.setMpjManagername(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KReleasedateElementName)) {
				entityData.setMpjReleasedate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KCommentElementName)) {
				entityData.setMpjComment(parser.nextText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
