/*
 * Drives the shop's trade pages through Robolectric. Each test prepares the app host, builds a
 * menu or H5 activity, and checks either the URL its WebView last loaded or what the page's
 * javatojs bridge does. The redeem test follows a click into the next screen by building that
 * screen from the intent the click started. The assets-page tests write or read the shop login
 * stored through SharedPreferencesManager, so the bridge calls act on that stored customer.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Trading in the shop's pages (J13): the page each menu entry loads, and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class XLiCaiKeTradeActivityTest {

	@Before
	public void prepare() throws Exception {
		// prepare runs first and afterSplash second, and both run before any screen in this class
		// is built.
		AppHost.prepare();
		AppHost.afterSplash();
	}

	@Test
	public void redeemAndTradeEntriesLoadTheShopsPages() throws Exception {
		XLiCaiKeTradeActivity menu = Robolectric.buildActivity(XLiCaiKeTradeActivity.class).setup().get();
		// the rows say what they open: 赎回 the redeem page, 撤单 the cancellation page
		assertEquals("[赎回]", AppHost.texts(menu.findViewById(R.id.revoke_layout)).toString());
		assertEquals("[撤单]", AppHost.texts(menu.findViewById(R.id.Cancellation_layout)).toString());
		menu.findViewById(R.id.revoke_layout).performClick();
		// getNextStartedActivity takes the intent the click started. Building LiCaiKeLoginActivity
		// from it checks which page the row really loads, not just that some activity started.
		Intent redeem = shadowOf(menu).getNextStartedActivity();
		LiCaiKeLoginActivity page = Robolectric.buildActivity(LiCaiKeLoginActivity.class, redeem).setup().get();
		assertEquals("https://shop.fundapp.example/weixin/web/fundRedeemIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
		// the 交易 button of the assets tab loads the shop's trade settings page
		MainTradingActivity assets = Robolectric.buildActivity(MainTradingActivity.class).setup().get();
		assets.findViewById(R.id.filter).performClick();
		LiCaiKeLoginActivity trade = Robolectric.buildActivity(LiCaiKeLoginActivity.class, shadowOf(assets).getNextStartedActivity()).setup().get();
		assertEquals("http://shop.example/weixin/web/assetSet", shadowOf((WebView) trade.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void assetsPageAsksForTheCustomerAndSetsItsTitle() throws Exception {
		// The stored customer id is the value the bridge must hand back to the page further down.
		// The session key given here is not checked by any assertion.
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication(), "1000000123",
				"anykey00000000", "张先生", "13800138000");
		LiCaiKeMoreFucH5Activity page = Robolectric.buildActivity(LiCaiKeMoreFucH5Activity.class,
				new Intent().putExtra("fuc", 1000)).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals("https://h5.fundstore.example/weixin/web/accountIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI",
				shadowOf(web).getLastLoadedUrl());
		Object bridge = shadowOf(web).getJavascriptInterface("javatojs");
		// reqDataFromApp takes no arguments. The app answers by loading a javascript: URL that
		// calls resDataToH5 with the stored customer id, which is why the next line polls with
		// until rather than asserting at once.
		Screens.callFromPage(bridge, "reqDataFromApp");
		AppHost.until(() -> "javascript:resDataToH5('1000000123')".equals(shadowOf(web).getLastLoadedUrl()));
		// getTitleFromJs passes the page's title text, and the app shows it in the top bar.
		Screens.callFromPage(bridge, "getTitleFromJs", "我的资产");
		AppHost.until(() -> "我的资产".equals(((TextView) page.findViewById(R.id.toptext)).getText().toString()));
	}

	@Test
	public void assetsPageLoginWithoutSessionKeyIsStored() throws Exception {
		LiCaiKeMoreFucH5Activity page = Robolectric.buildActivity(LiCaiKeMoreFucH5Activity.class,
				new Intent().putExtra("fuc", 1000)).setup().get();
		Object bridge = shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("javatojs");
		// loginBack is called with an empty session key. The assertions show the customer id is
		// stored and the key is stored as the empty string, not left unset.
		Screens.callFromPage(bridge, "loginBack", Screens.fromPage("1000000123"), "", "张先生", "13800138000");
		assertEquals("1000000123", SharedPreferencesManager.getLiCaiKeUserCustId(page));
		assertEquals("", SharedPreferencesManager.getLiCaiKeUserSessionKey(page));
	}
}
