/*
 * Builds a URL-encoded POST body carrying a feedback message, the user's uid and account name, and
 * device and app details, and returns the reply bytes as a UTF-8 string. It sends the same fields
 * as FeedBackLeaveMessage plus uid and account, but always sends area as an empty value instead of
 * Utility.area.
 */
package com.talrilia.mobile.licaike.com.data.request;

import android.os.Build;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackOnlinePackge extends DataPackage {

	private static final long serialVersionUID = 1L;

	private static final String QUSETION_TAG = "questionType";
	private static final String CONTENT_TAG = "content";
	private static final String UID_TAG = "uid";
	private static final String ACOUNT_TAG = "account";
	private static final String EMAIL_TAG = "email";
	private static final String DEVICEID_TAG = "deviceId";
	private static final String PRODUCTID_TAG = "productId";
	private static final String VERSIONNAME_TAG = "versionName";
	private static final String DEVICE_TAG = "device";
	private static final String OS_TAG = "os";
	private static final String NETWORKTYPE_TAG = "networkType";
	private static final String CHANNEL_TAG = "channel";
	private static final String AREA_TAG = "area";
	private static final String IP_TAG = "ip";

	private String questionType;
	private String content;
	private String uid;
	private String uName;
	private String email;

	public FeedBackOnlinePackge(int requestID, String content, String email,
			String questionType, String uid, String uName) {
		this.requestID = requestID;
		this.content = content;
		this.email = email;
		this.questionType = questionType;
		this.uid = uid;
		this.uName = uName;

	}

	public int headerSize() {
		return 0;
	}

	public String getRequestMethod() {
		return "POST";
	}

	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		try {
			// Order is questionType, content, uid, account, deviceId, email, productId,
			// versionName, device, os, networkType, channel, area, ip. questionType, content and
			// uName must be non-null, because URLEncoder.encode throws on null; uid is appended
			// raw. The email conditional has type String, so a null email is appended by
			// StringBuffer as the text null, giving email=null rather than an exception.
			param.append(QUSETION_TAG).append("=")
					.append(URLEncoder.encode(questionType, "UTF-8"))
					.append("&").append(CONTENT_TAG).append("=")
					.append(URLEncoder.encode(content, "UTF-8")).append("&")
					.append(UID_TAG).append("=").append(uid).append("&")
					.append(ACOUNT_TAG).append("=")
					.append(URLEncoder.encode(uName, "UTF-8")).append("&")
					.append(DEVICEID_TAG).append("=").append(Utility.DEVICEID)
					.append("&").append(EMAIL_TAG).append("=")
					.append(email == null ? null : URLEncoder.encode(email, "UTF-8"))
					.append("&").append(PRODUCTID_TAG).append("=")
					.append(Utility.PRODUCTID).append("&").append(VERSIONNAME_TAG)
					.append("=").append(Utility.VERSIONNAME).append("&")
					.append(DEVICE_TAG).append("=").append(Utility.DEVICE).append("&")
					.append(OS_TAG).append("=").append(Build.VERSION.RELEASE)
					.append("&").append(NETWORKTYPE_TAG).append("=")
					.append(Utility.netWorkType).append("&").append(CHANNEL_TAG)
					.append("=").append(Utility.CHANNEL)
					.append("&").append(AREA_TAG).append("=").append("")
					.append("&").append(IP_TAG).append("=").append(Utility.ip);

		} catch (UnsupportedEncodingException e) {
			// Not reached in practice, because UTF-8 support is required on every Java platform.
			e.printStackTrace();
		}
		return param.toString();
	}

	public Object getData() throws Exception {
		return CommonUtils.toUTF8Str(tempData);
	}
}
