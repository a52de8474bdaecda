package com.talrilia.mobile.licaike;

import android.webkit.JavascriptInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/** The shop's web pages: a page's calls into the app, and the shop's login that a page does. */
public class Screens {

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

	/** The same call as a real WebView makes it: on a thread of its own, not the UI thread. */
	public static void callFromPageThread(Object bridge, String name, Object... args) throws Exception {
		Thread bridgeThread = new Thread(() -> {
			try {
				callFromPage(bridge, name, args);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		bridgeThread.start();
		bridgeThread.join();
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
