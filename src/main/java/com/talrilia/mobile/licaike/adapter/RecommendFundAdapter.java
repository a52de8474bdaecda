/*
 * Binds the search screen's recommended and hot funds into recommend_fund_item rows that show
 * short name and code. Because the list is held by reference, changes the caller makes to it
 * appear after notifyDataSetChanged.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeRecommandAndHotFund;

import java.util.ArrayList;

/**
 * Recommended and hot funds of the search screen: short name and code. The caller's list is kept
 * by reference.
 */
public class RecommendFundAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<LiCaiKeRecommandAndHotFund> funds;

	public RecommendFundAdapter(Context context, ArrayList<LiCaiKeRecommandAndHotFund> funds) {
		this.context = context;
		this.funds = funds;
	}

	@Override
	public int getCount() {
		return funds.size();
	}

	@Override
	public Object getItem(int position) {
		return funds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is fully rebound: both texts are set on every call.
			convertView = View.inflate(context, R.layout.recommend_fund_item, null);
		}
		LiCaiKeRecommandAndHotFund fund = funds.get(position);
		((TextView) convertView.findViewById(R.id.fundName)).setText(fund.getFundNameAbbr());
		((TextView) convertView.findViewById(R.id.fundCode)).setText(fund.getFundCode());
		return convertView;
	}
}
