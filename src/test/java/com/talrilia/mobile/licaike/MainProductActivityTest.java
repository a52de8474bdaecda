package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** J04: the fund market list by category on the products tab, sorted by the server. */
@RunWith(RobolectricTestRunner.class)
public class MainProductActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
	}

	/** The open funds come by day rate, highest first; a header tap sorts by unit value. */
	@Test
	public void openFundsListedAndSortedByHeader() throws Exception {
		final Activity a = Robolectric.buildActivity(MainProductActivity.class).setup().get();
		final View list = a.findViewById(R.id.myfundlist);
		AppHost.until(() -> Rows.count(list) == 14);
		List<String> codes = Rows.column(list, R.id.fundcodeTV);
		assertEquals(Arrays.asList("000041", "000111", "000091"), codes.subList(0, 3));
		assertEquals("000081", codes.get(13));
		assertEquals("+1.31%", Rows.column(list, R.id.dayGrowthRateTV).get(0));
		a.findViewById(R.id.unitValueBtn).performClick();
		AppHost.until(() -> Rows.count(list) == 14 && Rows.column(list, R.id.fundcodeTV).get(1).equals("000011"));
		assertEquals(Arrays.asList("000041", "000011", "000121"), Rows.column(list, R.id.fundcodeTV).subList(0, 3));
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
