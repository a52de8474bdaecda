/*
 * Binds IncomeGuideDataContext entries into incomeguideitem rows, one per period, each with four
 * text columns. Rows are reused from convertView, but their views are looked up by id on every
 * bind. The base class holds a copy of the given list and returns the bound view.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicAdapter;
import com.talrilia.mobile.licaike.data.resolver.impl.IncomeGuideDataContext;

import java.util.ArrayList;

/**
 * Return table of one fund: per period the fund's return, the average of its type and of all funds.
 */
public class IncomeGuideAdapter extends SystemBasicAdapter {

	public IncomeGuideAdapter(Context context, ArrayList<IncomeGuideDataContext> data, ListView listView) {
		super(context, data, listView);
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
			convertView = mInflater.inflate(R.layout.incomeguideitem, null);
		}
		// items is the base class's copy of the list; when it is null, getCount is 0 and this line
		// is never reached.
		IncomeGuideDataContext entry = (IncomeGuideDataContext) items.get(position);
		((TextView) convertView.findViewById(R.id.period)).setText(entry.getPeriod());
		((TextView) convertView.findViewById(R.id.fundproceeds)).setText(entry.getFundproceeds());
		((TextView) convertView.findViewById(R.id.sametypeproceeds)).setText(entry.getSametypeproceeds());
		((TextView) convertView.findViewById(R.id.allfundsproceeds)).setText(entry.getAllfundsproceeds());
		// The base getView returns convertView unchanged.
		return super.getView(position, convertView, parent);
	}
}
