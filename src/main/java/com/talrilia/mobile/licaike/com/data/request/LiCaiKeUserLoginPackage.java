/*
 * Builds the POST login request: transaction type, login name, login type, password, merchant id
 * and request type, followed by an MD5 verify code. getRequestData calls getMD5Value last. That
 * method hashes a salt, getCurrentDate() and the same six values, stores the result in verifyCode
 * and returns it, so each build signs the current field values. The reply is decoded through
 * CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/**
 * @Class LiCaiKeUserLoginPackage
 * @Description  用户登录请求类
 */

public class LiCaiKeUserLoginPackage extends DataPackage {
		private static final long serialVersionUID = 1L;
	    private String TRANSTYPE = "transType";
	    private String VERIFYCODE = "verifyCode";
	    private String LOGINNAME = "loginName";
	    private String LOGINTYPE = "loginType";
	    private String LOGINPASSWORD = "loginPassword";
	    private String MERLD = "merId";
	    private String REQTYPE = "reqType";
	    private String transType;
	    private String loginName;
	    private String loginType;
	    private String loginPassword;
	    private String merId;
	    private String reqType;
	    private String verifyCode;
	    /**
	     * The values are stored here and later appended exactly as given, with no URL encoding. A
	     * null argument becomes the text null in both the query and the hashed text.
	     */
	    public LiCaiKeUserLoginPackage(int reqId,String transType,String loginName,String loginType,String loginPassword,String merId,String reqType){
	    	
	    	this.requestID=reqId;
	    	this.transType=transType;
	    	this.loginName=loginName;
	    	this.loginType=loginType;
	    	this.loginPassword=loginPassword;
	    	this.merId=merId;
	    	this.reqType=reqType;
	    }
		public int headerSize() {
			
			return 0;
		}

		public String getRequestMethod() {
			return "POST";
		}

		public String getRequestData() {
			StringBuffer param = new StringBuffer();
	        // The query order is transType, loginName, loginType, loginPassword, merId, reqType,
	        // then verifyCode. verifyCode is computed at the moment it is appended.
	        param.append(TRANSTYPE).append("=").append(transType).append("&")
	        .append(LOGINNAME).append("=").append(loginName).append("&")
	        .append(LOGINTYPE).append("=").append(loginType).append("&")
	        .append(LOGINPASSWORD).append("=").append(loginPassword).append("&")
	        .append(MERLD).append("=").append(merId).append("&")
	        .append(REQTYPE).append("=").append(reqType).append("&")
	        .append(VERIFYCODE).append("=").append(getMD5Value());
	        return param.toString();
		}
		private String getMD5Value(){
			// After the salt and date, the hashed text uses key:value pairs separated by
			// semicolons, in the same order as the query. Altering any label, separator or order
			// changes the digest.
			String verifyStr="VERIFY_SALT_PLACEHOLDER"+getCurrentDate()+"transType:"+transType+";loginName:"+loginName+";loginType:"+loginType+";loginPassword:"+loginPassword+";merId:"+merId+";reqType:"+reqType;
			verifyCode=Util.getMD5Value(verifyStr);
			return verifyCode;
		}
		public Object getData() throws Exception {
			String data = CommonUtils.toUTF8Str(tempData);  
			return data;
		}
}
