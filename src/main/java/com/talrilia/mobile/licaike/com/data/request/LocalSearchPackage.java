/*
 * Requests local search data for a given stock version with the GET query stockversion=V.
 * headerSize reports 1. getData returns whatever the inherited requestSplit produces, while
 * getStringData returns the same response bytes converted by CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

public class LocalSearchPackage extends DataPackage {

	private static final String VERSION_TAG = "stockversion";
	private String version;
	
	public LocalSearchPackage(int requestID, String version) {
		this.requestID = requestID;
		this.version = version;
	}
	
	@Override
	public int headerSize() {
		return 1;
	}

	@Override
	public String getRequestMethod() {
		return "GET";
	}

	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
        param.append(VERSION_TAG).append("=").append(version);
		return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		return requestSplit();
	}
	
	public String getStringData() throws Exception {
		byte[] bytes = tempData;
		String ss = CommonUtils.toUTF8Str(bytes);
		return ss;
	}

	public String getVersion() {
		return version;
	}

	/**
	 * The query is rebuilt on each getRequestData call, so a version set here is used by the next
	 * build.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

}
