package com.talrilia.mobile.licaike.talrilia;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls the microblog API over HTTP, signed in as the user with basic authentication.
 */
public class ApiRequest
{
	/**
	 * Sends the request with the app key as query parameter "source" and returns the response
	 * text. The text of an error status is returned too, since the API answers errors in the same
	 * result format.
	 *
	 * @param body request body, or null for none
	 * @param contentType type of body, or null
	 */
	public static String GetResponse(String method, String url, String appKey, String userName,
			String password, String body, String contentType) throws IOException
	{
		url += (url.indexOf('?') < 0 ? "?" : "&") + "source=" + URLEncoder.encode(appKey, "UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method);
		conn.setRequestProperty("Authorization", "Basic "
				+ Base64.encodeToString((userName + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
		try
		{
			if (body != null)
			{
				if (contentType != null)
					conn.setRequestProperty("Content-Type", contentType);
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				try
				{
					out.write(body.getBytes("UTF-8"));
				}
				finally
				{
					out.close();
				}
			}
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			if (in != null)
			{
				try
				{
					byte[] buf = new byte[4096];
					int n;
					while ((n = in.read(buf)) != -1)
						out.write(buf, 0, n);
				}
				finally
				{
					in.close();
				}
			}
			return out.toString("UTF-8");
		}
		finally
		{
			conn.disconnect();
		}
	}
}
