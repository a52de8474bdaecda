/*
 * Loads the version message and apk address on a worker thread, then shows a prompt on the UI
 * thread. Its "later" button only closes the prompt, and its "now" button closes it and starts the
 * download dialog. The context must be an Activity.
 */
package com.talrilia.mobile.licaike.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.biz.NewApkBiz;
import com.talrilia.mobile.licaike.com.ApplicationDialogUtils;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;

/**
 * Offers the newer version that the caller has found: shows its message and, when accepted,
 * downloads and installs it.
 */
public class UpdateManager {

	private Context context;

	public UpdateManager(Context context) {
		this.context = context;
	}

	/**
	 * Reads the version message and apk address off the UI thread, then shows the prompt.
	 */
	public void checkUpdateInfo() {
		// A context that is not an Activity fails here with ClassCastException, before any thread
		// starts.
		final Activity activity = (Activity) context;
		new Thread(new Runnable() {
			public void run() {
				try {
					final String message = NewApkBiz.getVersionMsg();
					final String url = NewApkBiz.getVersionUrl();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							showNoticeDialog(activity, message, url);
						}
					});
				} catch (Exception e) {
					// A failed lookup is only logged, so no prompt appears.
					LogUtils.e("UpdateManager", e.getMessage());
				}
			}
		}).start();
	}

	private void showNoticeDialog(final Activity activity, String message, final String url) {
		// Skips the prompt when the activity finished while the lookup ran.
		if (activity.isFinishing()) {
			return;
		}
		final AlertDialogUtil dialog = new AlertDialogUtil(activity, true, null);
		dialog.setMessage(message);
		dialog.setBtnPositiveValue(activity.getString(R.string.framework_update_later));
		dialog.setPositiveClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// The negative button is the one that starts the download.
		dialog.setBtnNegativeValue(activity.getString(R.string.framework_update_now));
		dialog.setNegativeClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				new ApplicationDialogUtils().showDownLoadProgressDialog(activity, url);
			}
		});
		dialog.show();
	}
}
