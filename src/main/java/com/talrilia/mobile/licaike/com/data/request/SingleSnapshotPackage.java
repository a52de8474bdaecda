/*
 * Requests intraday data for one code over POST, sending the code with a fixed type and count.
 * headerSize returns 2, and getData decodes the response as UTF-8 through CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**  分时数据请求
 */
public class SingleSnapshotPackage extends DataPackage {

	/**
	 * 内部代码
	 */
	private static final String INNERCODE_TAG = "code";
	private static final String COUNT_TAG = "count";
	private static final String TYPE_TAG = "type";
	/**
	 * 代码
	 */
	private String innerCode;

	public SingleSnapshotPackage(int requestID, String innerCode){
		this.requestID = requestID;
		this.innerCode = innerCode;
	}

	@Override
	public int headerSize() {
		return 2;
	}
	
	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		// type and count are literals rather than fields, so every request body has the form
		// "code=<innerCode>&type=5&count=10".
		param.append(INNERCODE_TAG).append("=").append(innerCode).append("&").
				  append(TYPE_TAG).append("=").append(5).append("&").
				  append(COUNT_TAG).append("=").append(10);
		
		return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		//后台数据流使用的UTF-8端编码
		return CommonUtils.toUTF8Str(tempData);
	}

	@Override
	public String getRequestMethod() {
		return "POST";
	}
}
