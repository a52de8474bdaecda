/*
 * Builds a POST body of the form feedbackId=<id>&content=<encoded>&account=<encoded>, attaching
 * the content to the given feedbackId, and returns the reply bytes as a UTF-8 string.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FeedBackReply extends DataPackage {
    private static final long		serialVersionUID		= 1;

    private String content;

    private static final String		CONTENT_TAG				= "content";
    private static final String		ACOUNT_TAG				= "account";
    private static final String		FEEDBACKID				= "feedbackId";
    private String					uName;
    private String					feedbackId;



    public FeedBackReply(int requestID, String content, String uName,String feedbackId) {
        this.requestID = requestID;
        this.content = content;
        this.uName = uName;
        this.feedbackId = feedbackId;
    }

    public int headerSize() {
        return 0;
    }

    public String getRequestMethod() {
        return "POST";
    }

    public String getRequestData() {
        StringBuffer param = new StringBuffer();
        try {
            // feedbackId is appended unencoded, so a null ID becomes the text null. content and
            // uName go through URLEncoder.encode and must be non-null, or a NullPointerException
            // is thrown.
            param.append(FEEDBACKID).append("=").append(feedbackId ).append("&").append(CONTENT_TAG).append("=")
                    .append(URLEncoder.encode(content,"UTF-8")).append("&").append(ACOUNT_TAG).append("=")
                    .append(URLEncoder.encode(uName,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Not reached in practice, as UTF-8 is always supported.
            e.printStackTrace();
        }
        return param.toString();
    }

    public Object getData() throws Exception {
        return CommonUtils.toUTF8Str(tempData);
    }

}
