/*
 * Base activity that screens of the app extend, holding their shared lifecycle, request queue,
 * service binding, navigation and exit handling. onCreate registers a home-key receiver, files the
 * activity in the application's activity lists, and can register a refresh receiver keyed by a
 * per-instance action. Main activities bind the local data service, while other screens reuse the
 * instance it publishes through ResourceManagerUtils. Requests flow from addRequestToRequestCache
 * into requestCache, and a SERVICE_OK message to mHandler makes sendRequest hand them to the
 * service tagged with intentAction. Subclasses supply the abstract hooks for binding needs,
 * receiver registration, view setup, event handling and clean-up.
 */
package com.talrilia.mobile.licaike.activity.basic;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.talrilia.mobile.licaike.LiCaiKeApplication;
import com.talrilia.mobile.licaike.LiCaiKeGestureVerifyActivity;
import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.LiCaiKeNewsActivity;
import com.talrilia.mobile.licaike.LiCaiKeSingleActivity;
import com.talrilia.mobile.licaike.LiCaiKeSplashActivity;
import com.talrilia.mobile.licaike.MainHomeActivity;
import com.talrilia.mobile.licaike.MainOptionalActivity;
import com.talrilia.mobile.licaike.MainProductActivity;
import com.talrilia.mobile.licaike.MainTradingActivity;
import com.talrilia.mobile.licaike.NewLiCaiChanPinActivity;
import com.talrilia.mobile.licaike.NewsPushDetailActivtiy;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SingleFundManagerActivity;
import com.talrilia.mobile.licaike.SingleIncomeGuideActivity;
import com.talrilia.mobile.licaike.SingleInformationActivity;
import com.talrilia.mobile.licaike.SingleMoreActivity;
import com.talrilia.mobile.licaike.SingleMoreItemsActivity;
import com.talrilia.mobile.licaike.XFundGradeActivity;
import com.talrilia.mobile.licaike.XFundTradeActivity;
import com.talrilia.mobile.licaike.XLatestNetActivity;
import com.talrilia.mobile.licaike.XLiCaiKeAndCreditActivity;
import com.talrilia.mobile.licaike.XLiCaiKeFCSActivity;
import com.talrilia.mobile.licaike.XMainTradingActivity;
import com.talrilia.mobile.licaike.XMoreActivity;
import com.talrilia.mobile.licaike.XMyFundActivity;
import com.talrilia.mobile.licaike.YouXuanDaiDetailActivity;
import com.talrilia.mobile.licaike.ZhangBenWebManagerActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsAddPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.service.basic.RefreshDataBroadcastReceiver;
import com.talrilia.mobile.licaike.service.basic.SystemBasicLocalDataService;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.StatInfo;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.util.WxUtil;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;
import com.talrilia.mobile.licaike.view.LodingDialog;
import com.talrilia.network.manager.NetWorkTaskManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Activity基类，子类实现的时候必须实现抽象函数
 * 显示不同字体，颜色对应的值
 */
public abstract class SystemBasicActivity extends FragmentActivity {
	/**
	 * 进度对话框
	 */
	public static final int Process_Dialog = 0;
	/**
	 * 同步对话框
	 */
	public static final int Syn_Dialog = 1;
	
	/**
	 * Colour constants are packed ARGB ints, with alpha in the top byte, so 0xff… and 0xFF… are
	 * fully opaque.
	 */
	public static final int RJ_BGCOLOR = 0xffeaeaea;
	public static final int  RJ_NEWSTITLECOLOR = 0xFF000000;
	public static final int  RJ_NEWSTIMECOLOR = 0xFF353535;
	public static final int  RJ_NEWSLISTTITLECOLOR = 0xFF474E5A;
	public static final int  RJ_NEWSLISTTIMECOLOR = 0xFF808080;
	public static final int  RJ_NEWSLISTBGCOLOR = 0xffeaeaea;
	public static final int  RJ_NEWSCONTENTCOLOR = 0xff474e5a;
	
	public static final int  RJ_TEXTCOLOR = 0xffffffff;
		
	public static final int  YJ_BGCOLOR = 0xff1f1f1f;
	public static final int  YJ_TEXTCOLOR = 0xffadadad;//新闻标题
	public static final int  YJ_TIMETEXTCOLOR =0xff606060;//时间
	
	
	public static final int  VIEWMODEALPHA = 130;
	private static final String NIGHTMODEBROADCAST = "NIGHTMODEBROADCAST";
	
	/**
	 * 处理服务用的句柄标志
	 */
	private static final int SERVICE_OK = 1;
	
	/**
	 * topbar, btnback, searchs and viewmode are assigned only in changeNightMode, so they stay
	 * null until a subclass calls it.
	 */
	public View topbar;//顶部图片
	private View btnback;//返回按钮
	private LinearLayout btmnavLayout;//底部菜单父布局
	private View searchs;//搜索按钮布局
	public FrameLayout viewmode;//夜间模式创建的远程视图
	/**
	 * Assigned in onCreate only for the listed tab-style screens, which then get the size from
	 * getMenuBarParams.
	 */
	public LinearLayout menubg;//底部菜单图片
	/**
	 * Static, so it is shared by every activity; this class only reads it, in onCreate, to decide
	 * whether pushed screens must flag the splash screen.
	 */
	public static boolean isMainActive = false;//是否是主页面
	/**
	 * Static counterpart of viceMainActivity: set when a secondary screen binds its own
	 * connection, and cleared when a main activity is created or the secondary one unbinds.
	 */
	public static boolean isViceMainActivity = false;
	/**
	 * Filled from setEventHandlerInterface in onCreate, before the refresh receiver is built,
	 * because that receiver is handed this object.
	 */
	private Object eventInterfaceObj = null;// 事件注册类
	public boolean viceMainActivity = false;//是否是次主页面
	
