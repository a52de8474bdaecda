/*
 * Opens the article detail screen for one article and checks what each share choice starts.
 * Context-menu items 4, 5 and 1 are chosen in turn, and the Intent each one starts is read back
 * right after it. The test waits for the body WebView to receive its content before choosing any
 * item. It then checks that the top bar's share and back views sit near the window top and answer
 * a touch.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** J24: sharing an article by SMS, mail and micro-blog builds its text and link from the article. */
@RunWith(RobolectricTestRunner.class)
public class NewsShareTest {

	/**
	 * Runs before each test; prepare comes before afterSplash.
	 */
	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	@Test
	public void shareTargetsCarryTitleAndLink() throws Exception {
		ArrayList<String> ids = new ArrayList<String>();
		ids.add("171004");
		// The article id is given twice, as "id" and as the only entry of "list", with "pos" 0
		// pointing at that entry.
		Intent open = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("id", "171004")
				.putExtra("pid", "102556542").putExtra("pos", 0).putExtra("fromActivity", 2).putExtra("list", ids);
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		final WebView body = (WebView) detail.findViewById(R.id.newsDetail);
		// Polls until the shadow WebView records a loadDataWithBaseURL call, so the share items
		// are chosen only after the article has loaded.
		AppHost.until(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
		String title = "沪深300指数基金近一月上涨逾5%";
		String link = "http://wapi.portal.example/news/171004.html";

		// Calling onContextItemSelected directly with item id 4 runs the share branch without
		// showing a menu.
		detail.onContextItemSelected(new RoboMenuItem(4));
		// getNextStartedActivity takes the oldest queued start, so reading it right after each
		// choice pairs each Intent with its item.
		Intent sms = shadowOf(detail).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(title + "\n" + link, sms.getStringExtra("sms_body"));

		detail.onContextItemSelected(new RoboMenuItem(5));
		// The started Intent carries the mail Intent inside its EXTRA_INTENT, so the subject and
		// text are read from that inner Intent.
		Intent mail = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(title, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// trim drops surrounding whitespace, so only the link, the newline and the summary are
		// compared.
		assertEquals(link + "\n受蓝筹股反弹带动，沪深300指数基金近一月平均上涨5.2%。", mail.getStringExtra(Intent.EXTRA_TEXT).trim());

		detail.onContextItemSelected(new RoboMenuItem(1));
		Intent weibo = shadowOf(detail).getNextStartedActivity();
		assertEquals(WeiboShareActivity.class.getName(), weibo.getComponent().getClassName());
		assertEquals(title, weibo.getStringExtra("title"));
		assertEquals(link, weibo.getStringExtra("url"));

		// 返回 and 分享 stand in the top bar: a finger on 分享 opens the share menu, on 返回 closes the article
		View share = detail.findViewById(R.id.share), back = detail.findViewById(R.id.back);
		// getLocationInWindow fills at with x then y, so at[1] < 48 means the view's top lies in
		// the first 48 pixels of the window.
		int[] at = new int[2];
		share.getLocationInWindow(at);
		assertTrue(at[1] < 48);
		AppHost.touch(share);
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu != null && menu.isShowing());
		menu.dismiss();
		back.getLocationInWindow(at);
		assertTrue(at[1] < 48);
		AppHost.touch(back);
		// isFinishing turns true once finish() has been called on the activity.
		assertTrue(detail.isFinishing());
	}
}
