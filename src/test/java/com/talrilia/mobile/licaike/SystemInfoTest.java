/*
 * Opens the system settings screen and clicks its rows in turn. For each it checks the version
 * label, the dialog text the row shows, and the Intent the row starts. The hotline dialog leads to
 * a call once confirmed, and the website row starts a view Intent. The about screen is then built
 * from its Intent and checked for a title and non-empty text.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J19: 我的 › 系统: version against the server's, hotline, website, about us. */
@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// The same nonzero screen height the personal-centre test sets before opening its screen.
		Utility.screenHeight = 800;
	}

	@Test
	public void versionHotlineWebsiteAbout() throws Exception {
		Activity sys = Robolectric.buildActivity(LiCaiKeSettingActivity.class).setup().get();
		// Two spaces stand between the app name and "V".
		assertEquals("理财客  V 1.0", ((TextView) sys.findViewById(R.id.tv_setting_version)).getText().toString());
		// The server has this version: no new-version marker, and the check says so.
		assertEquals(View.GONE, sys.findViewById(R.id.iv_setting_house).getVisibility());
		sys.findViewById(R.id.rl_setting_newapk).performClick();
		assertEquals("最新版本，无需更新", dialogText());

		sys.findViewById(R.id.rl_setting_tel).performClick();
		assertEquals("400-000-0000", dialogText());
		// Confirming the hotline dialog starts the call; the Intent is read straight after.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_alertDialogutil_confirm).performClick();
		Intent call = shadowOf(sys).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The call URI holds the digits without the dashes the dialog shows.
		assertEquals("tel:4000000000", call.getDataString());

		sys.findViewById(R.id.rl_setting_net).performClick();
		Intent site = shadowOf(sys).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.fundsite.example", site.getDataString());

		sys.findViewById(R.id.rl_setting_catalog).performClick();
		Intent about = shadowOf(sys).getNextStartedActivity();
		Activity catalog = Robolectric.buildActivity(LiCaiKeCatalogActivity.class, about).setup().get();
		assertEquals("关于我们", ((TextView) catalog.findViewById(R.id.tv_licaike_title)).getText().toString());
		assertTrue(((TextView) catalog.findViewById(R.id.tv_catalog)).getText().length() > 0);
	}

	/**
	 * Idles the main looper first, so a dialog posted there is shown before AppHost.dialogText
	 * reads it.
	 */
	private static String dialogText() {
		shadowOf(Looper.getMainLooper()).idle();
		return AppHost.dialogText();
	}
}
