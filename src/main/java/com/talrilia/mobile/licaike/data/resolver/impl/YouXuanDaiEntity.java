/*
 * One loan product row of the product list. It inherits fundTag from NomalFundProducts, where 4
 * means loan, but the tag is not set here and stays 0 unless the builder sets it. The fields are
 * plain values with no checks, and maxAmount has a setter but no getter.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 优选贷产品 (fund tag 4).
 */
public class YouXuanDaiEntity extends NomalFundProducts implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;//标题
	private String id;
	private String loanType;
	private double annualRevenue;//年化收益率
	/**
	 * A bare number whose meaning depends on loanPeriodUnit.
	 */
	private int loanPeriod;//期限
	private String loanPeriodUnit;//期限单位
	/**
	 * minAmount and maxAmount bound one purchase. Nothing here checks that minAmount is at most
	 * maxAmount.
	 */
	private int minAmount;//单笔最小购买金额
	private int maxAmount;//单笔最大购买金额
	/**
	 * Sale progress is kept as the text received, not as a number.
	 */
	private String soldPercent;//销售进度
	private String status;
	/**
	 * -1.0 marks that there is no offset. A field that is never set is 0.0, which is not that
	 * marker, so whoever builds an entry with no offset must set -1.0 explicitly.
	 */
	private double hsbOffset;//-1.0: 无
	private String ginsengAwardFlag;//宝转账标识
	private String ginsengAwardRemark;//宝转账描述
	private String description;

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
	public String getLoanType() {
		return loanType;
	}
	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}
	public double getAnnualRevenue() {
		return annualRevenue;
	}
	public void setAnnualRevenue(double annualRevenue) {
		this.annualRevenue = annualRevenue;
	}
	public int getLoanPeriod() {
		return loanPeriod;
	}
	public void setLoanPeriod(int loanPeriod) {
		this.loanPeriod = loanPeriod;
	}
	public String getLoanPeriodUnit() {
		return loanPeriodUnit;
	}
	public void setLoanPeriodUnit(String loanPeriodUnit) {
		this.loanPeriodUnit = loanPeriodUnit;
	}
	public int getMinAmount() {
		return minAmount;
	}
	public void setMinAmount(int minAmount) {
		this.minAmount = minAmount;
	}
	public void setMaxAmount(int maxAmount) {
		this.maxAmount = maxAmount;
	}
	public String getSoldPercent() {
		return soldPercent;
	}
	public void setSoldPercent(String soldPercent) {
		this.soldPercent = soldPercent;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public double getHsbOffset() {
		return hsbOffset;
	}
	public void setHsbOffset(double hsbOffset) {
		this.hsbOffset = hsbOffset;
	}
	public String getGinsengAwardFlag() {
		return ginsengAwardFlag;
	}
	public void setGinsengAwardFlag(String ginsengAwardFlag) {
		this.ginsengAwardFlag = ginsengAwardFlag;
	}
	public String getGinsengAwardRemark() {
		return ginsengAwardRemark;
	}
	public void setGinsengAwardRemark(String ginsengAwardRemark) {
		this.ginsengAwardRemark = ginsengAwardRemark;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
