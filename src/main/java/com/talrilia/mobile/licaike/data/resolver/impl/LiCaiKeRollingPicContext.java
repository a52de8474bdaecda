/*
 * Holds a rolling-picture reply: a status, a message, a count and the picture entities, all with
 * setters only.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 滚动图片列表; the pictures are set only when result is "S".
 */
public class LiCaiKeRollingPicContext implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private String msg;
	/**
	 * Not derived from entities; the two are set separately.
	 */
	private int totalCount;
	private ArrayList<LiCaiKeRollingPicEntity> entities;

	public void setResult(String result) {
		this.result = result;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public void setEntities(ArrayList<LiCaiKeRollingPicEntity> entities) {
		this.entities = entities;
	}
}
