/*
 * Builds a POST request over HTTPS for the recommended and hot fund lists, signed with an MD5
 * verify code. getRequestData appends the four constructor values and then calls getMD5Value. That
 * method hashes a salt, getCurrentDate() and the same values, so the code is recomputed on every
 * build and changes whenever the current date does.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

public class LiCaiKeRecommandAndHotFundPackge extends DataPackage {
		private static final long serialVersionUID = 1L;

	    private String TRANSTYPE = "transType";
	    private String VERIFYCODE = "verifyCode";
	    private String MERLD = "merId";
	    private String REQTYPE = "reqType";
	    private String PAGENAME = "pageName";
	    private String transType;
	    private int limitSize;
	    private int startIndex;
	    private String merId;
	    private String reqType;
	    private String pageName;
	    private String verifyCode;
	    public LiCaiKeRecommandAndHotFundPackge(int reqId,String transType,String merId,String reqType,String pageName){
	    	this.requestID=reqId;
	    	this.transType=transType;
	    	this.merId=merId;
	    	this.reqType=reqType;
	    	this.pageName=pageName;
	    }
		public int headerSize() {
			
			return 0;
		}

		public String getRequestMethod() {
			return "HTTPSPOST";
		}

		public String getRequestData() {
			StringBuffer param = new StringBuffer();
	        // The order is transType, merId, reqType, pageName, then verifyCode. Values are
	        // appended raw, so a null becomes the text null in both the query and the digest.
	        param.append(TRANSTYPE).append("=").append(transType).append("&")
	        .append(MERLD).append("=").append(merId).append("&")
	        .append(REQTYPE).append("=").append(reqType).append("&")
	        .append(PAGENAME).append("=").append(pageName).append("&")
	        .append(VERIFYCODE).append("=").append(getMD5Value());
	        return param.toString();
		}
		private String getMD5Value(){
			// The hashed text is the salt, then the date string, then key:value pairs joined by
			// semicolons. Any change to this text, including field order or separators, produces a
			// different digest.
			String verifyStr="VERIFY_SALT_PLACEHOLDER"+getCurrentDate()+"transType:"+transType+";merId:"+merId+";reqType:"+reqType+";pageName:"+ pageName;
			// The result is also kept in verifyCode, which holds the digest from the latest build.
			verifyCode=Util.getMD5Value(verifyStr);
			return verifyCode;
		}
		public Object getData() throws Exception {
			String data = CommonUtils.toUTF8Str(tempData);
			
		       
			return data;
		}
}
