package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 产品列表中的一项. fundTag: 1-3 section headers, 4 loan, 5 money fund, 6 stock fund.
 */
public class NomalFundProducts implements Serializable {

	private static final long serialVersionUID = 1L;

	public int fundTag;

	public int getFundTag() {
		return fundTag;
	}
	public void setFundTag(int fundTag) {
		this.fundTag = fundTag;
	}
}
