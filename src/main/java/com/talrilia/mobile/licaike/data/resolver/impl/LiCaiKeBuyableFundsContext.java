/*
 * Holds a buyable-fund query: a status, a message, the total count and the list of fund entities.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 可购买基金查询结果; the funds are set only when result is "S".
 */
public class LiCaiKeBuyableFundsContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String msg;
	/**
	 * Set on its own; nothing here ties it to the size of the list.
	 */
	private int totalCount;//总数
	/**
	 * Null until set. The getter returns the stored list itself, so a change made through it is
	 * seen by every holder of this context.
	 */
	private ArrayList<LiCaiKeBuyableFundEntity> liCaiKeBuyableFundEntities;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public ArrayList<LiCaiKeBuyableFundEntity> getLiCaiKeBuyableFundEntities() {
		return liCaiKeBuyableFundEntities;
	}
	public void setLiCaiKeBuyableFundEntities(ArrayList<LiCaiKeBuyableFundEntity> liCaiKeBuyableFundEntities) {
		this.liCaiKeBuyableFundEntities = liCaiKeBuyableFundEntities;
	}
}
