/*
 * Shows a list of new-fund records (EntityData), binding seven text fields per row from a layout
 * found by name. Views are looked up through getViewInLayout and cached in a ViewHolder on the
 * row's tag. The bound row is then handed to SystemBasicAdapter.getView.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.NewfundActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;
import java.util.List;

public class NewFundAdaper extends SystemBasicAdapter {
	private NewFundAdaper.ViewHolder holder = null;
	/**
	 * Cast from the constructor's context, so the adapter can only be built from a
	 * NewfundActivity.
	 */
	private NewfundActivity activity;
	/**
	 * The same list object that was passed in, cast to ArrayList<EntityData>; any other List type
	 * makes the constructor throw. Rows are read from here, not from items.
	 */
	public ArrayList<EntityData> listdata;

	public NewFundAdaper(Context context, List<?> data, ListView listView) {
		super(context, data, listView);
		activity = (NewfundActivity) context;
		listdata = (ArrayList<EntityData>)data;
	}

	@Override
	public String setLayoutName() {
		return "newfunditem_layout";
	}

	@Override
	public void setViewsProperty() {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup par) {
		int layoutResID;
		try {
			// The layout id is resolved by name on each call. A failure here or during binding is
			// printed, and the row is still passed on to the superclass.
			layoutResID = getResourceId("layout",
					getLayoutRoot(setLayoutName()));
			if (convertView == null) {// 动态加载条目布局文件
				convertView = mInflater.inflate(layoutResID, null);
				viewHashMapObj = getViewInLayout(convertView);
				holder = new ViewHolder();
				holder.code = (TextView) viewHashMapObj.get("code");
				holder.fundalias = (TextView) viewHashMapObj.get("fundalias");
				holder.issuedate = (TextView) viewHashMapObj.get("issuedate");
				holder.enddate = (TextView) viewHashMapObj.get("enddate");
				holder.investtype = (TextView) viewHashMapObj.get("investtype");
				holder.managername = (TextView) viewHashMapObj
						.get("managername");
				holder.investmanner = (TextView) viewHashMapObj
						.get("investmanner");

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Each field is trimmed; a null field is shown as empty text, so every view is
			// rebound for this row.
			EntityData entry = listdata.get(position);
			holder.code.setText(trimOrEmpty(entry.getCode()));
			holder.fundalias.setText(trimOrEmpty(entry.getFundalias()));
			holder.issuedate.setText(trimOrEmpty(entry.getIssuedate()));
			holder.enddate.setText(trimOrEmpty(entry.getEnddate()));
			holder.investtype.setText(trimOrEmpty(entry.getInvesttype()));
			holder.managername.setText(trimOrEmpty(entry.getManagername()));
			holder.investmanner.setText(trimOrEmpty(entry.getInvestmanner()));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return super.getView(position, convertView, par);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Null becomes empty text and surrounding whitespace is cut, e.g. "  Bond A " becomes "Bond
	 * A".
	 */
	private static String trimOrEmpty(String value) {
		return value == null ? "" : value.trim();
	}

	class ViewHolder {
		TextView code;
		TextView fundalias;
		TextView issuedate;
		TextView enddate;
		TextView investtype;
		TextView managername;
		TextView investmanner;
		
	}

}
