/*
 * Shows the mobile web pages inside a WebView and hands the app's login state to them as cookies,
 * while bridging page JavaScript to native dialogs, a date picker and back navigation.
 * setViewsProperty picks the start URL (the index page, or a dividends URL built from the static
 * push fields), prepares the cookie manager and calls webRefresh. webRefresh checks the network,
 * writes the user cookies or first sends an auto-login request whose reply reaches handler and
 * calls webRefresh again, then loads url2 and installs the clients. url2 follows the current page
 * and decides how the back key and the page's back button behave; webBoo keeps an error page from
 * being replaced by a late onPageFinished.
 */
package com.talrilia.mobile.licaike;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.LoginPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsListPackage;
import com.talrilia.mobile.licaike.event.impl.basic.ZhangBenWebManagerEventImpl;
import com.talrilia.mobile.licaike.pushHuaWei.MyPushReceiver;
import com.talrilia.mobile.licaike.pushHuaWei.SharedPrefHelper;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.MyDatePickerDialog;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 掌本Activity
 */
public class ZhangBenWebManagerActivity extends SystemBasicActivity{
	
	/**
	 * Hidden whenever a load fails or there is no network, with errorLayout shown in its place;
	 * made visible again only by onPageFinished.
	 */
	private WebView htmlView;
	/**
	 * 页面加载失败时显示的页面UI
	 */
	private RelativeLayout errorLayout;
	/**
	 * Push parameters set from outside before this screen is opened with the isPush extra; they
	 * are read once into url2 and then reset to null, so a later push has to set them again.
	 */
	public static String code_push = null;
	public static String type_push = null;
	public static String from_push = null;
	private boolean isPush;
	/**
	 * Static, so shared by all instances: onReceivedError sets it and a new navigation or a retry
	 * from the error layout clears it.
	 */
	private static boolean webBoo = false;

	/**
	 * Assigned in setViewsProperty just before the first webRefresh, which dereferences it, so
	 * that order must be kept.
	 */
	private CookieManager cookieManager = null;
	/**
	 * Used by the JavaScript bridge to move its work onto the main thread, because WebView calls
	 * JavascriptInterface methods on a background thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Current page URL; substring tests for "index.php" and "dividends.php" on it choose what back
	 * does, so it must be non-null once setViewsProperty has run.
	 */
	private String url2;
	/**
	 * 是否跳转到了登录页
	 */
	private boolean isMoveLogin;
	private String index_url = "http://m.talrilia.com/mfc/index.php";
	/**
	 * Ends with "?" so the "c=...&t=...&f=..." query can be appended directly.
	 */
	private String push_url = "http://m.talrilia.com/mf/dividends.php?";
	/**
	 * Handles messages with what 1 whose bundle carries an int "state": 1 counts as a successful
	 * login, any other value shows the error layout and closes the loading dialog.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					Bundle bundle = msg.getData();
					if (bundle.getInt("state") == 1) {
						// 登录成功后注册推送
						new Thread() {
							@Override
							public void run() {
								// With a stored token it becomes Utility.tmid and is sent with
								// flag 1 or 0 following isOpenZbfhPush, and only when isZbfhPush
								// is set; with an empty token a new one is requested instead.
								String devicetoken = SharedPrefHelper.getString("deviceToken", "");
								if (!CommonUtils.isNull(devicetoken)) {
									Utility.tmid = devicetoken;
									if (Utility.isZbfhPush) {
										if (Utility.isOpenZbfhPush) {
											Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(),
													Utility.userinfo.getUsername(), Utility.tmid, 1);
										} else {
											Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(),
													Utility.userinfo.getUsername(), Utility.tmid, 0);
										}
									}
								} else {
									MyPushReceiver.getToken(ZhangBenWebManagerActivity.this);
								}
							}
						}.start();
						// Reloads after login so webRefresh can take its cookie branch when
						// Utility.userinfo reports state 1.
						webRefresh();
					} else {
						Toast.makeText(ZhangBenWebManagerActivity.this, "登入失败", Toast.LENGTH_SHORT).show();
						htmlView.setVisibility(View.GONE);
						errorLayout.setVisibility(View.VISIBLE);
						closeDialog(0);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
		}
	};
	/**
	 * Registered under the JavaScript name "demo", so the page calls these methods as
	 * demo.clickOnAndroid() and so on.
	 */
	final class DemoJavaScriptInterface {
		
