/*
 * Sends requests by two routes. Building NewsPushDetailActivtiy sends its request through the
 * bound service back to the screen's handler. NetWorkTaskManager.addRequestToRequestCache hands
 * the answered package to a listener, which DataResolveInterfaceImpl then parses. Each test waits
 * for StubServer through AppHost.until. networkDown stops StubServer and restarts it in finally,
 * because the other tests need it running.
 */
package com.talrilia.mobile.licaike.service.basic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.AppHost;
import com.talrilia.mobile.licaike.NewsPushDetailActivtiy;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.network.manager.NetWorkTaskManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/**
 * J29: a screen's request through the bound service (svc-path) and through the request queue
 * (volley-path) to the server replacement, and what the app does when the network is down.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDispatchTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		Utility.screenHeight = 800;
	}

	@Test
	public void svcPathReachesTheScreensHandler() throws Exception {
		// The static pushNewsID picks the article; it must be set before the activity is built.
		NewsPushDetailActivtiy.pushNewsID = "171002";
		Activity news = Robolectric.buildActivity(NewsPushDetailActivtiy.class).setup().get();
		// The handler puts the article into the page.
		WebView page = (WebView) news.findViewById(R.id.newsDetail);
		// The last loaded data stays null until the handler runs, so this wait marks the reply's
		// arrival.
		AppHost.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("货币基金七日年化收益回落至4.5%附近"));
	}

	@Test
	public void volleyPathReadsHeaderAndPlainReplies() throws Exception {
		// A bare Activity is enough as the host the queue call takes.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// Header of length, total and state, asked with a POST body.
		MultiSnapShotPackage indices = new MultiSnapShotPackage(R.string.COMMAND_PMD_MARK, "2318,2185,2131", 0, 1);
		ArrayList<?> ticker = await(indices, host);
		assertEquals(3, ticker.size());
		// The header's total, 3, is read into the package as well as three rows being parsed.
		assertEquals(3, indices.getTotal());
		// No header, asked with GET.
		FundDataPackage fund = new FundDataPackage(R.string.COMMAND_MY_FUND, "000011");
		ArrayList<?> funds = await(fund, host);
		// A plain reply with no header still parses into one fund.
		assertEquals(1, funds.size());
	}

	@Test
	public void networkDown() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// From here every request fails to connect, until finally restarts the server.
		StubServer.stop();
		try {
			// Volley: the error listener is told.
			final AtomicReference<VolleyError> error = new AtomicReference<VolleyError>();
			// The success listener is empty; only the error path can fire with the server down.
			NetWorkTaskManager.addRequestToRequestCache(new FundDataPackage(R.string.COMMAND_MY_FUND, "000011"),
					new Response.Listener<DataPackage>() {
						public void onResponse(DataPackage p) {
						}
					}, new Response.ErrorListener() {
						public void onErrorResponse(VolleyError e) {
							error.set(e);
						}
					}, host);
			AppHost.until(() -> error.get() != null);
			assertNotNull(error.get());

			// Service: the screen gets the network notice.
			Utility.ISCONNECTED = true;
			// The connected flag is forced true before the screen starts, so the screen's request
			// goes out to the stopped server.
			NewsPushDetailActivtiy.pushNewsID = "171001";
			Robolectric.buildActivity(NewsPushDetailActivtiy.class).setup();
			String notice = org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.networkInfo);
			// The notice arrives as the latest toast, in the string the app uses for network
			// failures.
			AppHost.until(() -> notice.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(notice, ShadowToast.getTextOfLatestToast());
		} finally {
			// In finally, so a failed assertion does not leave the server down for later tests.
			StubServer.start();
		}
	}

	private static ArrayList<?> await(final DataPackage p, Activity host) throws Exception {
		final AtomicReference<ArrayList<?>> got = new AtomicReference<ArrayList<?>>();
		NetWorkTaskManager.addRequestToRequestCache(p, new Response.Listener<DataPackage>() {
			public void onResponse(DataPackage r) {
				// The listener parses the package itself, so the list matches what a screen would
				// get.
				got.set(new DataResolveInterfaceImpl().getData(r));
			}
		}, null, host);
		AppHost.until(() -> got.get() != null);
		// With no error listener, a failure leaves got null, which this check reports as "no
		// answer".
		assertTrue("no answer", got.get() != null);
		return got.get();
	}
}
