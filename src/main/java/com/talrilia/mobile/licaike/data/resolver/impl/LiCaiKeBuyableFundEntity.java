/*
 * Holds one fund as returned by a search, as a serializable extension of NomalFundProducts with
 * getters and setters and no logic. Every value is kept as a String, including amounts, rates and
 * flags, so callers parse numbers themselves and an unset value comes back as null. The fund tag
 * lives in the inherited fundTag field, which the two overrides at the end read and write
 * directly.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

public class LiCaiKeBuyableFundEntity extends NomalFundProducts implements Serializable{

	/**
	 * 搜索出来的商场基金实体类
	 */

	private static final long serialVersionUID = 1L;

	private String fundCode;//基金代码
	private String fundName;//基金名称
	private String fundType;
	private String shareType;
	private String rateFee;// 申购费率
	private String lckRate;//风险等级
	private String fundPinyinShort;//基金拼音缩写
	private String isHot;
	private String isRcmd;
	/**
	 * minBuyAmt and maxBuyAmt are text, so compared as strings "100" sorts before "50"; they need
	 * parsing before any numeric comparison.
	 */
	private String minBuyAmt;//最低申购金额
	private String maxBuyAmt;//最高申购金额
	private String yearRiseRate;//近一年收益率
	/**
	 * riseType is stored as its text code; the codes in the comment are the only meanings given
	 * here, and nothing stops other values from being stored.
	 */
	private String riseType;// 1:固收类  2:货币类 3:开放式  4:投连险
	private String businflag; // 购买标识
	
	/**
	 * htRank and msRank are text as well, so a rank such as "10" compared as a string sorts before
	 * "9".
	 */
	private String htRank;
	/** 月收益排名*/
	private String msRank;
	
	
	
	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public String getFundName() {
		return fundName;
	}
	public void setFundName(String fundName) {
		this.fundName = fundName;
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
	public String getRateFee() {
		return rateFee;
	}
	public void setRateFee(String rateFee) {
		this.rateFee = rateFee;
	}
	public String getLckRate() {
		return lckRate;
	}
	public void setLckRate(String lckRate) {
		this.lckRate = lckRate;
	}
	public String getFundPinyinShort() {
		return fundPinyinShort;
	}
	public void setFundPinyinShort(String fundPinyinShort) {
		this.fundPinyinShort = fundPinyinShort;
	}
	public String getIsHot() {
		return isHot;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	public String getIsRcmd() {
		return isRcmd;
	}
	public void setIsRcmd(String isRcmd) {
		this.isRcmd = isRcmd;
	}
	public String getMinBuyAmt() {
		return minBuyAmt;
	}
	public void setMinBuyAmt(String minBuyAmt) {
		this.minBuyAmt = minBuyAmt;
	}
	public String getMaxBuyAmt() {
		return maxBuyAmt;
	}
	public void setMaxBuyAmt(String maxBuyAmt) {
		this.maxBuyAmt = maxBuyAmt;
	}
	public String getYearRiseRate() {
		return yearRiseRate;
	}
	public void setYearRiseRate(String yearRiseRate) {
		this.yearRiseRate = yearRiseRate;
	}
		
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getRiseType() {
		return riseType;
	}
	public void setRiseType(String riseType) {
		this.riseType = riseType;
	}
	public String getHtRank() {
		return htRank;
	}
	public void setHtRank(String htRank) {
		this.htRank = htRank;
	}
	public String getMsRank() {
		return msRank;
	}
	public void setMsRank(String msRank) {
		this.msRank = msRank;
	}
	public String getBusinflag() {
		return businflag;
	}
	public void setBusinflag(String businflag) {
		this.businflag = businflag;
	}
	
	/**
	 * Reads the inherited fundTag field directly rather than through the parent's accessor.
	 */
	@Override
	public int getFundTag(){
		return this.fundTag;
	}
	
	/**
	 * Writes the tag straight into the inherited fundTag field with no range check, so any int,
	 * including negatives, is kept.
	 */
	@Override
	public void setFundTag(int tag){
		this.fundTag = tag;
	}
	
}
