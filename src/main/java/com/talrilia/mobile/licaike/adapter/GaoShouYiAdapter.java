/*
 * Shows buyable funds in rows of gaosouyi_item, one entity per position, with a shortened name, an
 * annualized rate in percent, a minimum purchase amount in yuan and a recommended marker. getView
 * reuses recycled rows through a ViewHolder tag and sets every field on each bind, so nothing
 * carries over from a row's earlier entity. A null entity renders as an empty name, a "--" rate, a
 * hidden marker and an empty amount.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XChanPinActivity;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GaoShouYiAdapter extends BaseAdapter {

	private ArrayList<LiCaiKeBuyableFundEntity> buyableFunds;
	public XChanPinActivity context;
	private ColorStateList cslRed;
	private ColorStateList cslGreen;
	private ColorStateList cslBlack;
	
	/**
	 * Color lists are read from resources once here so getView only applies them: red for positive
	 * rates, green for negative, black for zero.
	 */
	public GaoShouYiAdapter(XChanPinActivity context, ArrayList<LiCaiKeBuyableFundEntity> buyableFunds) {
		this.context = context;
		this.buyableFunds = buyableFunds;
		/**text color*/
		cslRed =  context.getResources().getColorStateList(R.color.color_drgable_listview_red);
		cslGreen =  context.getResources().getColorStateList(R.color.color_drgable_listview_green);
		cslBlack =  context.getResources().getColorStateList(R.color.color_drgable_listview_code);
	}

	@Override
	public int getCount() {
		return buyableFunds.size();
	}

	@Override
	public Object getItem(int position) {
		return buyableFunds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiCaiKeBuyableFundEntity buyableFundEntity = buyableFunds.get(position);
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.gaosouyi_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.nianHuaValue = (TextView) convertView.findViewById(R.id.nianHuaValue);
			holder.qiGouEValue = (TextView) convertView.findViewById(R.id.qiGouEValue);
			holder.isRecommendedLinear = (LinearLayout) convertView.findViewById(R.id.isRecommendedLinear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// names of 11 or more characters are cut to the first 10
		if ((null == buyableFundEntity) || (CommonUtils.isNull(buyableFundEntity.getFundName()))) {
			holder.name.setText("");
		} else {
			if(buyableFundEntity.getFundName().length() >= 11){
				holder.name.setText(buyableFundEntity.getFundName().subSequence(0, 10));
			}else{
				holder.name.setText(buyableFundEntity.getFundName());
			}
		}
		if ((null == buyableFundEntity) || CommonUtils.isNull(buyableFundEntity.getYearRiseRate())) {
			holder.nianHuaValue.setText("--");
		} else if ("--".equals(buyableFundEntity.getYearRiseRate())) {
			holder.nianHuaValue.setText("--");
		} else {
			// The rate is stored as a fraction string that must parse as a number; times 100 it
			// becomes a percent, so "0.0523" gives 5.23 and shows "+5.23%".
			Double rate = new Double(buyableFundEntity.getYearRiseRate());
			rate *= 100;
			DecimalFormat df = new DecimalFormat("#.00");/*数值格式定义*/
			if (rate > 0) {
				// The "#.00" pattern drops the leading zero, so 0.5 formats as ".50"; the "+0"
				// prefix restores it as "+0.50%".
				if(rate < 1){
					holder.nianHuaValue.setText("+0" + df.format(rate) + "%");
				}else{
					holder.nianHuaValue.setText("+" + df.format(rate) + "%");
				}
				holder.nianHuaValue.setTextColor(cslRed);
			} else if (rate < 0) {
				if(rate > -1){
					// Small losses format the magnitude with a "-0" prefix, so -0.5 shows
					// "-0.50%", while -3.2 passes through as "-3.20%".
					holder.nianHuaValue.setText("-0" + df.format(-rate) + "%");
				}else{
					holder.nianHuaValue.setText(df.format(rate) + "%");
				}
				holder.nianHuaValue.setTextColor(cslGreen);
			} else {
				// At exactly zero the raw stored string is shown, so "0" becomes "0%".
				holder.nianHuaValue.setText(buyableFundEntity.getYearRiseRate() + "%");
				holder.nianHuaValue.setTextColor(cslBlack);
			}
		}
		// Only an isHot value of exactly "Y" shows the recommended marker.
		if ((null == buyableFundEntity) || !"Y".equals(buyableFundEntity.getIsHot())) {
			holder.isRecommendedLinear.setVisibility (View.GONE);
		} else {
			holder.isRecommendedLinear.setVisibility (View.VISIBLE);
		}
		if (null == buyableFundEntity || (CommonUtils.isNull(buyableFundEntity.getMinBuyAmt()))) {
			holder.qiGouEValue.setText("");
		} else {
			// Only the part before the first dot is kept, so "1000.00" shows "1000元".
			if(buyableFundEntity.getMinBuyAmt().contains(".")){
				String [] nums=buyableFundEntity.getMinBuyAmt().split("\\.");
				holder.qiGouEValue.setText(nums[0] + "元"); 
			}else{
				holder.qiGouEValue.setText(buyableFundEntity.getMinBuyAmt() + "元");
			}
			
		}
		return convertView;
	}
	
	class ViewHolder {
		private TextView name;
		private TextView nianHuaValue;
		private LinearLayout rateValue;
		private TextView qiGouEValue;
		private LinearLayout isRecommendedLinear;
	}
}
