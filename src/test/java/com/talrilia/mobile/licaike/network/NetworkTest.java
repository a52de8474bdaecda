package com.talrilia.mobile.licaike.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SentRequests;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** processPackage: the address each request id goes to, and how its method sends it. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	@Test
	public void urlPerRequestIdAndMethod() throws Exception {
		StubServer.start();
		SentRequests opened = SentRequests.install();
		DataResolveInterfaceImpl resolver = new DataResolveInterfaceImpl();
		// GET: the request data goes in the query.
		FundDataPackage fund = new FundDataPackage(R.string.COMMAND_MY_FUND, "000011");
		Network.processPackage(fund);
		assertEquals("http://wiapi.portal.example/fund/getnv.php?" + fund.getRequestData(), opened.await("getnv.php"));
		assertEquals(1, resolver.getData(fund).size());

		// POST: the address alone, the data in the body.
		MultiSnapShotPackage quotes = new MultiSnapShotPackage(R.string.COMMAND_PMD_MARK, "2318,2185", 0, 1);
		Network.processPackage(quotes);
		assertEquals("http://quote.wiapi.portal.example/v3/select", opened.await("/v3/select"));
		assertEquals(2, quotes.getTotal());

		// HTTPSPOST to the shop: https.
		LiCaiKeHQYProductPackge hqy = new LiCaiKeHQYProductPackge(R.string.COMMAND_LICAIKE_HQYPRODUCT, "FM02", "600084", "M");
		Network.processPackage(hqy);
		assertEquals("https://shop.wealth.example/trans/api/query.action", opened.await("query.action"));
		assertEquals("S", new JSONObject((String) hqy.getData()).getString("result"));

		// An id with no address is refused before anything is sent.
		int sent = opened.count("");
		try {
			Network.processPackage(new FundDataPackage(R.string.COMMAND_GETMYLIKE_FUNDLIST, "000011"));
			fail("sent without an address");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("error request 0x"));
		}
		assertEquals(sent, opened.count(""));
	}
}
