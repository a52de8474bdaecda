/*
 * Builds the GET request for one page of a news list with a page count of 20. It flags the package
 * as fund news when the pid contains 101767368. The flag is set once in the constructor through
 * setfund and the inherited setIsFundNews. The reply is decoded via Utility.toUTFStr.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * @Class NewsPakage
 * @Description  新闻列表请求类
 */

public class NewsPakage extends DataPackage {

	private final static String O_TAG = "pn";
	private final static String Pid_TAG = "pid";
	private String Pid;
	private int page;

	public NewsPakage(int requetID, String pid, int page) {
		super();
		this.requestID = requetID;
		this.Pid = pid;
		this.page = page;
		// This call must come after Pid is assigned, because setfund reads the field rather than
		// its argument. A null pid throws NullPointerException here. setPid does not re-run
		// setfund, so the flag keeps the value from construction.
		setfund(Pid);
	}

	public String getPid() {
		return Pid;
	}

	public void setPid(String pid) {
		this.Pid = pid;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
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
		// pid "101767368" with page 2 gives pid=101767368&appId=3&pc=20&pn=2&st=1&ct=0. The page
		// number goes into pn.
		if(Pid.contains("101767368")){
			param.append(Pid_TAG).append("=").append(this.Pid).append("&appId=3").append("&")
			.append("pc=20").append("&").append(O_TAG).append("=")
			.append(this.page).append("&").append("st=1&ct=0");
		}else{
			param.append(Pid_TAG).append("=").append(this.Pid).append("&appId=3").append("&")
			.append("pc=20").append("&").append(O_TAG).append("=")
			.append(this.page).append("&").append("st=1&ct=0");
		}
		
		return param.toString();
	}

	public Object getData() throws Exception {
		return Utility.toUTFStr(tempData);
	}
	private void setfund(String _pid){
		if(Pid.contains("101767368")){
			super.setIsFundNews(true);
		}else{
			super.setIsFundNews(false);
		}
	}
}
