/*
 * Asks the server for a user id by sending the OS name and the device UA as "mos=...&ua=..." in a
 * GET query. Both values are read from Utility statics when getRequestData runs, and the reply is
 * decoded as UTF-8 through CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * 获取用户ID请求协议包
 */

public class UserIDRequestPackage extends DataPackage {
	
	/**操作系统*/
	public static final String MOS_TAG = "mos";
	/**应用的UA*/
	public static final String UA_TAG = "ua";
	
	public UserIDRequestPackage(int requestID) {
		this.requestID = requestID;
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
		StringBuffer param = new StringBuffer();
		param.append(MOS_TAG).append("=").append(Utility.OS)
		.append("&").append(UA_TAG).append("=").append(Utility.DEVICE);
		return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		//后台数据流使用的UTF-8端编码
		return CommonUtils.toUTF8Str(tempData);
	}
}