	/**
	 * Set by onCreateDialog and checked by closeDialog, so removeDialog runs only for a dialog
	 * that was actually created.
	 */
	private boolean isShowProcessDialog = false;
	private boolean isShowSynDialog = false;

	
	/**
	 * 当前绑定的服务
	 */
	private SystemBasicLocalDataService localService; 
	/**
	 * 是否绑定上服务
	 */
	private boolean hasBindService;
	
	/**
	 * 当前活动的名称，同时也是该活动广播的action名称
	 */
	private String intentAction;
	
	/**
	 * Created only when isRegisterReceiver() is true; unregisterDataRefreshBroadcast uses its null
	 * check to skip activities that never registered.
	 */
	private RefreshDataBroadcastReceiver dataRecevier;

	/**
	 * 服务连接对象
	 */
	private ServiceConnection localConnection = new ServiceConnection() {		
		// Publishes the service globally so other screens can pick it up in their own onCreate,
		// then posts SERVICE_OK so requests queued before binding finished get flushed.
		public void onServiceConnected(ComponentName name, IBinder service) {
			localService = ((SystemBasicLocalDataService.LocalBinder)service).getService();
			hasBindService=true;
			ResourceManagerUtils.setLocalService(localService);
			mHandler.sendEmptyMessage(SERVICE_OK);
			LogUtils.d("onServiceConnected", "bind service to" + intentAction);
		}
		
		// Only the local reference is cleared; hasBindService and the global reference stay as
		// they are, and sendRequest keeps requests queued while localService is null.
		public void onServiceDisconnected(ComponentName name) {
			localService = null;
			LogUtils.d("onServiceDisconnected", "unbind service from" + intentAction);
		}
	};

	
	/**
	 * 初始化的请求对象
	 */
	protected DataPackage initRequest = null;
	/**
	 * 内部标志，比如基金内部代码
	 */
	public String innerCode = null;
	
	/**
	 * Exposed through getStockName and getStockCode; the setRequestParams body here is empty.
	 */
	public String stockName = null;
	public String stockCode = null;
	/**
	 * 请求缓冲器
	 */
	private final Vector<DataPackage> requestCache = new Vector<DataPackage>();
	
	 // 【私有对象】，同步锁，以其为关键字，控制多个指令的执行顺序
    private static final Object mLock = new Object();
    
