/*
 * Runs the home screen, which shows the home H5 page in a WebView above a bottom menu of image
 * buttons, and does the app's start-up work. onCreate binds the views, starts a background fetch
 * of the user's favourite funds, runs initPush, then initWebView, and finally loads
 * Constant.GET_H5_URL_SHOUYE. Page links are forwarded to LiCaiKeLoginActivity with type mainhome,
 * while page script uses the javatojs bridge to open native screens. The static mainActivity and
 * isInit, and static flags in Utility, StockBaseInfoTableUtil and Constant, are shared with other
 * screens, and onDestroy resets several of them.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.util.Log;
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
import android.widget.Toast;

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
import com.talrilia.mobile.licaike.network.Constant;
import com.talrilia.mobile.licaike.pushHuaWei.NotificationUtilFund;
import com.talrilia.mobile.licaike.pushHuaWei.SharedPrefHelper;
import com.talrilia.mobile.licaike.search.StockBaseInfoTableUtil;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.ShareAlertDialog;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainHomeActivity extends SystemBasicActivity implements
		View.OnClickListener {

	private ImageView serch;

	private ImageView lccpMenu;

	private ImageView mainMenu;

	private ImageView lckMenu;

	private ImageView moreMenu;

	/**
	 * Static, so the one-time work in initPush runs once per process even if this activity is
	 * recreated.
	 */
	public static boolean isInit = false;

	private WebView webView;

	private ImageView pb;

	/**
	 * Set in onCreate and returned by getInstance, so it holds the most recently created home
	 * screen.
	 */
	public static MainHomeActivity mainActivity;// 单例模式
	private Animation animation;
	private ImageView iv;
	private ImageView refresh;
	/**
	 * Run on a plain thread from onCreate, so getFunData starts off the UI thread.
	 */
	Runnable runnable = new Runnable() { 
		@Override
		public void run() { 
			getFunData();  
		} 
	}; 
	/**
	 * Token
	 */
	public static final int MSG_TOKEN = 0;

	@SuppressLint("HandlerLeak")
	public Handler mainHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOKEN:
				String tokenTmid = msg.obj.toString();
				// Re-reads the stored news push flag so the request reflects the latest setting
				// rather than the cached static value.
				Utility.isOpenPush = SharedPreferencesManager.readNewsPushFlag(MainHomeActivity.this);
				if (!Utility.isNull(tokenTmid)) {
					// Only the second state argument follows the news push flag; the first and
					// third are always enabled.
					if (Utility.isOpenPush) {
						Utility.requestPush(tokenTmid, "enabled", "enabled", "enabled");
						
					} else {

						Utility.requestPush(tokenTmid, "enabled", "disabled", "enabled");
					}

				}

				break;
			}

			super.handleMessage(msg);
		}
	};
	
	private String url="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		isMainActive = true;
		mainActivity = this;
		closeDialog(0);
		ImageView wode = (ImageView) this.findViewById(R.id.iv_main_wode);
		wode.setVisibility(View.VISIBLE);
		wode.setOnClickListener(this);
		ImageView licaike_logo = (ImageView) findViewById(R.id.iv_licaike_logo);
		licaike_logo.setVisibility(View.VISIBLE);
		
		animation = AnimationUtils.loadAnimation(this, R.anim.cirle);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		pb=(ImageView) findViewById(R.id.iv_failure);
		iv=(ImageView) findViewById(R.id.iv_loading_failure);
		iv.setOnClickListener(this);
		
		webView=(WebView) findViewById(R.id.wb_main_webView);
		View linear=findViewById(R.id.linear);
		linear.setVisibility(View.VISIBLE);
		
		serch=(ImageView) findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		serch.setOnClickListener(this);

		refresh=(ImageView) findViewById(R.id.refresh);
		refresh.setVisibility(View.VISIBLE);
		refresh.setOnClickListener(this);

		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(this);
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(this);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(this);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(this);
		
		// Starts the favourite fund fetch before the page setup; the request itself is queued
		// through NetWorkTaskManager.
		new Thread(runnable).start();  

		initPush();
		// The client, bridge and settings must be installed before the first loadUrl, or the first
		// page would load without them.
		initWebView();
		
		url = Constant.GET_H5_URL_SHOUYE;
		if(url.contains("mall.example")){
			url=url.replace("http", "https");
		}
		webView.loadUrl(url);
	}

	@Override
	public void setViewsProperty() {
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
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
		return true;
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
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Utility.PhoneStatBoo = true;
		// Highlights the home tab icon each time the screen returns to the foreground.
		mainMenu.setImageResource(R.drawable.licaike_mainmenu_p);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// onDestroy sets this back to false.
		Utility.ISCONNECTED = true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LiCaiKeSplashActivity.isNeedMoveToSy = false;
		Utility.ISCONNECTED = false;
		// phoneMgr may never have been set; LISTEN_NONE detaches the shared listener pl.
		if (Utility.phoneMgr != null) {
			Utility.phoneMgr.listen(Utility.pl, PhoneStateListener.LISTEN_NONE);
		}
		Utility.PhoneStatBoo = false;
		// The cached stock list and its stamps are cleared only when data had been loaded, but
		// isHasData is reset either way.
		if (Utility.isHasData) {
			StockBaseInfoTableUtil.stockList.clear();
			StockBaseInfoTableUtil.stockTimeStamp = "";
			StockBaseInfoTableUtil.stockCodeStamp = "";
		}
		Utility.isHasData = false;
		Constant.isFlushLoop = false;
	}

	public static MainHomeActivity getInstance() {
		return mainActivity;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebView() {
		// The failure image starts hidden; onReceivedError shows it, and tapping it shows a
		// network toast instead of retrying.
		iv.setVisibility(View.GONE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//只要实现了addJavascriptInterface()这个方法，js就可以调用这里的方法。
		webView.addJavascriptInterface(this, "javatojs");
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("httpGet", "urlPath>>>>>"+url);
				Intent intent=new Intent(MainHomeActivity.this, LiCaiKeLoginActivity.class);
				intent.putExtra("type", "mainhome");
				intent.putExtra("urlPath", url);
				startActivity(intent);
				return true;
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Cancelling aborts the load on any certificate error instead of continuing.
				handler.cancel();
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pb.setVisibility(View.VISIBLE);
				pb.startAnimation(animation);
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pb.setVisibility(View.GONE);
				pb.clearAnimation();
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				pb.setVisibility(View.GONE);
				// Shows the failure image in place of the indicator so the user can tell the page
				// did not load.
				iv.setVisibility(View.VISIBLE);
			}
	
			
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				MainHomeActivity.this.setTitle(title);
			}
		});
	}

	//投资理财
	@JavascriptInterface
	public void managedFundsFromH5() {

		moveNextActivity(MainOptionalActivity.class, null,Utility.DEFAULT_MOVETYEP);

	}

	//出借理财
	@JavascriptInterface
	public void p2pFromH5() {

		Intent intent = new Intent();
		intent.setClass(this, MainProductActivity.class);
		// MainProductActivity is opened directly with LauncherType 2 and a fade transition instead
		// of through moveNextActivity.
		intent.putExtra("LauncherType", 2);
		startActivity(intent);
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	//出借页面 和P2P详情页面
	@JavascriptInterface
	public void p2pInfoFromH5(String bidId) {
		Intent fiterIntent = new Intent(MainHomeActivity.this,
				YouXuanDaiDetailActivity.class);
		// The bid identifier from the page is passed unchanged to the detail screen.
		fiterIntent.putExtra("bidId", bidId);
		startActivity(fiterIntent);
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	//"理财产品"
	@JavascriptInterface
	public void productFromH5() {
		moveNextActivity(MainProductActivity.class, null,
				Utility.DEFAULT_MOVETYEP);
	}

	//信息页面
	@JavascriptInterface
	public void informationFromH5() {

		moveNextActivity(LiCaiKeNewsActivity.class, null,
				Utility.DEFAULT_MOVETYEP);
	}
	
	@JavascriptInterface
	public void shareFromH5(String Title,String content,String wxurl){
		// The page supplies the title, text and link that the share dialog shows.
		ShareAlertDialog dialog = new ShareAlertDialog(this,true,null,Title,content,wxurl);
		dialog.show();
	}
	
	@JavascriptInterface
	public void fundDetailsFromH5(String fundType, String fundName, String fundCode){
		FundDataContext tempDc = new FundDataContext();
		// fundType is parsed as an integer, so 4 and 04 both give type 2 and any other number
		// gives type 1. A non-numeric value throws NumberFormatException, whereas getFunData
		// compares the raw string to 04.
		if(Integer.parseInt(fundType)==4){
			tempDc.setFundType(2);
		}else{
			tempDc.setFundType(1);
		}
		tempDc.setFundname(fundName);
		tempDc.setFundcode(fundCode);
		
		// Stored globally as well as passed in the bundle, so the next screen can read either.
		Utility.selectFund = tempDc;
		moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(tempDc),
				Utility.DEFAULT_MOVETYEP);
	}
	
	/**
	 * 组装传递基金 数据Bundle
	 * @param selected
	 * @return
	 */
	public Bundle buildMoveBundle(FundDataContext selected) {
		// Builds a one-entry list in the form type,code,name, for example 2,ABC,Name, and points
		// curFundIndex at index 0 of it.
		ArrayList<String> allFund = new ArrayList<String>();
		allFund.add(selected.getFundType() + "," + selected.getFundcode() + ","
				+ selected.getFundname());
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", 0);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_wode:
			startActivity(new Intent(this, LiCaiKeMyActivity.class));
			Util.getAnimationLeftRight(MainHomeActivity.this);
			break;
		case R.id.searchs:
			MobclickAgent.onEvent(this, getString(R.string.onclick_search));
			moveNextActivity(LiCaiKeSerchActivity.class, null,Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.refresh:
			webView.reload();
			break;
		case R.id.lccpMenuBtn:
			moveNextActivity(MainOptionalActivity.class,null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.moreMenuBtn:
			moveNextActivity(MainProductActivity.class,null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.mylckMenuBtn:
			moveNextActivity(MainTradingActivity.class,null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.iv_loading_failure:
			// Tapping the failure image only informs the user; it does not reload the page.
			Toast.makeText(this, "网络连接失败,请检查网络",Toast.LENGTH_SHORT).show();
			break;
		}

	}

	/**
	 * 获取自选基金数据
	 */
	public void getFunData(){
		// With no stored customer id, no request is made and no funds are added.
		String mobile = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		if (mobile != null) {
			MyLikeFundDataPackage myLike = new MyLikeFundDataPackage(
					R.string.COMMAND_GETMYLIKE_FUNDLIST, mobile);
			myLike.setNeedRefresh(true);
			DebugLog.i("tags", "========mylike==="+myLike.getRequestID());
			NetWorkTaskManager.addRequestToRequestCache(myLike,
					new Response.Listener<DataPackage>() {

						@Override
						public void onResponse(DataPackage response) {
							try {
								String requestJson = (String) response.getData();
								DebugLog.i("tags", "==requestJson===="+requestJson);
								JSONObject obj=new JSONObject(requestJson);
									// Only a result of S is processed; any other result or a
									// missing key is silently ignored.
									if(obj.has("result")&&obj.getString("result").equals("S")){
										DebugLog.i("tags", "==requestJson==1==");
										if(obj.has("totalCount")){
											try{
												int totalCount=obj.getInt("totalCount");
												if(totalCount>0){
													if(obj.has("fundList")){
														DebugLog.i("tags", "==requestJson==2==");
														// fundList is read as a string and parsed again,
														// which works whether the server sends an array or
														// its string form.
														JSONArray arys=new JSONArray(obj.getString("fundList"));
														int size=arys.length();
														for(int i=0;i<size;i++){
															JSONObject object=(JSONObject) arys.get(i);
															FundDataContext fund=new FundDataContext();
															fund.setFundcode(object.getString("fundCode"));
															fund.setFundname(object.getString("fundName"));
															DebugLog.i("tags", "==requestJson==3=="+object.getString("fundCode"));
															// The string 04 maps to type 2, and every other
															// value maps to type 1.
															if(object.getString("fundType").equals("04")){
																fund.setFundType(2);
															}else{
																fund.setFundType(1);
															}
															// Each parsed fund is handed to
															// onClickAddStockLayout2 in list order.
															onClickAddStockLayout2(fund);
														}
													}
												}
											}catch (Exception e) {
												e.printStackTrace();
											}
										}
									}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {

						// Network errors are ignored, so a failed fetch leaves the favourites
						// unchanged with no message.
						@Override
						public void onErrorResponse(VolleyError error) {
						}
					},this);
		}
	}
	
	/**
	 * 消息推送初始化
	 */
	public void initPush() {
		Utility.initDeviceInfo(this);
		SharedPrefHelper.init(this);
		// A stored device token is reused and marked as already sent. Otherwise JPush is
		// initialised, its registration id becomes the token, and the token is saved when
		// non-null.
		if (!CommonUtils.isNull(SharedPrefHelper.getString("deviceToken", null))) {
			Utility.isSendDeviced = false;
			Utility.tmid = SharedPrefHelper.getString("deviceToken", null);
		} else {
			Utility.isSendDeviced = true;
			JPushInterface.init(MainHomeActivity.this);
			Utility.tmid = JPushInterface.getRegistrationID(MainHomeActivity.this);
			if (Utility.tmid != null) {
				SharedPrefHelper.putString("deviceToken", Utility.tmid);
			}
		}
		Utility.isOpenPush = SharedPreferencesManager.readNewsPushFlag(MainHomeActivity.this);
		Utility.isOpenZbfhPush = SharedPreferencesManager
				.readZbfhPushFlag(MainHomeActivity.this);

		NotificationUtilFund.isOpenPushAlert = SharedPreferencesManager
				.readPushAlertFlag(MainHomeActivity.this);
		// The push registration goes to the network, so it runs on its own thread; it is skipped
		// when no token was obtained.
		if (Utility.tmid != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (Utility.isOpenPush) {
						Utility.requestPush(Utility.tmid, "enabled", "enabled",
								"enabled");
					} else {
						Utility.requestPush(Utility.tmid, "enabled", "disabled",
								"enabled");
					}
				}
			}).start();
		}
		final SharedPreferences share = getSharedPreferences("P_INIT",
				Context.MODE_PRIVATE);
		// The default of true marks the first run after install. The fund base info string is then
		// set to null text and IS_INIT is set to false, so this happens only once until the
		// preferences are cleared.
		boolean isinit = share.getBoolean("IS_INIT", true);
		if (isinit) {
			SharedPreferences sp = getSharedPreferences("FundBaseInfo_STR",
					Context.MODE_PRIVATE);
			sp.edit()
					.putString("FundBaseInfo_STR", "null")
					.commit();
			share.edit().putBoolean("IS_INIT", false).commit();
		}
		if (!isInit) {
			userRemark();
			new Thread(new Runnable() {
				public void run() {
					StockBaseInfoTableUtil stockBaseInfo = new StockBaseInfoTableUtil(
							MainHomeActivity.this);
					stockBaseInfo.init();
					stockBaseInfo.updateStockBaseInfoFromService();
				}
			}).start();
			// Set as soon as the loader thread starts, not when it finishes, so a second call
			// cannot start another loader even while the first is running.
			isInit = true;
		}
	}
	
	/**
	 * 设置客户评论弹窗
	 */
	private void userRemark() {
		// Starts the review prompt timer only when the stored flag allows it, then always saves
		// the flag through saveUserRemarkFlag.
		boolean isShowRemarkDialog = Utility.getUserRemarkFlag(this);
		if (isShowRemarkDialog) {
			Utility.remarkTimer();
		}
		Utility.saveUserRemarkFlag(this);
	}
}
