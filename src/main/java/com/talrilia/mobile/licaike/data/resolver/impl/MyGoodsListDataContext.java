package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 自选列表中的一项: the server id and the code with its two-character market prefix.
 */
public class MyGoodsListDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String id;//服务器端id
	private String stockCode;//带市场前缀的代码, eg: of000001

	public MyGoodsListDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getStockCode() {
		return stockCode;
	}
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}
}
