/*
 * Binds a list of EntityData records to rows of a layout looked up by name, showing a name, up to
 * two phone numbers and an address per row. The constructor keeps the context as the
 * NewFundDetailActivity, so tapping a filled phone number goes through callTel to Utility.dial
 * with that activity. getView inflates a row only when no recycled view is given, caches its
 * TextViews in a ViewHolder stored as the view's tag, and refills every field on each call.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.NewFundDetailActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists name, phone numbers and address entries; tapping a phone number dials it.
 */
public class DireScalAdapter extends SystemBasicAdapter {
	/**
	 * Holds the holder of the row bound most recently; each getView call overwrites it.
	 */
	private ViewHolder holder = null;
	private ArrayList<EntityData> listData;
	private NewFundDetailActivity activiy;
	private int sourceId;

	public DireScalAdapter(Context context, List<?> mList, ListView mListView, int sourceId) {
		super(context, mList, mListView);
		// The cast throws ClassCastException unless the context is a NewFundDetailActivity; the
		// list cast on the next line likewise needs an ArrayList.
		activiy = ((NewFundDetailActivity)context);
		listData = (ArrayList<EntityData>) mList;
		this.sourceId = sourceId;
	}

	@Override
	public String setLayoutName() {
		return "diresal_layout";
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
				holder.direname = (TextView) viewHashMapObj.get("direname");
				holder.phone01 = (TextView) viewHashMapObj.get("direphone01");
				holder.phone02 = (TextView) viewHashMapObj.get("direphone02");
				holder.adress = (TextView) viewHashMapObj.get("diradress");
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EntityData entry = listData.get(position);
			holder.direname.setText(entry.getDirename());
			String telStr = entry.getDirephone();
			// Both phone fields are cleared before filling, so a recycled row without numbers
			// shows none; a listener left from an earlier bind then finds an empty tag and does
			// not dial.
			holder.phone01.setText("");
			holder.phone01.setTag("");
			holder.phone02.setText("");
			holder.phone02.setTag("");
			if (!CommonUtils.isNull(telStr)) {
				// two numbers are separated by the ideographic comma
				if (telStr.contains("、")) {
					// The -1 limit keeps trailing empty parts, so "123、" yields ["123", ""] and
					// tels[1] exists; with three or more numbers only the first two are shown.
					String[] tels = telStr.split("、", -1);
					holder.phone01.setText(tels[0]);
					holder.phone01.setTag(tels[0]);
					holder.phone01.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String phone = v.getTag().toString();
							if (phone != null && !phone.equals("")) {
								callTel(phone);
							}
						}
					});
					holder.phone02.setText(tels[1]);
					holder.phone02.setTag(tels[1]);
					holder.phone02.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String phone = v.getTag().toString();
							if (phone != null && !phone.equals("")) {
								callTel(phone);
							}
						}
					});;
				} else {
					holder.phone01.setText(telStr);
					holder.phone01.setTag(telStr);
					holder.phone01.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String phone = v.getTag().toString();
							if (phone != null && !phone.equals("")) {
								callTel(phone);
							}
						}
					});
				}
			}
			holder.adress.setText(entry.getDiradress());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.getView(position, convertView, parent);
	}
	
	public void callTel(String tel) {
		if (activiy != null){
			Utility.dial(activiy, tel);
		}
	}

	class ViewHolder {
		TextView direname;
		TextView phone01;
		TextView phone02;
		TextView adress;
	}
}
