/*
 * Shows money-fund rows in a horizontally slidable list with a header whose two profit buttons
 * drive sorting, and lets the user star funds into a watch list or open buy and fixed-investment
 * screens. setViewsProperty builds the header, the column widths and the colours, and must have
 * run before setSortListener, which uses the header buttons. setFUND_TYPE loads the watched codes
 * into codeArys. getView then stamps each fund with FUND_TYPE, and setValue stars the funds whose
 * codes match. Starring goes through onClickAddStockLayout, which adds or deletes the fund locally
 * and mirrors a successful change remotely.
 */
package com.talrilia.mobile.licaike.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.LiCaiKeLoginActivity;
import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListItem;
import com.talrilia.ui.component.SlidableListView;

import java.util.ArrayList;
import java.util.List;

public class MoneyFundAdapter extends SlidableListAdapter implements View.OnClickListener {
	public int getFUND_TYPE() {
		return FUND_TYPE;
	}

	/**
	 * Besides storing the type, this reloads codeArys from the comma-separated string returned by
	 * Utility.getFundStr: "001,002" gives ["001","002"], and a null string leaves the list empty.
	 */
	public void setFUND_TYPE(int fUND_TYPE) {
		FUND_TYPE = fUND_TYPE;
		// 获取现金宝的CODE码
		String moneyfund = Utility.getFundStr(Utility.getInstance().moneyFundVector);
		if (codeArys == null) {
			codeArys = new ArrayList<String>();
		}
		codeArys.clear();
		if (moneyfund != null) {
			String[] codes = moneyfund.split(",");
			for (int i = 0; i < codes.length; i++) {
				codeArys.add(codes[i]);
			}
		}
	}

	private int FUND_TYPE;
	private ColorStateList cslRed, cslGreen,cslBlack;
	private Resources res;
	/**
	 * Column fractions shared by the header and every row, so their columns line up once
	 * setChildViewWidth scales them by Utility.screenWidth.
	 */
	private float[] childViewWidthRate;

	public MoneyFundAdapter(Activity context, List<?> list, ListView lv1) {
		super(context, list, lv1);
	}

	public MoneyFundAdapter(Context context, List<?> list) {
		super(context, list);
	}

	public MoneyFundAdapter(Context context, List<?> list, SlidableListView slidableListView) {
		super(context, list, slidableListView);
	}

	@Override
	public String setLayoutName() {
		return null;
	}

	/**
	 * Setting sortType to -1 means no column is chosen, so the next header click counts as a new
	 * column and starts with requestType 1.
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
		cslRed = res.getColorStateList(R.color.color_drgable_listview_red);
		cslGreen = res.getColorStateList(R.color.color_drgable_listview_green);
		cslBlack = res.getColorStateList(R.color.color_drgable_listview_code);

		headView = new SlidableListItem(mContext, getHeadLayoutID());
		childViewWidthRate = new float[] { 0.33f, 0.33f, 0.33f, 0.38f };
		headView.setChildViewWidth(childViewWidthRate, Utility.screenWidth);
		ImageView LeftArrow = (ImageView) headView.parentView.findViewById(R.id.leftarrow);
		ImageView RightArrow = (ImageView) headView.parentView.findViewById(R.id.rightarrow);
		requestType = 0;
		// If any lookup fails, the exception is swallowed and the remaining header fields stay
		// null.
		try {
			// 与内容列表行对应

			fundname = (Button) headView.findViewById(R.id.fundnameBtn);
			myriaProfit = (Button) headView.findViewById(R.id.myriaProfitBtn);
			sevenProfitRate = (Button) headView.findViewById(R.id.sevenProfitRateBtn);
			arrowMyriaProfit = (ImageView) headView.findViewById(R.id.arrowMyriaProfit);
			arrowSevenProfitRate = (ImageView) headView.findViewById(R.id.arrowSevenProfitRateBtn);

		} catch (Exception e) {

		}

	}

	@Override
	public int getItemLayoutID() {
		return R.layout.moneyfundlistitem;
	}

	@Override
	public int getHeadLayoutID() {
		return R.layout.moneyfundlisthead;
	}

	/**
	 * Shared field assigned in getView and read by setValue, so setValue must run right after the
	 * holder for its row is set.
	 */
	private MoneyFundAdapter.ViewHolder holder = null;

