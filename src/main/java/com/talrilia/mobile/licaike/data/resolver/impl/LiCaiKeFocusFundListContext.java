/*
 * Holds a followed-fund list reply: a status, a message, a count and the fund entities, of which
 * only the entities can be read back.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 关注的基金列表; the funds are set only when result is "S".
 */
public class LiCaiKeFocusFundListContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String msg;
	/**
	 * Set on its own; nothing here ties it to the size of fundEntities.
	 */
	private int totalCount;
	/**
	 * Null until set; the getter hands out the stored list itself.
	 */
	private ArrayList<LiCaiKeFocusFundEntity> fundEntities;

	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public ArrayList<LiCaiKeFocusFundEntity> getFundEntities() {
		return fundEntities;
	}
	public void setFundEntities(ArrayList<LiCaiKeFocusFundEntity> fundEntities) {
		this.fundEntities = fundEntities;
	}
}
