/*
 * Builds a POST body with the message content, product ID, version name, device, device ID, OS and
 * email, in that order, and returns the reply bytes as a UTF-8 string. Only content and email are
 * encoded.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedbackPackage extends DataPackage {

	private static final String		CONTENT_TAG				= "content";
	private static final String		PID_TAG					= "pid";
	private static final String		EMAIL_TAG				= "email";
	private static final String		VERSION_TAG				= "versionName";
	private static final String		DEVICEID_TAG			= "deviceId";
	private static final String		DEVICE_TAG				= "device";
	private static final String		OS_TAG					= "os";

	private String					content;
	private String					email;

	public FeedbackPackage(int requestID, String content, String email) {
		this.requestID = requestID;
		this.content = content;
		this.email = email;
	}

	public String getRequestMethod() {
		return "POST";
	}

	@Override
	public int headerSize() {
		return 0;
	}

	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		// Unlike the other feedback packages, OS comes from Utility.OS rather than
		// Build.VERSION.RELEASE, and the product ID goes under the pid key.
		param.append(CONTENT_TAG).append("=").append(encode(content)).append("&").append(PID_TAG).append("=")
				.append(Utility.PRODUCTID).append("&").append(VERSION_TAG).append("=").append(Utility.VERSIONNAME)
				.append("&").append(DEVICE_TAG).append("=").append(Utility.DEVICE).append("&").append(DEVICEID_TAG)
				.append("=").append(Utility.DEVICEID).append("&").append(OS_TAG).append("=").append(Utility.OS).append("&")
				.append(EMAIL_TAG).append("=").append(encode(email));
		return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		return CommonUtils.toUTF8Str(tempData);
	}

	/**
	 * String.valueOf turns a null value into the text null before encoding, so a null content or
	 * email is sent as content=null instead of throwing. If encoding ever failed, the value would
	 * be returned unencoded.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

}
