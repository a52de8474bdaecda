/*
 * Builds the GET login query with the user name and password URL-encoded as GBK, plus fixed refer
 * and fromhost values. The reply is decoded with Utility.toGBKStr. The raw, unencoded name and
 * password stay in the fields and are what the getters return.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @Class LoginPackage
 * @Description  用户登录请求类
 */

public class LoginPackage extends DataPackage {
	private final static String NAME_TAG = "username";
	private final static String PASSWORD_TAG = "password";
	private final static String REFER_TAG = "refer";
	private final static String REFER_VALUE = "mobileclient";
	private final static String FROM_TAG = "fromhost";
	private final static String FROM_VALUE = "HX_Mobile_";
	private String name;
	private String password;
	
	public LoginPackage(int requestId, String name, String password) {
		this.requestID = requestId;
		this.name = name;
		this.password = password;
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
        StringBuffer sb = new StringBuffer();
        // The raw values are the fallback: if GBK is unsupported, the exception is printed and the
        // unencoded strings are sent. A null name or password makes URLEncoder.encode throw
        // NullPointerException, which is not caught here.
        String encodeName = name;
        String encodePassword = password;
		try {
			// URLEncoder turns a space into + and other unreserved-unsafe characters into %XX
			// bytes of their GBK form, so "a b" becomes "a+b".
			encodeName = URLEncoder.encode(name, "GBK");
			encodePassword = URLEncoder.encode(password, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        sb.append(NAME_TAG).append("=").append(encodeName).append("&")
            .append(PASSWORD_TAG).append("=").append(encodePassword).append("&")
            .append(REFER_TAG).append("=").append(REFER_VALUE).append("&")
            .append(FROM_TAG).append("=").append(FROM_VALUE).append(Utility.PRODUCTID);
        return sb.toString();
	}

	public Object getData() throws Exception {
		return Utility.toGBKStr(tempData);
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}
	
}
