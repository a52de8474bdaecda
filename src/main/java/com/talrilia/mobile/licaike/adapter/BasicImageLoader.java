/*
 * Loads bitmaps asynchronously through a fixed pool of five threads and keeps up to 80 of them in
 * a map keyed by the file name derived from each URL. Each load method returns a cached bitmap
 * directly. On a miss it returns null and, on a pool thread, tries FileUtils.getBitmapFile and
 * then a download, caches any result, and posts it to a Handler that calls
 * ImageCallback.imageLoaded. The load methods differ in download size and in whether they also
 * save to external storage. clear recycles every cached bitmap and starts over with empty maps.
 */
package com.talrilia.mobile.licaike.adapter;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.talrilia.mobile.licaike.util.FileUtils;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * @func 基础多线程下载控制类
 * 
 */
public class BasicImageLoader {
	/** image cache */
	public LinkedHashMap<String, Bitmap> imageCache = new LinkedHashMap<String, Bitmap>();
	/**
	 * Wraps the same map as imageCache; getMemoCache reads the cache through this reference, and
	 * clear replaces both together.
	 */
	public SoftReference<LinkedHashMap<String, Bitmap>> bitmapCache = new SoftReference<LinkedHashMap<String, Bitmap>>(
			imageCache);
	/** thread pool */
	private ExecutorService executorService;
	/** max image count */
	private static final int MAX_IMAGE = 80;

	/**
	 * init thread
	 */
	public BasicImageLoader() {
		// The pool must exist before any load call submits work, so it is created here.
		start();
	}

