/*
 * Abstract base for list adapters whose rows are SlidableListItem views; subclasses give the row
 * and header layout ids. The constructors differ in the ListView passed to the superclass and in
 * whether setViewsProperty runs.
 */
package com.talrilia.ui.component;

import android.content.Context;
import android.widget.ListView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;

import java.util.List;

public abstract class SlidableListAdapter extends SystemBasicAdapter {

	protected Context mContext;
	protected SlidableListView slidableListView;
	protected SlidableListItem headView;
	protected boolean isDataNull;

	/**
	 * Unlike the other constructors, this one does not call setViewsProperty.
	 */
	public SlidableListAdapter(Context context, List<?> list, ListView lv) {
		super(context, list, lv);
		mContext = context;
	}

	public SlidableListAdapter(Context context, List<?> list) {
		super(context, list, null);
		mContext = context;
		setViewsProperty();
	}

	public SlidableListAdapter(Context context, List<?> list,
			SlidableListView slidableListView) {
		super(context, list, null);
		mContext = context;
		this.slidableListView = slidableListView;
		setViewsProperty();
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when it moves.
		return position;
	}

	public SlidableListItem getSlidableListHead() {
		return headView;
	}

	/**
	 * 用于判断加载数据是否为空
	 */
	public boolean isDataNull() {
		return isDataNull;
	}

	/**
	 * 定制item布局
	 */
	public abstract int getItemLayoutID();

	/**
	 * 定制头布局
	 */
	public abstract int getHeadLayoutID();

}
