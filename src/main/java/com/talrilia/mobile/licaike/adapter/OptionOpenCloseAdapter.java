/*
 * Drives a slidable fund list with two kinds of row: a header row of seven sort buttons with arrow
 * icons, and item rows that show a fund's name, code, values, growth rates and time, plus buy and
 * fixed-investment buttons. setSortListener uses the header buttons that setViewsProperty looks
 * up, so it must run after it. getView builds or reuses a row and stores its views in the shared
 * holder field. setValue then fills that holder from the FundDataContext at that position. Header
 * clicks change the sort column and direction and pass both to the SortListener, while
 * onClickAddStockLayout adds a fund to the recent-stock list through Utility or removes it.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.LiCaiKeLoginActivity;
import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsAddPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsDelPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListItem;
import com.talrilia.ui.component.SlidableListView;

import java.util.List;

public class OptionOpenCloseAdapter extends SlidableListAdapter implements
		View.OnClickListener {

	private Resources res;
	/**
	 * Nine equal rates are passed with Utility.screenWidth to the header and to every new row, so
	 * that row cells line up under the header cells.
	 */
	private float[] childViewWidthRate;

	/**
	 * Holds the views of the row that getView is binding right now; setValue and setBuyPledgeShow
	 * write through it, so they only affect that row.
	 */
	private ViewHolder holder = null;
	/**
	 * These are the growth-rate colours: red for a positive value, green for a negative one, and
	 * the code colour for zero, missing or unparsable values.
	 */
	private ColorStateList cslRed, cslBlack, cslGreen;
	// 控制买入定投按钮显示、隐藏
	private boolean isShow_buy_pledge = true;
	// 错做RelativeLayout
	private RelativeLayout _top_cuozuo;
	public OptionOpenCloseAdapter(Activity activity, List<?> items,
			ListView listView) {
		super(activity, items, listView);
	}

	public OptionOpenCloseAdapter(Context context, List<?> data) {
		super(context, data);
	}

	public OptionOpenCloseAdapter(Context context, List<?> data, SlidableListView slidableListView) {
		super(context, data, slidableListView);
	}

	/**
	 * Returns null; the header and rows are built from getHeadLayoutID and getItemLayoutID
	 * instead.
	 */
	@Override
	public String setLayoutName() {
		return null;
	}

	/**
	 * Loads the colours, builds the header row and sizes its columns, then looks up the sort
	 * buttons, their arrows and the header buy/fixed-investment cell. Inside the try, the first
	 * failing lookup or cast leaves every later field null.
	 */
	@Override
	public void setViewsProperty() {
		res = mContext.getResources();
		cslRed = res
				.getColorStateList(R.color.color_drgable_listview_red);
		cslGreen = res
				.getColorStateList(R.color.color_drgable_listview_green);
		cslBlack = res
				.getColorStateList(R.color.color_drgable_listview_code);
		headView = new SlidableListItem(mContext, getHeadLayoutID());
		childViewWidthRate = new float[] { 0.33f, 0.33f, 0.33f, 0.33f, 0.33f,
				0.33f, 0.33f, 0.33f,0.33f };
		headView.setChildViewWidth(childViewWidthRate,
				Utility.screenWidth);
		// 排序条件
		requestType = 0;
		try {
			unitValue = (Button) headView.findViewById(R.id.unitValueBtn);
			dayGrowthRate = (Button) headView.findViewById(R.id.dayGrowthRateBtn);
			totalValue = (Button) headView.findViewById(R.id.totalValueBtn);
			weekGrowthRate = (Button) headView.findViewById(R.id.weekGrowthRateBtn);
			monthGrowthRate = (Button) headView.findViewById(R.id.monthGrowthRateBtn);
			seasonGrowthRate = (Button) headView.findViewById(R.id.seasonGrowthRateBtn);
			yearsGrowthRate = (Button) headView.findViewById(R.id.yearsGrowthRateBtn);
			arrowUnitValue = (ImageView) headView.findViewById(R.id.arrowUnitValue);
			arrowDayGrowThRate = (ImageView) headView.findViewById(R.id.arrowDayGrowThRate);
			arrowTotalValue = (ImageView) headView.findViewById(R.id.arrowTotalValue);
			arrowWeekGrowthRate = (ImageView) headView.findViewById(R.id.arrowWeekGrowthRate);
			arrowMonthGrowthRate = (ImageView) headView.findViewById(R.id.arrowMonthGrowthRate);
			arrowseasonGrowthRate = (ImageView) headView.findViewById(R.id.arrowseasonGrowthRate);
			arrowYearsGrowthRate = (ImageView) headView.findViewById(R.id.arrowYearsGrowthRate);
			_top_cuozuo = (RelativeLayout)headView.findViewById(R.id.top_cuozuo_btn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * onClickAddStockLayout sets this to true; addFund and deleteFund clear it as their first
	 * step.
	 */
	private boolean updateFlag = false;

	/**
	 * New rows start as SlidableListItem views with the same column widths; recycled rows get
	 * their ViewHolder back from the view tag. Any exception is swallowed and the row is returned
	 * as it stands.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DebugLog.i("pyj","=========getView====="+position);
		try {
			if (convertView == null) {
				convertView = new SlidableListItem(mContext, getItemLayoutID());
				((SlidableListItem) convertView)
						.setChildViewWidth(
								childViewWidthRate,
								Utility.screenWidth);
				holder = new ViewHolder();
				holder.fundname = (TextView) convertView
						.findViewById(R.id.fundnameTV);
				holder.fundcode = (TextView) convertView
						.findViewById(R.id.fundcodeTV);
				holder.unitValue = (TextView) convertView
						.findViewById(R.id.unitValueTV);
				holder.dayGrowthRate = (TextView) convertView
						.findViewById(R.id.dayGrowthRateTV);
				holder.totalValue = (TextView) convertView
						.findViewById(R.id.totalValueTV);
				holder.weekGrowthRate = (TextView) convertView
						.findViewById(R.id.weekGrowthRateTV);
				holder.monthGrowthRate = (TextView) convertView
						.findViewById(R.id.monthGrowthRateTV);
				holder.seasonGrowthRate = (TextView) convertView
						.findViewById(R.id.seasonGrowthRateTV);
				holder.yearsGrowthRate = (TextView) convertView
						.findViewById(R.id.yearsGrowthRateTV);
				holder.time = (TextView) convertView.findViewById(R.id.timeTV);
				// 显示定投按钮
				holder.btn_buy = (Button)convertView.findViewById(R.id.bt_Buy);
				holder.btn_pledge = (Button)convertView.findViewById(R.id.bt_fundPledge);
				// 定投、买入按钮的LinearLayout,用来控制它的显示、隐藏
				holder._layout = (LinearLayout)convertView.findViewById(R.id.but_pledge_view);
				// Both buttons start disabled so that a fresh row can't be clicked before setValue
				// decides their state from the fund's flags.
				if(holder.btn_buy != null && holder.btn_pledge != null){
					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A position past the end of items leaves a recycled row with its earlier content.
			if (items != null && items.size() > position) {
				FundDataContext tmpFund = (FundDataContext) items.get(position);
				setValue(tmpFund, position);
				// isDataNull ends up true when the item at this position is non-null, and false
				// when it is null.
				if (tmpFund != null) {
					isDataNull = true;
				} else {
					isDataNull = false;
				}
		}
		} catch (Exception e) {
		}
		return convertView;

	}

	private void setListener() {
	}

	/**
	 * Missing strings show as "--" and growth rates go through setTextViewValue. Then the row's
	 * button area is shown or hidden, and each button is enabled only when its flag is exactly
	 * "1". Both click listeners are attached again on every bind, so on recycled rows they capture
	 * the current fund's code.
	 */
	@SuppressLint("ResourceAsColor")
	private void setValue(final FundDataContext tmpFund, int position) {
		if (tmpFund != null) {
			final String fundCode;
			final String fundType = String.valueOf(tmpFund.getFundType());
			final String fundName = tmpFund.getFundname();
			if (!CommonUtils.isNull(fundName)) {
				holder.fundname.setText(fundName);
			} else {
				holder.fundname.setText("--");
			}
			fundCode = tmpFund.getFundcode();
			if (!CommonUtils.isNull(fundCode)) {
				holder.fundcode.setText(fundCode);
			} else {
				holder.fundcode.setText("--");
			}

			String unitValue = tmpFund.getUnitValue();
			if (!CommonUtils.isNull(unitValue)) {
				holder.unitValue.setText(unitValue);
			} else {
				holder.unitValue.setText("--");
			}

			String dayGrowthRate = tmpFund.getDayGrowthRate();
			setTextViewValue(holder.dayGrowthRate, dayGrowthRate);

			String weekGrowthRate = tmpFund.getWeekGrowthRate();
			setTextViewValue(holder.weekGrowthRate, weekGrowthRate);

			String monthGrowthRate = tmpFund.getMonthGrowthRate();
			setTextViewValue(holder.monthGrowthRate, monthGrowthRate);

			String seasonGrowthRate = tmpFund.getSeasonGrowthRate();
			setTextViewValue(holder.seasonGrowthRate, seasonGrowthRate);

			String yearsGrowthRate = tmpFund.getYearsGrowthRate();
			setTextViewValue(holder.yearsGrowthRate, yearsGrowthRate);

			String totalValue = tmpFund.getTotalValue();
			if (!CommonUtils.isNull(totalValue)) {
				holder.totalValue.setText(totalValue);
			} else {
				holder.totalValue.setText("--");
			}
			String time = tmpFund.getTime();
			if (!CommonUtils.isNull(time)) {
				holder.time.setText(time);
			} else {
				holder.time.setText("--");
			}
			// 显示定投按钮等
			setBuyPledgeShow(isShow_buy_pledge);
			// 根据赎回状态显示按钮等
			String buyok = tmpFund.getBuyOK();
			String pledge = tmpFund.getPledgeOK() ;
			// With no buttons in the layout, there is nothing more to bind.
			if(holder.btn_buy == null || holder.btn_pledge == null){
				return;
			}
			// If either flag is missing, both buttons are disabled and their click listeners are
			// left as they were.
			if(buyok == null || pledge == null || holder.btn_buy == null || holder.btn_pledge == null){
				holder.btn_buy.setBackgroundResource(R.drawable.goumai_disable);
				holder.btn_buy.setText("购买");
				holder.btn_buy.setEnabled(false);
				holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
				
				holder.btn_pledge.setBackgroundResource(R.drawable.goumai_disable);
				holder.btn_pledge.setText("定投");
				holder.btn_pledge.setEnabled(false);
				holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
				return;
			}
			holder.btn_buy.setTag(position);
			holder.btn_pledge.setTag(position);
			// Both buttons are disabled first, and each one is enabled again below only for the
			// value "1".
			holder.btn_buy.setEnabled(false);
			holder.btn_pledge.setEnabled(false);
			// Any value other than "1", such as "0" or "", leaves the buy button greyed out and
			// disabled.
			if (buyok.contentEquals("1")){
				holder.btn_buy.setBackgroundResource(R.drawable.goumai_bg);
				holder.btn_buy.setText("购买");
				holder.btn_buy.setEnabled(true);
				holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
			}else
			{
				holder.btn_buy.setBackgroundResource(R.drawable.goumai_disable);
				holder.btn_buy.setText("购买");
				holder.btn_buy.setEnabled(false);
				holder.btn_buy.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			
			// The fixed-investment button follows the same rule on getPledgeOK.
			if (pledge.contentEquals("1")){
				holder.btn_pledge.setBackgroundResource(R.drawable.dingtou_bg);
				holder.btn_pledge.setText("定投");
				holder.btn_pledge.setEnabled(true);
				holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
			}else
			{
				holder.btn_pledge.setBackgroundResource(R.drawable.goumai_disable);
				holder.btn_pledge.setText("定投");
				holder.btn_pledge.setEnabled(false);
				holder.btn_pledge.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			
			
			// Opens LiCaiKeMoreFucH5Activity with the fund code and the fuc extra. The cast for
			// the fade transition requires the context field to be an Activity.
			holder.btn_buy.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
			    	Intent intent = new Intent();
					intent.setClass(context, LiCaiKeMoreFucH5Activity.class);
					intent.putExtra("fundCode", fundCode);
					intent.putExtra("fuc", 13000);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
			
			// Opens LiCaiKeLoginActivity with type "fix" and the fund code, and uses the same cast
			// to Activity for the transition.
			holder.btn_pledge.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, LiCaiKeLoginActivity.class);
					intent.putExtra("LiCaiKeFundCastWebView", "MainOptionalActivity");
					intent.putExtra("type", "fix");
					intent.putExtra("fundCode", fundCode);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
		}
	}


	@Override
	public int getHeadLayoutID() {
		return R.layout.optionopenclosefundlisthead;
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.optionopenclosefundlistitem;
	}

	/**
	 * One instance exists per row view and is stored as that view's tag.
	 */
	class ViewHolder {
		TextView fundname, fundcode, unitValue, dayGrowthRate, totalValue,
				weekGrowthRate, monthGrowthRate, time, seasonGrowthRate,yearsGrowthRate;
		LinearLayout _layout;
		// 点击定投
		Button btn_pledge;
		// 点击购买
		Button btn_buy;
	}

	/**
	 * Strips every "%" before parsing but shows the original text. For example, "1.25%" parses to
	 * 1.25 and shows red as "+1.25%". "+2%" keeps its sign, and "-0.5%" shows green as given. "0%"
	 * shows black as "0.00%", and "abc" throws and shows black "--".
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
			} catch (NumberFormatException e) {
				tv.setTextColor(cslBlack);
				tv.setText("--");
			}
		}
	}

	/**
	 * Clears the slidable view's state, forgets the sort column and hides every arrow. Since any
	 * column code differs from -1, the next header click always starts with requestType 1.
	 */
	public void reset(){
		if(slidableListView != null){
			slidableListView.reset();
		}
		sortType = -1;
		if (arrowUnitValue != null) {
			arrowUnitValue.setVisibility(View.INVISIBLE);
	}
		if (arrowDayGrowThRate != null) {
			arrowDayGrowThRate.setVisibility(View.INVISIBLE);
		}
		if (arrowTotalValue != null) {
			arrowTotalValue.setVisibility(View.INVISIBLE);
		}
		if (arrowWeekGrowthRate != null) {
			arrowWeekGrowthRate.setVisibility(View.INVISIBLE);
		}
		if (arrowMonthGrowthRate != null) {
			arrowMonthGrowthRate.setVisibility(View.INVISIBLE);
		}
		if (arrowseasonGrowthRate != null) {
			arrowseasonGrowthRate.setVisibility(View.INVISIBLE);
		}
		if (arrowYearsGrowthRate != null) {
			arrowYearsGrowthRate.setVisibility(View.INVISIBLE);
		}
	}
	private ImageView arrowUnitValue,arrowDayGrowThRate,arrowTotalValue,arrowWeekGrowthRate,arrowMonthGrowthRate,arrowseasonGrowthRate,arrowYearsGrowthRate;
	private boolean isSelect;
	private Button unitValue, dayGrowthRate, totalValue, weekGrowthRate,
			monthGrowthRate, seasonGrowthRate, yearsGrowthRate;
	/**
	 * This is the direction for the next sort call: 1 shows arrow_rfall and 0 shows arrow_grise.
	 * It flips after each click.
	 */
	private int requestType;
	// 排序类型
	private int sortType;
	private SortListener sortListener;

	/**
	 * Hides every arrow, then shows the arrow for the clicked column only. For example, the first
	 * click on the day button sends sort(4,1) with a falling arrow. A second click on it sends
	 * sort(4,0) with a rising arrow, and a third sends sort(4,1) again.
	 */
	@Override
	public void onClick(View v) {
		arrowUnitValue.setVisibility(View.INVISIBLE);
		arrowDayGrowThRate.setVisibility(View.INVISIBLE);
		arrowTotalValue.setVisibility(View.INVISIBLE);
		arrowWeekGrowthRate.setVisibility(View.INVISIBLE);
		arrowMonthGrowthRate.setVisibility(View.INVISIBLE);
		arrowseasonGrowthRate.setVisibility(View.INVISIBLE);
		arrowYearsGrowthRate.setVisibility(View.INVISIBLE);
		// 实例化箭头变量
		ImageView iv = null;
		int tempSortType = -1;
		// The column codes are: unit value 2, total value 3, day 4, week 5, month 6, season 7,
		// year 8.
		switch (v.getId()) {
		case R.id.unitValueBtn:
			tempSortType = 2;
			iv =arrowUnitValue;
			break;
		case R.id.dayGrowthRateBtn:
			tempSortType = 4;
			iv =arrowDayGrowThRate;
			break;
		case R.id.weekGrowthRateBtn:
			tempSortType = 5;
			iv =arrowWeekGrowthRate;
			break;
		case R.id.monthGrowthRateBtn:
			tempSortType = 6;
			iv =arrowMonthGrowthRate;
			break;
		case R.id.seasonGrowthRateBtn:
			tempSortType = 7;
			iv =arrowseasonGrowthRate;
			break;
		case R.id.yearsGrowthRateBtn:
			tempSortType = 8;
			iv =arrowYearsGrowthRate;
			break;
		case R.id.totalValueBtn:
			tempSortType = 3;
			iv =arrowTotalValue;
			break;
		}
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
		}
		// Switching to another column always starts with direction 1, whatever the earlier toggle
		// was.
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
		// The direction flips after it is reported, so the next click on the same column reverses
		// it.
		if (requestType == 0) {
			requestType = 1;
		} else {
			requestType = 0;
		}
	}

	/**
	 * Registers this adapter as the click handler for all seven header buttons. It needs
	 * setViewsProperty to have set those fields first.
	 */
	public void setSortListener(SortListener sortListener) {
		this.sortListener = sortListener;
		unitValue.setOnClickListener(this);
		dayGrowthRate.setOnClickListener(this);
		totalValue.setOnClickListener(this);
		weekGrowthRate.setOnClickListener(this);
		monthGrowthRate.setOnClickListener(this);
		seasonGrowthRate.setOnClickListener(this);
		yearsGrowthRate.setOnClickListener(this);
	}
	
	/*
	 * 设置购买定投按钮是否显示
	 */
	public void setisShow_buy_pledge(boolean isShow){
		// The new value only takes effect when setValue next binds a row, because setValue passes
		// it to setBuyPledgeShow.
		this.isShow_buy_pledge = isShow;
	}
	/*
	 * 具体控制显示隐藏购买、定投按钮
	 */
	public void setBuyPledgeShow(boolean isShow){
		
		// Does nothing until a row with a button area has been bound and the header cell has been
		// found. GONE also removes the space those views took up.
		if(holder == null || holder._layout == null || _top_cuozuo == null){
			return ;
		}
		if (isShow) {
			holder._layout.setVisibility(View.VISIBLE);
			_top_cuozuo.setVisibility(View.VISIBLE);
		}else {
			holder._layout.setVisibility(View.GONE);
			_top_cuozuo.setVisibility(View.GONE);
	}

	}

	public void onClickAddStockLayout(FundDataContext fund) {
		if (!updateFlag) {
			updateFlag = true;
			// A fund counts as present when its code and type match; a present fund is removed and
			// an absent one is added.
			if (!Utility.getInstance().isHaveStock(fund.getFundcode(),fund.getFundType())) {
				addFund(fund);
			} else {
				deleteFund(fund);
			}
		}
	}

	public void addFund(FundDataContext fund) {
		updateFlag = false;
		String fundCode = fund.getFundcode();
		int fundType = fund.getFundType();
		String fundName = fund.getFundname();
		// Only the exact success text returned by addStockRecent, for a user whose state is 1,
		// leads to building the sync package.
		String addResult = Utility.getInstance().addStockRecent(fundCode,fundType ,fundName,false);
		if ("添加成功".equals(addResult) && Utility.userinfo != null
				&& Utility.userinfo.getState() == 1) {
			// Builds the add package with the fund code, the stock type derived from fundType and
			// the user token, then sets isSyn. While isSyn stays true, later adds skip this step.
			if (!Utility.isSyn) {
				MyGoodsAddPackage myGoodsAddPackage = new MyGoodsAddPackage(R.string.COMMAND_ADD_MYGOODS, fundCode, String.valueOf(Utility.getStockType(fundType)), Utility.userinfo.getUsertoken());
				Utility.isSyn = true;
			}
		}
	}

	/**
	 * Returns the result of deleteStockRecent. For a user whose state is 1, it builds a delete
	 * package only when syncFundIDMap holds an id for this code that CommonUtils.isNull accepts.
	 */
	public boolean deleteFund(FundDataContext fund) {
		updateFlag = false;
		String fundCode = fund.getFundcode();
		int fundType = fund.getFundType();
		String fundName = fund.getFundname();
		boolean deleteResult = Utility.getInstance().deleteStockRecent(fundCode,fundType);
		if (deleteResult) {
			if (Utility.userinfo != null && Utility.userinfo.getState() == 1) {
				String dbId = Utility.getInstance().syncFundIDMap.get(fundCode);
				if (!CommonUtils.isNull(dbId)) {
					MyGoodsDelPackage myGoodsDelPackage = new MyGoodsDelPackage(R.string.COMMAND_DEL_MYGOODS, dbId, Utility.userinfo.getUsertoken());
				}
			}
			return true;
		} else {
			return false;
		}
	}
}
