/*
 * Splash screen that fills app-wide state held in Utility's static fields, checks the network and
 * a remote update record, then routes to the next screen. setViewsProperty fills in screen size,
 * channel, version, device and stored login values, and resets several flags.
 * splashMoveNextActivity then starts two background threads: one probes connectivity and one runs
 * checkUpdate. checkUpdate either posts message 1 to msgHandler, which shows the update dialog on
 * the main thread, or calls moveToGrid, which waits SPLASH_DISPLAY_LENGHT and posts message 1000
 * to handler so that moveToMain runs. moveToMain reads the static isNeedMoveTo flags to pick a
 * notification target before falling back to the normal guide or home path.
 */
package com.talrilia.mobile.licaike;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationDialogUtils;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.network.CheckNetwork;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 理财客入口的闪屏界面.
 */
public class LiCaiKeSplashActivity extends SystemBasicActivity{

	 /**
	  * Reset to true in setViewsProperty and then replaced by the result of Utility.checkNetwork;
	  * splashMoveNextActivity starts the connectivity and update threads only when it is true.
	  */
	 public static boolean isCheckNetwork=true;
	 public static boolean isConnectNetwork=false;

	 /**
	  * The isNeedMoveTo flags are static, so they outlive this instance; moveToMain tests several
	  * of them in a fixed order and clears the one it acts on, except in its login-gated branches
	  * when no session exists.
	  */
	 public static boolean isNeedMoveToPushNews = false;//新闻推送
	 
	 public static boolean isNeedMoveToPushZBFH = false;
	
	 public static boolean isNeedMoveToLccp = false;

	 public static boolean isNeedMoveToLccpDetail = false;

	 public static boolean isNeedMoveToMyLicaike = false;
	
	 public static boolean isNeedMoveToJjjc = false;
	
	 public static boolean isNeedMoveToHqyzc = false;
	
	 public static boolean isNeedMoveToHdyzc = false;
	
	 public static boolean isNeedMoveToHdsy = false;
	
	 public static boolean isNeedMoveToHdxq = false;
	
	 public static boolean isNeedMoveToXxsy = false;
	
	 public static boolean isNeedMoveToSy = false;

