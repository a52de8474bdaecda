/*
 * Builds the GET request that deletes one watch-list entry by its dbid, sending the user token as
 * a cookie. The reply is returned as decoded by CommonUtils.toUTF8Str.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * @Class MyGoodsDelPackage
 * @Description  自选股删除请求类
 */

public class MyGoodsDelPackage extends DataPackage {
	
	private static final long serialVersionUID = 1L;
	private final static String DBID_TAG = "dbid";
	private String dbid;
	
	public MyGoodsDelPackage(int requestID, String dbid,String cookie) {
		this.requestID = requestID;
		this.dbid = dbid;
		// Stores usertoken= plus the given token in the inherited cookie. The query itself carries
		// only dbid=ID, so for dbid "42" it is dbid=42.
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
      param.append(DBID_TAG).append("=").append(dbid);
      return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		byte[] bytes = tempData;
		String ss = CommonUtils.toUTF8Str(bytes);
		return ss;
	}
}
