/*
 * Wraps one stock quote reply as raw text, tagged with the id of the request it answers. That id
 * is fixed at construction.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 股票报价: the raw reply text.
 */
public class StockOfferDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String stockOffer;

	public StockOfferDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public void setStockOffer(String stockOffer) {
		this.stockOffer = stockOffer;
	}
}
