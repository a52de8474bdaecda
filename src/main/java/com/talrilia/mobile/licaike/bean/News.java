/*
 * Holds one item of the news list, filled through setters only: title, time, pictures, id and
 * abstract; no getters are defined.
 */
package com.talrilia.mobile.licaike.bean;

/**
 * 资讯列表中的一条.
 */
public class News {

	private String title;
	private String time;
	private String img;//图片, "|"分隔
	private String id;
	private String abstracts;//摘要

	public void setTitle(String title) {
		this.title = title;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setAbstracts(String abstracts) {
		this.abstracts = abstracts;
	}
}
