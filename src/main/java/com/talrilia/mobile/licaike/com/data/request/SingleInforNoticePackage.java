/*
 * Asks for one page of notices for a fund code by sending "code=...&p=...&c=..." as a GET query,
 * where p is the page and c is the number of rows per page. getData decodes the response with
 * CommonUtils.toUTF8Str. getRequestData reads the fields on each call, so setCodeStr lets a caller
 * switch funds and reuse the package.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**基金详情公告
 */
public class SingleInforNoticePackage extends DataPackage {

	private static final long serialVersionUID = 7585275844386038295L;
    /**
     * 基金代码
     * */
    private static final String CODESTR_TAG="code";
   /**
    * 页数
    * */
    private static final String PAGE_TAG="p";
    /**
     * 每页显示条数
     * */
    private static final String SIZE_TAG = "c";
	/**
	 * 基金代码
	 */
	private String codeStr;
    /**
     * 页数
     */
	private int page;
    /**
     * 每页显示条数
     */
	private int size;
	public SingleInforNoticePackage(int requestID,String codeStr, int page, int size){
		this.requestID=requestID;
		this.codeStr=codeStr;
		this.page = page;
		this.size = size;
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
		// For code "000001", page 1 and size 20 this gives "code=000001&p=1&c=20".
		param.append(CODESTR_TAG).append("=").append(this.codeStr).append("&").append(PAGE_TAG).append("=").append(page).append("&").
				  append(SIZE_TAG).append("=").append(size);
		return param.toString().trim();
	}

	@Override
	public Object getData() throws Exception {
		//后台数据流使用的UTF-8端编码
		String s = CommonUtils.toUTF8Str(tempData);
		return s;
	}

	public void setCodeStr(String codeStr) {
		this.codeStr = codeStr;
	}

	public String getCodeStr() {
		return codeStr;
	}
}
