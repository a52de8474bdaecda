/*
 * Carries the outcome of one feedback submission: requestID is fixed by the constructor so a reply
 * can be matched to its request, and the result string stays null until set.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 反馈提交结果: the raw reply, or "failed" when it is empty.
 */
public class FeedbackDataContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private int requestID;
	private String feedBackResult;

	public FeedbackDataContext(int requestID) {
		this.requestID = requestID;
	}

	public int getRequestID() {
		return requestID;
	}
	public String getFeedBackResult() {
		return feedBackResult;
	}
	public void setFeedBackResult(String feedBackResult) {
		this.feedBackResult = feedBackResult;
	}
}
