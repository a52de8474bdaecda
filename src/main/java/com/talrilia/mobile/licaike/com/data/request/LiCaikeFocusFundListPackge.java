/*
 * Builds a paged POST request for the customer's followed-fund list, signed with an MD5 verify
 * code. The two integer paging values, limitSize and startIndex, are appended in decimal both to
 * the query and to the hashed text. The query and the digest therefore always carry the same
 * numbers. The digest is returned without being stored in a field.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

public class LiCaikeFocusFundListPackge extends DataPackage {
	private static final long serialVersionUID = 1L;
    
    private String TRANSTYPE = "transType";
    private String LIMITSIZE = "limitSize";
    private String STARTINDEX = "startIndex";
    private String VERIFYCODE = "verifyCode";
    private String CUSTID = "custId";
    private String MERLD = "merId";
    private String REQTYPE = "reqType";
    private String transType;
    private int limitSize;
    private int startIndex;
    private String custId;
    private String merId;
    private String reqType;
    /**
     * limitSize and startIndex are kept as ints. For example, limitSize 10 and startIndex 20 are
     * sent as limitSize=10&startIndex=20.
     */
    public LiCaikeFocusFundListPackge(int reqId,String transType,int limitSize,int startIndex,String custId,String merId,String reqType){
    	this.requestID=reqId;
    	this.transType=transType;
    	this.limitSize=limitSize;
    	this.startIndex=startIndex;
    	this.custId=custId;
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
        // The query order is transType, merId, reqType, custId, limitSize, startIndex, then a
        // verifyCode computed at this moment.
        param.append(TRANSTYPE).append("=").append(transType).append("&")
        .append(MERLD).append("=").append(merId).append("&")
        .append(REQTYPE).append("=").append(reqType).append("&")
        .append(CUSTID).append("=").append(custId).append("&")
        .append(LIMITSIZE).append("=").append(limitSize).append("&")
        .append(STARTINDEX).append("=").append(startIndex).append("&")
        .append(VERIFYCODE).append("=").append(getMD5Value());
        return param.toString();
	}
	private String getMD5Value(){
		// The salt and getCurrentDate() come first, then labelled pairs in the query's order. With
		// limitSize 10, the text contains ;limitSize:10. Any change to labels or order changes the
		// digest.
		String verifyStr="VERIFY_SALT_PLACEHOLDER"+getCurrentDate()+"transType:"+transType+";merId:"+merId+";reqType:"+reqType+";custId:"+custId+";limitSize:"+limitSize+";startIndex:"+startIndex;
		return Util.getMD5Value(verifyStr);
	}
	public Object getData() throws Exception {
		String data = CommonUtils.toUTF8Str(tempData);
		
       
		return data;
	}
}
