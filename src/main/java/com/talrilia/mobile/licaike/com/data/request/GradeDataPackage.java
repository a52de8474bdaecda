/*
 * Builds a GET query k=<gradeKind>&p=<page>&c=<count>&sc=<sc>&ad=<ad> for a page of grade data and
 * returns the response as a UTF-8 string. The query is rebuilt from the current fields on each
 * getRequestData call, so the setters let a caller reuse one package, for example to step from
 * page to page.
 */
package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;

/**
 * get grade data
 * 
 */
public class GradeDataPackage extends DataPackage {
	private static final String	GRADE_KIND_TAG		= "k";
	private static final String	PAGE_TAG			= "p";
	private static final String	COUNT_TAG			= "c";
	private static final String	SC_TAG				= "sc";
	private static final String	AD_TAG				= "ad";

	private int					gradeKind;
	private int					page;
	private int					count;
	private int					sc;
	private int					ad;

	/**
	 * constructor, initialize data
	 * 
	 */
	public GradeDataPackage(int requestID, int gradeKind, int page, int count) {
		// This constructor leaves sc and ad at their int default of 0, yet both are still sent.
		// For example, new GradeDataPackage(id, 3, 2, 20) yields k=3&p=2&c=20&sc=0&ad=0.
		this.requestID = requestID;
		this.gradeKind = gradeKind;
		this.page = page;
		this.count = count;
	}

	/**
	 * constructor, initialize data
	 * 
	 */
	public GradeDataPackage(int requestID, int gradeKind, int sc, int ad,
			int page, int count) {
		// The parameters arrive as gradeKind, sc, ad, page, count, which differs from the query
		// order k, p, c, sc, ad. Because all are ints, positional arguments are easy to swap here.
		this.requestID = requestID;
		this.gradeKind = gradeKind;
		this.sc = sc;
		this.ad = ad;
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

		param.append(GRADE_KIND_TAG).append("=").append(gradeKind).append("&")
				.append(PAGE_TAG).append("=").append(page).append("&")
				.append(COUNT_TAG).append("=").append(count).append("&")
				.append(SC_TAG).append("=").append(sc).append("&")
				.append(AD_TAG).append("=").append(ad);

		// The values are ints and fixed tags, which hold no whitespace, so trim leaves the string
		// unchanged.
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

	public int getGradeKind() {
		return gradeKind;
	}

	public void setGradeKind(int gradeKind) {
		this.gradeKind = gradeKind;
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

	public int getSc() {
		return sc;
	}

	public void setSc(int sc) {
		this.sc = sc;
	}

	public int getAd() {
		return ad;
	}

	public void setAd(int ad) {
		this.ad = ad;
	}

}
