/*
 * A bound service that sends data requests on worker threads and reports each result as a
 * broadcast whose action is the caller's intentAction. Requests flagged as needing refresh are
 * kept in refreshCache per action, replacing an earlier package with the same request ID. Adding
 * one starts a Timer that resends that action's packages, first after 1 second and then every 8
 * seconds. At most one timer runs at a time, tracked by isTimerRun, and mLock guards the cache and
 * timer fields shared by caller, worker and timer threads. A failed request or a response state of
 * 1 stops the timer, and binding also starts a one-off software update check.
 */
package com.talrilia.mobile.licaike.service.basic;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.SoftwareUpdate;
import com.talrilia.mobile.licaike.data.resolver.DataResolveInterface;
import com.talrilia.mobile.licaike.data.resolver.factory.DataResolveInterfaceFactory;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 数据服务类，负责所有数据的请求及自动刷新功能， 自动刷新采用定时发现数据请求包自动刷新，可以选择停止刷新；
 * 
 */
public class SystemBasicLocalDataService extends Service {
	public static final int NETWORK_SUCCESS = 200;
	public static final int NETWORK_ERROR_OTHER = 201;

	private static final int STOP_REFRESH = 1;

	/**
	 * Keys are request IDs that displace each other in the cache: sending one removes the first
	 * cached package whose ID is also a key. The STOP_REFRESH value is never read, only the keys.
	 * Example: with the net value trend cached, sending the valuation trend removes it, so only
	 * the valuation trend keeps polling.
	 */
	private static final HashMap<Integer, Integer> refreshExclude = new HashMap<Integer, Integer>();
	static {
		refreshExclude.put(R.string.COMMAND_NETVALUE_TREND, STOP_REFRESH);// 单位净值
		refreshExclude.put(R.string.COMMAND_VALUATION_TREND, STOP_REFRESH);// 估值走势
	}

	/**
	 * 数据服务绑定器
	 */
	private final IBinder localBinder = new LocalBinder();

	/**
	 * 刷新定时器运行中，设置为true
	 */
	private volatile boolean isTimerRun;
	

	/**
	 * 数据自动刷新用定时器
	 */
	private Timer refreshTimer;

	/**
	 * The task scheduled on refreshTimer; it is kept so stopRefresh and stopTimer can cancel it.
	 */
	private RefreshTimerTask refreshTimerTask;

	/**
	 * 数据刷新缓存池,key=IntentAction
	 */
	private HashMap<String, ArrayList<DataPackage>> refreshCache;

	/**
	 * Guards refreshCache, refreshTimer, refreshTimerTask and changes to isTimerRun.
	 */
	private final Object mLock = new Object();

	/**
	 * 数据解析接口
	 */
	private DataResolveInterface dataResolveInterface;

	/**
	 * Every onBind call starts a new update-check thread before returning the binder.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		// 软件版本更新
		softupdate();
		return localBinder;
	}

	@Override
	public void onDestroy() {
		// The timer is cancelled first so no new refresh threads are started while the service is
		// torn down.
		this.stopTimer();
		super.onDestroy();
		super.stopSelf();
	}

	/**
	 * 数据请求发送，所有的数据都通过此接口进行处理
	 * 
	 * @param intentAction
	 * @param requestPackage
	 */
	public void sendRequest(String intentAction, DataPackage requestPackage) {
		// A null package is ignored. The excluded-ID cleanup runs before the package is cached, so
		// the new package itself cannot be the entry it removes.
		if (requestPackage != null) {
			// 启动线程处理数据请求
			new AsyncThread(intentAction, requestPackage, false).start();
			// 为防止控制循环利用自动刷新功能进行轮询，需要清除同样标志为刷新的Flag
			removeExcludeRequest(intentAction, requestPackage.getRequestID());

			// 检查数据类型，如需要刷新，加入缓存
			if (requestPackage.isNeedRefresh()) {
				addToRefreshCache(intentAction, requestPackage);
			}
		}
	}

	/**
	 * 数据请求发送，结果同样通过广播返回
	 * 
	 * @param intentAction
	 * @param requestPackage
	 * @param typeName
	 * @param which
	 */
	public void sendRequest(String intentAction, DataPackage requestPackage,
			int typeName, Handler which) {

		// Same flow as the two-argument overload; typeName and which are stored on the worker
		// thread, and the result is still delivered by broadcast.
		if (requestPackage != null) {
			// 启动线程处理数据请求
			new AsyncThread(intentAction, requestPackage, false, typeName, which).start();
			// 为防止控制循环利用自动刷新功能进行轮询，需要清除同样标志为刷新的Flag
			removeExcludeRequest(intentAction, requestPackage.getRequestID());

			// 检查数据类型，如需要刷新，加入缓存
			if (requestPackage.isNeedRefresh()) {
				addToRefreshCache(intentAction, requestPackage);
			}
		}
	}

