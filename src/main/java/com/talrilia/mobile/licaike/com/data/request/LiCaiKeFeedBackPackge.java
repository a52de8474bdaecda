/*
 * Builds a signed HTTPS POST body that carries content with a contact address and the user's
 * custId, loginName and mobileno, and returns the reply as a UTF-8 string. transType, knowChannel
 * and marketId are fixed values. getMD5Value hashes a fixed prefix, getCurrentDate() and the
 * fields in the same order that getRequestData sends them.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 用户在理财客app上的反馈
 * 
 */
public class LiCaiKeFeedBackPackge extends DataPackage{

    private static final long serialVersionUID = 1L;  
    
    private String TRANSTYPE="transType";
    private String TRANSTYPE_VALUE="WX_402_APPFEEDBACK";//该接口的值是固定的
    private String CONTENT="content";
    private String content;
    private String CONTACTINFO="contactInfo";
    /**
     * Sent under the contactInfo key, both in the query and in the digest.
     */
    private String email;
    private String CUSTID="custId";
    private String custid;
    private String LOGINNAME="loginName";
    private String loginName;
    private String mobileno;
 
    
    public LiCaiKeFeedBackPackge(
            int requestID,
            String content,
            String email,
            String loginName,
            String custid,
            String mobileno
     ) {
        this.requestID=requestID;
        this.content=content;
        this.email=email;
        this.custid=custid;
        this.loginName=loginName;
        this.mobileno=mobileno;
    }
    
    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestMethod() {
        return "HTTPSPOST";
    }
    
	/**
	 * content and email enter the digest unencoded, while the query carries their encoded forms.
	 * For example, content "ok thanks" is sent as ok+thanks but hashed as ok thanks.
	 */
	private String getMD5Value() {
		String before = "SIGN_SALT_B_PLACEHOLDER"+getCurrentDate()+"transType:"+TRANSTYPE_VALUE+";knowChannel:"+"APP_LCK_ADR_KC"
				+";marketId:"+"APP_LCK_ADR_MI"+";custId:"+
				custid+";loginName:"+loginName+";mobileno:"+mobileno+ ";content:"
				+content+";contactInfo:"+email;
		return Util.getMD5Value(before);
	}

    
    @Override
    public String getRequestData() {
        StringBuffer param=new StringBuffer();
        // Only content and contactInfo are URL-encoded, while custId, loginName and mobileno are
        // appended raw. verifyCode is computed at this call, so it reflects the date when the body
        // is built.
        param.append(TRANSTYPE).append("=").append(TRANSTYPE_VALUE)
        .append("&").append("knowChannel").append("=").append("APP_LCK_ADR_KC")  
        .append("&").append("marketId").append("=").append("APP_LCK_ADR_MI") 
        .append("&").append("custId").append("=").append(custid)
        .append("&").append("loginName").append("=").append(loginName)
        .append("&").append("mobileno").append("=").append(mobileno)
        .append("&").append(CONTENT).append("=").append(encodeParam(content)) 
        .append("&").append(CONTACTINFO).append("=").append(encodeParam(email))   
        .append("&").append("verifyCode").append("=").append(getMD5Value()); 
    return param.toString();
    }

    /**
     * Unlike encodeKeyWord in the buyable-funds package, a null input stays null here.
     * StringBuffer.append writes it as the text null, matching the null that the digest's
     * concatenation produces.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
    
	@Override
	public Object getData() throws Exception{
		String str = CommonUtils.toUTF8Str(tempData);
		return str;
	}

}
