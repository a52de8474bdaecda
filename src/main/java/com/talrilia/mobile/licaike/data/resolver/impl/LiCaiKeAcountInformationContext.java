/*
 * Holds one user's account summary as a serializable set of plain fields with getters and setters
 * and no logic between them. Amount fields are doubles that stay at 0.0 when never set, and text
 * fields, including the two date fields, stay null. Nothing here checks values, so any figure or
 * date string a caller stores is returned unchanged.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

public class LiCaiKeAcountInformationContext implements Serializable {

	/**
	 * With a fixed serialVersionUID, streams written before fields were added still read back, and
	 * any field missing from such a stream comes back as 0.0 or null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Money amounts are binary doubles, so sums of them can show rounding; for example, 0.1 + 0.2
	 * gives 0.30000000000000004 rather than 0.3.
	 */
	private double preDayProfit;//昨日收益
	private double profitePerWeek;//近七日收益
	private double fundOnConfirmAssets;//基金在途资产
	/** 用户当日基金待确认资产及变动收益*/
	private double totalOnConfirmAssets;
	private double currentFundOnlineAssets;// 当日基金在线资产
	private double fundAssert;// 基金资产
	/**
	 * Dates are kept as raw strings with no format enforced, so readers get back exactly the text
	 * that was set.
	 */
	private String preDayFundDate;//时间
	private String preDayProfitDate;//时间
	private double preDayFundAssetsProfile;// 前日基金在线资产

	/**
	 * result and msg are free text set by callers, and nothing in this class interprets them.
	 */
	private String result;
	private String msg;
	private String usrName;// 用户名呢称
	private String riskType;// 风险类型
	private double totalCapital;// 累计投入基金金额
	private double fundAssertProfit;// 基金资产收益
	private double totalLoss;// 保本定期资产收益
	private double fixFundAssets; //保本定期资产
	private double fixFundOnlineAssets; //定存宝在线资产
	private double fixFundEstimate_Profit; //保本定期资产预估收益
	private double currentFundAssert; // 活期宝资产
	private double currentFundEstimate_Profit; // 活期宝预估收益
	private double currentFundUnpayProfit; //活期宝待付收益
	
	/**
	 * Each getter returns the field as last set. Each setter overwrites it with no range or sign
	 * check, so negative amounts pass through as given.
	 */
	public double getPreDayProfit() {
		return preDayProfit;
	}
	public void setPreDayProfit(double preDayProfit) {
		this.preDayProfit = preDayProfit;
	}
	
	public double getProfitePerWeek() {
		return profitePerWeek;
	}
	public void setProfitePerWeek(double profitePerWeek) {
		this.profitePerWeek = profitePerWeek;
	}
	
	public double getCurrentFundOnlineAssets() {
		return currentFundOnlineAssets;
	}
	public void setCurrentFundOnlineAssets(double currentFundOnlineAssets) {
		this.currentFundOnlineAssets = currentFundOnlineAssets;
	}
	public double getFundOnConfirmAssets() {
		return fundOnConfirmAssets;
	}
	public void setFundOnConfirmAssets(double fundOnConfirmAssets) {
		this.fundOnConfirmAssets = fundOnConfirmAssets;
	}
	public double getPreDayFundAssetsProfile() {
		return preDayFundAssetsProfile;
	}
	public void setPreDayFundAssetsProfile(double preDayFundAssetsProfile) {
		this.preDayFundAssetsProfile = preDayFundAssetsProfile;
	}
	
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}


	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUsrName() {
		return usrName;
	}

	public void setUsrName(String usrName) {
		this.usrName = usrName;
	}

	public String getRiskType() {
		return riskType;
	}

	public void setRiskType(String riskType) {
		this.riskType = riskType;
	}

	public double getTotalCapital() {
		return totalCapital;
	}

	public void setTotalCapital(double totalCapital) {
		this.totalCapital = totalCapital;
	}

	public double getTotalLoss() {
		return totalLoss;
	}

	public void setTotalLoss(double totalLoss) {
		this.totalLoss = totalLoss;
	}

	public double getFixFundAssets() {
		return fixFundAssets;
	}

	public void setFixFundAssets(double fixFundAssets) {
		this.fixFundAssets = fixFundAssets;
	}

	public double getFixFundEstimate_Profit() {
		return fixFundEstimate_Profit;
	}

	public void setFixFundEstimate_Profit(double fixFundEstimate_Profit) {
		this.fixFundEstimate_Profit = fixFundEstimate_Profit;
	}

	public double getCurrentFundAssert() {
		return currentFundAssert;
	}

	public void setCurrentFundAssert(double currentFundAssert) {
		this.currentFundAssert = currentFundAssert;
	}

	public double getCurrentFundEstimate_Profit() {
		return currentFundEstimate_Profit;
	}

	public void setCurrentFundEstimate_Profit(double currentFundEstimate_Profit) {
		this.currentFundEstimate_Profit = currentFundEstimate_Profit;
	}

	public double getCurrentFundUnpayProfit() {
		return currentFundUnpayProfit;
	}

	public void setCurrentFundUnpayProfit(double currentFundUnpayProfit) {
		this.currentFundUnpayProfit = currentFundUnpayProfit;
	}

	public double getFundAssert() {
		return fundAssert;
	}

	public void setFundAssert(double fundAssert) {
		this.fundAssert = fundAssert;
	}

	public double getFundAssertProfit() {
		return fundAssertProfit;
	}

	public void setFundAssertProfit(double fundAssertProfit) {
		this.fundAssertProfit = fundAssertProfit;
	}

	/**
	 * Static accessor for the serialization ID; it returns the constant 1 and plays no part in
	 * serialization itself.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public double getTotalOnConfirmAssets() {
		return totalOnConfirmAssets;
	}
	public void setTotalOnConfirmAssets(double totalOnConfirmAssets) {
		this.totalOnConfirmAssets = totalOnConfirmAssets;
	}
	public double getFixFundOnlineAssets() {
		return fixFundOnlineAssets;
	}
	public void setFixFundOnlineAssets(double fixFundOnlineAssets) {
		this.fixFundOnlineAssets = fixFundOnlineAssets;
	}
	/**
	 * preDayProfitDate and preDayFundDate are separate fields, and setting one leaves the other
	 * unchanged.
	 */
	public String getPreDayProfitDate() {
		return preDayProfitDate;
	}
	public void setPreDayProfitDate(String preDayProfitDate) {
		this.preDayProfitDate = preDayProfitDate;
	}
	public String getPreDayFundDate() {
		return preDayFundDate;
	}
	public void setPreDayFundDate(String preDayFundDate) {
		this.preDayFundDate = preDayFundDate;
	} 
	

}
