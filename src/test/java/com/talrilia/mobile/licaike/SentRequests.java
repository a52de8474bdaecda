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
		return matching(part).size();
	}

	/** Waits for a request whose URL contains part; returns that URL. */
	public String await(String part) throws Exception {
		try {
			AppHost.until(() -> !matching(part).isEmpty());
		} catch (AssertionError e) {
			throw new AssertionError("no request to " + part + " among " + urls);
		}
		return matching(part).get(0);
	}

	private List<String> matching(String part) {
		List<String> hits = new ArrayList<String>();
		synchronized (urls) {
			for (String u : urls) {
				if (u.contains(part)) {
					hits.add(u);
				}
			}
		}
		return hits;
	}
}
