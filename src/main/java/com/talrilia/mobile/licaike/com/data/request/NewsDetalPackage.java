/*
 * Builds the GET request for a news article's detail as id=PARAM and returns the reply via
 * Utility.toUTFStr.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * @Class NewsDetalPackage
 * @Description  新闻详情请求类
 */

public class NewsDetalPackage extends DataPackage {

	private static final long serialVersionUID = 1L;
	private final static String ID_TAG = "id";
	private String param;
	
	public NewsDetalPackage(int requestId, String param) {
		this.requestID = requestId;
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
		// Only the id is sent, with no appId or from value, so param "123" gives id=123.
		paramrq.append(ID_TAG).append("=").append(this.param);
		return paramrq.toString();
	}

	public Object getData() throws Exception {
		return Utility.toUTFStr(tempData);
	}

}
