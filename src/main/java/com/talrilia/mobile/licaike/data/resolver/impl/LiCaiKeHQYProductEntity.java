/*
 * Holds one product record as a serializable bean of plain fields with getters and setters and no
 * logic. Text values start null and numeric ones start at 0.0. transMinAmt, yield, fundIncome and
 * currentIncomeTimes are doubles, while marketDate and isDefaultProd stay as raw, unchecked text.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

public class LiCaiKeHQYProductEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fundNameAbbr;
	private String fundType;
	private String shareType;
	private double transMinAmt;
	private String marketDate;
	
	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	/**
	 * isDefaultProd is a String, so callers compare its text rather than reading a boolean.
	 */
	public String getIsDefaultProd() {
		return isDefaultProd;
	}
	public void setIsDefaultProd(String isDefaultProd) {
		this.isDefaultProd = isDefaultProd;
	}
	public double getYield() {
		return yield;
	}
	public void setYield(double yield) {
		this.yield = yield;
	}
	public double getFundIncome() {
		return fundIncome;
	}
	public void setFundIncome(double fundIncome) {
		this.fundIncome = fundIncome;
	}
	public double getCurrentIncomeTimes() {
		return currentIncomeTimes;
	}
	public void setCurrentIncomeTimes(double currentIncomeTimes) {
		this.currentIncomeTimes = currentIncomeTimes;
	}
	/**
	 * These fields are declared below the accessors that use them; Java resolves fields regardless
	 * of their position, so the order has no effect.
	 */
	private String fundCode;
	private String isDefaultProd;
	private double yield;
	private double fundIncome;
	private double currentIncomeTimes;
	
	
	public String getFundNameAbbr() {
		return fundNameAbbr;
	}
	public void setFundNameAbbr(String fundNameAbbr) {
		this.fundNameAbbr = fundNameAbbr;
	}
	public String getFundType() {
		return fundType;
	}
	public void setFundType(String fundType) {
		this.fundType = fundType;
	}
	public String getShareType() {
		return shareType;
	}
	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
	public double getTransMinAmt() {
		return transMinAmt;
	}
	public void setTransMinAmt(double transMinAmt) {
		this.transMinAmt = transMinAmt;
	}
	public String getMarketDate() {
		return marketDate;
	}
	public void setMarketDate(String marketDate) {
		this.marketDate = marketDate;
	}
	
	/**
	 * Static accessor that returns the serialization ID constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
