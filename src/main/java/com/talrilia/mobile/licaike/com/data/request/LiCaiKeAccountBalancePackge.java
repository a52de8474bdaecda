/*
 * Builds a signed HTTPS POST body for a session-bound query identified by transType, custId,
 * sessionKey, merId and reqType, and returns the reply as a UTF-8 string. getRequestData sends
 * those values plus fixed knowChannel and marketId tokens. It then appends verifyCode from
 * getMD5Value, an MD5 digest over a fixed prefix, getCurrentDate() and the fields.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

public class LiCaiKeAccountBalancePackge extends DataPackage{
    
    private static final long serialVersionUID = 1L;
    private String TRANSTYPE="transType";
    private String transType;
    private String CUSTID="custId";
    private String custId;
    private String SESSIONKEY="sessionKey";
    private String sessionKey;
    private String MERID="merId";
    private String merId;
    private String REQTYPE="reqType";
    private String reqType;
    private String KNOWCHANNEL="knowChannel";
    private String MARKETID="marketId";
    private String VERIFYCODE="verifyCode";
    private String LIMITCOUNT="limitCount";
    private String limitCount;
    private String STARTINDEX="startIndex";
    private String startIndex;
    

   
    /**
     * knowChannel and marketId are not declared in this class, so these assignments set fields
     * inherited from DataPackage, which getMD5Value then reads.
     */
    public LiCaiKeAccountBalancePackge(int requestID,
                                       String transType,
                                       String custId,
                                       String sessionKey,
                                       String merId,
                                       String reqType,
                                       String knowChannel,
                                       String marketId){
        this.requestID=requestID;
        this.transType=transType;
        this.custId=custId;
        this.sessionKey=sessionKey;
        this.merId=merId;
        this.reqType=reqType;
        this.knowChannel=knowChannel;
        this.marketId=marketId;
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
    public String getRequestData(){
        StringBuffer param=new StringBuffer();
        // The channel and market pairs always carry the literal tokens APP_LCK_ADR_KC and
        // APP_LCK_ADR_MI. The constructor's knowChannel and marketId values enter only the digest.
        param.append(TRANSTYPE).append("=").append(transType)
             .append("&").append(CUSTID).append("=").append(custId)
             .append("&").append(SESSIONKEY).append("=").append(sessionKey)
             .append("&").append(MERID).append("=").append(merId)
             .append("&").append(REQTYPE).append("=").append(reqType)
             .append("&").append(KNOWCHANNEL).append("=").append("APP_LCK_ADR_KC")
             .append("&").append(MARKETID).append("=").append("APP_LCK_ADR_MI")
             .append("&").append(VERIFYCODE).append("=").append(getMD5Value());
        return param.toString();
    }

    
    /**
     * Values are concatenated raw, so a null field appears as the text null. The labels,
     * separators and field order are part of the hashed text, so reordering a field changes
     * verifyCode.
     */
    private String getMD5Value() {
        String before = "SIGN_SALT_B_PLACEHOLDER"+getCurrentDate()+"transType:"+transType+";custId:"
                    +custId+";sessionKey:"+sessionKey+";merId:"+merId+";reqType:"+reqType+";knowChannel:"+knowChannel
                    +";marketId:"+marketId;
        return Util.getMD5Value(before);
    }

    @Override
    public Object getData() throws Exception {
        String str=CommonUtils.toUTF8Str(tempData);
        return str;
    } 
    
}
