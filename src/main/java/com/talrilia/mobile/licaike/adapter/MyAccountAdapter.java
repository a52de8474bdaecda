/*
 * Renders MyAccountListContext entries as account-holding rows for a SosUniversalListView through
 * SosSpecAdapter's getAmazingView hook. newView inflates item_account_list, caches its child views
 * in a ViewHolder stored as the tag, and bindView fills them for a position. The constructor
 * starts all as a fresh empty list.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.data.resolver.impl.MyAccountListContext;
import com.talrilia.ui.component.SosUniversalListView;

import java.util.ArrayList;

public class MyAccountAdapter extends SosSpecAdapter {
	private ColorStateList redColor, greenColor;
	protected LayoutInflater mInflater;
	public MyAccountAdapter(Context context, SosUniversalListView lv1) {
		super(context, lv1);
		all = new ArrayList<>();
		mInflater = LayoutInflater.from(context);
	}
	class ViewHolder {
		TextView fundName, fundCode, fundValue,fundDayEarnRate,
		principal,marketValue,totalIncome,totalIncomeRate,holdPortio,sellPortio,cashCutMelon ;
		Button melonBtn;
	}

	

	@Override
	public View getAmazingView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled view must have come from newView, because bindView reads its ViewHolder tag.
		if (convertView == null) {
			view = newView(parent);
		} else {
			view = convertView;
		}
		
		bindView(position, view);
		return view;

	}
	private void bindView(int position, View view) {
		Object obj = getItem(position);
		// Null items, or items of any other type, are skipped, and the row keeps whatever it
		// showed before.
		if(obj != null && obj instanceof MyAccountListContext){
			MyAccountListContext accountData = (MyAccountListContext)obj;
			ViewHolder mHolder = (ViewHolder)view.getTag();
			mHolder.fundName.setText(accountData.getFundName());
			mHolder.fundCode.setText(accountData.getFundCode());
			mHolder.fundValue.setText(accountData.getFundValue());
			
			String rate = accountData.getFundDayEarnRate();
			// A rate starting with "-" gets a green background, and anything else, including null,
			// gets red: "-0.52%" is green and "1.30%" is red.
			if(rate != null && rate.startsWith("-")){
				mHolder.fundDayEarnRate.setBackgroundResource(R.color.green);
			}else{
				mHolder.fundDayEarnRate.setBackgroundResource(R.color.red);
			}
			mHolder.fundDayEarnRate.setText(rate);
			mHolder.principal.setText(accountData.getPrincipal());
			mHolder.marketValue.setText(accountData.getMarketValue());
			mHolder.totalIncome.setText(accountData.getTotlaIncome());
			mHolder.totalIncomeRate.setText(accountData.getTotalIncomeRate());
			mHolder.holdPortio.setText(accountData.getHoldPortio());
			mHolder.sellPortio.setText(accountData.getSellPortio());
			mHolder.cashCutMelon.setText(accountData.getCashCutMelon());
			// INVISIBLE keeps the button's space in the layout, so the other columns stay where
			// they are when there is no dividend.
			if(accountData.isHaveMelon()){
				mHolder.melonBtn.setVisibility(View.VISIBLE);
			}else{
				mHolder.melonBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	private View newView(ViewGroup parent){
		// Passing the parent with false applies the parent's layout params without attaching the
		// view, which getAmazingView returns itself.
		View view = mInflater.inflate(R.layout.item_account_list, parent, false);
		ViewHolder mHolder = new ViewHolder();
		mHolder.fundName = (TextView) view.findViewById(R.id.fund_name);
		mHolder.fundCode = (TextView) view.findViewById(R.id.fund_code);
		mHolder.fundValue = (TextView) view.findViewById(R.id.new_value);
		mHolder.fundDayEarnRate = (TextView)view.findViewById(R.id.day_earn_rate);
		
		mHolder.principal= (TextView)view.findViewById(R.id.benjin);
		mHolder.marketValue = (TextView)view.findViewById(R.id.shizhi);
		mHolder.totalIncome = (TextView)view.findViewById(R.id.leijishouyi);
		mHolder.totalIncomeRate = (TextView)view.findViewById(R.id.leijishouyilv);
		mHolder.holdPortio = (TextView)view.findViewById(R.id.chiyoufene);
		mHolder.sellPortio = (TextView)view.findViewById(R.id.yishuhuijine);
		mHolder.cashCutMelon= (TextView)view.findViewById(R.id.xianjinfenhong);
		mHolder.melonBtn = (Button)view.findViewById(R.id.fenhongbtn);
		view.setTag(mHolder);
		return view;
	}
}
