/*
 * Holds one page of the loan product list reply: the status fields result, msg and code, the total
 * count, and the entries. Only totalSize and the entry list can be read back. arrayList stays null
 * until setArrayList is called.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优选贷列表.
 */
public class YouXuanDaiContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String msg;
	private String code;
	private int totalSize;//总数
	private ArrayList<YouXuanDaiEntity> arrayList;

	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public int getTotalSize() {
		return totalSize;
	}
	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}
	public ArrayList<YouXuanDaiEntity> getArrayList() {
		return arrayList;
	}
	public void setArrayList(ArrayList<YouXuanDaiEntity> arrayList) {
		this.arrayList = arrayList;
	}
}
