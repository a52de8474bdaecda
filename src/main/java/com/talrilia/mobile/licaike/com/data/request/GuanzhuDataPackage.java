/*
 * Builds a signed HTTPS POST form body that asks for a page of items for one customer, and returns
 * the reply as a UTF-8 string. The constructor sets every value. getRequestData joins the values
 * into key=value pairs and appends verifyCode. verifyCode is an MD5 digest that getMD5Value
 * computes over the same values, a fixed prefix and getCurrentDate().
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/**
 * 关注产品列表数据包
 * 
 */
public class GuanzhuDataPackage  extends DataPackage{

	private static final long serialVersionUID = 1L;
	private String transType;
	private String TRANSTYPE = "transType";
	private String VERIFYCODE = "verifyCode";
	private String REQTYPE ="reqType";
	private String reqType; 
	private String CUSTID="custId";
	private String MERLD="merId";
	private String merId;
	private String LIMITSIZE="limitSize"; 
	private int limitSize;  
	private String STARTINDEX="startIndex";
	private int startIndex;
	private String custId; 
	
	/**
	 * The ints are written in decimal, so limitSize 20 and startIndex 40 become
	 * limitSize=20&startIndex=40 in the query and limitSize:20;startIndex:40 in the digest.
	 */
	public GuanzhuDataPackage(int requestID,String transType,String merId,String reqType,int limitSize,int startIndex,String custId) {
		this.requestID = requestID;
		this.transType=transType;
		this.merId = merId;
		this.reqType = reqType;
		this.limitSize = limitSize;
		this.startIndex = startIndex;
		this.custId = custId;  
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
		// Values are appended without URL encoding, in the same order getMD5Value hashes them.
		StringBuffer param=new StringBuffer();
		param.append(TRANSTYPE).append("=").append(transType)
				.append("&").append(MERLD).append("=").append(merId)
				.append("&").append(REQTYPE).append("=").append(reqType)
				.append("&").append(CUSTID).append("=").append(custId)
				.append("&").append(LIMITSIZE).append("=").append(limitSize)
				.append("&").append(STARTINDEX).append("=").append(startIndex)
				.append("&").append(VERIFYCODE).append("=").append(getMD5Value());
		return param.toString();
	}
	
	@Override
	public Object getData() throws Exception{
		String str=CommonUtils.toUTF8Str(tempData);
		return str;
	}
	
	/**
	 * The labels, separators and field order are all part of the hashed text, so changing any of
	 * them changes verifyCode. The date part makes the code depend on when getRequestData runs.
	 */
	private String getMD5Value() {
		String before = "SIGN_SALT_A_PLACEHOLDER" 
				+ getCurrentDate() + "transType:" + transType + ";merId:"
				+ merId + ";reqType:" + reqType + ";custId:" + custId
				+ ";limitSize:" + limitSize + ";startIndex:" + startIndex;
		return Util.getMD5Value(before);
	}
}
