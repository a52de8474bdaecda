/*
 * Binds money-market fund entities into rumentouzhi_item rows for the product hub screen. getView
 * reuses rows through a ViewHolder and formats each field. An empty name or minimum purchase
 * becomes blank, the yield is turned from a fraction into a two-decimal percentage, and the badge
 * shows only for hot funds.
 */
package com.talrilia.mobile.licaike.adapter;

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

/**
 * Entry-level (money market) funds of the product hub: name, annual yield, minimum purchase and
 * the recommended badge. The caller's list is kept by reference.
 */
public class RuMenTouZhiAdapter extends BaseAdapter {

	private ArrayList<LiCaiKeBuyableFundEntity> moneyFunds;
	/**
	 * Public and typed as the hub activity, but here it is used only to inflate rows.
	 */
	public XChanPinActivity context;

	public RuMenTouZhiAdapter(XChanPinActivity context, ArrayList<LiCaiKeBuyableFundEntity> moneyFunds) {
		this.context = context;
		this.moneyFunds = moneyFunds;
	}

	@Override
	public int getCount() {
		return moneyFunds.size();
	}

	@Override
	public Object getItem(int position) {
		return moneyFunds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiCaiKeBuyableFundEntity fund = moneyFunds.get(position);
		ViewHolder holder;
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.rumentouzhi_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.nianHuaValue = (TextView) convertView.findViewById(R.id.nianHuaValue);
			holder.qiGouEValue = (TextView) convertView.findViewById(R.id.qiGouEValue);
			holder.isRecommendedLinear = (LinearLayout) convertView.findViewById(R.id.isRecommendedLinear);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(CommonUtils.isNull(fund.getFundName()) ? "" : fund.getFundName());
		// The yield arrives as a fraction and is shown as a percentage, e.g. "0.0412" as "4.12%".
		String rate = fund.getYearRiseRate();
		// Only these values skip parsing; every other value goes to parseDouble.
		if (CommonUtils.isNull(rate) || "--".equals(rate)) {
			holder.nianHuaValue.setText("--");
		} else {
			// The "0.00" pattern always keeps two decimals, so "0.04" shows as "4.00%".
			holder.nianHuaValue.setText(new DecimalFormat("0.00").format(Double.parseDouble(rate) * 100) + "%");
		}
		// The raw amount is shown with 元 appended, e.g. "1000" as "1000元".
		holder.qiGouEValue.setText(CommonUtils.isNull(fund.getMinBuyAmt()) ? "" : fund.getMinBuyAmt() + "元");
		// Only exactly "Y" shows the badge. GONE removes the badge's space, and because this is
		// set on every bind, a recycled row drops an earlier badge.
		holder.isRecommendedLinear.setVisibility("Y".equals(fund.getIsHot()) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView nianHuaValue;
		private TextView qiGouEValue;
		private LinearLayout isRecommendedLinear;
	}
}
