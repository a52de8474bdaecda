package com.talrilia.mobile.licaike.data.entity;

import com.talrilia.mobile.licaike.data.resolver.impl.NetValueTrendDataContext;

/**
 * 净值走势: one NetValueTrendDataContext per trading day; a month shows 20 days, a quarter 60
 * and a year 240.
 */
public class NetValueTrendData extends TrendData {

	public NetValueTrendData(int type) {
		super(type);
	}

	@Override
	protected float valueOf(Object data) {
		try {
			return Float.parseFloat(((NetValueTrendDataContext) data).getUnitnetvalue());
		} catch (Exception e) {
			return 0f;
		}
	}

	@Override
	protected int rangeSize(int netValueType) {
		switch (netValueType) {
		case 1:
			return 60;
		case 2:
			return 240;
		default:
			return 20;
		}
	}
}
