/*
 * Builds a GET query that carries a detail id and a page number, and returns the response bytes as
 * a string. The constructor sets the request id, id and page, and setPage or setParam can change
 * them before getRequestData runs. getRequestData builds "id=<param>&p=<page>", and getData
 * converts tempData, the raw response kept by DataPackage, through Utility.toUTFStr.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.Utility;

/**基金净值估算详情请求数据包
 */
public class NoticDetalPackage extends DataPackage {
    private static final long serialVersionUID = 1L;
    /**
     *基金详情id
     */
    private static final String ID_TAG = "id";
    /**
     * 页数
     */
    private static final String P_TAG = "p";
    /**
     * 基金详情id
     */
    private String param;
    /**
     * 页数
     */
    private int page;

    /**
     * @param requestId 请求id
     * @param param 基金详情id
     * @param pageS 页数
     */
    public NoticDetalPackage(int requestId, String param, int pageS) {
        super();
        this.requestID = requestId;
        this.param = param;
        this.page = pageS;
    }

    /**
     * 页数
     * 
     * @return
     */
    public int getPage() {
        return page;
    }

    /**
     * 页数
     * 
     * @param page
     */
    public void setPage(int page) {
        this.page = page;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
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

        // For param "123" and page 2 the result is "id=123&p=2". param is appended without URL
        // encoding, so a null param gives "id=null".
        StringBuffer paramrq = new StringBuffer();
        paramrq.append(ID_TAG).append("=").append(param).append(
                "&").append(P_TAG).append("=").append(page);
        return paramrq.toString();
    }

    @Override
    public Object getData() throws Exception {
        return Utility.toUTFStr(tempData);
    }

}
