// Server replacement: a stand-in for the app's own servers (which can't be had), for the start and the tests.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the app's placeholder hosts on 127.0.0.1: http on port 80 and https on port 443, one
 * server per port, routing by Host header and path (see {@link Routes}). The directory holding
 * data/ and server.p12 is the system property stubserver.home, else stubs/server under the
 * working directory.
 */
public class StubServer {

	/** Password of server.p12 and trust.p12. */
	public static final String STORE_PASSWORD = "stubserver";

	/** Each request served, as host, path and parameters, oldest first: what the app sent, for the tests. */
	private static final List<String> served = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer http;
	private static HttpsServer https;

	/** Starts both servers; a second call while they run reuses them. */
	public static synchronized void start() throws Exception {
		if (http != null) {
			return;
		}
		File home = home();
		Routes routes = new Routes(new Data(new File(home, "data")));
		HttpServer h;
		HttpsServer s;
		try {
			h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		} catch (BindException e) {
			// Already served in this JVM by another Robolectric sandbox's copy of this class.
			return;
		}
		s.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(home, "server.p12"))));
		Handler handler = new Handler(routes);
		h.createContext("/", handler);
		s.createContext("/", handler);
		h.setExecutor(Executors.newCachedThreadPool());
		s.setExecutor(Executors.newCachedThreadPool());
		h.start();
		s.start();
		http = h;
		https = s;
	}

	/** The requests served so far (see {@link #served}). */
	public static List<String> served() {
		synchronized (served) {
			return new ArrayList<String>(served);
		}
	}

	/** Stops both servers. */
	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			https.stop(0);
			http = null;
			https = null;
		}
	}

	/** Runs until killed. */
	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stub server up: http 127.0.0.1:80, https 127.0.0.1:443, data " + new File(home(), "data"));
		Thread.currentThread().join();
	}

	private static File home() {
		String p = System.getProperty("stubserver.home");
		if (p != null) {
			return new File(p);
		}
		File f = new File("stubs/server");
		return f.isDirectory() ? f : new File(".");
	}

	private static SSLContext sslContext(File p12) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(p12);
		try {
			ks.load(in, STORE_PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, STORE_PASSWORD.toCharArray());
		// The JDK's own provider, so a provider put first by a test host does not take over.
		SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	/** Reads the request, asks the routes for the answer and writes it. */
	private static class Handler implements HttpHandler {
		private final Routes routes;

		Handler(Routes routes) {
			this.routes = routes;
		}

		@Override
		public void handle(HttpExchange ex) {
			try {
				Req req = Req.read(ex);
				served.add(req.host + req.path + " " + req.params);
				byte[] body;
				int status = 200;
				String type = "text/plain; charset=utf-8";
				try {
					Reply r = routes.answer(req);
					if (r == null) {
						status = 404;
						body = ("no such endpoint: " + req.host + req.path).getBytes("UTF-8");
					} else {
						body = r.body;
						type = r.contentType;
					}
				} catch (Exception e) {
					e.printStackTrace();
					status = 500;
					body = String.valueOf(e).getBytes("UTF-8");
				}
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				ex.close();
			}
		}
	}
}
