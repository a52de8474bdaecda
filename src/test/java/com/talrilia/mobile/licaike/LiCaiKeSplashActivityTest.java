/*
 * Runs the splash screen under Robolectric with first use already recorded and the display delay
 * set to zero, then follows where each run leads: the next started activity, the broadcast list or
 * the latest alert dialog. The update test builds several splashes in a row that share
 * SharedPreferences, so the prompt's answers carry from one run to the next and the order of its
 * steps matters. The last test leaves the splash and checks the exit dialog of a main tab.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.service.basic.SystemBasicLocalDataService;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * J01: the splash's routes on a later run (shortcut, home, gesture lock), its no-network and
 * new-version dialogs, and the exit dialog on back from a main tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LiCaiKeSplashActivityTest {

	/**
	 * Set afresh in prepare; the tests use it for preferences, broadcasts and started activities.
	 */
	private Application app;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		app = RuntimeEnvironment.getApplication();
		SharedPreferencesManager.writePreferencesFirstUse(app);
		// The splash shows for 2 s on a phone; the routes are the same without the pause.
		Utility.SPLASH_DISPLAY_LENGHT = 0;
	}

	@Test
	public void laterRunInstallsShortcutOnceAndGoesHomeOrToGestureLock() throws Exception {
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		Intent home = AppHost.awaitNextStarted();
		assertEquals(MainHomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(R.string.COMMAND_LICAIKE_HQYPRODUCT, ((DataPackage) home.getSerializableExtra("initRequest")).getRequestID());
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The shortcut install is taken to be the newest broadcast of the run.
		Intent install = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		Intent launch = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LiCaiKeSplashActivity.class.getName(), launch.getComponent().getClassName());
		assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));

		// Logged in with a gesture lock set: the next run asks for the gesture, with no new shortcut.
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, "C1001", "sk1001", "n", "13800138000");
		SharedPreferencesManager.setOffOnSharedPreferences(app, "C1001", "1235");
		// Counted before the second splash, so the last assertion can show that this run sent no
		// broadcast.
		int broadcasts = sent.size();
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		Intent gesture = AppHost.awaitNextStarted();
		assertEquals(LiCaiKeGestureVerifyActivity.class.getName(), gesture.getComponent().getClassName());
		assertEquals("MainHome", gesture.getStringExtra("type"));
		assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void noNetworkDialogContinuesOrOpensSettings() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity manager report no connection, which is what
		// brings up the dialog below.
		shadowOf(cm).setActiveNetworkInfo(null);
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		AlertDialog dialog = awaitDialog();
		assertEquals("当前没有可用网络,请检查网络设置", shadowOf(dialog).getMessage());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(MainHomeActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());

		// This splash is kept as a controller so the test can see it finish after 连接.
		ActivityController<LiCaiKeSplashActivity> splash = Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		dialog = awaitDialog();
		assertEquals("连接", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs work the click posted before the finishing check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(splash.get().isFinishing());
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void newerServerVersionOffersUpdate() throws Exception {
		// A run finds the connection, then the bound service stores the server's version row; the
		// installed version is made older than the server replacement's 1.0.
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		AppHost.awaitNextStarted();
		// The installed version is lowered only after the first run has already gone home.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		Robolectric.buildService(SystemBasicLocalDataService.class).create().get().onBind(new Intent());
		// Waits for the softupdate entry to move off its default, the text "null", which marks
		// that the service has stored the server's row.
		AppHost.until(() -> !"null".equals(app.getSharedPreferences("talrilia_softupdate", 0).getString("softupdate", "null")));

		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		AlertDialog dialog = awaitDialog();
		assertEquals("新版理财客客户端理财客 1.0已上线，请及时更新！", shadowOf(dialog).getMessage());
		// 稍后提示 goes home but stores nothing that stops the prompt, so the next run shows it again.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // 稍后提示
		assertEquals(MainHomeActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());

		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		dialog = awaitDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 不再提示
		assertEquals(MainHomeActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
		// 不再提示 writes newVersion, which the next run reads to skip the dialog.
		assertEquals(10, app.getSharedPreferences("talrilia_soft_newVersion", 0).getInt("newVersion", -1));
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		assertEquals(MainHomeActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
		// The latest dialog may still be an earlier, answered one, so the check is that it is not
		// showing rather than that none exists.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// 确 定 clears the session and downloads the version's apk.
		SentRequests sent = SentRequests.install();
		// Clearing newVersion undoes 不再提示 so this run offers the update again, and the login
		// written next lets the test see 确 定 clear it.
		app.getSharedPreferences("talrilia_soft_newVersion", 0).edit().clear().commit();
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, "C1002", "sk1002", "n", "13900139000");
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		dialog = awaitDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", SharedPreferencesManager.getLiCaiKeUserCustId(app));
		// The download request is awaited before checking the home route that follows 下载失败.
		sent.await("http://wiapi.portal.example/download/licaike.apk");
		// the server has no such apk: after 下载失败 the splash goes on to the home screen
		assertEquals(MainHomeActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
	}

	@Test
	public void backOnMainTabAsksToExit() throws Exception {
		Intent intent = new Intent(app, MainOptionalActivity.class);
		MainOptionalActivity tab = Robolectric.buildActivity(MainOptionalActivity.class, intent).setup().get();
		tab.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The tab's back handler shows a plain Dialog, so it is read through ShadowDialog rather
		// than ShadowAlertDialog.
		assertEquals("是否退出理财客...", ((TextView) dialog.findViewById(R.id.textView_title_mydialog)).getText().toString());
		// The question, then 确定 | 取消 side by side in the row under it, the line between them.
		View row = dialog.findViewById(R.id.ll_alertDialogutil), ok = dialog.findViewById(R.id.btn_alertDialogutil_cancel), no = dialog.findViewById(R.id.btn_alertDialogutil_confirm);
		// Widths stay zero until the dialog is laid out, so the geometry checks wait for it.
		AppHost.until(() -> no.getWidth() > 0);
		assertTrue(dialog.findViewById(R.id.textView_title_mydialog).getBottom() <= row.getTop() && ok.getParent() == row && no.getParent() == row);
		assertTrue(ok.getRight() <= no.getLeft() && ok.getTop() == no.getTop() && dialog.findViewById(R.id.iv_alertDialogutil).isShown());
		AppHost.touch(no); // 取消
		assertFalse(dialog.isShowing());
		assertFalse(tab.isFinishing());
	}

	/**
	 * Returns the newest alert dialog once one is showing; isShowing is needed because an answered
	 * dialog from an earlier splash stays the latest until a new one opens.
	 */
	private static AlertDialog awaitDialog() throws Exception {
		AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}
}
