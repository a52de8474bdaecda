package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J21: the first news column (Api_newsXml.cc), a tapped article (Api_newsDetail.cc), the next column. */
@RunWith(RobolectricTestRunner.class)
public class LiCaiKeNewsActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	@Test
	public void columnListsNewestFirstAndRowOpensArticle() throws Exception {
		LiCaiKeNewsActivity news = Robolectric.buildActivity(LiCaiKeNewsActivity.class).setup().get();
		final ListView list = (ListView) news.findViewById(R.id.listfundnews);
		AppHost.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// Row 0 is the pull-refresh header; then the column's news of news.txt, newest first
		assertEquals(3, LiCaiKeNewsActivity.newsList.size());
		assertEquals("171001", LiCaiKeNewsActivity.newsList.get(0).getNewsId());
		assertEquals("171003", LiCaiKeNewsActivity.newsList.get(2).getNewsId());
		// A row with a picture shows the server's thumbnail (135x80), not the default background
		AppHost.until(() -> {
			View pic = list.findViewWithTag("http://wapi.portal.example/img/171001.jpg");
			return pic != null && pic.getBackground() instanceof BitmapDrawable
					&& ((BitmapDrawable) pic.getBackground()).getBitmap().getWidth() == 135;
		});

		// Two or more articles whole in the list (child of row 1: the first news row below the header)
		int first = list.getHeaderViewsCount() - list.getFirstVisiblePosition();
		assertTrue(list.getChildAt(first + 1).getBottom() <= list.getHeight());

		list.performItemClick(null, 2, 2);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("171002", open.getStringExtra("id"));

		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		final WebView body = (WebView) detail.findViewById(R.id.newsDetail);
		AppHost.until(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("货币基金七日年化收益回落至4.5%附近"));
		assertTrue(html, html.contains("<p>多数产品在4.3%至4.8%之间，流动性宽松是主因。</p>"));
		assertTrue(html, html.contains("理财客"));

		// 更多 opens the menu of 资讯 and 设置
		View more = news.findViewById(R.id.moremenu);
		assertEquals(View.GONE, more.getVisibility());
		news.findViewById(R.id.btmore).performClick();
		assertEquals(View.VISIBLE, more.getVisibility());

		// the next column's news take the first column's place, shown, and one opens
		news.findViewById(R.id.bt_01).performClick();
		AppHost.until(() -> Rows.count(list) == 4);
		assertEquals("171004", ((EntityData) Rows.adapter(list).getItem(0)).getNewsId());
		assertTrue(list.isShown());
		list.performItemClick(null, 4, 4);
		assertEquals("171007", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
	}
}