		@JavascriptInterface
		public void clickOnAndroid() {
			LiCaiKeSplashActivity.isNeedMoveToPushZBFH = false;
			mHandler.post(new Runnable() {
				public void run() { 
					// The soft keyboard is hidden first so it does not stay open over the next
					// screen.
					InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					imeManager.hideSoftInputFromWindow(ZhangBenWebManagerActivity.this
					  .getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
					if(ZhangBenWebManagerActivity.this.url2.contains("index.php")){
						ZhangBenWebManagerActivity.this.toMyfund();
						finish();
						  overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
					} else if (ZhangBenWebManagerActivity.this.url2.contains("dividends.php")) {
						if (htmlView != null && htmlView.canGoBack()) {
							htmlView.goBack();
						}else{
							finish();
							toMyfund();
							  overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
						}
					} else {
						ZhangBenWebManagerActivity.this.htmlView.goBack();
					}
				}
			});
		}
		/**
		 * Turns the picked date into yyyy-MM-dd and hands it to the page's getDate function;
		 * monthOfYear is zero-based, so month index 2 and day 7 give "03" and "07".
		 */
		final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
//				回传yyyy-MM-dd格式的日期
				StringBuffer sb = new StringBuffer();
				sb.append(year).append("-")
						.append(addZero(monthOfYear + 1)).append("-")
						.append(addZero(dayOfMonth));
			ZhangBenWebManagerActivity.this.htmlView.loadUrl("javascript: getDate ('" + sb.toString() + "')");
			}
		};
		@JavascriptInterface
		public void showDatePickerDialog(final String date) {
			mHandler.post(new Runnable() {
				public void run() {
					MyDatePickerDialog.showDatePickerDialog(ZhangBenWebManagerActivity.this,parseDateStr(date), dateSetListener);
				}
			});
		}
		
