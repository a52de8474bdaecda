/*
 * Holds the recommended and hot fund reply: a status and a message, which have setters only, and
 * the fund list, which can be read back.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 理财课推荐及热门基金列表.
 */
public class LiCaiKeRecommandAndHotFundListContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String msg;
	/**
	 * Null until set; the getter returns the stored list itself.
	 */
	private ArrayList<LiCaiKeRecommandAndHotFund> recommandAndHotFunds;

	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ArrayList<LiCaiKeRecommandAndHotFund> getRecommandAndHotFunds() {
		return recommandAndHotFunds;
	}
	public void setRecommandAndHotFunds(ArrayList<LiCaiKeRecommandAndHotFund> recommandAndHotFunds) {
		this.recommandAndHotFunds = recommandAndHotFunds;
	}
}
