package com.talrilia.mobile.licaike.data.entity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Points of a trend chart, oldest first. The chart shows the newest capability() points; index 0
 * of getData is the oldest point shown. netValueScaleStr holds the scale labels of that range.
 */
public abstract class TrendData {

	/** Number of scale labels. */
	private static final int SCALE_COUNT = 5;

	/** 走势图类型: 0 净值走势, 12 估值走势 */
	public int type;
	/** 标尺刻度, from the lowest to the highest value shown; never empty. */
	public String[] netValueScaleStr = new String[] { "0.0000" };

	private ArrayList<?> list = new ArrayList<Object>();
	private int netValueType;//0 月, 1 季, 2 年
	private int state;//0: 停止刷新
	private float maxValue;
	private float minValue;

	public TrendData(int type) {
		this.type = type;
	}

	/** The value a point draws at. */
	protected abstract float valueOf(Object data);

	/** How many of the newest points a period (0 month, 1 quarter, 2 year) shows. */
	protected abstract int rangeSize(int netValueType);

	public void setData(ArrayList<?> list) {
		this.list = list != null ? list : new ArrayList<Object>();
		updateScale();
	}

	/** The point at index of the shown range; null outside it. */
	public Object getData(int index) {
		if (index < 0 || index >= capability()) {
			return null;
		}
		return list.get(list.size() - capability() + index);
	}

	/** The number of points shown. */
	public int capability() {
		return Math.min(list.size(), rangeSize(netValueType));
	}

	public void clear() {
		list = new ArrayList<Object>();
		updateScale();
	}

	public void setNetValueType(int netValueType) {
		this.netValueType = netValueType;
		updateScale();
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	/** The value of the point at index of the shown range. */
	public float getValue(int index) {
		return valueOf(getData(index));
	}

	/** Finds the range of the shown points and lays the scale labels evenly over it. */
	private void updateScale() {
		int size = capability();
		if (size == 0) {
			maxValue = 0f;
			minValue = 0f;
			netValueScaleStr = new String[] { "0.0000" };
			return;
		}
		maxValue = getValue(0);
		minValue = maxValue;
		for (int i = 1; i < size; i++) {
			float v = getValue(i);
			maxValue = Math.max(maxValue, v);
			minValue = Math.min(minValue, v);
		}
		netValueScaleStr = new String[SCALE_COUNT];
		for (int i = 0; i < SCALE_COUNT; i++) {
			float v = minValue + (maxValue - minValue) * i / (SCALE_COUNT - 1);
			netValueScaleStr[i] = String.format(Locale.US, "%.4f", v);
		}
	}
}
