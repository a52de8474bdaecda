/*
 * Builds the POST request for the multi-stock list page in one of two shapes. The six-argument
 * constructor serves block listings with a start and end index, and the four-argument one serves a
 * list of codes. getRequestData picks the shape by comparing requestID with
 * R.string.COMMAND_PMD_MARK, not by which constructor ran. The reply goes to the inherited
 * requestSplit with a header size of 3. total is a holder the caller fills through setTotal.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.util.DebugLog;

/**
 * @Class: MultiSnapShotPackage
 * @discription: 多股页面请求
 */
public class MultiSnapShotPackage extends DataPackage {

	private final static String BLOCK_TAG = "block";
	private final static String SORT_TAG = "sort";
	private final static String TYPE_TAG = "type";
	private final static String START_TAG = "start";
	private final static String END_TAG = "end";
	//pmd
	private final static String CODE_TAG = "code";
	private int block;     //板块
	private int sort;      //排序
	private int type;      //请求类型
	private int startIndex; //分页起始点
	private int endIndex; //分页结束点
	private int total; //总数
	private String innerCodes;
	
	/**
	 * This is the block form. innerCodes stays null, so building the code form from this instance
	 * would send code=null.
	 */
	public MultiSnapShotPackage(int requestID, int block, int sort, int type, int startIndex, int endIndex) {
		this.requestID = requestID;
		this.block = block;
		this.sort = sort;
		this.type = type;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
	}
	
	/**
	 * This is the code form. block, startIndex and endIndex stay 0, and the code list is sent
	 * exactly as given.
	 */
	public MultiSnapShotPackage(int requestID, String innercodes, int sort, int type) {
		this.requestID = requestID;
		this.innerCodes = innercodes;
		this.sort = sort;
		this.type = type;
	}

	@Override
	public int headerSize() {
		return 3;
	}

	@Override
	public String getRequestData() {
		StringBuffer param = new StringBuffer();
		// With the mark id, the query is code=C&sort=S&type=T. For example, innercodes "a,b" with
		// sort 1 and type 0 gives code=a,b&sort=1&type=0.
		if(requestID == R.string.COMMAND_PMD_MARK){
			param.append(CODE_TAG).append("=").append(this.innerCodes)
			.append("&").append(SORT_TAG).append("=").append(this.sort)
			.append("&").append(TYPE_TAG).append("=").append(this.type);
		}else{
			// Otherwise, block 2, sort 1, type 0, start 0 and end 20 give
			// block=2&sort=1&type=0&start=0&end=20.
			param.append(BLOCK_TAG).append("=").append(this.block)
			.append("&").append(SORT_TAG).append("=").append(this.sort)
			.append("&").append(TYPE_TAG).append("=").append(this.type)
			.append("&").append(START_TAG).append("=").append(this.startIndex)
			.append("&").append(END_TAG).append("=").append(this.endIndex);
		}
		return param.toString();
	}
	
	public Object getData() throws Exception {
		DebugLog.i("pyj", "===========getData()=========");
		return requestSplit();
	}
	
	public int getStartIndex() {
		return this.startIndex;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	@Override
	public String getRequestMethod() {
		return "POST";
	}

}
