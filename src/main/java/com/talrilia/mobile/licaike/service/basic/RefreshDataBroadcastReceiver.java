/*
 * Receives a result broadcast, unpacks its extras and hands them by reflection to the handler
 * object set earlier. That handler needs a public method onDataRefeshHandle(Activity, int, int,
 * ArrayList, boolean). setActivityObj and setEventHandleInterface should be called before a
 * broadcast arrives. The activity is passed through even when null, but a null handler makes the
 * lookup fail, which is only logged.
 */
package com.talrilia.mobile.licaike.service.basic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 线程广播接收器,需要做广播事件的继承对象成员中
 * 
 * 
 */
public class RefreshDataBroadcastReceiver extends BroadcastReceiver {

	private Activity activityObj = null;

	// 接口类对像,OnRefreshDateInterface类型接口
	private Object eventHandleInterface = null;

	/**
	 * 构造函数
	 * 
	 */
	public RefreshDataBroadcastReceiver() {
	}

	public void setActivityObj(Activity activityObj) {
		this.activityObj = activityObj;
	}

	public void setEventHandleInterface(Object eventHandleInterface) {
		this.eventHandleInterface = eventHandleInterface;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle dataBundle = intent.getExtras();
		// These keys mirror the ones SystemBasicLocalDataService.sendBroadCast writes; a missing
		// int key reads as 0 and a missing boolean as false.
		int requestID = dataBundle.getInt("requestID");
		int state = dataBundle.getInt("state");
		boolean isRefresh = dataBundle.getBoolean("isRefresh");
		ArrayList<?> dataList = (ArrayList<?>) dataBundle
				.getSerializable("content");
		
		// The tag carries the request ID in hex, e.g. request 31 logs under "BroadcastReceiver1f".
		LogUtils.d("BroadcastReceiver" + Integer.toHexString(requestID), "dataList is null " + (dataList == null));
		
		try {
			// 数据刷新时，控件刷新前处理
			dataRefreshHandlerProxy(activityObj, requestID, state, dataList,
					isRefresh, eventHandleInterface);
		} catch (ApplicationException e) {
			LogUtils.e("dataRefreshHandlerProxy", e.getMessage());
		}
	}

	/**
	 * 利用java反射机制，实现动态调用具体实现了OnRefreshDateInterface接口方法onDataRefeshHandle
	 * 
	 * @param activityObj
	 *            activity对象
	 * @param requestID
	 *            请求功能号
	 * @param actionType
	 *            动作类型
	 * @param dataList
	 *            data对象集
	 * @param isRefreshPage
	 *            是否刷新页面。true-重新display数据，false不重新display数据
	 * @param eventHandlerObj
	 *            调用方法所在对象
	 * @throws ApplicationException
	 */
	private void dataRefreshHandlerProxy(Activity activityObj, int requestID,
			int actionType, ArrayList<?> dataList, boolean isRefreshPage,
			Object eventHandlerObj) throws ApplicationException {
		try {
			String methodName = "onDataRefeshHandle";
			Class<?> classType = eventHandlerObj.getClass();
			// getMethod finds only public methods whose parameter types match exactly, so a
			// handler declaring List instead of ArrayList is not found and the outer catch logs
			// the NoSuchMethodException.
			Method objMethod = classType.getMethod(methodName, Activity.class,
					int.class, int.class, ArrayList.class, boolean.class);
			try {
				// Errors thrown by the handler arrive wrapped by reflection and are logged with
				// full stack trace; nothing propagates back to onReceive.
				objMethod.invoke(eventHandlerObj, activityObj, requestID,
						actionType, dataList, isRefreshPage);
			} catch (Exception e) {
				LogUtils.e("dataRefreshHandlerProxy", Log.getStackTraceString(e));
			}
		} catch (Exception e) {
			LogUtils.e("dataRefreshHandlerProxy", e.getMessage());
		}
	}

}
