/*
 * Holds one recommended or hot fund as three strings (code, type and short name), each with a
 * getter and a setter.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 推荐或热门基金.
 */
public class LiCaiKeRecommandAndHotFund implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fundCode;//基金代码
	/**
	 * Kept as the reply's string; nothing here checks it against known fund types.
	 */
	private String fundType;
	private String fundNameAbbr;//基金简称

	public String getFundCode() {
		return fundCode;
	}
	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}
	public String getFundType() {
		return fundType;
	}
	public void setFundType(String fundType) {
		this.fundType = fundType;
	}
	public String getFundNameAbbr() {
		return fundNameAbbr;
	}
	public void setFundNameAbbr(String fundNameAbbr) {
		this.fundNameAbbr = fundNameAbbr;
	}
}
