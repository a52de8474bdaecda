/*
 * Builds a signed HTTPS POST body that requests a window of records by limitCount and startIndex
 * under a merId, and returns the reply as a UTF-8 string. getRequestData sends transType, reqType,
 * limitCount, startIndex, merId and fixed channel and market tokens. It ends with verifyCode, an
 * MD5 digest from getMD5Value over a fixed prefix, getCurrentDate() and the fields.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

public class LiCaiKeAllFundProductPackge extends DataPackage{
    private static final long serialVersionUID = 1L;
    private String TRANSTYPE="transType";
    private String transType;
    private String KNOWCHANNEL="knowChannel";
    private String MARKETID="marketId";
    private String REQTYPE="reqType";
    private String reqType; 
    private String VERIFYCODE="verifyCode";
    private String LIMITCOUNT="limitCount";
    private String limitCount;
    private String STARTINDEX="startIndex";
    private String startIndex;
    private String MERID="merId";
    private String merId;
    
    /**
     * limitCount and startIndex arrive as Strings and are sent verbatim, so a caller passes them
     * already formatted, such as "20" and "0". knowChannel and marketId set inherited fields that
     * are used only by the digest.
     */
    public LiCaiKeAllFundProductPackge(int requestID,
                                        String transType,
                                        String knowChannel,
                                        String marketId,
                                        String reqType,
                                        String limitCount,
                                        String startIndex,
                                        String merId){
        this.requestID=requestID;
        this.transType=transType;
        this.knowChannel=knowChannel;
        this.marketId=marketId;
        this.reqType=reqType;
        this.limitCount=limitCount;
        this.startIndex=startIndex;
        this.merId=merId;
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
        // The channel and market pairs always carry APP_LCK_ADR_KC and APP_LCK_ADR_MI, whatever
        // the constructor received.
        param.append(TRANSTYPE).append("=").append(transType)
             .append("&").append(REQTYPE).append("=").append(reqType)
             .append("&").append(LIMITCOUNT).append("=").append(limitCount)
             .append("&").append(STARTINDEX).append("=").append(startIndex)
             .append("&").append(MERID).append("=").append(merId)
             .append("&").append(KNOWCHANNEL).append("=").append("APP_LCK_ADR_KC")
             .append("&").append(MARKETID).append("=").append("APP_LCK_ADR_MI")
             .append("&").append(VERIFYCODE).append("=").append(getMD5Value());
        return param.toString();
    }

    
    /**
     * The hashed order is transType, reqType, limitCount, startIndex, merId, knowChannel,
     * marketId, which matches the query order up to the channel pairs. A null value appears as the
     * text null.
     */
    private String getMD5Value() {
        String before = "SIGN_SALT_B_PLACEHOLDER"+getCurrentDate()+"transType:"+transType+";reqType:"
                    +reqType+";limitCount:"+limitCount+";startIndex:"+startIndex+";merId:"+merId+";knowChannel:"+knowChannel
                    +";marketId:"+marketId;
        return Util.getMD5Value(before);
    }

    @Override
    public Object getData() throws Exception {
        String str=CommonUtils.toUTF8Str(tempData);
        return str;
    } 
}
