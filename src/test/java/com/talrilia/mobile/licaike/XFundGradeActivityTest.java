package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J05: the fund rating ranking of the older toolbox, per rating kind, best rated first. */
@RunWith(RobolectricTestRunner.class)
public class XFundGradeActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	/** Stock funds open by stars, best first, a finger on a row opens its fund; the bond and closed tabs list their own funds, the closed in the columns of their head. */
	@Test
	public void ratingListPerKindBestFirst() throws Exception {
		final Activity a = Robolectric.buildActivity(XFundGradeActivity.class).setup().get();
		final View list = a.findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 7);
		assertEquals(View.GONE, a.findViewById(R.id.moremenu).getVisibility());
		assertEquals(Arrays.asList("000041", "000101", "000071", "000061", "000161", "000021", "000091"),
				Rows.column(list, R.id.fundcodeTV));
		assertEquals(Arrays.asList("5", "5", "4", "3", "3", "2", "1"), Rows.column(list, R.id.rank3yTV));
		assertEquals("1/7", Rows.column(list, R.id.sharp3yrankTV).get(1));
		ListView rows = Rows.list(list);
		AppHost.touch(rows.getChildAt(1));
		Intent fund = AppHost.awaitNextStarted();
		assertEquals(LiCaiKeSingleActivity.class.getName(), fund.getComponent().getClassName());
		assertEquals(1, fund.getIntExtra("curFundIndex", -1));
		a.findViewById(R.id.jjzqBtn).performClick();
		AppHost.until(() -> Rows.count(list) == 2);
		assertEquals(Arrays.asList("000181", "000121"), Rows.column(list, R.id.fundcodeTV));
		a.findViewById(R.id.fbBtn).performClick();
		AppHost.until(() -> Rows.count(list) == 2);
		assertEquals(Arrays.asList("150021", "150011"), Rows.column(list, R.id.fundcodeTV));
		// the closed funds' head and rows size the same columns
		int column = (int) (0.33f * Utility.screenWidth);
		assertEquals(column, ((View) ((SlidableListView) list).mHeaderItem.findViewById(R.id.totalreturnBtn).getParent()).getLayoutParams().width);
		assertEquals(column, rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.totalreturnTV).getLayoutParams().width);
	}

	/** A finger on the tab already shown keeps its ranking: a row touched after it still opens its fund. */
	@Test
	public void tappingTheShownTabKeepsRowsOpenable() throws Exception {
		final Activity a = Robolectric.buildActivity(XFundGradeActivity.class).setup().get();
		final View list = a.findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 7);
		AppHost.touch(a.findViewById(R.id.stockBtn));
		AppHost.touch(Rows.list(list).getChildAt(1));
		Intent fund = AppHost.awaitNextStarted();
		assertEquals(LiCaiKeSingleActivity.class.getName(), fund.getComponent().getClassName());
	}

	/** The head dragged by finger to its last column: a finger on 夏普排名 there sorts the list by Sharpe rank. */
	@Test
	public void draggedInSharpeRankSortsByIt() throws Exception {
		SentRequests sent = SentRequests.install();
		final Activity a = Robolectric.buildActivity(XFundGradeActivity.class).setup().get();
		final SlidableListView list = a.findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 7);
		View columns = list.mHeaderItem.getScrollableView();
		int scrolled;
		do {
			scrolled = columns.getScrollX();
			AppHost.drag(columns, -150);
		} while (columns.getScrollX() != scrolled);
		View sharpeRank = list.mHeaderItem.findViewById(R.id.sharp3yrankBtn);
		int[] button = new int[2], shown = new int[2];
		sharpeRank.getLocationInWindow(button);
		columns.getLocationInWindow(shown);
		assertTrue(button[0] >= shown[0] && button[0] + sharpeRank.getWidth() <= shown[0] + columns.getWidth());
		AppHost.touch(sharpeRank);
		sent.await("msrlist.php?k=1&p=1&c=30&sc=11&ad=0");
		AppHost.until(() -> Rows.column(list, R.id.sharp3yrankTV).equals(Arrays.asList("7/7", "6/7", "5/7", "4/7", "3/7", "2/7", "1/7")));
	}
}
