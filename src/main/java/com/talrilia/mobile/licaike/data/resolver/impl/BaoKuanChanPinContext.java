/*
 * Holds one product-list reply as a result code, a message and a list of BaoKuanChanPinEntity
 * items, and hands the list out again through its only getter.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 宝款产品列表; the products are set only when result is "S".
 */
public class BaoKuanChanPinContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String msg;
	/**
	 * Null until setEntities runs; the setter keeps the caller's list object, so later changes
	 * made through either reference show in both.
	 */
	private ArrayList<BaoKuanChanPinEntity> entities;

	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public ArrayList<BaoKuanChanPinEntity> getEntities() {
		return entities;
	}
	public void setEntities(ArrayList<BaoKuanChanPinEntity> entities) {
		this.entities = entities;
	}
}
