/*
 * Binds closed-end fund rows into a SlidableListView whose head row holds four sort buttons.
 * setViewsProperty must run before getView, reset or setSortListener, because it loads the
 * colours, the column width rates and the parallel arrays sortButtons, arrows and sortCodes, which
 * share one index per column. A click on a sort button moves the arrow and calls SortListener.sort
 * with the column's code and direction; the caller does the sorting or reloading. getView reuses
 * rows through a ViewHolder and colours the total return by its sign.
 */
package com.talrilia.mobile.licaike.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.GradeDataContext;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListItem;
import com.talrilia.ui.component.SlidableListView;

import java.util.List;

/**
 * Ranking of closed-end funds (grade kind 0): net value, total return and the three- and five-year
 * ranks, sortable by column like CommonGradeAdapter.
 */
public class ClosedGradeAdapter extends SlidableListAdapter implements View.OnClickListener {

	/** Sort codes, the same as CommonGradeAdapter's for these columns */
	private final int GRADERANKUNITNETVALUE = 2;
	private final int GRADERANKRANK3Y = 3;
	private final int GRADERANKRANK5Y = 4;
	private final int GRADERANKTOTALRETURN = 5;

	private ColorStateList csl_red, csl_green, csl_black;
	/**
	 * The same rates are passed with the screen width to the head and to every row, so the columns
	 * line up.
	 */
	private float[] childViewWidthRate;
	/**
	 * The three arrays share an index: 0 net value, 1 total return, 2 three-year rank, 3 five-year
	 * rank.
	 */
	private Button[] sortButtons;
	private ImageView[] arrows;
	private int[] sortCodes;
	/** 0 descending, 1 ascending; the value sent on the next click of the same column */
	private int requestType;
	/**
	 * Sort code of the active column; reset sets it to GRADERANKRANK3Y.
	 */
	private int sortType;
	private SortListener sortListener;

	public ClosedGradeAdapter(Context context, List<GradeDataContext> list) {
		super(context, list);
	}

	public ClosedGradeAdapter(Context context, List<?> list, SlidableListView listView) {
		super(context, list, listView);
	}

	@Override
	public int getItemLayoutID() {
		return R.layout.closedgradelistitem;
	}

	@Override
	public int getHeadLayoutID() {
		return R.layout.closedgradelisthead;
	}

	@Override
	public String setLayoutName() {
		return null;
	}

	@Override
	public void setViewsProperty() {
		csl_red = mContext.getResources().getColorStateList(R.color.color_drgable_listview_red);
		csl_green = mContext.getResources().getColorStateList(R.color.color_drgable_listview_green);
		csl_black = mContext.getResources().getColorStateList(R.color.color_drgable_listview_code);
		headView = new SlidableListItem(mContext, getHeadLayoutID());
		childViewWidthRate = new float[] { 0.33f, 0.33f, 0.33f, 0.33f };
		headView.setChildViewWidth(childViewWidthRate, Utility.screenWidth);
		sortButtons = new Button[] { (Button) headView.findViewById(R.id.unitnetvalueBtn),
				(Button) headView.findViewById(R.id.totalreturnBtn), (Button) headView.findViewById(R.id.rank3yBtn),
				(Button) headView.findViewById(R.id.rank5yBtn) };
		arrows = new ImageView[] { (ImageView) headView.findViewById(R.id.arrowUnitnetvalue),
				(ImageView) headView.findViewById(R.id.arrowTotalreturn),
				(ImageView) headView.findViewById(R.id.arrowRank3y), (ImageView) headView.findViewById(R.id.arrowRank5y) };
		// The order follows the buttons, not the constants' values, so sortCodes[i] is the code
		// for sortButtons[i].
		sortCodes = new int[] { GRADERANKUNITNETVALUE, GRADERANKTOTALRETURN, GRADERANKRANK3Y, GRADERANKRANK5Y };
		reset();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = new SlidableListItem(mContext, getItemLayoutID());
			((SlidableListItem) convertView).setChildViewWidth(childViewWidthRate, Utility.screenWidth);
			holder = new ViewHolder();
			holder.fundname = (TextView) convertView.findViewById(R.id.fundnameTV);
			holder.fundcode = (TextView) convertView.findViewById(R.id.fundcodeTV);
			holder.unitnetvalue = (TextView) convertView.findViewById(R.id.unitnetvalueTV);
			holder.totalreturn = (TextView) convertView.findViewById(R.id.totalreturnTV);
			holder.rank3y = (TextView) convertView.findViewById(R.id.rank3yTV);
			holder.rank5y = (TextView) convertView.findViewById(R.id.rank5yTV);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GradeDataContext fund = (GradeDataContext) items.get(position);
		isDataNull = fund != null;
		// A null row sets no text, so a recycled view keeps whatever its earlier row showed.
		if (fund != null) {
			holder.fundname.setText(orDash(fund.getName()));
			holder.fundcode.setText(orDash(fund.getCode()));
			holder.unitnetvalue.setText(orDash(fund.getUnitnetvalue()));
			setReturnValue(holder.totalreturn, fund.getTotalreturn());
			holder.rank3y.setText(orDash(fund.getRank3y()));
			holder.rank5y.setText(orDash(fund.getRank5y()));
		}
		return convertView;
	}

