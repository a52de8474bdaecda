/*
 * Checks the version check end to end against the server replacement. A splash run comes first, as
 * the test's own comment says, and then the service is bound. The test waits until the
 * "softupdate" entry of the "talrilia_softupdate" preferences holds the fetched version row. It
 * then opens the settings screen twice: first with the installed version equal to the row's, then
 * with it set to 0.9. The second screen must show the mark and offer the update dialog.
 */
package com.talrilia.mobile.licaike.service.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.talrilia.mobile.licaike.AppHost.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.talrilia.mobile.licaike.AppHost;
import com.talrilia.mobile.licaike.LiCaiKeSettingActivity;
import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * J20: binding the local service fetches the version row from the server replacement and stores
 * it; the system page of an older installed version marks and offers the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemBasicLocalDataServiceTest {

	private Application app;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void bindStoresVersionAndSystemPageOffersNewer() throws Exception {
		// A run of the splash finds the connection; then the home screen binds the service.
		SharedPreferencesManager.writePreferencesFirstUse(app);
		// A zero display length lets the splash start the next activity at once instead of after a
		// delay.
		Utility.SPLASH_DISPLAY_LENGHT = 0;
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		AppHost.awaitNextStarted();
		// Clearing here makes the wait below depend on a row stored by this bind, not one left by
		// the splash run.
		app.getSharedPreferences("talrilia_softupdate", 0).edit().clear().commit();
		Robolectric.buildService(SystemBasicLocalDataService.class).create().get().onBind(new Intent());
		// "null" is the default string for an absent key, so the wait ends once any row is stored.
		AppHost.until(() -> !"null".equals(app.getSharedPreferences("talrilia_softupdate", 0).getString("softupdate", "null")));
		String stored = app.getSharedPreferences("talrilia_softupdate", 0).getString("softupdate", "null");
		// Fields are separated by "$|"; the fourth field, "理财客 1.0", is the title the offer dialog
		// shows later.
		assertEquals("1.0$|10$|http://wiapi.portal.example/download/licaike.apk$|理财客 1.0$|wap$|", stored);

		LiCaiKeSettingActivity current = Robolectric.buildActivity(LiCaiKeSettingActivity.class).setup().get();
		// Idling the main looper runs the tasks posted during setup before visibility is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, current.findViewById(R.id.iv_setting_house).getVisibility());
		current.findViewById(R.id.rl_setting_newapk).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("最新版本，无需更新", AppHost.dialogText());

		// Only activities built after this line see the older version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		LiCaiKeSettingActivity older = Robolectric.buildActivity(LiCaiKeSettingActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, older.findViewById(R.id.iv_setting_house).getVisibility());
		// The count is taken before the click, so the wait below passes only on a dialog this
		// click shows.
		int shown = ShadowDialog.getShownDialogs().size();
		older.findViewById(R.id.rl_setting_newapk).performClick();
		AppHost.until(() -> ShadowDialog.getShownDialogs().size() != shown);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("理财客 1.0", text(offer, R.id.textView_title_mydialog));
		assertEquals("立即更新", text(offer, R.id.btn_alertDialogutil_confirm));
	}
}
