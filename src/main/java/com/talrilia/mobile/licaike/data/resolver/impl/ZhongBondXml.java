/*
 * Reads a bond-holdings XML string into a list of EntityData, one per data element, via a pull
 * parser. A reportdate tag sets the date stamped on each data record opened after it. bondname,
 * bondcode, marketvalue and netvalrate fill the open record, and the closing data tag appends it
 * to the list. An exception stops parsing and returns the records added so far.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ZhongBondXml {
	
	
	/**
	 * The tag names are instance fields, so parseZQ must be called on an object.
	 */
	private String KBondnameElementName = "bondname";//债券名称	
	private String KBondcodeElementName = "bondcode";	//债券代码
	private String KMarketvalueElementName = "marketvalue";//市值
	private String KNetvalrateElementName = "netvalrate";//净值比
	
	
	/*
	 * 估值表中债券明细解析
	 */
	public  ArrayList<EntityData> parseZQ (String xml){
		StringReader reader = null;
		ArrayList<EntityData> list = null;
		EntityData zhongcangZQ = null;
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
						zhongcangZQ = new EntityData();
						zhongcangZQ.setZqtimedata(sTime);
					}else if (KBondnameElementName.equals(name)) {
						// These tags are ignored outside a data element, because no record is open
						// there.
						if(zhongcangZQ != null){
							zhongcangZQ.setBondname(parser.nextText());
						}
					}else if(KBondcodeElementName.equals(name)){
						if(zhongcangZQ != null){
							zhongcangZQ.setBondcode(parser.nextText());
						}
					}else if(KMarketvalueElementName.equals(name)){
						if(zhongcangZQ != null){
							zhongcangZQ.setZhongMarketvalue(parser.nextText());
						}
					}else if(KNetvalrateElementName.equals(name)){
						if(zhongcangZQ != null){
							zhongcangZQ.setZhongNetvalrate(parser.nextText());
						}
					}
					break;
				case XmlPullParser.END_TAG:
					name = parser.getName();
					// The null check covers a list that was never created; clearing the record
					// afterwards makes stray child tags that follow it be skipped.
					if("data".equals(name) && list != null){
						list.add(zhongcangZQ);
						zhongcangZQ = null;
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

}
