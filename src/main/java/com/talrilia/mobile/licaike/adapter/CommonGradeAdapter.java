/*
 * Fills a horizontally slidable fund ranking list from GradeDataContext entries. setViewsProperty
 * builds the header row, finds its ten sort buttons and arrow images, and marks the 3-year rank
 * column as the default sort. getView creates or reuses a row, and setValue fills it: empty fields
 * show "--", total return is coloured by its sign, and the buy and regular-investment buttons are
 * enabled from the entry's flags. setSortListener dereferences the header buttons, so it needs
 * setViewsProperty to have run first. After that, each header tap goes to onClick, which picks the
 * column, reports it with a direction through SortListener.sort, and flips the direction for the
 * next tap.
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
import android.widget.Toast;

import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.GradeDataContext;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListItem;
import com.talrilia.ui.component.SlidableListView;

import java.util.List;

/** 三级排名及发售
 *
 */
public class CommonGradeAdapter extends SlidableListAdapter implements View.OnClickListener {
	/**
	 * 刷新文字颜色
	 */
	private ColorStateList csl_red;
	/**
	 * The green and black colour lists are used for falling values and for zero or empty values.
	 * Like the red one, they stay null until setViewsProperty loads them.
	 */
	private ColorStateList csl_green;
	private ColorStateList csl_black;
	private Resources res;

	/**
	 * Each constructor only forwards to SlidableListAdapter. The colours, header and sort state
	 * are set up later in setViewsProperty.
	 */
	public CommonGradeAdapter(Context context, List<?> list,
			SlidableListView listView) {
		super(context, list, listView);
	}

	public CommonGradeAdapter(Context context, List<?> list) {
		super(context, list);
	}


	public CommonGradeAdapter(Activity activity, List<?> list,
			ListView slidableListView) {
		super(activity, list, slidableListView);
	}


	/**
	 * Points to the holder of the row being bound. getView sets it just before calling setValue,
	 * which reads it, so the two calls must run back to back for one row.
	 */
	private ViewHolder holder = null;
	/**
	 * Holds the column width fractions. The same array is given to the header and to every row, so
	 * their columns line up.
	 */
	private float[] childViewWidthRate;

	/** arrow */
	private ImageView arrowUnitnetvalue;
	private ImageView arrowRank3y;
	private ImageView arrowRank5y;
	private ImageView arrowTotalreturn;
	private ImageView arrowRisk3yswing;
	private ImageView arrowRisk3yswingrank;
	private ImageView arrowRisk3yfactor;
	private ImageView arrowRisk3yfactorrank;
	private ImageView arrowSharp3y;
	private ImageView arrowSharp3yrank;
	/** btn */
	private Button unitnetvalue;
	private Button rank3y;
	private Button rank5y;
	private Button totalreturn;
	private Button risk3yswing;
	private Button risk3yswingrank;
	private Button risk3yfactor;
	private Button risk3yfactorrank;
	private Button sharp3y;
	private Button sharp3yrank;

	/**
	 * 降序 0 升序 1
	 */
	private int requestType;

