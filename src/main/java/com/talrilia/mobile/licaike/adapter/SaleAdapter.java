/*
 * Binds each sales-channel EntityData to a row showing consname, phone1 and phone2. Recycled rows
 * are reused through a name-to-view map kept in the row's tag. bindPhone then gives each number
 * either a dial-on-tap listener or none, so a row's taps match the entry it currently shows.
 */
package com.talrilia.mobile.licaike.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.List;

/**
 * Agent sales channels of a new fund: name and up to two phone numbers; tapping a number dials it.
 */
public class SaleAdapter extends SystemBasicAdapter {
	private Activity activity;
	private int sourceId;

	public SaleAdapter(Context context, List<EntityData> agentData, ListView listView, int sourceId) {
		super(context, agentData, listView);
		// The context must be an Activity, or this cast throws ClassCastException; Utility.dial
		// receives it when a number is tapped.
		activity = (Activity) context;
		this.sourceId = sourceId;
	}

	@Override
	public String setLayoutName() {
		return "agentsal_layout";
	}

	@Override
	public void setViewsProperty() {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				convertView = mInflater.inflate(getResourceId("layout", getLayoutRoot(setLayoutName())), null);
				// The tag keeps the map from getViewInLayout, so later calls reach consname,
				// phone1 and phone2 without searching the layout again.
				convertView.setTag(getViewInLayout(convertView));
			}
			viewHashMapObj = (java.util.HashMap<String, View>) convertView.getTag();
			EntityData entry = (EntityData) items.get(position);
			((TextView) viewHashMapObj.get("consname")).setText(entry.getConsname());
			bindPhone((TextView) viewHashMapObj.get("phone1"), entry.getPhone1());
			bindPhone((TextView) viewHashMapObj.get("phone2"), entry.getPhone2());
		} catch (Exception e) {
			// Any failure while binding is only printed, and the row is still returned, possibly
			// still showing an earlier entry's text.
			e.printStackTrace();
		}
		return super.getView(position, convertView, parent);
	}

	/**
	 * Shows the number and dials it on a tap; an empty number leaves the view empty and inert.
	 */
	private void bindPhone(TextView view, final String phone) {
		view.setText(phone);
		if (CommonUtils.isNull(phone)) {
			// A recycled row may still hold a listener for an earlier entry's number; clearing it
			// keeps an empty field from dialing that number.
			view.setOnClickListener(null);
		} else {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Utility.dial(activity, phone);
				}
			});
		}
	}
}
