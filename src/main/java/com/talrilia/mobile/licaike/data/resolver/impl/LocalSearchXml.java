/*
 * Fills the inherited entityData search record from the child elements of a data entry, using the
 * base handler's pull-parser walk with the doc and data element names. setData matches each child
 * tag name case-insensitively and stores its text through the matching setter.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import org.xmlpull.v1.XmlPullParser;

public class LocalSearchXml extends SystemBasicXmlPullHandler{
	
	
	private String KCodeElementName = "code";
	private String KNameElementName = "name";
	private String KAliasElementName = "alias";
	private String KFundtypeElementName = "fundtype";
	private String KUpdateDateElementName = "updateddate";
	private String KValidflagElementName = "validflag";
	private String KBtflagElementName = "btflag";
	
	

	/**
	 * The three arguments are ignored; the base handler is always set up with UTF-8, doc and data.
	 */
	public LocalSearchXml(String inputEncoding, String startElementName, String entryElementName) {
		super("UTF-8", "doc", "data");
		
	}

	@Override
	public void setData(String localName, XmlPullParser xmlPullParser,
			String currentData) {
		 
		// nextText leaves the parser on the element's end tag, and tag names that match nothing
		// leave entityData unchanged. Any exception, including one from a null localName, is
		// printed and swallowed, so one bad field does not stop the remaining ones.
		try {
			if (localName.equalsIgnoreCase(KCodeElementName)) {
				String entityData1 = xmlPullParser.nextText();
				entityData.setSearchCode(entityData1);
			}else if(localName.equalsIgnoreCase(KNameElementName)){
				String entityData2 = xmlPullParser.nextText();
				entityData.setSearchName(entityData2);
			}else if(localName.equalsIgnoreCase(KAliasElementName)){
			 String entityData3 = xmlPullParser.nextText();
			 entityData.setSearchAlias(entityData3);
			}else if(localName.equalsIgnoreCase(KFundtypeElementName)){
				String entityData4 = xmlPullParser.nextText();
				entityData.setSearchFundtype(entityData4);
			}else if(localName.equalsIgnoreCase(KUpdateDateElementName)){
				String entityData5 = xmlPullParser.nextText();
				entityData.setSearchUpdateddate(entityData5);
			}else if(localName.equalsIgnoreCase(KValidflagElementName)){
				String entityData6 = xmlPullParser.nextText();
				entityData.setSearchValidflag(entityData6);
			}else if(localName.equalsIgnoreCase(KBtflagElementName)){
				String entityData7 = xmlPullParser.nextText();
				entityData.setSerchBtflag(entityData7);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

}
