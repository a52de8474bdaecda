/*
 * Builds an HTTPS POST request for the current-account product list and returns the whole reply
 * body as a UTF-8 string. Its form fields are transType, merId and reqType, followed by a
 * verifyCode hashed from a fixed prefix, today's date and those three values.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/**
 * @Class LiCaiKeHQYProductPackge
 * @Description  Current-account (huoqi) products; the reply carries result, msg and prodList.
 */
public class LiCaiKeHQYProductPackge extends DataPackage {
		private static final long serialVersionUID = 1L;
	    private String TRANSTYPE = "transType";
	    private String VERIFYCODE = "verifyCode";
	    private String MERLD = "merId";
	    private String REQTYPE = "reqType";
	    private String transType;
	    private String merId;
	    private String reqType;
	    public LiCaiKeHQYProductPackge(int reqId,String transType,String merId,String reqType){
	    	this.requestID=reqId;
	    	this.transType=transType;
	    	this.merId=merId;
	    	this.reqType=reqType;
	    }
		public int headerSize() {
			return 0;
		}

		public String getRequestMethod() {
			return "HTTPSPOST";
		}

		public String getRequestData() {
			StringBuffer param = new StringBuffer();
	        param.append(TRANSTYPE).append("=").append(transType).append("&")
	        .append(MERLD).append("=").append(merId).append("&")
	        .append(REQTYPE).append("=").append(reqType).append("&")
	        .append(VERIFYCODE).append("=").append(getMD5Value());
	        return param.toString();
		}
		private String getMD5Value(){
			// Same pattern as the session-key check, but without custId and sessionKey. For T, M
			// and R, the tail after the date reads transType:T;merId:M;reqType:R, so the hash
			// changes when the date does.
			String verifyStr="VERIFY_SALT_PLACEHOLDER"+getCurrentDate()+"transType:"+transType+";merId:"+merId+";reqType:"+reqType;
			return Util.getMD5Value(verifyStr);
		}
		public Object getData() throws Exception {
			return CommonUtils.toUTF8Str(tempData);
		}
}
