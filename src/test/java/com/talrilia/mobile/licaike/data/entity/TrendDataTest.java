package com.talrilia.mobile.licaike.data.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrilia.mobile.licaike.data.resolver.impl.NetValueTrendDataContext;

import java.util.ArrayList;

import org.junit.Test;

/** The net value chart's range: the newest points of the period, their extremes and scale labels. */
public class TrendDataTest {

	@Test
	public void rangeExtremesAndScaleFollowTheShownPoints() {
		// 25 trading days, oldest first; the oldest one is far above the rest.
		ArrayList<NetValueTrendDataContext> days = new ArrayList<NetValueTrendDataContext>();
		days.add(day("9.0000"));
		for (int i = 1; i < 25; i++) {
			days.add(day(String.valueOf(i * 0.25)));
		}
		NetValueTrendData trend = new NetValueTrendData(0);
		trend.setData(days);

		// A month shows the newest 20: index 0 is day 5, the last index the newest day.
		assertEquals(20, trend.capability());
		assertEquals(days.get(5), trend.getData(0));
		assertEquals(days.get(24), trend.getData(19));
		assertNull(trend.getData(20));
		assertEquals(6f, trend.getMaxValue(), 0f);
		assertEquals(1.25f, trend.getMinValue(), 0f);
		assertArrayEquals(new String[] { "1.2500", "2.4375", "3.6250", "4.8125", "6.0000" }, trend.netValueScaleStr);

		// A quarter takes in the old high.
		trend.setNetValueType(1);
		assertEquals(25, trend.capability());
		assertEquals(9f, trend.getMaxValue(), 0f);
		assertEquals("0.2500", trend.netValueScaleStr[0]);
		assertEquals("9.0000", trend.netValueScaleStr[4]);

		// No data: one zero label, no range.
		trend.clear();
		assertArrayEquals(new String[] { "0.0000" }, trend.netValueScaleStr);
		assertEquals(0f, trend.getMaxValue(), 0f);
	}

	private static NetValueTrendDataContext day(String value) {
		NetValueTrendDataContext d = new NetValueTrendDataContext(0);
		d.setUnitnetvalue(value);
		return d;
	}
}
