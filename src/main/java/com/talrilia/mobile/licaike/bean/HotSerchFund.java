/*
 * Describes one fund from the hot-search list: code, name, type, its order and the three-month
 * rise rate.
 */
package com.talrilia.mobile.licaike.bean;

/**
 * 热门搜索基金.
 */
public class HotSerchFund {

	private String fundcode;
	private String fundname;
	private String fundtype;
	private int fundorders;
	private String month3riserate;//近三月涨幅

	public String getFundcode() {
		return fundcode;
	}
	public void setFundcode(String fundcode) {
		this.fundcode = fundcode;
	}
	public String getFundname() {
		return fundname;
	}
	public void setFundname(String fundname) {
		this.fundname = fundname;
	}
	public String getFundtype() {
		return fundtype;
	}
	public void setFundtype(String fundtype) {
		this.fundtype = fundtype;
	}
	/**
	 * The order can only be set here; there is no getter for it.
	 */
	public void setFundorders(int fundorders) {
		this.fundorders = fundorders;
	}
	public String getMonth3riserate() {
		return month3riserate;
	}
	/**
	 * The rise rate is kept as text, not as a number.
	 */
	public void setMonth3riserate(String month3riserate) {
		this.month3riserate = month3riserate;
	}
}
