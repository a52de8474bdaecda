package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J11's other tabs: 收益 (fundga.php), 经理 (fundmgr.php) and 更多 topics (fundgsv2.php, fundhs.php; dividendv2.php of a bond fund). */
@RunWith(RobolectricTestRunner.class)
public class SingleFundTabsTest {
	private static final String FUND = "1,000011,泰瑞成长混合";

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	private static ListView filled(Activity a, int id) throws Exception {
		final ListView list = (ListView) a.findViewById(id);
		AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	@Test
	public void tabsShowTheFundsTopics() throws Exception {
		Activity income = Robolectric.buildActivity(SingleIncomeGuideActivity.class,
				LiCaiKeSingleActivityTest.fundIntent(SingleIncomeGuideActivity.class, FUND)).setup().get();
		assertEquals(4, filled(income, R.id.list).getAdapter().getCount());

		Activity managers = Robolectric.buildActivity(SingleFundManagerActivity.class,
				LiCaiKeSingleActivityTest.fundIntent(SingleFundManagerActivity.class, FUND)).setup().get();
		assertEquals(2, filled(managers, R.id.listManager).getAdapter().getCount());

		Activity profile = Robolectric.buildActivity(SingleMoreItemsActivity.class,
				LiCaiKeSingleActivityTest.fundIntent(SingleMoreItemsActivity.class, FUND).putExtra("position", 0)).setup().get();
		final TextView text = (TextView) profile.findViewById(R.id.itemContent);
		AppHost.until(() -> text.getText().length() > 0);
		assertTrue(text.getText().toString(), text.getText().toString().contains("中国工商银行"));

		Activity stocks = Robolectric.buildActivity(SingleMoreItemsActivity.class,
				LiCaiKeSingleActivityTest.fundIntent(SingleMoreItemsActivity.class, FUND).putExtra("position", 4)).setup().get();
		assertEquals(3, filled(stocks, R.id.listItems).getAdapter().getCount());

		// The topics of a second fund, a bond fund: its dividends
		Activity dividends = Robolectric.buildActivity(SingleMoreItemsActivity.class, LiCaiKeSingleActivityTest
				.fundIntent(SingleMoreItemsActivity.class, "1,000031,嘉融稳健债券A").putExtra("position", 3)).setup().get();
		assertEquals(2, filled(dividends, R.id.listItems).getAdapter().getCount());
	}
}