	class ViewHolder {
		ImageView star;
		TextView fundname;
		TextView fundcode;
		TextView myriaProfit;
		TextView sevenProfitRate;
		TextView time;
		Button btn_buy ,btn_pledge;
	}
	/**
	 * Watched codes not yet matched. A code is removed when it is matched, so it stars only the
	 * first row rendered with it; the fund's isShou flag keeps that row starred afterwards.
	 */
	private ArrayList<String> codeArys;
	@Override
	public View getView(int position, View convertView, ViewGroup par) {

		try {
			if (convertView == null) {
				convertView = new SlidableListItem(mContext, getItemLayoutID());
				((SlidableListItem) convertView).setChildViewWidth(childViewWidthRate, Utility.screenWidth);
				holder = new MoneyFundAdapter.ViewHolder();
				holder.star = (ImageView) convertView.findViewById(R.id.star);
				holder.fundname = (TextView) convertView.findViewById(R.id.fundnameTV);
				holder.fundcode = (TextView) convertView.findViewById(R.id.fundcodeTV);

				holder.myriaProfit = (TextView) convertView.findViewById(R.id.myriaProfitTV);
				holder.sevenProfitRate = (TextView) convertView.findViewById(R.id.sevenProfitRateTV);
				holder.time = (TextView) convertView.findViewById(R.id.timeTV);
				holder.btn_buy = (Button) convertView.findViewById(R.id.bt_Buy);
				holder.btn_pledge = (Button) convertView.findViewById(R.id.bt_fundPledge);
				
				

				// New rows start with both buttons disabled, and only setValue can enable them.
				if(holder.btn_buy != null && holder.btn_pledge != null){
					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);
				}
				convertView.setTag(holder);
			} else {
				holder = (MoneyFundAdapter.ViewHolder) convertView.getTag();
			}
		} catch (Exception e) {
		}
																						
		// A position outside items leaves the returned view unbound.
		if (items != null && items.size() > position) {
			FundDataContext tmpFund = (FundDataContext) items.get(position);
			// The current FUND_TYPE is stamped onto every rendered fund, so a later add or delete
			// uses the adapter's type.
			tmpFund.setFundType(FUND_TYPE);
			setValue(tmpFund, position);
			isDataNull = false;
			if (tmpFund != null) {
				isDataNull = true;
			} else {
				isDataNull = false;
			}
		}

