/*
 * Sends a fund code, a page and a page size as the "code", "p" and "c" keys of a GET query, and
 * decodes the reply as UTF-8 through CommonUtils.toUTF8Str. The constants O_TAG and Pid_TAG hold
 * the "p" and "c" keys. Only the code has a setter, so the page and page size stay as they were
 * built.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**基金详情单一信息，货币基金，快速查询，(发现-市场动态详情)
 */
public class SingleInforPackage extends DataPackage {

	private static final long serialVersionUID = 7585275844386038295L;
    /**
     * 基金代码
     * */
    private static final String CODESTR_TAG="code";
   /**
    * 页数
    * */
    private static final String O_TAG="p";
   /**
    * 每页显示条数
    * */
    private static final String Pid_TAG="c";
	/**
	 * 基金代码
	 */
	private String codeStr;
    /**
     * 页数
     */
   private int Currentpage;
   /**
    * 每页显示条数
    */
   private int pagesize;
	public SingleInforPackage(int requestID,String codeStr, int page, int c){
		this.requestID=requestID;
		this.codeStr=codeStr;
		this.Currentpage=page;
		this.pagesize=c;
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
		// With code "110022", page 2 and c 10 the query reads "code=110022&p=2&c=10". trim changes
		// nothing here unless codeStr itself has surrounding spaces.
		param.append(CODESTR_TAG).append("=").append(this.codeStr).append("&").append(O_TAG).append("=").append(Currentpage).append("&").
				  append(Pid_TAG).append("=").append(pagesize);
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
