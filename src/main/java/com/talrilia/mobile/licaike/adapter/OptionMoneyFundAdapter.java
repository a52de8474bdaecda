/*
 * Adapts a list of money-fund records to a slidable list with a header row. setViewsProperty
 * builds the header, sets the column width ratios and colours, and finds the sort buttons and
 * arrows. getView creates or reuses a row and fills it through setValue, which formats the texts
 * and wires the buy and fixed-investment buttons to open the login activity with the fund code. A
 * click on a header sort button shows that column's arrow and passes a sort code and direction to
 * the SortListener. setSortListener uses header buttons that setViewsProperty looks up, so
 * setViewsProperty must run first.
 */
package com.talrilia.mobile.licaike.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.LiCaiKeLoginActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListItem;
import com.talrilia.ui.component.SlidableListView;

import java.util.List;

public class OptionMoneyFundAdapter extends SlidableListAdapter implements
		OnClickListener{

	/**
	 * Fractions of Utility.screenWidth for the three columns, shared by the header and every row
	 * so the columns line up.
	 */
	private float[] childViewWidthRate;
	/**
	 * Points at the holder of the row last handled by getView; setValue writes into whatever this
	 * field holds at the moment it runs.
	 */
	private ViewHolder holder = null;
	private Resources res;
	private ColorStateList cslRed, cslGreen, cslBlack;
	private Button fundname, myriaProfit,sevenProfitRate;
	private ImageView arrowMyriaProfit, arrowSevenProfitRate;
	/**
	 * Last sort code sent: 12 for the myria-profit column, 13 for the seven-day rate, and -1 after
	 * reset. It starts at 0 until one of these is set.
	 */
	private int sortType;
	private SortListener sortListener;
	/**
	 * Direction flag sent with each sort, 0 or 1. onClick flips it after every request.
	 */
	private int requestType;

	public OptionMoneyFundAdapter(Activity context, List<?> list,
			ListView listView) {
		super(context, list, listView);
	}

	public OptionMoneyFundAdapter(Context context, List<?> list) {
		super(context, list);
	}

	public OptionMoneyFundAdapter(Context context, List<?> list,
			SlidableListView slidableListView) {
		super(context, list, slidableListView);
	}

	@Override
	public int getHeadLayoutID() {
		return R.layout.optionmoneyfundlisthead;
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.optionmoneyfundlistitem;
	}

	@Override
	public String setLayoutName() {
		return null;
	}

	/**
	 * Setting sortType to -1 makes the next click on either column count as a new column, so that
	 * click always sends direction 1.
	 */
	public void reset() {
		if (slidableListView != null) {
			slidableListView.reset();
		}
		sortType = -1;
		
		if (arrowMyriaProfit != null) {
			arrowMyriaProfit.setVisibility(View.INVISIBLE);
		}
		
		if (arrowSevenProfitRate != null) {
			arrowSevenProfitRate.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setViewsProperty() {
		res = mContext.getResources();
		cslRed = res
				.getColorStateList(R.color.color_drgable_listview_red);
		cslGreen = res
				.getColorStateList(R.color.color_drgable_listview_green);
		cslBlack = res
				.getColorStateList(R.color.color_drgable_listview_code);
		// Each header column gets rate × screen width; with a 1080-pixel screen the first column
		// is about 356 pixels wide.
		headView = new SlidableListItem(mContext, getHeadLayoutID());
		childViewWidthRate = new float[] { (float) 0.33, (float) 0.28,
				(float) 0.38 };
		headView.setChildViewWidth(childViewWidthRate,
				Utility.screenWidth);
		ImageView leftArrow = (ImageView) headView.parentView
				.findViewById(R.id.leftarrow);
		ImageView rightArrow = (ImageView) headView.parentView
				.findViewById(R.id.rightarrow);


		requestType = 0;
		// If a lookup or cast throws, the fields after it stay null. reset checks the arrows for
		// null before using them.
		try {
			fundname = (Button) headView
					.findViewById(R.id.fundnameBtn);
			myriaProfit = (Button) headView
					.findViewById(R.id.myriaProfitBtn);
			sevenProfitRate = (Button) headView
					.findViewById(R.id.sevenProfitRateBtn);
			arrowMyriaProfit = (ImageView) headView
					.findViewById(R.id.arrowMyriaProfit);
			arrowSevenProfitRate = (ImageView) headView
					.findViewById(R.id.arrowSevenProfitRateBtn);

			
		} catch (Exception e) {
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// New rows get the same width ratios as the header and keep their holder in the view
			// tag. Recycled rows get their holder back from that tag instead of looking the views
			// up again.
			if (convertView == null) {
				SlidableListItem itemView = new SlidableListItem(mContext,
						getItemLayoutID());
				itemView.setChildViewWidth(
						childViewWidthRate, Utility.screenWidth);
				holder = new ViewHolder();
				holder.fundname = (TextView) itemView
						.findViewById(R.id.fundnameTV);
				holder.fundcode = (TextView) itemView
						.findViewById(R.id.fundcodeTV);
				holder.myriaProfit = (TextView) itemView
						.findViewById(R.id.myriaProfitTV);
				holder.sevenProfitRate = (TextView) itemView
						.findViewById(R.id.sevenProfitRateTV);
				holder.time = (TextView) itemView
						.findViewById(R.id.timeTV);
				holder.btn_buy = (Button) itemView
						.findViewById(R.id.bt_Buy);
				holder.btn_pledge = (Button) itemView
						.findViewById(R.id.bt_fundPledge);
				if(holder.btn_buy != null &&holder.btn_pledge != null){
					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);
				}
				
				convertView = itemView;
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		} catch (Exception exception) {
		}
		// If position is past the end of items, the row comes back unfilled. isDataNull ends up
		// true when the item is non-null and false when it is null.
		if (items != null && items.size() > position) {
			FundDataContext tmpFund = (FundDataContext) items.get(position);
			setValue(tmpFund,position);

			isDataNull = false;
			if (tmpFund != null) {
				isDataNull = true;
			} else {
				isDataNull = false;
			}
		}
		return convertView;
	}

	
	/**
	 * A null record leaves every view as it was, which on a recycled row means the previous fund's
	 * values stay. Each missing text field shows "--".
	 */
	@SuppressLint("ResourceAsColor")
	private void setValue(FundDataContext tmpFund,final int position)  {

		if (null != tmpFund) {
			final String  fundType = String.valueOf(tmpFund.getFundType());
			final String fundName = tmpFund.getFundname();
			if (!CommonUtils.isNull(fundName)) {
				holder.fundname.setText(fundName);
			} else {
				holder.fundname.setText("--");
			}
			final String fundCode = tmpFund.getFundcode();
			if (!CommonUtils.isNull(fundCode)) {
				holder.fundcode.setText(fundCode);
			} else {
				
				holder.fundcode.setText("--");
			}
			final String myriaProfit = tmpFund.getMyriaProfit();
			if (!CommonUtils.isNull(myriaProfit)) {
				holder.myriaProfit.setText(myriaProfit);
			} else {
				holder.myriaProfit.setText("--");
			}
			// The rate is rounded to two places and gets a "%". setTextViewValue then colours it:
			// if the rounded value is "2.35", the cell shows a red "+2.35%".
			String sevenProfitRate = Utility.strRound(tmpFund.getSevenProfitRate(), 2);
			if (!CommonUtils.isNull(sevenProfitRate)) {
				sevenProfitRate = sevenProfitRate+"%";
			} 
			setTextViewValue(holder.sevenProfitRate,sevenProfitRate );
			
			final String time = tmpFund.getTime();
			if (!CommonUtils.isNull(time)) {
				holder.time.setText(time);
			} else {
				holder.time.setText("--");
			}
			
			final String buyok = tmpFund.getBuyOK();
			final String pledge = tmpFund.getPledgeOK();
			
			// Buttons start disabled with no listeners and are only rebound when both flags are
			// present.
			if (holder.btn_buy != null && holder.btn_pledge != null) {
				holder.btn_buy.setEnabled(false);
				holder.btn_pledge.setEnabled(false);
				holder.btn_buy.setOnClickListener(null);
				holder.btn_pledge.setOnClickListener(null);
			}
			// A flag equal to "1" enables its button with the active background. Any other value
			// keeps the button disabled with the grey background.
			if(buyok != null && pledge != null && holder.btn_buy != null && holder.btn_pledge != null)
			{
				
			holder.btn_buy.setTag(position);
			holder.btn_pledge.setTag(position);
			
			holder.btn_buy.setEnabled(false);
			holder.btn_pledge.setEnabled(false);
			if (buyok.contentEquals("1")) {
				holder.btn_buy.setBackgroundResource(R.drawable.goumai_bg);
				holder.btn_buy.setText("购买");
				holder.btn_buy.setEnabled(true);
				holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				holder.btn_buy.setBackgroundResource(R.drawable.goumai_disable);
				holder.btn_buy.setText("购买");
				holder.btn_buy.setEnabled(false);
				holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			
			if (pledge.contentEquals("1")) {
				holder.btn_pledge.setBackgroundResource(R.drawable.dingtou_bg);
				holder.btn_pledge.setText("定投");
				holder.btn_pledge.setEnabled(true);
				holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				holder.btn_pledge.setBackgroundResource(R.drawable.goumai_disable);
				holder.btn_pledge.setText("定投");
				holder.btn_pledge.setEnabled(false);
				holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			// Opens LiCaiKeLoginActivity with the fund code and type "bye". The cast for the fade
			// transition needs context to be an Activity, or it throws ClassCastException.
			holder.btn_buy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, LiCaiKeLoginActivity.class);
					intent.putExtra("fundCode", fundCode);
					intent.putExtra("type", "bye");
					context.startActivity(intent);
					(((Activity) context)).overridePendingTransition(
							android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
			
			// Opens the same login activity with type "fix", the fund code, and an extra that
			// names the calling screen.
			holder.btn_pledge.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
						Intent intent = new Intent(context,
								LiCaiKeLoginActivity.class);
						intent.putExtra("LiCaiKeFundCastWebView",
								"MainOptionalActivity");
						intent.putExtra("type","fix");
						intent.putExtra("fundCode", fundCode);
						context.startActivity(intent);
						(((Activity) context)).overridePendingTransition(
								android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
			
		
			}
			
		}
		
		
	}

	/**
	 * Views of one row, found once and kept as the row view's tag.
	 */
	class ViewHolder {
		TextView fundname;
		TextView fundcode;
		TextView myriaProfit;
		TextView sevenProfitRate;
		TextView time;
		Button btn_buy;
		Button btn_pledge;
	}

	/**
	 * Trace for repeated clicks on the myria-profit column, starting with sortType 0: the first
	 * click sees 12 ≠ 0, so it sends sort(12,1) with the falling arrow and flips the flag to 0.
	 * The second click sends sort(12,0) with the rising arrow and flips the flag to 1. The third
	 * click sends sort(12,1) again. Switching columns always sends 1.
	 */
	@Override
	public void onClick(View v) {
		// Both arrows are hidden first, so only the clicked column shows its arrow.
		arrowMyriaProfit.setVisibility(View.INVISIBLE);
		arrowSevenProfitRate.setVisibility(View.INVISIBLE);
		int tempSortType = -1;
		ImageView iv = null;
		switch (v.getId()) {
		case R.id.myriaProfitBtn:
			tempSortType = 12;
			iv = arrowMyriaProfit;
			break;
		case R.id.sevenProfitRateBtn:
			tempSortType = 13;
			iv = arrowSevenProfitRate;
			break;
		default:
			break;
		}
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
		}
		
		if (tempSortType != sortType) {
			requestType = 1;
		}
		sortType = tempSortType;
		if (requestType == 1) {
			iv.setBackgroundResource(R.drawable.arrow_rfall);
		} else {
			iv.setBackgroundResource(R.drawable.arrow_grise);
		}
		if (sortListener != null) {
			sortListener.sort(sortType, requestType);
		}
		// flip the direction for the next click on the same column
		if (requestType == 0) {
			requestType = 1;
		} else {
			requestType = 0;
		}
	}
	
	/**
	 * Only the two profit buttons get this adapter as their click handler. The fund-name button
	 * gets none.
	 */
	public void setSortListener(SortListener sortListener) {
		this.sortListener = sortListener;
		myriaProfit.setOnClickListener(this);
		sevenProfitRate.setOnClickListener(this);
	}
	
	/**
	 * Removes every "%" before parsing. Positive values turn red with a leading "+", negative
	 * values turn green as given, and zero turns black as "0.00%" whatever the input was. Empty or
	 * unparseable text shows a black "--", and "NaN" matches no branch, so the view keeps its
	 * previous text.
	 */
	private void setTextViewValue(TextView tv, String text) {

		if (CommonUtils.isNull(text)) {
			tv.setTextColor(cslBlack);
			tv.setText("--");
		} else {
			String temStr = text.replaceAll("%", "");
			try {
				float f = Float.parseFloat(temStr);
				if (f > 0) {
					tv.setTextColor(cslRed);
					if (!text.startsWith("+")) {
						tv.setText("+" + text);
					} else {
						tv.setText(text);
					}
				} else if (f < 0) {
					tv.setTextColor(cslGreen);
					tv.setText(text);
				} else if (f == 0) {
					tv.setTextColor(cslBlack);
					tv.setText("0.00%");
				}
			} catch (NumberFormatException nfe) {
				tv.setTextColor(cslBlack);
				tv.setText("--");
			}
		}
	}
}
