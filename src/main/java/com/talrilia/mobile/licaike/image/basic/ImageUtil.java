package com.talrilia.mobile.licaike.image.basic;

import android.graphics.Paint;
import android.graphics.Rect;

import com.talrilia.mobile.licaike.data.entity.TrendData;
import com.talrilia.mobile.licaike.data.resolver.impl.ValuationTrendDataContext;

/**
 * Drawing helpers: text line height, price colours, and the scale maths that WaterLineView and
 * TimeImageView share.
 */
public final class ImageUtil {

	/** Colour of a rising price. */
	public static final int COLOR_RISE = 0xFFE5393C;

	/** Colour of a falling price. */
	public static final int COLOR_FALL = 0xFF22A03C;

	/** Colour of an unchanged or unknown price. */
	public static final int COLOR_FLAT = 0xFF333333;

	/** Draw type of the valuation chart; 0 is the net value chart. */
	static final int TYPE_VALUATION = 12;

	/** Minutes of one trading day on the valuation chart: 09:30-11:30 and 13:01-15:00. */
	static final int VALUATION_SLOTS = 241;

	private ImageUtil() {
	}

	/** Height of one text line of the paint: descent minus ascent. */
	public static int getLineHeight(Paint paint) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	/**
	 * Colour of a quote price. The price carries its direction as a sign: a leading "+" is a
	 * rise, a leading "-" a fall; no sign, zero or no value is flat.
	 */
	public static int utilFuncGetPriceColor(String price) {
		if (price == null || price.length() < 2) {
			return COLOR_FLAT;
		}
		char sign = price.charAt(0);
		if ((sign != '+' && sign != '-') || parse(price.substring(1)) == 0f) {
			return COLOR_FLAT;
		}
		return sign == '+' ? COLOR_RISE : COLOR_FALL;
	}

	/** Price text without its direction sign; "--" without a value. */
	public static String utilFuncGetPriceValue(String price) {
		if (price == null || price.trim().length() == 0) {
			return "--";
		}
		String value = price.trim();
		if (value.charAt(0) == '+' || value.charAt(0) == '-') {
			value = value.substring(1);
		}
		return value;
	}

	/** The number in the text (a trailing "%" is ignored), or 0 when there is none. */
	private static float parse(String text) {
		float f = parseOrNaN(text);
		return Float.isNaN(f) ? 0f : f;
	}

	/** The number in the text (a trailing "%" is ignored), or NaN when there is none. */
	static float parseOrNaN(String text) {
		if (text == null) {
			return Float.NaN;
		}
		String s = text.trim();
		if (s.endsWith("%")) {
			s = s.substring(0, s.length() - 1);
		}
		try {
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return Float.NaN;
		}
	}

	/** Value of each chart point, oldest first (TrendData.getValue). */
	static float[] pointValues(TrendData data) {
		if (data == null) {
			return new float[0];
		}
		float[] values = new float[Math.max(0, data.capability())];
		for (int i = 0; i < values.length; i++) {
			values[i] = data.getValue(i);
		}
		return values;
	}

	/** Number of x positions: one a minute of the day on the valuation chart, else one a point. */
	static int slotCount(int drawType, int pointCount) {
		if (drawType == TYPE_VALUATION) {
			return Math.max(VALUATION_SLOTS, pointCount);
		}
		return pointCount;
	}

	/** Values of the scale labels, or null when a label is no number. */
	static float[] scaleValues(TrendData data) {
		if (data == null || data.netValueScaleStr == null || data.netValueScaleStr.length < 2) {
			return null;
		}
		float[] values = new float[data.netValueScaleStr.length];
		for (int i = 0; i < values.length; i++) {
			values[i] = parseOrNaN(data.netValueScaleStr[i]);
			if (Float.isNaN(values[i])) {
				return null;
			}
		}
		return values;
	}

	/** Value range {low, high} of the shown points, widened a little when flat; null without points. */
	static float[] valueRange(TrendData data) {
		if (data == null || data.capability() < 1) {
			return null;
		}
		float lo = data.getMinValue();
		float hi = data.getMaxValue();
		if (lo == hi) {
			float pad = lo == 0f ? 0.01f : Math.abs(lo) * 0.01f;
			lo -= pad;
			hi += pad;
		}
		return new float[] { lo, hi };
	}

	/** x of a slot: the first on the left edge of the rect, the last on the right edge. */
	static float xOf(int index, int slots, Rect rect) {
		if (slots <= 1) {
			return rect.left;
		}
		return rect.left + (float) rect.width() * index / (slots - 1);
	}

	/** y of a value: the low end of the range on the bottom edge, the high end on the top. */
	static float yOf(float value, float[] range, Rect rect) {
		return rect.bottom - (value - range[0]) / (range[1] - range[0]) * rect.height();
	}

	/**
	 * Previous net value that the valuation is measured against: the newest valuation minus its
	 * change. NaN when not known.
	 */
	static float baseValue(TrendData data) {
		if (data == null || data.capability() < 1) {
			return Float.NaN;
		}
		Object o = data.getData(data.capability() - 1);
		if (!(o instanceof ValuationTrendDataContext)) {
			return Float.NaN;
		}
		ValuationTrendDataContext vc = (ValuationTrendDataContext) o;
		return vc.getMindata() - parseOrNaN(vc.getChange());
	}
}
