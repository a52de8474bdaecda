/*
 * Runs SharedPreferencesManager against the Robolectric application's real preference files, so
 * each value checked has gone through storage. The login test writes with one instance and reads
 * with a second, fresh one. The gesture test mixes the static calls that take a customer code with
 * the variants that take none. The no-customer variants need
 * writeLiCaiKeUserLoginSharedPreferences to have stored the current customer first.
 */
package com.talrilia.mobile.licaike.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the app keeps between runs: the portal login with its password, the gesture lock per customer. */
@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesManagerTest {

	/**
	 * The manager and the direct getSharedPreferences read both use this application, so they see
	 * the same files.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void portalPasswordIsStoredEncryptedAndReadBack() {
		SharedPreferencesManager login = new SharedPreferencesManager();
		login.setUserName("zhang");
		login.setPassword("pa#ss+中文");
		login.setAutoLogin(true);
		login.writeSharedPreferences(app, "user_infohunt");
		// Reads the raw PASSWORD entry past the manager, to see what is actually on disk.
		String stored = app.getSharedPreferences("user_infohunt", 0).getString("PASSWORD", "");
		assertTrue(stored.length() > 0);
		// Checks only that the value is non-empty and lacks the plain prefix; no particular cipher
		// text is pinned.
		assertFalse(stored.contains("pa#ss"));

		// A second instance has none of the first one's fields set, so what it returns must come
		// from the file.
		SharedPreferencesManager screen = new SharedPreferencesManager();
		screen.readSharedPreferences(app, "user_infohunt");
		assertEquals("zhang", screen.getUserName());
		// The '#', '+' and CJK characters must survive the encrypt and decrypt round trip
		// unchanged.
		assertEquals("pa#ss+中文", screen.getPassword());
		assertTrue(screen.isAutoLogin());

		// Logging out stores an empty password, read back as empty.
		login.initUserInfo(app);
		screen.readSharedPreferences(app, "user_infohunt");
		assertEquals("", screen.getPassword());
		// initUserInfo clears the user name as well as the password.
		assertEquals("", screen.getUserName());
	}

	@Test
	public void gestureLockIsKeptPerCustomer() {
		SharedPreferencesManager.setOffOnSharedPreferences(app, "C7001", "1235");
		SharedPreferencesManager.setOffOnSharedPreferences(app, "C7002", "7415");
		SharedPreferencesManager.setShouShiNumberSharedPreferences(app, "C7001", 2);
		// Removing C7002's lock must leave C7001's entries alone, which the next asserts check.
		SharedPreferencesManager.removeOffOnSharedPreferences(app, "C7002");
		assertEquals("off", SharedPreferencesManager.getOffOnSharedPreferences(app, "C7001"));
		assertEquals("1235", SharedPreferencesManager.getShouShiPassWordSharedPreferences(app, "C7001"));
		assertEquals(2, SharedPreferencesManager.getShouShiNumberSharedPreferences(app, "C7001"));
		assertEquals("no", SharedPreferencesManager.getOffOnSharedPreferences(app, "C7002"));
		// "no" and 0 are what a removed customer reads back, the same as one never set.
		assertEquals(0, SharedPreferencesManager.getShouShiNumberSharedPreferences(app, "C7002"));
		// The screens that pass no customer act on the logged-in one.
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, "C7002", "k", "n", "13800000000");
		SharedPreferencesManager.setShouShiSharedPreferences(app, "9632");
		assertEquals("9632", SharedPreferencesManager.getShouShiPassWordSharedPreferences(app, "C7002"));
		// C7002's count read 0 after removal and reads 4 here, so setShouShiSharedPreferences also
		// sets the count.
		assertEquals(4, SharedPreferencesManager.getShouShiNumberSharedPreferences(app));
		SharedPreferencesManager.removeShouShiSharedPreferences(app);
		assertEquals("no", SharedPreferencesManager.getShouShiOffOnSharedPreferences(app));
		// Removing the logged-in customer's lock leaves C7001 still "off".
		assertEquals("off", SharedPreferencesManager.getOffOnSharedPreferences(app, "C7001"));
	}
}