	/**
	 * 初始化应用程序对象
	 */
    protected LiCaiKeApplication application;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The toast only warns; creation carries on without a network.
		if(!Utility.CheckNetwork(this)){
			Toast.makeText(this, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
		}
		
        // Paired with the unconditional unregisterReceiver in onDestroy, so this registration must
        // stay ahead of anything that could stop onCreate.
        registerReceiver(homeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
		ResourceManagerUtils.setAppContext(getApplicationContext());
		// Also repeated in onResume, so the global reference follows the activity in the
		// foreground.
		ResourceManagerUtils.setActivity(this);
		
		application = (LiCaiKeApplication)getApplication();
		
		// Main tab screens go into the main list; other screens go into the FC list, which a main
		// tab empties in onResume through finishFCAll.
		if(this instanceof MainHomeActivity 
				|| this instanceof MainProductActivity  
				|| this instanceof MainOptionalActivity 
				|| this instanceof MainTradingActivity
				|| this instanceof LiCaiKeGestureVerifyActivity) {//主activity添加到主activityList
			application.addActivity(this);
		}else if(this instanceof MainHomeActivity 
				|| this instanceof MainProductActivity  
				|| this instanceof MainOptionalActivity 
				|| this instanceof MainTradingActivity
				|| this instanceof LiCaiKeGestureVerifyActivity) {
			//不添加至任何列表，独立activity
		}else {
			//功能：添加到当前activityList
			application.addFCActivity(this);//单独列一个，做一块筛选处理
		}
		
		try{
			WxUtil.regToWeiXin(this);
			// Window features must be requested before any content view is set, or Android throws;
			// inside this try such a failure is only printed.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			
			// Unless a subclass overrides toString, this is the class name plus identity hash,
			// giving each instance its own broadcast action. It must be set before the receiver is
			// registered and before any request is sent.
			intentAction = toString();
			eventInterfaceObj = setEventHandlerInterface();	
			
			if(isRegisterReceiver()) {
				// 注册数据更新广播接收接口
				registerDataRefreshBroadcast();
			}
			// Binding is asynchronous: localService arrives later through localConnection, which
			// then flushes the cache.
			if(isMainActivity()) {
				isViceMainActivity = false;
				bindService();// 绑定本地服务 
			}
			
			// Non-main screens reuse the service a main activity published; if none has connected
			// yet, localService stays null, hasBindService stays false, and queued requests wait
			// in the cache.
			if(isNeedBindService()) {
				localService = ResourceManagerUtils.getLocalService();//获得本地服务成功
				if(localService != null) {
					hasBindService=true;
				}
			}
			LogUtils.d("SystemBasicActivity", "isNeedBindService11111==" + hasBindService);
			// Runs after the binding state is known, so addRequestToRequestCache can post at once
			// when hasBindService is already true.
			getInitBundle();// 获取初始化参数
			
			setViewsProperty();
			
			// For these screens the bottom bar is resized after setViewsProperty; if the layout
			// lacks R.id.btmnavLayout, the resulting NullPointerException is caught below and only
			// printed.
			if(this instanceof XMyFundActivity || this instanceof XLatestNetActivity 
					|| this instanceof LiCaiKeNewsActivity 
					|| this instanceof XFundTradeActivity
					|| this instanceof XFundGradeActivity
					|| this instanceof XMoreActivity
					|| this instanceof SingleInformationActivity
					|| this instanceof SingleFundManagerActivity
					|| this instanceof SingleIncomeGuideActivity
					|| this instanceof SingleMoreActivity
					|| this instanceof LiCaiKeSingleActivity
					|| this instanceof SingleMoreItemsActivity
					) {
				menubg=(LinearLayout)findViewById(R.id.btmnavLayout);
				menubg.setLayoutParams(getMenuBarParams());
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}			
		
		// With splashTag at 1, the matching subclass sets its splash routing flag, the
		// splashMoveNextActivity hook runs, and the tag is reset so this happens once.
		if(Utility.splashTag == 1) {
			if(this instanceof NewsPushDetailActivtiy) {
				LiCaiKeSplashActivity.isNeedMoveToPushNews = true;
			}
			if(this instanceof ZhangBenWebManagerActivity) {
				LiCaiKeSplashActivity.isNeedMoveToPushZBFH = true;
			}
			if(this instanceof NewLiCaiChanPinActivity) {
				LiCaiKeSplashActivity.isNeedMoveToLccp = true;
			}
			if(this instanceof YouXuanDaiDetailActivity) {
				LiCaiKeSplashActivity.isNeedMoveToLccpDetail = true;
			}
			if(this instanceof XMainTradingActivity) {
				LiCaiKeSplashActivity.isNeedMoveToMyLicaike = true;
			}
			if(this instanceof XLiCaiKeFCSActivity) {
				LiCaiKeSplashActivity.isNeedMoveToJjjc = true;
			}
			if(this instanceof XLiCaiKeAndCreditActivity) {
				LiCaiKeSplashActivity.isNeedMoveToHdyzc = true;
			}
			if(this instanceof LiCaiKeMoreFucH5Activity) {
				LiCaiKeSplashActivity.isNeedMoveToHdsy = true;
			}
			splashMoveNextActivity();
			Utility.splashTag = 0;
		} 
		// Independent of splashTag: a pushed screen opened while no main page is active flags the
		// splash screen so it can route back here later.
		if(this instanceof NewsPushDetailActivtiy 
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToPushNews = true;
		}
		if(this instanceof ZhangBenWebManagerActivity
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToPushZBFH = true;
		}
		if(this instanceof NewLiCaiChanPinActivity
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToLccp = true;
		}
		if(this instanceof YouXuanDaiDetailActivity
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToLccpDetail = true;
		}
		if(this instanceof XMainTradingActivity 
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToMyLicaike = true;
		}
		if(this instanceof XLiCaiKeFCSActivity
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToJjjc = true;
		}
		if(this instanceof XLiCaiKeAndCreditActivity
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToHdyzc = true;
		}
		if(this instanceof LiCaiKeMoreFucH5Activity
				&& !isMainActive) {
			LiCaiKeSplashActivity.isNeedMoveToHdsy = true;
		}
	}
	
	
	
	/**
	 * 是否显示夜间模式
	 */
	public void changeNightMode() {
		// Each lookup has its own try so one failure cannot skip the rest; findViewById returns
		// null for an id missing from the layout.
		try{
			topbar = (View)findViewById(R.id.topbar);
		}catch (Exception e) {
		}
		try{
			btnback = (View) findViewById(R.id.btnback);
		}catch (Exception e) {
		}
		try{
			searchs = (View) findViewById(R.id.searchs);
		}catch (Exception e) {
		}
		try{
			viewmode = (FrameLayout)findViewById(R.id.viewmode);
		}catch (Exception e) {
		}
		
		try {
			SharedPreferencesManager.readDayNightMode(this);
			// -1 selects the nightModeScene hook; any other value selects dayModeScene. Both are
			// empty here for subclasses to override.
			if(Utility.DAYNIGHT_MODE==-1){
				nightModeScene();
			}else {
				dayModeScene();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public void onResume() {		
		//提交统计
		if(this instanceof MainHomeActivity 
				|| this instanceof MainProductActivity  
				|| this instanceof MainOptionalActivity 
				|| this instanceof MainTradingActivity
				|| this instanceof LiCaiKeGestureVerifyActivity) {
			application.finishFCAll();//activity退出全部处理
		}
		
		// Gesture-lock check, skipped on the splash screen. For a logged-in user whose off and
		// home preferences both read "off", the home entry is removed and the gesture verification
		// screen is started.
		if (!(this instanceof LiCaiKeSplashActivity)) {
			String custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
			if(!Util.isNullEmptyBlank(custId)) {
				String off = SharedPreferencesManager.getOffOnSharedPreferences(this, custId);
				String home = SharedPreferencesManager.getHomeSharedPreferences(this, custId);
				if ("off".equals(off) && "off".equals(home)) {
					SharedPreferencesManager.removeHomeSharedPreferences(getApplicationContext(), custId);
					startActivity(new Intent(this, LiCaiKeGestureVerifyActivity.class));
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		}
		// Runs before super.onResume and does nothing until localService is available.
		startRefresh();//启用term服务		
		LogUtils.d("fund", getClass().getName() + "send enter statinfo...");
		// Statistics go out on a worker thread to keep network work off the UI thread: 1 marks
		// entering a page, and onPause sends 0 on leaving. A null custId reports ("0","2").
		new Thread(new Runnable() {	
			public void run() {
				StatInfo.sendUserAnalysisRequest(1, SystemBasicActivity.this);
				String custId = SharedPreferencesManager.getLiCaiKeUserCustId(SystemBasicActivity.this);
				if(CommonUtils.isNull(custId)) {
					StatInfo.sendLoginAnalysis("0", "2");
				} else {
					StatInfo.sendLoginAnalysis(custId, "0");
				}
			}
		}).start();
		
		ResourceManagerUtils.setActivity(this);
		JPushInterface.onResume(this);
		super.onResume();
		
		// A zero screen height sends the user back through the splash screen. This activity
		// finishes, and an intent carrying "notificationBundle" is redirected whole so the
		// notification data survives.
		if(Utility.screenHeight == 0 && !(this instanceof LiCaiKeSplashActivity)) {
			finish();
			Intent intent = getIntent();
			if(intent != null && intent.getBundleExtra("notificationBundle") != null){
				intent.setClass(this, LiCaiKeSplashActivity.class);
				startActivity(intent);
			}else{
				moveNextActivity(LiCaiKeSplashActivity.class, null, Utility.DEFAULT_MOVETYEP);
			}
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	
	/**
	 * Mirror of onResume: refresh stops, push tracking pauses, and the leave statistic is sent on
	 * a worker thread.
	 */
	public void onPause() {
		stopRefresh();//停用term服务
		JPushInterface.onPause(this);
		new Thread(new Runnable() {			
			public void run() {
				LogUtils.d("fund", getClass().getName() + " send quit statinfo...");
				StatInfo.sendUserAnalysisRequest(0, SystemBasicActivity.this);
				String custId = SharedPreferencesManager.getLiCaiKeUserCustId(SystemBasicActivity.this);
				if(CommonUtils.isNull(custId)) {
					StatInfo.sendLoginAnalysis("0", "2");
				} else {
					StatInfo.sendLoginAnalysis(custId, "0");
				}
			}
		}).start();
		if(Utility.netToast != null) {
			Utility.netToast.cancel();
		}
		// Only main pages close ToastBasic's toast when they leave the screen.
		if(isMainActivity()) {
			ToastBasic.closeToast();//主显示页面离开时关闭toast显示
		}
		super.onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		
		// When no process of this package is in the foreground, the watchlist is packed into one
		// add request. Open and money funds get type 11 and closed funds type 3, one type per
		// vector element.
		boolean isAppOnForeground=isAppOnForeground();
		try {
			if(isAppOnForeground){
				//什么也没有发生
			}else {
				//说明应用退回到后台运行了
				//退回到后台运行需要做同步处理
				//将自选添加至界面关闭
				//增加同步自选
				if (Utility.userinfo != null) {
					StringBuffer code = new StringBuffer();
					StringBuffer codeType = new StringBuffer();
					
					//1.进行中->11
					String fundOpenStr = Utility.getFundStr(Utility.getInstance().openFundVector);
					// Example: open "A,B" with 2 elements, closed "C" with 1, money "D" with 1
					// gives code "A,B,C,D", since money adds no comma. codeType is "11,11,3,11,"
					// before trimming.
					if (!CommonUtils.isNull(fundOpenStr)) {
						code.append(fundOpenStr);
						code.append(",");
						int openCount = Utility.getInstance().openFundVector.size();
						for(int i = 0; i < openCount; i++) {
							codeType.append(11);
							codeType.append(",");
						}
					}
					//2.已结束->3
					String fundCloseStr = Utility.getFundStr(Utility.getInstance().closeFundVector);
					if (!CommonUtils.isNull(fundCloseStr)) {
						code.append(fundCloseStr);	
						code.append(",");
						int closeCount = Utility.getInstance().closeFundVector.size();
						for(int i = 0; i < closeCount; i++) {
							codeType.append(3);
							codeType.append(",");
						}
					}
					//3.货币基金->11
					String fundMoneyStr = Utility.getFundStr(Utility.getInstance().moneyFundVector);
					if (!CommonUtils.isNull(fundMoneyStr)) {
						code.append(fundMoneyStr);	
						int moneyCount = Utility.getInstance().moneyFundVector.size();
						for(int i = 0; i < moneyCount; i++) {
							codeType.append(11);
							codeType.append(",");
						}
					}
					// Neither buffer can be null here; the real exit is when no fund string was
					// non-empty, so nothing is synced.
					if(code == null || code.length() == 0 
							|| codeType == null || codeType.length() == 0 ){
						return;
					}
					// Drops one trailing comma. Code ends with one when the money list is empty;
					// codeType always ends with one.
					String codeString = code.toString();
					if (codeString != null && codeString.endsWith(",")
							&& codeString.length() > 1) {
						codeString = codeString.substring(0,
								codeString.length() - 1);
					}
					String codeTypeString = codeType.toString();
					if (codeTypeString != null && codeTypeString.endsWith(",")
							&& codeTypeString.length() > 1) {
						codeTypeString = codeTypeString.substring(0,
								codeTypeString.length() - 1);
					}
					LogUtils.d("fund","code=" + codeString);
					LogUtils.d("fund","codeType=" + codeTypeString);
					
					MyGoodsAddPackage map = new MyGoodsAddPackage(
							R.string.COMMAND_ADD_MYGOODS, 
							codeString,
							codeTypeString
							, Utility.userinfo.getUsertoken());
					// Queued like any other request, so it is sent right away only if this
					// activity has the service; isSyn records that a sync was issued.
					addRequestToRequestCache(map);		
					Utility.isSyn = true;
					//上行：表示，添加自选
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 判断当前应用程序处于前台还是后台
	 * @return
	 */
	private boolean isAppOnForeground() {
		// True only if a process named after this package reports IMPORTANCE_FOREGROUND. A null
		// process list counts as background, which makes onStop run the sync.
		boolean isOnForeground=false;
	    ActivityManager activityManager = (ActivityManager)getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = getApplicationContext().getPackageName();
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    if (appProcesses == null) {  
	       return isOnForeground;
	    }  
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {  
	       if (appProcess.processName.equals(packageName) && appProcess.importance ==  
	          ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { 
	    	   isOnForeground=true;
	          break;  
	       }
	    }
	    return isOnForeground;
	}
	
	/**
	 * Refresh registration is removed while localService is still set, before unbindService; the
	 * home-key receiver is unregistered for the registration made in onCreate.
	 */
	protected void onDestroy() {
		removeFromRefreshCache();
		unregisterDataRefreshBroadcast();
		unregisterReceiver(homeKeyEventReceiver);
		
		application.removeFCA(this);//单独列一个，做一块筛选处理
		application.removeActivity(this);
		
		unbindService(); //解除本地服务
		//清空对象
		clearData();
		super.onDestroy();
	}
	/**
	 * 事件代理
	 * @param view 界面对象
	 * @param eventMethodName 界面对象事件方法名
	 * @param param 传递参数
	 * @param eventHandlerObj 事件处理对象
	 * @throws Exception：
	 */
	protected final void eventHandlerProxy(View view, 
			String eventMethodName, 
			HashMap<String, Object> param,
			Object eventHandlerObj) throws Exception {
		
		// getMethod finds only public methods with the exact (View, HashMap) signature, inherited
		// ones included. Lookup and invocation failures are rethrown as a new Exception naming
		// class.method, carrying only the original message.
		try {				
				Method method = eventHandlerObj.getClass()
				.getMethod(eventMethodName,View.class,HashMap.class);			
				method.invoke(eventHandlerObj, view, param);
			} catch (Exception ex) {
				throw new Exception(
						eventHandlerObj.getClass().getName() + "." +
						eventMethodName + " " + ex.getMessage());
			}
	}
	
	
	
	/**
	 * 事件代理
	 * @param view 界面对象
	 * @param hashMapObj 传递参数
	 * @param eventHandlerObj 事件处理对象
	 * @throws ApplicationException  
	 */
	@SuppressWarnings("unchecked")
	protected void eventHandlerProxy(View view, HashMap hashMapObj, Object eventHandlerObj) throws ApplicationException {
				
		// The handler name is "onClick" plus the view's tag text after CommonUtils.upperCaseString
		// with index 0; a view with no tag throws NullPointerException here, outside the try.
		String viewName = CommonUtils.upperCaseString(view.getTag().toString(), 0);
		String methodName = "onClick" + viewName;
		
		LogUtils.d("eventHandlerProxy", "get Implement Method: " + methodName);

		// Lookup and invocation failures are only logged, so a view without a matching handler
		// does nothing on click.
		try {
			Method objMethod = eventHandlerObj.getClass().getMethod(methodName, new Class[] {
					View.class,	HashMap.class 
				});
			
			try {
				objMethod.invoke(eventHandlerObj, new Object[]{
						view,					
						hashMapObj});
			} catch (Exception e) {
				LogUtils.e("eventHandlerProxy", e.getMessage());
			}					
		} catch (Exception ex) {
			LogUtils.e("eventHandlerProxy", ex.getMessage());					
		}
	}   
	
    /**
     *注册数据更新广播接收接口
     */
	private final void registerDataRefreshBroadcast() {
			// Filtering on intentAction means only broadcasts aimed at this instance reach its
			// receiver, which gets both this activity and its event-handler object.
			IntentFilter filter = new IntentFilter();
			filter.addAction(intentAction);
			
			dataRecevier = new RefreshDataBroadcastReceiver();
			dataRecevier.setActivityObj(this);
			dataRecevier.setEventHandleInterface(getEventHandlerInterface());
			super.registerReceiver(dataRecevier, filter);

			LogUtils.d("registerBroadcast", "register broadcase recevier to " + intentAction);
	}
	/**
	 * 取得广播标志
	 * @return
	 */
	public String getAction() {
		return intentAction;
	}
	
	/**
	 * 取消注册数据更新广播接收接口
	 */
	private final void unregisterDataRefreshBroadcast() {
		// isRegisterReceiver must give the same answer as in onCreate, or a registered receiver
		// would be left registered.
		if(isRegisterReceiver() && dataRecevier != null) {
			super.unregisterReceiver(dataRecevier);
			LogUtils.d("unRegisterBroadcast", "unregister broadcase recevier from " + intentAction);
		}
	}
	
	/**
	 * 绑定服务
	 */
	private boolean bindService() {
		// The return value says only whether the bind request was accepted; BIND_AUTO_CREATE
		// starts the service if needed, and the instance arrives in onServiceConnected.
		boolean result = false;
		try{
			Intent serviceIntent = new Intent(this, SystemBasicLocalDataService.class);
			result = bindService(serviceIntent, localConnection, Context.BIND_AUTO_CREATE);
			LogUtils.d("bindService", String.valueOf(isMainActivity()));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 关闭服务
	 */
	private void unbindService() {
		try {
			// Only an activity that bound its own connection, a main one or a secondary one,
			// unbinds. A main activity clears the global service reference; a secondary one resets
			// both secondary flags and leaves the global reference in place.
			if( isNeedBindService() && hasBindService && (isMainActivity() || viceMainActivity) ) {
				if(!viceMainActivity){
					ResourceManagerUtils.setLocalService(null);
				}else{
					isViceMainActivity = false;
					viceMainActivity = false;
				}
				unbindService(localConnection);
				hasBindService=false;
				LogUtils.d("unbindService", "unbindService from " + intentAction);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 停止数据刷新
	 */
	protected void stopRefresh() {
		// Refresh start, stop and removal are keyed by intentAction and do nothing while no
		// service is held.
		if(isRegisterReceiver() && localService != null) {
			localService.stopRefresh(intentAction);
		}
	}
	
	/**
	 * 启动数据刷新
	 */
	protected void startRefresh() {
		if(isRegisterReceiver() && localService != null) {
			localService.startRefresh(intentAction);
		}
	}
	
	/**
	 * 从缓存器中清除刷新接口
	 */
	private void removeFromRefreshCache() {
		if(isRegisterReceiver() && localService != null) {
			localService.removeFromRefreshCache(intentAction);
		}
	}

	//页面跳转	
	public void moveNextActivity(Class<?> CLASS, 
			DataPackage pack,
			int moveType) {
		// The package is stored under "initRequest", the key getInitBundle reads on the target,
		// which then queues it as its first request.
		Intent intent = new Intent();
		if(pack != null) {						
			Bundle bundle = new Bundle();
			bundle.putSerializable("initRequest", pack);
			intent.putExtras(bundle);
		}
		intent.setClass(this, CLASS);	
		startActivity(intent);
		
		// DEFAULT_MOVETYEP fades and IMAGE_MOVETYPE slides right-to-left; any other value keeps
		// the system's default transition.
		if(Utility.DEFAULT_MOVETYEP == moveType){
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else if(Utility.IMAGE_MOVETYPE == moveType){
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}
	//页面跳转	
	public void moveNextActivityAddBundle(Class<?> CLASS, 
			Bundle bundle,
			int moveType) {
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(this, CLASS);	
		startActivity(intent);
		
		if(Utility.DEFAULT_MOVETYEP == moveType){
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else if(Utility.IMAGE_MOVETYPE == moveType){
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}
	//页面跳转	
	public void moveNextActivity(Class<?> CLASS, 
			boolean boo,
			int moveType) {
		Intent intent = new Intent();
		// A target whose simple name is "GridActivity" is brought forward, finishing activities
		// above it and reusing the top instance instead of stacking a new one.
		if(CLASS.getSimpleName().toString().equals("GridActivity")) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		Bundle bundle = new Bundle();
		// The flag travels under the key "boo" for the target screen to read.
		bundle.putBoolean("boo", boo);
		intent.putExtras(bundle);
		intent.setClass(this, CLASS);	
		startActivity(intent);
		
		if(Utility.DEFAULT_MOVETYEP == moveType){
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else if(Utility.IMAGE_MOVETYPE == moveType){
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		
	}
	
	
	/**
	 * 获得初始化参数（两种实现方式）
	 */
	public void getInitBundle() {
		// When an "initRequest" package is present, the loading dialog (Process_Dialog, id 0) is
		// shown before the request is queued; the screen is expected to close it with
		// closeDialog(Process_Dialog). A non-DataPackage value under that key throws
		// ClassCastException.
		Intent intent = getIntent();
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				initRequest = (DataPackage)bundle.getSerializable("initRequest");
				if(initRequest != null) {
					//添加请求
					super.showDialog(0);
					addRequestToRequestCache(initRequest);
				}
			}
		}
	}
	
	/**
	 * 获得初始化参数（两种实现方式）
	 */
	public void getInitBundle(Intent intent) {
		// Same as getInitBundle() but for a caller-supplied intent.
		if(intent != null) {
			Bundle bundle = intent.getExtras();
			if(bundle != null) {
				initRequest = (DataPackage)bundle.getSerializable("initRequest");
				if(initRequest != null) {
					//添加请求
					super.showDialog(0);
					addRequestToRequestCache(initRequest);
				}
			}
		}
	}
	
	/**
	 * 取得初始化内部代码
	 * @return
	 */
	public String getInnerCode() {
		return innerCode;
	}
	
	/**
	 * 添加请求指令到缓存器
	 */
	public void addRequestToRequestCache(DataPackage context) {
		DebugLog.i("licaike","========addRequestToRequestCache===");
		// Null is ignored. When bound, each addition posts SERVICE_OK, so flushing happens on
		// mHandler's thread; extra messages find the cache empty and send nothing.
		if(context != null){
			synchronized(mLock) {				  
				DebugLog.i("licaike","========requestCache.add(context);===");
				requestCache.add(context);
			}   
			if(hasBindService){
				DebugLog.i("licaike","========mHandler.sendEmptyMessage(SERVICE_OK)===");
				mHandler.sendEmptyMessage(SERVICE_OK);
			}
		}
	}
	
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Returns null for a finishing activity, so no dialog window is attached to it.
		if(isFinishing()) {
			return dialog;
		}
		switch (id) {
		case Process_Dialog:
			isShowProcessDialog = true;
			dialog = new LodingDialog(this);
			break;
		case Syn_Dialog:	
			isShowSynDialog = true;
			ProgressDialog synDialog = new ProgressDialog(this);			
			synDialog.setMessage("同步中，请稍候...");
			synDialog.setCancelable(false);
			dialog = synDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		
		return dialog;
	}
	
	public void closeDialog(int dialogId) {		
		// removeDialog discards the instance, so the next showDialog builds a fresh one through
		// onCreateDialog.
		if(isShowProcessDialog && dialogId == Process_Dialog) {
			removeDialog(dialogId);
			isShowProcessDialog = false;
		} else if(isShowSynDialog && dialogId == Syn_Dialog) {
			removeDialog(dialogId);
			isShowSynDialog = false;
		}
	}
	
	/**
	 * 提交请求
	 */
	private void sendRequest() {		
		synchronized(mLock) {				  
			DebugLog.i("licaike","--localService.sendRequest=");
			// Requests go out in insertion order, each tagged with intentAction, and the cache is
			// cleared only after a full pass; without a service nothing is sent and the cache is
			// kept.
			if(hasBindService && localService != null && !requestCache.isEmpty()) {
				DebugLog.i("licaike","--requestCache.size()="+requestCache.size());
				for(int i = 0; i < requestCache.size(); i++) {
					DataPackage context = (DataPackage)requestCache.get(i);
					if(context != null) {
						localService.sendRequest(intentAction, context);
					}
				}				
				requestCache.clear();
			}	
		}
	}
	
	//空实现，由子类覆盖，在启动页流程中跳转到对应activity
	public void splashMoveNextActivity() {
		
	}
	
	/**
	 * 设置请求参数
	 * @param stockCode
	 * @param stockName
	 * @param innerCode
	 */
	public void setRequestParams(String stockCode, String stockName, String innerCode) {
		
	}
		
	/**
	 * 取得活动绑定的服务
	 * @return
	 */
	public SystemBasicLocalDataService getLocalService() {
		return localService;
	}
	
	/**
	 * 取得股票名称
	 * @return
	 */
	public String getStockName() {
		return stockName;
	}
		
	/**
	 * 取得股票代码
	 * @return
	 */
	public String getStockCode() {
		return stockCode;
	}
	
	private int requestCommand = -1;
	private Class requestClass = null;
	
	/**
	 * 取得活动Class
	 * @return
	 */
	public Class getRequestClass() {
		return requestClass;
	}
	
	/**
	 * 取得活动请求指令
	 * @return
	 */
	public int getRequestCommand() {
		return requestCommand;
	}
	
//次屏绑定service
	public void ViceMainActivity() {
		// Used by secondary screens: they bind their own connection when no service is held, then
		// read the global instance at once, which may be one a main activity published. The
		// secondary flags are set only if the bind request was accepted.
		try{
			if(localService==null || !hasBindService){
				boolean isbind = bindService();// 绑定本地服务
				localService = ResourceManagerUtils.getLocalService();//获得本地服务
				if(isbind) {
					viceMainActivity = true;
					isViceMainActivity = true;
				}
				if(localService != null) hasBindService=true;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
//抽象函数，用于返回当前对象是否是主Activity
	public abstract boolean isMainActivity(); 
//抽象函数，用于返回当前对象是否需要绑定服务对象
	public abstract boolean isNeedBindService(); 
	
	/**
	 * 取得事件处理对象
	 */
	public Object getEventHandlerInterface() {
		return eventInterfaceObj;
	}
	
	/**
	 * 返回当前活动是否需要注册刷新遇端
	 * @return
	 */
	public abstract boolean isRegisterReceiver(); 
	/**
	 * 定义界面控件数据更新属性，除了表格类控件以外的其它数据
	 * 如text/image等控件的赋值，属性变更           
	 */
	public abstract void setViewsProperty();
	
	/**
	 * 事件类接口声明，可以是自身，也可以是每个界面一个事件处理对象管理对象
	 * 比如： return this 或者 return new FForm2EventHanlder()
	 * @throws ApplicationException： 
	 */
	public abstract Object setEventHandlerInterface()
	throws ApplicationException;
	
	/**
	 * 白天模式
	 */
	public void dayModeScene() {
	}
	/**
	 * 夜晚模式
	 */
	public void nightModeScene() {
	}
	
	
	/**
	 * Multiplying by density and adding 0.5 before truncating rounds positive values: density 1.5
	 * turns 10dp into 15.5, which becomes 15px.
	 */
	public static int dip2px(Context context, float dipValue) {       
		float scale = context.getResources().getDisplayMetrics().density;

		return (int)(dipValue * scale + 0.5f);       
	}

	/**
	 * Inverse of dip2px with the same rounding: 15px at density 1.5 gives 10.5, which becomes
	 * 10dp.
	 */
	public static int px2dip(Context context, float pxValue) {       
		float scale = context.getResources().getDisplayMetrics().density;

		return (int)(pxValue / scale + 0.5f);       
	}
	/**
	 * 获得父底部菜单LayoutParams
	 * @return
	 */
	public  LinearLayout.LayoutParams getMenuBarParams() {
		// Full screen width by one sixth of it; a 720-wide screen gets 720x120. Above 1080 it
		// becomes a fixed 800x133 bar centred by equal margins, e.g. 320 each side at 1440.
		LinearLayout.LayoutParams mMetrics = new LinearLayout.LayoutParams(Utility.screenWidth, Utility.screenWidth / 6 );
		if (Utility.screenWidth > 1080) {
			mMetrics.height =133;
			mMetrics.width =800;
			mMetrics.setMargins((Utility.screenWidth - mMetrics.width) / 2, 0, (Utility.screenWidth - mMetrics.width) / 2, 0);
		}
		return mMetrics;
	}
	/**
	 * 获得底部菜单第一次子菜单LayoutParams
	 * @return
	 */
	public LinearLayout.LayoutParams getSubMenuBarParams() {
		// Two fifths of the width by one sixth: 720 gives 288x120. Above 1080 it spans the full
		// width at height 133.
		LinearLayout.LayoutParams mMetrics = new LinearLayout.LayoutParams(Utility.screenWidth*2/5, Utility.screenWidth / 6);
		if (Utility.screenWidth > 1080) {
			mMetrics.height =133;
			mMetrics.width =Utility.screenWidth;
		}
		return mMetrics;
	}
	/**
	 * 获得底部菜单第一次子菜单Padding
	 * @return
	 */
	public int[] getSubMenuBarPadding() {
		// Order is left, top, right, bottom. At 1440 the left padding is 320 + 480 = 800 and the
		// right is 320; at 1080 or below all four are 0.
		int[] mPaddings = null;
		if (Utility.screenWidth > 1080) {
			int widthtick = 800;
			mPaddings = new int[4];
			mPaddings[0] = (Utility.screenWidth - widthtick) / 2 + 480;
			mPaddings[2] = (Utility.screenWidth - widthtick) / 2;
		} else {
			mPaddings = new int[4];
		}
		return mPaddings;
	}
	
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean btn = false;
		// Only the first back event (repeat count 0) on a main tab shows the exit prompt, and it
		// is consumed; other screens and keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if(this instanceof MainHomeActivity 
				|| this instanceof MainProductActivity 
				|| this instanceof MainOptionalActivity 
				|| this instanceof MainTradingActivity
				|| this instanceof LiCaiKeGestureVerifyActivity) {
				showTips();
				btn=true;
			} else {
				btn = super.onKeyDown(keyCode, event);
			}
		} else {
			btn = super.onKeyDown(keyCode, event);
		}
		return btn;
	}
	private void showTips() {
		final AlertDialogUtil dialog = new AlertDialogUtil(this, false, null);
		dialog.setMessage("是否退出理财客...");
		dialog.setBtnPositiveValue("确定");
		dialog.setPositiveClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Confirming exit marks the user's home preference, which onResume's gesture-lock
				// check reads. The watchlist is then saved, splash flags reset, activities
				// finished, network tasks stopped and the process killed.
				String custId = SharedPreferencesManager.getLiCaiKeUserCustId(getApplicationContext());
				if(!Util.isNullEmptyBlank(custId)) {
					SharedPreferencesManager.setHomeSharedPreferences(getApplicationContext(), custId);
				}
				//取消网络提示
				if(Utility.netToast != null){
					Utility.netToast.cancel();
				}
				try {
					dialog.dismiss();
					//保存自选
					Utility.getInstance().saveMyFund(SystemBasicActivity.this);
					//退出理财客时重置启动页标志
					LiCaiKeSplashActivity.isNeedMoveToSy = false;
					Utility.isShowBigImag = true;
					application.finishAll();
					NetWorkTaskManager.stop();
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				} catch (Exception ignored) {
					ignored.printStackTrace();
				}
			}
		});
		dialog.setBtnNegativeValue("取消");
		dialog.setNegativeClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	/**
	 * Guards onClickAddStockLayout against re-entry; addFund and deleteFund clear it.
	 */
	private boolean updateFlag = false;
	private BroadcastReceiver homeKeyEventReceiver = new BroadcastReceiver() {
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";
        private static final String SYSTEM_HOME_KEY = "homekey";
        private static final String SYSTEM_HOME_KEY_LONG = "recentapps";
        private static final String SYSTEM_REASON = "reason";

        @Override
        public void onReceive(Context context, Intent intent) {
        	// The cust id is read before the action is checked. For home, recent-apps or lock
        	// reasons the user's home preference is set, the same mark the exit dialog writes.
        	String custId = SharedPreferencesManager.getLiCaiKeUserCustId(getApplicationContext());
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                if ((TextUtils.equals(reason, SYSTEM_HOME_KEY) ||
                		TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG) ||
                		TextUtils.equals(reason, SYSTEM_DIALOG_REASON_LOCK) )) {
                	//home 发送广播后设置
                	if(!Util.isNullEmptyBlank(custId)) {
                		SharedPreferencesManager.setHomeSharedPreferences(getApplicationContext(), custId);
                	}
                }
            }
        }
    };
    
    /**
	 * 自选启用
	 */
	public void onClickAddStockLayout(FundDataContext fund) {
		// Toggles the fund in the watchlist: it is added when absent and deleted when present.
		// Both paths reset updateFlag before returning.
		if(!updateFlag){
			updateFlag = true;
			DebugLog.i("tags", "==requestJson==4==");
			if (!Utility.getInstance().isHaveStock(fund.getFundcode(), fund.getFundType())) {
				DebugLog.i("tags", "==requestJson==5==");

				addFund(fund);
			} else {
				DebugLog.i("tags", "==requestJson==6==");

				deleteFund(fund);
			}
		}
	}
	
	/**
	 * 
	 * //仅仅添加一个，若已经添加，则不予提示
	 * 基金自选--添加
	 * @param fund
	 */
	public void onClickAddStockLayout2(FundDataContext fund) {
		DebugLog.i("tags", "==requestJson==4==");
		// Add-only variant without the re-entry guard; a fund already in the list is left alone
		// with no message.
		if (!Utility.getInstance().isHaveStock(fund.getFundcode(), fund.getFundType())) {
			DebugLog.i("tags", "==requestJson==5==");

			addFund(fund);
		} 
	}

	/**
	 * //添加
	 * 
	 * @param fund
	 */
	public void addFund(FundDataContext fund) {
		updateFlag = false;
		String code = fund.getFundcode();
		int type = fund.getFundType();
		// A type of 0 is stored as 1. The result string is compared with the success message only
		// for logging.
		if(type == 0) type = 1;
		String name = fund.getFundname();
		String mesSave = Utility.getInstance().addStockRecent(code, type, name, false);
		DebugLog.i("tags", "=============addfund=======" + mesSave);
		if ("添加成功".equals(mesSave)) {
			DebugLog.i("tags", "=============addfund=====1==");
		}
	}

	/**
	 * //删除
	 * 
	 * @param fund
	 */
	public boolean deleteFund(FundDataContext fund) {
		updateFlag = false;
		String code = fund.getFundcode();
		int type = fund.getFundType();
		fund.getFundname();
		// Removal matches on code and type as read from the fund, with no 0-to-1 mapping, and its
		// result is passed back to the caller.
		boolean delete = Utility.getInstance().deleteStockRecent(code, type);
		return delete;
	}
		
	/**
	 * 设置界面事件处理代理
	 */
	public abstract String SetViewOnClickListener();
	
	/**
	 * 清空数据对象
	 */
	public abstract void clearData();
	
	//这个才是真正处理发送请求信息的地方
	private final Handler mHandler = new Handler() {
		 // Created in a field initialiser on the main thread with no Looper argument, so this
		 // Handler uses the main looper and every flush runs there, one at a time.
		 public void handleMessage(Message msg) {
          	switch(msg.what) {
          	case SERVICE_OK:
          		DebugLog.i("licaike","--sendRequest=");
          		sendRequest();
          		break;
          	default:
          		super.handleMessage(msg);
          		break;
          	}
        }
	};

}
