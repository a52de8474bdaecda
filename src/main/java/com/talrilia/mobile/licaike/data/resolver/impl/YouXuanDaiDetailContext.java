/*
 * Holds the detail of one loan offer as plain serializable data: identity and title, type and
 * purpose, rate, period and unit, repayment method, purchase limits and steps, financing progress,
 * status and times, plus a code and message. Each field has its own getter and setter, with no
 * checks and no link between fields, so callers fill and read it one field at a time. Until set,
 * text fields are null and numeric fields are zero.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 *类说明:优选贷详情数据类
 */
public class YouXuanDaiDetailContext implements Serializable {

    /**
     * Kept fixed so that a serialized instance still reads back after compatible changes to the
     * fields; getSerialversionuid returns this same constant.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 宝转账标识
     */
    private String ginsengAwardFlag;

    public String getRiskManage() {
        return riskManage;
    }

    public void setRiskManage(String riskManage) {
        this.riskManage = riskManage;
    }

    /**
     * 宝转账描述
     */
    private String ginsengAwardRemark;
    /**
     * A text field with no default value, so getBidMerName returns null until the setter is
     * called; an empty string is never substituted.
     */
    private String bidMerName;

    private String riskManage;

    /**
     * 贷款用途
     */
    private String moneyPurpose;

    public String getMoneyPurpose() {
        return moneyPurpose;
    }

    public String getGinsengAwardRemark() {
        return ginsengAwardRemark;
    }

    public void setGinsengAwardRemark(String ginsengAwardRemark) {
        this.ginsengAwardRemark = ginsengAwardRemark;
    }

    public void setMoneyPurpose(String moneyPurpose) {
        this.moneyPurpose = moneyPurpose;
    }

    /**
     * Holds whole units as an int, unlike financingAmount and bidableAmount, which are double;
     * arithmetic that mixes them is done in double.
     */
    private int stepAmount;
    /**
     * Dates and times here (payBackDate, fullOrderTime, purchaseTime, currSysDateTime) are held as
     * unparsed text, so any comparison or formatting is left to the caller.
     */
    private String payBackDate;

    /**
     * 递增金额
     */
    public int getStepAmount() {
        return stepAmount;
    }

    public void setStepAmount(int stepAmount) {
        this.stepAmount = stepAmount;
    }

    /**
     * 借款还款日期
     */
    public String getPayBackDate() {
        return payBackDate;
    }

    public void setPayBackDate(String payBackDate) {
        this.payBackDate = payBackDate;
    }

    public String getBidMerName() {
        return bidMerName;
    }

    public void setBidMerName(String bidMerName) {
        this.bidMerName = bidMerName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFullOrderTime() {
        return fullOrderTime;
    }

    public void setFullOrderTime(String fullOrderTime) {
        this.fullOrderTime = fullOrderTime;
    }

    private String fullOrderTime;
    /**
     * 贷款状态
     */
    private String status;

    /**
     * status=PANUP 表示拍满
     * status=OPEN 表示拍卖中
     */
    private String result;

    /**
     * Returns result as stored; it is not derived from status, which has its own field and setter,
     * so the two can disagree.
     */
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Plain reply fields that are set and read as given; nothing here interprets the code.
     */
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 贷款id
     */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 贷款类型   信用，抵押
     */
    private String loanType;

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    /**
     * 年化收益率
     */
    private double annualRevenue;

    public double getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(double annualRevenue) {
        this.annualRevenue = annualRevenue;
    }


    /**
     * 理财周期
     */
    private int loanPeriod;

    /**
     * The period is a bare number whose unit lives separately in loanPeriodUnit, so the two must
     * be read together.
     */
    public int getLoanPeriod() {
        return loanPeriod;
    }

    public void setLoanPeriod(int loanPeriod) {
        this.loanPeriod = loanPeriod;
    }

    /**
     * 周期单位
     */
    private String loanPeriodUnit;

    public String getLoanPeriodUnit() {
        return loanPeriodUnit;
    }

    public void setLoanPeriodUnit(String loanPeriodUnit) {
        this.loanPeriodUnit = loanPeriodUnit;
    }

    /**
     * 还款方式
     */
    private String repaymentMethod;

    public String getRepaymentMethod() {
        return repaymentMethod;
    }

    public void setRepaymentMethod(String repaymentMethod) {
        this.repaymentMethod = repaymentMethod;
    }

    private int minAmount;

    /**
     * minAmount and maxAmount are stored independently; nothing keeps minAmount at or below
     * maxAmount.
     */
    public int getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

    private int maxAmount;

    /**
     * #详情列表可购买金额
     */
    public int getMaxAmount() {
        return maxAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    private double financingAmount;
    /**
     * Kept as text rather than a number, so callers must parse it before doing sums with
     * financingAmount.
     */
    private String soldPercent;
    private String projectDesc;

    /**
     * #总计需要的金额
     */
    public double getFinancingAmount() {
        return financingAmount;
    }

    public void setFinancingAmount(double financingAmount) {
        this.financingAmount = financingAmount;
    }

    /**
     * #已投资百分比
     */
    public String getSoldPercent() {
        return soldPercent;
    }

    public void setSoldPercent(String soldPercent) {
        this.soldPercent = soldPercent;
    }

    /**
     * 项目描述
     */
    public String getProjectDesc() {
        return projectDesc;
    }

    public void setProjectDesc(String projectDesc) {
        this.projectDesc = projectDesc;
    }


    /**
     * Static accessor for the serialization constant; it does not depend on any instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 当前系统时间
     */
    private String currSysDateTime;

    public String getCurrSysDateTime() {
        return currSysDateTime;
    }

    public void setCurrSysDateTime(String currSysDateTime) {
        this.currSysDateTime = currSysDateTime;
    }

    private String purchaseTime;

    /**
     * 首次可购时间
     */
    public String getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(String purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    /**
     * 投标人数
     */
    private int biderCount;

    /**
     * Defaults to 0, which cannot be told apart from an explicitly set count of zero.
     */
    public int getBiderCount() {
        return biderCount;
    }

    public void setBiderCount(int biderCount) {
        this.biderCount = biderCount;
    }

    /**
     * 可买份数
     */
    private double bidableAmount;

    /**
     * 描述
     */
    private String description;

    public double getBidableAmount() {
        return bidableAmount;
    }

    public void setBidableAmount(double bidableAmount) {
        this.bidableAmount = bidableAmount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private double hsbOffset;

    /**
     * Defaults to 0.0 until set; no range is checked.
     */
    public double getHsbOffset() {
        return hsbOffset;
    }

    public void setHsbOffset(double hsbOffset) {
        this.hsbOffset = hsbOffset;
    }

    /**
     * The flag and ginsengAwardRemark are set by separate setters, so nothing ensures that a
     * remark accompanies a flag.
     */
    public String getGinsengAwardFlag() {
        return ginsengAwardFlag;
    }

    public void setGinsengAwardFlag(String ginsengAwardFlag) {
        this.ginsengAwardFlag = ginsengAwardFlag;
    }
}
