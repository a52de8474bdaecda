/*
 * Requests the valuation trend for one code with a "code=<code>" GET query and returns the reply
 * decoded as UTF-8. getRequestData reads the field on each call, so setCode can change the code
 * before the query is built.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/** 
  * 估值走势
 */
public class ValuationTrendPackage extends DataPackage {

	/** code */
	private String code;
	
	private static final String CODE_TAG="code";
	
	
	/** 
	 * @param requestID
	 * @param code
	 */
	public ValuationTrendPackage(int requestID,String code){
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
		StringBuffer param = new StringBuffer();
		// No encoding is done, and a null code gives "code=null".
		param.append(CODE_TAG).append("=").append(code);
		return param.toString();
	}
	
	
	@Override
	public Object getData() throws Exception {
		
		return CommonUtils.toUTF8Str(tempData);
	}

	
	/**
	 * code
	 * @return String
	 */
	public String getCode() {
	
		return code;
	}

	
	/**
	 * code
	 * @param code
	 */
	public void setCode(String code) {
	
		this.code = code;
	}
	

}
