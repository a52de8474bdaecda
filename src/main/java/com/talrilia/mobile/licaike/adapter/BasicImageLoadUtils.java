/*
 * Downloads an image over HTTP and decodes it to a Bitmap, optionally first rewriting the URL to a
 * size-specific variant. The size overload passes the URL through getFormatBitmapUrl, then both
 * overloads use getImageFromUrl. That method reads the whole response into a byte array with
 * getByteFromStream before decoding it. Every failure ends in a null Bitmap rather than an
 * exception.
 */
package com.talrilia.mobile.licaike.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import org.apache.http.client.ClientProtocolException;

/**
 * 
 * @func 基础图片下载工具类
 * 
 */
public class BasicImageLoadUtils {

	/**
	 * 根据图片url路径获取图片
	 * 
	 * @param url
	 * @return 返回Bitmap
	 */
	public static Bitmap getBitmapFromUrl(String url) {
		Bitmap bitmap;
		bitmap = getImageFromUrl(url);
		return bitmap;
	}

	/**
	 * 根据图片路径获取图片
	 * 
	 * @param url
	 * @param sW
	 * @param sH
	 * @return
	 */
	public static Bitmap getBitmapFromUrl(String url, int sW, int sH) {
		Bitmap bitmap;
		url = getFormatBitmapUrl(url, sW, sH);
		bitmap = getImageFromUrl(url);
		return bitmap;
	}

	/**
	 * 组装图片URL
	 * 
	 * @param img
	 * @param sizeW
	 * @param sizeH
	 * @return
	 */
	private static String getFormatBitmapUrl(String img, int sizeW, int sizeH) {
		if (Utility.isNull(img)) {
			return null;
		}
		String[] tempStrings;
		tempStrings = img.split("\\|");
		img = tempStrings[0].replace("http://", "http://img.example/");
		String pre = img.substring(0, img.lastIndexOf("."));
		String subAfter = img.substring(img.lastIndexOf("."));
		img = pre + "_" + sizeW + "x" + sizeH + subAfter;
		return img;
	}

	/**
	 * 根据图片url路径获取大小--直接获取图片
	 * 
	 * @param url
	 * @return 返回Bitmap
	 */
	public static Bitmap getImageFromUrl(String url) {
		Bitmap bitmap = null;
		HttpURLConnection hct = null;
		InputStream is = null;
		
		try {
			if (Utility.isNull(url)) {
				return null;
			}
			
			LogUtils.d("newslist","列表图片 REAL URL:"+url);
			
			URL imgURL = null;
			URLConnection conn = null;
			imgURL = new URL(url);
			conn = imgURL.openConnection();
			// Only the connect timeout is set, to 8000 ms; only a 200 response is decoded, and any
			// other status code leaves the result null.
			conn.setConnectTimeout(8000);
			hct = (HttpURLConnection)conn;
			int code = hct.getResponseCode();
			if(code==200){
				is = conn.getInputStream();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inPurgeable = true;
				byte[] bitmapByte = getByteFromStream(is); 
				bitmap = BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, opts);
			}
								
		} catch (ClientProtocolException e) {

		} catch (UnknownHostException e1) {

		} catch (SocketTimeoutException e2) {

		} catch (IOException e3) {
		
		} catch (Exception e4) {
		
		} catch(OutOfMemoryError e5) {
			// Running out of memory while buffering or decoding is absorbed too: a collection is
			// requested and null is returned.
			System.gc();
			bitmap = null;
		} finally {
			// Stream and connection are released on every path, including the early null return.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e6) {
				}
			}
			if (hct != null) {
				hct.disconnect();
			}
		}

		return bitmap;
	}

	/**
	 * 从inputStream 里面获取数据byte[]
	 * 
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private static byte[] getByteFromStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reads in 1024-byte chunks until end of stream, so the whole encoded image sits in memory
		// once before decoding.
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		return baos.toByteArray();
	}

}