	/**
	 * Runs one package through Network.processPackage and then always broadcasts, even after a
	 * failure, with the package's state and resolved data. isRefreshThread is true only for
	 * timer-driven resends and reaches the receiver as isRefresh.
	 */
	class AsyncThread extends Thread {

		String intentAction;

		DataPackage dataPackage;

		boolean isRefreshThread = false;

		// 整型标识
		int type;
		// 发送的线程主体;
		private Handler handler;
		
		public AsyncThread(String intentAction, DataPackage dataPackage,boolean isRefreshThread) {
			this.intentAction = intentAction;
			this.dataPackage = dataPackage;
			this.isRefreshThread = isRefreshThread;
			// The three-argument form leaves type at 0 and handler null.
			type = 0;
		}

		public AsyncThread(String intentAction, DataPackage dataPackage,boolean isRefreshThread, int type, Handler which) {
			this.intentAction = intentAction;
			this.dataPackage = dataPackage;
			this.isRefreshThread = isRefreshThread;
			this.type = type;
			handler = which;
		}

		public void run() {
			try {
				Network.processPackage(dataPackage);
				// 状态为1时停盘
				if (dataPackage.getState() == 1) {
					stopRefresh(intentAction);
					LogUtils.d("停盘", "停止刷新");
				}
			} catch (ApplicationException e) {
				// 网络中断，停止当前的刷新
				stopRefresh(intentAction);
				// 在没有网络的情况下，去操作网络，提示用户链接网络
				if (Utility.ISCONNECTED) {
					// Utility.ISCONNECTED works as a one-shot flag: it is set false here, so later
					// failures skip the prompt until other code sets it true again.
					if (ResourceManagerUtils.getActivity() != null
							&& !ResourceManagerUtils.getActivity().isFinishing()) {
						Utility.ISCONNECTED = false;
						// The service-wide activity field is overwritten by whichever worker
						// reaches this path.
						activity = (SystemBasicActivity) ResourceManagerUtils.getActivity();
						if (activity instanceof LiCaiKeSplashActivity) {
							if (!activity.isFinishing()) {
								// On the splash screen, records in
								// LiCaiKeSplashActivity.isCheckNetwork whether the system still
								// reports an available active network.
								ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
								NetworkInfo info = cm.getActiveNetworkInfo();
								if (info != null && info.isAvailable()) {
									LiCaiKeSplashActivity.isCheckNetwork = true;
								} else {
									LiCaiKeSplashActivity.isCheckNetwork = false;
								}
							}
						}

						activity.closeDialog(0);
						activity.closeDialog(1);
						Utility.showInfo(ResourceManagerUtils.getActivity(),
								getText(R.string.networkInfo).toString(),
								0);
						
					}
				}
			} catch (Exception e) {
				// Other errors are only logged; the broadcast below still goes out with whatever
				// state and data the package holds.
				LogUtils.e("Network", e.getMessage() + " requestID 0x"
						+ Integer.toHexString(dataPackage.getRequestID()));
			}
			// 发送响应广播
			sendBroadCast(intentAction, dataPackage.getRequestID(),
						dataPackage.getState(), getDataResolveInterface().getData(dataPackage),
						isRefreshThread);
		}
	}

	/**
	 * 给界面刷新或者启动数据线程的接口，通过广播交接
	 * 
	 * @param intentAction
	 * @param requestID
	 * @param actionType
	 * @param dataList
	 * @param isRefreshPage
	 */
	private void sendBroadCast(String intentAction, int requestID,
			int actionType, ArrayList<?> dataList, boolean isRefreshPage) {
		// 指定Intent
		Intent intent = new Intent(intentAction);
		// These keys must match the ones RefreshDataBroadcastReceiver.onReceive reads.
		Bundle dataBundle = new Bundle();
		dataBundle.putInt("requestID", requestID);
		dataBundle.putInt("state", actionType);
		dataBundle.putBoolean("isRefresh", isRefreshPage);
		dataBundle.putSerializable("content", dataList);
		intent.putExtras(dataBundle);
		// Any receiver registered with a filter for intentAction gets the result.
		super.sendBroadcast(intent);
	}

	public DataResolveInterface getDataResolveInterface() {
		// Created lazily; if the factory throws, the error is swallowed, null is returned and
		// creation is retried on the next call.
		if (dataResolveInterface == null) {
			try {
				dataResolveInterface = (DataResolveInterface) DataResolveInterfaceFactory
						.getConverterInterface();
			} catch (Exception e) {
			}
		}
		return dataResolveInterface;
	}

