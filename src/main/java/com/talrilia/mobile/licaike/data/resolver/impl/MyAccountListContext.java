/*
 * Holds one holding in the account list as plain strings plus a dividend flag. Nothing here parses
 * or computes, so rates, amounts and shares keep the format the reply had. Unlike the other
 * contexts it does not implement Serializable, so it can't be passed as a Serializable extra.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

/**
 * 我的账户列表中的一只基金.
 */
public class MyAccountListContext {

	private String fundName;
	private String fundCode;
	private String fundValue;
	private String fundDayEarnRate;//日收益率
	private String principal;//本金
	private String marketValue;//市值
	/**
	 * The field and both of its accessors use the spelling totlaIncome.
	 */
	private String totlaIncome;//累计收益
	/**
	 * Nothing here computes this from principal or totlaIncome; it is stored as given.
	 */
	private String totalIncomeRate;
	/**
	 * Both share counts are strings, and nothing here checks that sellPortio stays at or below
	 * holdPortio.
	 */
	private String holdPortio;//持有份额
	private String sellPortio;//可卖份额
	private String cashCutMelon;//现金分红
	/**
	 * Defaults to false and is set on its own, not derived from cashCutMelon, so the two can
	 * disagree.
	 */
	private boolean haveMelon;//有分红

	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
	}
	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public String getFundValue() {
		return fundValue;
	}
	public void setFundValue(String fundValue) {
		this.fundValue = fundValue;
	}
	public String getFundDayEarnRate() {
		return fundDayEarnRate;
	}
	public void setFundDayEarnRate(String fundDayEarnRate) {
		this.fundDayEarnRate = fundDayEarnRate;
	}
	public String getPrincipal() {
		return principal;
	}
	public void setPrincipal(String principal) {
		this.principal = principal;
	}
	public String getMarketValue() {
		return marketValue;
	}
	public void setMarketValue(String marketValue) {
		this.marketValue = marketValue;
	}
	public String getTotlaIncome() {
		return totlaIncome;
	}
	public void setTotlaIncome(String totlaIncome) {
		this.totlaIncome = totlaIncome;
	}
	public String getTotalIncomeRate() {
		return totalIncomeRate;
	}
	public void setTotalIncomeRate(String totalIncomeRate) {
		this.totalIncomeRate = totalIncomeRate;
	}
	public String getHoldPortio() {
		return holdPortio;
	}
	public void setHoldPortio(String holdPortio) {
		this.holdPortio = holdPortio;
	}
	public String getSellPortio() {
		return sellPortio;
	}
	public void setSellPortio(String sellPortio) {
		this.sellPortio = sellPortio;
	}
	public String getCashCutMelon() {
		return cashCutMelon;
	}
	public void setCashCutMelon(String cashCutMelon) {
		this.cashCutMelon = cashCutMelon;
	}
	public boolean isHaveMelon() {
		return haveMelon;
	}
	public void setHaveMelon(boolean haveMelon) {
		this.haveMelon = haveMelon;
	}
}
