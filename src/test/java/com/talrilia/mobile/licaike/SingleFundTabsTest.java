/*
 * Opens the single-fund screens one at a time from Intents built by
 * LiCaiKeSingleActivityTest.fundIntent. Before asserting row counts it waits for each list or text
 * to fill, so the counts depend on the data the app receives for those funds. The info screen is
 * opened with two funds and stepped with next and previous to check that its notices list comes
 * back. The second test checks that a stopped info screen keeps its rows while another info screen
 * opens.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** J11's other tabs: 收益 (fundga.php), 经理 (fundmgr.php), 更多 topics (fundgsv2.php, fundhs.php; dividendv2.php of a bond fund), 资讯's 公告 (fundnotice.php, notice.php). */
@RunWith(RobolectricTestRunner.class)
public class SingleFundTabsTest {
	/**
	 * Passed as it stands to fundIntent for every screen of the first test.
	 */
	private static final String FUND = "1,000011,泰瑞成长混合";

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	/**
	 * Returns only once the adapter holds at least one row; an empty result fails through the
	 * AssertionError of AppHost.until instead of returning an empty list.
	 */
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
		// Passing the text as the message prints the whole profile when the check fails.
		assertTrue(text.getText().toString(), text.getText().toString().contains("中国工商银行"));
		assertTrue(text.getText().toString().contains("基金类型：配置型"));

		Activity stocks = Robolectric.buildActivity(SingleMoreItemsActivity.class,
				LiCaiKeSingleActivityTest.fundIntent(SingleMoreItemsActivity.class, FUND).putExtra("position", 4)).setup().get();
		assertEquals(3, filled(stocks, R.id.listItems).getAdapter().getCount());

		// The topics of a second fund, a bond fund: its dividends
		Activity dividends = Robolectric.buildActivity(SingleMoreItemsActivity.class, LiCaiKeSingleActivityTest
				.fundIntent(SingleMoreItemsActivity.class, "1,000031,嘉融稳健债券A").putExtra("position", 3)).setup().get();
		assertEquals(2, filled(dividends, R.id.listItems).getAdapter().getCount());

		// 资讯 → 公告 of that fund (no news): its notices show, also after 000181 (no notices) and back
		final Activity info = Robolectric.buildActivity(SingleInformationActivity.class, LiCaiKeSingleActivityTest
				.fundIntent(SingleInformationActivity.class, "1,000031,嘉融稳健债券A", "1,000181,嘉融纯债债券C")).setup().get();
		// The screen first opens on a tab that shows noContent for this fund; the test waits for
		// it before switching to announcements.
		AppHost.until(() -> info.findViewById(R.id.noContent).isShown());
		info.findViewById(R.id.announcement).performClick();
		// The selected tab's white word stands on a dark background
		assertTrue(Color.luminance(((ColorDrawable) info.findViewById(R.id.announcement).getBackground().getCurrent()).getColor()) < 0.5f);
		ListView notices = filled(info, R.id.listShao);
		assertTrue(notices.isShown());
		// btnNext moves to the second fund given to fundIntent, which has no notices; btnPre
		// returns to the first.
		info.findViewById(R.id.btnNext).performClick();
		AppHost.until(() -> info.findViewById(R.id.noContent).isShown());
		info.findViewById(R.id.btnPre).performClick();
		assertEquals(3, filled(info, R.id.listShao).getCount());
		// The ListView held from before the switch is checked again, so the same view must be
		// shown once more, not a replacement.
		assertTrue(notices.isShown());
		// Clicks position 0 with no row view and id 0; the started Intent's "id" extra is the
		// notice to open.
		notices.performItemClick(null, 0, 0);
		Intent open = AppHost.awaitNextStarted();
		assertEquals("N0031003", open.getStringExtra("id"));
		Activity notice = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
		AppHost.until(() -> AppHost.text(notice, R.id.noticeContent).contains("1.64%"));
	}

	/** 资讯 of one fund, left behind while 资讯 of another fund (with no news) opens, shows its own rows again when the user comes back. */
	@Test
	public void infoKeepsItsRowsBehindAnotherFundsInfo() throws Exception {
		// The controller is kept so this screen can later be paused, stopped and brought back.
		ActivityController<SingleInformationActivity> first = Robolectric.buildActivity(SingleInformationActivity.class,
				LiCaiKeSingleActivityTest.fundIntent(SingleInformationActivity.class, FUND)).setup();
		ListView news = filled(first.get(), R.id.listShao);
		// Snapshot of the rows as the adapter draws them, to compare after the second screen has
		// run.
		List<String> shown = Rows.rowTexts(news, news.getAdapter());
		first.pause().stop();
		final Activity second = Robolectric.buildActivity(SingleInformationActivity.class,
				LiCaiKeSingleActivityTest.fundIntent(SingleInformationActivity.class, "1,000031,嘉融稳健债券A")).setup().get();
		AppHost.until(() -> second.findViewById(R.id.noContent).isShown());
		// restart then resume brings the first screen back. Its adapter must still draw the same
		// rows, though the second screen found no news.
		first.restart().resume();
		assertEquals(shown, Rows.rowTexts(news, news.getAdapter()));
	}
}
