package com.talrilia.mobile.licaike.image.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.talrilia.mobile.licaike.data.resolver.impl.NetValueTrendDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.ValuationTrendDataContext;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.Locale;

/**
 * Data layer of the fund chart: the trend curve, the scale labels on the left (and on the right
 * as percent of the previous net value, valuation chart only), the dates or times below, and the
 * index line of the point the user touches.
 */
public class TimeImageView extends TrendChartView {

	/** Touch areas of getTouchArea; a negative value is outside the chart. */
	public static final int AREA_CENTER = 0, AREA_LEFT = 1, AREA_RIGHT = 2, AREA_BOTTOM = 3, AREA_NONE = -1;

	private boolean drawIndexLine;

	private int index = -1;

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint basePaint = new Paint();
	private final Paint indexPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TimeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2);
		linePaint.setColor(0xFF2F7FD8);
		basePaint.setStyle(Paint.Style.STROKE);
		basePaint.setColor(0xFF999999);
		basePaint.setPathEffect(new DashPathEffect(new float[] { 6, 4 }, 0));
		indexPaint.setStrokeWidth(1);
		indexPaint.setColor(0xFFFF8C00);
		textPaint.setColor(0xFF666666);
		float density = context.getResources().getDisplayMetrics().density;
		textPaint.setTextSize(Utility.imageFontSize > 0 ? Utility.imageFontSize : (int) (12 * density + 0.5f));
	}

	public void setDrawIndexLine(boolean drawIndexLine) {
		this.drawIndexLine = drawIndexLine;
	}

	public boolean isDrawIndexLine() {
		return drawIndexLine;
	}

	/**
	 * Sub-rect at the position: AREA_CENTER (the trend area), AREA_LEFT, AREA_RIGHT, AREA_BOTTOM,
	 * or AREA_NONE outside them.
	 */
	public int getTouchArea(int x, int y) {
		if (centerRect.contains(x, y)) {
			return AREA_CENTER;
		}
		if (leftRect.contains(x, y)) {
			return AREA_LEFT;
		}
		if (rightRect.contains(x, y)) {
			return AREA_RIGHT;
		}
		if (bottomRect.contains(x, y)) {
			return AREA_BOTTOM;
		}
		return AREA_NONE;
	}

	/** Index of the data point nearest to x, or -1 when x is off the trend area or has no point. */
	public int pos2Index(int x, int y) {
		int count = trendData == null ? 0 : trendData.capability();
		if (count <= 0 || x < centerRect.left || x > centerRect.right) {
			return -1;
		}
		int slots = ImageUtil.slotCount(drawType, count);
		if (slots <= 1) {
			return 0;
		}
		int i = Math.round((x - centerRect.left) * (slots - 1) / (float) centerRect.width());
		return i < count ? i : -1;
	}

	/** Shows the index line at the data point and redraws. */
	public void moveIndex(int index) {
		this.index = index;
		drawIndexLine = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (centerRect.isEmpty() || trendData == null) {
			return;
		}
		float[] values = ImageUtil.pointValues(trendData);
		float[] scale = ImageUtil.scaleValues(trendData);
		float[] range = ImageUtil.valueRange(trendData);
		if (range == null) {
			return;
		}
		int slots = ImageUtil.slotCount(drawType, values.length);
		float base = drawType == ImageUtil.TYPE_VALUATION ? ImageUtil.baseValue(trendData) : Float.NaN;
		drawScale(canvas, scale, range, base);
		drawTimeAxis(canvas, values.length);
		if (!Float.isNaN(base) && base >= range[0] && base <= range[1]) {
			float y = ImageUtil.yOf(base, range, centerRect);
			canvas.drawLine(centerRect.left, y, centerRect.right, y, basePaint);
		}
		Path path = new Path();
		for (int i = 0; i < values.length; i++) {
			float x = ImageUtil.xOf(i, slots, centerRect);
			float y = ImageUtil.yOf(values[i], range, centerRect);
			if (i == 0) {
				path.moveTo(x, y);
			} else {
				path.lineTo(x, y);
			}
		}
		canvas.drawPath(path, linePaint);
		if (drawIndexLine && index >= 0 && index < values.length) {
			float x = ImageUtil.xOf(index, slots, centerRect);
			canvas.drawLine(x, centerRect.top, x, centerRect.bottom, indexPaint);
			canvas.drawCircle(x, ImageUtil.yOf(values[index], range, centerRect), 4, indexPaint);
		}
	}

	/**
	 * Left labels: the scale strings at their values, or spread evenly when they are no numbers.
	 * Right labels (valuation): the same heights as percent of the previous net value.
	 */
	private void drawScale(Canvas canvas, float[] scale, float[] range, float base) {
		String[] labels = trendData.netValueScaleStr;
		if (labels == null || labels.length == 0) {
			return;
		}
		int lineHeight = ImageUtil.getLineHeight(textPaint);
		for (int i = 0; i < labels.length; i++) {
			float y;
			float value;
			if (scale != null) {
				value = scale[i];
				y = ImageUtil.yOf(value, range, centerRect);
			} else {
				y = labels.length == 1 ? centerRect.centerY()
						: centerRect.bottom - (float) centerRect.height() * i / (labels.length - 1);
				value = range[0] + (range[1] - range[0]) * (centerRect.bottom - y) / centerRect.height();
			}
			float baseline = y + lineHeight / 3f;
			textPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(labels[i] == null ? "" : labels[i], leftRect.right - 2, baseline, textPaint);
			if (drawType == ImageUtil.TYPE_VALUATION && !Float.isNaN(base) && base != 0f) {
				textPaint.setTextAlign(Paint.Align.LEFT);
				String percent = String.format(Locale.US, "%.2f%%", (value - base) / base * 100f);
				canvas.drawText(percent, rightRect.left + 2, baseline, textPaint);
			}
		}
	}

	/** Dates of the first, middle and last point, or the hours of the trading day. */
	private void drawTimeAxis(Canvas canvas, int count) {
		float baseline = bottomRect.top + ImageUtil.getLineHeight(textPaint);
		String first;
		String middle;
		String last;
		if (drawType == ImageUtil.TYPE_VALUATION) {
			first = "09:30";
			middle = "11:30/13:00";
			last = "15:00";
		} else {
			if (count == 0) {
				return;
			}
			first = dateOf(0);
			middle = count > 2 ? dateOf(count / 2) : "";
			last = count > 1 ? dateOf(count - 1) : "";
		}
		textPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(first, centerRect.left, baseline, textPaint);
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(middle, centerRect.centerX(), baseline, textPaint);
		textPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(last, centerRect.right, baseline, textPaint);
	}

	private String dateOf(int i) {
		Object o = trendData.getData(i);
		String date = null;
		if (o instanceof NetValueTrendDataContext) {
			date = ((NetValueTrendDataContext) o).getEnddate();
		} else if (o instanceof ValuationTrendDataContext) {
			date = ((ValuationTrendDataContext) o).getEnddate();
		}
		return date == null ? "" : date;
	}
}
