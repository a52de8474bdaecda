package com.talrilia.mobile.licaike.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Dialogs shared by the screens: the configurable message dialog and the new-version download.
 */
public class ApplicationDialogUtils {

	/**
	 * Shows a dialog built from config. A button is shown only when it has a label; its click
	 * closes the dialog and calls the configured method (DialogInterface, HashMap) by name on
	 * config's event object.
	 */
	public void createCustomDialog(final AlertCommonDialogConfig config, Activity owner) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(config.getTitle());
		builder.setMessage(config.getMessage());
		if (!CommonUtils.isNull(config.getYesButton())) {
			builder.setPositiveButton(config.getYesButton(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					invoke(config.getEventClickobj(), config.getYesButtonClickName(), dialog, config.getYesButtonClickMethodParam());
				}
			});
		}
		if (!CommonUtils.isNull(config.getNoButton())) {
			builder.setNegativeButton(config.getNoButton(), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					invoke(config.getEventClickobj(), config.getNoButtonClickName(), dialog, config.getNoButtonClickMethodParam());
				}
			});
		}
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Calls target.methodName(dialog, param); nothing when no method is configured
	 */
	private void invoke(Object target, String methodName, DialogInterface dialog, HashMap<String, Object> param) {
		if (target == null || CommonUtils.isNull(methodName)) {
			return;
		}
		try {
			target.getClass().getMethod(methodName, DialogInterface.class, HashMap.class).invoke(target, dialog, param);
		} catch (Exception e) {
			LogUtils.e("ApplicationDialogUtils", methodName + ": " + e.getMessage());
		}
	}

	/**
	 * Downloads the apk at apkUrl while a progress dialog shows how far it is, then opens it for
	 * installing. A failed download leaves the splash for the home screen as 稍后提示 does.
	 */
	public void showDownLoadProgressDialog(final Activity activity, final String apkUrl) {
		final ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle(R.string.framework_download_title);
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.show();
		new Thread(new Runnable() {
			public void run() {
				try {
					final File apk = download(activity, apkUrl, progressDialog);
					activity.runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							activity.startActivity(intent);
						}
					});
				} catch (final Exception e) {
					LogUtils.e("ApplicationDialogUtils", "download " + apkUrl + ": " + e.getMessage());
					activity.runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(activity, R.string.framework_download_failed, Toast.LENGTH_SHORT).show();
							if (activity instanceof LiCaiKeSplashActivity) {
								((LiCaiKeSplashActivity) activity).moveToGrid();
							}
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Saves the apk in the app's external files directory and reports the progress in percent
	 */
	private File download(Activity activity, String apkUrl, ProgressDialog progressDialog) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
		try {
			if (conn.getResponseCode() / 100 != 2) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			int total = conn.getContentLength();
			File apk = new File(activity.getExternalFilesDir(null), "licaike.apk");
			InputStream in = conn.getInputStream();
			try {
				FileOutputStream out = new FileOutputStream(apk);
				try {
					byte[] buff = new byte[4096];
					int read = 0;
					int size;
					while ((size = in.read(buff)) != -1) {
						out.write(buff, 0, size);
						read += size;
						if (total > 0) {
							progressDialog.setProgress((int) (read * 100L / total));
						}
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return apk;
		} finally {
			conn.disconnect();
		}
	}
}
