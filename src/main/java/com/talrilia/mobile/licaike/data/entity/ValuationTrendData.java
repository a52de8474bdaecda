package com.talrilia.mobile.licaike.data.entity;

import com.talrilia.mobile.licaike.data.resolver.impl.ValuationTrendDataContext;

/**
 * 估值走势: the day's valuation points, all shown whatever the period.
 */
public class ValuationTrendData extends TrendData {

	public ValuationTrendData(int type) {
		super(type);
	}

	@Override
	protected float valueOf(Object data) {
		return data != null ? ((ValuationTrendDataContext) data).getMindata() : 0f;
	}

	@Override
	protected int rangeSize(int netValueType) {
		return Integer.MAX_VALUE;
	}
}
