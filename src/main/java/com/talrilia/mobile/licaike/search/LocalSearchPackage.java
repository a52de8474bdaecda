/*
 * Describes the GET request that asks the server for fund list changes after a given time stamp
 * and code. StockBaseInfoTableUtil builds it, passes it to Network.processPackage, and then reads
 * the raw reply through getStringData.
 */
package com.talrilia.mobile.licaike.search;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LocalSearchPackage extends DataPackage {
	private static final String CODE_TAG = "code";
	private static final String TIME_TAG = "time";

	/**
	 * 时间参数
	 */
	private String timeString;

	/**
	 * 代码参数
	 */
	private String codeString;

	/**
	 * 本地搜索数据更新请求
	 * 
	 * @param id
	 * @param timestamp
	 * @param code
	 */
	public LocalSearchPackage(int id, String timestamp, String code) {
		requestID = id;
		timeString = timestamp;
		codeString = code;
	}

	@Override
	public int headerSize() {
		return 0;
	}

	/**
	 * 请求方式为get
	 */
	public String getRequestMethod() {
		return "GET";
	}

	/**
	 * 请求数据
	 */
	public String getRequestData() {
		// Builds code=...&time=.... Only the time is URL-encoded as UTF-8, so a space in it is
		// sent as '+'; the code is appended as given. If the encoding is unsupported, the text
		// built so far is returned.
		StringBuffer realParam = new StringBuffer();
		try {
			realParam.append(CODE_TAG).append("=").append(codeString).append("&").append(TIME_TAG)
			    .append("=").append(URLEncoder.encode(timeString, "UTF-8"));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return realParam.toString();
	}
	
	@Override
	public Object getData() throws Exception {
		return requestSplit();
	}	
	
	/**
	 * 字符串形式返回数据
	 */
	public String getStringData() throws Exception {
		// Converts tempData with CommonUtils.toUTF8Str. StockBaseInfoTableUtil reads this only
		// after Network.processPackage has returned.
		return CommonUtils.toUTF8Str(tempData);
	}
	
	public String getTimeString() {
		return timeString;
	}

	public void setTimeString(String timeString) {
		this.timeString = timeString;
	}

	public String getCodeString() {
		return codeString;
	}

	public void setCodeString(String codeString) {
		this.codeString = codeString;
	}
}
