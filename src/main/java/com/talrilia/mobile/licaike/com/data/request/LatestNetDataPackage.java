/*
 * Builds an unsigned GET query for a page of entries filtered by fundKind, with optional sc, ad
 * and ag values, and returns the reply as a UTF-8 string. The short tags k, sc, ad, p and c are
 * the wire names, and getRequestData writes them in that fixed order. The ag pair is added only
 * when ag is 0 or 1.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

public class LatestNetDataPackage extends DataPackage{

    private String fundKind;
    private static final String FUND_KIND_TAG ="k";
    private int page;
    private static final String PAGE_TAG="p";
    private int count;
    private static final String COUNT_TAG="c";
    private int sc;
    private static final String SC_TAG="sc";
    private int ad;
    private static final String AD_TAG="ad";
    /**
     * ag has no tag constant, because getRequestData writes its pair as a literal.
     */
    private int ag;


    /**
     * This constructor leaves sc, ad and ag at the int default 0, so the query always ends with
     * ag=0. For example, fundKind x, page 1 and count 20 give k=x&sc=0&ad=0&p=1&c=20&ag=0.
     */
    public LatestNetDataPackage(int requestID,String fundKind, int page, int count){
        this.requestID=requestID;
        this.fundKind=fundKind;
        this.page=page;
        this.count=count;
    }


    public LatestNetDataPackage(int requestID,String fundKind,int sc,int ad,int page, int count,int ag){
        this.requestID=requestID;
        this.fundKind=fundKind;
        this.sc=sc;
        // Values above 10 lose 10 only once: 13 becomes 3 and 25 becomes 15, while 10 and below
        // pass unchanged.
        if(this.sc > 10){
            this.sc = this.sc-10;
        }
        this.ad=ad;
        this.ag=ag;
        this.page=page;
        this.count=count;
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
        StringBuffer param=new StringBuffer();
        // count+"&ag=0" is string concatenation, so the count digits and the ag pair are appended
        // as one piece, for example c=20&ag=0.
        if(ag==0){
            param.append(FUND_KIND_TAG).append("=").append(fundKind).append("&")
                    .append(SC_TAG).append("=").append(sc).append("&")
                    .append(AD_TAG).append("=").append(ad).append("&")
                    .append(PAGE_TAG).append("=").append(page).append("&")
                    .append(COUNT_TAG).append("=").append(count+"&ag=0");
        }else if(ag==1){
            param.append(FUND_KIND_TAG).append("=").append(fundKind).append("&")
                    .append(SC_TAG).append("=").append(sc).append("&")
                    .append(AD_TAG).append("=").append(ad).append("&")
                    .append(PAGE_TAG).append("=").append(page).append("&")
                    .append(COUNT_TAG).append("=").append(count+"&ag=1");
        }else{
            // 其他取值不传ag参数
            param.append(FUND_KIND_TAG).append("=").append(fundKind).append("&")
                    .append(SC_TAG).append("=").append(sc).append("&")
                    .append(AD_TAG).append("=").append(ad).append("&")
                    .append(PAGE_TAG).append("=").append(page).append("&")
                    .append(COUNT_TAG).append("=").append(count);
        }
        // trim only matters if fundKind begins or ends with whitespace, since the other parts
        // contain none.
        return param.toString().trim();
    }

    @Override
    public Object getData() throws Exception {
        String json = CommonUtils.toUTF8Str(tempData);
        return json;
    }

    /**
     * With the setters a caller can reuse one package for another page, because the next
     * getRequestData reads the updated values.
     */
    public String getFundKind() {
        return fundKind;
    }

    public void setFundKind(String fundKind) {
        this.fundKind = fundKind;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
