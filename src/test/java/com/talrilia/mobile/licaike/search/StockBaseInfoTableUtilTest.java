/*
 * Seeds the FundBaseInfo_STR preferences with a list and its two stamps. init and
 * updateStockBaseInfoFromService then merge in what StubServer returns, and the test reads the
 * static stockList and stamp fields. The second test runs LocalSearchFilter.filter on a fixed list
 * with no storage. Entries are comma-separated strings that begin with a six-digit code.
 */
package com.talrilia.mobile.licaike.search;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.text.SpannableStringBuilder;

import com.talrilia.mobile.licaike.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local fund dictionary: merging a server update into the stored list, and matching a query. */
@RunWith(RobolectricTestRunner.class)
public class StockBaseInfoTableUtilTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
	}

	@Test
	public void updateReplacesKnownCodesAppendsNewOnesAndMovesTheStamps() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The stored list holds 000011 and 000121, plus the time and code stamps the update starts
		// from.
		app.getSharedPreferences("FundBaseInfo_STR", Context.MODE_PRIVATE).edit()
				.putString("FundBaseInfo_STR", "000011,价值精选股票,JZJXGP,1,1;000121,旧名债券,JMZQ,1,0")
				.putString("FundBaseInfo_TIMESTAMP", "2014-06-20 09:05:33")
				.putString("FundBaseInfo_CODESTAMP", "000111").commit();
		StockBaseInfoTableUtil util = new StockBaseInfoTableUtil(app);
		// init loads the stored list into the static fields, and the update must follow it to have
		// a list to merge into.
		util.init();
		util.updateStockBaseInfoFromService();

		// 000121 takes the server's record under the same code and keeps its place; the three new
		// codes follow in server order.
		List<String> expected = Arrays.asList("000011,价值精选股票,JZJXGP,1,1", "000121,华岳增利债券,HYZLZQ,1,1",
				"000161,华岳医疗健康股票,HYYLJKGP,1,1", "000171,泰瑞天天利货币,TRTTLHB,2,1", "000181,嘉融纯债债券C,JRCZZQC,1,1");
		assertEquals(expected, new ArrayList<Object>(StockBaseInfoTableUtil.stockList));
		// Stored with the last entry's stamps: the next start reads the same list and asks for less
		util.init();
		// A second init rebuilds the same list from storage, proving the merge was written back.
		assertEquals(expected, new ArrayList<Object>(StockBaseInfoTableUtil.stockList));
		assertEquals("2014-08-04 09:45:12", StockBaseInfoTableUtil.stockTimeStamp);
		assertEquals("000181", StockBaseInfoTableUtil.stockCodeStamp);
	}

	@Test
	public void digitsMatchCodePrefixOtherInputMatchesNameOrInitials() {
		List<String> dict = Arrays.asList("000031,沪深300指数,HS300ZS,1,1", "000101,现金宝货币A,XJBHBA,2,1",
				"000102,现金宝货币B,XJBHBB,3,1", "150011,稳盈封闭,WYFB,0,0");
		// Digit queries match from the code's start only, so 0001 finds 000101 and 000102 but not
		// 000031.
		assertEquals(Arrays.asList("000101", "000102"), codes(dict, "0001"));
		// Digits never match inside a name
		assertEquals(Arrays.asList(), codes(dict, "300"));
		assertEquals(Arrays.asList("000101", "000102"), codes(dict, "现金宝"));
		// Lower-case hs3 matches the initials HS300ZS.
		assertEquals(Arrays.asList("000031"), codes(dict, "hs3"));
		// Surrounding spaces are ignored.
		assertEquals(Arrays.asList("150011"), codes(dict, " wyfb "));
	}

	private static List<String> codes(List<String> dict, String query) {
		List<String> hits = new ArrayList<String>();
		LocalSearchFilter.filter(dict, hits, new SpannableStringBuilder(query));
		List<String> out = new ArrayList<String>();
		for (String h : hits) {
			// The first six characters of an entry are its code.
			out.add(h.substring(0, 6));
		}
		return out;
	}
}
