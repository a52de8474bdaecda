package com.talrilia.mobile.licaike.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * Local files of the offline news pictures.
 */
public final class FileUtils {

	/** Folder where BasicImageLoader stores the news pictures it loaded. */
	private static final String OFFLINE_IMAGE_DIR = "/.com.talrilia.forex/offline/newsimg/";

	private FileUtils() {
	}

	/** File name of a URL: its last path segment, e.g. ".../abc_135x80.png" gives "abc_135x80.png". */
	public static String getOfflinefileNameFromUrl(String url) {
		return Utility.getFileNameFromUrl(url);
	}

	/**
	 * Stored copy of the picture of the URL, or null without one. The name is stored as
	 * BasicImageLoader.storeBitmapToSdcard writes it: cut at the first "_" and given ".jpg".
	 * 
	 * @param size upper bound of the decoded bitmap in KB
	 */
	public static Bitmap getBitmapFile(String url, int size) {
		String name = getOfflinefileNameFromUrl(url);
		if (name.length() == 0) {
			return null;
		}
		if (name.contains("_")) {
			name = name.substring(0, name.indexOf("_")) + ".jpg";
		}
		return getBitmapFileFromPath(Environment.getExternalStorageDirectory().toString() + OFFLINE_IMAGE_DIR + name, size);
	}

	/**
	 * Decodes the picture at the path, halved as often as needed to stay within size KB (at 4
	 * bytes a pixel). Returns null for an empty path, a missing file or an undecodable one.
	 */
	public static Bitmap getBitmapFileFromPath(String path, int size) {
		if (path == null || path.length() == 0 || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		long maxBytes = Math.max(1, size) * 1024L;
		int sample = 1;
		while ((long) (options.outWidth / sample) * (options.outHeight / sample) * 4 > maxBytes
				&& options.outWidth / sample > 1 && options.outHeight / sample > 1) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}
}
