package com.talrilia.mobile.licaike.data.entity;

import com.talrilia.mobile.licaike.data.resolver.impl.NomalFundProducts;

/**
 * A row of the pinned-section product list: a section header (type 1) or a product (type 0).
 */
public class Item {

	public final int type;
	public final String text;
	public NomalFundProducts fundProducts;

	public int sectionPosition;
	public int listPosition;

	public Item(int type, String text, NomalFundProducts fundProducts) {
		this.type = type;
		this.text = text;
		this.fundProducts = fundProducts;
	}
}
