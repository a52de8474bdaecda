/*
 * Builds the GET query for a login statistics report and returns the reply as text. The
 * constructor fixes the log state and customer id. The device id and app id are read from Utility
 * statics each time getRequestData runs, so they reflect whatever those fields hold when the query
 * is built.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * @Class LiCaiKeLoginAnalysisDataPackge
 * @Description  登录统计请求类
 */

public class LiCaiKeLoginAnalysisDataPackge extends DataPackage {
	public final static String PRODID_TAG = "proid";
	public final static String ICID_TAG = "icid";
	public final static String LOGSTATE_TAG = "logstate";
	public final static String CUSTID_TAG = "custid";
	public final static String DEVICEID_TAG = "deviceid";
	public final static String APPID_TAG = "appid";
	private String logstate;
	private String custId;
	
	/**
	 * Both strings are stored as given. A null value later appears as the text null in the query,
	 * because StringBuffer.append writes a null string that way.
	 */
	public LiCaiKeLoginAnalysisDataPackge(int requestID ,String custid ,String logsta) {
		this.requestID = requestID;
		this.custId = custid;
		this.logstate = logsta;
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
		String keycode = com.talrilia.mobile.licaike.util.Utility.USERKEY;
		if(CommonUtils.isNull(keycode)){
			keycode = com.talrilia.mobile.licaike.util.Utility.DEVICEID;
		}
		// Produces proid=10007&icid=...&logstate=L&custid=C&deviceid=D&appid=P. With logsta "1"
		// and custid "c9", the middle reads logstate=1&custid=c9. No value is URL-encoded.
		param.append(PRODID_TAG).append("=").append("10007")
				.append("&").append(ICID_TAG).append("=").append("YOUR_ICID")
				.append("&").append(LOGSTATE_TAG).append("=").append(this.logstate)
				.append("&").append(CUSTID_TAG).append("=").append(this.custId)
				.append("&").append(DEVICEID_TAG).append("=").append(com.talrilia.mobile.licaike.util.Utility.DEVICEID)
				.append("&").append(APPID_TAG).append("=").append(com.talrilia.mobile.licaike.util.Utility.PRODUCTID)
				;
		return param.toString();
	}

	/**
	 * Decodes the stored response bytes through CommonUtils.toUTF8Str and returns the resulting
	 * string.
	 */
	public Object getData() throws Exception {
		byte[] bytes = tempData;
		String ss = CommonUtils.toUTF8Str(bytes);
		return ss;
	}


}
