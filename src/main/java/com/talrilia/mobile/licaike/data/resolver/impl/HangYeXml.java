package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

/**
 * 重仓行业xml解析: the reply of ZhongCangGuXml (reportdate, then "data" elements), with an
 * industry name and its share of the net value in each element.
 */
public class HangYeXml extends ZhongCangGuXml {
	private String KProfnameElementName = "profname";//行业名称
	private String KRateElementName = "rate";//净值比

	@Override
	protected void setData(EntityData item, String name, XmlPullParser parser) throws Exception {
		if (KProfnameElementName.equals(name)) {
			item.setProfname(parser.nextText());
		} else if (KRateElementName.equals(name)) {
			item.setRate(parser.nextText());
		}
	}
}
