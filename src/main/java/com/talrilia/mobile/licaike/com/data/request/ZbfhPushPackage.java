/*
 * Registers a device and user for live-broadcast pushes with a GET query. The query holds
 * task=registeruser, the device id from Utility.DEVICEID, the device token, the online status, the
 * user id, the user name and pushalert=enabled. The constructor maps the int status to a word, and
 * getData decodes the reply as UTF-8 through CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

/**直播推送注册请求
 */
public class ZbfhPushPackage extends DataPackage {

	/**
	 * 设备token
	 */
	private static final String TAG_DEVICETOKEN = "devicetoken";
	/**
	 * 设备id
	 */
	private static final String TAG_DEVICEID = "deviceuid";
	/**
	 * 用户id
	 */
	private static final String TAG_USERID = "userid";
	/**
	 * 用户名
	 */
	private static final String TAG_USERNAME = "username";
	/**
	 * 用户在线状态
	 */
	private static final String TAG_STATUS = "status";
	/**
	 * 推送开关
	 */
	private static final String TAG_PUSHALERT = "pushalert";
	
	/**
	 * 设备token
	 */
	
	private String devicetoken;

	/**
	 * 用户id
	 */
	private String userid;

	/**
	 * 用户名
	 */
	private String username;

	/**
	 * 用户在线状态
	 */
	private String status;

	
	public ZbfhPushPackage(int requestID,String devicetoken,String userid,String username,int status){
		this.requestID=requestID;
		this.devicetoken=devicetoken;
		this.userid=userid;
		this.username=username;
		// Only 1 counts as online: 1 becomes "active", and any other value, such as 0 or -1,
		// becomes "offline".
		if(status==1){
			this.status="active";
		}else{
			this.status="offline";
		}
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
		// Values are appended without URL encoding. trim removes only the whitespace around the
		// whole string.
		param.append("task").append("=").append("registeruser").append("&").
		append(TAG_DEVICEID).append("=").append(Utility.DEVICEID).append("&").
		append(TAG_DEVICETOKEN).append("=").append(devicetoken).append("&").
		append(TAG_STATUS).append("=").append(status).append("&").
		append(TAG_USERID).append("=").append(userid).append("&").
		append(TAG_USERNAME).append("=").append(username).append("&").
		append(TAG_PUSHALERT).append("=").append("enabled");
		return param.toString().trim();
	}

	@Override
	public Object getData() throws Exception {
		//后台数据流使用的UTF-8端编码
		String s = CommonUtils.toUTF8Str(tempData);
		return s;
	}

}
