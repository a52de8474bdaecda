/*
 * Holds one fund's grade row as GradeDataContextParseUtil fills it. The per-fund values come from
 * that fund's own elements, while total and pageCount are copied from the reply header into every
 * row of a page. Except for the three int counters, each value stays the string the reply gave.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 基金评级列表中的一只基金.
 */
public class GradeDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the constructor and there is no setter, so a row keeps the request it was built
	 * for.
	 */
	private int requestID;
	private String code;//基金代码
	private String name;//基金名称
	private String unitnetvalue;//单位净值
	private String rank3y;//三年评级
	private String rank5y;//五年评级
	private String totalreturn;//总回报
	private String risk3yswing;//三年波动幅度
	/**
	 * The parser reads each rank field from the element of the same name.
	 */
	private String risk3yswingrank;
	private String risk3yfactor;//三年风险系数
	private String risk3yfactorrank;
	private String sharp3y;//三年夏普比率
	private String sharp3yrank;
	/**
	 * Filled from the reply's "Buy" element and compared as a string, since nothing here converts
	 * it; pledgeOK is filled from "Fixinvest".
	 */
	private String buyOK;//"1": 可购买
	private String pledgeOK;//"1": 可定投
	/**
	 * Stays 0 when the reply's Total is missing or not all digits, because the parser assigns it
	 * only after that check; pageCount follows the same rule.
	 */
	private int total;//列表总数
	private int pageCount;//总页数
	/**
	 * Zero-based place across pages: the parser starts at (page - 1) * 30 and adds one per row, so
	 * the third row of page 2 gets 30 + 2 = 32.
	 */
	private int index;//在整个列表中的行号

	public GradeDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUnitnetvalue() {
		return unitnetvalue;
	}
	public void setUnitnetvalue(String unitnetvalue) {
		this.unitnetvalue = unitnetvalue;
	}
	public String getRank3y() {
		return rank3y;
	}
	public void setRank3y(String rank3y) {
		this.rank3y = rank3y;
	}
	public String getRank5y() {
		return rank5y;
	}
	public void setRank5y(String rank5y) {
		this.rank5y = rank5y;
	}
	public String getTotalreturn() {
		return totalreturn;
	}
	public void setTotalreturn(String totalreturn) {
		this.totalreturn = totalreturn;
	}
	public String getRisk3yswing() {
		return risk3yswing;
	}
	public void setRisk3yswing(String risk3yswing) {
		this.risk3yswing = risk3yswing;
	}
	public String getRisk3yswingrank() {
		return risk3yswingrank;
	}
	public void setRisk3yswingrank(String risk3yswingrank) {
		this.risk3yswingrank = risk3yswingrank;
	}
	public String getRisk3yfactor() {
		return risk3yfactor;
	}
	public void setRisk3yfactor(String risk3yfactor) {
		this.risk3yfactor = risk3yfactor;
	}
	public String getRisk3yfactorrank() {
		return risk3yfactorrank;
	}
	public void setRisk3yfactorrank(String risk3yfactorrank) {
		this.risk3yfactorrank = risk3yfactorrank;
	}
	public String getSharp3y() {
		return sharp3y;
	}
	public void setSharp3y(String sharp3y) {
		this.sharp3y = sharp3y;
	}
	public String getSharp3yrank() {
		return sharp3yrank;
	}
	public void setSharp3yrank(String sharp3yrank) {
		this.sharp3yrank = sharp3yrank;
	}
	public String getBuyOK() {
		return buyOK;
	}
	public void setBuyOK(String buyOK) {
		this.buyOK = buyOK;
	}
	public String getPledgeOK() {
		return pledgeOK;
	}
	public void setPledgeOK(String pledgeOK) {
		this.pledgeOK = pledgeOK;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
}
