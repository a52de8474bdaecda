package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * request package for getting buy contact data
 */
public class BuyContactPackage extends DataPackage {
    private static final long serialVersionUID = 1;
    private int requestID;
    /**
     * constructor, initialize data
     *
     * @param requestID
     *            request unique ID
     */
    public BuyContactPackage(int requestID) {
        this.requestID = requestID;
    }

    /**
     * get request data protocol header length
     *
     * @return request data protocol header length, default 0
     */
    public int headerSize() {
        return 0;
    }

    /**
     * get request method
     *
     * @return request method
     */
    public String getRequestMethod() {
        return "GET";
    }
    /**
     * get request data
     *
     * @return request data
     */
    public String getRequestData() {
        return null;
    }

    /**
     * get response data
     *
     * @throws Exception
     * @return response data
     */
    public Object getData() throws Exception {
        String result = CommonUtils.toUTF8Str(tempData);
        return result;
    }


    /**
     * get request unique ID
     *
     * @return request unique ID
     */
    public int getRequestID() {
        return requestID;
    }

    /**
     * set request ID
     *
     * @param requestID
     *            http request unique ID
     */
    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

}
