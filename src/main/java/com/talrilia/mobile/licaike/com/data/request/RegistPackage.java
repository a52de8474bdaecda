/*
 * Collects registration fields and turns them into a GET query of username, password, email and
 * mobile, in that fixed order. Each value is URL-encoded as GBK, and getData decodes the response
 * bytes with Utility.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户注册
 */
public class RegistPackage extends DataPackage {
	/** 用户名 */
	private String userName;
	/** 用户密码 */
	private String userPsw;
	/** 用户邮箱 */
	private String userMail;
	/** 用户手机号 */
	private String userMobile;

	/**
	 * 用户名
	 */
	private static final String USER_NAME_TAG = "username";
	/**
	 * 用户密码
	 */
	private static final String PASSWORD_TAG = "password";
	/**
	 * 用户邮箱
	 */
	private static final String EMAIL_TAG = "email";
	
	/**
	 * 用户手机号
	 */
	private static final String MOBILE_TAG = "mobile";


	/**
	 * 用户名注册构造方法
	 * 
	 * @param requestID
	 * @param name
	 * @param psw
	 * @param mail
	 * @param phone
	 */
	public RegistPackage(int requestID, String name, String psw, String mail,
                         String phone) {

		this.requestID = requestID;
		this.userName = name;
		this.userPsw = psw;
		this.userMail = mail;
		this.userMobile = phone;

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
		// The user name is encoded and stored back into userName. The other three fields go
		// through encodeParam, which leaves their fields unchanged.
		StringBuffer sb = new StringBuffer();
		try {
			userName = URLEncoder.encode(userName, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		sb.append(USER_NAME_TAG).append("=").append(userName)
				.append("&").append(PASSWORD_TAG)
				.append("=").append(encodeParam(userPsw)).append("&")
				.append(EMAIL_TAG).append("=").append(encodeParam(userMail))
				.append("&").append(MOBILE_TAG)
				.append("=").append(encodeParam(userMobile));
		// trim strips only leading and trailing whitespace. The encoded pieces hold no spaces,
		// because URLEncoder turns a space into "+".
		return sb.toString().trim();

	}

	/**
	 * A null value is returned unchanged, so a missing field shows up as "null" in the query. If
	 * GBK is unsupported, the method prints the stack trace and returns the raw value.
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return value;
		}
		try {
			return URLEncoder.encode(value, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

	@Override
	public Object getData() throws Exception {
		return Utility.toUTF8Str(tempData);
	}

}
