/*
 * Builds the body of an HTTPS POST request as form fields transType, reqType, knowChannel and
 * marketId, then a verifyCode. The verifyCode is an MD5 digest of a fixed prefix, the current date
 * and those same four values, and the response bytes in tempData are returned as a UTF-8 string.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/*
 * 暴款链接
 *
 * */
public class BaoKuanChanPinPackage extends DataPackage {
    private static final long serialVersionUID = 1;

    /**
     * knowChannel and marketId are not declared in this class, so they are inherited fields. The
     * type argument becomes the request ID.
     */
    public BaoKuanChanPinPackage(int type, String TransType, String knowChannel, String marketId, String reqType) {
        this.requestID = type;
        this.transType = TransType;
        this.knowChannel = knowChannel;
        this.marketId = marketId;
        this.reqType = reqType;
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
        param.append(TRANSTYPE).append("=").append(this.transType).append("&")
                .append(REQTYPE).append("=").append(this.reqType).append("&")
                .append(KNOWCHANNEL).append("=").append(this.knowChannel).append("&")
                .append(MARKETID).append("=").append(this.marketId).append("&")
                .append(VERIFYCODE).append("=").append(getMD5Value());
        return param.toString();
    }

    @Override
    public Object getData() throws Exception {
        String result = CommonUtils.toUTF8Str(tempData);
        return result;
    }

    private String transType;
    private String reqType;
    /**
     * The digest is recomputed on each getRequestData call using getCurrentDate(), so one package
     * can produce different verify codes when built on different dates.
     */
    private String getMD5Value() {
        String key = "(app)2(H5)interface*lck" + getCurrentDate() + "transType:" + transType + ";reqType:" + reqType +";knowChannel:" + knowChannel + ";marketId:" + marketId;
        return Util.getMD5Value(key);

    }

    private String TRANSTYPE = "transType";
    private String KNOWCHANNEL = "knowChannel";
    private String MARKETID = "marketId";
    private String REQTYPE = "reqType";
    private String VERIFYCODE = "verifyCode";
}
