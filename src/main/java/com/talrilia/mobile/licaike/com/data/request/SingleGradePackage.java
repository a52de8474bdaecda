/*
 * Sends a single fund code as "code=<fundCode>" in a GET call with no header, and decodes the
 * response bytes in tempData through Utility.toUTFStr.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * 综合评级
 */
public class SingleGradePackage extends DataPackage {
    private static final long serialVersionUID = 1L;
    /**
     * 基金代码
     */
    private static final String FundCODE_TAG = "code";
    /**
     * 基金代码
     */
    private String fundCode;

    public SingleGradePackage(int requestId, String code) {
        this.requestID = requestId;
        fundCode = code;
    }

    @Override
    public int headerSize() {
        return 0;
    }

    @Override
    public String getRequestMethod() {
        return "GET";
    }

    @Override
    public String getRequestData() {
        StringBuffer param = new StringBuffer();
        // No URL encoding is done, and a null code is appended as the text "null".
        param.append(FundCODE_TAG).append("=").append(fundCode);
        return param.toString();
    }

    @Override
    public Object getData() throws Exception {
        return Utility.toUTFStr(tempData);
    }
}
