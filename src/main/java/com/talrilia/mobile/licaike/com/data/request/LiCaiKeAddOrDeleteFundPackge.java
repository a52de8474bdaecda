/*
 * Builds a signed form body that carries an opType and fund codes for a customer session, and
 * returns the reply as a UTF-8 string. getRequestData writes transType, merId, reqType, custId,
 * opType, sessionKey and fundCodes. It then appends a verifyCode that getMD5Value computes over
 * the same fields, in the same order, after a fixed prefix and getCurrentDate().
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

public class LiCaiKeAddOrDeleteFundPackge extends DataPackage{

    private static final long serialVersionUID = 1L;
    
    private String TRANSTYPE="transType";
    private String transType;
    private String CUSTID="custId";
    private String custId;
    private String OPTYPE="opType";
    private String opType;
    private String SESSIONKEY="sessionKey";
    private String sessionKey;
    private String FUNDCODE="fundCodes";
    private String fundCode;
    private String VERIFYCODE="verifyCode";
    private String verifyCode;
    private String REQTYPE="reqType";
    private String MERLD="merId";
    private String reqType;
    private String merId;
    
    /**
     * merId comes before reqType in the parameter list, and both are plain Strings. Swapped
     * arguments would still compile and send each value under the other's name.
     */
    public LiCaiKeAddOrDeleteFundPackge(int requestID,
                                        String transType,
                                        String custId,
                                        String opType,
                                        String sessionKey,
                                        String fundCode,
                                        String merId,
                                        String reqType){       
        this.requestID=requestID;
        this.transType=transType;
        this.custId=custId;
        this.opType=opType;
        this.sessionKey=sessionKey;
        this.fundCode=fundCode;
        this.reqType=reqType;
        this.merId=merId;
    }
    
    @Override
    public int headerSize() {
        return 0;
    }

    /**
     * Returns the plain POST token rather than the HTTPSPOST token that the other signed packages
     * in this document return.
     */
    @Override
    public String getRequestMethod() {
        return "POST";
    }

    @Override
    public String getRequestData() {
        StringBuffer param=new StringBuffer();
        // fundCode goes out under the plural key fundCodes and is appended raw, so any separators
        // inside it reach the server unencoded.
        param.append(TRANSTYPE).append("=").append(transType)
             .append("&").append(MERLD).append("=").append(merId)
             .append("&").append(REQTYPE).append("=").append(reqType)
             .append("&").append(CUSTID).append("=").append(custId)
             .append("&").append(OPTYPE).append("=").append(opType)
             .append("&").append(SESSIONKEY).append("=").append(sessionKey)
             .append("&").append(FUNDCODE).append("=").append(fundCode)
             .append("&").append(VERIFYCODE).append("=").append(getMD5Value());
        return param.toString();
    }

    @Override
    public Object getData() throws Exception {
        String str=CommonUtils.toUTF8Str(tempData);
        return str;
    } 
    
    /**
     * The digest also labels the fund value fundCodes. Changing any label, separator or field
     * order changes verifyCode.
     */
    private String getMD5Value() {
        String before = "SIGN_SALT_A_PLACEHOLDER" +getCurrentDate()+ "transType:" + transType+ ";merId:" +
        		merId+";reqType:"+ reqType +";custId:"+ custId + ";opType:" + opType+ ";sessionKey:"+ 
        		sessionKey + ";fundCodes:" +fundCode;
        return Util.getMD5Value(before);
    }
}
