package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * get fund flow data
 * 
 */
public class FundFlowPackage extends DataPackage {

	private static final String	TEMPLETTYPE_TAG		= "vt";
	private static final String	RANKTYPE_TAG		= "rt";
	private static final String	PAGE_TAG			= "p";
	private static final String	COUNT_TAG			= "c";

	private int					templetType;
	private int					rankType;
	private int					page;
	private int					count;

	/**
	 * constructor, initialize data
	 * 
	 */
	public FundFlowPackage(int requestID, int templetType, int rankType,
			int page, int count) {
		this.requestID = requestID;
		this.templetType = templetType;
		this.rankType = rankType;
		this.page = page;
		this.count = count;
	}

	/**
	 * get request data protocol header length
	 * 
	 * @return request data protocol header length, default 0
	 */
	@Override
	public int headerSize() {
		return 0;
	}

	/**
	 * get request method
	 * 
	 * @return request method
	 */
	@Override
	public String getRequestMethod() {
		return "GET";
	}

	/**
	 * get request data
	 * 
	 * @return request data
	 */
	@Override
	public String getRequestData() {
		// param build
		StringBuffer param = new StringBuffer();

		param.append(TEMPLETTYPE_TAG).append("=").append(templetType)
				.append("&").append(RANKTYPE_TAG).append("=").append(rankType)
				.append("&").append(PAGE_TAG).append("=").append(page)
				.append("&").append(COUNT_TAG).append("=").append(count);

		return param.toString().trim();
	}

	/**
	 * get response data
	 * 
	 * @return response data
	 * @throws Exception
	 */
	@Override
	public Object getData() throws Exception {
		String result = CommonUtils.toUTF8Str(tempData);
		return result;
	}

	public int getPage() {
		return page;
	}

}
