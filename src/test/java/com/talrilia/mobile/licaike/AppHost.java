package com.talrilia.mobile.licaike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.service.basic.SystemBasicLocalDataService;
import com.talrilia.mobile.licaike.util.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * What the device gives the app under Robolectric: the server replacement, a Wi-Fi connection and
 * the bound local data service; and what the tests share: waiting for the app, the state the
 * splash leaves, and the texts a view tree shows.
 */
public class AppHost {

	public static void prepare() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// The app's screens load Utility (it creates a Handler) on the main thread before any of them
		// binds the service, whose onBind starts a worker that uses it.
		Class.forName(Utility.class.getName());
		SystemBasicLocalDataService service = Robolectric.buildService(SystemBasicLocalDataService.class).create().get();
		Intent bind = new Intent(app, SystemBasicLocalDataService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, SystemBasicLocalDataService.class), service.onBind(bind));
	}

	/**
	 * What the splash and the home screen leave for every later screen: the screen size the splash
	 * measures (else a screen restarts through the splash), and what the home screen sets up: the
	 * bound local service that the other screens send their requests through, and the push settings.
	 */
	public static void afterSplash() throws Exception {
		Utility.screenWidth = 480;
		Utility.screenHeight = 760;
		Robolectric.buildActivity(MainHomeActivity.class).setup();
		until(() -> ResourceManagerUtils.getLocalService() != null);
	}

	/**
	 * Runs the main looper until the condition holds (the app's answers come on worker threads and
	 * post to it); fails after 10 s.
	 */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(25);
		}
	}

	/** Waits until the app starts its next screen; answers that screen's intent. */
	public static Intent awaitNextStarted() throws Exception {
		final Intent[] next = new Intent[1];
		until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** A finger down and up on the view (the app's switches answer touches, not clicks). */
	public static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
	}

	/**
	 * A finger down and up at the centre of the view as the screen hands it on: to the window's
	 * root at the view's place in the window, so the views above it decide who takes it (a list
	 * opens a row only if the row lets it). Runs the looper past the press a list waits out.
	 */
	public static void touch(View v) {
		float[] c = centre(v);
		float x = c[0], y = c[1];
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * A finger drag across the view as the screen hands it on: down at its centre, ten moves of
	 * dx/10 each 30 ms apart, up at centre + dx, all to the window's root. Waits out the inertia
	 * that a fling then runs on its own timer thread.
	 */
	public static void drag(View v, float dx) throws InterruptedException {
		float[] c = centre(v);
		float x = c[0], y = c[1];
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 30 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
		}
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + 330, MotionEvent.ACTION_UP, x + dx, y, 0));
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The point in the window at the centre of the view, where a finger on it goes down. */
	static float[] centre(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return new float[] { at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f };
	}

	/** A portal account that an earlier login stored with 自动登录 ticked. */
	public static void rememberedPortalLogin(String name, String password) {
		SharedPreferencesManager sm = new SharedPreferencesManager();
		sm.setAutoLogin(true);
		sm.setUserName(name);
		sm.setPassword(password);
		sm.writeSharedPreferences(RuntimeEnvironment.getApplication(), "user_infohunt");
	}

	/** The text of text view id on a screen. */
	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The text of text view id in a dialog. */
	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The message of the app's latest dialog (its own dialog's title view). */
	public static String dialogText() {
		return text(ShadowDialog.getLatestDialog(), R.id.textView_title_mydialog);
	}

	/** The contrast ratio of two colours by their relative luminance (1 to 21). */
	public static double contrast(int a, int b) {
		float la = Color.luminance(a), lb = Color.luminance(b);
		return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
	}

	/** The texts of the shown text views under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}
}
