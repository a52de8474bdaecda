package com.talrilia.mobile.licaike;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Records the URLs that the app's HTTP connections open (every HttpURLConnection asks the default
 * proxy selector), so a test can see which requests went to the server replacement.
 */
public class SentRequests extends ProxySelector {

	private final List<String> urls = Collections.synchronizedList(new ArrayList<String>());

	public static SentRequests install() {
		SentRequests r = new SentRequests();
		ProxySelector.setDefault(r);
		return r;
	}

	@Override
	public List<Proxy> select(URI uri) {
		urls.add(uri.toString());
		return Collections.singletonList(Proxy.NO_PROXY);
	}

	@Override
	public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
	}

	/** How many requests so far have part in their URL. */
	public int count(String part) {
		int n = 0;
		synchronized (urls) {
			for (String u : urls) {
				if (u.contains(part)) {
					n++;
				}
			}
		}
		return n;
	}

	/** Waits up to 10 s for a request whose URL contains part; returns that URL. */
	public String await(String part) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			synchronized (urls) {
				for (String u : urls) {
					if (u.contains(part)) {
						return u;
					}
				}
			}
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		throw new AssertionError("no request to " + part + " among " + urls);
	}
}
