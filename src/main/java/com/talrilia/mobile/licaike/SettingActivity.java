/*
 * Settings screen that shows the installed version and wires four rows to a dial dialog, an
 * external web page, a catalog screen and an update check. On each resume a worker thread fetches
 * the latest version name into valueName. If it differs from the installed one, the worker posts
 * 293 to the handler to show a marker. Tapping the update row compares the same stored value and
 * posts 291 or 292. So the tap's result depends on that fetch having finished first.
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

public class SettingActivity extends SystemBasicActivity implements View.OnClickListener{
	/**
	 * Written by the worker thread in getValue and read on the main thread by getNewApk; null
	 * until the first fetch returns.
	 */
	private String valueName;
	/**
	 * Set by getVersionName; if the package lookup fails, the previously held value (or null) is
	 * returned instead.
	 */
	private String version;
	private TextView tvVersions;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initView();
	}
	
	private void initView() {
		//标题布局
		ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		
		TextView myVite=(TextView) findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		myVite.setText("系统");
		
		TextView tvVersion=(TextView)findViewById(R.id.tv_setting_version);
		// Example: with versionName "1.2" this label reads "理财客  V 1.2", while tvVersions below
		// shows just "V 1.2".
		tvVersion.setText("理财客"+"  "+"V "+getVersionName());
		
		tvVersions=(TextView)findViewById(R.id.tv_setting_versions);
		tvVersions.setText("V "+getVersionName());
		
		RelativeLayout rlTel=(RelativeLayout)findViewById(R.id.rl_setting_tel);
		rlTel.setOnClickListener(this);
		
		RelativeLayout rlNet=(RelativeLayout)findViewById(R.id.rl_setting_net);
		rlNet.setOnClickListener(this);
		
		RelativeLayout rlCatalog=(RelativeLayout)findViewById(R.id.rl_setting_catalog);
		rlCatalog.setOnClickListener(this);
		
		RelativeLayout newapkView=(RelativeLayout)findViewById(R.id.rl_setting_newapk);
		newapkView.setOnClickListener(this);
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Fetching on every resume rechecks the version each time the user returns to this screen.
		getValue();
	}
	
	public void getValue(){
		// The fetch runs off the main thread and reports through the handler, because views may
		// only be touched on the main thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					valueName = NewApkBiz.getValueName();
					if (!Util.isNullEmptyBlank(valueName)) {
						// Plain string inequality, not an ordering: any difference in either
						// direction counts as a new version.
						if (!getVersionName().equals(valueName)) {
							Message.obtain(handler, 293).sendToTarget();
						}
					}
				} catch (Exception e) {
					// On failure only a stack trace is printed; the marker stays as it was and
					// valueName keeps its earlier value.
					e.printStackTrace();
				}
			}
		}).start();
		
		
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void onClick(View view) {
		// Clicks from ids not listed here fall through and are ignored.
		switch (view.getId()) {
			//返回
			case R.id.iv_licaike_back:
				finish();
				Util.getAnimationRightLeft(this);
				break;
			case R.id.rl_setting_tel:
				showAlertDialog();
				break;
			case R.id.rl_setting_net:
				Uri uri = Uri.parse("http://www.money-portal.example");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				Util.getAnimationLeftRight(this);
				break;
			case R.id.rl_setting_catalog:
				startActivity(new Intent(this,CatalogActivity.class));
				Util.getAnimationLeftRight(this);
				break;
			case R.id.rl_setting_newapk:
				getNewApk();
				break;
				
		}
	}
	/**
	 * When valueName is null, empty or blank, for example before the first fetch finishes, the tap
	 * posts nothing and no dialog appears.
	 */
	public void getNewApk() {
		if (!Util.isNullEmptyBlank(valueName)) {
			if (!getVersionName().equals(valueName)) {
				Message.obtain(handler, 291).sendToTarget();
			} else {
				Message.obtain(handler, 292).sendToTarget();
			}
		}
	}
	
	// 291: start update, 292: already up to date, 293: show new-version marker
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){
		// Created with the no-argument constructor on the activity's thread, so it runs on the
		// main looper and may touch views for messages sent from the worker.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==292) {
				final AlertDialogUtil dialog=new AlertDialogUtil(SettingActivity.this,true,null);
				dialog.setMessage("最新版本，无需更新");
				dialog.setBtnPositiveValue("确定");
				dialog.setPositiveClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}else if(msg.what==291){
				UpdateManager mUpdateManager = new UpdateManager(SettingActivity.this);
				mUpdateManager.checkUpdateInfo();
			}else if(msg.what==293){
				// Once shown, the marker is not hidden again by anything in this class.
				ImageView newDot=(ImageView) findViewById(R.id.iv_setting_house);
				newDot.setVisibility(View.VISIBLE);
			}
		};
	};
	
	/**
	 * The positive button only closes the dialog; the negative button places the call directly
	 * with ACTION_CALL, which Android allows only with the CALL_PHONE permission.
	 */
	private void showAlertDialog() {
		final AlertDialogUtil dialog =new AlertDialogUtil(SettingActivity.this,false,null);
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
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + "4000000000"));
		        startActivity(intent);
		        dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	
	/**
	 * Looks up this app's own package with flags 0 and returns its versionName.
	 */
	private String getVersionName() {
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
			version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public void clearData() {

	}

	@Override
	public void dayModeScene() {

	}

	@Override
	public void nightModeScene() {

	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void setViewsProperty() {

	}
	
}
