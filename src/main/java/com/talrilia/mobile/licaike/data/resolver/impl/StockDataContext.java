package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * One row of a quote reply: its comma-separated columns, read by column number (3 code, 4 name,
 * 5 price, 6 change, 7 change %).
 */
public class StockDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String[] attributes;
	private int total;//列表总数, -1: 未知

	public StockDataContext(int requestID, String[] attributes) {
		this.requestID = requestID;
		this.attributes = attributes;
	}

	public int getRequestID() {
		return requestID;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	/** The column id of the row; null when the row is shorter. */
	public String getAttributeByID(int id) {
		if (id < 0 || id >= attributes.length) {
			return null;
		}
		return attributes[id];
	}
}
