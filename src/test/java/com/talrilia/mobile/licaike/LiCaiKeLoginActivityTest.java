package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Login through the shop's login page (J12): the page's loginBack stores the session and imports the watchlist. */
@RunWith(RobolectricTestRunner.class)
public class LiCaiKeLoginActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	@Test
	public void loginPageHandsBackSessionAndWatchlistIsImported() throws Exception {
		final LiCaiKeLoginActivity screen = Robolectric.buildActivity(LiCaiKeLoginActivity.class,
				new Intent().putExtra("type", "login")).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		assertEquals("https://shop.fundapp.example/weixin/web/bind?loginInit=loginInit&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI",
				shadowOf(web).getLastLoadedUrl());
		// the user logs in on the page, which then calls the app
		String[] session = Screens.shopLogin("13800138000", "abc12345");
		Screens.callFromPage(shadowOf(web).getJavascriptInterface("javatojs"), "loginBack",
				Screens.fromPage(session[0]), Screens.fromPage(session[1]), "张先生", "13800138000");
		assertEquals("1000000123", SharedPreferencesManager.getLiCaiKeUserCustId(screen));
		assertEquals(session[1], SharedPreferencesManager.getLiCaiKeUserSessionKey(screen));
		// the shop's watchlist of the customer comes into the app's watchlist
		AppHost.until(() -> Utility.getInstance().isHaveStock("000131", 2));
		assertEquals(true, Utility.getInstance().isHaveStock("000011", 1));
	}

	@Test
	public void screenStartedWithoutTypeOpensLoginPage() throws Exception {
		LiCaiKeLoginActivity screen = Robolectric.buildActivity(LiCaiKeLoginActivity.class, new Intent()).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		assertEquals("https://shop.fundapp.example/weixin/web/bind?loginInit=loginInit&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI",
				shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void loginWithoutSessionKeyIsStored() throws Exception {
		LiCaiKeLoginActivity screen = Robolectric.buildActivity(LiCaiKeLoginActivity.class,
				new Intent().putExtra("type", "login")).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		// the page hands back the customer with an empty session key
		Screens.callFromPage(shadowOf(web).getJavascriptInterface("javatojs"), "loginBack",
				Screens.fromPage("1000000123"), "", "张先生", "13800138000");
		assertEquals("1000000123", SharedPreferencesManager.getLiCaiKeUserCustId(screen));
		assertEquals("", SharedPreferencesManager.getLiCaiKeUserSessionKey(screen));
	}

	@Test
	public void pageOfAnotherSiteGetsNoBridge() throws Exception {
		LiCaiKeLoginActivity screen = Robolectric.buildActivity(LiCaiKeLoginActivity.class,
				new Intent().putExtra("type", "trade").putExtra("urlPath", "http://mall.example/weixin/web/assetSet")).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		// a link on the shop's page leads to another site
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/today");
		assertNull(shadowOf(web).getJavascriptInterface("javatojs"));
		// back on the shop's own page the page can call the app again
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://mall.example/weixin/web/tradeIndex");
		assertNotNull(shadowOf(web).getJavascriptInterface("javatojs"));
	}

	@Test
	public void tradePageGoesBackOnTheUiThread() throws Exception {
		LiCaiKeLoginActivity screen = Robolectric.buildActivity(LiCaiKeLoginActivity.class,
				new Intent().putExtra("type", "trade").putExtra("urlPath", "http://mall.example/weixin/web/assetSet")).setup().get();
		WebView web = (WebView) screen.findViewById(R.id.webView);
		shadowOf(web).setCanGoBack(true);
		// the page's back button; a page's bridge calls run on a thread of their own
		Object bridge = shadowOf(web).getJavascriptInterface("javatojs");
		Screens.callFromPageThread(bridge, "tradeBack");
		// a real WebView throws when that thread calls it: the step back waits for the UI thread
		assertEquals(0, shadowOf(web).getGoBackInvocations());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
	}

	@Test
	public void passwordPageGetsItsDataOnTheUiThread() throws Exception {
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication(), "1000000123",
				"anykey00000000", "张先生", "13800138000");
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("types", "login")).setup().get();
		final WebView web = (WebView) screen.findViewById(R.id.webView);
		final String page = "https://shop.example/weixin/web/accounts/view/modifyPwd?knowChannel=APP_LCK_ADR_KC&loginType=M&custId=1000000123";
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// the page asks for its data; a page's bridge calls run on a thread of their own
		final Object bridge = shadowOf(web).getJavascriptInterface("javatojs");
		Screens.callFromPageThread(bridge, "reqDataFromH5");
		// a real WebView throws when that thread calls it: the answer waits for the UI thread
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		AppHost.until(() -> "javascript:getDataToH5('sessionKey')".equals(shadowOf(web).getLastLoadedUrl()));
	}

	@Test
	public void passwordPageClosesWhenLoginIsLeftWithoutLoggingIn() throws Exception {
		ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
				new Intent().putExtra("types", "login")).setup();
		// not logged in: the login screen opens first
		Intent login = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(LiCaiKeLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("no", login.getStringExtra("type"));
		c.pause().stop();
		// the user backs out of it without logging in
		LiCaiKeLoginActivity loginScreen = Robolectric.buildActivity(LiCaiKeLoginActivity.class, login).setup().get();
		loginScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(loginScreen.isFinishing());
		c.restart().start().resume();
		assertNull(shadowOf(c.get()).getNextStartedActivity());
		assertTrue(c.get().isFinishing());
	}
}
