package com.talrilia.mobile.licaike.activity.basic;

/**
 * What a screen asks for when it requests a package from DataResolveInterface.
 */
public class ActivityRequestContext {

	private int requestID;

	public int getRequestID() {
		return requestID;
	}
}