	/**
	 * 启动数据刷新
	 * 
	 * @param intentAction
	 */
	public void startRefresh(String intentAction) {
		synchronized (mLock) {
			// Does nothing while any timer runs. Example: if refreshing runs for action A, caching
			// a package for B calls this with B and returns at once. B's packages then wait until
			// the timer is stopped and startRefresh(B) is called again.
			if (!isTimerRun && refreshCache != null && !refreshCache.isEmpty()
					&& refreshCache.containsKey(intentAction)) {
				refreshTimer = new Timer();
				refreshTimerTask = new RefreshTimerTask(intentAction);
				// A fresh Timer is built on each start because a cancelled Timer cannot be
				// scheduled again.
				refreshTimer.schedule(refreshTimerTask, 1000, getRefreshTime(intentAction));
				isTimerRun = true;
				LogUtils.i("开始刷新", "start refresh " + intentAction);
			}
		}
	}

	private long getRefreshTime(String intentAction) {
		// TODO 根据刷新的Action返回相应的刷新时间
		final long defaultRefreshTime = 8000L;
		// Reached only from startRefresh after its containsKey check, so the list exists.
		ArrayList<DataPackage> packageList = (ArrayList<DataPackage>) refreshCache
				.get(intentAction);
		for (int i = 0; i < packageList.size(); i++) {
		}
		// Every action gets 8000 ms, whatever packages it holds.
		return defaultRefreshTime;
	}

	/**
	 * 停止数据刷新
	 * 
	 * @param intentAction
	 */
	public void stopRefresh(String intentAction) {
		synchronized (mLock) {
			// The intentAction is used only in the log: whichever timer is running is cancelled,
			// and the cache is kept so a later startRefresh can resume it.
			if (isTimerRun) {
				if (refreshTimer != null) {
					refreshTimer.cancel();
				}
				if (refreshTimerTask != null) {
					refreshTimerTask.cancel();
				}
				isTimerRun = false;
				LogUtils.i("停止刷新", "stop refresh " + intentAction);
			}
		}
	}

	/**
	 * 销毁时调用
	 */
	private void stopTimer() {
		synchronized (mLock) {
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
			if (refreshTimerTask != null) {
				refreshTimerTask.cancel();
				refreshTimerTask = null;
			}
			// The cache is dropped as well; addToRefreshCache recreates it if requests arrive
			// later.
			if (refreshCache != null) {
				refreshCache.clear();
				refreshCache = null;
			}
			isTimerRun = false;
		}
		LogUtils.d("Destroy Timer", "......................");
	}

	/**
	 * 移除相应的数据刷新，将缓存中的数据清除
	 * 
	 * @param intentAction
	 */
	public void removeFromRefreshCache(String intentAction) {
		// Removing an action does not stop a running timer for it; each tick then finds no list
		// and starts nothing.
		if (refreshCache != null && !refreshCache.isEmpty()
				&& refreshCache.containsKey(intentAction)) {
			synchronized (mLock) {
				refreshCache.remove(intentAction);
				LogUtils.i("取消缓存", "Clear " + intentAction + " refreshCache");
			}
		}
	}

	/**
	 * 添加刷新数据请求到缓存
	 * 
	 * @param intentAction
	 * @param requestPackage
	 */
	private void addToRefreshCache(String intentAction,
			DataPackage requestPackage) {
		synchronized (mLock) {
			ArrayList<DataPackage> packageList;
			if (refreshCache == null) {
				refreshCache = new HashMap<String, ArrayList<DataPackage>>();
			}
			// Example for the non-empty branch: list [0x10, 0x20] plus a new 0x10 gives [0x20,
			// 0x10]. The first matching old package is removed and the new one is appended.
			if (refreshCache.isEmpty()) {
				packageList = new ArrayList<DataPackage>();
				packageList.add(requestPackage);
				refreshCache.put(intentAction, packageList);
				LogUtils.i("刷新缓存为空", "add 0x"
						+ Integer.toHexString(requestPackage.getRequestID())
						+ " to " + intentAction);
			} else {
				packageList = (ArrayList<DataPackage>) refreshCache
						.get(intentAction);
				if (packageList != null) {
					DataPackage pack;
					for (int i = 0; i < packageList.size(); i++) {
						pack = packageList.get(i);
						if (pack.getRequestID() == requestPackage.getRequestID()) {
							packageList.remove(i);
							LogUtils.i("删除刷新缓存中旧请求", Integer.toHexString(requestPackage.getRequestID())
									+ " to " + intentAction);
							break;
						}
					}
				} else {
					packageList = new ArrayList<DataPackage>();
				}
				packageList.add(requestPackage);
				refreshCache.put(intentAction, packageList);
				LogUtils.d("refreshCache", "新缓新缓 intentAction=;;size=" + packageList.size());
				LogUtils.i("刷新缓存有数据", "add 0x"
						+ Integer.toHexString(requestPackage.getRequestID())
						+ " to " + intentAction);
			}
			LogUtils.d("refreshCache", "put intentAction=" + intentAction + ";;"
					+ "size=" + packageList.size());
		}
		// Called after the lock is released; it takes mLock itself and is a no-op if a timer
		// already runs.
		startRefresh(intentAction);
	}

