/*
 * Runs the home screen: a WebView that loads the configured home page and gives its scripts this
 * activity as "javatojs", plus header icons and a bottom menu that open other screens.
 * setViewsProperty binds the views, requests the stored user's saved fund list and then calls
 * init. init finds a push registration token, either cached in SharedPrefHelper or freshly taken
 * from JPush, and reports the push preferences on a background thread. Once per process it also
 * seeds the stock base-info table. onResume repaints the menu with the home tab highlighted and
 * reloads the page every time. A static reference to the live instance is set on creation and
 * cleared on destroy, so other code can reach it through getInstance.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.MyLikeFundDataPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.network.Constant;
import com.talrilia.mobile.licaike.pushHuaWei.NotificationUtilFund;
import com.talrilia.mobile.licaike.pushHuaWei.SharedPrefHelper;
import com.talrilia.mobile.licaike.search.StockBaseInfoTableUtil;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends SystemBasicActivity {
	/**
	 * Static, so it outlives any one instance: once init sets it, later instances in the same
	 * process skip the remark check and the stock table seeding.
	 */
	public static boolean isInit = false;
	/**
	 * Set in setViewsProperty and cleared in onDestroy only while it still points to this
	 * instance, so a newer instance created before the old one is destroyed keeps its reference.
	 */
	public static MainActivity mainActivity;
	/**
	 * 主界面WebView
	 */
	private WebView webView;
	private ImageView iv;
	//菜单栏的图片
	private ImageView lccpMenu;
	private ImageView mainMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;
	//菜单栏的文字
	private TextView lccpMenuTV;
	private TextView mainMenuTV;
	private TextView lckMenuTV;
	private TextView moreMenuTV;
	/**
	 * 进度条
	 */
	private ImageView pb;
	private Animation animation;
	private ImageView serch;
	public static final int MSG_TOKEN = 0;
	@SuppressLint("HandlerLeak")
	public Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_TOKEN:
				String tokenTmid = msg.obj.toString();
				// Re-reads the stored news-push flag so the report follows the current preference,
				// not the value cached at init.
				Utility.isOpenPush = SharedPreferencesManager.readNewsPushFlag(MainActivity.this);
				// The else below pairs with the inner if, so an empty token sends nothing;
				// otherwise the second flag is "disabled" only when news push is off.
				if(!Utility.isNull(tokenTmid))
				if (Utility.isOpenPush) {
					Utility.requestPush(tokenTmid, "enabled",
							"enabled", "enabled");
				} else {
					Utility.requestPush(tokenTmid, "enabled",
							"disabled", "enabled");
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.main);
		closeDialog(0);
		isMainActive = true;
		mainActivity = this;
		   ImageView iv_my_wode = (ImageView) findViewById(R.id.iv_main_wode);
		   iv_my_wode.setVisibility(View.VISIBLE);
		   iv_my_wode.setOnClickListener(ClickListener);
		ImageView iv_licaike_logo = (ImageView) findViewById(R.id.iv_licaike_logo);
		iv_licaike_logo.setVisibility(View.VISIBLE);
		//动画
		animation = AnimationUtils.loadAnimation(this, R.anim.cirle);
		animation.setInterpolator(new LinearInterpolator());
		//进度条
		pb = (ImageView) findViewById(R.id.iv_failure);
		//加载失败界面
		iv = (ImageView) findViewById(R.id.iv_loading_failure);
		//H5网页
		webView = (WebView) findViewById(R.id.wb_main_webView);
		//该app需要的所有的界面搜索
		serch = (ImageView) findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		//设置监听
		serch.setOnClickListener(ClickListener);
		//理财产品
		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(ClickListener);
		//主页
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(ClickListener);
		//我的李财咖
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(ClickListener);
		//更多
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(ClickListener);
		
		//------------字体名称
		mainMenuTV = (TextView) findViewById(R.id.mainMenuTextView);
		lccpMenuTV = (TextView) findViewById(R.id.lccpMenuTextView);
		lckMenuTV = (TextView) findViewById(R.id.mylckMenuTextView);
		moreMenuTV = (TextView) findViewById(R.id.moreMenuTextView);
			
		//自选
		getFunData();
		//网络请求，初始化信息
		init();
	}
	/**
	 * 获取自选基金列表
	 */
	public void getFunData(){
		// Without a stored customer id no request is made, so a logged-out user gets no saved
		// funds.
		String  custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		if(custId != null){
			MyLikeFundDataPackage  myLike  = new MyLikeFundDataPackage(R.string.COMMAND_GETMYLIKE_FUNDLIST,custId);
			myLike.setNeedRefresh(true);
			DebugLog.i("tags","========mylike==="+myLike.getRequestID());
			// Queued through NetWorkTaskManager with this activity as owner; the error listener is
			// empty, so a failed request leaves the saved funds unchanged without notice.
			NetWorkTaskManager.addRequestToRequestCache(myLike, new Response.Listener<DataPackage>() {
				@Override
				public void onResponse(DataPackage arg0) {
					try {
						String requestJson = (String) arg0.getData();
						DebugLog.i("tags","==requestJson===="+requestJson);
						// Entries are added only when result is "S", totalCount is above zero and
						// fundList exists; a parse error is printed and the remaining entries are
						// skipped.
						JSONObject obj = new JSONObject(requestJson);
						if(obj.has("result")){
							if(obj.getString("result").equals("S")){
								DebugLog.i("tags","==requestJson==1==");
								if(obj.has("totalCount")){
									try {
										int totalCount = obj.getInt("totalCount");
										if(totalCount>0){
											if(obj.has("fundList")){
												DebugLog.i("tags","==requestJson==2==");
												// fundList is read as a string and parsed again,
												// which works whether the server sends a JSON array
												// or an array encoded as a string.
												JSONArray arys = new JSONArray(obj.getString("fundList"));
												int size = arys.length();
												for(int i=0;i<size;i++){
													JSONObject object = (JSONObject) arys.get(i);
													FundDataContext fund = new FundDataContext();
													fund.setFundcode(object.getString("fundCode"));
													fund.setFundname(object.getString("fundName"));
													DebugLog.i("tags","==requestJson==3==" + object.getString("fundCode"));
													// Only fundType "04" maps to type 2; any other code,
													// such as "01", maps to type 1.
													if(object.getString("fundType").equals("04")){
														fund.setFundType(2);
													}else{
														fund.setFundType(1);
													}
													onClickAddStockLayout2(fund);
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}, MainActivity.this);
		}
	}

	/**
	 * 数据初始化
	 */
	public void init() {
		// 获取手机唯一标志
		Utility.initDeviceInfo(this);
		SharedPrefHelper.init(this);
		// With no cached deviceToken, JPush is initialised and its registration id becomes tmid
		// and is cached when non-null; isSendDeviced marks this first-run path. Otherwise the
		// cached token is reused.
		if(CommonUtils.isNull(SharedPrefHelper.getString("deviceToken", null))){
			Utility.isSendDeviced = true;
			 JPushInterface.init(this);
			Utility.tmid = JPushInterface.getRegistrationID(this);
			if( Utility.tmid != null){
				SharedPrefHelper.putString("deviceToken",  Utility.tmid);
			}
		}else{
			Utility.isSendDeviced = false;
			Utility.tmid = SharedPrefHelper.getString("deviceToken", null);
		} 
		Utility.isOpenPush = SharedPreferencesManager.readNewsPushFlag(this);
		Utility.isOpenZbfhPush = SharedPreferencesManager.readZbfhPushFlag(this);
		NotificationUtilFund.isOpenPushAlert = SharedPreferencesManager.readPushAlertFlag(this);
		if ( Utility.tmid != null) {
			// Sent off the main thread; the first and third flags are always "enabled", and the
			// second follows the news-push preference.
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (Utility.isOpenPush) {
						Utility.requestPush( Utility.tmid,
								"enabled", "enabled", "enabled");
					} else {
						Utility.requestPush( Utility.tmid,
								"enabled", "disabled", "enabled");
					}
				}
			}).start();
		}
		if (!isInit) {
			userRemark();
			// The table is initialised before it is refreshed from the server, both on one worker
			// thread so the order holds.
			new Thread(new Runnable() {
				@Override
				public void run() {
					StockBaseInfoTableUtil stockBaseInfo = new StockBaseInfoTableUtil(
							MainActivity.this);
					stockBaseInfo.init();
					stockBaseInfo.updateStockBaseInfoFromService();
				}
			}).start();
			// Set as soon as the thread starts, not when seeding finishes, so a quick second init
			// does not start another seeding thread.
			isInit = true;
		}
	}
	/**
	 * Starts the remark timer only if the stored flag asks for it, then saves the flag in every
	 * case.
	 */
	private void userRemark() {
		boolean isShowRemarkDialog = Utility.getUserRemarkFlag(this);
		if (isShowRemarkDialog) {
			Utility.remarkTimer();
		}
		Utility.saveUserRemarkFlag(this);
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	/**
	 * 绑定监听
	 */
	private View.OnClickListener  ClickListener=new View.OnClickListener() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View ClickListener) {
			switch (ClickListener.getId()) {
			case R.id.searchs://资讯搜索
				MobclickAgent.onEvent(MainActivity.this,getString(R.string.onclick_search));//服务器统计
				moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.lccpMenuBtn://理财产品
				moveNextActivity(OptionalActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
				// Replaces this activity instead of stacking on it, so MyActivity returns by
				// starting a new MainActivity.
				case R.id.iv_main_wode:
					startActivity(new Intent(MainActivity.this, MyActivity.class));
					finish();
					Util.getAnimationLeftRight(MainActivity.this);
					break;
			case R.id.moreMenuBtn://自选
				moveNextActivity(ChanpinActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.mylckMenuBtn://我的理财咖
				moveNextActivity(MyLiCaikeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			default:
				break;
			}
			
		}
	};
	
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// 绑定主界面返回监听事件
		return EventInterfaceFactory.getMainActicityInterface();
	}
	/**
	 * Called again whenever this screen returns to the front: the home icon gets its _p image and
	 * red text (#bf2525), the other tabs _n images and grey text.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		// Set on every resume and cleared only in onDestroy.
		Utility.PhoneStatBoo = true;
		//设置图片
		mainMenu.setImageResource(R.drawable.licaike_mainmenu_p);
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_n);
		lckMenu.setImageResource(R.drawable.licaike_moremenu_n);
		moreMenu.setImageResource(R.drawable.licaike_mylckmenu_n);
		//字体颜色
		mainMenuTV.setTextColor(Color.parseColor("#bf2525"));
		lccpMenuTV.setTextColor(Color.parseColor("#999999"));
		lckMenuTV.setTextColor(Color.parseColor("#999999"));
		moreMenuTV.setTextColor(Color.parseColor("#999999"));
		//设置webView的
		setWebView();
	}
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void setWebView() {
		// Hides the failure image before each load so an earlier error does not stay on screen.
		iv.setVisibility(View.GONE);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		String url = "";
		url = Constant.URL_SHOUYE;
		if (url.toString().contains("mall.fundshop.example")) {
			String[] urlpath = url.toString().split("://");
			url = "https://" + urlpath[1].toString();//自动切换https请求		
		} else {
			String[] urlpath = url.toString().split("://");
			url = "http://" + urlpath[1].toString();
		}
		webView.loadUrl(url);
		// Page scripts can call this activity's @JavascriptInterface methods through the name
		// javatojs.
		webView.addJavascriptInterface(this, "javatojs");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, final String url) {
				Intent intent = new Intent(MainActivity.this,LiCaiKeLoginActivity.class);
				intent.putExtra("type", "main");
				intent.putExtra("urlPath", url);
				startActivity(intent);
				return true;
			}
			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Cancelling refuses the load, so a page with a certificate error is not shown.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// The WebView is hidden while the spinner turns; onPageFinished shows it again and
				// stops the spin.
				webView.setVisibility(View.GONE);
				pb.setVisibility(View.VISIBLE);
				pb.startAnimation(animation);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.setVisibility(View.VISIBLE);
				pb.clearAnimation();
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// Hides the spinner and shows the failure image; the next onResume hides that
				// image again and reloads.
				pb.setVisibility(View.GONE);
				iv.setVisibility(View.VISIBLE);
			}
		});
		webView.setWebChromeClient(new WebChromeClient(){  
	        public void onReceivedTitle(WebView view, String title) {  
	        	// The page's title becomes the activity title.
	        	MainActivity.this.setTitle(title);
	        }  
		});
	}

	/* 基金定投的方法 */
	@JavascriptInterface
	public void currentFromH5() {
    	// Opens the generic H5 screen with function code 7000 in "fuc".
    	Intent intent = new Intent(this,LiCaiKeMoreFucH5Activity.class);
		intent.putExtra("fuc", 7000);
		startActivity(intent);
		Util.getAnimation(this);
	}
	/* 我管理的基金方法 */
	@JavascriptInterface
	public void managedFundsFromH5() {
		moveNextActivity(OptionalActivity.class, null, Utility.DEFAULT_MOVETYEP);
	}
	
	/* 产品中心  */
	@JavascriptInterface
	public void productFromH5() {
		moveNextActivity(ChanpinActivity.class, null, Utility.DEFAULT_MOVETYEP);
	}
	/**
	 * 资讯
	 */
	@JavascriptInterface
	public void informationFromH5() {
		moveNextActivity(LiCaiKeNewsActivity.class, null, Utility.DEFAULT_MOVETYEP);
	}

	/* 基金详情 */
	@JavascriptInterface
	public void fundDetailsFromH5(int fundType,String fundName,String fundCode) {
		// Builds a one-fund selection from the script's arguments and opens the single-fund screen
		// with it.
		FundDataContext fdc = new FundDataContext();
		fdc.setFundType(fundType);
		fdc.setFundname(fundName);
		fdc.setFundcode(fundCode);
		// The selection is kept in Utility.selectFund as well as in the bundle passed to
		// LiCaiKeSingleActivity.
		Utility.selectFund = fdc;
		moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(fdc),Utility.DEFAULT_MOVETYEP);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// True while paused, false after destroy.
		Utility.ISCONNECTED = true;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		isMainActive = false;
		if (mainActivity == this) {
			mainActivity = null;
		}
		LiCaiKeSplashActivity.isNeedMoveToSy = false;
		Utility.ISCONNECTED = false;
		if (Utility.phoneMgr != null){
			// Unregisters the phone state listener kept in Utility, if one was created.
			Utility.phoneMgr.listen(Utility.pl, PhoneStateListener.LISTEN_NONE);
		}
		Utility.PhoneStatBoo = false;
		
		// The shared stock list and its stamps are reset only when Utility.isHasData is set, and
		// the flag is cleared either way.
		if (Utility.isHasData) {
			StockBaseInfoTableUtil.stockList.clear();
			StockBaseInfoTableUtil.stockTimeStamp = "";
			StockBaseInfoTableUtil.stockCodeStamp = "";			
		}
		Utility.isHasData = false;
		LogUtils.d("fund", "MyfundActivity destroy...");
	}
	/*
	 * 得到Activity实例
	 */
	public static MainActivity getInstance(){
		return mainActivity;
	}
	 /**
	  * Builds a one-entry list "type,code,name", e.g. type 1, code "000001", name "A" gives
	  * "1,000001,A", with curFundIndex 0 pointing at it.
	  */
	 public Bundle buildMoveBundle(FundDataContext selected) {
			ArrayList<String> allFund=new ArrayList<String>();
			allFund.add(selected.getFundType()+","+selected.getFundcode()+","+selected.getFundname());
			Bundle bundle = new Bundle();
			bundle.putInt("curFundIndex",0);
			bundle.putStringArrayList("allFund",allFund);
            return bundle;
	   }

	@Override
	public void clearData() {
		
	}
	/**
	 * Unlike MyActivity, this screen asks the base class to register its receiver and bind the
	 * service, and reports itself as the main activity.
	 */
	@Override
	public boolean isRegisterReceiver() {
		return true;
	}
	@Override
	public boolean isNeedBindService() {
		return true;
	}
	@Override
	public boolean isMainActivity() {
		return true;
	}
	@Override
	public void dayModeScene() {

	}
	@Override
	public void nightModeScene() {

	}
}
