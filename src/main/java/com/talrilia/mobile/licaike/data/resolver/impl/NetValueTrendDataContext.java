/*
 * Holds one trading day's values for the trend, each kept as the reply's string, with the fund's
 * fee rates and trade flags carried on each point.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 净值走势的一个点(一个交易日), with the fund's fees and trade flags.
 */
public class NetValueTrendDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Fixed at construction; there is no setter.
	 */
	private int requestID;
	private String enddate;//净值日期
	/**
	 * Which meaning applies depends on the fund type, which this class does not record, so the
	 * caller must know it.
	 */
	private String unitnetvalue;//单位净值(货币基金: 万份收益)
	private String netvalue;//累计净值(货币基金: 七日年化)
	private String netastrate;//日收益率
	/**
	 * Both rates are strings; nothing here compares them or picks the lower one.
	 */
	private String subscribeFull;//申购费率(原价)
	private String subscribeRateLack;//申购费率(优惠)
	/**
	 * Compare against "1" as a string; the field stays null if its setter is never called.
	 */
	private String tradeBuy;//"1": 可购买
	private String tradePledge;//"1": 可定投

	public NetValueTrendDataContext(int requestID) {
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
	public String getUnitnetvalue() {
		return unitnetvalue;
	}
	public void setUnitnetvalue(String unitnetvalue) {
		this.unitnetvalue = unitnetvalue;
	}
	public String getNetvalue() {
		return netvalue;
	}
	public void setNetvalue(String netvalue) {
		this.netvalue = netvalue;
	}
	public String getNetastrate() {
		return netastrate;
	}
	public void setNetastrate(String netastrate) {
		this.netastrate = netastrate;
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