		@JavascriptInterface
		public int isNetWork(){
			boolean flag = Utility.CheckNetwork(ZhangBenWebManagerActivity.this);
			return flag ? 1 : 0;
		}
	}
	/**
	 * Pads one-digit values to two characters: 7 gives "07", 12 stays "12".
	 */
	private String addZero(int num) {
		return num < 10 ? ("0" + num) : (num + "");
	}
	/**
	 * 判断地址是否属于掌本页面所在的主机
	 */
	private boolean isZhangBenHost(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		String ownHost = Uri.parse(index_url).getHost();
		return host != null && ownHost != null && host.equalsIgnoreCase(ownHost);
	}
	/**
	 * 解析一个yyyy-MM-dd格式的日期字符串
	 * @param str
	 * @return Calendar，如出现异常返回null
	 */
	private Calendar parseDateStr(String str) {
		// Null or empty input returns null without parsing. SimpleDateFormat is lenient by
		// default, so an out-of-range month such as 13 rolls into the next year instead of
		// failing.
		Calendar calendar = null;
		if(!CommonUtils.isNull(str)) {
			Date date = null;
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			try {
				date = df.parse(str);
				calendar = Calendar.getInstance();
				calendar.setTime(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return calendar;
	}
	/**
	 * Each call repeats the whole setup: network check, loading dialog, cookies, load of url2,
	 * then settings, fresh clients and the JavaScript interface.
	 */
	private void webRefresh() {
		boolean isCheckNetwork = Utility.checkNetwork(ZhangBenWebManagerActivity.this, Utility.phoneMgr);
		// Without a network nothing is loaded; the error layout is shown and the dialog closed.
		if(!isCheckNetwork) {
			Toast.makeText(ZhangBenWebManagerActivity.this,"当前网络不稳定，请稍后再试",Toast.LENGTH_SHORT).show();	
			htmlView.setVisibility(View.GONE);
			errorLayout.setVisibility(View.VISIBLE);
			closeDialog(0);
		} else {
			showDialog(0);

			//已登录时把用户信息写入cookie
			if(Utility.userinfo != null && Utility.userinfo.getState() == 1) {
				// User cookies are written only for pages on the same host as index_url.
				if (isZhangBenHost(url2)) {
					cookieManager.setCookie(url2.toString(), "userToken=" + Utility.userinfo.getUsertoken());
					cookieManager.setCookie(url2.toString(), "userid=" +Utility.userinfo.getUserid());
					cookieManager.setCookie(url2.toString(), "loginStateCookie=" + Utility.userinfo.getLoginStateCookie());
					cookieManager.setCookie(url2.toString(), "snapCookie=" + Utility.userinfo.getSnapCookie());
					CookieSyncManager.getInstance().sync();
				}
			} else {
				// When not logged in, the saved "user_infohunt" preferences decide whether to log
				// in automatically first.
				SharedPreferencesManager sm = new SharedPreferencesManager();
				sm.readSharedPreferences(ZhangBenWebManagerActivity.this, "user_infohunt");
				//如果是自动登录，先请求登录，登录结果回来后再刷新页面
				if(sm.isAutoLogin()){
					String account = sm.getUserName();
					String pas = sm.getPassword();
					LoginPackage su = new LoginPackage(R.string.COMMAND_LOGIN, account, pas);
					addRequestToRequestCache(su);
					// Returns before loading: the loading dialog stays up until the login reply
					// reaches handler, which calls webRefresh again.
					return;
				} else {
					// Without auto-login each cookie gets the literal value "null" so the page
					// sees a logged-out user.
					cookieManager.setCookie(url2.toString(), "userToken=null");
					cookieManager.setCookie(url2.toString(), "loginStateCookie=null");
					cookieManager.setCookie(url2.toString(), "userid=null");
					cookieManager.setCookie(url2.toString(), "snapCookie=null");
					CookieSyncManager.getInstance().sync();
				}
			}

			htmlView.loadUrl(url2);
			htmlView.getSettings().setJavaScriptEnabled(true);
			// LOAD_NO_CACHE makes every load go to the network, which fits clearData also emptying
			// the cache.
			htmlView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			// Replaces the page's JavaScript alert, confirm and prompt with native dialogs.
			htmlView.setWebChromeClient(new WebChromeClient() {
				public void onConsoleMessage(String message,int lineNumber, String sourceID) {
					super.onConsoleMessage(message,lineNumber, sourceID);
				}

				// The key listener consumes every key, back included, and the dialog cannot be
				// cancelled; result.confirm() runs at once, so the script goes on without waiting
				// for OK.
				public boolean onJsAlert(WebView view, String url,String message, final JsResult result) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							view.getContext());

					builder.setTitle("").setMessage(message).setPositiveButton(
							"确定", null);
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							return true;
						}
					});
					builder.setCancelable(false);
					AlertDialog dialog = builder.create();
					dialog.show();
					result.confirm();
					return true;
				}

				@Override
				public boolean onJsConfirm(WebView view, String url, String message,
						final JsResult result) {
					AlertDialog.Builder b2 = new AlertDialog.Builder(view.getContext());
					b2.setMessage(message)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									result.confirm();
								}
							}).setNeutralButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											result.cancel();
										}
									});
					b2.setOnCancelListener(new DialogInterface.OnCancelListener() {
						public void onCancel(DialogInterface dialog) {
							result.cancel();
						}
					});
					b2.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							return true;
						}
					});
					AlertDialog b = b2.create();
					b.show();
					return true;
				}

				// Offers a single-line field filled with defaultValue; OK returns the typed text
				// to the script and Cancel cancels.
				public boolean onJsPrompt(WebView view, String url,String message, String defaultValue,final JsPromptResult result) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							view.getContext());
					builder.setTitle("").setMessage(message);
					final EditText et = new EditText(view.getContext());
					et.setSingleLine();
					et.setText(defaultValue);
					builder.setView(et).setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {								
									result.confirm(et.getText().toString());
								}
							}).setNeutralButton("取消",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									result.cancel();
								}
							});
					builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog, int keyCode,
								KeyEvent event) {
							return true;
						}
					});
					AlertDialog dialog = builder.create();
					dialog.show();
					return true;
				}
			});
			htmlView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Log.v("geturl", "shouldOverrideUrlLoading");
					System.out.println("url==========>>" + url);
					webBoo = false;
					if (url.contains("return.php")) {
						htmlView.goBack();
						return true;
					} else if (url.indexOf("tel:") >= 0 || url.indexOf("mailto:") >= 0) {
						return true;
					}
					if (!isZhangBenHost(url)) {
						// 非掌本页面不写入用户信息
					} else if (null != Utility.userinfo) {
						cookieManager.setCookie(url.toString(), "userToken=" + Utility.userinfo.getUsertoken());
						cookieManager.setCookie(url.toString(), "userid=" + Utility.userinfo.getUserid());
						cookieManager.setCookie(url.toString(), "loginStateCookie=" + Utility.userinfo.getLoginStateCookie());
						cookieManager.setCookie(url.toString(), "snapCookie=" + Utility.userinfo.getSnapCookie());
						CookieSyncManager.getInstance().sync();
					}else {
						cookieManager.setCookie(url.toString(), "userToken=null");
						cookieManager.setCookie(url.toString(), "loginStateCookie=null");
						cookieManager.setCookie(url.toString(), "userid=null");
						cookieManager.setCookie(url.toString(), "snapCookie=null");
						CookieSyncManager.getInstance().sync();
					}
					if(url != null && url.contains("check_login.php")){
						// Marks the jump so onResume reloads the index page when the user comes
						// back from logging in.
						isMoveLogin = true;
						moveNextActivity(XLoginActivity.class, null, Utility.DEFAULT_MOVETYEP);
						return true;
					}

					if(url != null && url.contains("client.php")){
						finish();
						return true;
					}

					url2 = url;
					return super.shouldOverrideUrlLoading(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					// Keeps url2 current for loads that do not pass through
					// shouldOverrideUrlLoading, such as goBack or loadUrl.
					Log.v("geturl", "onPageStarted");
					url2 = url ;
					InputMethodManager imeManager = (InputMethodManager) ZhangBenWebManagerActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imeManager.hideSoftInputFromWindow(ZhangBenWebManagerActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					Log.v("geturl", "onPageFinished");
					closeDialog(0);
					if(!webBoo) {//onPageFinished有可能被调用在onReceivedError前面，区别于htmlView.setVisibility(View.VISIBLE);
						htmlView.setVisibility(View.VISIBLE);
						if (url.contains("search.php")) {
							final InputMethodManager m = (InputMethodManager) getApplicationContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
							// On the search page the keyboard is toggled once after 500 ms; the
							// timer cancels itself after that single run.
							final Timer timer = new Timer();
							timer.schedule(new TimerTask() {
								@Override
								public void run() {
									m.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
									timer.cancel();
								}
							}, 500);
							}
				}
					super.onPageFinished(view, url);
				}

				public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
					// Setting webBoo keeps the error layout up even if onPageFinished arrives
					// afterwards.
					Log.v("geturl", "onReceivedError");
					closeDialog(0);
					webBoo = true;
					super.onReceivedError(view, errorCode, description, failingUrl);
					htmlView.setVisibility(View.GONE);
					errorLayout.setVisibility(View.VISIBLE);
				}
			});
			htmlView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
			htmlView.setScrollBarStyle(2);
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		changeNightMode();
		if(isMoveLogin) {
			this.url2 = index_url;
			webRefresh();
			isMoveLogin = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void clearData() {
		try {
			if(htmlView != null) {
				htmlView.clearCache(true);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		LiCaiKeSplashActivity.isNeedMoveToPushZBFH = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
		//底部后退键
			if (url2.contains("index.php")) {
				finish();
				toMyfund();
			    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			    return true;
			} else if (url2.contains("dividends.php")) {
				if (htmlView != null && htmlView.canGoBack()) {
					htmlView.goBack();
					return true;
				}else{
					finish();
					toMyfund();
					overridePendingTransition(android.R.anim.fade_in,
							  android.R.anim.fade_out);
				}
				 return true;
			}

		}

		// Other pages: step back when there is history; without history the activity finishes and
		// the event still goes on to super.onKeyDown.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			if (htmlView != null && htmlView.canGoBack()) {
				if (url2.contains("index.php")) {
					finish();
					overridePendingTransition(android.R.anim.fade_in,
							  android.R.anim.fade_out);
						} else {
					htmlView.goBack();
						}
					return true;
				} else {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
					if (htmlView != null && !htmlView.canGoBack()){
					finish();
					overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				}
				}
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.v("newspushmt","zb ondestroy...");

	}

	@Override
	public void setViewsProperty() {
		// Order matters: views are found, url2 is chosen, the cache is cleared and the cookie
		// manager prepared, and only then does webRefresh load the page.
		setContentView(R.layout.zhangben);
		ViceMainActivity();
		isPush = getIntent().getBooleanExtra("isPush", false);
		LiCaiKeSplashActivity.isNeedMoveToPushZBFH = false;
		htmlView = (WebView)findViewById(R.id.webview);
		errorLayout = (RelativeLayout)findViewById(R.id.errorLayout);
		url2 = index_url;
		// For example, code "A", type "B" and from "C" give push_url followed by "c=A&t=B&f=C"; a
		// field left null appends the text "null".
		if(isPush){
			StringBuffer sb = new StringBuffer();
			sb.append(push_url);
			sb.append("c=").append(code_push);
			sb.append("&t=").append(type_push);
			sb.append("&f=").append(from_push);
			url2 = sb.toString();
			code_push = null;
			type_push = null;
			from_push = null;
		}
		// Tapping the error layout retries: without a network it only closes the dialog, with one
		// it hides the error, keeps the page invisible until onPageFinished and reloads.
		errorLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!Utility.CheckNetwork(ZhangBenWebManagerActivity.this)) {
					closeDialog(0);	
				}else if (htmlView != null){
					htmlView.setVisibility(View.INVISIBLE);
					errorLayout.setVisibility(View.GONE);
					webBoo = false;
					webRefresh();
				}
			}
		});
		clearData();
		// createInstance must run before the CookieSyncManager.getInstance() calls in webRefresh,
		// which throw IllegalStateException otherwise.
		CookieSyncManager.createInstance(this); 
		cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);  
		isMoveLogin = false;
		webRefresh();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		ViceMainActivity();
		LiCaiKeSplashActivity.isNeedMoveToPushZBFH = false;
		isPush = intent.getBooleanExtra("isPush", false);
		if (isPush) {
			StringBuffer sb = new StringBuffer();
			sb.append(push_url);
			sb.append("c=").append(code_push);
			sb.append("&t=").append(type_push);
			sb.append("&f=").append(from_push);
			url2 = sb.toString();
			code_push = null;
			type_push = null;
			from_push = null;
		}
		webRefresh();
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new ZhangBenWebManagerEventImpl();
	}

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
		return false;
	}

	@Override
	public void nightModeScene() {
		// The foreground alpha runs from 0 to 255: 130 dims the screen to about half in night
		// mode, and 0 makes the overlay fully transparent by day.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
	
	/**
	 * Opens the my-fund screen with the request that fits the login state: a login request when
	 * auto-login is saved, a fund list for the stored open funds (or no request if that list is
	 * empty) when logged out, the goods list for the user id when state is 1. Any other state only
	 * finishes this screen.
	 */
	public void toMyfund(){
		SharedPreferencesManager sm = new SharedPreferencesManager();
		sm.readSharedPreferences(this, "user_infohunt");
	
	if (Utility.userinfo == null || Utility.userinfo.getState() == -1) {
    	if (sm.isAutoLogin()) {//自动登录
			LoginPackage su = new LoginPackage(R.string.COMMAND_LOGIN,sm.getUserName(), sm.getPassword());
			addRequestToRequestCache(su);
			moveNextActivity(XMyFundActivity.class,su,Utility.DEFAULT_MOVETYEP);
			overridePendingTransition(android.R.anim.fade_in,
					  android.R.anim.fade_out);
			return;
		}else {//非登录状态可进我自选
			String codeStr = Utility.getFundStr(Utility.getInstance().openFundVector);
			FundDataPackage fp = null;
			if (!CommonUtils.isNull(codeStr)) {
				fp = new FundDataPackage(R.string.COMMAND_MY_FUND,codeStr);
			}
			
			moveNextActivity(XMyFundActivity.class,fp,Utility.DEFAULT_MOVETYEP);
			
			overridePendingTransition(android.R.anim.fade_in,
					  android.R.anim.fade_out);
		}
	 } else if(Utility.userinfo != null && Utility.userinfo.getState() == 1) {//已登录
		    Class<XMyFundActivity> c = XMyFundActivity.class;
			MyGoodsListPackage mp = new MyGoodsListPackage(
					R.string.COMMAND_GET_MYGOODS,
					Utility.userinfo.getUserid());
			moveNextActivity(c, mp,Utility.DEFAULT_MOVETYEP);	
			overridePendingTransition(android.R.anim.fade_in,
					  android.R.anim.fade_out);
	 }else {
		 finish();
	 }
	}
	
	/**
	 * Sends an auto-login request from the saved preferences unless userinfo has state 1 and
	 * XLoginActivity.isLogin is set.
	 */
	private void login(){
		SharedPreferencesManager sm = new SharedPreferencesManager();
		sm.readSharedPreferences(this, "user_infohunt");
		String account = sm.getUserName();
		String pas = sm.getPassword();		
			if (Utility.userinfo != null && Utility.userinfo.getState() == 1
					&& XLoginActivity.isLogin) {
				
			} else {
				if (sm.isAutoLogin()) {// 自动登录
					LoginPackage su = new LoginPackage(
							R.string.COMMAND_LOGIN, account, pas);
					addRequestToRequestCache(su);
				}
			}
	}
}
