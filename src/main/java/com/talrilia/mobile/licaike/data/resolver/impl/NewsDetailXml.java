package com.talrilia.mobile.licaike.data.resolver.impl;

/**
 * 资讯详情xml解析: the reply holds the one "news" entry, with the tags of the news list.
 */
public class NewsDetailXml extends NewsContactXml {

	public NewsDetailXml(String inputEncoding, String rootElementName, String keyElementName) {
		super(inputEncoding, rootElementName, keyElementName);
	}
}
