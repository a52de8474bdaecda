/*
 * Feeds reply bytes straight into DataResolveInterfaceImpl.getData through each package's temp
 * data, with no network involved. The package built for each case decides which parser runs: XML
 * news, a JSON balance reply, or comma-and-semicolon quote rows. Each test then checks the
 * entities that parser produced.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeAccountBalancePackge;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.com.data.request.SingleInforPackage;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** getData: the parser each request id is handed to, and what it makes of broken or missing replies. */
@RunWith(RobolectricTestRunner.class)
public class DataResolveInterfaceImplTest {

	/**
	 * JUnit creates a new test instance per method, so each test gets its own resolver.
	 */
	private final DataResolveInterfaceImpl resolver = new DataResolveInterfaceImpl();

	@Test
	public void xmlReplyKeepsEntriesBeforeABreakWhateverTheTagCase() throws Exception {
		SingleInforPackage news = new SingleInforPackage(R.string.COMMAND_SINGLEINFOR, "000011", 1, 10);
		// Three entries go in; the third is cut off inside its title.
		ArrayList<?> list = parse(news, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><doc>"
				+ "<news><id>1</id><title>基金分红公告</title><time>2014-08-15</time></news>"
				+ "<NEWS><Id>2</Id><TITLE>季报</TITLE></NEWS>"
				+ "<news><id>3</id><title>断");
		// A count of 2 shows the cut-off entry is dropped while the complete ones before it are
		// kept.
		assertEquals(2, list.size());
		EntityData first = (EntityData) list.get(0);
		assertEquals("1", first.getInforNewsId());
		assertEquals("基金分红公告", first.getInforTitle());
		assertEquals("2014-08-15", first.getInfoTime());
		// The upper-case NEWS and TITLE tags still fill the title field.
		assertEquals("季报", ((EntityData) list.get(1)).getInforTitle());
		// No payload reaches the parser as the text "null": no entries, no error.
		assertEquals(0, parse(news, null).size());
	}

	@Test
	public void jsonReplyResultAndTheNullText() throws Exception {
		LiCaiKeAccountBalancePackge balance = new LiCaiKeAccountBalancePackge(R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE,
				"P2P_009_ACCOUNTBALANCE", "C1", "k", "m", "r", "kc", "mi");
		// No payload: null, not a list with an empty context.
		assertNull(parse(balance, null));
		// A failed call hands on result and message, without the amount.
		ArrayList<?> failed = parse(balance, "{\"result\":\"F\",\"msg\":\"会话超时\",\"code\":\"E01\"}");
		// Even a failed call yields one context at index 0.
		LiCaiKeAccountBalanceContext c = (LiCaiKeAccountBalanceContext) failed.get(0);
		assertEquals("F", c.getResult());
		// The failure reply has no depositAmount key, so the field stays null.
		assertNull(c.getDepositAmount());
		ArrayList<?> ok = parse(balance, "{\"result\":\"S\",\"msg\":\"\",\"code\":\"0\",\"depositAmount\":\"1200.50\"}");
		// The amount comes back as the exact string sent, trailing zero included.
		assertEquals("1200.50", ((LiCaiKeAccountBalanceContext) ok.get(0)).getDepositAmount());
	}

	@Test
	public void quoteRowsSkipShortAndEmptyOnes() throws Exception {
		MultiSnapShotPackage quotes = new MultiSnapShotPackage(R.string.COMMAND_PMD_MARK, "2318,2185,2131", 0, 1);
		// Rows split on ';' and fields on ','. The second row ends at its code and the third is
		// empty, so 2 of 4 rows remain.
		ArrayList<?> list = parse(quotes, "1,2,3,2318,上证指数,2217.20,-5.10,-0.23;1,2,3,2185;;"
				+ "1,2,3,2131,深证成指,7950.62,12.40,0.16");
		assertEquals(2, list.size());
		// Index 4 is the name: three leading fields, then the code at index 3.
		assertEquals("上证指数", ((StockDataContext) list.get(0)).getAttributeByID(4));
		assertEquals("深证成指", ((StockDataContext) list.get(1)).getAttributeByID(4));
	}

	private ArrayList<?> parse(DataPackage p, String payload) throws Exception {
		// UTF-8 encoding keeps the CJK names intact for the parser's decoding.
		p.setTempData(payload == null ? null : payload.getBytes("UTF-8"));
		return resolver.getData(p);
	}
}
