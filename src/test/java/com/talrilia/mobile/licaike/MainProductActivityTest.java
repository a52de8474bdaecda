package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J04: the fund market list by category on the products tab, sorted by the server. */
@RunWith(RobolectricTestRunner.class)
public class MainProductActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
	}

	/** The open funds come by day rate, highest first, three rows or more in sight; a header tap sorts by unit value; a finger on a row opens its fund. */
	@Test
	public void openFundsListedAndSortedByHeader() throws Exception {
		Utility.screenWidth = 320;
		Utility.screenHeight = 445;
		final Activity a = Robolectric.buildActivity(MainProductActivity.class).setup().get();
		final View list = a.findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 14);
		List<String> codes = Rows.column(list, R.id.fundcodeTV);
		assertEquals(Arrays.asList("000041", "000111", "000091"), codes.subList(0, 3));
		assertEquals("000081", codes.get(13));
		ViewGroup tabs = (ViewGroup) a.findViewById(R.id.scrollLinearLayout);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			assertEquals(1, ((Button) tabs.getChildAt(i)).getLineCount());
		}
		assertEquals("+1.31%", Rows.column(list, R.id.dayGrowthRateTV).get(0));
		a.findViewById(R.id.unitValueBtn).performClick();
		AppHost.until(() -> Rows.count(list) == 14 && Rows.column(list, R.id.fundcodeTV).get(1).equals("000011"));
		assertEquals(Arrays.asList("000041", "000011", "000121"), Rows.column(list, R.id.fundcodeTV).subList(0, 3));
		ListView rows = Rows.list(list);
		assertTrue(Rows.fullyShown(rows) >= 3);
		AppHost.touch(rows.getChildAt(1));
		assertEquals(LiCaiKeSingleActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
	}

	/** Turned to landscape and back, the products tab keeps its fund list. */
	@Test
	public void turnedToLandscapeKeepsTheList() throws Exception {
		ActivityController<MainProductActivity> product = Robolectric.buildActivity(MainProductActivity.class).setup();
		final View list = product.get().findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 14);
		RuntimeEnvironment.setQualifiers("+land");
		product.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		RuntimeEnvironment.setQualifiers("+port");
		product.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		assertEquals("000041", Rows.column(list, R.id.fundcodeTV).get(0));
	}

	/** A finger on the category already shown keeps its list: a row still opens its fund. */
	@Test
	public void tapOnShownCategoryKeepsRowsOpening() throws Exception {
		final Activity a = Robolectric.buildActivity(MainProductActivity.class).setup().get();
		final View list = a.findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 14);
		AppHost.touch(find(a.getWindow().getDecorView(), "开放式"));
		String code = Rows.column(list, R.id.fundcodeTV).get(0);
		AppHost.touch(Rows.list(list).getChildAt(0));
		assertEquals(LiCaiKeSingleActivity.class.getName(), AppHost.awaitNextStarted().getComponent().getClassName());
		assertEquals(code, Utility.selectFund.getFundcode());
	}

	/** The money category lists money funds only, by 7-day yield; its 10k income header sorts by that column. */
	@Test
	public void moneyCategoryListsMoneyFundsAndSortsByIncome() throws Exception {
		final Activity a = Robolectric.buildActivity(MainProductActivity.class).setup().get();
		final View list = a.findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 14);
		find(a.getWindow().getDecorView(), "货币型").performClick();
		AppHost.until(() -> Rows.count(list) == 3);
		assertEquals(Arrays.asList("000141", "000171", "000131"), Rows.column(list, R.id.fundcodeTV));
		assertEquals(Arrays.asList("+4.81%", "+4.78%", "+4.75%"), Rows.column(list, R.id.sevenProfitRateTV));
		a.findViewById(R.id.myriaProfitBtn).performClick();
		AppHost.until(() -> Rows.count(list) == 3 && Rows.column(list, R.id.fundcodeTV).get(0).equals("000171"));
		assertEquals(Arrays.asList("000171", "000141", "000131"), Rows.column(list, R.id.fundcodeTV));
		assertEquals(Arrays.asList("1.3312", "1.3185", "1.3019"), Rows.column(list, R.id.myriaProfitTV));
	}

	/** The products tab's categories, reordered in 更多's category order: 债券型 dragged by its handle to the top shows and saves (prefs latestNavg) that order. */
	@Test
	public void categoryDragSavesOrderShown() throws Exception {
		Activity product = Robolectric.buildActivity(MainProductActivity.class).setup().get();
		AppHost.afterSplash();
		XMoreActivity more = Robolectric.buildActivity(XMoreActivity.class).setup().get();
		more.findViewById(R.id.custom_layout).performClick();
		Activity custom = Robolectric.buildActivity(XCustomValueActivity.class, shadowOf(more).getNextStartedActivity()).setup().get();
		ListView list = (ListView) custom.findViewById(R.id.listcustomvalue);
		AppHost.until(() -> list.getChildCount() > 3);
		List<String> order = Rows.column(list, R.id.customName);
		assertEquals(Arrays.asList("开放式", "股票型", "配置型", "债券型"), order.subList(0, 4));
		order.add(0, order.remove(3));
		View icon = list.getChildAt(3).findViewById(R.id.icon);
		int x = icon.getLeft() + 1;
		touch(list, MotionEvent.ACTION_DOWN, x, list.getChildAt(3).getTop() + icon.getTop() + 1);
		touch(list, MotionEvent.ACTION_MOVE, x, list.getChildAt(0).getTop() + 1);
		touch(list, MotionEvent.ACTION_UP, x, list.getChildAt(0).getTop() + 1);
		assertEquals(order, Rows.column(list, R.id.customName));
		custom.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		List<String> saved = new ArrayList<String>();
		for (String c : product.getSharedPreferences("latestNavg", 0).getString("latestNavg_str", "").split(";")) {
			saved.add(c.split(",")[1]);
		}
		assertEquals(order, saved);
	}

	/** The older toolbox's 净值 screen lists the open funds, its more menu closed, its tab words readable; a finger on each of the first rows of 开放式 and 股票型 opens that row's fund; turned to landscape it shows the list alone. */
	@Test
	public void latestNetListsOpenFundsAndLandscapeShowsListAlone() throws Exception {
		ActivityController<XLatestNetActivity> net = latestNet();
		final View list = net.get().findViewById(R.id.myfundlist);
		ViewGroup tabs = (ViewGroup) net.get().findViewById(R.id.scrollLinearLayout);
		for (int i = 0; i < tabs.getChildCount(); i++) assertEquals(1, ((Button) tabs.getChildAt(i)).getLineCount());
		Button stock = find(tabs, "股票型");
		assertTrue(AppHost.contrast(stock.getCurrentTextColor(), ((ColorDrawable) stock.getBackground().getCurrent()).getColor()) >= 3);
		opensRowFunds(list);
		AppHost.touch(stock);
		AppHost.until(() -> Rows.count(list) > 0 && Rows.column(list, R.id.fundcodeTV).get(0).equals("000071"));
		opensRowFunds(list);
		View screen = net.get().findViewById(R.id.viewmode);
		assertFalse(AppHost.texts(screen).contains("设置"));
		RuntimeEnvironment.setQualifiers("+land");
		net.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
		assertEquals("基金名称", AppHost.texts(screen).get(0));
	}

	/** A finger on the 净值 tab already shown keeps its list: its rows still open their funds. */
	@Test
	public void latestNetShownTabKeepsItsRows() throws Exception {
		ActivityController<XLatestNetActivity> net = latestNet();
		final View list = net.get().findViewById(R.id.myfundlist);
		AppHost.touch(find(net.get().findViewById(R.id.scrollLinearLayout), "开放式"));
		opensRowFunds(list);
	}

	/** The older toolbox's 净值 screen at 320 px, once its 14 open funds are listed. */
	private static ActivityController<XLatestNetActivity> latestNet() throws Exception {
		AppHost.afterSplash();
		Utility.screenWidth = 320;
		Utility.screenHeight = 445;
		Utility.getInstance().initLatestNetNavg(Robolectric.buildActivity(Activity.class).get());
		ActivityController<XLatestNetActivity> net = Robolectric.buildActivity(XLatestNetActivity.class).setup();
		AppHost.until(() -> Rows.count(net.get().findViewById(R.id.myfundlist)) == 14);
		return net;
	}

	private static void opensRowFunds(View list) throws Exception {
		List<String> codes = Rows.column(list, R.id.fundcodeTV);
		for (int i = 0; i < 3; i++) {
			AppHost.touch(Rows.list(list).getChildAt(i));
			AppHost.awaitNextStarted();
			assertEquals(codes.get(i), Utility.selectFund.getFundcode());
		}
	}

	private static void touch(View v, int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static Button find(View v, String text) {
		if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
			return (Button) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Button b = find(((ViewGroup) v).getChildAt(i), text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
