/*
 * Inflates the given layout into this row and keeps its fixLayout and scrollLayout containers; the
 * scrollable columns sit in the first child of scrollLayout. totalToScrollWidth measures how far
 * those columns overflow, setChildViewWidth sizes every column from screen-width ratios, and
 * setChildViewOntouchListener gives one listener to every leaf view of both parts. All methods
 * after init read these containers, so init must have found both ids.
 */
package com.talrilia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talrilia.mobile.licaike.R;

public class SlidableListItem extends LinearLayout {

	protected Context mContext;
	private int layoutID;
	public View parentView;
	protected LinearLayout fixView;
	protected LinearLayout scrollView;
	
	protected LinearLayout fixLayout;
	protected LinearLayout scrollLayout;

	public SlidableListItem(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public SlidableListItem(Context context, int layoutID) {
		super(context);
		this.mContext = context;
		this.layoutID = layoutID;
		init();
	}

	public SlidableListItem(Context context, AttributeSet attrs, int layoutID) {
		super(context, attrs);
		this.mContext = context;
		this.layoutID = layoutID;
		init();
	}

	/**
	 * Failures are rethrown as an IllegalStateException that carries the original cause.
	 */
	protected void init() {
		try {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			// With a null root, the attributes on the layout's root that begin with layout_ are
			// not applied; the view gets default params from addView.
			parentView = mInflater.inflate(layoutID, null);
			
			fixLayout = (LinearLayout) parentView.findViewById(R.id.fixLayout);
			scrollLayout = (LinearLayout) parentView
					.findViewById(R.id.scrollLayout);
			
			addView(parentView);
		} catch (Exception e) {
			throw new IllegalStateException("Failed to inflate layout " + layoutID, e);
		}
	}

	/**
	 * 允许滑动部分的总长度
	 */
	public int totalToScrollWidth() {
		// Widths come from the last layout pass, so before layout this returns 0. Visible columns
		// of 200, 150 and 150 in a 300-wide scrollLayout give 200; a sum within the width is
		// clamped to 0.
		LinearLayout firstView = (LinearLayout) scrollLayout.getChildAt(0);
		int length = firstView.getChildCount();
		int total = 0;
		for (int i = 0;i < length;i++) {
			View view = firstView.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE) {
				total += view.getWidth();
			}
		}
		int scrollWidth = total - scrollLayout.getWidth();
		return scrollWidth > 0 ? scrollWidth : 0;
	}

	/**
	 * 可滑动的视图
	 */
	public View getScrollableView() {
		return scrollLayout;
	}

	/**
	 * 为每个子元素设定触摸监听
	 * 
	 * @param l
	 *            监听器
	 */
	public void setChildViewOntouchListener(View.OnTouchListener l) {
		setChildViewListener(fixLayout, l);
		setChildViewListener(scrollLayout, l);
	}

	/**
	 * Recurses through nested groups; only leaf views get the listener, never a ViewGroup.
	 */
	private void setChildViewListener(ViewGroup view, View.OnTouchListener l) {
		int length = view.getChildCount();
		for (int i = 0; i < length; i++) {
			View viewTemp = view.getChildAt(i);
			if (viewTemp instanceof ViewGroup) {
				View v = (View)viewTemp;
				setChildViewListener((ViewGroup) v, l);
			} else {
				viewTemp.setOnTouchListener(l);
			}
		}
	}

	/**
	 * 一次性设定好每个子元素的宽度，从左往右依次对应
	 * 
	 * @param widthRate
	 *            所有元素宽度所占比率，长度须等于所有子元素的个数
	 * @param screenWidth
	 *            屏幕宽度
	 */
	public void setChildViewWidth(float[] widthRate, int screenWidth) {
		View[] childView = new View[widthRate.length];
		int fixLength = fixLayout.getChildCount();
		LinearLayout firstView = (LinearLayout) scrollLayout.getChildAt(0);
		int scrollLength = firstView.getChildCount();
		// If widthRate's length differs from the total column count, nothing is changed.
		if (childView.length == fixLength + scrollLength) {
			for (int i = 0; i < fixLength; i++) {
				childView[i] = fixLayout.getChildAt(i);
			}

			for (int i = 0; i < scrollLength; i++) {
				childView[fixLength + i] = firstView.getChildAt(i);
			}

			// Fixed columns take the first rates. With rates 0.3, 0.4 and 0.4, one fixed column
			// and a screen width of 1000, the widths are 300, 400 and 400, and the holder is 800
			// wide.
			int scrollWidth = 0;
			for (int i = 0; i < childView.length; i++) {
				// The cast truncates, so 0.333 of 1000 gives 333.
				int width = (int) (widthRate[i] * screenWidth);
				childView[i].setLayoutParams(new LinearLayout.LayoutParams(
						width, LinearLayout.LayoutParams.FILL_PARENT));
				if (i >= fixLength) {
					scrollWidth += width;
				}
			}
			// The columns' holder is as wide as its columns, not cut to scrollLayout's width: a
			// touch reaches only views within their parent's bounds, so a column scrolled in from
			// past that width would not get it.
			firstView.getLayoutParams().width = scrollWidth;
		}
	}

}
