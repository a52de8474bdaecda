package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.search.StockBaseInfoTableUtil;
import com.talrilia.network.manager.NetWorkTaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J10: the home screen's dictionary round (bundled table, then fundtradedict.php), a search by
 * lower-case pinyin initials on the search screen, and a tap that opens the fund detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LiCaiKeSerchActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// The splash hands the volley queue its context on every start
		NetWorkTaskManager.clearCache(RuntimeEnvironment.getApplication());
	}

	@Test
	public void pinyinSearchFindsUpdatedFundAndOpensDetail() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// What MainHomeActivity's first-start thread does
		StockBaseInfoTableUtil util = new StockBaseInfoTableUtil(app);
		util.init();
		util.updateStockBaseInfoFromService();

		LiCaiKeSerchActivity search = Robolectric.buildActivity(LiCaiKeSerchActivity.class).setup().get();
		// The three recommended funds of getSearchRcmdFunds
		View hot = search.findViewById(R.id.hotsearchContent);
		AppHost.until(() -> hot.getVisibility() == View.VISIBLE);
		assertTrue(((TextView) search.findViewById(R.id.hot3)).getText().length() > 0);
		assertEquals("热门基金", AppHost.text(search, R.id.hotsearchTitle));
		assertEquals("搜索历史", AppHost.text(search, R.id.searchHis));
		// A hot fund opens with the app's own fund type (1 open), as the dictionary has it
		search.findViewById(R.id.hotLay2).performClick();
		assertEquals("1,000081,华岳新兴产业混合", shadowOf(app).getNextStartedActivity().getStringArrayListExtra("allFund").get(0));
		((EditText) search.findViewById(R.id.searchTextView)).setText("hyyl");
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) search.findViewById(R.id.serch_hislistId);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("000161   华岳医疗健康股票", ((TextView) row.findViewById(R.id.descripjjId)).getText().toString());

		AppHost.touch(list.getChildAt(0));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LiCaiKeSingleActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1,000161,华岳医疗健康股票", next.getStringArrayListExtra("allFund").get(0));
		assertTrue(app.getSharedPreferences("SERCH_HIS", Context.MODE_PRIVATE).getString("SEARCH_HISTORY", "")
				.startsWith("000161,华岳医疗健康股票,HYYLJKGP,1,"));

		// Nine results: four or more whole on the screen, each with 购买 and no 定投 (nothing handles it), and a finger on a row's 购买 opens the purchase
		((EditText) search.findViewById(R.id.searchTextView)).setText("0000");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildCount() >= 4 && list.getChildAt(3).getBottom() <= list.getHeight());
		assertTrue(AppHost.texts(list).contains("购买") && !AppHost.texts(list).contains("定投"));
		AppHost.touch(list.getChildAt(1).findViewById(R.id.buyId));
		assertEquals("000021", shadowOf(app).getNextStartedActivity().getStringExtra("fundCode"));
	}
}
