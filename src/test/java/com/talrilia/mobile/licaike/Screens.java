package com.talrilia.mobile.licaike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.service.basic.SystemBasicLocalDataService;
import com.talrilia.mobile.licaike.util.Utility;

import org.robolectric.RuntimeEnvironment;

import android.webkit.JavascriptInterface;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Waiting for the app's requests, reading the texts a screen shows, and the shop's web login. */
public class Screens {

	/**
	 * What the splash and the home screen leave for every later screen: the screen size (else a
	 * screen restarts through the splash) and the bound local service that screens share.
	 */
	public static void afterSplash() {
		Utility.screenWidth = 480;
		Utility.screenHeight = 760;
		Application app = RuntimeEnvironment.getApplication();
		app.bindService(new Intent(app, SystemBasicLocalDataService.class), new ServiceConnection() {
			public void onServiceConnected(ComponentName name, IBinder binder) {
				ResourceManagerUtils.setLocalService(((SystemBasicLocalDataService.LocalBinder) binder).getService());
			}

			public void onServiceDisconnected(ComponentName name) {
			}
		}, Context.BIND_AUTO_CREATE);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the app's answers arrive on worker threads). */
	public static void until(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met");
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

	/**
	 * A page's call into the app's bridge object: the WebView exposes only methods marked
	 * with @JavascriptInterface.
	 */
	public static void callFromPage(Object bridge, String name, Object... args) throws Exception {
		for (Method m : bridge.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				if (!m.isAnnotationPresent(JavascriptInterface.class)) {
					throw new AssertionError(name + " is not callable from the page");
				}
				m.invoke(bridge, args);
				return;
			}
		}
		throw new AssertionError("no bridge method " + name);
	}

	/** How the shop's web pages hand an id to the app: three characters put in before the last three. */
	public static String fromPage(String id) {
		return id.substring(0, id.length() - 3) + "x9z" + id.substring(id.length() - 3);
	}

	/**
	 * What the shop's login page does before it hands the session to the app: logs in at the
	 * shop and answers {custId, sessionKey}.
	 */
	public static String[] shopLogin(String phone, String password) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("https://shop.wealth.example/trans/api/acct.action").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(("transType=CM001&loginName=" + phone + "&loginPassword=" + password).getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		JSONObject o = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		in.close();
		return new String[] { o.getString("custId"), o.getString("sessionKey") };
	}
}
