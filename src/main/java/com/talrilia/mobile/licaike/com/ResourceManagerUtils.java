package com.talrilia.mobile.licaike.com;

import android.app.Activity;
import android.content.Context;

import com.talrilia.mobile.licaike.service.basic.SystemBasicLocalDataService;

/**
 * Holds the application context, the foreground activity and the local data service.
 */
public class ResourceManagerUtils {

	private static Context appContext;
	private static Activity activity;
	private static SystemBasicLocalDataService localService;

	public static void setAppContext(Context context) {
		appContext = context;
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * The foreground activity, set in onCreate and onResume.
	 */
	public static void setActivity(Activity act) {
		activity = act;
	}

	public static Activity getActivity() {
		return activity;
	}

	/**
	 * The service a main activity bound; null after unbinding.
	 */
	public static void setLocalService(SystemBasicLocalDataService service) {
		localService = service;
	}

	public static SystemBasicLocalDataService getLocalService() {
		return localService;
	}
}
