/*
 * Fills the inherited entityData from a fund rating XML reply. releasedate, code, the three-year
 * rank and the three-year swing, factor and sharp values with their ranks each go to a matching
 * grade setter as raw text.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 基金评级页面数据解析
 */

public class SingleGradeXml extends SystemBasicXmlPullHandler {

	private String KreleasedateElementName = "releasedate";
	private String KcodeElementName = "code";
	private String Krank3yElementName = "rank3y";
	private String Krisk3yswingElementName = "risk3yswing";
	private String Krisk3yswingrankElementName = "risk3yswingrank";
	private String Krisk3yfactorElementName = "risk3yfactor";
	private String Krisk3yfactorrankElementName = "risk3yfactorrank";
	private String Ksharp3yElementName = "sharp3y";
	private String Ksharp3yrankElementName = "sharp3yrank";

	public SingleGradeXml(String inputEncoding, String rootElementName, String keyElementName) {
		// The arguments are ignored; the superclass gets UTF-8, root element doc and key element
		// data.
		super("UTF-8", "doc", "data");
	}

	@Override
	public void setData(String elementName, XmlPullParser parser,
			String keyElementName) {
		// Only full names, matched ignoring case, store a value, so risk3yswing and
		// risk3yswingrank never collide. Values are not parsed as numbers here, and any exception
		// is printed with that field left unset.
		try {
			if (elementName.equalsIgnoreCase(KreleasedateElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeReleasedate(elementText);
			} else if (elementName.equalsIgnoreCase(KcodeElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeCode(elementText);
			} else if (elementName.equalsIgnoreCase(Krank3yElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeRank3y(elementText);
			} else if (elementName.equalsIgnoreCase(Krisk3yswingElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeRisk3yswing(elementText);
			} else if (elementName.equalsIgnoreCase(Krisk3yswingrankElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeRisk3yswingrank(elementText);
			} else if (elementName.equalsIgnoreCase(Krisk3yfactorElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeRisk3yfactor(elementText);
			} else if (elementName.equalsIgnoreCase(Krisk3yfactorrankElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeRisk3yfactorrank(elementText);
			} else if (elementName.equalsIgnoreCase(Ksharp3yElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeSharp3y(elementText);
			} else if (elementName.equalsIgnoreCase(Ksharp3yrankElementName)) {
				String elementText = parser.nextText();
				entityData.setGradeSharp3yrank(elementText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
