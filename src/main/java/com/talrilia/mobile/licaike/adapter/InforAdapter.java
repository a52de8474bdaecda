package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a fund's news or announcements: title and time. The row layout is given by the caller
 * (inforitems for news, inforinotictems for announcements); its views are found by id name.
 */
public class InforAdapter extends SystemBasicAdapter {

	private int layoutResId;

	public InforAdapter(Context context, ArrayList<EntityData> data, ListView listView, int layoutResId) {
		super(context, data, listView);
		this.layoutResId = layoutResId;
	}

	@Override
	public String setLayoutName() {
		return null;
	}

	@Override
	public void setViewsProperty() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(layoutResId, null);
			convertView.setTag(getViewInLayout(convertView));
		}
		viewHashMapObj = (java.util.HashMap<String, View>) convertView.getTag();
		EntityData entry = (EntityData) items.get(position);
		((TextView) viewHashMapObj.get("title")).setText(entry.getInforTitle());
		((TextView) viewHashMapObj.get("time")).setText(entry.getInfoTime());
		return super.getView(position, convertView, parent);
	}

	/**
	 * Shows dataList, the screen's current list, in place of the rows shown so far.
	 */
	public void refreshData(List<?> dataList) {
		setitems(dataList);
		notifyDataSetChanged();
	}

	/**
	 * Empties the rows without touching the screen's list.
	 */
	public void clearData() {
		setitems(new ArrayList<EntityData>());
		notifyDataSetChanged();
	}
}