	/**
	 * Download address chosen in checkUpdate on a worker thread and read later by
	 * positiveButtonListener when the user accepts the update.
	 */
	private String updateUrl;
	 /**
     * 对话框点击确定事件监听器
     */
    public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
        // Accepting the update first wipes the saved login and the in-memory session, then hands
        // updateUrl to the download progress dialog.
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();//隐藏对话框
            SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(LiCaiKeSplashActivity.this, "", "", "", ""); //清除以前保存的会话信息
            Utility.sessionKey = "";
            Utility.custId = "";
            ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
            	Log.d("afasfsafsa", updateUrl);
            	dialogUtils.showDownLoadProgressDialog(LiCaiKeSplashActivity.this,  updateUrl);
        }
    
    };
    
    /**
     * 对话框点击取消事件监听器
     */
    public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener(){
        // Bound to the neutral "later" button; it only closes the dialog and continues the normal
        // splash delay, so the prompt can appear again on a later check.
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();//隐藏对话框
            moveToGrid(); 
        }
    
    };
    /**
     * Update version with dots removed, e.g. "3.2.1" becomes 321; checkUpdate writes it and the
     * "don't remind" button stores it.
     */
    int newversion = 0;
    /**
     * Created as a field, so it is bound to the main thread's looper; message 1000 from moveToGrid
     * makes moveToMain start activities on the UI thread.
     */
    Handler handler = new Handler(){
    	public void handleMessage(Message msg){
    		switch (msg.what) {
			
			case 1000:
				moveToMain();
			break;
			default:
				break;
			}
    	}
    };

    /**
     * Receives message 1 from checkUpdate's worker thread so the AlertDialog is built on the UI
     * thread; Utility.isAvaiableSpace runs before the dialog, and any exception is swallowed.
     */
    Handler msgHandler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			String versionName = data.getString("VersionName");
			String versionCode = data.getString("VersionCode");
			try {
				switch (msg.what) {
				
				//如果有新版本
				case 1: 
					Utility.isAvaiableSpace(LiCaiKeSplashActivity.this);
	            	dialog(versionName,versionCode);
				break;
				default:
					break;  
				}
			} catch (Exception e) {
			}			
			super.handleMessage(msg);
		}
	};
    
	// -------------------------------------------------------------------------------------------------------------方法实现区域
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}
	
	@Override
	public void setViewsProperty() {
		// The layout is set before the longer initialization so the splash image appears first.
		setContentView(R.layout.splash);
			logToSdcard();
		PackageManager manager = getPackageManager();
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// The channel comes from the UMENG_CHANNEL manifest meta-data with spaces removed;
			// NameNotFoundException is ignored, leaving the earlier values in place.
			Utility.CHANNEL = appInfo.metaData.getString("UMENG_CHANNEL");
			Utility.CHANNEL = Utility.CHANNEL.replace(" ", "");
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			Utility.VERSIONNAME = info.versionName;
			Utility.VERSIONCODE = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
        // Shortcut handling compares against Utility.VERSIONCODE, so it runs after the package
        // info is read above.
        addSelfShortcut();
        // These resets clear login and fund state left in static fields from an earlier run of the
        // process.
        isCheckNetwork = true;
        XMyFundActivity.isInit = false;
        Utility.userinfo = null;
        XLoginActivity.isLogin = false;
        Utility.loginType = 1;
        Utility.isGetGoodsBoo = false;
        Utility.ISCONNECTED = true;
        Utility.splashTag = 1;
        
        try{
	       // Removes leftover update packages at the external storage root; each name is checked
	       // separately, and any exception is only logged.
	       if(delSDFile("licaike.apk")){
	    	   LogUtils.d("filepath", "删除成功！");
	    	}
	       if(delSDFile("licaike_temp.apk")){
		    	   LogUtils.d("filepath", "删除成功！");
		    	}
		 
    	}catch(Exception e){ LogUtils.d("filepath", "删除文件"+e.toString());}
		
		//屏幕分辨率
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Utility.systemWidth = dm.widthPixels;
		Utility.systemHeight = dm.heightPixels;
		// For a 1080 by 1920 display this gives the text "1080*1920".
		Utility.SCREEN = "" + Utility.systemWidth + "" + "*" + "" + Utility.systemHeight + "";
		// The intrinsic height of the system phone-call status icon is subtracted from the display
		// height to give the usable screen height.
		Drawable btiArea = this.getResources().getDrawable(android.R.drawable.stat_sys_phone_call);
		Utility.screenWidth = Utility.systemWidth ;
		Utility.screenHeight = Utility.systemHeight - btiArea.getIntrinsicHeight();
		// 设置中间区域高度
        LogUtils.d("sys height="+Utility.systemHeight,"@@sys width="+Utility.systemWidth);
		// The middle area height is what remains after subtracting the bottom menu and top bar
		// heights held in Utility.
		Utility.heightmiddlearea = Utility.screenHeight  - Utility.heightBottomMenuButton - Utility.heightTopbar;
		//设置图片大小
		Utility.imageFontSize = (int) (12 * dm.density + 0.5f);
		
		// Restores the saved login into Utility so later screens see the stored customer id and
		// session key.
		Utility.custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		Utility.sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(this);
		Utility.userName = SharedPreferencesManager.getLiCaiKeUserName(this);
		// Uses the same rounding for 25 dp: at density 2.0, 25 * 2.0 + 0.5 = 50.5, which is cast
		// to 50.
		Utility.heightPMD = (int) (25 * dm.density + 0.5f);
		
		try {
			SharedPreferencesManager.readWeiboShare(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuffer sb = new StringBuffer();
		sb.append(Utility.systemWidth);
		sb.append("*");
		sb.append(Utility.systemHeight);
		LogUtils.d("分辨率", sb.toString());

		Object objTemp = this.getSystemService(Context.TELEPHONY_SERVICE);
		// phoneMgr is set only when the service returns a TelephonyManager; otherwise it keeps its
		// previous value.
		if (objTemp != null && objTemp instanceof TelephonyManager) {
			Utility.phoneMgr = (TelephonyManager) objTemp;
		}
		// 获取字体大小
		try {
			// A stored non-numeric size makes parseInt throw; the exception is ignored and
			// fontSize keeps its previous value.
			Utility.fontSize = getFontSize(this);
		} catch (Exception e) {
		}

		try {
			// 获取设备信息（DEVICEID）
			if (Utility.phoneMgr != null) {
				Utility.DEVICEID = Utility.phoneMgr.getDeviceId();
				Utility.DEVICE = android.os.Build.MODEL;
				Utility.DEVICE = Utility.DEVICE.replace(" ", "");
				Utility.DEVICEVERSION = android.os.Build.VERSION.RELEASE;
				Utility.SDKVERSION = Integer.valueOf(android.os.Build.VERSION.SDK);
			} else {
				Utility.DEVICEID = "";
				Utility.DEVICE = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The network cache is cleared before the fund and net-value data are initialized, and the
		// connectivity check runs last, so isCheckNetwork reflects the state at the end of setup.
		clearCache();
		Utility.getInstance().initMyFund(this);
		Utility.getInstance().initLatestNetNavg(this);
		isCheckNetwork = Utility.checkNetwork(this, Utility.phoneMgr);

	}
	
	public void logToSdcard(){
	}
	
	 /**
	 * 零时用来获取保存的字体信息
	 */
	public static int getFontSize(Context context) {
		// Defaults to 20 when "font_size" is absent from "set_info"; the value is stored as a
		// string and parsed here.
		int fontSize = 20;
		SharedPreferences preferences = context.getSharedPreferences("set_info", 0);
		String size = preferences.getString("font_size", String.valueOf(fontSize));
		return Integer.parseInt(size);
	}
	public void clearCache(){
		NetWorkTaskManager.clearCache(getApplicationContext());
	}
	@Override
	public void splashMoveNextActivity() {
		LogUtils.d("splash", "splashMoveNextActivity");
		DebugLog.i("licaike", "==========clearCache()=2==========");
		// With no network only a message is shown and neither thread starts, so checkUpdate and
		// moveToGrid are not reached from here.
		if (!isCheckNetwork) {
			Utility.showInfo(LiCaiKeSplashActivity.this, "当前没有可用网络,请检查网络设置!", 0);
		} else {
			// 检查网络连通性
			new Thread(new Runnable() {
				@Override
				public void run() {
					// -1 in systemConnection means no connection is known yet; CheckNetwork runs
					// on this thread, and the message is shown only if the value is still -1 after
					// it finishes.
					if (Utility.systemConnection == -1) {
						CheckNetwork cnw = new CheckNetwork();
						cnw.startCheckNetwork();
						if (cnw.isOver()) {
							Log.v("URI", "Utility.systemConnection=" + Utility.systemConnection);
							if (Utility.systemConnection == -1) {
								Utility.showInfo(LiCaiKeSplashActivity.this, getText(R.string.networkInfo).toString(), 0);
							}
						}
					}
				}
			}).start();
			// The update check runs on a separate thread alongside the connectivity probe; its
			// outcome decides whether the update dialog or the delayed transition follows.
			new Thread(new Runnable() {
				@Override
				public void run() {
					checkUpdate();
				}
			}).start();
		}
	}

	 private void clearWebViewCookie() {
	        try {//保证webview的cookie已经被清除
	            // Creates the CookieSyncManager before calling CookieManager; any exception is
	            // printed and ignored.
	            CookieSyncManager.createInstance(this);
	            CookieManager cookieManager = CookieManager.getInstance();
	            cookieManager.removeAllCookie();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	
	public void moveToMain(){
		
		//新闻推送通知栏点击跳转处理
		if (isNeedMoveToPushNews) {
			moveNextActivity(NewsPushDetailActivtiy.class, null,Utility.DEFAULT_MOVETYEP);
			LiCaiKeSplashActivity.this.finish();
			isNeedMoveToPushNews = false;
			return;
		}else if (isNeedMoveToLccp) {//推荐产品列表
			moveNextActivity(NewLiCaiChanPinActivity.class, null,Utility.DEFAULT_MOVETYEP);
			LiCaiKeSplashActivity.this.finish();
			isNeedMoveToLccp = false;
			return;
			
		}else if(isNeedMoveToLccpDetail){//推荐产品详情
			Intent intent = getIntent();
			
			// When the launch intent carries a "notificationBundle" extra, that same intent, with
			// its extras, is retargeted at the next screen so the notification data reaches it;
			// otherwise a plain transition is used.
			if( intent != null && intent.getBundleExtra("notificationBundle") != null){
				
				intent.setClass(LiCaiKeSplashActivity.this, YouXuanDaiDetailActivity.class);
				startActivity(intent);
				LiCaiKeSplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}else{
				
				moveNextActivity(YouXuanDaiDetailActivity.class, null,Utility.DEFAULT_MOVETYEP);
			}
			
			LiCaiKeSplashActivity.this.finish();
			isNeedMoveToLccpDetail = false;
			return;
		}else if(isNeedMoveToMyLicaike){	 //我的主页自选通知栏点击跳转处理
			moveNextActivity(XMainTradingActivity.class, null,Utility.DEFAULT_MOVETYEP);
			LiCaiKeSplashActivity.this.finish();
			isNeedMoveToMyLicaike = false;
			
		}else if(isNeedMoveToJjjc){
			
			// Without a stored customer id or session key the user goes to the trading screen, and
			// this activity and isNeedMoveToJjjc are left as they are.
			if(CommonUtils.isNull(Utility.custId)||CommonUtils.isNull(Utility.sessionKey)){
				
				moveNextActivity(XMainTradingActivity.class, null,Utility.DEFAULT_MOVETYEP);
			}else{
				
				Intent intent = getIntent();
				
				if( intent != null && intent.getBundleExtra("notificationBundle") != null){
					
					intent.setClass(LiCaiKeSplashActivity.this, XLiCaiKeFCSActivity.class);
					startActivity(intent);
					LiCaiKeSplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}else{
					
					moveNextActivity(XLiCaiKeFCSActivity.class, null,Utility.DEFAULT_MOVETYEP);
				}
				
				LiCaiKeSplashActivity.this.finish();
				isNeedMoveToJjjc = false;
			}
			
		}else if(isNeedMoveToHdyzc){
			
			if(CommonUtils.isNull(Utility.custId)||CommonUtils.isNull(Utility.sessionKey)){
				
				moveNextActivity(XMainTradingActivity.class, null,Utility.DEFAULT_MOVETYEP);
			}else{
				
				moveNextActivity(XLiCaiKeAndCreditActivity.class, null,Utility.DEFAULT_MOVETYEP);
				LiCaiKeSplashActivity.this.finish();
				isNeedMoveToHdyzc = false;
			}
			
		}else if(isNeedMoveToHdsy){
			
			Intent intent = getIntent();
			
			if( intent != null && intent.getBundleExtra("notificationBundle") != null){
				
				intent.setClass(LiCaiKeSplashActivity.this, LiCaiKeMoreFucH5Activity.class);
				startActivity(intent);
				LiCaiKeSplashActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}else{
				
				moveNextActivity(LiCaiKeMoreFucH5Activity.class, null,Utility.DEFAULT_MOVETYEP);
			}
			
			LiCaiKeSplashActivity.this.finish();
			isNeedMoveToHdsy = false;
		}else{
			//判断如果是第一次进理财客，这跳到引导页
			SharedPreferencesManager prefs=new SharedPreferencesManager();
			prefs.readSharedPreferences(this, "user_infohunt");
			//判断是不是第一次使用
			int firstNum = SharedPreferencesManager.readPreferencesFirstUse(LiCaiKeSplashActivity.this);
			String custId = SharedPreferencesManager.getLiCaiKeUserCustId(LiCaiKeSplashActivity.this);
			// On the normal path, a first-use counter below 1 shows the guide and then records
			// first use so that the guide is not shown again.
			if (firstNum < 1) {
				Utility.guideMyStockType = 1;
				moveNextActivity(XFundGuideActivity.class, true,Utility.DEFAULT_MOVETYEP);
				SharedPreferencesManager.writePreferencesFirstUse(LiCaiKeSplashActivity.this);//写入值，下次不再进入引导页
			} else if (!Util.isNullEmptyBlank(custId)) {
				//判断是否需要手势密码
				String off = SharedPreferencesManager.getOffOnSharedPreferences(this, custId);
				if("off".equals(off)){
					Intent intent = new Intent(this,LiCaiKeGestureVerifyActivity.class);
					intent.putExtra("type", "MainHome");
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}else{
					// The home screen receives a request package built from the product command
					// resource and fixed codes.
					LiCaiKeHQYProductPackge productPackge = new LiCaiKeHQYProductPackge(
							(R.string.COMMAND_LICAIKE_HQYPRODUCT),"FM02",
							"600084","M");
					moveNextActivity(MainHomeActivity.class, productPackge,Utility.DEFAULT_MOVETYEP);
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			    }
			}else{
				LiCaiKeHQYProductPackge productPackge = new LiCaiKeHQYProductPackge(
						(R.string.COMMAND_LICAIKE_HQYPRODUCT),"FM02",
						"600084","M");
				moveNextActivity(MainHomeActivity.class, productPackge,Utility.DEFAULT_MOVETYEP);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}
			// Reached by all three normal-path outcomes, so the splash screen is always closed
			// after routing.
			LiCaiKeSplashActivity.this.finish();
		}
	}
	
	/**
	 * The delay runs on a plain thread and navigation is handed to handler; an interrupt during
	 * the sleep skips the message, so no transition happens.
	 */
	public void moveToGrid(){
		//当网络无法连接，也要执行切换操作。
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					Thread.sleep(Utility.SPLASH_DISPLAY_LENGHT);
					Message message = new Message();
					message.what = 1000;
					handler.sendMessage(message);
				}catch(InterruptedException e){
				}
			}
		}).start();
		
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
	public String SetViewOnClickListener() {
		return null;
	}
	@Override
	public void clearData() {
		
	}
	@Override
	public void onResume() {//为统计而进行
		super.onResume();
		// Analytics session tracking is paired with MobclickAgent.onPause in onPause.
		MobclickAgent.onResume(this);
		// The previous listener is unregistered before a new one is created, so repeated resumes
		// do not stack listeners on the shared phoneMgr.
		if(Utility.phoneMgr != null && Utility.pl != null){
			Utility.phoneMgr.listen(Utility.pl, PhoneStateListener.LISTEN_NONE);
		}
		//重写获取手机网络状态
				Utility.pl = new PhoneStateListener(){
					public void onDataConnectionStateChanged(int state){
						super.onDataConnectionStateChanged(state);
						switch(state){
							// Disconnection sets systemConnection to OPTION_NET_HTTP. State 2, the
							// value of TelephonyManager.DATA_CONNECTED, rechecks the network when
							// Utility.PhoneStatBoo is set and probes again on a thread if the
							// connection is still -1.
							case TelephonyManager.DATA_DISCONNECTED:
								Utility.systemConnection = Utility.OPTION_NET_HTTP;
							break;
							case 2:
								if(Utility.PhoneStatBoo){
									Utility.checkNetwork(LiCaiKeSplashActivity.this, Utility.phoneMgr);
										new Thread(new Runnable() {
											@Override
												public void run() {
													if (Utility.systemConnection == -1) {
														CheckNetwork cnw = new CheckNetwork();
														cnw.startCheckNetwork();
														if (cnw.isOver() && Utility.systemConnection == -1) {
															Utility.showInfo(LiCaiKeSplashActivity.this, getText(R.string.networkInfo).toString(), 0);
														}
													}
												}
										}).start();
									
								}
							break;
						}
					}
				};
				//注册监听
				if(Utility.phoneMgr != null){
					Utility.phoneMgr.listen(Utility.pl, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
				}	
	}
	//----------------------------------手机获取更新信息
	protected void dialog(String NewVersionName,String NewVersionCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("新版理财客客户端" + NewVersionName + "已上线，请及时更新！");
        builder.setTitle("提示");
        // The dialog cannot be cancelled, so the user must pick one of three buttons: download,
        // later, or never for this version.
        builder.setCancelable(false);
        builder.setPositiveButton("确 定",positiveButtonListener);
        builder.setNeutralButton("稍后提示",negativeButtonListener);
        builder.setNegativeButton("不再提示", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();//隐藏对话框
				// Stores newversion so that later checks find a stored value at least as large and
				// skip the prompt for this version.
				saveSoftNewVersionData(LiCaiKeSplashActivity.this,newversion);
				moveToGrid();
			}
		});
        builder.create().show();
	}
	private void checkUpdate(){
		try {
		// The update record is one string of fields separated by "$|": field 0 is the version to
		// compare, 2 the default download address, 3 the display name, 4 a channel marker and 5
		// the argument for Utility.getSoftUpdate. The literal text "null", or a string without the
		// separator, skips the prompt.
		String updateResult = Utility.getSoftUpdateData(LiCaiKeSplashActivity.this);
		if(!"null".equals(updateResult) && (!TextUtils.isEmpty(updateResult)&& updateResult.contains("$|"))){
			
			String[] updateStr = CommonUtils.split(updateResult, "$|");
			// If the installed version name does not parse as a number once its dots are removed,
			// this line throws and the outer catch falls back to moveToGrid.
			int version = Integer.parseInt(Utility.VERSIONNAME.replace(".", ""));
			
			newversion = Integer.parseInt(updateStr[0].replace(".", ""));
			try{
				// With more than four fields, a channel containing "360" takes its address from
				// Utility.getSoftUpdate on field 5, and one containing "wap" uses field 2; an
				// empty result or any exception here also falls back to field 2.
				if(updateStr.length>4){
					String channel=updateStr[4];
					if(channel.indexOf("360")!=-1){
						updateUrl=Utility.getSoftUpdate(updateStr[5]);
					}else if(channel.indexOf("wap")!=-1){
						updateUrl=updateStr[2];
					}
					if(CommonUtils.isNull(updateUrl)){
						updateUrl=updateStr[2];
					}
					
				}else{
					updateUrl=updateStr[2];
				}
			}catch(Exception e){
				updateUrl=updateStr[2];
				e.printStackTrace();
			}

			// The update is offered only when the installed version name compares lower than field
			// 0 and the version stored by "don't remind" is below newversion.
			if (compareVersion(Utility.VERSIONNAME, updateStr[0]) < 0) {
				int tempVersion = getNewVersionData(LiCaiKeSplashActivity.this);
				if (tempVersion >= newversion) {
					moveToGrid();
				}  else {
					if(updateUrl != null){
						// msgHandler reads only VersionName and VersionCode from this bundle.
						Message message = new Message();
						message.what = 1;
						Bundle data = new Bundle();
						data.putString("VersionName", updateStr[3]);
						data.putString("VersionCode", updateStr[0]);
						data.putString("UpdateUrl", updateUrl);
						data.putInt("NewVersion", newversion);
						message.setData(data);
						msgHandler.sendMessage(message);
					}
				}
			} else {
				moveToGrid();
			}
		}else{
			moveToGrid();
		}
		}catch(Exception e){
			// Any failure, including too few fields or a bad number, still continues the splash so
			// that navigation proceeds.
			moveToGrid();
		}
	}
	
	/**
	 * Compares dot-separated numeric parts from left to right, padding the shorter list with
	 * zeros: for "2.1" against "2.1.3", index 2 gives 0 against 3 and returns -1, while "2.10"
	 * against "2.9" returns 1. A non-numeric part throws NumberFormatException.
	 */
	private int compareVersion(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
			if (p != q) return p < q ? -1 : 1;
		}
		return 0;
	}
	
	@Override
	public boolean isMainActivity() {
		
		return false;
	}
	@Override
	public void onPause() {//为统计而进行
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public void dayModeScene() {
		
	}
	@Override
	public void nightModeScene() {
		
	}
	
	  /**
	    * 添加快捷方式
	    */
	    private void addSelfShortcut(){
	    	try{
			// The shortcut is rebuilt only when the stored value is not positive or is lower than
			// the installed version code; SharedPreferencesManager.writeSharedPreferences is then
			// called, and any exception is ignored.
			int versionCode = SharedPreferencesManager.readSharedPreferences(LiCaiKeSplashActivity.this);
			if(versionCode <= 0 || versionCode < Utility.VERSIONCODE ){
				delShortcut();
				// The launcher broadcast carries "duplicate" set to false and an intent that opens
				// LiCaiKeSplashActivity in this package.
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra("android.intent.extra.shortcut.NAME", this.getResources().getString(R.string.app_name));
				// 快捷方式的图标  
				Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.logo);
				shortcut.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", icon);
				// 不允许重复创建  
	           shortcut.putExtra("duplicate", false);
				Intent mainIntent = new Intent(Intent.ACTION_MAIN);
				mainIntent.setComponent(new ComponentName(this.getPackageName(), this.getPackageName() + ".LiCaiKeSplashActivity"));
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				shortcut.putExtra("android.intent.extra.shortcut.INTENT", mainIntent);
				this.sendBroadcast(shortcut);
				SharedPreferencesManager.writeSharedPreferences(LiCaiKeSplashActivity.this);
			}
			}catch(Exception e){}
		}
		
		private void delShortcut(){
			Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT"); 
			// When the stored value is 1, the removal uses the fixed name "理财客"; otherwise it uses
			// the current app name.
			if(SharedPreferencesManager.readSharedPreferences(LiCaiKeSplashActivity.this) == 1){
		        shortcut.putExtra("android.intent.extra.shortcut.NAME", "理财客");
			}else{
				 shortcut.putExtra("android.intent.extra.shortcut.NAME", getString(R.string.app_name)); 
			}
			//当前Activity的完整类名
			String  appClass = getPackageName() + "." + getLocalClassName();
			ComponentName comp = new ComponentName(this.getPackageName(), appClass);
			Intent intent = new Intent(Intent.ACTION_MAIN);      
			intent.addCategory(Intent.CATEGORY_LAUNCHER); 
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent.setComponent(comp));
			sendBroadcast(shortcut);
		}
		
		
		/**
		 * 删除SDCard根目录下的指定文件
		 * @param filepath 文件名
		 * @return 文件存在并已删除时返回true
		 */
		private boolean delSDFile(String filepath) {
			
			File skRoot = Environment.getExternalStorageDirectory();
			// The name is joined to the external storage root with "/"; true is returned once
			// delete is called on an existing regular file, whatever delete itself returns.
			File file = new File(skRoot.getPath() + "" + "/" + filepath);
			if (file != null && file.exists() && !file.isDirectory()) {
				file.delete();
				 return true;
			} 
			return false;
		}
		

		/**
		 * 保存不再提示的新版本号
		 * 
		 * @param context
		 * @param newVersion
		 */
		private void saveSoftNewVersionData(Context context, int newVersion) {
			// Uses the same private preferences file and "newVersion" key that getNewVersionData
			// reads; commit writes synchronously.
			SharedPreferences sp = context.getSharedPreferences("talrilia_soft_newVersion", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt("newVersion", newVersion);
			editor.commit();
		}
		
		/**
		 * 获取存储的新版本号.
		 * @param activity
		 * @return 最新版本
		 */
		private int getNewVersionData(Activity activity) {
			SharedPreferences sp = activity.getSharedPreferences("talrilia_soft_newVersion", Context.MODE_PRIVATE);
			// Returns -1 when nothing has been saved, which is below any non-negative parsed
			// version, so the prompt is shown.
			int newVersion = sp.getInt("newVersion", -1);
			return newVersion;
		}

}
