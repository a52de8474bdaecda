/*
 * Checks the assets screens against StubServer, with a shop session written into prefs. loggedIn
 * performs a real shop login through Screens.shopLogin and stores the key it returns, so the
 * screens' session check passes; storing expiredkey0000 instead gives a refused session. Figures
 * arrive asynchronously, so tests poll a text field before asserting, and screens opened by clicks
 * are rebuilt from the intent they started. The P2P tests stop StubServer or use the refused
 * session to cover the loading dialog and the withdrawal button.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talrilia.mobile.licaike.AppHost.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.view.LodingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** My assets (J14): the account's figures after a session check, fund / 活期盈 modes, the P2P account. */
@RunWith(RobolectricTestRunner.class)
public class XMainTradingActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	/** The session as the login leaves it in the prefs. */
	private static void loggedIn(String phone, String password, String custId, String name) throws Exception {
		// session[1] is the key stored below; no other entry of the array is used here.
		String[] session = Screens.shopLogin(phone, password);
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication(), custId, session[1], name, phone);
	}

	@Test
	public void figuresThenHuoQiYingAndFundModes() throws Exception {
		loggedIn("13800138000", "abc12345", "1000000123", "张先生");
		final XMainTradingActivity screen = Robolectric.buildActivity(XMainTradingActivity.class).setup().get();
		// The figures arrive after the session check, so the test waits until the total has any
		// text at all.
		AppHost.until(() -> text(screen, R.id.totalCapital).length() > 0);
		assertEquals("50,000.00", text(screen, R.id.totalCapital));
		assertEquals("2,280.07", text(screen, R.id.totalLoss));
		assertEquals("16,800.00", text(screen, R.id.fundAssert));
		assertEquals("12,000.00", text(screen, R.id.currentHQYAssert));
		assertEquals("1,500.00", text(screen, R.id.zsiTuZiJin));
		// l5 opens the 活期盈 view with flag 2000. XLiCaiKeFCSActivity built from that intent shows
		// 12,000.00, the same as currentHQYAssert on the main screen. After the switch below it
		// shows 16,800.00, matching fundAssert.
		screen.findViewById(R.id.l5).performClick();
		Intent hqy = shadowOf(screen).getNextStartedActivity();
		assertEquals(2000, hqy.getIntExtra("flag", 0));
		Activity assets = Robolectric.buildActivity(XLiCaiKeFCSActivity.class, hqy).setup().get();
		assertEquals("活期盈", text(assets, R.id.titleName));
		assertEquals("12,000.00", text(assets, R.id.jjzcValue));
		assertEquals("1.64", text(assets, R.id.zrsyValue));
		assertEquals("1.35", text(assets, R.id.wfsyValue));
		// switch to the fund assets
		assets.findViewById(R.id.recommendTextView).performClick();
		assertEquals("基金资产", text(assets, R.id.titleName));
		assertEquals("16,800.00", text(assets, R.id.jjzcValue));
		assertEquals("-23.40", text(assets, R.id.zrsyValue));
		assertEquals("8-19", text(assets, R.id.preDayDate));
	}

	@Test
	public void notLoggedInPromptsLoginAndRefusedSessionShowsNoFigures() throws Exception {
		// With no stored shop login the noLogin panel shows, and its button starts
		// LiCaiKeLoginActivity with type login.
		SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication());
		XMainTradingActivity out = Robolectric.buildActivity(XMainTradingActivity.class).setup().get();
		assertEquals(View.VISIBLE, out.findViewById(R.id.noLogin).getVisibility());
		out.findViewById(R.id.loginBtn).performClick();
		Intent login = shadowOf(out).getNextStartedActivity();
		assertEquals(LiCaiKeLoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("login", login.getStringExtra("type"));

		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication(), "1000000123",
				"expiredkey0000", "张先生", "13800138000");
		final XMainTradingActivity expired = Robolectric.buildActivity(XMainTradingActivity.class).setup().get();
		// A refused session still fills the fields, but with 0.00. The poll on non-empty text
		// therefore ends, and the zero values are asserted next.
		AppHost.until(() -> text(expired, R.id.totalCapital).length() > 0);
		assertEquals("0.00", text(expired, R.id.totalCapital));
		assertEquals("0.00", text(expired, R.id.fundAssert));
	}

	@Test
	public void p2pAccountShowsBalanceAndAssets() throws Exception {
		loggedIn("13800138000", "abc12345", "1000000123", "张先生");
		final XMainTradingActivity screen = Robolectric.buildActivity(XMainTradingActivity.class).setup().get();
		// heDaiyingRel opens the P2P account. Its balance fields fill only after the request
		// answers, hence the poll on zjcValue.
		screen.findViewById(R.id.heDaiyingRel).performClick();
		Intent p2p = shadowOf(screen).getNextStartedActivity();
		final Activity account = Robolectric.buildActivity(XLiCaiKeAndCreditActivity.class, p2p).setup().get();
		AppHost.until(() -> text(account, R.id.zjcValue).length() > 0);
		assertEquals("2,680.45", text(account, R.id.leiJiShouYiValue));
		// The total is principal plus interest: 31,210.80 + 1,530.50 = 32,741.30.
		assertEquals("32,741.30", text(account, R.id.zjcValue));
		assertEquals("31,210.80", text(account, R.id.benJinValue));
		assertEquals("1,530.50", text(account, R.id.liXiValue));
		assertEquals("3", text(account, R.id.zaiQuanShu));
	}

	/** With the server out of reach, the P2P account's loading box still closes. */
	@Test
	public void p2pAccountUnreachableClosesLoading() throws Exception {
		loggedIn("13800138000", "abc12345", "1000000123", "张先生");
		// Stopping StubServer makes the P2P request fail. The finally block starts it again so
		// that later tests find the server.
		StubServer.stop();
		try {
			Robolectric.buildActivity(XLiCaiKeAndCreditActivity.class).setup();
			// The latest dialog right after setup is the LodingDialog the screen opened. The test
			// waits for the failed request to close it.
			final Dialog loading = ShadowDialog.getLatestDialog();
			assertTrue(loading instanceof LodingDialog);
			AppHost.until(() -> !loading.isShowing());
		} finally {
			StubServer.start();
		}
	}

	/** A refused session leaves the P2P balance without an amount: the withdrawal button opens nothing. */
	@Test
	public void p2pWithdrawalWithoutBalanceStaysPut() throws Exception {
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication(), "1000000123",
				"expiredkey0000", "张先生", "13800138000");
		final Activity account = Robolectric.buildActivity(XLiCaiKeAndCreditActivity.class).setup().get();
		// Waiting for the loading dialog to close means the refused answer has been handled before
		// the button is touched.
		final Dialog loading = ShadowDialog.getLatestDialog();
		AppHost.until(() -> !loading.isShowing());
		AppHost.touch(account.findViewById(R.id.tiXianBtn));
		// A null intent here means the click started no activity.
		assertNull(shadowOf(account).getNextStartedActivity());
	}
}
