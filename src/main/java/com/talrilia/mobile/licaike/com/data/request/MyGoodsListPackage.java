/*
 * Builds the GET request for a user's watch list, sending only userid=ID. The response bytes are
 * returned as converted by CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * @Class MyGoodsListPackage
 * @Description  自选股列表请求类
 */

public class MyGoodsListPackage extends DataPackage {
	private static final long serialVersionUID = 1L;
	private final static String USERID_TAG = "userid";
	private String userId;
	
    /**
     * No cookie is set here, unlike the add and delete requests. The user is identified only by
     * the userid query value.
     */
    public MyGoodsListPackage(int requestID, String userid) {
        this.requestID = requestID;
        this.userId = userid;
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
        // A null userid is appended as the text null, giving userid=null.
        param.append(USERID_TAG).append("=").append(userId);
        return param.toString();
    }

    @Override
    public Object getData() throws Exception {
        byte[] bytes = tempData;
        String ss = CommonUtils.toUTF8Str(bytes);
        return ss;
    }
}
