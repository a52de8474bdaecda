/*
 * Sends a single code parameter as an unsigned GET query and returns the reply from tempData as a
 * UTF-8 string. For example, code 000001 gives code=000001.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

public class IncomeGuidePackage extends DataPackage{
	
	private static final long serialVersionUID = 1L;
	private String code;
	
	private static final String CODE_TAG="code";
	
	public IncomeGuidePackage(int requestID, String code){
		this.requestID = requestID;
		this.code = code;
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
		StringBuffer param=new StringBuffer();
		// A null code is appended as the text null, which gives code=null.
		param.append(CODE_TAG).append("=").append(code);
		return param.toString();
	}
	
	@Override
	public Object getData() throws Exception{
	    return CommonUtils.toUTF8Str(tempData);
	}

}
