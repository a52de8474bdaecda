/*
 * One point of the intraday valuation chart, carrying the fund's fee texts and trade flags as
 * well. ImageUtil.baseValue takes the newest point and subtracts its change from its valuation
 * (mindata) to get the previous net value. For example, mindata 1.2345 and change "+0.0123" give
 * 1.2222.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 估值走势的一个点, with the fund's fees and trade flags.
 */
public class ValuationTrendDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String enddate;//时间
	private int state;//1: 开市(刷新)
	/**
	 * Has a setter but no getter. The chart derives the previous value from mindata and change
	 * instead.
	 */
	private float lastNetValue;//前一天净值
	private float mindata;//估值
	/**
	 * Read through ImageUtil.parseOrNaN, which drops a trailing % and gives NaN for text that is
	 * not a number. The chart then draws neither the base line nor the right-hand percent labels.
	 */
	private String change;//估值涨跌
	private String amplitude;//涨跌幅
	private String subscribeFull;//申购费率(原价)
	private String subscribeRateLack;//申购费率(优惠)
	private String tradeBuy;//"1": 可购买
	private String tradePledge;//"1": 可定投

	public ValuationTrendDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setLastNetValue(float lastNetValue) {
		this.lastNetValue = lastNetValue;
	}
	public float getMindata() {
		return mindata;
	}
	public void setMindata(float mindata) {
		this.mindata = mindata;
	}
	public String getChange() {
		return change;
	}
	public void setChange(String change) {
		this.change = change;
	}
	public String getAmplitude() {
		return amplitude;
	}
	public void setAmplitude(String amplitude) {
		this.amplitude = amplitude;
	}
	public String getSubscribeFull() {
		return subscribeFull;
	}
	public void setSubscribeFull(String subscribeFull) {
		this.subscribeFull = subscribeFull;
	}
	public String getSubscribeRateLack() {
		return subscribeRateLack;
	}
	public void setSubscribeRateLack(String subscribeRateLack) {
		this.subscribeRateLack = subscribeRateLack;
	}
	public String getTradeBuy() {
		return tradeBuy;
	}
	public void setTradeBuy(String tradeBuy) {
		this.tradeBuy = tradeBuy;
	}
	public String getTradePledge() {
		return tradePledge;
	}
	public void setTradePledge(String tradePledge) {
		this.tradePledge = tradePledge;
	}
}
