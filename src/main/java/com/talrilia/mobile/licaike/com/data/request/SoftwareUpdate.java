/*
 * Asks for version information by sending the product id as "pid=<Utility.PRODUCTID>" in a GET
 * query, and decodes the reply as UTF-8.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * 版本信息
 *
 */
public class SoftwareUpdate extends DataPackage {
	/**
	 * 产品号
	 */
	private static final String PID_TAG = "pid";

	public SoftwareUpdate(int requestID) {
		this.requestID = requestID;
		// After the parent constructor has run, this package alone sets the inherited COMPARTA to
		// "$|" and COMPARTB to an empty string.
		COMPARTA = "$|";
		COMPARTB = "";
	}

	@Override
	public Object getData() throws Exception {
		return CommonUtils.toUTF8Str(tempData);
	}

	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		param.append(PID_TAG).append("=")
				.append(Utility.PRODUCTID);
		
		return param.toString();
	}

	@Override
	public String getRequestMethod() {
		return "GET";
	}

	@Override
	public int headerSize() {
		return 0;
	}

}