		return convertView;

	}

	@SuppressLint("ResourceAsColor")
	private void setValue(FundDataContext tmpFund, final int pos) {
		if (tmpFund != null) {
			String sType = String.valueOf(tmpFund.getFundType());
			final String fundCode = tmpFund.getFundcode();
			String sFundName = tmpFund.getFundname();
			if (!CommonUtils.isNull(sFundName)) {
				holder.fundname.setText(sFundName);
			} else {
				holder.fundname.setText("--");
			}
			if (!CommonUtils.isNull(fundCode)) {
				holder.fundcode.setText(fundCode);
			} else {
				holder.fundcode.setText("--");
			}
			String myriaProfit = tmpFund.getMyriaProfit();
			String sevenProfitRate2 = tmpFund.getSevenProfitRate();

			if (!CommonUtils.isNull(myriaProfit)) {
				holder.myriaProfit.setText(myriaProfit);
			} else {
				holder.myriaProfit.setText("--");
			}
			 // The rate is rounded to two decimals, and "%" is appended only when the result is
			 // non-empty; setTextViewValue then picks the colour and sign.
			 String sevenProfitRate = Utility.strRound(sevenProfitRate2, 2);
			if(!CommonUtils.isNull(sevenProfitRate)){
				sevenProfitRate = sevenProfitRate + "%";
			}
			setTextViewValue(holder.sevenProfitRate, sevenProfitRate);

			String time = tmpFund.getTime();
			if (!CommonUtils.isNull(time)) {
				holder.time.setText(time);
			} else {
				holder.time.setText("--");
			}
			
			if ( codeArys != null && codeArys.size() > 0) {

				int index = codeArys.indexOf(tmpFund.getFundcode());
				if (index != -1) {
					tmpFund.setShou(true);
					codeArys.remove(index);
				}
			}
			final int tempPos = pos;
			if (tmpFund.isShou()) {
				holder.star.setSelected(true);
			} else {
				holder.star.setSelected(false);
			}
			// The click handler is replaced on every bind, so a recycled row's star always acts on
			// the fund bound to it most recently.
			final FundDataContext tempFund = tmpFund;
			holder.star.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					DebugLog.i("tags", "=========onClick");
					ImageView imag = (ImageView) v;
					// The star toggles first and its new state is written into items.
					// onClickAddStockLayout then decides between add and delete from the Utility
					// store, not from the star.
					imag.setSelected(!imag.isSelected());
					((FundDataContext) items.get(tempPos)).setShou(imag.isSelected());
					onClickAddStockLayout(tempFund);
				}
			});

			final String buyok = tmpFund.getBuyOK();
			final String pledge = tmpFund.getPledgeOK();
			// The buttons are rebound only when both flags are present. Otherwise both are
			// disabled, so a recycled row's listeners cannot fire.
			if(buyok != null  &&  pledge != null){
				
				if(holder.btn_buy != null && holder.btn_pledge != null){
					// The listeners below use the captured fundCode, not these position tags.
					holder.btn_buy.setTag(pos);
					holder.btn_pledge.setTag(pos);

					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);
					
					// Only the exact value "1" enables a button; any other value, including empty,
					// gives the greyed background and leaves the button disabled.
					if(buyok.contentEquals("1")){
						holder.btn_buy.setBackgroundResource(R.drawable.goumai_bg);
						holder.btn_buy.setText("购买");
						holder.btn_buy.setEnabled(true);
						holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
					}else {
						holder.btn_buy.setBackgroundResource(R.drawable.goumai_disable);
						holder.btn_buy.setText("购买");
						holder.btn_buy.setEnabled(false);
						holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
					}
					if(pledge.contentEquals("1")){
						holder.btn_pledge.setBackgroundResource(R.drawable.dingtou_bg);
						holder.btn_pledge.setText("定投");
						holder.btn_pledge.setEnabled(true);
						holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
					}else {
						holder.btn_pledge.setBackgroundResource(R.drawable.goumai_disable);
						holder.btn_pledge.setText("定投");
						holder.btn_pledge.setEnabled(false);
						holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
					}
					
					//购买
					holder.btn_buy.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							// The buy screen receives the captured fundCode together with the fuc
							// extra 13000.
							intent.setClass(context, LiCaiKeMoreFucH5Activity.class);
							intent.putExtra("fundCode",fundCode);
							intent.putExtra("fuc",13000);
							context.startActivity(intent);
							((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}
						
					});
					
					//定投
					holder.btn_pledge.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// The fixed-investment screen is reached through the login activity,
							// with extras naming the target, the type "fix" and the fund code.
							Intent intent = new Intent(context,LiCaiKeLoginActivity.class);
							intent.putExtra("LiCaiKeFundCastWebView", "MainProductActivity");
							intent.putExtra("type", "fix");
							intent.putExtra("fundCode",fundCode);
							context.startActivity(intent);
							((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
						}
						
					});
				}
			
			} else if (holder.btn_buy != null && holder.btn_pledge != null) {
				holder.btn_buy.setEnabled(false);
				holder.btn_pledge.setEnabled(false);
			}

		}
	}

	private ImageView arrowMyriaProfit;
	private ImageView arrowSevenProfitRate;

	private int sortType;
	private int requestType;

	/**
	 * Trace: with sortType -1, a click on myriaProfitBtn gives 12, which differs, so requestType
	 * becomes 1, the arrow shows arrow_rfall, sort(12,1) is called, and requestType flips to 0.
	 * Clicking it again keeps 12, so the arrow shows arrow_grise, sort(12,0) is called, and
	 * requestType flips back to 1. Switching to the other column always restarts at 1.
	 */
	@Override
	public void onClick(View v) {
		// Both arrows are hidden first, so only the clicked column's arrow ends up visible.
		arrowMyriaProfit.setVisibility(View.INVISIBLE);
		arrowSevenProfitRate.setVisibility(View.INVISIBLE);
		ImageView iv = null;
		int tempSortType = -1;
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

		if (requestType == 0) {
			requestType = 1;
		} else {
			requestType = 0;
		}
	}

	private SortListener sortListener;
	private Button fundname;
	private Button myriaProfit;
	private Button sevenProfitRate;

	/**
	 * Must be called after setViewsProperty, because the header buttons are used here.
	 */
	public void setSortListener(SortListener sortListener) {
		this.sortListener = sortListener;
		myriaProfit.setOnClickListener(this);
		sevenProfitRate.setOnClickListener(this);
	}

	/**
	 * Examples: "3.46%" parses as 3.46 and shows red "+3.46%"; "-1.20%" shows green and unchanged;
	 * any zero shows black "0.00%"; text that cannot be parsed shows black "--".
	 */
	private void setTextViewValue(TextView tv, String value) {
		if (CommonUtils.isNull(value)) {
			tv.setTextColor(cslBlack);
			tv.setText("--");
		} else {
			String number = value.replaceAll("%", "");
			try {
				float v = Float.parseFloat(number);
				if (v > 0) {
					tv.setTextColor(cslRed);
					if (!value.startsWith("+")) {
						tv.setText("+" + value);
					} else {
						tv.setText(value);
					}
				} else if (v < 0) {
					tv.setTextColor(cslGreen);
					tv.setText(value);
				} else if (v == 0) {
					tv.setTextColor(cslBlack);
					tv.setText("0.00%");
				}
			} catch (NumberFormatException e) {
				tv.setTextColor(cslBlack);
				tv.setText("--");
			}
		}
	}

	/**
	 * Blocks a second toggle while one is running: onClickAddStockLayout sets it, and addFund or
	 * deleteFund clear it as their first step.
	 */
	private boolean updateFlag = false;

	/**
	 * 添加或删除自选基金
	 * 
	 * @param fund
	 */
	public void onClickAddStockLayout(FundDataContext fund) {
		if (updateFlag) {
			return;
		} else {
			updateFlag = true;
		}
		// Add or delete is chosen by whether the local store already holds this code and type.
		if (!Utility.getInstance().isHaveStock(fund.getFundcode(), fund.getFundType())) {
			addFund(fund);
		} else {
			deleteFund(fund);
		}
	}

	/**
	 * 添加自选基金
	 * 
	 * @param fund
	 */
	public void addFund(FundDataContext fund) {
		updateFlag = false;
		String code = fund.getFundcode();
		int type = fund.getFundType();
		DebugLog.i("tags", "=======add fund===" + type);
		// A type of 0 is stored as 1 here and in deleteFund, so both use the same key.
		if (type == 0) {
			type = 1;
		}
		String name = fund.getFundname();

		String result = Utility.getInstance().addStockRecent(code, type, name, false);
		// The remote list is updated only when addStockRecent returns exactly this success
		// message.
		if ("添加成功".equals(result)) {
			Utility.addOrDeleteToRemoteFund(context, code, true);

		}
	}

	/**
	 * 删除自选基金
	 * 
	 * @param fund
	 */
	public boolean deleteFund(FundDataContext fund) {
		updateFlag = false;
		String code = fund.getFundcode();
		int type = fund.getFundType();
		if (type == 0) {
			type = 1;
		}
		String name = fund.getFundname();
		// The remote removal happens only when the local delete returns true, and that outcome is
		// returned.
		boolean boo = Utility.getInstance().deleteStockRecent(code, type);
		if (boo) {
			Utility.addOrDeleteToRemoteFund(context, code, false);
			return true;
		}
		return false;
	}
}
