/*
 * Routes the app's network calls into one static Volley RequestQueue, created lazily from a
 * Context that is also kept statically. addRequestToRequestCache turns a DataPackage into a
 * DataPackageRequest, choosing GET or POST from its method string, building the URL from
 * Network.getNewUrl and turning caching off when the package asks for a refresh. clearCache
 * enqueues a cache-clearing request, and stop halts the queue. The first Context stored is kept
 * for the life of the process, so later callers' contexts are ignored.
 */
package com.talrilia.network.manager;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ClearCacheRequest;
import com.android.volley.toolbox.DataPackageRequest;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.Volley;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.util.DebugLog;

import java.io.File;

public class NetWorkTaskManager {
	private static RequestQueue requestQueue;
	/**
	 * Set only while null, so whichever of networkInit, clearCache or addRequestToRequestCache
	 * runs first fixes it.
	 */
	private static Context context;

	/**
	 * 请求初始化
	 * 
	 * @param app
	 */
	public static void networkInit(Context app) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(app);
		}
		if (context == null) {
			context = app;
		}
	}

	/**
	 * 清除缓存
	 * 
	 * @param contex
	 */
	public static void clearCache(Context contex) {
		if (context == null) {
			context = contex;
		}
		File cachepath = context.getCacheDir();
		// Targets the disk cache in the "talrilia" subdirectory of the app cache dir. The null
		// listener means completion is not reported to anyone.
		ClearCacheRequest cRequest = new ClearCacheRequest(new DiskBasedCache(new File(cachepath, "talrilia")), null);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		// 务必将其设为不使用缓存
		cRequest.setShouldCache(false);
		requestQueue.add(cRequest);
	}

	/**
	 * 任务停止
	 * 
	 */
	public static void stop() {
		if (requestQueue != null) {
			// Stops processing but leaves the field non-null, so later adds go to this same queue
			// instead of a new one.
			requestQueue.stop();
		}
	}
	/***
	 * 添加网络请求池
	 * @param request
	 */

	public static void addStringRequest(Request request) {
		// When no queue exists yet, this depends on context having been stored by an earlier call
		// such as networkInit.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		requestQueue.add(request);
	}

	/***
	 * 新的添加网络请求池，有缓存
	 * @param dataPackage
	 * @param listener
	 * @param errlistner
	 * @param activity
	 */

	public static void addRequestToRequestCache(DataPackage dataPackage, Response.Listener<DataPackage> listener, Response.ErrorListener errlistner, Activity activity) {
		
		if (context == null) {
			context = activity;
		}
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context);
		}
		// Method strings are matched exactly and case-sensitively. A value other than GET,
		// HTTPSPOST or POST enqueues nothing.
		if (dataPackage.getRequestMethod().equals("GET")) {
			DebugLog.i("NetWorkTaskManager", "12===" + dataPackage.getRequestID());
    		 // GET carries the request data as the query string after "?".
    		 String url = Network.getNewUrl(dataPackage.getRequestID())+"?"+dataPackage.getRequestData();
    		 DebugLog.i("netlog", "========dataPackage=geturl==="+url);
    		 // 商城域名走https，其余走http
    		 if(url.toString().contains("emall.shop.example")){
					String[] urlpath = url.toString().split("://");
					url = "https://"+urlpath[1].toString();
				}else{
					String[] urlpath = url.toString().split("://");
					url = "http://"+urlpath[1].toString();
				}
    		DataPackageRequest request = new DataPackageRequest(Request.Method.GET, url, listener, errlistner, dataPackage);
			if (dataPackage.isNeedRefresh()) {
				request.setShouldCache(false);
			}
			DebugLog.i("NetWorkTaskManager", "12=====" + request);
			requestQueue.add(request);
		} else if (dataPackage.getRequestMethod().equals("HTTPSPOST")) {
			// HTTPSPOST posts the body with the same scheme rewrite as GET, so its scheme depends
			// on the host, not on the method name.
			String url = Network.getNewUrl(dataPackage.getRequestID());
			DebugLog.i("NetWorkTaskManager", "13===" + url);
			if(url.toString().contains("emall.shop.example")){
				String[] urlpath = url.toString().split("://");
				url = "https://"+urlpath[1].toString();
			}else{
				String[] urlpath = url.toString().split("://");
				url = "http://"+urlpath[1].toString();
			}
			DataPackageRequest request = new DataPackageRequest(Request.Method.POST, url, listener, errlistner, dataPackage);
			request.setRequestData(dataPackage.getRequestData());
			if(dataPackage.getCookie() != null){
				request.addHeader("Cookie", dataPackage.getCookie());
			}
			if (dataPackage.isNeedRefresh()) {
				request.setShouldCache(false);
			}
			DebugLog.i("NetWorkTaskManager", "13=====" + request);
			requestQueue.add(request);
		}else if (dataPackage.getRequestMethod().equals("POST")) {
			// Plain POST uses the URL from Network.getNewUrl unchanged, with no scheme rewrite.
			String url = Network.getNewUrl(dataPackage.getRequestID());
			DataPackageRequest request = new DataPackageRequest(Request.Method.POST, url, listener, errlistner, dataPackage);
			if (dataPackage.isNeedRefresh()) {
				request.setShouldCache(false);
			}
			request.setRequestData(dataPackage.getRequestData());
			if(dataPackage.getCookie() != null){
				request.addHeader("Cookie", dataPackage.getCookie());
			}
			requestQueue.add(request);
		}
	}

}
