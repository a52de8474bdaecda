/*
 * Tests the buyable-fund catalogue as the product screens open it, with the type, rating and
 * period filters set in Utility and a first-page request passed in extras. Rows are read back as
 * one text line each, combining name, code, yield and period. One test changes the filters through
 * the panel, and the other checks that a tap on the income header reverses the order.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeBuyableFundsPackge;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The buyable-fund catalogue (J08): FT18 with type, rating and period filters, order and pages. */
@RunWith(RobolectricTestRunner.class)
public class MyFundProductsActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// afterSplash runs after prepare in every test here, before any catalogue is built.
		AppHost.afterSplash();
	}

	/** Opens the catalogue as the product screens do: the filters in Utility, the first page as initRequest. */
	private static MyFundProductsActivity open(String type, String rating, String period) {
		// The filters go into Utility before the activity is built, and the same three values go
		// into the initial request.
		Utility.fundType = type;
		Utility.fundPingJi = rating;
		Utility.fundYeJi = period;
		Bundle extras = new Bundle();
		extras.putSerializable("initRequest", new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18", "600084",
				"M", "020", type, rating, period, "", "P", 30, 1, "Y", "Y"));
		return Robolectric.buildActivity(MyFundProductsActivity.class, new Intent().putExtras(extras)).setup().get();
	}

	/**
	 * Each row is returned as one string, so a single equality checks name, code, yield and period
	 * together.
	 */
	private static List<String> rows(MyFundProductsActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.liCaiProductsListView);
		return Rows.rowTexts(list, Rows.adapter(list));
	}

	@Test
	public void fiveStarStockFundsThenFilteredToMoneyFunds() throws Exception {
		// Type 01 with rating 5 and period 5 yields two rows, highest yield first.
		final MyFundProductsActivity screen = open("01", "5", "5");
		AppHost.until(() -> rows(screen).size() > 0);
		List<String> rows = rows(screen);
		// Passing the rows as the message shows the full list when the count is wrong.
		assertEquals(rows.toString(), 2, rows.size());
		assertEquals("嘉融红利LOF 000101 +24.22% 近一年", rows.get(0));
		assertEquals("嘉融沪深300指数 000041 +20.84% 近一年", rows.get(1));
		// filter panel: money funds of any rating
		screen.findViewById(R.id.filter).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Money funds are chosen with any rating and then applied, and the test waits until the
		// row count is no longer 2.
		screen.findViewById(R.id.huobixing).performClick();
		screen.findViewById(R.id.allRate).performClick();
		screen.findViewById(R.id.filterBtn).performClick();
		AppHost.until(() -> rows(screen).size() != 2);
		rows = rows(screen);
		assertEquals(4, rows.size());
		assertEquals("安信达理财宝7天 000151 +5.28% 近一年", rows.get(0));
	}

	@Test
	public void firstPageStartsAtTheTopFundAndIncomeTapReversesTheOrder() throws Exception {
		// With empty type and rating, all 16 funds are listed, the top yield first.
		final MyFundProductsActivity screen = open("", "", "5");
		AppHost.until(() -> rows(screen).size() > 0);
		List<String> rows = rows(screen);
		assertEquals(16, rows.size());
		// several rows fit at 320x470
		shadowOf(Looper.getMainLooper()).idle();
		// After idling, at least four rows are laid out in the pull-to-refresh list.
		assertTrue(((PullToRefreshListView) screen.findViewById(R.id.pull_refresh_list)).getRefreshableView().getChildCount() >= 4);
		assertEquals("嘉融红利LOF 000101 +24.22% 近一年", rows.get(0));
		// The income tap reverses the order: the lowest (-10.35%) leads, and the former top,
		// +24.22%, moves to index 15.
		screen.findViewById(R.id.incomeRel).performClick();
		AppHost.until(() -> rows(screen).size() > 0);
		rows = rows(screen);
		assertEquals("泰瑞优选股票 000021 -10.35% 近一年", rows.get(0));
		assertEquals("嘉融红利LOF 000101 +24.22% 近一年", rows.get(15));
	}
}
