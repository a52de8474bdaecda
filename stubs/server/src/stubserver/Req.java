// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request: method, host (without port), path, and the query and form parameters merged. */
class Req {
	String method;
	String host;
	String path;
	/** The Cookie header, or null. */
	String cookie;
	final Map<String, String> params = new LinkedHashMap<String, String>();

	static Req read(HttpExchange ex) throws Exception {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		String h = ex.getRequestHeaders().getFirst("Host");
		if (h == null) {
			h = "";
		}
		int colon = h.indexOf(':');
		r.host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
		r.path = ex.getRequestURI().getRawPath();
		r.cookie = ex.getRequestHeaders().getFirst("Cookie");
		r.addForm(ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			bos.write(buf, 0, n);
		}
		if (bos.size() > 0) {
			r.addForm(new String(bos.toByteArray(), "UTF-8"));
		}
		return r;
	}

	/** Adds the pairs of an url-encoded string; a value that does not decode is kept as sent. */
	void addForm(String s) {
		if (s == null || s.length() == 0) {
			return;
		}
		for (String pair : s.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq >= 0 ? pair.substring(0, eq) : pair;
			String v = eq >= 0 ? pair.substring(eq + 1) : "";
			params.put(decode(k), decode(v));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	String get(String key) {
		String v = params.get(key);
		return v == null ? "" : v.trim();
	}

	int getInt(String key, int def) {
		try {
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
