/*
 * Holds the outcome of adding or removing a 自选 entry, tagged with the request that asked for it.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 自选添加或删除结果 (JSON "success" and "message").
 */
public class MyGoodsManageDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	/**
	 * Defaults to 0 until setState runs, so an unset state reads the same as 失败.
	 */
	private int state;//1 成功, 0 失败
	private String message;//提示信息

	public MyGoodsManageDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
