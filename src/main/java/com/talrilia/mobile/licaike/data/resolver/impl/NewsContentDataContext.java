/*
 * Holds one picture-and-text news article: seven strings behind plain getters and setters, with no
 * checks or defaults, so any field may be null.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 图文资讯详情.
 */
public class NewsContentDataContext implements Serializable {

	/**
	 * Fixed serialization id. If the fields change while this id stays the same, older serialized
	 * copies may no longer read back correctly.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;//标题
	private String newsTime;//发布时间
	private String media;//来源
	private String content;//正文(html)
	private String picUrl;//图片
	private String url;//原文链接

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getNewsTime() {
		return newsTime;
	}
	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}
	public String getMedia() {
		return media;
	}
	public void setMedia(String media) {
		this.media = media;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
