package com.talrilia.mobile.licaike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.talrilia.mobile.licaike.service.basic.SystemBasicLocalDataService;
import com.talrilia.mobile.licaike.util.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * What the device gives the app under Robolectric: the server replacement, a Wi-Fi connection and
 * the bound local data service.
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

	/** Lets the app's worker threads post to the main looper until it starts the next screen. */
	public static Intent awaitNextStarted() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no screen started");
	}
}
