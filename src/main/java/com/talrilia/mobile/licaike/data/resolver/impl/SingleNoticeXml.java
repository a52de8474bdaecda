package com.talrilia.mobile.licaike.data.resolver.impl;

/**
 * 个股信息------公告: the notice list has the tags of the news list (SingleInforXml).
 */
public class SingleNoticeXml extends SingleInforXml {

	public SingleNoticeXml(String inputEncoding, String rootElementName, String keyElementName) {
		super(inputEncoding, rootElementName, keyElementName);
	}
}
