package com.talrilia.mobile.licaike.data.resolver.impl;

import com.talrilia.mobile.licaike.com.CommonUtils;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
*类说明:净值走势
*/
public class NetValueTrendXml {

	/**
	 * One entry per <data> element (a trading day, oldest first). The fund's fees and trade flags
	 * (rateFee, lckRate, Buy, Fixinvest, outside the data elements) go into every entry; missing
	 * fees show "--" and missing flags "0", as in ValuationTrendXml. A reply that breaks off keeps
	 * the entries finished before.
	 */
	public static ArrayList<NetValueTrendDataContext> parse(String xml, final int requestId) {
		// rateFee, lckRate, Buy, Fixinvest
		final String[] fund = new String[4];
		ArrayList<NetValueTrendDataContext> list = new SystemBasicXmlPullHandler.Entries<NetValueTrendDataContext>() {
			@Override
			protected NetValueTrendDataContext create() {
				return new NetValueTrendDataContext(requestId);
			}

			@Override
			protected void set(String name, XmlPullParser parser) throws Exception {
				if ("rateFee".equals(name)) {//申购费率
					fund[0] = parser.nextText();
				} else if ("lckRate".equals(name)) {//优惠费率
					fund[1] = parser.nextText();
				} else if ("Buy".equals(name)) {
					fund[2] = parser.nextText();
				} else if ("Fixinvest".equals(name)) {
					fund[3] = parser.nextText();
				} else if (entry != null) {
					if ("enddate".equals(name)) {
						entry.setEnddate(parser.nextText());
					} else if ("unitnetvalue".equals(name)) {
						entry.setUnitnetvalue(parser.nextText());
					} else if ("netvalue".equals(name)) {
						entry.setNetvalue(parser.nextText());
					} else if ("netastrate".equals(name)) {
						entry.setNetastrate(parser.nextText());
					}
				}
			}
		}.read(xml, "data");
		for (NetValueTrendDataContext d : list) {
			d.setSubscribeFull(CommonUtils.isNull(fund[0]) ? "--" : fund[0]);
			d.setSubscribeRateLack(CommonUtils.isNull(fund[1]) ? "--" : fund[1]);
			d.setTradeBuy(CommonUtils.isNull(fund[2]) ? "0" : fund[2]);
			d.setTradePledge(CommonUtils.isNull(fund[3]) ? "0" : fund[3]);
		}
		return list;
	}
}
