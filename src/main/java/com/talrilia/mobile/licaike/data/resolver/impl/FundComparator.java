package com.talrilia.mobile.licaike.data.resolver.impl;

import java.util.Comparator;

/**
 * Orders funds by the column a list header picked. sortType: 2 unit value, 3 total value, 4 day,
 * 5 week, 6 month, 7 season, 8 year growth rate, 12 myria profit, 13 seven-day rate.
 * requestType 1 sorts descending, 0 ascending. A value that is no number ("--", empty) goes last.
 */
public class FundComparator implements Comparator<FundDataContext> {

	private int sortType;
	private int requestType;

	public FundComparator(int sortType, int requestType) {
		this.sortType = sortType;
		this.requestType = requestType;
	}

	@Override
	public int compare(FundDataContext lhs, FundDataContext rhs) {
		Double l = toNumber(getValue(lhs));
		Double r = toNumber(getValue(rhs));
		if (l == null || r == null) {
			return l == null ? (r == null ? 0 : 1) : -1;
		}
		return requestType == 1 ? r.compareTo(l) : l.compareTo(r);
	}

	private String getValue(FundDataContext fund) {
		switch (sortType) {
		case 2:
			return fund.getUnitValue();
		case 3:
			return fund.getTotalValue();
		case 4:
			return fund.getDayGrowthRate();
		case 5:
			return fund.getWeekGrowthRate();
		case 6:
			return fund.getMonthGrowthRate();
		case 7:
			return fund.getSeasonGrowthRate();
		case 8:
			return fund.getYearsGrowthRate();
		case 12:
			return fund.getMyriaProfit();
		case 13:
			return fund.getSevenProfitRate();
		}
		return null;
	}

	/** The number in a value such as "1.0230" or "-2.15%"; null when there is none. */
	private static Double toNumber(String value) {
		if (value == null) {
			return null;
		}
		String s = value.trim();
		if (s.endsWith("%")) {
			s = s.substring(0, s.length() - 1);
		}
		try {
			return Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
