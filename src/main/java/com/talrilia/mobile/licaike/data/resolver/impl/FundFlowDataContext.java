package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * One row of the fund flow list: its columns in reply order.
 */
public class FundFlowDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String[] attributes;

	public FundFlowDataContext(int requestID, String[] attributes) {
		this.requestID = requestID;
		this.attributes = attributes;
	}
}
