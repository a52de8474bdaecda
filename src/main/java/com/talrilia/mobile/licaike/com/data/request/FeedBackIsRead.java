/*
 * Builds a GET query of the form action=getIsRead&uid=<uid>&account=<URL-encoded uName> and
 * returns the response bytes as a UTF-8 string.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackIsRead extends DataPackage {
    private static final long		serialVersionUID		= 1;

    private static final String		UID_TAG					= "uid";
    private static final String	ACOUNT_TAG		= "account";


    private String uid;
    private String uName;
    public FeedBackIsRead(int requestID,String uid,String uName) {
        this.requestID = requestID;
        this.uid = uid;
        this.uName = uName;

    }

    public int headerSize() {
        return 0;
    }

    public String getRequestMethod() {
        return "GET";
    }

    public String getRequestData() {
        StringBuffer param = new StringBuffer();
        try {
            // Only uName is URL-encoded; uid is appended as given, so a null uid appears as the
            // text null. URLEncoder.encode rejects a null uName with a NullPointerException.
            param.append("action=getIsRead").append("&").append(UID_TAG).append("=").append(uid).append("&").append(ACOUNT_TAG).append("=").append(URLEncoder.encode(uName,"UTF-8"));

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice.
            e.printStackTrace();
        }
        return param.toString();
    }
    public Object getData() throws Exception {
        return CommonUtils.toUTF8Str(tempData);
    }


}
