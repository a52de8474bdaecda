/*
 * Carries the reply of a bank-card query: the result and message, the holder's id number and name,
 * and the list of Card entries.
 */
package com.talrilia.mobile.licaike.bean;

import java.util.ArrayList;

/**
 * 银行卡查询结果: the account holder and the cards; no cards leaves the list null.
 */
public class CardMsg {

	private String result;
	private String msg;
	private String idNo;//证件号
	private String usrName;//户名
	private ArrayList<Card> usrBankLists;

	/**
	 * result and msg have setters only, so they can be filled but not read back through this
	 * class.
	 */
	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getIdNo() {
		return idNo;
	}
	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}
	public String getUsrName() {
		return usrName;
	}
	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}
	/**
	 * Returns the held list itself, so a caller's changes show in this object.
	 */
	public ArrayList<Card> getUsrBankLists() {
		return usrBankLists;
	}
	public void setUsrBankLists(ArrayList<Card> usrBankLists) {
		this.usrBankLists = usrBankLists;
	}
}
