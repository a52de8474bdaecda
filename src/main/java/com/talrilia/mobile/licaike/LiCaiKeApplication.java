/*
 * Starts JPush and installs the custom CrashHandler at launch, and keeps the mainActivity and
 * fundCastActivity lists so that each group of activities can be finished at once through
 * finishAll or finishFCAll.
 */
package com.talrilia.mobile.licaike;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.talrilia.mobile.licaike.util.CrashHandler;

import java.util.ArrayList;
import java.util.List;

public class LiCaiKeApplication extends Application
{
	// 一条主线的application，所有activity都添加进来。
	private List<Activity> mainActivity = new ArrayList<Activity>();
	private List<Activity> fundCastActivity = new ArrayList<Activity>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		// 初始化JPush
		JPushInterface.init(this);
		// 添加自定义CrashHandler
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	public void addActivity(Activity act)
	{
		// The list is null after finishAll, so it is recreated on the next add.
		if (mainActivity == null)
			mainActivity = new ArrayList<Activity>();
		mainActivity.add(act);
	}

	public void removeActivity(Activity act)
	{
		if (mainActivity == null || mainActivity.size() == 0)
			return;
		if (mainActivity.contains(act))
			mainActivity.remove(act);
	}

	public void finishAll()
	{
		if (mainActivity != null)
		{
			for (Activity act : mainActivity)
			{
				// Activities that are already finishing are skipped, so finish is not called on
				// them again.
				if (act.isFinishing())
					continue;
				act.finish();
			}
		}
		// Dropping the list releases every reference it held; a removeActivity call made
		// afterwards returns at the null check.
		mainActivity = null;
	}

	public void addFCActivity(Activity act)
	{
		if (fundCastActivity == null)
			fundCastActivity = new ArrayList<Activity>();
		fundCastActivity.add(act);
	}

	public void removeFCA(Activity act)
	{
		if (fundCastActivity == null || fundCastActivity.size() == 0)
			return;
		if (fundCastActivity.contains(act))
			fundCastActivity.remove(act);
	}

	/**
	 * Same pattern as finishAll, applied to the fundCastActivity list.
	 */
	public void finishFCAll()
	{
		if (fundCastActivity != null)
		{
			for (Activity act : fundCastActivity)
			{
				if (act.isFinishing())
					continue;
				act.finish();
			}
		}
		fundCastActivity = null;
	}
}
