/*
 * Requests the new fund list with GET and returns the reply through CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * @ClassName: NewFundPackage
 * @Description: 新基金请求类
 */

public class NewFundPackage extends DataPackage {

	public NewFundPackage(int requestId) {
		this.requestID = requestId;
	}

	@Override
	public int headerSize() {
		return 0;
	}

	@Override
	public String getRequestMethod() {
		return "GET";
	}

	@Override
	public String getRequestData() {
		// Returns null rather than an empty string, since this request has no parameters of its
		// own.
		return null;
	}

	public Object getData() throws Exception {
		String s = CommonUtils.toUTF8Str(tempData);
		return s;
	}

}
