/*
 * Holds one bank card of the user: bank code and name, the per-day and per-transaction limits, a
 * gate id and the card number, each with a plain getter and setter.
 */
package com.talrilia.mobile.licaike.bean;

/**
 * 银行卡.
 */
public class Card {

	private String bankCode;
	private String bankName;
	private String dailyLimit;//单日限额
	private String onceLimit;//单笔限额
	private String gateId;
	private String openAcctId;//卡号

	public String getBankCode() {
		return bankCode;
	}
	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getDailyLimit() {
		return dailyLimit;
	}
	/**
	 * Limits are stored as text, so any numeric use must parse them; nothing here checks for null
	 * or non-numeric values.
	 */
	public void setDailyLimit(String dailyLimit) {
		this.dailyLimit = dailyLimit;
	}
	public String getOnceLimit() {
		return onceLimit;
	}
	public void setOnceLimit(String onceLimit) {
		this.onceLimit = onceLimit;
	}
	public String getGateId() {
		return gateId;
	}
	public void setGateId(String gateId) {
		this.gateId = gateId;
	}
	public String getOpenAcctId() {
		return openAcctId;
	}
	public void setOpenAcctId(String openAcctId) {
		this.openAcctId = openAcctId;
	}
}
