package com.talrilia.mobile.licaike.activity.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of the list adapters. Each adapter holds its own copy of the rows it is given. The row
 * layout is found by name: setLayoutName gives a string resource whose value is the layout's name,
 * and getViewInLayout maps the row's views by their id names.
 */
@SuppressWarnings("rawtypes")
public abstract class SystemBasicAdapter extends BaseAdapter {

	protected Context context;
	protected List items;
	protected ListView listView;
	protected LayoutInflater mInflater;
	protected HashMap<String, View> viewHashMapObj;

	public SystemBasicAdapter(Context context, List<?> items, ListView listView) {
		this.context = context;
		this.items = items == null ? null : new ArrayList(items);
		this.listView = listView;
		this.mInflater = LayoutInflater.from(context);
	}

	/**
	 * Name of the string resource that holds the row layout's name
	 */
	public abstract String setLayoutName();

	public abstract void setViewsProperty();

	/**
	 * Value of the string resource named name, i.e. the layout's name
	 */
	public String getLayoutRoot(String name) {
		return context.getString(getResourceId("string", name));
	}

	public int getResourceId(String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Every view under root that has an id, keyed by the id's name
	 */
	public HashMap<String, View> getViewInLayout(View root) {
		HashMap<String, View> views = new HashMap<String, View>();
		putViews(root, views);
		return views;
	}

	private void putViews(View view, HashMap<String, View> views) {
		if (view.getId() != View.NO_ID) {
			views.put(context.getResources().getResourceEntryName(view.getId()), view);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				putViews(group.getChildAt(i), views);
			}
		}
	}

	/**
	 * Replaces the rows with a copy of list; callers call notifyDataSetChanged themselves.
	 */
	public void setitems(List<?> list) {
		this.items = list == null ? null : new ArrayList(list);
	}

	/**
	 * Empties the rows and refreshes the list view.
	 */
	public void removeAll() {
		if (items != null) {
			items.clear();
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Subclasses bind convertView and hand it here; it is what the list shows.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
