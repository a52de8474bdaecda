/*
 * Checks that the personal centre's rows follow the stored login. With the login preferences
 * removed, the login row shows and the phone is hidden. A protected row then answers with a
 * not-logged-in dialog, and the login row starts the login screen with type "login". After a login
 * is written, the login row hides, the phone shows masked, and each row starts its own screen.
 * Each change to the stored login is followed by pause().resume() before the views are read. The
 * login is removed at the end, so the next test starts logged out.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** J15: the personal centre (我的) as Home's person icon opens it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// The splash has measured the screen (else every screen routes back to it).
		Utility.screenHeight = 800;
	}

	@Test
	public void rowsFollowLoginState() throws Exception {
		// setup drives create, start and resume; the controller is kept so the screen can be
		// paused and resumed later.
		ActivityController<LiCaiKeMyActivity> c = Robolectric.buildActivity(LiCaiKeMyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LiCaiKeMyActivity.class)).setup();
		Activity my = c.get();
		// Clears the login after setup, so the first logged-out state is the one seen through the
		// resume on the next line.
		SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(my);
		c.pause().resume();
		assertEquals(View.VISIBLE, my.findViewById(R.id.rl_my_loginx).getVisibility());
		assertEquals(View.GONE, my.findViewById(R.id.tv_my_phone).getVisibility());
		// Logged out, a row asks to log in first.
		my.findViewById(R.id.rl_my_opinion).performClick();
		// getLatestDialog returns the dialog shown most recently, here the one raised by the
		// opinion row.
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您尚未登录！", ((TextView) d.findViewById(R.id.textView_title_mydialog)).getText().toString());
		d.dismiss();
		my.findViewById(R.id.rl_my_loginx).performClick();
		Intent login = shadowOf(my).getNextStartedActivity();
		assertEquals(LiCaiKeLoginActivity.class.getName(), login.getComponent().getClassName());
		// The same login activity is started with type "login" here and with type "message" from
		// the message row further down.
		assertEquals("login", login.getStringExtra(LiCaiKeLoginActivity.TYPE));

		// What the shop page's loginBack stores; back on 我的 the phone shows masked.
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(my, "1000000123", "k", "张先生", "13800138000");
		c.pause().resume();
		assertEquals(View.GONE, my.findViewById(R.id.rl_my_loginx).getVisibility());
		// The eleven stored digits keep their first three and last four, and the middle four show
		// as stars.
		assertEquals("138****8000", ((TextView) my.findViewById(R.id.tv_my_phone)).getText().toString());
		my.findViewById(R.id.rl_my_msg).performClick();
		assertEquals("message", shadowOf(my).getNextStartedActivity().getStringExtra(LiCaiKeLoginActivity.TYPE));
		my.findViewById(R.id.rl_my_opinion).performClick();
		assertEquals(LiCaiKeFeedbackActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		my.findViewById(R.id.tv_licaike_setting).performClick();
		assertEquals(LiCaiKeSettingActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		my.findViewById(R.id.rl_my_account).performClick();
		assertEquals(LiCaiKeAccountActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		// Clears the login so later tests start logged out.
		SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(my);
	}
}