	private String orDash(String value) {
		return CommonUtils.isNull(value) ? "--" : value;
	}

	/**
	 * Signed percentage: gains red with "+", losses green, zero or unparsable black.
	 */
	private void setReturnValue(TextView tv, String text) {
		float f;
		try {
			// The % is stripped before parsing: "-3.21%" gives -3.21 and stays green as given, and
			// "1.5%" is shown as "+1.5%" in red. Null or non-numeric text throws and is shown as
			// "--".
			f = Float.parseFloat(text.replaceAll("%", ""));
		} catch (Exception e) {
			tv.setTextColor(csl_black);
			tv.setText("--");
			return;
		}
		if (f > 0) {
			tv.setTextColor(csl_red);
			tv.setText(text.startsWith("+") ? text : "+" + text);
		} else if (f < 0) {
			tv.setTextColor(csl_green);
			tv.setText(text);
		} else {
			tv.setTextColor(csl_black);
			// Zero is always shown the same way; "-0.00%" parses to -0.0, which is not below 0, so
			// it lands here too.
			tv.setText("0.00%");
		}
	}

	/**
	 * Back to the default order: three-year rank, descending arrow, requestType 1.
	 */
	public void reset() {
		// The list resets its scroll and arrows only once it holds a header (setAdapter).
		if (slidableListView != null && slidableListView.mHeaderItem != null) {
			slidableListView.reset();
		}
		sortType = GRADERANKRANK3Y;
		// With 1 here, the first click on the three-year column keeps requestType 1 in onClick and
		// asks for ascending, since the default order counts as descending.
		requestType = 1;
		for (int i = 0; i < arrows.length; i++) {
			arrows[i].setVisibility(sortCodes[i] == sortType ? View.VISIBLE : View.INVISIBLE);
		}
		// Index 2 is the three-year column; arrow_rfall is the picture onClick uses for
		// descending.
		arrows[2].setBackgroundResource(R.drawable.arrow_rfall);
	}

	/**
	 * The buttons get their listener only here, so they do nothing until a listener is set;
	 * setViewsProperty must have built sortButtons first.
	 */
	public void setSortListener(SortListener sortListener) {
		this.sortListener = sortListener;
		for (Button button : sortButtons) {
			button.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// If v is none of the buttons, index stays 0 and the net value column is sorted.
		int index = 0;
		for (int i = 0; i < sortButtons.length; i++) {
			if (sortButtons[i] == v) {
				index = i;
			}
			// All arrows are hidden first, and only the clicked column's arrow is shown again
			// below.
			arrows[i].setVisibility(View.INVISIBLE);
		}
		// Another column starts descending; the same column alternates.
		if (sortCodes[index] != sortType) {
			requestType = 0;
		}
		sortType = sortCodes[index];
		arrows[index].setVisibility(View.VISIBLE);
		arrows[index].setBackgroundResource(requestType == 0 ? R.drawable.arrow_rfall : R.drawable.arrow_grise);
		if (sortListener != null) {
			sortListener.sort(sortType, requestType);
		}
		// The direction flips after sending: from reset, two clicks on total return send (5,0) and
		// then (5,1).
		requestType = requestType == 0 ? 1 : 0;
	}

	class ViewHolder {
		TextView fundname, fundcode, unitnetvalue, totalreturn, rank3y, rank5y;
	}
}
