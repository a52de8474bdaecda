package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.network.Constant;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.ShareAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J02: the home screen opened by the splash loads its H5 page, binds the local service, registers
 * for push and updates the fund dictionary; its bottom menu and the page's script calls open the
 * native screens.
 */
@RunWith(RobolectricTestRunner.class)
public class MainHomeActivityTest {

	private Application app;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void homeLoadsPageAndOpensNativeScreens() throws Exception {
		SentRequests sent = SentRequests.install();
		SharedPreferencesManager.writePreferencesFirstUse(app);
		// The push token the push receiver stored; once per process the dictionary is updated.
		app.getSharedPreferences("HWPushDemo", 0).edit().putString("deviceToken", "tok-home-1").commit();
		MainHomeActivity.isInit = false;
		Utility.SPLASH_DISPLAY_LENGHT = 0;
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		Intent homeIntent = AppHost.awaitNextStarted();
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, homeIntent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		WebView web = (WebView) home.findViewById(R.id.wb_main_webView);
		assertEquals(Constant.GET_H5_URL_SHOUYE, shadowOf(web).getLastLoadedUrl());
		// The splash's initial request goes out through the bound service.
		assertNotNull(ResourceManagerUtils.getLocalService());
		sent.await("https://shop.wealth.example/trans/api/query.action");
		assertTrue(sent.await("mtrack.portal.example/track/ajnewlck.php?").contains("devicetoken=tok-home-1&"));
		sent.await("wiapi.portal.example/fund/fundtradedict.php?");

		assertStarts(MainOptionalActivity.class, home, R.id.lccpMenuBtn);
		assertStarts(MainProductActivity.class, home, R.id.moreMenuBtn);
		assertStarts(MainTradingActivity.class, home, R.id.mylckMenuBtn);
		assertStarts(LiCaiKeMyActivity.class, home, R.id.iv_main_wode);
		assertStarts(LiCaiKeSerchActivity.class, home, R.id.searchs);

		// A link in the page opens in the shop's web screen.
		String link = "http://shop.wealth.example/weixin/web/fundList";
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent shop = shadowOf(home).getNextStartedActivity();
		assertEquals(LiCaiKeLoginActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals("mainhome", shop.getStringExtra("type"));
		assertEquals(link, shop.getStringExtra("urlPath"));

		Object js = shadowOf(web).getJavascriptInterface("javatojs");
		assertEquals(MainOptionalActivity.class.getName(), call(js, "managedFundsFromH5").getComponent().getClassName());
		assertEquals(MainProductActivity.class.getName(), call(js, "productFromH5").getComponent().getClassName());
		Intent p2p = call(js, "p2pFromH5");
		assertEquals(2, p2p.getIntExtra("LauncherType", 0));
		assertEquals(LiCaiKeNewsActivity.class.getName(), call(js, "informationFromH5").getComponent().getClassName());
		assertEquals("B77", call(js, "p2pInfoFromH5", "B77").getStringExtra("bidId"));
		Intent fund = call(js, "fundDetailsFromH5", "4", "货币A", "000009");
		assertEquals(LiCaiKeSingleActivity.class.getName(), fund.getComponent().getClassName());
		assertEquals("2,000009,货币A", fund.getStringArrayListExtra("allFund").get(0));
		// the page's share offers the share targets
		Screens.callFromPage(js, "shareFromH5", "基金周报", "本周基金表现", "http://shop.wealth.example/weixin/web/fundList");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareAlertDialog);
	}

	private static void assertStarts(Class<?> screen, MainHomeActivity home, int viewId) {
		home.findViewById(viewId).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}

	/** Calls a page-callable method as the page's script does; answers the screen it starts. */
	private static Intent call(Object js, String name, String... args) throws Exception {
		Screens.callFromPage(js, name, (Object[]) args);
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}
