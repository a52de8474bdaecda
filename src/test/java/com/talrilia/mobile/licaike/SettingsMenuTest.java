package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.tencent.OAuthV2;
import com.talrilia.mobile.licaike.tencent.OAuthV2Client;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** J27: the [X] settings menu: night mode, rows to font size, version notes and feedback; font size kept; buy contacts. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		Utility.screenHeight = 800;
	}

	@Test
	public void nightModeAndFontSize() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesManager.writeDayNightMode(app, 1);
		SharedPreferencesManager.readDayNightMode(app);
		Activity set = Robolectric.buildActivity(XMoreSetActivity.class).setup().get();
		View night = set.findViewById(R.id.splitbutton_mode);
		AppHost.tap(night);
		assertEquals("-1", app.getSharedPreferences("day_night_file_fund", 0).getString("daynightmode", null));
		assertEquals(130, ((FrameLayout) set.findViewById(R.id.viewmode)).getForeground().getAlpha());

		set.findViewById(R.id.versionDeclae_layout).performClick();
		assertEquals(VerSionDeclareActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		set.findViewById(R.id.fontSize_layout).performClick();
		ActivityController<XFundSetActivity> font = Robolectric.buildActivity(XFundSetActivity.class,
				shadowOf(set).getNextStartedActivity()).setup();
		font.get().findViewById(R.id.bigRel).performClick();
		font.pause().stop();
		assertEquals("24", app.getSharedPreferences("set_info", 0).getString("font_size", null));
		assertEquals(24, Utility.fontSize);
		SharedPreferencesManager.writeDayNightMode(app, 1);
	}

	/** A finger on the 意见反馈 row opens the feedback screens: leaving a message when logged out, one's own feedback when logged in. */
	@Test
	public void feedbackRowOpensFeedback() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// both settings screens built on more_set
		for (Class<? extends Activity> screen : Arrays.asList(XMoreSetActivity.class, LiCaiKeMoreSetActivity.class)) {
			Activity set = Robolectric.buildActivity(screen).setup().get();
			AppHost.touch(set.findViewById(R.id.feedBackRel));
			assertEquals(SubmitLeaveFeedBack.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
			SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, "1000000456", "k", "李女士", "13900139000");
			set = Robolectric.buildActivity(screen).setup().get();
			AppHost.touch(set.findViewById(R.id.feedBackRel));
			assertEquals(LiCaiKeFeedbackActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
			SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(app);
		}
		// the other's 版本说明 row opens its version notes
		Activity set = Robolectric.buildActivity(LiCaiKeMoreSetActivity.class).setup().get();
		AppHost.touch(set.findViewById(R.id.versionDeclae_layout));
		assertEquals(LiCaiKeVerSionDeclareActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
	}

	/** 更多's buy-contact row: the fund companies of service.php, each with web site and service number. */
	@Test
	public void buyContactRowListsCompanies() throws Exception {
		AppHost.afterSplash();
		SharedPreferencesManager.readDayNightMode(RuntimeEnvironment.getApplication()); // the stored day mode, not one an earlier test left
		XMoreActivity more = Robolectric.buildActivity(XMoreActivity.class).setup().get();
		// Each switch sits in its row beside its word; a finger on the night switch switches it.
		String[] words = { "夜间模式", "推送设置", "重仓股推送", "声音" };
		int[] switches = { R.id.splitbutton_nightmode, R.id.splitbutton, R.id.splitbutton_zbfh, R.id.splitbutton_alert };
		for (int i = 0; i < 4; i++) {
			assertEquals(words[i], ((TextView) ((ViewGroup) more.findViewById(switches[i]).getParent()).getChildAt(0)).getText().toString());
		}
		View night = more.findViewById(R.id.splitbutton_nightmode);
		AppHost.until(() -> night.isShown() && night.getHeight() > 0);
		AppHost.touch(night);
		assertEquals(-1, Utility.DAYNIGHT_MODE);
		AppHost.touch(night);
		assertEquals(1, Utility.DAYNIGHT_MODE);
		more.findViewById(R.id.buy_layout).performClick();
		Activity buy = Robolectric.buildActivity(XBuyContactActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		ListView list = (ListView) buy.findViewById(R.id.listbuyContact);
		AppHost.until(() -> Rows.count(list) == 4);
		assertEquals("泰瑞基金管理有限公司 www.tairuifund.example 4008001001", Rows.rowTexts(list, list.getAdapter()).get(0));
	}

	/** 账户 with a bound QQ Weibo account and no stored name: the name is asked off the UI thread (there it would throw). */
	@Test
	public void qqWeiboNameIsAskedOffTheUiThread() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesManager.writeWeiboShare(app, 1, "access_token=at1&openid=op1");
		WeiboShareLoginActivity.tencent_name = "";
		WeiboShareLoginActivity.oAuth = new OAuthV2("");
		OAuthV2Client.parseAccessTokenAndOpenId("access_token=at1&openid=op1", WeiboShareLoginActivity.oAuth);
		final AtomicReference<Thread> asker = new AtomicReference<Thread>();
		ProxySelector before = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				if (uri.toString().contains("/user/info")) {
					asker.set(Thread.currentThread());
				}
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
		try {
			// the three screens that show the bound QQ Weibo account's name
			for (Class<? extends Activity> screen : Arrays.asList(XAcountSetActivity.class, XMoreActivity.class, WeiboShareActivity.class)) {
				WeiboShareLoginActivity.tencent_name = "";
				asker.set(null);
				Robolectric.buildActivity(screen).setup();
				AppHost.until(() -> asker.get() != null);
				assertNotSame(screen.getSimpleName(), Looper.getMainLooper().getThread(), asker.get());
			}
		} finally {
			ProxySelector.setDefault(before);
			SharedPreferencesManager.writeWeiboShare(app, 1, "");
			WeiboShareLoginActivity.oAuth = null;
		}
	}
}
