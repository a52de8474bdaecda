package com.talrilia.mobile.licaike.data.resolver.impl;

import com.talrilia.mobile.licaike.com.CommonUtils;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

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
	public static ArrayList<NetValueTrendDataContext> parse(String xml, int requestId) {
		ArrayList<NetValueTrendDataContext> list = new ArrayList<NetValueTrendDataContext>();
		StringReader reader = null;
		NetValueTrendDataContext data = null;
		String subscribeFull = null;
		String subscribeLack = null;
		String tradeBuy = null;
		String tradePledge = null;
		try {
			reader = new StringReader(xml);
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if ("data".equals(name)) {
						data = new NetValueTrendDataContext(requestId);
					} else if ("rateFee".equals(name)) {//申购费率
						subscribeFull = parser.nextText();
					} else if ("lckRate".equals(name)) {//优惠费率
						subscribeLack = parser.nextText();
					} else if ("Buy".equals(name)) {
						tradeBuy = parser.nextText();
					} else if ("Fixinvest".equals(name)) {
						tradePledge = parser.nextText();
					} else if (data != null) {
						if ("enddate".equals(name)) {
							data.setEnddate(parser.nextText());
						} else if ("unitnetvalue".equals(name)) {
							data.setUnitnetvalue(parser.nextText());
						} else if ("netvalue".equals(name)) {
							data.setNetvalue(parser.nextText());
						} else if ("netastrate".equals(name)) {
							data.setNetastrate(parser.nextText());
						}
					}
				} else if (event == XmlPullParser.END_TAG) {
					if ("data".equals(parser.getName()) && data != null) {
						list.add(data);
						data = null;
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		for (NetValueTrendDataContext d : list) {
			d.setSubscribeFull(CommonUtils.isNull(subscribeFull) ? "--" : subscribeFull);
			d.setSubscribeRateLack(CommonUtils.isNull(subscribeLack) ? "--" : subscribeLack);
			d.setTradeBuy(CommonUtils.isNull(tradeBuy) ? "0" : tradeBuy);
			d.setTradePledge(CommonUtils.isNull(tradePledge) ? "0" : tradePledge);
		}
		return list;
	}
}
