/*
 * Carries the result of an investment-total query: a status string, a message and a code, the
 * totals as doubles and a count as an int, and the usable balance kept as a string.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 投资债权总金额和收益; the amounts are set only when result is "S".
 */
public class GuShouHuiDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Check this before reading the amounts: unset doubles read 0.0 and the count reads 0, which
	 * can't be told apart from real zeros.
	 */
	private String result;
	/**
	 * msg and code have setters only; nothing here reads them back.
	 */
	private String msg;
	private String code;
	private double totalInterest;//累计收益
	private double receivableTotal;//待收总额
	private double receivableInterest;//应收利息合计
	private int waiteBackBidCnt;//待回款笔数
	private double receivablePrincipal;//待收本金
	/**
	 * Unlike the other amounts this one stays a string, so it must be parsed before any
	 * arithmetic.
	 */
	private String hsbUsableAmount;//可用余额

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
	public double getTotalInterest() {
		return totalInterest;
	}
	public void setTotalInterest(double totalInterest) {
		this.totalInterest = totalInterest;
	}
	public double getReceivableTotal() {
		return receivableTotal;
	}
	public void setReceivableTotal(double receivableTotal) {
		this.receivableTotal = receivableTotal;
	}
	public double getReceivableInterest() {
		return receivableInterest;
	}
	public void setReceivableInterest(double receivableInterest) {
		this.receivableInterest = receivableInterest;
	}
	public int getWaiteBackBidCnt() {
		return waiteBackBidCnt;
	}
	public void setWaiteBackBidCnt(int waiteBackBidCnt) {
		this.waiteBackBidCnt = waiteBackBidCnt;
	}
	public double getReceivablePrincipal() {
		return receivablePrincipal;
	}
	public void setReceivablePrincipal(double receivablePrincipal) {
		this.receivablePrincipal = receivablePrincipal;
	}
	public String getHsbUsableAmount() {
		return hsbUsableAmount;
	}
	public void setHsbUsableAmount(String hsbUsableAmount) {
		this.hsbUsableAmount = hsbUsableAmount;
	}
}
