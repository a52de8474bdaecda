/*
 * Copies the text of each known child element onto the inherited entityData, matching element
 * names without regard to case.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 基金经理xml解析; one "data" element per manager.
 */
public class ManagerInforXml extends SystemBasicXmlPullHandler {

	private String KManagernameElementName = "managername";
	private String KSchoolageElementName = "schoolage";
	private String KPoststartdateElementName = "poststartdate";
	private String KPostenddateElementName = "postenddate";
	private String KIntroductionElementName = "introduction";

	/**
	 * The arguments are ignored; the root is "doc" and the key element "data".
	 */
	public ManagerInforXml(String inputEncoding, String rootElementName, String keyElementName) {
		super("UTF-8", "doc", "data");
	}

	/**
	 * keyElementName is not used here; the element name alone picks the field.
	 */
	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		try {
			// Uses equalsIgnoreCase, so "ManagerName" matches as well as "managername".
			if (elementName.equalsIgnoreCase(KManagernameElementName)) {
				entityData.setManagername(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KSchoolageElementName)) {
				entityData.setSchoolage(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KPoststartdateElementName)) {
				entityData.setPoststartdate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KPostenddateElementName)) {
				entityData.setPostenddate(parser.nextText());
			} else if (elementName.equalsIgnoreCase(KIntroductionElementName)) {
				entityData.setIntroduction(parser.nextText());
			}
		} catch (Exception e) {
			// The exception is printed and not rethrown. A failed read leaves that field unset,
			// and the caller gets no error from this method.
			e.printStackTrace();
		}
	}
}
