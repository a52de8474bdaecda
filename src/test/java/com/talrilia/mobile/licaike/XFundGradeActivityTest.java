package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;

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
}
