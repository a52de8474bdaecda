/*
 * Holds a login reply: a status, a message, and the session key and customer id.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 理财课登录结果. The reply's msg is kept as message.
 */
public class LiCaiKeUserLoginContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	/**
	 * Can be set but not read back; only result, sessionKey and custId have getters.
	 */
	private String message;
	private String sessionKey;
	private String custId;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public String getCustId() {
		return custId;
	}
	public void setCustId(String custId) {
		this.custId = custId;
	}
}
