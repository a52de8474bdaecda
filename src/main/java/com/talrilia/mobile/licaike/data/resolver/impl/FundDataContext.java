/*
 * Holds one fund's code, name and type, its latest net values and growth rates as the reply's
 * text, plus paging numbers and a selection flag. FundDataParseUtil creates one per <data> element
 * with the request's ID and fills it tag by tag; FundComparator reads the value and rate getters
 * to sort a list.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * One fund: its code, name and type, and the latest values of the fund lists.
 */
public class FundDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the int constructor and never changed after; the no-argument constructor leaves
	 * it 0.
	 */
	private int requestID;
	private String fundcode;//基金代码
	private String fundname;//基金名称
	/**
	 * Defaults to 0; FundDataParseUtil sets it only when the fundtype text is all digits, so an
	 * absent or non-numeric type also reads 0, the same as a type sent as 0.
	 */
	private int fundType;//基金类型
	/**
	 * Values are stored as sent, for example "1.0230" or "-2.15%"; FundComparator strips one
	 * trailing % and parses, so "--" or an empty value sorts after every number in either
	 * direction.
	 */
	private String unitValue;//单位净值
	private String totalValue;//累计净值
	private String dayGrowthRate;//日增长率
	private String weekGrowthRate;//周增长率
	private String monthGrowthRate;//月增长率
	private String seasonGrowthRate;//季增长率
	private String yearsGrowthRate;//今年以来增长率
	/**
	 * myriaProfit and sevenProfitRate are FundComparator sort types 12 and 13; the other rate
	 * columns map to 4 through 8.
	 */
	private String myriaProfit;//万份收益
	private String sevenProfitRate;//七日年化收益率
	/**
	 * Filled from the enddate tag of the reply, not from a tag named time.
	 */
	private String time;//净值日期
	/**
	 * Filled from the Buy tag, pledgeOK from Fixinvest; both read null when the tag is absent, so
	 * test with "1".equals(...) rather than calling equals on the field.
	 */
	private String buyOK;//可申购, "1" = yes
	private String pledgeOK;//可定投, "1" = yes
	/**
	 * total, pageCount and index are not set by FundDataParseUtil, so a parsed fund reads 0 in
	 * each until a caller fills them.
	 */
	private int total;//列表总数
	private int pageCount;//总页数
	private int index;//在整个列表中的行号
	/**
	 * FundDataParseUtil never sets it, so a freshly parsed fund reads false.
	 */
	private boolean shou;//已选中(自选)

	public FundDataContext() {
	}

	public FundDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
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
	public int getFundType() {
		return fundType;
	}
	public void setFundType(int fundType) {
		this.fundType = fundType;
	}
	public String getUnitValue() {
		return unitValue;
	}
	public void setUnitValue(String unitValue) {
		this.unitValue = unitValue;
	}
	public String getTotalValue() {
		return totalValue;
	}
	public void setTotalValue(String totalValue) {
		this.totalValue = totalValue;
	}
	public String getDayGrowthRate() {
		return dayGrowthRate;
	}
	public void setDayGrowthRate(String dayGrowthRate) {
		this.dayGrowthRate = dayGrowthRate;
	}
	public String getWeekGrowthRate() {
		return weekGrowthRate;
	}
	public void setWeekGrowthRate(String weekGrowthRate) {
		this.weekGrowthRate = weekGrowthRate;
	}
	public String getMonthGrowthRate() {
		return monthGrowthRate;
	}
	public void setMonthGrowthRate(String monthGrowthRate) {
		this.monthGrowthRate = monthGrowthRate;
	}
	public String getSeasonGrowthRate() {
		return seasonGrowthRate;
	}
	public void setSeasonGrowthRate(String seasonGrowthRate) {
		this.seasonGrowthRate = seasonGrowthRate;
	}
	public String getYearsGrowthRate() {
		return yearsGrowthRate;
	}
	public void setYearsGrowthRate(String yearsGrowthRate) {
		this.yearsGrowthRate = yearsGrowthRate;
	}
	public String getMyriaProfit() {
		return myriaProfit;
	}
	public void setMyriaProfit(String myriaProfit) {
		this.myriaProfit = myriaProfit;
	}
	public String getSevenProfitRate() {
		return sevenProfitRate;
	}
	public void setSevenProfitRate(String sevenProfitRate) {
		this.sevenProfitRate = sevenProfitRate;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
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
	public boolean isShou() {
		return shou;
	}
	public void setShou(boolean shou) {
		this.shou = shou;
	}
}
