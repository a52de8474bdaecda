package com.talrilia.mobile.licaike.network;

import android.util.Base64;

import com.android.volley.toolbox.DataPackageRequest;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends a DataPackage over HTTP for Network.processPackage and writes the reply into it: the body
 * is split per headerSize() by DataPackageRequest.readDataToPackage, the same as the request queue
 * does. A connection that cannot be made or breaks off throws ApplicationException.
 */
class HttpClient {

	private static final int TIMEOUT = 30000;
	private static final String BOUNDARY = "----licaikeFormBoundary";

	/**
	 * GET with the request data as query string
	 */
	public void httpGet(String url, DataPackage data) throws Exception {
		String params = data.getRequestData();
		if (!CommonUtils.isNull(params)) {
			url = url + (url.indexOf('?') == -1 ? "?" : "&") + params;
		}
		HttpURLConnection conn = open(quote(url), data);
		conn.setRequestMethod("GET");
		readResponse(conn, data);
	}

	/**
	 * Percent-encodes the ASCII characters that may not stand in a URI (such as the braces and
	 * brackets of MyGoodsAddPackage's stockdata); '%' and all else stay as built.
	 */
	private static String quote(String url) {
		StringBuilder sb = new StringBuilder();
		for (char c : url.toCharArray()) {
			if (c <= ' ' || "\"<>\\^`{|}[]".indexOf(c) >= 0) {
				sb.append('%').append(String.format("%02X", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * POST with the request data as form body
	 */
	public void httpPost(String url, DataPackage data) throws Exception {
		HttpURLConnection conn = open(url, data);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		String params = data.getRequestData();
		write(conn, params == null ? new byte[0] : params.getBytes("UTF-8"));
		readResponse(conn, data);
	}

	/**
	 * POST to an https URL
	 */
	public void httpsPost(String url, DataPackage data) throws Exception {
		httpPost(url, data);
	}

	/**
	 * Multipart POST of getPostParams() and the picture in getBitmapDatas(), signed in as the
	 * user with basic authentication
	 */
	public void httpPostShare(String url, String user, String password, DataPackage data) throws Exception {
		HttpURLConnection conn = open(url, data);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		conn.setRequestProperty("Authorization", "Basic "
				+ Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		HashMap<String, String> params = data.getPostParams();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		HashMap<String, Object> bitmap = data.getBitmapDatas();
		if (bitmap != null && bitmap.get("bitmap_data") != null) {
			body.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\""
					+ bitmap.get("name") + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes("UTF-8"));
			body.write((byte[]) bitmap.get("bitmap_data"));
			body.write("\r\n".getBytes("UTF-8"));
		}
		body.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		write(conn, body.toByteArray());
		readResponse(conn, data);
	}

	/**
	 * Opens the connection with the package's cookie. Through the CMWAP proxy the real host goes
	 * in X-Online-Host.
	 */
	private HttpURLConnection open(String url, DataPackage data) throws Exception {
		HttpURLConnection conn;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
		} catch (IOException e) {
			throw new ApplicationException(e.getMessage(), e);
		}
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		if (data.getCookie() != null) {
			conn.setRequestProperty("Cookie", data.getCookie());
		}
		if (Utility.systemConnection == Utility.OPTION_NET_CMWAP_PROXY) {
			conn.setRequestProperty("X-Online-Host", Network.getUrl(data.getRequestID()));
		}
		return conn;
	}

	private void write(HttpURLConnection conn, byte[] body) throws Exception {
		conn.setDoOutput(true);
		conn.setFixedLengthStreamingMode(body.length);
		try {
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
		} catch (IOException e) {
			conn.disconnect();
			throw new ApplicationException(e.getMessage(), e);
		}
	}

	/**
	 * Reads the whole body of a 2xx reply into the package; other statuses throw.
	 */
	private void readResponse(HttpURLConnection conn, DataPackage data) throws Exception {
		byte[] body;
		int code;
		try {
			code = conn.getResponseCode();
			if (code / 100 != 2) {
				throw new Exception("HTTP " + code + " " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buff = new byte[4096];
			int size;
			while ((size = in.read(buff)) != -1) {
				bos.write(buff, 0, size);
			}
			in.close();
			body = bos.toByteArray();
		} catch (IOException e) {
			throw new ApplicationException(e.getMessage(), e);
		} finally {
			conn.disconnect();
		}
		DataPackageRequest.readDataToPackage(body, data);
	}
}
