/*
 * Binds EntityData records to rows of the layout named by setLayoutName, showing each record's
 * profname beside its rate as given. The constructor casts the context to SingleMoreItemsActivity
 * and the list to ArrayList, so other types fail with ClassCastException. getView inflates only
 * when no recycled view is given, caches both TextViews in a ViewHolder tag, and sets both texts
 * on every call.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.SingleMoreItemsActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业收益适配器
 */
public class HangYeAdapter extends SystemBasicAdapter {
	/**
	 * Overwritten on each getView call; it tracks the last bound row only.
	 */
	private ViewHolder holder = null;
	public ArrayList<EntityData> listdata;
	private SingleMoreItemsActivity activity;

	public HangYeAdapter(Context context, List<?> mList, ListView mListView) {
		super(context, mList, mListView);
		activity = ((SingleMoreItemsActivity)context);
		listdata = (ArrayList<EntityData>) mList;
	}

	@Override
	public String setLayoutName() {
		return "hangyeites_layout";
	}

	@Override
	public void setViewsProperty() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			int resourceId = getResourceId("layout", getLayoutRoot(setLayoutName()));
			if (convertView == null) {
				convertView = mInflater.inflate(resourceId, null);
				viewHashMapObj = getViewInLayout(convertView);
				holder = new ViewHolder();
				holder.profname = (TextView) viewHashMapObj.get("profname");
				holder.rate = (TextView) viewHashMapObj.get("rate");
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EntityData entry = listdata.get(position);
			holder.profname.setText(entry.getProfname());
			holder.rate.setText(entry.getRate());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.getView(position, convertView, parent);
	}

	class ViewHolder {
		TextView profname;
		TextView rate;
	}
}