	/**
	 * 删除排斥性请求的刷新标识
	 * 
	 * @param intentAction
	 * @param requestID
	 */
	private void removeExcludeRequest(String intentAction, int requestID) {
		// Only acts while a timer runs; isTimerRun is volatile, so this read outside the lock sees
		// the latest value.
		if (isTimerRun) {
			synchronized (mLock) {
				if (refreshCache != null && !refreshCache.isEmpty()
						&& refreshCache.containsKey(intentAction)) {
					boolean isExcludeRequest = refreshExclude
							.containsKey(requestID);
					if (isExcludeRequest) {
						ArrayList<DataPackage> requestList = refreshCache.get(intentAction);
						LogUtils.d("refreshCache", "remove intentAction=" + intentAction
								+ ";;" + "size=" + requestList.size());
						// 定位排斥性请求ID并删除缓存
						int size = requestList.size();
						DataPackage pack;
						// Removes at most one entry: the first whose ID is in refreshExclude,
						// which may be the same ID as requestID or another excluded one. Breaking
						// right after the removal keeps the captured size from being used on the
						// shorter list.
						for (int i = 0; i < size; i++) {
							pack = requestList.get(i);
							if (refreshExclude.containsKey(pack.getRequestID())) {
								requestList.remove(i);
								LogUtils.i("删除刷新缓存中的排斥请求",
										Integer.toHexString(requestID) + " to "
												+ intentAction);
								break;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Removes only the first package whose request ID equals requestCommand.
	 */
	private void removeList(ArrayList<DataPackage> requestList, int requestCommand) {
		DataPackage pack;
		for (int i = 0; i < requestList.size(); i++) {
			pack = requestList.get(i);
			if (pack.getRequestID() == requestCommand) {
				requestList.remove(i);
				break;
			}
		}
	}

	/**
	 * 数据服务绑定器
	 */
	public class LocalBinder extends Binder {
		/**
		 * Bound callers in the same process use this to call sendRequest, startRefresh and
		 * stopRefresh directly.
		 */
		public SystemBasicLocalDataService getService() {
			return SystemBasicLocalDataService.this;
		}
	}

	/**
	 * Set by AsyncThread when a request fails, to close the current activity's dialogs and show
	 * the network notice.
	 */
	SystemBasicActivity activity;

	/**
	 * 数据请求定时器
	 */
	private class RefreshTimerTask extends TimerTask {
		private String intentAction;

		public RefreshTimerTask(String intentAction) {
			this.intentAction = intentAction;
		}

		@Override
		public void run() {
			// Each tick, under mLock, starts one refresh thread per cached package of the action.
			// The network work runs outside the lock, and once isTimerRun is false a pending tick
			// starts nothing.
			synchronized (mLock) {
				if (isTimerRun && (refreshCache != null)
						&& (!refreshCache.isEmpty())) {
					ArrayList<DataPackage> refreshPack = refreshCache.get(intentAction);
					if (refreshPack != null) {
						for (int i = 0; i < refreshPack.size(); i++) {
							new AsyncThread(intentAction, refreshPack.get(i), true).start();
						}
					}
				}
			}
		}
	}

	/**
	 * Checks only when Utility.systemConnection is not -1. Any exception leaves responseData null,
	 * so nothing is saved. A response that CommonUtils.isNull accepts as present is stored through
	 * Utility.saveSoftUpdateData.
	 */
	private void softupdate() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtils.d("service softupdate ", "start....");
				// 判断是否联网
				if (Utility.systemConnection != -1) {
					SoftwareUpdate su = new SoftwareUpdate(R.string.COMMAND_SOFT_UPDATE);
					String responseData = null;
					try {
						Network.processPackage(su);
						responseData = String.valueOf(su.getData());
					} catch (Exception e) {
					}
					LogUtils.d("service softupdate ", responseData);
					if (!CommonUtils.isNull(responseData)) {
						Utility.saveSoftUpdateData(getApplicationContext(), responseData);
					}
				}
				LogUtils.d("service softupdate ", "end....");
			}
		}).start();
	}
}
