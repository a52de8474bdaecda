/*
 * Follows the account book H5 page, opened from 我的关注 with a remembered portal login.
 * ZhangBenWebManagerActivity logs the user in, sets the userid, userToken and loginStateCookie
 * cookies for the index URL, loads that URL and exposes a demo bridge. The back key and the page's
 * clickOnAndroid call both start XMyFundActivity with a cloud watchlist request for that user.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26: the account book (掌本) H5 page opened from 我的关注 with the portal account. */
@RunWith(RobolectricTestRunner.class)
public class ZhangBenWebManagerActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// The statics are left logged out, so the book screen must log in by itself with the
		// remembered account.
		Utility.userinfo = null;
		XLoginActivity.isLogin = false;
		AppHost.afterSplash();
	}

	@Test
	public void accountBookLogsInAndLoadsWithPortalCookies() throws Exception {
		AppHost.rememberedPortalLogin("zbuser", "zb123456");

		XMyFundActivity my = Robolectric.buildActivity(XMyFundActivity.class).setup().get();
		my.findViewById(R.id.account).performClick();
		Intent open = shadowOf(my).getNextStartedActivity();
		ZhangBenWebManagerActivity book = Robolectric.buildActivity(ZhangBenWebManagerActivity.class, open).setup().get();
		WebView web = (WebView) book.findViewById(R.id.webview);
		// The index URL loads only after the login answer arrives, so the test polls before
		// asserting.
		AppHost.until(() -> shadowOf(web).getLastLoadedUrl() != null);
		String index = "http://m.talrilia.com/mfc/index.php";
		assertEquals(index, shadowOf(web).getLastLoadedUrl());
		assertEquals("5001003", Utility.userinfo.getUserid());
		// getCookie returns every cookie for the URL in one string, so the contains checks below
		// do not depend on cookie order.
		String cookies = CookieManager.getInstance().getCookie(index);
		assertTrue(cookies, cookies.contains("userid=5001003"));
		// The token is read from Utility.userinfo because the login that set it happened inside
		// the screen.
		assertTrue(cookies, cookies.contains("userToken=" + Utility.userinfo.getUsertoken()));
		assertTrue(cookies, cookies.contains("loginStateCookie=ls5001003"));
		assertNotNull(shadowOf(web).getJavascriptInterface("demo"));

		// Back from the index page: 我的关注 again, fetching the portal user's cloud list.
		book.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = shadowOf(book).getNextStartedActivity();
		assertEquals(XMyFundActivity.class.getName(), back.getComponent().getClassName());
		// initRequest is a DataPackage asking for user 5001003's cloud watchlist, which 我的关注
		// receives on opening.
		DataPackage list = (DataPackage) back.getExtras().getSerializable("initRequest");
		assertEquals(R.string.COMMAND_GET_MYGOODS, list.getRequestID());
		assertEquals("userid=5001003", list.getRequestData());
		// the page's own back link does the same
		Screens.callFromPage(shadowOf(web).getJavascriptInterface("demo"), "clickOnAndroid");
		// The bridge call reaches the screen asynchronously. peek waits without consuming the
		// intent, which the next line then takes.
		AppHost.until(() -> shadowOf(book).peekNextStartedActivity() != null);
		assertEquals(XMyFundActivity.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
	}
}
