/*
 * Settings screen that shows the installed version, dials a support line, opens the catalog screen
 * or the website, and checks for a newer app build. onResume calls getValue, which compares the
 * server version from NewApkBiz with the local versionName stripped of dots. When the server is
 * newer, getValue posts message 293 to show a badge. Tapping the update row calls getNewApk, which
 * reuses the numbers from the last getValue and posts 291 to start UpdateManager's check or 292 to
 * show an up-to-date dialog.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.biz.NewApkBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.network.UpdateManager;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;

/**
 * 设置
 * 
 */
public class LiCaiKeSettingActivity extends SystemBasicActivity implements View.OnClickListener{
	private String version; // 版本号
	private String valueName;// 服务器端获取的版本号
	private int valueNameInt = 0;// 服务器获取版本号转int
	private int getVersionNameInt = 0;// 软件版本号转int
	/**
	 * Receives the codes posted by getValue (293) and getNewApk (291 and 292), so all dialogs and
	 * the badge are built on the handler's thread.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 292) {// 最新版本
				final AlertDialogUtil dialog = new AlertDialogUtil(LiCaiKeSettingActivity.this, true, null);
				dialog.setMessage("最新版本，无需更新");
				dialog.setBtnPositiveValue("确定");
				dialog.setPositiveClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else if (msg.what == 291) {// 检测更新
				UpdateManager mUpdateManager = new UpdateManager(LiCaiKeSettingActivity.this);
				mUpdateManager.checkUpdateInfo();

			} else if (msg.what == 293) {// 新版Apk
				((ImageView) findViewById(R.id.iv_setting_house)).setVisibility(View.VISIBLE);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the server version is re-read before the update row can use it.
		getValue();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_licaike_back: // 返回
			finish();
			Util.getAnimationRightLeft(LiCaiKeSettingActivity.this);
			break;
		case R.id.rl_setting_tel: // 400电话
			showAlertDialog();
			break;
		case R.id.rl_setting_catalog: // 目录
			startActivity(new Intent(LiCaiKeSettingActivity.this,LiCaiKeCatalogActivity.class));
			Util.getAnimationLeftRight(LiCaiKeSettingActivity.this);
			break;
		case R.id.rl_setting_newapk: // 检测新版本
			getNewApk();
			break;
		case R.id.rl_setting_net: // 官网
			Uri uri = Uri.parse("http://www.fundsite.example");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			Util.getAnimationLeftRight(LiCaiKeSettingActivity.this);
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		
		TextView myVite = (TextView) findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		myVite.setText("系统");
		
		TextView tvVersion = (TextView) findViewById(R.id.tv_setting_version);
		tvVersion.setText("理财客  V "+getVersionName());
		
		TextView tvVersions = (TextView) findViewById(R.id.tv_setting_versions);
		tvVersions.setText("V "+getVersionName());
		
		RelativeLayout rlTel = (RelativeLayout) findViewById(R.id.rl_setting_tel);
		rlTel.setOnClickListener(this);
		
		RelativeLayout rlNet = (RelativeLayout) findViewById(R.id.rl_setting_net);
		rlNet.setOnClickListener(this);
		
		
		RelativeLayout rlCatalog = (RelativeLayout) findViewById(R.id.rl_setting_catalog);
		rlCatalog.setOnClickListener(this);
		
		RelativeLayout newapkView = (RelativeLayout) findViewById(R.id.rl_setting_newapk);
		newapkView.setOnClickListener(this);
	}
	
	@Override
	public void setViewsProperty() {
		
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void clearData() {

	}

	@Override
	public void nightModeScene() {

	}


	@Override
	public void dayModeScene() {

	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}
	
	/**
	 * 获取服务器过来的数据
	 */
	public void getValue() {
		try{
			valueName = NewApkBiz.getValueName();
			// Example: versionName "1.2.3" becomes 123, and server "124" parses to 124, which is
			// greater, so the badge is shown. A version containing non-digits makes parseInt
			// throw, and that exception is only logged.
			if(!Util.isNullEmptyBlank(valueName)){
				String str = getVersionName();
				str = str.replace(".", "");
				// valueNameInt is set before the local parse. If that parse throws, getNewApk
				// compares against the previous getVersionNameInt, which is 0 at first.
				valueNameInt = Integer.parseInt(valueName);
				getVersionNameInt = Integer.parseInt(str);
				if (valueNameInt > getVersionNameInt) {
					Message.obtain(handler, 293)
							.sendToTarget();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	
	/**
	 * 检查新版本Apk
	 */
	public void getNewApk() {
		// Does nothing until getValue has stored a non-blank server version. An equal or lower
		// number gives the up-to-date dialog.
		if(!Util.isNullEmptyBlank(valueName)){
			if (valueNameInt > getVersionNameInt) {
				Message.obtain(handler, 291)
						.sendToTarget();
			} else {
				Message.obtain(handler, 292)
						.sendToTarget();
			}
		}
	}
	
	private void showAlertDialog(){
		// The button roles are swapped relative to their labels. The positive button is labelled
		// cancel and only dismisses; the negative button is labelled dial and places the call.
		final AlertDialogUtil dialog = new AlertDialogUtil(this, false, null);
		dialog.setMessage("400-000-0000");
		dialog.setBtnPositiveValue("取消");
		dialog.setPositiveClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.setBtnNegativeValue("拨打");
		dialog.setNegativeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer.
				Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000")); 
				startActivity(dialIntent); 
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 获取软件版本号
	 */
	private String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo;
		// On NameNotFoundException the field keeps its previous value, null on the first call, and
		// that value is returned.
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
			version = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
}
