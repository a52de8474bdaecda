/*
 * Drives the push receivers with Robolectric broadcasts and direct showNotify calls. Results are
 * read from the shadow NotificationManager, from the intents saved in each notification's
 * PendingIntent, and from the news_push preferences. After each sendBroadcast the main looper must
 * be idled before anything can be read. The jpush helper turns a custom message into its
 * notification's tap intent, which the tests launch as an activity to follow the route.
 */
package com.talrilia.mobile.licaike.pushHuaWei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.AppHost;
import com.talrilia.mobile.licaike.LiCaiKePushSet;
import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.MyFundProductsActivity;
import com.talrilia.mobile.licaike.NewLiCaiChanPinActivity;
import com.talrilia.mobile.licaike.NewsPushDetailActivtiy;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XActiveMore;
import com.talrilia.mobile.licaike.XMainTradingActivity;
import com.talrilia.mobile.licaike.YouXuanDaiDetailActivity;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import cn.jpush.android.api.JPushInterface;

/** J22: push received, shown, routed by tid, de-duplicated; push settings and registration. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private Application app;
	private NotificationManager manager;
	/**
	 * Shadow of manager, used to count posted notifications and fetch them by id.
	 */
	private ShadowNotificationManager notifications;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// A non-zero screenHeight; jpushMessagesOpenTheirScreens sets 0 instead to model a cold
		// process.
		Utility.screenHeight = 800;
		app = RuntimeEnvironment.getApplication();
		manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications = shadowOf(manager);
		// Clearing news_push empties the stored shown-news ids and drops any push_on switch, so
		// every test starts with de-duplication fresh and push enabled.
		app.getSharedPreferences("news_push", 0).edit().clear().commit();
	}

	@Test
	public void huaweiPushShowsNewsOnce() throws Exception {
		String payload = "{\"aps\":{\"nid\":\"w5n1\",\"alert\":\"基金净值快报\",\"time\":\"2024-05-06 09:30\"}}";
		// The payload travels as UTF-8 bytes in the msg extra.
		app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg", payload.getBytes("UTF-8")));
		// Broadcast receivers run on the main looper; idling it delivers the broadcast before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// 10011 is the id the news notification is posted under.
		Notification n = notifications.getNotification(10011);
		assertNotNull(n);
		// Inflating the RemoteViews into a FrameLayout lets the test read the alert text from
		// tvProcess.
		View shown = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("基金净值快报", ((TextView) shown.findViewById(R.update_id.tvProcess)).getText().toString());
		assertEquals(NewsPushDetailActivtiy.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		assertEquals("w5n1", NewsPushDetailActivtiy.pushNewsID);
		// The stored id list is what the restart test relies on.
		assertTrue(SharedPreferencesManager.readNewsPushIDS(app).contains("w5n1"));

		// The same news again is not shown again.
		manager.cancelAll();
		app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg", payload.getBytes("UTF-8")));
		shadowOf(Looper.getMainLooper()).idle();
		// cancelAll removed the first post, so null here means nothing was posted again.
		assertNull(notifications.getNotification(10011));
	}

	/** After a restart (the app's shown list empty), a news that an earlier run showed is not shown again and the stored ids are kept. */
	@Test
	public void huaweiPushAfterRestartKeepsShownNews() throws Exception {
		SharedPreferencesManager.writeNewsPushIDS(app, "w5n1");
		// With the static in-memory list empty, only the stored copy can block the repeat.
		MyPushReceiver.pushNewsIDS.clear();
		String payload = "{\"aps\":{\"nid\":\"w5n1\",\"alert\":\"基金净值快报\",\"time\":\"2024-05-06 09:30\"}}";
		app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg", payload.getBytes("UTF-8")));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(notifications.getNotification(10011));
		// w5n3 is new, so it is shown and recorded.
		app.sendBroadcast(new Intent("com.huawei.android.push.intent.RECEIVE").putExtra("msg", payload.replace("w5n1", "w5n3").getBytes("UTF-8")));
		shadowOf(Looper.getMainLooper()).idle();
		// The new id is put in front, comma-separated, and w5n1 is kept.
		assertEquals("w5n3,w5n1", SharedPreferencesManager.readNewsPushIDS(app));
	}

	@Test
	public void jpushMessagesOpenTheirScreens() throws Exception {
		// The process is cold: the first tap goes through the splash; a type 13 push marks a new message.
		Utility.screenHeight = 0;
		// A zero splash length stops the splash from delaying its hand-off.
		Utility.SPLASH_DISPLAY_LENGHT = 0;
		Intent tap = jpush("理财产品上新", "{\"tid\":\"002_lccpsy\",\"type\":\"13\",\"nid\":\"p1\",\"time\":\"09:30\"}");
		// With screenHeight 0, the tapped screen hands off to the splash instead of showing
		// itself.
		Robolectric.buildActivity(NewLiCaiChanPinActivity.class, tap).setup();
		Intent splash = AppHost.awaitNextStarted();
		assertEquals(LiCaiKeSplashActivity.class.getName(), splash.getComponent().getClassName());
		// The splash receives the saved intent and forwards to the screen the tid named.
		Robolectric.buildActivity(LiCaiKeSplashActivity.class, splash).setup();
		Intent routed = AppHost.awaitNextStarted();
		assertEquals(NewLiCaiChanPinActivity.class.getName(), routed.getComponent().getClassName());
		Activity products = Robolectric.buildActivity(NewLiCaiChanPinActivity.class, routed).setup().get();
		AppHost.until(() -> AppHost.text(products, R.id.baoKuanTitle).equals("和宝1期-新手专享"));
		// The new-message counter is visible and has a background, set by the type 13 marker.
		assertEquals(View.VISIBLE, products.findViewById(R.id.msg_new_counter).getVisibility());
		assertNotNull(products.findViewById(R.id.msg_new_counter).getBackground());
		// At 320x470 the featured loan's head, the section row and loans fit; a finger on 货币基金 opens the catalogue.
		assertTrue(((ListView) products.findViewById(R.id.myList)).getChildCount() >= 4);
		TextView status = (TextView) products.findViewById(R.id.statusBtn);
		// The status button's text area must be at least one line tall, so its label is not
		// clipped.
		assertTrue(status.getHeight() - status.getPaddingTop() - status.getPaddingBottom() >= status.getLineHeight());
		View money = products.findViewById(R.id.moneyFundTop);
		// Shown with a non-zero height, so the click lands on a laid-out view.
		assertTrue(money.isShown() && money.getHeight() > 0);
		money.performClick();
		assertEquals(MyFundProductsActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());

		Activity loan = Robolectric.buildActivity(YouXuanDaiDetailActivity.class,
				jpush("新标上线", "{\"tid\":\"003_lccpxq\",\"type\":\"11\",\"nid\":\"B20140812\",\"time\":\"09:31\"}")).setup().get();
		// For tid 003_lccpxq the nid becomes the product id the loan detail shows once loaded.
		AppHost.until(() -> AppHost.text(loan, R.id.productId).equals("B20140812"));
		assertEquals("优选贷-短期周转2014092期", AppHost.text(loan, R.id.productName));

		Intent mine = jpush("收益已到账", "{\"tid\":\"004_lcksy\",\"type\":\"11\",\"nid\":\"m1\",\"time\":\"09:32\"}");
		Activity trading = Robolectric.buildActivity(XMainTradingActivity.class, mine).setup().get();
		// tid 004_lcksy opens the trading screen, which shows noLogin when nobody is logged in.
		assertEquals(View.VISIBLE, trading.findViewById(R.id.noLogin).getVisibility());
	}

	/** Sends a JPush custom message as the JPush client does; answers the tap intent of its notification. */
	private Intent jpush(String message, String extras) {
		// tid, type and nid travel as a JSON string in EXTRA_EXTRA.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras));
		shadowOf(Looper.getMainLooper()).idle();
		// only() also cancels everything, so the next call starts with an empty tray.
		Notification n = only();
		assertEquals(message, n.extras.getString(Notification.EXTRA_TEXT));
		return shadowOf(n.contentIntent).getSavedIntent();
	}

	@Test
	public void routesByTid() throws Exception {
		// type 12 only marks a new message; an unknown route shows nothing.
		NotificationUtilFund.showNotify(app, "消息", "{\"tid\":\"010_xxsy\",\"type\":\"12\",\"nid\":\"http://x\",\"time\":\"1\"}");
		NotificationUtilFund.showNotify(app, "?", "{\"tid\":\"099_none\",\"type\":\"11\",\"nid\":\"1\",\"time\":\"1\"}");
		// Neither call posts anything.
		assertEquals(0, notifications.size());
		// The type 12 call alone sets the message-active flag.
		assertTrue(SharedPreferencesManager.readMsgActiveInfo(app));
		// type 23 marks a new event: 更多's 活动 row shows its red dot.
		NotificationUtilFund.showNotify(app, "活动", "{\"tid\":\"010_xxsy\",\"type\":\"23\",\"nid\":\"\",\"time\":\"1\"}");
		Activity more = Robolectric.buildActivity(XActiveMore.class).setup().get();
		View dot = more.findViewById(R.id.event_new_counter);
		Bitmap painted = Bitmap.createBitmap(dot.getWidth(), dot.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawing into a bitmap and reading the centre pixel proves the dot is actually painted,
		// not just visible.
		dot.draw(new Canvas(painted));
		assertTrue(dot.isShown() && painted.getPixel(dot.getWidth() / 2, dot.getHeight() / 2) != 0);
		// Logged out, no read state is asked: 意见反馈 has no dot.
		assertFalse(more.findViewById(R.id.feedback_new_counter).isShown());

		// Without tid it is news: shown once per id.
		String news = "{\"nid\":\"w5n2\",\"time\":\"09:31\"}";
		NotificationUtilFund.showNotify(app, "要闻", news);
		Intent open = shadowOf(only().contentIntent).getSavedIntent();
		assertEquals(NewsPushDetailActivtiy.class.getName(), open.getComponent().getClassName());
		// The second call with the same nid posts nothing; only() had cleared the first, so size 0
		// means no repost.
		NotificationUtilFund.showNotify(app, "要闻", news);
		assertEquals(0, notifications.size());

		// Switched off in the settings: nothing is shown.
		app.getSharedPreferences("news_push", 0).edit().putBoolean("push_on", false).commit();
		NotificationUtilFund.showNotify(app, "新标上线", "{\"tid\":\"001_sy\",\"type\":\"11\",\"nid\":\"x\",\"time\":\"1\"}");
		// With push_on false, even a known route posts nothing.
		assertEquals(0, notifications.size());
	}

	@Test
	public void tokenAndSettingsSwitch() throws Exception {
		app.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION").putExtra("token", "w5-device-token"));
		shadowOf(Looper.getMainLooper()).idle();
		// The token is saved under deviceToken in Constant.SP_NAME.
		assertEquals("w5-device-token", app.getSharedPreferences(Constant.SP_NAME, 0).getString("deviceToken", null));

		Activity set = Robolectric.buildActivity(LiCaiKePushSet.class).setup().get();
		View news = set.findViewById(R.id.splitbutton_news);
		// Tapping the news switch sends the stored token; Utility.tmid being set shows the request
		// went out.
		AppHost.tap(news);
		// The switch goes off and the server takes the token with alerts disabled (else it snaps back).
		AppHost.until(() -> Utility.tmid != null);
		assertEquals("w5-device-token", Utility.tmid);
		// Time for a refused answer to snap the switch back.
		Thread.sleep(1500);
		// Runs any callback posted during the wait before the stored flag is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(SharedPreferencesManager.readNewsPushFlag(set));

		// No network: switching on does not take.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The tap is refused without a network, so isOpenPush stays false and the flag stays off.
		AppHost.tap(news);
		assertFalse(Utility.isOpenPush);
		assertFalse(SharedPreferencesManager.readNewsPushFlag(set));
	}

	private Notification only() {
		// Exactly one notification must be posted; clearing the tray afterwards makes the next
		// size check start from zero.
		assertEquals(1, notifications.size());
		Notification n = notifications.getAllNotifications().get(0);
		manager.cancelAll();
		return n;
	}
}
