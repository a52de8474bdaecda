package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The wealth tab of the product screen: featured loan and loan list (J07); a loan's detail (J09). */
@RunWith(RobolectricTestRunner.class)
public class WealthProductsTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	@Test
	public void wealthTabShowsFeaturedLoanAndLoansAndOpensOne() throws Exception {
		Intent start = new Intent().putExtra("LauncherType", MainProductActivity.LAUNCHER_TYPE_LICAI);
		MainProductActivity screen = Robolectric.buildActivity(MainProductActivity.class, start).setup().get();
		final ListView list = ((PullToRefreshListView) screen.findViewById(R.id.myList)).getRefreshableView();
		final List<String> rows = new ArrayList<String>();
		// the featured loan's head row comes first; wait for the loan list below it
		AppHost.until(() -> {
			rows.clear();
			rows.addAll(Rows.rowTexts(list, list.getAdapter()));
			return String.join("\n", rows).contains("短期周转");
		});
		ListAdapter adapter = list.getAdapter();
		String all = String.join("\n", rows);
		// featured loan head: title and rate; the loans below with rate, term and start amount
		assertTrue(all, all.contains("和宝1期-新手专享 （第20140818期) 10.0% 年化收益"));
		assertTrue(all, all.contains("信 优选贷-短期周转20... +8.80% 连锁餐饮企业，门店12家。 3个月 100元起"));
		assertTrue(all, all.contains("专 优选贷-稳盈2014... +9.00%"));
		// below the head, the last (oldest) loan is listed too
		assertTrue(all, all.contains("信 优选贷-经营周转20... +9.50%"));
		// at 320x470 two loans or more lie whole in the list below the head
		int whole = 0;
		for (int i = 0; i < list.getChildCount(); i++) {
			View r = list.getChildAt(i);
			whole += r.findViewById(R.id.Pname) != null && r.getBottom() <= list.getHeight() ? 1 : 0;
		}
		assertTrue("loans whole: " + whole, whole >= 2);
		// each loan's badge word (信, 专, 押 here) reads on its badge
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView badge = (TextView) adapter.getView(i, null, list).findViewById(R.id.youXuanDaiType);
			if (badge != null && badge.getText().length() > 0) {
				int back = ((BitmapDrawable) badge.getBackground()).getBitmap().getPixel(0, 0);
				assertTrue(badge.getText().toString(), AppHost.contrast(badge.getCurrentTextColor(), back) >= 3);
			}
		}
		int row = 0;
		while (!rows.get(row).contains("短期周转")) {
			row++;
		}
		list.performItemClick(adapter.getView(row, null, list), row, row);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(YouXuanDaiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("B20140812", detail.getStringExtra("bidId"));
	}
}
