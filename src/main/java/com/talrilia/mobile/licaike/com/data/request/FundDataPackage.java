package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * get fund data
 * 
 */
public class FundDataPackage extends DataPackage {

	private static final String	CODESTR_TAG			= "s";

	private String				codeStr;

	/**
	 * constructor, initialize data
	 * 
	 */
	public FundDataPackage(int requestID, String codeStr) {
		this.requestID = requestID;
		this.codeStr = codeStr;
	}

	/**
	 * get request data protocol header length
	 * 
	 * @return request data protocol header length, default 0
	 */
	@Override
	public int headerSize() {
		return 0;
	}

	/**
	 * get request method
	 * 
	 * @return request method
	 */
	@Override
	public String getRequestMethod() {
		return "GET";
	}

	/**
	 * get request data
	 * 
	 * @return request data
	 */
	@Override
	public String getRequestData() {
		// param build
		StringBuffer param = new StringBuffer();

		param.append(CODESTR_TAG).append("=").append(codeStr);


		return param.toString().trim();
	}

	/**
	 * get response data
	 * 
	 * @return response data
	 * @throws Exception
	 */
	@Override
	public Object getData() throws Exception {
		String result = CommonUtils.toUTF8Str(tempData);
		return result;
	}

	public void setCodeStr(String codeStr) {
		this.codeStr = codeStr;
	}

	public String getCodeStr() {
		return codeStr;
	}

}
