/*
 * Carries the result of a software update check, tagged with the id of the request it answers. The
 * version name, version code and link have setters only.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 软件更新信息: version name, version code and download url.
 */
public class SoftwareUpdateDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String versionName;
	private String versionCode;
	private String softurl;

	/**
	 * The request id is fixed at construction and has no setter.
	 */
	public SoftwareUpdateDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public void setSofturl(String softurl) {
		this.softurl = softurl;
	}
}
