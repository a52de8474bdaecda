/*
 * Shows a list of topic strings, one per row, by inflating R.layout.singlemoreitem and writing
 * each position's string into its itemName view.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;

import java.util.ArrayList;

/**
 * Topic rows of the fund's "more" page, one label each.
 */
public class SingleMoreAdapter extends SystemBasicAdapter {

	public SingleMoreAdapter(Context context, ArrayList<String> topics, ListView listView) {
		super(context, topics, listView);
	}

	@Override
	public String setLayoutName() {
		// No layout name is given, because getView below inflates its layout itself.
		return null;
	}

	@Override
	public void setViewsProperty() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when none is recycled; each item must be a String, or the
		// cast fails.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.singlemoreitem, null);
		}
		((TextView) convertView.findViewById(R.id.itemName)).setText((String) items.get(position));
		return super.getView(position, convertView, parent);
	}
}
