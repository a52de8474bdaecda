package com.talrilia.mobile.licaike.image.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

/**
 * Background of the fund chart: the frame of the trend area and its grid. The horizontal lines
 * stand at the scale labels, the vertical ones split the period (net value) or the trading day
 * (valuation).
 */
public class WaterLineView extends TrendChartView {

	private final Paint framePaint = new Paint();
	private final Paint gridPaint = new Paint();

	public WaterLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setColor(0xFFB0B0B0);
		framePaint.setStrokeWidth(1);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(0xFFE0E0E0);
		gridPaint.setStrokeWidth(1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (centerRect.isEmpty()) {
			return;
		}
		Rect c = centerRect;
		// Horizontal lines: at the scale labels, or in four even bands without readable labels.
		float[] scale = ImageUtil.scaleValues(trendData);
		float[] range = ImageUtil.valueRange(trendData);
		if (scale != null && range != null) {
			for (float v : scale) {
				float y = ImageUtil.yOf(v, range, c);
				canvas.drawLine(c.left, y, c.right, y, gridPaint);
			}
		} else {
			for (int i = 1; i < 4; i++) {
				float y = c.top + c.height() * i / 4f;
				canvas.drawLine(c.left, y, c.right, y, gridPaint);
			}
		}
		// Vertical lines: 10:30, 11:30/13:00 and 14:00 on the valuation chart, quarters otherwise.
		if (drawType == ImageUtil.TYPE_VALUATION) {
			int slots = ImageUtil.VALUATION_SLOTS;
			for (int index = 60; index < slots - 1; index += 60) {
				float x = ImageUtil.xOf(index, slots, c);
				canvas.drawLine(x, c.top, x, c.bottom, gridPaint);
			}
		} else {
			for (int i = 1; i < 4; i++) {
				float x = c.left + c.width() * i / 4f;
				canvas.drawLine(x, c.top, x, c.bottom, gridPaint);
			}
		}
		canvas.drawRect(c, framePaint);
	}
}
