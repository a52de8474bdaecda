/*
 * Holds a balance query's status, message and code, plus the balance as the reply's string.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 宝款余额. depositAmount is set only when result is "S".
 */
public class LiCaiKeAccountBalanceContext implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Check this first: depositAmount is null until it is set, and msg and code can be set but not
	 * read back here.
	 */
	private String result;
	private String msg;
	private String code;
	private String depositAmount;//余额

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getDepositAmount() {
		return depositAmount;
	}
	public void setDepositAmount(String depositAmount) {
		this.depositAmount = depositAmount;
	}
}
