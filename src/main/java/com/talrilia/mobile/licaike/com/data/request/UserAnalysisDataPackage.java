/*
 * Reports device and app details for usage analysis as a GET query. The query holds values kept as
 * statics in Utility (channel, OS, product id, version name, device UA, screen, user key, entry
 * point, device id and MAC) plus the switch value passed to the constructor. The keys are public
 * constants so other code can refer to them. The reply is decoded as UTF-8 through
 * CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * 用户数据分析协议包
 */

public class UserAnalysisDataPackage extends DataPackage {
	/** 渠道 */
	public static final String CHANNEL_TAG = "channel";
	/** 系统版本 */
	public static final String MOS_TAG = "mos";
	/** 平台号 */
	public static final String SOFTID_TAG = "softid";
	/** 版本号 */
	public static final String SOFTVER_TAG = "softver";
	/** app UA */
	public static final String UA_TAG = "ua";
	/** 手机分辨率 */
	public static final String SCREEN_TAG = "screen";
	/** 用户key */
	public static final String USERKEY_TAG = "userkey";
	/** 开关标志位 */
	public static final String SWITCH_TAG = "switch";
	/** 数据入口 */
	public static final String ENTER_TAG = "enter";
	/** 设备id */
	public static final String DEVICEID_TAG = "deviceid";
	/** 设备物理mac */
	public static final String DEVICEMAC_TAG = "devicemac";

	/**
	 * Sent as the "switch" parameter, and this class places no limit on its range.
	 */
	private int switchValue;

	public UserAnalysisDataPackage(int requestID, int switchValue) {
		this.requestID = requestID;
		this.switchValue = switchValue;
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
		String devID = "";
		String userkey = Utility.USERKEY;
		if (CommonUtils.isNull(userkey)) {
			devID = Utility.DEVICEID;
		}
		// The static values are read when getRequestData runs, not at construction. They are
		// appended without URL encoding in a fixed order that ends with devicemac, and a null
		// static appears as "null".
		param.append(CHANNEL_TAG).append("=").append(Utility.CHANNEL)
				.append("&").append(MOS_TAG).append("=")
				.append(Utility.OS)
				.append("&").append(SOFTID_TAG).append("=")
				.append(Utility.PRODUCTID).append("&")
				.append(SOFTVER_TAG).append("=")
				.append(Utility.VERSIONNAME).append("&")
				.append(UA_TAG).append("=").append(Utility.DEVICE)
				.append("&").append(SCREEN_TAG).append("=")
				.append(Utility.SCREEN).append("&").append(USERKEY_TAG).append("=")
				.append(Utility.USERKEY).append("&").append(SWITCH_TAG)
				.append("=").append(switchValue)
				.append("&").append(ENTER_TAG).append("=")
				.append(Utility.ENTER)
				.append("&").append(DEVICEID_TAG).append("=")
				.append(Utility.DEVICEID)
				.append("&").append(DEVICEMAC_TAG).append("=")
				.append(Utility.MACADD);
		return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		//后台数据流使用的UTF-8端编码
		return CommonUtils.toUTF8Str(tempData);
	}
}
