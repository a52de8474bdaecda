/*
 * Builds the GET request that adds codes to the user's default watch-list group, sending the user
 * token as a cookie. The stock data is a one-element array literal with fixed group fields, and
 * the codes and code type are placed in single quotes. The reply is decoded as GBK.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.util.LogUtils;

/**
 * @Class MyGoodsAddPackage
 * @Description  自选股添加请求类
 */

public class MyGoodsAddPackage extends DataPackage {
	private static final long serialVersionUID = 1L;
	private final static String STOCKDATA_TAG = "stockdata";
	private String codes;
	private String codetype;
	
	/**
	 * The inherited cookie field is set to usertoken= followed by the given value, so a null token
	 * yields usertoken=null.
	 */
	public MyGoodsAddPackage(int requestID, String codes, String codeType,String cookie) {
		this.requestID = requestID;
		this.codes = codes;
		this.codetype = codeType;
		this.cookie = "usertoken="+cookie;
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
        // codes "600000" and codetype "1" give
        // stockdata=[{gid:0,gname:'default',gsort:0,groupid:0,code:'600000',codetype:'1'}]. Both
        // values are inserted without quoting or encoding.
        param.append(STOCKDATA_TAG).append("=").append("[{gid:0,gname:'default',gsort:0,groupid:0,code:'")
        .append(codes).append("',codetype:'")
        .append(codetype).append("'}]");
        return param.toString();
	}

	public Object getData() throws Exception {
		
		String ss = "";
		// Any failure while decoding, including a null buffer, is logged and leaves the empty
		// string as the result.
		try
		{
			ss = new String(tempData, "GBK");
		}
		catch (Exception e)
		{
			LogUtils.d("getLoginInfo", "username:decode failed！");
		}
		return ss;
	}
}
