/*
 * Parses a 收益指南 reply into IncomeGuideDataContext entries, each tagged with the caller's requestId
 * and filled from its child elements.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
*类说明:收益指南
*/
public class IncomeGuideXml {

	/**
	 * One entry per <data> element (a period). A reply that breaks off keeps the entries finished
	 * before.
	 */
	public static ArrayList<IncomeGuideDataContext> parse(String xml, final int requestId) {
		return new SystemBasicXmlPullHandler.Entries<IncomeGuideDataContext>() {
			@Override
			protected IncomeGuideDataContext create() {
				return new IncomeGuideDataContext(requestId);
			}

			@Override
			protected void set(String name, XmlPullParser parser) throws Exception {
				// Elements met while no entry is open are skipped without reading their text.
				if (entry == null) {
					return;
				}
				// Names not listed here are ignored, which leaves that field null.
				if ("period".equals(name)) {
					entry.setPeriod(parser.nextText());
				} else if ("fundproceeds".equals(name)) {
					entry.setFundproceeds(parser.nextText());
				} else if ("sametypeproceeds".equals(name)) {
					entry.setSametypeproceeds(parser.nextText());
				} else if ("allfundsproceeds".equals(name)) {
					entry.setAllfundsproceeds(parser.nextText());
				}
			}
		}.read(xml, "data");
	}
}
