/*
 * Pairs a picture address with the content address it leads to; both are strings with setters
 * only.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 滚动图片: the picture and the page it opens.
 */
public class LiCaiKeRollingPicEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String imageUrl;
	private String contentUrl;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}
}
