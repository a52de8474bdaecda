/*
 * Holds a money-fund list reply: a status, a message and the product entities, all of which have
 * setters only.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 货币型基金合集; the products are set only when result is "S".
 */
public class LiCaiKeHQYProductContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String msg;
	/**
	 * Null until setEntities is called.
	 */
	private ArrayList<LiCaiKeHQYProductEntity> entities;

	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setEntities(ArrayList<LiCaiKeHQYProductEntity> entities) {
		this.entities = entities;
	}
}
