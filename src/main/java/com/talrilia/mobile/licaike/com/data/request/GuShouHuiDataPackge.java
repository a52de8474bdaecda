/*
 * Builds an HTTPS POST form body with transType, custId, sessionKey, merId, reqType, knowChannel
 * and marketId, then a verifyCode, and returns the response as a UTF-8 string. The verifyCode is
 * an MD5 digest of a fixed prefix, the current date and the stored field values.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

public class GuShouHuiDataPackge extends DataPackage {
	private static final long serialVersionUID = 1;
	
	public GuShouHuiDataPackge(int reqstId, String transType, String knowChannel, String marketId, String reqType, String custId, String sessionKey, String merId) {
		this.transType = transType;
		this.knowChannel = knowChannel;
		this.marketId = marketId;
		this.reqType = reqType;
		this.custId = custId;
		this.sessionKey = sessionKey;
		this.requestID = reqstId;
		this.merId = merId;
	}

	@Override
	public int headerSize() {
		return 0;
	}

	@Override
	public String getRequestMethod() {
		return "HTTPSPOST";
	}

	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		// The knowChannel and marketId sent in the body are the fixed literals shown, not the
		// constructor arguments, while getMD5Value hashes the stored knowChannel and marketId
		// fields. The two match only when the caller passes those same literals.
		param.append(TRANSTYPE).append("=").append(this.transType)
				 .append("&").append(CUSTID).append("=").append(this.custId)
				 .append("&").append(SESSIONKEY).append("=").append(this.sessionKey)
				 .append("&").append(MERID).append("=").append(this.merId)
				 .append("&").append(REQTYPE).append("=").append(this.reqType)
				 .append("&").append(KNOWCHANNEL).append("=").append("APP_LCK_ADR_KC").append("&")
						.append(MARKETID).append("=").append("APP_LCK_ADR_MI").append("&")
						.append(VERIFYCODE).append("=").append(getMD5Value());
		return param.toString();
	}
	
	/**
	 * Key order is transType, custId, sessionKey, merId, reqType, knowChannel, marketId. The date
	 * comes from getCurrentDate() at call time, so each getRequestData call recomputes the code.
	 */
	private String getMD5Value() {
		String key = "(app)2(H5)interface*lck" + getCurrentDate() + "transType:" + transType 
				+ ";custId:" + custId + ";sessionKey:" + sessionKey + ";merId:" + merId 
				+ ";reqType:" + reqType +";knowChannel:" + knowChannel + ";marketId:" + marketId;
		return Util.getMD5Value(key);
		
	}
	
	@Override
	public Object getData() throws Exception {
		String result = CommonUtils.toUTF8Str(tempData);
		return result;
	}
	
	private String custId;
	private String sessionKey;
	private String merId;
	private String transType;

	private String reqType;

	private String TRANSTYPE = "transType";
	private String KNOWCHANNEL = "knowChannel";
	private String MARKETID = "marketId";
	private String REQTYPE = "reqType";
	private String VERIFYCODE = "verifyCode";
	private String CUSTID = "custId";
	private String SESSIONKEY = "sessionKey";
	private String MERID = "merId";
	


}
