/*
 * Builds the GET request for the funds a customer follows. It sends the inherited knowChannel
 * value, which the constructor sets to a fixed string, together with custId. The reply is returned
 * through CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.DebugLog;

/**
 * @ClassName: MyLikeFundDataPackage
 * @Description: 关注基金请求类
 */

public class MyLikeFundDataPackage extends DataPackage {

	private String USERTAG = "custId";
	private String KNOWCHANNEL = "knowChannel";
	private String userId ;
	
	public MyLikeFundDataPackage(int requestId,String userId) {
		this.requestID = requestId;
		DebugLog.i("tags","===requestId=="+requestId);
		this.userId = userId;
		// Overwrites the inherited knowChannel on each construction, so every instance sends
		// knowChannel=APP_LCK_ADR_KC.
		knowChannel = "APP_LCK_ADR_KC";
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
		// For userId "u1", the query is knowChannel=APP_LCK_ADR_KC&custId=u1. Neither value is
		// URL-encoded.
		param.append(KNOWCHANNEL).append("=").append(knowChannel)
		.append("&")
		.append(USERTAG).append("=").append(userId)
		;
		return param.toString();
	}

	public Object getData() throws Exception {
		return CommonUtils.toUTF8Str(tempData);
	}
}
