/*
 * Opens YouXuanDaiDetailActivity with a bidId extra and checks the loan terms it fills in from
 * StubServer's answer. The productId field showing the requested id signals that the answer has
 * arrived, after which each field is compared. A loan still open for bids starts
 * LiCaiKeMoreFucH5Activity with fuc 16000 and the bid id in the page URL. A repaying loan's button
 * starts nothing, and an unknown id leaves the fields empty.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static com.talrilia.mobile.licaike.AppHost.text;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A loan's detail (J09): its terms from P2P_002_DAIDETAIL and the bid page it opens. */
@RunWith(RobolectricTestRunner.class)
public class YouXuanDaiDetailActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	@Test
	public void biddingLoanShowsTermsAndOpensBidPage() throws Exception {
		// The bidId extra is the only input. It comes back in productId and in the bid page URL.
		Intent start = new Intent().putExtra("bidId", "B20140812");
		final YouXuanDaiDetailActivity screen = Robolectric.buildActivity(YouXuanDaiDetailActivity.class, start).setup().get();
		AppHost.until(() -> text(screen, R.id.productId).equals("B20140812"));
		assertEquals("优选贷-短期周转2014092期", text(screen, R.id.productName));
		assertEquals("8.80%", text(screen, R.id.nianHuaValue));
		assertEquals("3个月", text(screen, R.id.hkqxTV));
		assertEquals("到期一次，还本付息", text(screen, R.id.hkfsTv));
		assertEquals("60.67%", text(screen, R.id.yiRongZi));
		assertEquals("300,000元", text(screen, R.id.rzjeTV));
		assertEquals("信", text(screen, R.id.youXuanDaiType));
		assertEquals("立即投标", text(screen, R.id.touBiaoBtn));
		screen.findViewById(R.id.touBiaoBtn).performClick();
		Intent bid = shadowOf(screen).getNextStartedActivity();
		assertEquals(16000, bid.getIntExtra("fuc", 0));
		LiCaiKeMoreFucH5Activity page = Robolectric.buildActivity(LiCaiKeMoreFucH5Activity.class, bid).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("https://h5.fundstore.example/weixin/web/p2p/bidInput?bidId=B20140812&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI",
				shadowOf(web).getLastLoadedUrl());
		// 返回 stands in the top bar, and a finger on it closes the loan
		View back = screen.findViewById(R.id.back);
		int[] at = new int[2];
		back.getLocationInWindow(at);
		assertTrue(at[1] < 48);
		AppHost.touch(back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void repayingLoanCannotBeBidAndUnknownLoanShowsNothing() throws Exception {
		final YouXuanDaiDetailActivity repaying = Robolectric.buildActivity(YouXuanDaiDetailActivity.class,
				new Intent().putExtra("bidId", "B20140801")).setup().get();
		AppHost.until(() -> text(repaying, R.id.productId).equals("B20140801"));
		// A repaying loan's button reads 还款中 instead of 立即投标, and the screen shows the next
		// repayment date. Clicking the button starts nothing.
		assertEquals("还款中", text(repaying, R.id.touBiaoBtn));
		assertEquals("下期还款：2015-02-01", text(repaying, R.id.huanKuanTime));
		assertEquals(View.GONE, repaying.findViewById(R.id.keTouJinELinear).getVisibility());
		repaying.findViewById(R.id.touBiaoBtn).performClick();
		assertNull(shadowOf(repaying).getNextStartedActivity());

		YouXuanDaiDetailActivity unknown = Robolectric.buildActivity(YouXuanDaiDetailActivity.class,
				new Intent().putExtra("bidId", "B19990101")).setup().get();
		// Time for an answer that must show nothing.
		Thread.sleep(1000);
		// Idling the main looper runs any callback the answer posted, so an empty productName
		// means the answer was handled and not merely late.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("", text(unknown, R.id.productName));
	}
}
