package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talrilia.ui.component.SosUniversalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the sectioned account lists. setItem takes the sections (the rows of each) and
 * shows their rows one after another; subclasses draw a row in getAmazingView.
 */
public abstract class SosSpecAdapter extends BaseAdapter {

	protected Context context;
	protected SosUniversalListView listView;
	/** The rows of all sections, in order */
	protected List<Object> all = new ArrayList<Object>();

	public SosSpecAdapter(Context context, SosUniversalListView listView) {
		this.context = context;
		this.listView = listView;
	}

	/**
	 * Replaces the rows with those of the sections, in order.
	 */
	public void setItem(List<List<Object>> sections) {
		all.clear();
		for (List<Object> section : sections) {
			all.addAll(section);
		}
	}

	@Override
	public int getCount() {
		return all.size();
	}

	@Override
	public Object getItem(int position) {
		return all.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getAmazingView(position, convertView, parent);
	}

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);
}
