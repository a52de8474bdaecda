/*
 * Robolectric tests for the watchlist screen, its edit screen and the index ticker, run against
 * funds seeded into the Utility singleton's recent list. Each test clears the three fund vectors,
 * adds its own funds, builds the activity, and then polls with AppHost.until until rows and values
 * have loaded before it checks the columns it reads through Rows. The edit test signs in at the
 * shop and reads the attention list over HTTP. It re-adds the deleted fund in finally, so the
 * server-side list is back to its starting state for the next run. The portal test also sets
 * static Utility fields, and resets the user and the goods flag in finally.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/** J03: the watchlist (自选) with its two tabs, the index ticker, sorting and the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class MainOptionalActivityTest {

	@Before
	public void prepare() throws Exception {
		// AppHost.prepare runs before the clearing, so anything it leaves in the singleton's
		// vectors is still removed.
		AppHost.prepare();
		// Utility is a singleton, so without these clears, funds held from earlier use would show
		// up as extra rows and break the exact row lists asserted below.
		Utility u = Utility.getInstance();
		u.openFundVector.clear();
		u.closeFundVector.clear();
		u.moneyFundVector.clear();
	}

	/**
	 * In these tests, type 1 funds appear on the open tab and types 2 and 3 on the money tab.
	 */
	private static void add(String code, int type, String name) {
		Utility.getInstance().addStockRecent(code, type, name, false);
	}

	/** The open tab lists the latest values of the watched funds, the money tab 10k income and 7-day yield, the ticker the three indices. */
	@Test
	public void watchlistShowsValuesMoneyTabAndTicker() throws Exception {
		// Two open and two money funds are added, so the open tab is expected to hold exactly two
		// rows.
		add("000011", 1, "泰瑞成长混合");
		add("000041", 1, "嘉融沪深300指数");
		add("000131", 2, "泰瑞现金宝货币A");
		add("000151", 3, "安信达理财宝7天");
		final Activity a = Robolectric.buildActivity(MainOptionalActivity.class).setup().get();
		final View list = a.findViewById(R.id.zixuanListFra);
		// Counting rows alone could pass before the values arrive; requiring more than two
		// characters in the first unit value waits for a real figure such as 1.8034.
		AppHost.until(() -> Rows.count(list) == 2 && Rows.column(list, R.id.unitValueTV).get(0).length() > 2);
		// Rows come newest-added first: 000041 was added after 000011, so it leads.
		assertEquals(Arrays.asList("000041", "000011"), Rows.column(list, R.id.fundcodeTV));
		assertEquals(Arrays.asList("1.8034", "1.6013"), Rows.column(list, R.id.unitValueTV));
		assertEquals(Arrays.asList("+1.31%", "-0.75%"), Rows.column(list, R.id.dayGrowthRateTV));
		// The latest toast must be the open-fund update message, which confirms that the values
		// came from a completed update.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开放式基金更新成功"));

		final TextView sh = (TextView) a.findViewById(R.id.huzhi);
		// The ticker fills in asynchronously, so the test waits until the index value has two
		// decimals before it checks the change percent and the second index.
		AppHost.until(() -> sh.getText().toString().matches("\\d+\\.\\d\\d"));
		assertTrue(((TextView) a.findViewById(R.id.huzdb)).getText().toString().matches("[+-]\\d+\\.\\d\\d%"));
		assertTrue(((TextView) a.findViewById(R.id.hushenzhi)).getText().toString().matches("\\d+\\.\\d\\d"));

		// moreFunc switches to the money tab, and visibleListCount reads rows from whichever
		// fragment is now visible.
		a.findViewById(R.id.moreFunc).performClick();
		AppHost.until(() -> visibleListCount(a) == 2);
		View money = visibleList(a);
		// Newest first again: 000151 was added after 000131.
		assertEquals(Arrays.asList("000151", "000131"), Rows.column(money, R.id.fundcodeTV));
		assertEquals(Arrays.asList("1.4466", "1.3019"), Rows.column(money, R.id.myriaProfitTV));
		assertEquals(Arrays.asList("+5.28%", "+4.75%"), Rows.column(money, R.id.sevenProfitRateTV));
	}

	/** Header taps sort the watched funds by the column, descending first, then ascending; the three are in sight, and a finger on a row opens its fund. */
	@Test
	public void headerSortsByColumnBothWays() throws Exception {
		// A small 320x445 screen makes the later fullyShown check meaningful, since all three rows
		// must still fit.
		Utility.screenWidth = 320;
		Utility.screenHeight = 445;
		add("000021", 1, "泰瑞优选股票");
		add("000041", 1, "嘉融沪深300指数");
		add("000011", 1, "泰瑞成长混合");
		final Activity a = Robolectric.buildActivity(MainOptionalActivity.class).setup().get();
		final View list = a.findViewById(R.id.zixuanListFra);
		AppHost.until(() -> Rows.count(list) == 3 && Rows.column(list, R.id.unitValueTV).get(0).length() > 2);
		// The default order is the reverse of the adding order (021, 041, 011).
		assertEquals(Arrays.asList("000011", "000041", "000021"), Rows.column(list, R.id.fundcodeTV));
		// First tap sorts day rate descending: 000041 (+1.31%) leads, then 000011 (-0.75%), then
		// 000021. The second tap reverses this to 000021, 000011, 000041.
		a.findViewById(R.id.dayGrowthRateBtn).performClick();
		// The re-sort may land asynchronously, so the test polls on the first code before
		// asserting the whole order.
		AppHost.until(() -> Rows.column(list, R.id.fundcodeTV).get(0).equals("000041"));
		assertEquals(Arrays.asList("000041", "000011", "000021"), Rows.column(list, R.id.fundcodeTV));
		a.findViewById(R.id.dayGrowthRateBtn).performClick();
		AppHost.until(() -> Rows.column(list, R.id.fundcodeTV).get(0).equals("000021"));
		assertEquals(Arrays.asList("000021", "000011", "000041"), Rows.column(list, R.id.fundcodeTV));
		ListView rows = Rows.list(list);
		assertEquals(3, Rows.fullyShown(rows));
		// Touching the middle row must start the single-fund screen; awaitNextStarted returns the
		// intent it started.
		AppHost.touch(rows.getChildAt(1));
		assertEquals(LiCaiKeSingleActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
	}

	/**
	 * Deleting in the edit screen removes just that fund from the list, the stored watchlist and
	 * the shop's attention list of the signed-in user.
	 */
	@Test
	public void editDeleteIsStoredLocallyAndAtTheShop() throws Exception {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// Element 1 of the login result is used as the session key, both for the local login and
		// for restoring the attention list in finally.
		String key = Screens.shopLogin("13900139000", "pass6789")[1];
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, "1000000456", key);
		// Everything after the shop login runs inside try, so the finally block restores the
		// server state and logs out even when an assertion fails.
		try {
			add("000011", 1, "泰瑞成长混合");
			add("000041", 1, "嘉融沪深300指数");
			add("000021", 1, "泰瑞优选股票");
			ActivityController<MainOptionalActivity> main = Robolectric.buildActivity(MainOptionalActivity.class).setup();
			main.get().findViewById(R.id.tv_licaike_edit).performClick();
			Intent edit = AppHost.awaitNextStarted();
			assertEquals(MyFundEditActivity.class.getName(), edit.getComponent().getClassName());
			MyFundEditActivity ed = Robolectric.buildActivity(MyFundEditActivity.class, edit).setup().get();
			ListView l = Rows.list(ed.findViewById(R.id.mystocklist));
			assertEquals(3, l.getAdapter().getCount());
			// rows newest first: 000021, 000041, 000011; delete 000041
			l.getAdapter().getView(1, null, l).findViewById(R.id.btnmyfundedit).performClick();
			AlertDialog dlg = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// Idling the main looper runs the work posted by the dialog's positive button before
			// the list is read again.
			shadowOf(Looper.getMainLooper()).idle();
			// The edit list shows each code wrapped in parentheses.
			assertEquals(Arrays.asList("(000021)", "(000011)"), Rows.column(ed.findViewById(R.id.mystocklist), R.id.myfundcode));
			ed.findViewById(R.id.tv_licaike_finish).performClick();
			// Finishing the edit screen sets result code 1001, which is then fed to the main
			// activity with receiveResult, as if it had returned from the edit screen.
			assertEquals(1001, shadowOf(ed).getResultCode());
			shadowOf(main.get()).receiveResult(edit, 1001, null);
			// The stored open-fund string holds code=name pairs joined by commas, newest first,
			// without the deleted fund.
			String stored = app.getSharedPreferences("myfundlist", Context.MODE_PRIVATE).getString("openFundStr_STR", "");
			assertEquals("000021=泰瑞优选股票,000011=泰瑞成长混合", stored);
			// The shop update may land later, so the test polls the attention list until 000041 is
			// gone.
			AppHost.until(() -> !attention("1000000456").contains("000041"));
		} finally {
			// Re-adding 000041 to the server-side attention list under the same key lets the next
			// run start from the same state.
			open("http://emall.fundapp.example/weixin/publicweb/addAttentionFunds?custId=1000000456&sessionKey=" + key + "&fundCodes=000041");
			SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(app);
		}
	}

	/**
	 * The \A delimiter makes Scanner return the whole response body as one token; an empty body
	 * makes next() throw.
	 */
	private static String attention(String custId) throws Exception {
		return new Scanner(open("http://shop.wealth.example/weixin/publicweb/getAttentionFunds?custId=" + custId), "UTF-8")
				.useDelimiter("\\A").next();
	}

	/**
	 * The request is sent as a POST with no body; getInputStream throws an IOException when the
	 * server answers with an error status.
	 */
	private static InputStream open(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		return c.getInputStream();
	}

	/** A row's drag handle held, then the touch cancelled by the system: the row shows again. */
	@Test
	public void cancelledDragShowsTheRowAgain() throws Exception {
		add("000011", 1, "泰瑞成长混合");
		add("000041", 1, "嘉融沪深300指数");
		// The edit entry is opened by a touch rather than performClick, so the click comes through
		// the view's own touch handling.
		AppHost.touch(Robolectric.buildActivity(MainOptionalActivity.class).setup().get().findViewById(R.id.tv_licaike_edit));
		MyFundEditActivity ed = Robolectric.buildActivity(MyFundEditActivity.class, AppHost.awaitNextStarted()).setup().get();
		// Idling lays out the edit list, so getChildAt(0) returns a real row.
		shadowOf(Looper.getMainLooper()).idle();
		View row = Rows.list(ed.findViewById(R.id.mystocklist)).getChildAt(0);
		View handle = row.findViewById(R.id.icon);
		float[] c = AppHost.centre(handle);
		float x = c[0], y = c[1];
		long t = SystemClock.uptimeMillis();
		// The event is dispatched from the root view, so the list's own touch handling sees it. A
		// press on the handle hides the row (alpha 0) while it is being dragged.
		row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		assertEquals(0f, row.getAlpha(), 0f);
		// A system cancel 50 ms later must restore the row to full alpha.
		row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, x, y, 0));
		assertEquals(1f, row.getAlpha(), 0f);
	}

	/** After a portal login (goods flag up), the watchlist still shows the watched funds. */
	@Test
	public void portalLoginStillLoadsTheWatchlist() throws Exception {
		add("000011", 1, "泰瑞成长混合");
		// A user in state 1, together with the goods flag, stands for a portal login. Both are
		// static, so they are cleared in finally to keep them from leaking into later tests.
		User user = new User();
		user.setUserid("5001001");
		user.setState(1);
		Utility.userinfo = user;
		Utility.isGetGoodsBoo = true;
		try {
			final View list = Robolectric.buildActivity(MainOptionalActivity.class).setup().get().findViewById(R.id.zixuanListFra);
			AppHost.until(() -> Rows.count(list) == 1 && Rows.column(list, R.id.unitValueTV).get(0).length() > 2);
			// The single open fund must show the same unit value, 1.6013, that it shows when no
			// one is signed in.
			assertEquals(Arrays.asList("1.6013"), Rows.column(list, R.id.unitValueTV));
		} finally {
			Utility.userinfo = null;
			Utility.isGetGoodsBoo = false;
		}
	}

	/** Rows of the watchlist tab now shown. */
	private static int visibleListCount(Activity a) {
		// With no visible fragment this returns 0, so an until on the count keeps polling instead
		// of failing.
		View v = visibleList(a);
		return v == null ? 0 : Rows.count(v);
	}

	/**
	 * The cast requires a support FragmentActivity, and any other activity throws. The fragment
	 * list can hold null entries, which the loop skips, and the first visible fragment that has a
	 * view wins.
	 */
	private static View visibleList(Activity a) {
		android.support.v4.app.FragmentActivity fa = (android.support.v4.app.FragmentActivity) a;
		for (android.support.v4.app.Fragment f : fa.getSupportFragmentManager().getFragments()) {
			if (f != null && f.isVisible() && f.getView() != null) {
				return f.getView();
			}
		}
		return null;
	}
}
