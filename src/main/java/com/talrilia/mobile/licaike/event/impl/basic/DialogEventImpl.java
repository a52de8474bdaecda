/*
 * Responds to the OK and NO buttons of a shared dialog. It finds the hosting activity in the map
 * under "activity" and picks an action by that activity's concrete type.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.XMyFundActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.HashMap;

/**
 * <p>
 * 对话框点击事件监听实现类
 * </p>
 * 
 * 
 */
public class DialogEventImpl {

	/**
	 * 对话框OK按钮监听
	 */
	public void onClickOK(DialogInterface dialog,
			HashMap<String, Object> viewHashMap) {
		SystemBasicActivity activity = (SystemBasicActivity) viewHashMap
				.get("activity");
		if (activity instanceof LiCaiKeSplashActivity) {
			activity.finish();
			// On the splash screen, OK always finishes the activity. It also opens wireless
			// settings, but only when the isCheckNetwork flag is false.
			if (!LiCaiKeSplashActivity.isCheckNetwork)
				activity.startActivity(new Intent(
						Settings.ACTION_WIRELESS_SETTINGS));
		} else if (activity instanceof LiCaiKeMoreFucH5Activity) {
			// The H5 screen stays open beneath the settings screen. On XMyFundActivity, OK only
			// dismisses the dialog. Any other activity moves to XMyFundActivity with the default
			// move type.
			activity.startActivity(new Intent(
					Settings.ACTION_WIRELESS_SETTINGS));
		} else if (activity instanceof XMyFundActivity)
			dialog.dismiss();
		else
			activity
					.moveNextActivity(XMyFundActivity.class, null, Utility.DEFAULT_MOVETYEP);
	}

	/**
	 * 对话框NO按钮监听
	 */
	public void onClickNO(DialogInterface dialog,
			HashMap<String, Object> viewHashMap) {
		SystemBasicActivity activity = (SystemBasicActivity) viewHashMap
				.get("activity");
		// On the splash screen, NO continues to the grid instead of closing. The H5 screen ignores
		// it, and every other activity finishes.
		if (activity instanceof LiCaiKeSplashActivity) {
			LiCaiKeSplashActivity sActivity = (LiCaiKeSplashActivity) activity;
			sActivity.moveToGrid();
		} else if (activity instanceof LiCaiKeMoreFucH5Activity) {
			// H5页面保持打开
		} else {
			activity.finish();
		}
	}

}
