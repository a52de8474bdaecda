package com.talrilia.mobile.licaike.image.basic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talrilia.mobile.licaike.data.entity.TrendData;

/**
 * What the fund chart's two layers share: the chart type, the sub-rects they draw in and the trend
 * data (WaterLineView draws the background, TimeImageView the data over it).
 */
public abstract class TrendChartView extends View {

	protected int drawType;

	protected final Rect leftRect = new Rect();
	protected final Rect rightRect = new Rect();
	protected final Rect centerRect = new Rect();
	protected final Rect bottomRect = new Rect();

	protected TrendData trendData;

	public TrendChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 0 net value chart, 12 valuation chart. */
	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}

	/** Sub-rects in view coordinates: left scale, right scale, trend area, time axis. */
	public void setDrawRect(Rect left, Rect right, Rect center, Rect bottom) {
		leftRect.set(left);
		rightRect.set(right);
		centerRect.set(center);
		bottomRect.set(bottom);
	}

	public void setTrendData(TrendData trendData) {
		this.trendData = trendData;
	}
}
