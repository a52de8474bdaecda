/*
 * Builds the GET request for a picture-and-text news item identified by newsId. The reply is
 * returned via Utility.toUTFStr.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * @Class NewsDetailImagAndTextPackage
 * @Description  图文新闻详情请求类
 */

public class NewsDetailImagAndTextPackage extends DataPackage {

	private static final long serialVersionUID = 1L;
	private final static String ID_TAG = "newsId";
	private String param;
	
	public NewsDetailImagAndTextPackage(int id, String param) {
		super();
		this.requestID = id;
		this.param = param;
	}

	public String getParam() {
		return param;
	}

	public void setParam(String param) {
		this.param = param;
	}

	@Override
	public int headerSize() {
		return 0;
	}

	@Override
	public String getRequestMethod() {
		return "GET";
	}

	@Override
	public String getRequestData() {
		StringBuffer paramrq = new StringBuffer();
		// Appends the fixed values appId=3 and from=fundsappa after the id, so param "123" gives
		// newsId=123&appId=3&from=fundsappa. The id is not encoded, so it should be a plain token.
		paramrq.append(ID_TAG).append("=").append(this.param).append("&appId=3").append("&").append("from=fundsappa");
		return paramrq.toString();
	}

	public Object getData() throws Exception {
		return Utility.toUTFStr(tempData);
	}

}
