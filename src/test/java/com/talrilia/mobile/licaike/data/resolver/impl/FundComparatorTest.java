package com.talrilia.mobile.licaike.data.resolver.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The watchlist's column sort: numbers by the picked column, a value that is no number last. */
public class FundComparatorTest {

	@Test
	public void sortsByColumnBothWaysWithMissingValuesLast() {
		List<FundDataContext> funds = new ArrayList<FundDataContext>();
		funds.add(fund("A", "--", "1.2000"));
		funds.add(fund("B", "-2.15%", "0.9000"));
		funds.add(fund("C", "", "1.1000"));
		funds.add(fund("D", "0.50%", null));
		funds.add(fund("E", "10.01%", "1.0500"));
		// Day growth (4), descending (1): "-2.15" below "0.50", not above as text would put it.
		Collections.sort(funds, new FundComparator(4, 1));
		assertEquals("EDBAC", codes(funds));
		// Ascending (0): the missing ones still go last.
		Collections.sort(funds, new FundComparator(4, 0));
		assertEquals("BDEAC", codes(funds));
		// Unit value (2) is its own column.
		Collections.sort(funds, new FundComparator(2, 0));
		assertEquals("BECAD", codes(funds));
	}

	private static FundDataContext fund(String code, String day, String unit) {
		FundDataContext f = new FundDataContext();
		f.setFundcode(code);
		f.setDayGrowthRate(day);
		f.setUnitValue(unit);
		return f;
	}

	private static String codes(List<FundDataContext> funds) {
		StringBuilder sb = new StringBuilder();
		for (FundDataContext f : funds) {
			sb.append(f.getFundcode());
		}
		return sb.toString();
	}
}
