package com.talrilia.mobile.licaike.util;

import com.talrilia.mobile.licaike.network.Network;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Push statistics: each record (switch on/off, push received, push opened) is posted to the log
 * server on a background thread. A failed upload is only logged.
 */
public class PushStatistics {

	/** Address of the push statistics upload on the log server. */
	private static final String STATISTICS_URL = Network.proHttp + Network.LOG_URL + "/push/statistics";

	private static final PushStatistics INSTANCE = new PushStatistics();

	private final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "PushStatistics");
			t.setDaemon(true);
			return t;
		}
	});

	private PushStatistics() {
	}

	public static PushStatistics getInstance() {
		return INSTANCE;
	}

	/**
	 * Uploads one record as a form POST. eventCode is AT0001 (switch on), AT0002 (switch off),
	 * AT0003 (push received) or AT0004 (push opened); time is "yyyy-MM-dd HH:mm:ss".
	 */
	public void addStatistiscs(String eventCode, String productId, String deviceId, String device, String os,
			String osVersion, String time, String remark) {
		final String body = new StringBuilder()
				.append("eventCode=").append(encode(eventCode))
				.append("&productId=").append(encode(productId))
				.append("&deviceId=").append(encode(deviceId))
				.append("&device=").append(encode(device))
				.append("&os=").append(encode(os))
				.append("&osVersion=").append(encode(osVersion))
				.append("&time=").append(encode(time))
				.append("&remark=").append(encode(remark))
				.toString();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				upload(body);
			}
		});
	}

	private void upload(String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(STATISTICS_URL).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				LogUtils.e("PushStatistics", "upload answered " + code);
			}
		} catch (Exception e) {
			LogUtils.e("PushStatistics", "upload failed: " + e.getMessage());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
