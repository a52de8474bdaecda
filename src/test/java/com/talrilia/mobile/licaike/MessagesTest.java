/*
 * Tests the message centre on 我的 and the pages that push notifications open, with a signed-in user
 * written to prefs before each test and removed after it. A push payload in JSON is passed to
 * NotificationUtilFund.showNotify. The test then takes the content intent of the newest posted
 * notification and builds the activity that intent would start. The cleared news_push prefs give
 * the new-message mark a known starting state.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.pushHuaWei.NotificationUtilFund;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J23: 我的 › 消息中心 and the notice / activity pages that pushes open. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	/**
	 * The application context is shared by setup, teardown and lastNotificationIntent.
	 */
	private Application app;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		Utility.screenHeight = 800;
		app = RuntimeEnvironment.getApplication();
		// Clearing with commit is synchronous, so the mark is reset before the test body runs.
		app.getSharedPreferences("news_push", 0).edit().clear().commit();
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, "1000000123", "k", "张先生", "13800138000");
	}

	@After
	public void logout() {
		// Removing the login keeps later tests from starting signed in.
		SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(app);
	}

	@Test
	public void noticesAndActivityPages() throws Exception {
		Activity my = Robolectric.buildActivity(LiCaiKeMyActivity.class).setup().get();
		my.findViewById(R.id.rl_my_msg).performClick();
		// The message-centre entry starts the login activity, which hosts a WebView; its loaded
		// URL is checked exactly.
		Activity page = Robolectric.buildActivity(LiCaiKeLoginActivity.class, shadowOf(my).getNextStartedActivity()).setup().get();
		assertEquals("https://shop.fundapp.example/weixin/publicweb/wxAppBarMsg/noticeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		// A notice push marks a new message and opens the notice page, which clears the mark.
		NotificationUtilFund.showNotify(app, "系统公告", "{\"tid\":\"010_xxsy\",\"type\":\"13\",\"nid\":\"n\",\"time\":\"1\"}");
		// A notice push sets the new-message mark.
		assertTrue(SharedPreferencesManager.readMsgActiveInfo(app));
		Activity notices = Robolectric.buildActivity(LiCaiKeMoreFucH5Activity.class, lastNotificationIntent()).setup().get();
		assertTrue(shadowOf((WebView) notices.findViewById(R.id.webview)).getLastLoadedUrl().contains("wxAppBarMsg/noticeIndex"));
		// Opening the notice page must clear the mark that the push set.
		assertFalse(SharedPreferencesManager.readMsgActiveInfo(app));

		// An activity push opens its page with share.
		NotificationUtilFund.showNotify(app, "新活动", "{\"tid\":\"009_hdxq\",\"type\":\"11\",\"nid\":\"https://h5.fundstore.example/act/9\","
				+ "\"time\":\"1\",\"shareurl\":\"https://h5.fundstore.example/act/9\",\"sharecont\":\"来看看\"}");
		// The activity payload carries shareurl and sharecont, and the page it opens must show the
		// share control.
		Activity act = Robolectric.buildActivity(LiCaiKeMoreFucH5Activity.class, lastNotificationIntent()).setup().get();
		assertEquals("https://h5.fundstore.example/act/9", shadowOf((WebView) act.findViewById(R.id.webview)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, act.findViewById(R.id.share).getVisibility());
	}

	/**
	 * This takes the newest notification's PendingIntent and reads back the intent it wraps.
	 * cancelAll keeps earlier notifications from piling up, and if nothing was posted, the get
	 * throws.
	 */
	private Intent lastNotificationIntent() {
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		java.util.List<Notification> all = shadowOf(nm).getAllNotifications();
		Intent i = shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
		nm.cancelAll();
		return i;
	}
}
