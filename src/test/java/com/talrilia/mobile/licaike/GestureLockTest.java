/*
 * Tests the gesture-lock screens with Robolectric, sending real touch events over the pattern pad
 * through draw. Each test starts with a stored login for CUST and no gesture switch saved, and the
 * cleanup clears both again. Each screen is opened by taking the intent the previous screen
 * started from its shadow and building the next activity from it. The screens share no objects;
 * they pass state only through the per-customer values read back through SharedPreferencesManager,
 * such as the switch, the pattern, the home flag and the try count.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static com.talrilia.mobile.licaike.AppHost.dialogText;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * J17: the gesture lock set from account security (login password checked by the server), the
 * check when the app comes back from the background, and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

	/**
	 * The gesture settings are stored and read per customer under this id.
	 */
	private static final String CUST = "1000000123";
	private Application app;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// Sets the screen height by hand, because no splash runs here to measure it.
		Utility.screenHeight = 800;
		app = RuntimeEnvironment.getApplication();
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, CUST, "k", "张先生", "13800138000");
		// Clears any switch value for CUST so each test begins with no lock set.
		SharedPreferencesManager.removeOffOnSharedPreferences(app, CUST);
	}

	@After
	public void logout() {
		SharedPreferencesManager.removeOffOnSharedPreferences(app, CUST);
		SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(app);
	}

	@Test
	public void setAndDeleteFromAccountSecurity() throws Exception {
		Activity account = Robolectric.buildActivity(LiCaiKeAccountActivity.class).setup().get();
		// With no lock set, the on icon is the one that reacts, and it opens the password screen
		// in add mode.
		account.findViewById(R.id.iv_account_on).performClick();
		Intent delIntent = shadowOf(account).getNextStartedActivity();
		assertEquals("add", delIntent.getStringExtra("gesture"));
		Activity del = Robolectric.buildActivity(LiCaiKeGestureDelActivity.class, delIntent).setup().get();
		assertEquals("创建手势密码", ((TextView) del.findViewById(R.id.tv_licaike_title)).getText().toString());
		// the title sits in the top bar, level with 返回
		int[] back = new int[2], title = new int[2];
		del.findViewById(R.id.iv_licaike_back).getLocationInWindow(back);
		del.findViewById(R.id.tv_licaike_title).getLocationInWindow(title);
		// The title must be to the right of the back button, with its top no more than 40 px below
		// the button's top.
		assertTrue(title[0] > back[0] && title[1] >= back[1] && title[1] < back[1] + 40);
		((EditText) del.findViewById(R.id.et__gesture_del_pass)).setText("wrong");
		del.findViewById(R.id.bt_gesture_del_pass).performClick();
		// The stub server refuses the wrong password, and the app's own dialog shows the reason.
		assertEquals("手机号或密码错误", dialogText());
		((EditText) del.findViewById(R.id.et__gesture_del_pass)).setText("abc12345");
		del.findViewById(R.id.bt_gesture_del_pass).performClick();
		// The right password moves on to the pattern editor.
		Intent editIntent = shadowOf(del).getNextStartedActivity();
		assertEquals(LiCaiKeGestureEditActivity.class.getName(), editIntent.getComponent().getClassName());

		Activity edit = Robolectric.buildActivity(LiCaiKeGestureEditActivity.class, editIntent).setup().get();
		TextView tip = (TextView) edit.findViewById(R.id.text_tip);
		// Three nodes are too few, so the tip asks for at least four and the drawing is not held.
		draw(edit, "123");
		assertEquals("最少链接4个点, 请重新输入", tip.getText().toString());
		// A valid first drawing is held, and the tip asks for it again.
		draw(edit, "1235");
		assertEquals("请再次绘制手势密码", tip.getText().toString());
		// A second drawing that differs is rejected, so nothing is stored yet and the switch still
		// reads no.
		draw(edit, "1236");
		assertEquals("与上一次绘制不一致，请重新绘制", tip.getText().toString());
		assertEquals("no", SharedPreferencesManager.getOffOnSharedPreferences(app, CUST));
		// Runs 1400 ms of the editor's posted work before tv_gesture_edit is clicked to start the
		// drawing over.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		edit.findViewById(R.id.tv_gesture_edit).performClick();
		draw(edit, "1235");
		// Two equal drawings store the pattern, set the switch to off and the home flag to no, and
		// finish the editor.
		draw(edit, "1235");
		assertTrue(edit.isFinishing());
		assertEquals("off", SharedPreferencesManager.getOffOnSharedPreferences(app, CUST));
		assertEquals("1235", SharedPreferencesManager.getShouShiPassWordSharedPreferences(app, CUST));
		assertEquals("no", SharedPreferencesManager.getHomeSharedPreferences(app, CUST));

		// Back on account security the switch shows on; its off icon asks for the password to delete.
		ActivityController<LiCaiKeAccountActivity> ac = Robolectric.buildActivity(LiCaiKeAccountActivity.class).setup();
		// A fresh account screen reads the stored switch and now shows the off icon.
		assertEquals(View.VISIBLE, ac.get().findViewById(R.id.iv_account_off).getVisibility());
		ac.get().findViewById(R.id.iv_account_off).performClick();
		Activity del2 = Robolectric.buildActivity(LiCaiKeGestureDelActivity.class, shadowOf(ac.get()).getNextStartedActivity()).setup().get();
		assertEquals("删除手势密码", ((TextView) del2.findViewById(R.id.tv_licaike_title)).getText().toString());
		((EditText) del2.findViewById(R.id.et__gesture_del_pass)).setText("abc12345");
		del2.findViewById(R.id.bt_gesture_del_pass).performClick();
		// The right password deletes the lock: the screen finishes and the switch goes back to no.
		assertTrue(del2.isFinishing());
		assertEquals("no", SharedPreferencesManager.getOffOnSharedPreferences(app, CUST));
	}

	@Test
	public void homeKeyThenResumeAsksForPattern() throws Exception {
		// Sets the lock up directly with pattern 1235 and removes the home flag before the screen
		// opens.
		SharedPreferencesManager.setOffOnSharedPreferences(app, CUST, "1235");
		SharedPreferencesManager.removeHomeSharedPreferences(app, CUST);
		ActivityController<LiCaiKeMyActivity> my = Robolectric.buildActivity(LiCaiKeMyActivity.class).setup();
		// Discards whatever the screen starts while opening, so the later checks see only what
		// resume starts.
		shadowOf(my.get()).getNextStartedActivity();
		my.pause().resume();
		// A plain pause and resume, with no home key, opens no verify screen.
		assertNull(shadowOf(my.get()).getNextStartedActivity());
		// The broadcast the system sends for the home key; idling delivers it to the app's
		// receiver on the main looper.
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
		shadowOf(Looper.getMainLooper()).idle();
		// After the home key, going through stop and restart makes the screen open the verify
		// screen on resume.
		my.pause().stop().restart().start().resume();
		Intent verifyIntent = shadowOf(my.get()).getNextStartedActivity();
		assertEquals(LiCaiKeGestureVerifyActivity.class.getName(), verifyIntent.getComponent().getClassName());

		// A wrong pattern counts down; the count is kept for the next verify screen.
		Activity verify = Robolectric.buildActivity(LiCaiKeGestureVerifyActivity.class, verifyIntent).setup().get();
		// The stored phone number shows with its middle digits masked.
		assertEquals("138****8000", ((TextView) verify.findViewById(R.id.tv_gesture_phonenumber)).getText().toString());
		draw(verify, "1478");
		assertEquals("密码错了,还可以输入4次", ((TextView) verify.findViewById(R.id.tv_gesture_tip)).getText().toString());
		// A new verify screen built from the same intent goes on with the stored count, so the
		// second wrong try leaves 3.
		verify = Robolectric.buildActivity(LiCaiKeGestureVerifyActivity.class, verifyIntent).setup().get();
		draw(verify, "1478");
		assertEquals("密码错了,还可以输入3次", ((TextView) verify.findViewById(R.id.tv_gesture_tip)).getText().toString());
		// Runs 400 ms of posted work after the wrong drawing before the next try.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		draw(verify, "1235");
		assertTrue(verify.isFinishing());
		assertEquals(4, SharedPreferencesManager.getShouShiNumberSharedPreferences(app, CUST));

		// Out of tries: the lock and the session go, the login page opens.
		verify = Robolectric.buildActivity(LiCaiKeGestureVerifyActivity.class, verifyIntent).setup().get();
		// Five wrong drawings on a fresh screen use up the tries, with 400 ms of looper time after
		// each.
		for (int i = 0; i < 5; i++) {
			draw(verify, "9874");
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		}
		Intent login = shadowOf(verify).getNextStartedActivity();
		assertEquals(LiCaiKeLoginActivity.class.getName(), login.getComponent().getClassName());
		// The login screen is told where it was opened from, and the lock switch and the stored
		// customer id are both cleared.
		assertEquals("MainHome", login.getStringExtra("type"));
		assertEquals("no", SharedPreferencesManager.getOffOnSharedPreferences(app, CUST));
		assertNull(SharedPreferencesManager.getLiCaiKeUserCustId(app));
	}

	@Test
	public void olderVerifyScreenKeepsTheCountAcrossReopening() throws Exception {
		SharedPreferencesManager.setOffOnSharedPreferences(app, CUST, "1235");
		// Built without an intent, this verify screen counts tries across instances just as the
		// newer one does.
		Activity verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
		draw(verify, "1478");
		assertEquals("密码错了,还可以输入4次", ((TextView) verify.findViewById(R.id.tv_gesture_tip)).getText().toString());
		verify = Robolectric.buildActivity(GestureVerifyActivity.class).setup().get();
		draw(verify, "1478");
		assertEquals("密码错了,还可以输入3次", ((TextView) verify.findViewById(R.id.tv_gesture_tip)).getText().toString());
	}

	@Test
	public void accountScreenGestureIsSavedOnSecondDrawing() throws Exception {
		// Opened with the gestureDel extra, the editor saves on the second matching drawing and
		// then starts AccountActivity.
		Activity edit = Robolectric.buildActivity(GestureEditActivity.class,
				new Intent().putExtra("gestureDel", "gestureDel")).setup().get();
		TextView tip = (TextView) edit.findViewById(R.id.text_tip);
		draw(edit, "1235");
		assertEquals("请再次绘制手势密码", tip.getText().toString());
		draw(edit, "1235");
		assertTrue(edit.isFinishing());
		assertEquals("1235", SharedPreferencesManager.getShouShiPassWordSharedPreferences(app, CUST));
		assertEquals(AccountActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
	}

	/** Moves a finger over the pad's nodes ('1' top left to '9' bottom right) in the given order. */
	private static void draw(Activity screen, String code) {
		// Idles first, so the pad is laid out and any pending posted work has run before touches
		// are sent.
		shadowOf(Looper.getMainLooper()).idle();
		// The pad is the first child of gesture_container, and the pad's own first child is the
		// view that takes the touches.
		ViewGroup pad = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.gesture_container)).getChildAt(0);
		View line = pad.getChildAt(0);
		// The nodes lie on a 3 by 3 grid in a square whose side is the shorter pad side, centred
		// in the pad; left and top are that square's offsets.
		int size = Math.min(pad.getWidth(), pad.getHeight());
		assertTrue("pad not laid out", size > 0);
		float cell = size / 3f;
		float left = (pad.getWidth() - size) / 2f;
		float top = (pad.getHeight() - size) / 2f;
		long t = SystemClock.uptimeMillis();
		float x = 0, y = 0;
		for (int i = 0; i < code.length(); i++) {
			// For example, '5' gives n = 4, so column 4 % 3 = 1 and row 4 / 3 = 1, the middle
			// cell; '1' gives n = 0, the top-left cell.
			int n = code.charAt(i) - '1';
			x = left + cell * (n % 3 + 0.5f);
			y = top + cell * (n / 3 + 0.5f);
			// All events share time t; the first node is the finger going down, and each later
			// node is a move along the path.
			line.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Lifting the finger at the last node ends the drawing, and the screen then judges it.
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
	}
}
