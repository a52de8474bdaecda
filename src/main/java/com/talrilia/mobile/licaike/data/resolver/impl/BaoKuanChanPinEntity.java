/*
 * Serializable holder of one product, filled field by field through setters. Titles, texts, dates
 * and times are strings, the two bounds of the expected annual yield are doubles and status is an
 * int. The class converts nothing and checks nothing between fields, so every value reads back
 * exactly as it was set.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 宝款产品.
 */
public class BaoKuanChanPinEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;//标题
	private String id;
	private String loanType;
	private String description;//描述
	/**
	 * Both bounds read 0.0 until set, and the class does not keep lower at or below upper, so a
	 * display of the range must not assume that order.
	 */
	private double annualRevenueUpper;//预期年化收益率上限
	private double annualRevenueLower;//预期年化收益率下限
	/**
	 * Milliseconds held as text, like purchaseTime; compare the two only after parsing, for
	 * example with Long.parseLong, since text order puts "999" after "1000".
	 */
	private String currSysDateTime;//当前系统时间(毫秒)
	private String purchaseTime;//购买时间(毫秒)
	/**
	 * An int, so it reads 0 when never set, and a caller cannot tell that from a status of 0
	 * actually sent.
	 */
	private int status;
	private String issue;//期数
	/**
	 * Text form of the yield, separate from the two numeric bounds; setting any one of the three
	 * leaves the others as they were.
	 */
	private String annualRevenue;//年化收益率
	/**
	 * A string status kept apart from the int status above; each has its own setter and neither is
	 * derived from the other.
	 */
	private String bidStatus;
	private String createTime;
	private String style;
	private String orderType;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public double getAnnualRevenueUpper() {
		return annualRevenueUpper;
	}
	public void setAnnualRevenueUpper(double annualRevenueUpper) {
		this.annualRevenueUpper = annualRevenueUpper;
	}
	public double getAnnualRevenueLower() {
		return annualRevenueLower;
	}
	public void setAnnualRevenueLower(double annualRevenueLower) {
		this.annualRevenueLower = annualRevenueLower;
	}
	public String getCurrSysDateTime() {
		return currSysDateTime;
	}
	public void setCurrSysDateTime(String currSysDateTime) {
		this.currSysDateTime = currSysDateTime;
	}
	public String getPurchaseTime() {
		return purchaseTime;
	}
	public void setPurchaseTime(String purchaseTime) {
		this.purchaseTime = purchaseTime;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getIssue() {
		return issue;
	}
	public void setIssue(String issue) {
		this.issue = issue;
	}
	public String getAnnualRevenue() {
		return annualRevenue;
	}
	public void setAnnualRevenue(String annualRevenue) {
		this.annualRevenue = annualRevenue;
	}
	public String getBidStatus() {
		return bidStatus;
	}
	public void setBidStatus(String bidStatus) {
		this.bidStatus = bidStatus;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
}
