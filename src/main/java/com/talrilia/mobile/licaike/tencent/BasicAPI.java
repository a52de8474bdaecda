/*
 * Each request method builds its parameter list with withAuth, opens a new HttpURLConnection into
 * the connection field, and ends in readResponse; POST bodies go through send first. getResource
 * puts every parameter in the query string, postContent sends them form-encoded, and postFile
 * sends a multipart body with text and file parts. Because each call replaces the one shared
 * connection field, calls on one instance must not overlap, and shutdownConnection disconnects
 * only the latest connection.
 */
package com.talrilia.mobile.licaike.tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends Tencent Weibo API requests over HTTP. Every request carries the OAuth parameters and
 * oauth_version; the response text is returned, and a status other than 200 throws IOException.
 */
public abstract class BasicAPI implements RequestAPI {

	/**
	 * Package-visible so that subclasses such as TAPI can append an endpoint path, e.g. "/t/add".
	 */
	static final String API_SERVER = "https://open.t.qq.com/api";
	/**
	 * postFile writes this before each part, writes it with a trailing "--" after the last part,
	 * and names it in the Content-Type header.
	 */
	private static final String BOUNDARY = "----licaikeQWeiboBoundary";

	private final String oauthVersion;
	/**
	 * Connection of the latest request: set by each request method, read by send and readResponse,
	 * and cleared by shutdownConnection.
	 */
	private HttpURLConnection connection;

	/**
	 * @param oauthVersion "2.a" for OAuth 2
	 */
	public BasicAPI(String oauthVersion) {
		this.oauthVersion = oauthVersion;
	}

	@Override
	public String getResource(String url, List<NameValuePair> parasGot, OAuth oAuth) throws Exception {
		// All parameters, the auth ones included, are encoded into the query, e.g. format=json
		// gives "format=json&oauth_consumer_key=...&oauth_version=2.a".
		String query = URLEncodedUtils.format(withAuth(parasGot, oAuth), "UTF-8");
		connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
		connection.setRequestMethod("GET");
		return readResponse();
	}

	@Override
	public String postContent(String url, List<NameValuePair> parasPost, OAuth oAuth) throws Exception {
		// The body is encoded before the connection is opened, so an encoding failure opens no
		// connection.
		byte[] body = URLEncodedUtils.format(withAuth(parasPost, oAuth), "UTF-8").getBytes("UTF-8");
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		return send(body);
	}

	/**
	 * Multipart form: each parameter as a text part, each file (name, local path) as a file part.
	 */
	@Override
	public String postFile(String url, List<NameValuePair> parasPost, List<NameValuePair> filesPost,
			OAuth oAuth) throws Exception {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		for (NameValuePair p : withAuth(parasPost, oAuth)) {
			// Text part: boundary line, disposition header, blank line, then the value and CRLF.
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + p.getName()
					+ "\"\r\n\r\n" + p.getValue() + "\r\n").getBytes("UTF-8"));
		}
		for (NameValuePair f : filesPost) {
			// The value is a local path; only its last component is sent as filename, e.g.
			// "/sdcard/a/b.jpg" gives "b.jpg".
			File file = new File(f.getValue());
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f.getName()
					+ "\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			// copy reads the whole file into the in-memory body and closes the file stream.
			copy(new FileInputStream(file), body);
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		return send(body.toByteArray());
	}

	@Override
	public void shutdownConnection() {
		if (connection != null) {
			connection.disconnect();
			// Clearing the field makes a second call do nothing.
			connection = null;
		}
	}

	// The request's own parameters, then the OAuth ones and oauth_version.
	private List<NameValuePair> withAuth(List<NameValuePair> params, OAuth oAuth) {
		// Copied so that the caller's list is not changed by the added auth parameters.
		List<NameValuePair> all = new ArrayList<NameValuePair>(params);
		all.addAll(oAuth.getAuthParams());
		all.add(new BasicNameValuePair("oauth_version", oauthVersion));
		return all;
	}

	private String send(byte[] body) throws IOException {
		// Must be set before getOutputStream is called.
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(body);
		// The body is closed before the status is read, which is what sends it.
		out.close();
		return readResponse();
	}

	private String readResponse() throws IOException {
		int status = connection.getResponseCode();
		// Any other status, 201 included, throws before the body is read.
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + status);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(connection.getInputStream(), out);
		return out.toString("UTF-8");
	}

	/**
	 * Reads to end of stream and closes the input; the output is left open for the caller.
	 */
	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
	}
}
