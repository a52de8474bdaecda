/*
 * Parses a stock-holding XML string into a list of EntityData, one per data element, with each
 * record stamped by the last reportdate seen before it opened. stockname, astnetrate and
 * curramount fill the open record. Any other tag inside a data element goes to setData, which does
 * nothing here, so a subclass can read extra fields. A closing data tag appends the record, and an
 * exception ends parsing with the records gathered so far.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ZhongCangGuXml {
	private String KStocknameElementName = "stockname";//股票名称
	private String KAstnetrateElementName = "astnetrate";//净值比
	private String KCurramountElementName = "curramount";//市值
	
	/*
	 * 解析xml
	 */
	public  ArrayList<EntityData> parsezhongcang (String xml){
		StringReader reader = null;
		ArrayList<EntityData> list = null;
		EntityData zhongcanggu = null;
		try {
			reader = new StringReader(xml);
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(reader);
			int event = parser.getEventType();
			String sTime = null;//时间
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList<EntityData>();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if("reportdate".equals(name)){
						 sTime = parser.nextText();
					}else if("data".equals(name)){//开始标签
						zhongcanggu = new EntityData();
						zhongcanggu.setReportdate(sTime);
					}else if (KStocknameElementName.equals(name)) {
						if(zhongcanggu != null){
							zhongcanggu.setStockname(parser.nextText());
						}
					}else if(KAstnetrateElementName.equals(name)){
						if(zhongcanggu != null){
							zhongcanggu.setAstnetrate(parser.nextText());
						}
					}else if(KCurramountElementName.equals(name)){
						if(zhongcanggu != null){
							zhongcanggu.setCurramount(parser.nextText());
						}
					}else if(zhongcanggu != null){
						setData(zhongcanggu, name, parser);
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					if("data".equals(name) && list != null){
						list.add(zhongcanggu);
						// Clearing the record means child tags that appear outside any data
						// element go unread.
						zhongcanggu = null;
					}
					break;
				}
				event = parser.next();
			}
		} catch (Exception e) {
		}finally{
			if(reader != null){
				reader.close();
			}
		}
		return list;
	}

	/** Stores a tag of a data element that the tags above do not cover; subclasses add theirs. */
	protected void setData(EntityData item, String name, XmlPullParser parser) throws Exception {
	}
	
}