	/**
	 * Load bitmap from the internet.
	 * 
	 * @param imageUrl
	 * @param imageCallback
	 * @return
	 */
	public Bitmap loadBitmap(final String imageUrl,
			final ImageCallback imageCallback) {
		// A cache hit returns at once and the callback is never called; a null return means the
		// result will arrive through imageCallback.
		if (existsBitmap(imageUrl)) {
			Bitmap cacheBitmap = getBitmapFromCache(imageUrl);
			if (cacheBitmap != null)
				return cacheBitmap;
		}
		// The Handler binds to the calling thread's Looper, so this method must be called from a
		// thread that has one, and the callback runs on that thread.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};
		// thread to get image
		executorService.submit(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = FileUtils.getBitmapFile(imageUrl,
							MAX_IMAGE);
					if (bitmap == null) {
						// The network fallback asks for the 135x80 variant of the image.
						bitmap = BasicImageLoadUtils.getBitmapFromUrl(imageUrl, 135,
							80);
					}
					if (bitmap != null) {
						cacheBitmap(imageUrl, bitmap);
					}
					// Sent even when bitmap is null, so a failed load reports imageLoaded(null,
					// url); an exception above reports it the same way.
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
					System.gc();
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(0, null));
				}
			}
		}));
		return null;
	}
	/**
	 * 下载离线资讯的图片
	 * @param imageUrl
	 * @param imageCallback
	 * @return
	 */
	public Bitmap loadNewsDetailBitmap(final String imageUrl,
			final ImageCallback imageCallback) {
		// Same flow as loadBitmap, but it downloads the full-size image and also saves any fetched
		// bitmap under the offline news image folder on external storage.
		if (existsBitmap(imageUrl)) {
			Bitmap cacheBitmap = getBitmapFromCache(imageUrl);
			if (cacheBitmap != null)
				return cacheBitmap;
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};
		// thread to get image
		executorService.submit(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = FileUtils.getBitmapFile(imageUrl,
							MAX_IMAGE);
					if (bitmap == null) {
						bitmap = BasicImageLoadUtils.getImageFromUrl(imageUrl);
					}
					if (bitmap != null) {
						cacheBitmap(imageUrl, bitmap);
						
						//存储到sdcard
						String sdcardPath = Environment.getExternalStorageDirectory().toString()+"/.com.talrilia.forex/offline/newsimg/";
						File imgCacheDir = new File(sdcardPath);
						storeBitmapToSdcard(bitmap,imgCacheDir,imageUrl);
					}
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
					System.gc();
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(0, null));
				}
			}
		}));
		return null;
	}
	
	
	/**
	 * Writes the bitmap as JPEG at quality 80 on a new thread of its own, outside the pool; the
	 * directory is created on the caller's thread first, and a null bitmap does nothing.
	 */
	public void storeBitmapToSdcard(final Bitmap bitmap,final File dir,final String url) {
		 if (bitmap != null) {
			 if (!dir.exists()) {
				 dir.mkdirs(); 
			 }
			 new Thread(){
				 
				 @Override
				 public void run() {
					Bitmap bitmaptemp = bitmap;
					BufferedOutputStream bos = null;
					try {
						// 创建文件
						String name = getFileNameFromUrl(url);
						// A name such as "pic_135x80.png" is cut at the first '_' and becomes
						// "pic.jpg"; a name without '_' is kept as it is.
						if (name != null && name.contains("_")) {
							name = name.substring(0,name.indexOf("_"));
							name+= ".jpg";
						}
						Log.d("name",name);
						File myCaptureFile = new File(dir,
								name);
						bos = new BufferedOutputStream(new FileOutputStream(
								myCaptureFile));
						
						if (bitmaptemp.compress(Bitmap.CompressFormat.JPEG, 80,
								bos)) {
							bos.flush();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (bos != null) {
							try {
								bos.close();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			 }.start();
			 
		 }
	 }

	/**
	 * 下载专题新闻列表的图片
	 */
	public Bitmap loadSpecialNewsListBitmap(final String imageUrl,
			final ImageCallback imageCallback) {
		// Same flow as loadNewsDetailBitmap, except that nothing is written to storage.
		if (existsBitmap(imageUrl)) {
			Bitmap cacheBitmap = getBitmapFromCache(imageUrl);
			if (cacheBitmap != null)
				return cacheBitmap;
		}
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};
		// thread to get image
		executorService.submit(new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = FileUtils.getBitmapFile(imageUrl,
							MAX_IMAGE);
					if (bitmap == null) {
						bitmap = BasicImageLoadUtils.getImageFromUrl(imageUrl);
					}
					if (bitmap != null) {
						cacheBitmap(imageUrl, bitmap);
					}
					Message message = handler.obtainMessage(0, bitmap);
					handler.sendMessage(message);
					System.gc();
				} catch (Exception e) {
					handler.sendMessage(handler.obtainMessage(0, null));
				}
			}
		}));
		return null;
	}

	/**
	 * clear and recycle all tread and cache
	 */
	public synchronized void clear() {
		// Every cached bitmap is recycled, so callers must stop drawing bitmaps they got earlier
		// from this loader; fresh maps then replace the old ones.
		if (imageCache != null) {
			int i = 0;
			for (Bitmap bitmap : imageCache.values()) {
				if (bitmap != null && !bitmap.isRecycled()) {
					LogUtils.d("clearb","bitmap"+i++);
					bitmap.recycle();//recycle bitmap
				}
			}
			imageCache.clear();
			imageCache = null;
			bitmapCache.clear();
			bitmapCache = null;
			imageCache = new LinkedHashMap<String, Bitmap>();
			bitmapCache = new SoftReference<LinkedHashMap<String, Bitmap>>(
					imageCache);
			// stop it
			if (isStop()) {
				stop();
			}
			System.gc();
		} 
	}

	/**
	 * stop this thread
	 */
	private void stop() {
		executorService.shutdown();
	}

	/**
	 * start this thread
	 */
	private void start() {
		// Five worker threads run downloads, so at most five loads proceed at once and the rest
		// wait in the queue.
		executorService = Executors
				.newFixedThreadPool(5);
	}

	/**
	 * is closed
	 * 
	 * @return
	 */
	private boolean isStop() {
		return executorService.isShutdown();
	}

	/**
	 * image load callback
	 */
	public interface ImageCallback {
		public void imageLoaded(Bitmap imageBitmap, String imageUrl);
	}

	/**
	 * @return
	 */
	private LinkedHashMap<String, Bitmap> getMemoCache() {
		LinkedHashMap<String, Bitmap> cache;
		// When bitmapCache has been set to null, a new soft reference to imageCache is built and
		// that map is returned.
		if (bitmapCache == null) {
			bitmapCache = new SoftReference<LinkedHashMap<String, Bitmap>>(
					imageCache);
			cache = imageCache;
		} else {
			cache = bitmapCache.get();
		}
		return cache;
	}

	/**
	 * @param key
	 * @return
	 */
	public synchronized boolean existsBitmap(String key) {
		HashMap<String, Bitmap> cache = getMemoCache();
		// The lookup uses the derived file name, not the full URL, so URLs that map to the same
		// name share one entry.
		return cache != null
				&& cache.containsKey(getFileNameFromUrl(key)) ? true : false;
	}

	/**
	 * @func 将下载的图片缓存起来
	 * @param url
	 * @param image
	 */
	public synchronized void cacheBitmap(String url, Bitmap image) {
		String key;
		if (image == null) {
			return;
		}
		LinkedHashMap<String, Bitmap> cache = getMemoCache();
		if (cache != null) {
			key = getFileNameFromUrl(url);
			// Below 80 entries the bitmap is simply added; at the limit, the first key in
			// insertion order is removed before the new one is put.
			if (cache.size() < MAX_IMAGE) {
				cache.put(key, image);
			} else {
				Iterator<String> keys = cache.keySet().iterator();
				while (keys.hasNext()) {
					String currentKey = keys.next();
					cache.remove(currentKey);
					cache.put(key, image);
					break;
				}
			}
		}
	}

	/**
	 * 从图片缓存中获取图片
	 * 
	 * @param url
	 * @return
	 */
	public synchronized Bitmap getBitmapFromCache(String url) {
		// Uses the same derived file name as cacheBitmap; gives null when nothing is stored under
		// it.
		String key = getFileNameFromUrl(url);
		HashMap<String, Bitmap> cache = getMemoCache();
		Bitmap bitmap = (Bitmap) cache.get(key);
		return bitmap;
	}

	public String getFileNameFromUrl(String url) {
		return FileUtils.getOfflinefileNameFromUrl(url);
	}

	/**
	 * 暂停多线程
	 * @return
	 * @throws InterruptedException
	 */
	public boolean stopThreads() throws InterruptedException {
		// Blocks the calling thread on the executor's monitor until resumeTheards calls notifyAll
		// on it; an interrupt ends the wait with InterruptedException.
		synchronized (executorService) {
			executorService.wait();
		}
		return true;
	}

	
	/**
	 * 恢复多线程暂停
	 * @return
	 */
	public boolean resumeTheards() {
		synchronized (executorService) {
			executorService.notifyAll();
		}
		return true;
	}
	

}
