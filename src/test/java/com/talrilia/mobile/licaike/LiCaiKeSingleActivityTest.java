/*
 * Opens the fund detail screen on the first of two funds and checks the latest net values and the
 * shared text. It reads the private trendData field by reflection to see the chart's point
 * capacity for each range button. It then steps to the next fund and turns the phone twice to
 * check that this fund stays shown.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.talrilia.mobile.licaike.data.entity.TrendData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** J11: the fund detail's net value chart (fundtrend.php) with its month / quarter / year ranges; the fund paged to stays through a turn. */
@RunWith(RobolectricTestRunner.class)
public class LiCaiKeSingleActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	/**
	 * Each entry is a comma-joined type, code and name, as in "1,000011,…"; the varargs are copied
	 * into an ArrayList because putStringArrayListExtra takes one, and curFundIndex 0 picks the
	 * first entry.
	 */
	static Intent fundIntent(Class<?> screen, String... funds) {
		ArrayList<String> all = new ArrayList<String>(Arrays.asList(funds));
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("curFundIndex", 0)
				.putStringArrayListExtra("allFund", all);
	}

	@Test
	public void netValueChartShowsLatestDayAndRanges() throws Exception {
		ActivityController<LiCaiKeSingleActivity> c = Robolectric.buildActivity(LiCaiKeSingleActivity.class,
				fundIntent(LiCaiKeSingleActivity.class, "1,000011,泰瑞成长混合", "1,000021,泰瑞优选股票")).setup();
		final LiCaiKeSingleActivity single = c.get();
		final TextView value = (TextView) single.findViewById(R.id.infoTvValue01);
		AppHost.until(() -> value.getText().length() > 0);
		// The newest row of navs.txt
		assertEquals("1.6013", value.getText().toString());
		assertEquals("2.1254", ((TextView) single.findViewById(R.id.infoTvValue03)).getText().toString());
		assertEquals("2014-08-15", ((TextView) single.findViewById(R.id.infoTvValue04)).getText().toString());
		// The shared text puts each figure under its own label.
		String shared = (String) single.getShareData().get("content");
		assertTrue(shared, shared.contains("累计净值:2.1254"));
		TrendData trend = ReflectionHelpers.getField(single, "trendData");
		// trend is fetched only once, so the 60 and 240 below hold only if the season and year
		// buttons resize this same object instead of replacing the field.
		assertEquals(20, trend.capability());
		single.findViewById(R.id.seasonBtn).performClick();
		assertEquals(60, trend.capability());
		single.findViewById(R.id.yearBtn).performClick();
		assertEquals(240, trend.capability());

		// the next fund stays shown when the phone is turned and turned back
		single.findViewById(R.id.btnNext).performClick();
		RuntimeEnvironment.setQualifiers("+land");
		// Each configurationChange recreates the activity, so the check below reads c.get(), the
		// newest instance, not single.
		c.configurationChange();
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange();
		assertEquals("000021", ((TextView) c.get().findViewById(R.id.fundCode)).getText().toString());
	}
}
