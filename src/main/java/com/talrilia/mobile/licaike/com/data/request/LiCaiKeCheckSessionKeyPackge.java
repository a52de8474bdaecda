/*
 * Builds a POST request asking whether a customer's session key is still valid, and returns the
 * whole reply body as a UTF-8 string. getRequestData joins the five constructor values as form
 * fields. It then appends a verifyCode hashed from them and today's date, so each call yields the
 * code for the day it is sent.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/**
 * @Class LiCaiKeCheckSessionKeyPackge
 * @Description  Checks whether a session key is still valid; the reply carries result, msg,
 * sessionKey and custId.
 */
public class LiCaiKeCheckSessionKeyPackge extends DataPackage {
		private static final long serialVersionUID = 1L;
	    private String TRANSTYPE = "transType";
	    private String VERIFYCODE = "verifyCode";
	    private String MERLD = "merId";
	    private String CUSTID = "custId";
	    private String SESSIONKEY = "sessionKey";
	    private String REQTYPE = "reqType";
	    private String transType;
	    private String merId;
	    private String custId;
	    private String sessionKey;
	    private String reqType;
	    /**
	     * reqId becomes requestID, the command id the transport reads from the base class.
	     */
	    public LiCaiKeCheckSessionKeyPackge(int reqId,String transType,String merId,String custId,String sessionKey,String reqType){
	    	this.requestID=reqId;
	    	this.transType=transType;
	    	this.merId=merId;
	    	this.custId=custId;
	    	this.sessionKey=sessionKey;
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
	        param.append(TRANSTYPE).append("=").append(transType).append("&")
	        .append(MERLD).append("=").append(merId).append("&")
	        .append(CUSTID).append("=").append(custId).append("&")
	        .append(SESSIONKEY).append("=").append(sessionKey).append("&")
	        .append(REQTYPE).append("=").append(reqType).append("&")
	        .append(VERIFYCODE).append("=").append(getMD5Value());
	        return param.toString();
		}
		private String getMD5Value(){
			// The fixed prefix, today's yyyyMMdd and the labelled fields are joined with no
			// separator after the date. For transType T, merId M, custId C, sessionKey S and
			// reqType R, the tail reads transType:T;merId:M;custId:C;sessionKey:S;reqType:R; a
			// null field appears as the text null.
			String verifyStr="VERIFY_SALT_PLACEHOLDER"+getCurrentDate()+"transType:"+transType+";merId:"+merId+";custId:"+custId+";sessionKey:"+sessionKey+";reqType:"+reqType;
			return Util.getMD5Value(verifyStr);
		}
		public Object getData() throws Exception {
			return CommonUtils.toUTF8Str(tempData);
		}
}
