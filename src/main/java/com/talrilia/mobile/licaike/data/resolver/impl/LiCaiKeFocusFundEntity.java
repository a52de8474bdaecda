/*
 * Describes one followed fund. Code, name and type can be read back, while the fee, rate, pinyin
 * abbreviation, share type and purchase limits have setters only.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 关注的基金. The purchase limits are numbers here.
 */
public class LiCaiKeFocusFundEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fundCode;//基金代码
	private String fundName;//基金名称
	private String fundType;
	private String rateFee;//申购费率
	private String lckRate;
	private String fundPinyinShort;//基金拼音缩写
	private String shareType;
	/**
	 * Both limits are doubles that default to 0.0, so an unset limit can't be told from a real
	 * zero.
	 */
	private double minBuyAmt;//最低申购金额
	private double maxBuyAmt;//最高申购金额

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
	public void setRateFee(String rateFee) {
		this.rateFee = rateFee;
	}
	public void setLckRate(String lckRate) {
		this.lckRate = lckRate;
	}
	public void setFundPinyinShort(String fundPinyinShort) {
		this.fundPinyinShort = fundPinyinShort;
	}
	public void setShareType(String shareType) {
		this.shareType = shareType;
	}
	public void setMinBuyAmt(double minBuyAmt) {
		this.minBuyAmt = minBuyAmt;
	}
	public void setMaxBuyAmt(double maxBuyAmt) {
		this.maxBuyAmt = maxBuyAmt;
	}
}
