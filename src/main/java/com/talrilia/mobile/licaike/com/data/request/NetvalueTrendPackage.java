/*
 * Builds the GET request for a fund's net value trend, sending the code and a count under the
 * short key c. The reply is returned through CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

public class NetvalueTrendPackage extends DataPackage {
	
	private static final long serialVersionUID = 1L;
	private final static String CODE_TAG = "code";
	private final static String COUNT_TAG = "c";
	private String code;
	private int count;
	
	public NetvalueTrendPackage(int requestID, String code, int count) {
		this.requestID = requestID;
		this.code = code;
		this.count = count;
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
		StringBuffer param = new StringBuffer();
		// code "000001" and count 30 give code=000001&c=30. The count is written in decimal, and a
		// negative count is sent as is.
		param.append(CODE_TAG).append("=").append(this.code)
        .append("&").append(COUNT_TAG).append("=").append(this.count);
        return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		String ss = CommonUtils.toUTF8Str(tempData);
        return ss;
	}

	public String getCode() {
		return code;
	}

	/**
	 * The setters change only the fields. The query is rebuilt from them on the next
	 * getRequestData call.
	 */
	public void setCode(String code) {
		this.code = code;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
