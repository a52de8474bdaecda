package com.talrilia.mobile.licaike.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of Volley's ImageLoader, bounded by the bytes of the bitmaps it holds.
 */
public class BitmapCache implements ImageLoader.ImageCache {

	/** Up to 8 MB of bitmaps per cache. */
	private static final int MAX_BYTES = 8 * 1024 * 1024;

	private final LruCache<String, Bitmap> cache;

	public BitmapCache() {
		cache = new LruCache<String, Bitmap>(MAX_BYTES) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
