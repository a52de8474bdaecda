package com.talrilia.mobile.licaike.sina;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends Weibo requests over HTTP.
 */
public class Utility {

	private static Oauth2AccessTokenHeader authorization;

	/**
	 * Sets how requests with a token are authorised.
	 */
	public static void setAuthorization(Oauth2AccessTokenHeader auth) {
		authorization = auth;
	}

	/**
	 * GET puts the parameters in the query; any other method sends them as a form body. The
	 * token goes in the Authorization header once setAuthorization has been called. A status
	 * other than 200 throws a WeiboException with the response text.
	 */
	public static String openUrl(String url, String method, WeiboParameters params, Token token)
			throws WeiboException {
		try {
			String query = encodeParameters(params);
			boolean isGet = "GET".equals(method);
			if (isGet && query.length() > 0) {
				url += (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setRequestMethod(method);
				if (authorization != null && token != null) {
					conn.setRequestProperty("Authorization", authorization.getAuthHeader(token));
				}
				if (!isGet) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = conn.getOutputStream();
					try {
						out.write(query.getBytes("UTF-8"));
					} finally {
						out.close();
					}
				}
				int status = conn.getResponseCode();
				InputStream in = status == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
				String response = read(in);
				if (status != HttpURLConnection.HTTP_OK) {
					throw new WeiboException(response);
				}
				return response;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new WeiboException(e);
		}
	}

	// "a=1&b=x+y"; a null map gives "".
	private static String encodeParameters(WeiboParameters params) throws IOException {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		return sb.toString();
	}

	// The whole stream as UTF-8; a null stream gives "".
	private static String read(InputStream in) throws IOException {
		if (in == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		try {
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toString("UTF-8");
	}
}
