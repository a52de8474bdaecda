package com.talrilia.mobile.licaike.data.resolver.impl;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
*类说明:自选列表
*/
public class MyGoodsListDataContextXml {

	/**
	 * One entry per <data> element: the server id and the code with its market prefix. A reply
	 * that breaks off keeps the entries finished before.
	 */
	public static ArrayList<MyGoodsListDataContext> parse(String xml, final int requestId) {
		return new SystemBasicXmlPullHandler.Entries<MyGoodsListDataContext>() {
			@Override
			protected MyGoodsListDataContext create() {
				return new MyGoodsListDataContext(requestId);
			}

			@Override
			protected void set(String name, XmlPullParser parser) throws Exception {
				if (entry == null) {
					return;
				}
				if ("id".equals(name)) {
					entry.setId(parser.nextText());
				} else if ("code".equals(name)) {
					entry.setStockCode(parser.nextText());
				}
			}
		}.read(xml, "data");
	}
}
