/*
 * Builds a signed HTTPS POST body for a filtered, sorted and paged list query, and returns the
 * reply as a UTF-8 string. The constructor fixes the filters (businflag, fundType, fundRank,
 * riseType, queryKeyWord, reqScope), the paging values (limitSize, startIndex) and two ordering
 * flags. getRequestData writes them in one order, URL-encoding only the keyword. It ends with
 * verifyCode from getMD5Value, which hashes a fixed prefix, getCurrentDate() and the same fields
 * in the same order.
 */
package com.talrilia.mobile.licaike.com.data.request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Util;

/**
 * 购买页面增值和可购买基金列表
 * 
 */
public class LiCaiKeBuyableFundsPackge extends DataPackage{

    private static final long serialVersionUID = 1L;  
    
    private String TRANSTYPE="transType";
    private String transType;
    private String VERIFYCODE="verifyCode";
    private String MERLD="merId";
    private String merId;
    private String REQTYPE="reqType";
    private String reqType;
    private String BUSINFLAG="businflag";
    private String businflag;
    private String QUERYKEYWORD="queryKeyWord";
    private String queryKeyWord;
    private String REQSCOPE="reqScope";
    private String reqScope;
    private String LIMITSIZE="limitSize";
    private int limitSize;
    private String STARTINDEX="startIndex";
    private int startIndex;
    private String FUNDTYPE="fundType";
    private String fundType;
    private String FUNDRANK="fundRank";
    private String fundRank;
    private String RISETYPE="riseType";
    private String riseType;
    private String ORDERBYRISERATE="orderByRiseRate";
    private String orderByRiseRate;
    private String ORDERBYFUNDRANK="orderByFundRank";
    private String orderByFundRank;
    

    
    /**
     * Eleven of the thirteen value arguments are Strings, so swapped arguments still compile. The
     * query and the digest follow the field order in getRequestData, not the assignment order
     * below.
     */
    public LiCaiKeBuyableFundsPackge(int requestID,
                                      String transType,
                               		  String merId,  
                               		  String reqType,  
                               		  String businflag,
                               		  String fundType,
                               		  String fundRank,
                               		  String riseType,  
                               		  String queryKeyWord,
                               		  String reqScope,
                               		  int limitSize,
                               		  int startIndex,
                               		  String orderByRiseRate,
                               		  String orderByFundRank
                                       ) {
        
        this.requestID=requestID;
        this.transType=transType;
        this.merId=merId;
        this.reqType=reqType;  
        this.businflag=businflag; 
        this.queryKeyWord=queryKeyWord;
        this.reqScope=reqScope;
        this.limitSize=limitSize;  
        this.startIndex=startIndex;     
        this.fundRank=fundRank;  
        this.fundType=fundType; 
        this.riseType=riseType;  
        this.orderByFundRank=orderByFundRank;
        this.orderByRiseRate=orderByRiseRate;
    }
    
    @Override
    public String getRequestMethod() {
        return "HTTPSPOST";
    }

    @Override
    public String getRequestData() {
        StringBuffer param=new StringBuffer();
        // Only queryKeyWord passes through encodeKeyWord. The other Strings go out raw, and a null
        // among them is written as the text null.
        param.append(TRANSTYPE).append("=").append(transType)
             .append("&").append(MERLD).append("=").append(merId)
             .append("&").append(REQTYPE).append("=").append(reqType)
             .append("&").append(BUSINFLAG).append("=").append(businflag)
             .append("&").append(FUNDTYPE).append("=").append(fundType)
             .append("&").append(FUNDRANK).append("=").append(fundRank)
             .append("&").append(RISETYPE).append("=").append(riseType)
             .append("&").append(QUERYKEYWORD).append("=").append(encodeKeyWord(queryKeyWord))
             .append("&").append(REQSCOPE).append("=").append(reqScope)
             .append("&").append(LIMITSIZE).append("=").append(limitSize)
             .append("&").append(STARTINDEX).append("=").append(startIndex)
             .append("&").append(ORDERBYRISERATE).append("=").append(orderByRiseRate)
             .append("&").append(ORDERBYFUNDRANK).append("=").append(orderByFundRank)
             .append("&").append(VERIFYCODE).append("=").append(getMD5Value());
        return param.toString();
    }
    
    @Override
	public Object getData() throws Exception{
		String str = CommonUtils.toUTF8Str(tempData);
		return str;
	}
	
	
	private String getMD5Value() {
		// The keyword is hashed unencoded, with null mapped to an empty string to match
		// encodeKeyWord. For example, the keyword "a b" is sent as a+b but hashed as a b. Other
		// null fields appear as null in both the query and the digest.
		String before = "SIGN_SALT_A_PLACEHOLDER" + getCurrentDate()+ "transType:" + transType+ ";merId:" + merId+";reqType:"+ reqType +";businflag:"+ businflag
					  + ";fundType:"+ fundType + ";fundRank:"+ fundRank+ ";riseType:"+ riseType  + ";queryKeyWord:"+ (queryKeyWord == null ? "" : queryKeyWord)  + ";reqScope:"+ reqScope
					  + ";limitSize:"+ limitSize + ";startIndex:"+ startIndex + ";orderByRiseRate:"+ orderByRiseRate+ ";orderByFundRank:"+ orderByFundRank;
		return Util.getMD5Value(before);
	}
	
	/**
	 * Returns an empty string for null, and the UTF-8 form encoding otherwise, where a space
	 * becomes + and non-ASCII characters become %XX byte escapes. The fallback to the raw value
	 * would run only if UTF-8 were unsupported, but every Java platform must support it.
	 */
	private static String encodeKeyWord(String value) {
		if (value == null) {
			return "";
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
	
	@Override
	public int headerSize() {
		return 0;
	}

}
