/*
 * Builds the GET request for one fund's detail as code=FUNDCODE and returns the reply decoded
 * through CommonUtils.toUTF8Str. setFundcode can replace the code before the query is built.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * @ClassName: NewFundDetailPackage
 * @Description: 基金详情请求类
 */

public class NewFundDetailPackage extends DataPackage {

	private final static String CODE_TAG = "code";
	private String fundcode;
	public NewFundDetailPackage(int requestId, String code) {
		this.requestID = requestId;
		this.fundcode = code;
	}
	
	public String getFundcode() {
		return fundcode;
	}

	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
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
		// The constructor's code argument is stored as fundcode, so code "000001" gives
		// code=000001 and a null code gives code=null.
		paramrq.append(CODE_TAG).append("=").append(this.fundcode);
		return paramrq.toString();
	}

	public Object getData() throws Exception {
		String s = CommonUtils.toUTF8Str(tempData);
		return s;
	}

}
