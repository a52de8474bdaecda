package com.talrilia.mobile.licaike.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com.talrilia.mobile.licaike.AppHost;
import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.SentRequests;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J28: a screen's resume and pause report usage to the statistics host: a user key fetched on the
 * first day, the enter (switch=1) and leave (switch=0) reports, the login-state report; the crash
 * handler is installed by the application.
 */
@RunWith(RobolectricTestRunner.class)
public class StatInfoTest {

	private SentRequests sent;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		sent = SentRequests.install();
	}

	@Test
	public void resumeAndPauseReportUsageOncePerDay() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SharedPreferencesManager.writePreferencesFirstUse(app);
		ActivityController<LiCaiKeSplashActivity> screen = Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		sent.await("wiapi.portal.example/userkey?mos=Android&");
		String enter = sent.await("app.utrack.portal.example/mobile/log.aspx?");
		String key = await(app, "userId", "userId");
		assertTrue(enter, enter.contains("&softver=1.0&") && enter.contains("&userkey=" + key + "&switch=1&enter=1&"));
		assertTrue(sent.await("app.utrack.portal.example/pubinterface/io/fileinterface.aspx?").contains("&logstate=2&custid=0&"));
		await(app, "userDate", "date");

		screen.pause();
		sent.await("&switch=0&");
		await(app, "userDate", "date1");
		// The same day, a resume sends no second enter report and asks for no new key (the pause
		// gives such a report the time to be sent).
		screen.resume();
		Thread.sleep(500);
		assertEquals(1, sent.count("switch=1"));
		assertEquals(1, sent.count("/userkey?"));
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	private static String await(Application app, String file, String key) throws Exception {
		SharedPreferences sp = app.getSharedPreferences(file, 0);
		AppHost.until(() -> sp.getString(key, "").length() > 0);
		assertTrue(file + "/" + key, sp.getString(key, "").length() > 0);
		return sp.getString(key, "");
	}
}
