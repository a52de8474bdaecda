/*
 * Requests a page of search results by sending the query text, a start position and an end
 * position as "q=...&start=...&end=..." over POST. getData passes parsing to requestSplit from
 * DataPackage, and headerSize returns 2 rather than 0. total is only stored and read through its
 * accessors, so a caller can record the count there.
 */
package com.talrilia.mobile.licaike.com.data.request;

/**
 * 查询数据包
 */
@SuppressWarnings("serial")
public class SearchPackage extends DataPackage {
	/**
	 * 查询字符串
	 */
	private static final String SEARCH_STR_TAG = "q";

	/**
	 * 开始位置
	 */
	private static final String START_TAG = "start";

	/**
	 * 结束位置
	 */
	private static final String END_TAG = "end";

	/**
	 * 查询字符串
	 */
	private String searchStr;

	/** 每一次请求数据,首页开始位置 */
	private int startIndex;
	/** 每一次请求数据, 首页结束位置 */
	private int endIndex;
	/** 总数 */
	private int total;


	/**
	 *请求构造方法
	 * @param requestID 请求码
	 * @param searchStr 查询字符串
	 * @param startIndex 开始位置
	 * @param endIndex 结束位置
	 */
	public SearchPackage(int requestID, String searchStr,
                         int startIndex, int endIndex) {
		this.requestID = requestID;
		this.searchStr = searchStr;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}

	@Override
	public int headerSize() {
		return 2;
	}

	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		
		// searchStr is appended without URL encoding, so "abc" with positions 0 and 20 gives the
		// body "q=abc&start=0&end=20".
		param.append(SEARCH_STR_TAG).append("=").append(searchStr)
				.append("&");
		param.append(START_TAG).append("=").append(startIndex)
				.append("&");
		param.append(END_TAG).append("=").append(endIndex);
		
		return param.toString();
	}

	@Override
	public Object getData() throws Exception {
		return requestSplit();
	}

	
	/**
	 * 开始位置
	 * @return
	 */
	public int getStartIndex() {
		return startIndex;
	}

	
	/**
	 * 总数
	 * @return
	 */
	public int getTotal() {
		return total;
	}

	
	/**
	 * 总数
	 * @param total
	 */
	public void setTotal(int total) {
		this.total = total;
	}


	@Override
	public String getRequestMethod() {
		return "POST";
	}
}