	/** 排序 */
	private int sortType;
	/**
	 * Sort codes sent as the first argument of SortListener.sort, one per header button.
	 * GRADERANKRANK3Y is the default restored by setViewsProperty and reset.
	 */
	private final int GRADERANKUNITNETVALUE = 2;
	private final int GRADERANKRANK3Y = 3;
	private final int GRADERANKRANK5Y = 4;
	private final int GRADERANKTOTALRETURN = 5;
	private final int GRADERANKRISK3YSWING = 6;
	private final int GRADERANKRISK3YSWINGRANK = 7;
	private final int GRADERANKRISK3YFACTOR = 8;
	private final int GRADERANKRISK3YFACTORRANK = 9;
	private final int GRADERANKSHARP3Y = 10;
	private final int GRADERANKSHARP3YRANK = 11;
	/**
	 * Gets (sortType, requestType) on each header tap. While it is null, onClick only updates the
	 * arrows.
	 */
	private SortListener sortListener;
	/*
	 * (non-Javadoc)
	 *
	 * @see com.talrilia.ui.component.SlidableListAdapter#getItemLayoutID()
	 */
	@Override
	public int getItemLayoutID() {
		return  R.layout.commongradelistitem;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.talrilia.ui.component.SlidableListAdapter#getHeadLayoutID()
	 */
	@Override
	public int getHeadLayoutID() {
		// Layout that setViewsProperty places in headView and then searches for the sort buttons
		// and arrows.
		return  R.layout.commongradelisthead;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.talrilia.ui.component.SlidableListAdapter#setViewsProperty()
	 */
	@Override
	public void setViewsProperty() {

		// The colours are loaded outside the try block below, so setTextViewValue has them even if
		// a header lookup fails.
		res = mContext.getResources();
		csl_red = res.getColorStateList(R.color.color_drgable_listview_red);
		csl_green = res.getColorStateList(R.color.color_drgable_listview_green);
		csl_black = res.getColorStateList(R.color.color_drgable_listview_code);

		headView = new SlidableListItem(mContext, getHeadLayoutID());
		// Eleven fractions of Utility.screenWidth, following the width-ratio note below. With 0.33
		// each, a 1080-pixel width gives each column about 356 pixels.
		childViewWidthRate = new float[] {0.33f, 0.33f, 0.33f, 0.33f, 0.33f, 0.33f, 0.33f, 0.33f, 0.33f, 0.33f, 0.33f};
		headView.setChildViewWidth(childViewWidthRate, Utility.screenWidth); // 设置width比例

		// Set before the try so requestType has a value even if a lookup throws. It is overwritten
		// with 1 once all views are found.
		requestType = 0;

		try {

			// findViewById gives null for an id missing from the header layout. setSortListener
			// and onClick use these fields without null checks, so all ten buttons and arrows must
			// exist.
			unitnetvalue = (Button) headView
					.findViewById(R.id.unitnetvalueBtn);
			rank3y = (Button) headView.findViewById(R.id.rank3yBtn);
			rank5y = (Button) headView.findViewById(R.id.rank5yBtn);
			totalreturn = (Button) headView
					.findViewById(R.id.totalreturnBtn);
			risk3yswing = (Button) headView
					.findViewById(R.id.risk3yswingBtn);
			risk3yswingrank = (Button) headView
					.findViewById(R.id.risk3yswingrankBtn);
			risk3yfactor = (Button) headView
					.findViewById(R.id.risk3yfactorBtn);
			risk3yfactorrank = (Button) headView
					.findViewById(R.id.risk3yfactorrankBtn);
			sharp3y = (Button) headView.findViewById(R.id.sharp3yBtn);
			sharp3yrank = (Button) headView.findViewById(R.id.sharp3yrankBtn);

			arrowUnitnetvalue = (ImageView) headView
					.findViewById(R.id.arrowUnitnetvalue);
			arrowRank3y = (ImageView) headView.findViewById(R.id.arrowRank3y);
			arrowRank5y = (ImageView) headView.findViewById(R.id.arrowRank5y);
			arrowTotalreturn = (ImageView) headView
					.findViewById(R.id.arrowTotalreturn);
			arrowRisk3yswing = (ImageView) headView
					.findViewById(R.id.arrowRisk3yswing);
			arrowRisk3yswingrank = (ImageView) headView
					.findViewById(R.id.arrowRisk3yswingrank);
			arrowRisk3yfactor = (ImageView) headView
					.findViewById(R.id.arrowRisk3yfactor);
			arrowRisk3yfactorrank = (ImageView) headView
					.findViewById(R.id.arrowRisk3yfactorrank);
			arrowSharp3y = (ImageView) headView
					.findViewById(R.id.arrowSharp3y);
			arrowSharp3yrank = (ImageView) headView
					.findViewById(R.id.arrowSharp3yrank);
			// Default state: the 3-year rank column with requestType 1, and only its arrow shown,
			// using arrow_rfall. reset restores the same state.
			sortType = GRADERANKRANK3Y; // 前3年
			requestType = 1; // 默认是降序

			if (arrowRank3y != null) {
				arrowRank3y.setVisibility(View.VISIBLE);
				arrowRank3y.setBackgroundResource(R.drawable.arrow_rfall);
			}

		} catch (Exception e) {
			// A failure is only logged, and the fields not yet assigned stay null.
			e.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.talrilia.ui.component.SlidableListAdapter#setLayoutName()
	 */
	@Override
	public String setLayoutName() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A new row is a SlidableListItem sized with the header's width fractions. Its views
			// are cached in a ViewHolder stored as the row's tag, so a recycled row only needs
			// getTag.
			if (convertView == null) {
				convertView = new SlidableListItem(mContext, getItemLayoutID());
				((SlidableListItem) convertView)
						.setChildViewWidth(childViewWidthRate, Utility.screenWidth); // 设置width比例
				holder = new ViewHolder();


				holder.fundname = (TextView) convertView
						.findViewById(R.id.fundnameTV);
				holder.fundcode = (TextView) convertView
						.findViewById(R.id.fundcodeTV);
				holder.unitnetvalue = (TextView) convertView
						.findViewById(R.id.unitnetvalueTV);
				holder.rank3y = (TextView) convertView.findViewById(R.id.rank3yTV);
				holder.rank5y = (TextView) convertView.findViewById(R.id.rank5yTV);
				holder.totalreturn = (TextView) convertView
						.findViewById(R.id.totalreturnTV);
				holder.risk3yswing = (TextView) convertView
						.findViewById(R.id.risk3yswingTV);
				holder.risk3yswingrank = (TextView) convertView
						.findViewById(R.id.risk3yswingrankTV);
				holder.risk3yfactor = (TextView) convertView
						.findViewById(R.id.risk3yfactorTV);
				holder.risk3yfactorrank = (TextView) convertView
						.findViewById(R.id.risk3yfactorrankTV);
				holder.sharp3y = (TextView) convertView
						.findViewById(R.id.sharp3yTV);
				holder.sharp3yrank = (TextView) convertView
						.findViewById(R.id.sharp3yrankTV);

				holder.btn_buy = (Button) convertView.findViewById(R.id.bt_Buy);//买
				holder.btn_pledge = (Button) convertView.findViewById(R.id.bt_fundPledge);//投

				// Both buttons start disabled. setValue enables them for each entry.
				if ((holder.btn_buy != null) && (holder.btn_pledge != null)) {
					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);
				}

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
		} catch (Exception e) {
		}

		GradeDataContext tmpFund = null;
		// If items is null or position is past its end, the row is returned without binding and
		// keeps whatever a recycled view showed.
		if (items != null) {
			if (items.size() > position) {
				tmpFund = (GradeDataContext) items.get(position);
				// setValue writes through the holder field, which was just set to this row's
				// holder. isDataNull ends true when the entry is non-null and false otherwise.
				setValue(tmpFund, position);
				isDataNull = false;
				if (tmpFund != null) {
					isDataNull = true;
				}else{
					isDataNull = false;
				}
			}

		}

		return convertView;
	}

	/**
	 * 显示数据
	 *
	 * @param tmpFund
	 * @param position
	 */
	@SuppressLint("ResourceAsColor")
	private void setValue(GradeDataContext tmpFund, int position) {
		// A null entry leaves every view of the row as it was.
		if (tmpFund != null) {
			String.valueOf(tmpFund.getName());
			String fundName = tmpFund.getName();
			// Each plain text column follows the same rule: CommonUtils.isNull decides whether the
			// value is shown or replaced by "--". Only total return goes through setTextViewValue
			// to get colour by sign.
			if (!CommonUtils.isNull(fundName)) {
				holder.fundname.setText(fundName);
			} else {
				holder.fundname.setText("--");
			}

			// Declared final because the buy button's click listener below captures it.
			final String fundCode = tmpFund.getCode();
			if (!CommonUtils.isNull(fundCode)) {
				holder.fundcode.setText(fundCode);
			} else {
				holder.fundcode.setText("--");
			}

			String unitnetvalue = tmpFund.getUnitnetvalue();
			if (!CommonUtils.isNull(unitnetvalue)) {
				holder.unitnetvalue.setText(unitnetvalue);
			} else {
				holder.unitnetvalue.setText("--");
			}
			String rank3y = tmpFund.getRank3y();
			if (!CommonUtils.isNull(rank3y)) {
				holder.rank3y.setText(rank3y);
			} else {
				holder.rank3y.setText("--");
			}
			String rank5y = tmpFund.getRank5y();
			if (!CommonUtils.isNull(rank5y)) {
				holder.rank5y.setText(rank5y);
			} else {
				holder.rank5y.setText("--");
			}
			String totalreturn = tmpFund.getTotalreturn();
			setTextViewValue(holder.totalreturn, totalreturn);
			String risk3yswing = tmpFund.getRisk3yswing();
			if (!CommonUtils.isNull(risk3yswing)) {
				holder.risk3yswing.setText(risk3yswing);
			} else {
				holder.risk3yswing.setText("--");
			}
			String risk3yswingrank = tmpFund.getRisk3yswingrank();
			if (!CommonUtils.isNull(risk3yswingrank)) {
				holder.risk3yswingrank.setText(risk3yswingrank);
			} else {
				holder.risk3yswingrank.setText("--");
			}
			String risk3yfactor = tmpFund.getRisk3yfactor();
			if (!CommonUtils.isNull(risk3yfactor)) {
				holder.risk3yfactor.setText(risk3yfactor);
			} else {
				holder.risk3yfactor.setText("--");
			}
			String risk3yfactorrank = tmpFund.getRisk3yfactorrank();
			if (!CommonUtils.isNull(risk3yfactorrank)) {
				holder.risk3yfactorrank.setText(risk3yfactorrank);
			} else {
				holder.risk3yfactorrank.setText("--");
			}
			String sharp3y = tmpFund.getSharp3y();
			if (!CommonUtils.isNull(sharp3y)) {
				holder.sharp3y.setText(sharp3y);
			} else {
				holder.sharp3y.setText("--");
			}
			String sharp3yrank = tmpFund.getSharp3yrank();
			if (!CommonUtils.isNull(sharp3yrank)) {
				holder.sharp3yrank.setText(sharp3yrank);
			} else {
				holder.sharp3yrank.setText("--");
			}
				// Both flags and both buttons must be non-null for the buttons to be bound.
				// Otherwise the branch at the end only disables them.
				final String buyok = tmpFund.getBuyOK();//是否可以购买 eg:1
				final String pledge = tmpFund.getPledgeOK();//是否可以签约  eg:1
				//更新数据，记录position
				if (buyok != null && pledge != null && holder.btn_buy != null && holder.btn_pledge != null) {
					// The row position is stored as the tag of both buttons. The click listeners
					// below take the fund code from the captured variable, not from the tag.
					holder.btn_buy.setTag(position);
					holder.btn_pledge.setTag(position);

					//置灰
					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);

					// Only the exact string "1" enables a button. Any other value, such as "0",
					// shows the goumai_disable background and keeps the button disabled.
					if (buyok.contentEquals("1")) {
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

					if (pledge.contentEquals("1")) {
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

					// A new listener is set on every bind and replaces the one from the row's
					// previous entry. A click therefore opens LiCaiKeMoreFucH5Activity with this
					// entry's fundCode and the extra fuc set to 13000. The transition call casts
					// context to Activity, so any other context throws ClassCastException.
					holder.btn_buy.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							intent.setClass(context,LiCaiKeMoreFucH5Activity.class);
							intent.putExtra("fundCode",fundCode);//基金代码
							intent.putExtra("fuc",13000);//购买 fuc
							context.startActivity(intent);
							((Activity) context).overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
						}
					});

					// The regular-investment button only shows a short toast, whatever the entry.
					holder.btn_pledge.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Toast.makeText(context, "即将上线CGA",Toast.LENGTH_SHORT).show();
						}
					});
				} else if (holder.btn_buy != null && holder.btn_pledge != null) {
					holder.btn_buy.setEnabled(false);
					holder.btn_pledge.setEnabled(false);
				}
		}

	}

	/**
	 * 设置收益得颜色
	 * @param tv
	 * @param text
	 */
	private void setTextViewValue(TextView tv, String text) {
		// An empty value shows "--" in the neutral colour.
		if(CommonUtils.isNull(text)){
			tv.setTextColor(csl_black);
			tv.setText("--");
		}else{
			// The % signs are removed only for parsing, and the shown text keeps them. For
			// example, "1.25%" parses to 1.25 and turns red as "+1.25%"; "-0.80%" turns green
			// unchanged; "0" or "0.00%" shows "0.00%" in black.
			String temStr = text.replaceAll("%", "");

			try {
				// Text that parses to NaN matches none of the three branches, so the view keeps
				// its previous text and colour.
				float f = Float.parseFloat(temStr);
				if (f > 0) { //涨
					tv.setTextColor(csl_red);
					if(!text.startsWith("+")){
						tv.setText("+" + text);
					} else {
						tv.setText(text);
					}

				} else if (f < 0) { //跌
					tv.setTextColor(csl_green);
					tv.setText(text);

				} else if (f == 0) {
					tv.setTextColor(csl_black);
					tv.setText("0.00%");
				}
			} catch (NumberFormatException e) {
				// Text that does not parse as a number falls back to "--" in the neutral colour.
				tv.setTextColor(csl_black);
				tv.setText("--");
			}
		}

	}

	/**
	 * Restores the default sort from setViewsProperty: resets the list, selects 3-year rank with
	 * requestType 1, and leaves only its arrow visible. Unlike onClick, it checks each arrow for
	 * null and does not notify the sort listener.
	 */
	public void reset() {
		if (slidableListView != null)
			slidableListView.reset();

		sortType = GRADERANKRANK3Y;
		requestType = 1;
		if (arrowUnitnetvalue != null)
			arrowUnitnetvalue.setVisibility(View.INVISIBLE);

		if (arrowRank3y != null) {
			arrowRank3y.setVisibility(View.VISIBLE);
			arrowRank3y.setBackgroundResource(R.drawable.arrow_rfall);
		}
		if (arrowRank5y != null)
			arrowRank5y.setVisibility(View.INVISIBLE);
		if (arrowTotalreturn != null)
			arrowTotalreturn.setVisibility(View.INVISIBLE);
		if (arrowRisk3yswing != null)
			arrowRisk3yswing.setVisibility(View.INVISIBLE);
		if (arrowRisk3yswingrank != null)
			arrowRisk3yswingrank.setVisibility(View.INVISIBLE);
		if (arrowRisk3yfactor != null)
			arrowRisk3yfactor.setVisibility(View.INVISIBLE);
		if (arrowRisk3yfactorrank != null)
			arrowRisk3yfactorrank.setVisibility(View.INVISIBLE);
		if (arrowSharp3y != null)
			arrowSharp3y.setVisibility(View.INVISIBLE);
		if (arrowSharp3yrank != null)
			arrowSharp3yrank.setVisibility(View.INVISIBLE);
	}

	/**
	 * Views of one row, stored with setTag so getView looks them up only once per new row.
	 */
	class ViewHolder {
		/** 基金名称、涨跌幅、基金代码 */
		TextView fundname, fundcode, unitnetvalue, rank3y, rank5y,
				totalreturn, risk3yswing, risk3yswingrank, risk3yfactor,
				risk3yfactorrank, sharp3y, sharp3yrank;

		Button btn_buy, btn_pledge;

	}

	@Override
	public void onClick(View v) {
		// All arrows are hidden first, so afterwards only the tapped column's arrow is visible.
		arrowUnitnetvalue.setVisibility(View.INVISIBLE);
		arrowRank3y.setVisibility(View.INVISIBLE);
		arrowRank5y.setVisibility(View.INVISIBLE);
		arrowTotalreturn.setVisibility(View.INVISIBLE);
		arrowRisk3yswing.setVisibility(View.INVISIBLE);
		arrowRisk3yswingrank.setVisibility(View.INVISIBLE);
		arrowRisk3yfactor.setVisibility(View.INVISIBLE);
		arrowRisk3yfactorrank.setVisibility(View.INVISIBLE);
		arrowSharp3y.setVisibility(View.INVISIBLE);
		arrowSharp3yrank.setVisibility(View.INVISIBLE);

		ImageView iv = null;
		int tempSortType = -1;
		// Maps the tapped button's id to its sort code and arrow. An id not listed leaves
		// tempSortType at -1 and iv null.
		switch (v.getId()) {
			case R.id.unitnetvalueBtn:
				tempSortType = GRADERANKUNITNETVALUE;
				iv = arrowUnitnetvalue;
				break;

			case R.id.totalreturnBtn:
				tempSortType = GRADERANKTOTALRETURN;
				iv = arrowTotalreturn;
				break;
			case R.id.risk3yswingBtn:
				tempSortType = GRADERANKRISK3YSWING;
				iv = arrowRisk3yswing;
				break;
			case R.id.risk3yswingrankBtn:
				tempSortType = GRADERANKRISK3YSWINGRANK;
				iv = arrowRisk3yswingrank;
				break;
			case R.id.risk3yfactorBtn:
				tempSortType = GRADERANKRISK3YFACTOR;
				iv = arrowRisk3yfactor;
				break;
			case R.id.risk3yfactorrankBtn:
				tempSortType = GRADERANKRISK3YFACTORRANK;
				iv = arrowRisk3yfactorrank;
				break;
			case R.id.sharp3yBtn:
				tempSortType = GRADERANKSHARP3Y;
				iv = arrowSharp3y;
				break;
			case R.id.sharp3yrankBtn:
				tempSortType = GRADERANKSHARP3YRANK;
				iv = arrowSharp3yrank;
				break;
			case R.id.rank3yBtn:
				tempSortType = GRADERANKRANK3Y;
				iv = arrowRank3y;
				break;
			case R.id.rank5yBtn:
				tempSortType = GRADERANKRANK5Y;
				iv = arrowRank5y;
				break;
		}
		if (iv != null) {
			iv.setVisibility(View.VISIBLE);
		}
		// Moving to a different column always starts with requestType 0. For example, from the
		// default (3-year rank, 1), tapping the same column sends (3, 1) with arrow_grise and a
		// second tap sends (3, 0) with arrow_rfall; tapping totalreturn instead sends (5, 0).
		if (tempSortType != sortType) {
			requestType = 0;
		}
		sortType = tempSortType;
		if (requestType == 0) {
			iv.setBackgroundResource(R.drawable.arrow_rfall);
		} else {
			iv.setBackgroundResource(R.drawable.arrow_grise);
		}
		if (sortListener != null) {
			sortListener.sort(sortType, requestType);

		}
		// The direction flips only after it is reported, so the stored value is the one the next
		// tap on the same column will send.
		if (requestType == 0) {
			requestType = 1;
		} else {
			requestType = 0;
		}

	}


	/**
	 * 对外开放方法，设置排序时间监听
	 *
	 * @param sortListener
	 *            排序时间监听
	 */
	public void setSortListener(SortListener sortListener) {
		// Also makes this adapter the click handler of all ten header buttons, which must already
		// have been found by setViewsProperty. Calling it again only replaces the listener.
		this.sortListener = sortListener;
		unitnetvalue.setOnClickListener(CommonGradeAdapter.this);
		rank3y.setOnClickListener(CommonGradeAdapter.this);
		rank5y.setOnClickListener(CommonGradeAdapter.this);
		totalreturn.setOnClickListener(CommonGradeAdapter.this);
		risk3yswing.setOnClickListener(CommonGradeAdapter.this);
		risk3yswingrank.setOnClickListener(CommonGradeAdapter.this);
		risk3yfactor.setOnClickListener(CommonGradeAdapter.this);
		risk3yfactorrank.setOnClickListener(CommonGradeAdapter.this);
		sharp3y.setOnClickListener(CommonGradeAdapter.this);
		sharp3yrank.setOnClickListener(CommonGradeAdapter.this);

	}


}
