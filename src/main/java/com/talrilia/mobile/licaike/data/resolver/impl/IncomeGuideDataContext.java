package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 收益指南: the fund's return over one period, beside the average of its kind and of all funds.
 */
public class IncomeGuideDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String period;//时段, eg: 近一月
	private String fundproceeds;//本基金收益
	private String sametypeproceeds;//同类基金平均收益
	private String allfundsproceeds;//全部基金平均收益

	public IncomeGuideDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getFundproceeds() {
		return fundproceeds;
	}
	public void setFundproceeds(String fundproceeds) {
		this.fundproceeds = fundproceeds;
	}
	public String getSametypeproceeds() {
		return sametypeproceeds;
	}
	public void setSametypeproceeds(String sametypeproceeds) {
		this.sametypeproceeds = sametypeproceeds;
	}
	public String getAllfundsproceeds() {
		return allfundsproceeds;
	}
	public void setAllfundsproceeds(String allfundsproceeds) {
		this.allfundsproceeds = allfundsproceeds;
	}
}
