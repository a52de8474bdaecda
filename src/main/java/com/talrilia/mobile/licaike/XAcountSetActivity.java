/*
 * Account screen that shows the signed-in user's name and masked phone number, lets the user bind
 * or unbind Sina Weibo, QQ Weibo and QQ Zone accounts, and signs in or out. setViewsProperty
 * inflates and wires the views; onResume then re-reads the stored login and, through
 * changeBlindState, each account's token, and fetches display names in the background. Those names
 * reach the labels on the main thread through myHandler. Bind-button clicks are debounced by
 * lastTime and either open a login screen through bindWeibo or open a confirmation dialog tagged
 * "unbindsina", "unbindqq", "unbindqqzone" or "checkout". The public unBindWeibo and setCheckOut
 * clear the matching stored state.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.qqzone.QQZoneUtils;
import com.talrilia.mobile.licaike.tencent.UserAPI;
import com.talrilia.mobile.licaike.util.StatInfo;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class XAcountSetActivity extends SystemBasicActivity implements
		OnClickListener {
	/**
	 * Type codes taken by bindWeibo and unBindWeibo. 0, 1 and 3 are also the account indices
	 * passed to SharedPreferencesManager.isHaveToken and writeWeiboUserName; HEXUNWEIBO is used
	 * only in bindWeibo.
	 */
	public static final int SINAWEIBO = 0;
	public static final int QQWEIBO = 1;
	public static final int HEXUNWEIBO = 2;
	public static final int QQZONE = 3;
	/**
	 * Time in milliseconds of the last click on any of the three bind buttons, shared by all three
	 * so they debounce one another.
	 */
	public long lastTime = 0L;
	private RelativeLayout sinaRel, qqWeiboRel, qqZoneRel;
	private TextView activeInfoPoint;
	private Button sinaBindBtn, qqBindBtn, qqZoneBindBtn, exitBtn;
	private ImageView sinaLogo, qqZoneLogo, qqWeiboLogo;
	private TextView sinaName, qqZoneName, qqWeiboName;

	private RelativeLayout acountSet_layout;
	private TextView name, num, noLogin;
	private ImageView avantar;

	private TextView lccpMenuTV, mainMenuTV, lckMenuTV, moreMenuTV;

	private ImageView lccpMenu, mainMenu, lckMenu, moreMenu;

	/**
	 * Every field dereferenced later in onResume, changeBlindState, onClick and setCheckOut is
	 * assigned here, so this must run before them.
	 */
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.acount_set);

		sinaRel = (RelativeLayout) findViewById(R.id.sinaRel);
		qqWeiboRel = (RelativeLayout) findViewById(R.id.qq_weibo_layout);
		qqZoneRel = (RelativeLayout) findViewById(R.id.qq_zone_layout);
		activeInfoPoint = (TextView) findViewById(R.id.msg_new_counter);

		sinaBindBtn = (Button) findViewById(R.id.sinabindBtn);
		qqBindBtn = (Button) findViewById(R.id.qqWeiBobindBtn);
		qqZoneBindBtn = (Button) findViewById(R.id.qqzone_bind_btn);

		sinaBindBtn.setOnClickListener(this);
		qqBindBtn.setOnClickListener(this);
		qqZoneBindBtn.setOnClickListener(this);

		exitBtn = (Button) findViewById(R.id.gotwo);
		exitBtn.setOnClickListener(this);

		sinaLogo = (ImageView) findViewById(R.id.sinaLogo);
		qqZoneLogo = (ImageView) findViewById(R.id.qqZoneLogo);
		qqWeiboLogo = (ImageView) findViewById(R.id.qqWeibologo);

		sinaName = (TextView) findViewById(R.id.sinaName);
		qqWeiboName = (TextView) findViewById(R.id.qqWeiboName);
		qqZoneName = (TextView) findViewById(R.id.qqZonename);

		acountSet_layout = (RelativeLayout) findViewById(R.id.acountSet_layout);
		acountSet_layout.setOnClickListener(this);

		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleName)).setText("账户");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		avantar = (ImageView) findViewById(R.id.avantar);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		name = (TextView) findViewById(R.id.userName);
		num = (TextView) findViewById(R.id.userTel);
		noLogin = (TextView) findViewById(R.id.noLogin);
		// Only the name and button text are set here; onResume repeats this check and also
		// switches visibility between the user block and the noLogin label.
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		if (CommonUtils.isNull(custId)) {
			name.setText("尚未登录");
			exitBtn.setText("登录");
		} else {
			String usename = SharedPreferencesManager
					.getLiCaiKeUserName(this);
			String tel = SharedPreferencesManager
					.getLiCaiKeUserPhoneNum(this);
			if (!CommonUtils.isNull(custId)) {
				name.setText(usename);
				exitBtn.setText("注销");
			}

			// 隐藏手机号中间四位
			if (!(CommonUtils.isNull(tel)) && tel.length()==11) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < tel.length(); i++) {
					if (i == 3 || i == 4 || i == 5 || i == 6) {
						buffer.append("*");
					} else {
						buffer.append(tel.charAt(i));
					}
				}
				num.setText(buffer.toString());
			}

		}

		mainMenuTV = (TextView) findViewById(R.id.mainMenuTextView);

		lccpMenuTV = (TextView) findViewById(R.id.lccpMenuTextView);

		lckMenuTV = (TextView) findViewById(R.id.mylckMenuTextView);

		moreMenuTV = (TextView) findViewById(R.id.moreMenuTextView);

		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(ClickListener);
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(ClickListener);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(ClickListener);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(ClickListener);

		webView = (WebView) findViewById(R.id.webview);
	}

	/**
	 * Bottom menu handler: three icons open their screens. moreMenu is registered too but has no
	 * case, so tapping it does nothing; onResume marks it as the current tab.
	 */
	OnClickListener ClickListener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			// 首页点击跳转
			case R.id.mainMenuBtn:
				moveNextActivity(MainHomeActivity.class,
						null, Utility.DEFAULT_MOVETYEP);
				break;
			// 理财产品点击跳转
			case R.id.lccpMenuBtn:
				moveNextActivity(NewLiCaiChanPinActivity.class,
						null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.mylckMenuBtn:
				moveNextActivity(XMainTradingActivity.class,
						null, Utility.DEFAULT_MOVETYEP);
				break;
			}
		}
	};

	/**
	 * Hidden page used only by initWebview to load the logout URL during setCheckOut.
	 */
	private WebView webView;

	/**
	 * Created on the activity's main thread, so handleMessage runs there; the QQ Zone and QQ Weibo
	 * name lookups go through here to update their labels.
	 */
	public Handler myHandler = new Handler() {
		// Only what == 0 is handled, sent by UserNameApiListener.doComplete after it has stored
		// the QQ Zone nickname in QQZoneUtils.qqzone_name.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					qqZoneName.setText(QQZoneUtils.qqzone_name);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		}
	};

	/**
	 * Static logout address; initWebview may rewrite it in place, and the rewrite then persists
	 * for later calls.
	 */
	private static String url = "https://shop.wealth-portal.example/weixin/web/logout?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";

	/**
	 * If the URL lacks the expected host, the scheme is replaced with http by splitting on "://"
	 * and keeping the part after it. With the current value that branch is not taken. Cache mode 2
	 * is WebSettings.LOAD_NO_CACHE, so the logout request is never served from cache.
	 */
	public void initWebview() {
		if (!url.toString().contains("shop.wealth-portal.example")) {
			String urlpath[] = url.toString().split("://");
			url = "http://" + urlpath[1].toString();
		}
		webView.loadUrl(url);
		webView.getSettings().setCacheMode(2);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		webView.setWebViewClient(new WebViewClient() {
			// Loads every navigation inside this same WebView instead of handing it to another
			// app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					String url) {
				view.loadUrl(url);
				return true;
			}

			// Dismisses the base class's progress dialog once the logout page finishes.
			@Override
			public void onPageFinished(WebView view,
					String url) {

				closeDialog(0);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view,
					String url, Bitmap favicon) {
				super.onPageStarted(view, url,
						favicon);

			}

			// Cancels the load on any certificate error rather than proceeding.
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				handler.cancel();
			}

			// On a load error the dialog is still dismissed and the WebView is hidden.
			@Override
			public void onReceivedError(WebView view,
					int errorCode,
					String description, String failingUrl) {
				closeDialog(0);
				webView.setVisibility(View.INVISIBLE);
			}
		});

	}

	/**
	 * Runs on every return to the screen, so changes made in the login and bind screens show up.
	 * The "more" tab is highlighted in red (#bf2525) and the other three are set to grey.
	 */
	@Override
	public void onResume() {
		super.onResume();
		changeNightMode();
		changeBlindState();

		// The new-message dot follows the flag read from SharedPreferencesManager.readActiveInfo
		// each time.
		if (SharedPreferencesManager.readActiveInfo(this))
			activeInfoPoint.setVisibility(View.VISIBLE);
		else
			activeInfoPoint.setVisibility(View.GONE);

		mainMenu.setImageResource(R.drawable.licaike_mainmenu_n);

		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_n);

		lckMenu.setImageResource(R.drawable.licaike_mylckmenu_n);

		moreMenu.setImageResource(R.drawable.licaike_moremenu_p);

		mainMenuTV.setTextColor(Color.parseColor("#999999"));

		lccpMenuTV.setTextColor(Color.parseColor("#999999"));

		lckMenuTV.setTextColor(Color.parseColor("#999999"));

		moreMenuTV.setTextColor(Color.parseColor("#bf2525"));

		// Re-reads custId because a login screen opened from here may have stored a new one in the
		// meantime.
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		if (CommonUtils.isNull(custId)) {
			name.setVisibility(View.GONE);
			avantar.setVisibility(View.GONE);
			num.setVisibility(View.GONE);
			noLogin.setVisibility(View.VISIBLE);
			exitBtn.setText("登录");
		} else {
			String usename = SharedPreferencesManager
					.getLiCaiKeUserName(this);
			String tel = SharedPreferencesManager
					.getLiCaiKeUserPhoneNum(this);
			if (!CommonUtils.isNull(custId)) {
				name.setVisibility(View.VISIBLE);
				avantar.setVisibility(View.VISIBLE);
				noLogin.setVisibility(View.GONE);
				name.setText(usename);
				exitBtn.setText("注销");
			}

			if (!(CommonUtils.isNull(tel)) && tel.length() == 11) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < tel.length(); i++) {
					if (i == 3 || i == 4 || i == 5 || i == 6) {
						buffer.append("*");
					} else {
						buffer.append(tel.charAt(i));
					}
				}

				num.setText(buffer.toString());
			}

		}

	}

	/**
	 * Base-class hooks: no view-click id, no event handler, no broadcast receiver, no bound
	 * service, and this is not the main activity.
	 */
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
		return false;
	}

	@Override
	public void clearData() {

	}

	/**
	 * Dims the screen by setting the foreground alpha of the base class's viewmode to 130 of 255;
	 * dayModeScene sets it back to 0.
	 */
	@Override
	public void nightModeScene() {
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}

	/**
	 * Tapping the header opens login only when logged out (extra "type" = "no"). The exit button
	 * opens login with "login" and finishes this screen, or, when logged in, opens the "checkout"
	 * confirmation.
	 */
	@Override
	public void onClick(View arg0) {
		long linshi = System.currentTimeMillis();
		switch (arg0.getId()) {
		case R.id.acountSet_layout:
			if (CommonUtils.isNull(custId)) {
				Intent intent2 = new Intent(XAcountSetActivity.this,
						LiCaiKeLoginActivity.class);
				intent2.putExtra("type", "no");
				startActivity(intent2);
			}
			break;
		case R.id.gotwo:

			if (CommonUtils.isNull(custId)) {
				Intent intent2 = new Intent(XAcountSetActivity.this,
						LiCaiKeLoginActivity.class);
				intent2.putExtra("type", "login");
				startActivity(intent2);
				finish();
			} else {
				Utility.dialog.initDialog(XAcountSetActivity.this, "提示",
						getResources().getString(R.string.checkout), "是", "否", "checkout");

			}

			break;
		// Debounce: a click counts only if more than 300 ms have passed since the last bind click,
		// or the clock moved back by more than 300 ms. lastTime is updated even for ignored
		// clicks. So clicks at 1000, 1200 and 1450 ms run only the first, because each gap is
		// under 300 ms. The bound state is read from the tag that changeBlindState sets, so it
		// must have run first (onResume does this).
		case R.id.sinabindBtn:
			linshi = System.currentTimeMillis();
			if ((linshi - lastTime) > 300 || (linshi - lastTime) < -300) {
				boolean bindState = (Boolean) sinaBindBtn
						.getTag(R.string.weibobind);
				if (bindState) {
					Utility.dialog.initDialog(XAcountSetActivity.this, "提示",
							getResources().getString(R.string.unbindsina),
							"注销绑定", "取消", "unbindsina");

				} else {
					bindWeibo(SINAWEIBO);
				}
			}
			lastTime = linshi;

			break;
		case R.id.qqWeiBobindBtn:
			linshi = System.currentTimeMillis();
			if ((linshi - lastTime) > 300 || (linshi - lastTime) < -300) {
				boolean bindState = (Boolean) qqBindBtn
						.getTag(R.string.weibobind);
				if (bindState) {
					Utility.dialog.initDialog(XAcountSetActivity.this, "提示",
							getResources().getString(R.string.unbindqq),
							"注销绑定", "取消", "unbindqq");

				} else {
					bindWeibo(QQWEIBO);
				}
			}
			lastTime = linshi;

			break;
		case R.id.qqzone_bind_btn:
			linshi = System.currentTimeMillis();
			if ((linshi - lastTime) > 300 || (linshi - lastTime) < -300) {
				boolean bindState = (Boolean) qqZoneBindBtn
						.getTag(R.string.weibobind);
				if (bindState) {
					Utility.dialog.initDialog(XAcountSetActivity.this, "提示",
							getResources().getString(R.string.unbindqqzone),
							"注销绑定", "取消", "unbindqqzone");

				} else {
					bindWeibo(QQZONE);
				}
			}
			lastTime = linshi;

			break;

		}
	}

	/**
	 * Does nothing but show a toast when there is no network. Types 0, 1 and 3 open
	 * WeiboShareLoginActivity with the same number as the "type" extra. HEXUNWEIBO opens
	 * XLoginActivity after setting Utility.loginType to 3. Any other type opens nothing.
	 */
	public void bindWeibo(int type) {
		boolean isCheckNetwork = Utility.checkNetwork(this,
				Utility.phoneMgr);
		if (!isCheckNetwork) {
			ToastBasic.showToast("抱歉，网络连接错误!");

		} else {
			Intent intent;
			switch (type) {
			case SINAWEIBO:

				// Removes all WebView cookies first, so the Sina login page starts without an
				// earlier session; any failure here is ignored.
				try {
					CookieSyncManager.createInstance(XAcountSetActivity.this);
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();
				} catch (Exception e) {
				}
				intent = new Intent();
				intent.setClass(XAcountSetActivity.this,
						WeiboShareLoginActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case QQWEIBO:

				intent = new Intent();
				intent.setClass(XAcountSetActivity.this,
						WeiboShareLoginActivity.class);
				bundle = new Bundle();
				bundle.putInt("type", 1);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case HEXUNWEIBO:
				intent = new Intent();
				intent.setClass(XAcountSetActivity.this, XLoginActivity.class);
				Utility.loginType = 3;
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
			case QQZONE:
				intent = new Intent();
				intent.setClass(XAcountSetActivity.this,
						WeiboShareLoginActivity.class);
				bundle = new Bundle();
				bundle.putInt("type", 3);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				break;
		}
		}
	}


	/**
	 * Clears the cached account name, sets the matching Util.isOpen flag to true, then calls
	 * changeBlindState to redraw the buttons; any other type does nothing.
	 */
	public void unBindWeibo(int type) {
		switch (type) {
		case SINAWEIBO:
			WeiboShareLoginActivity.sina_name = "";
			Util.isOpenSinaWeiBo = true;
			changeBlindState();
			try {
				CookieSyncManager.createInstance(XAcountSetActivity.this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			} catch (Exception e) {
			}
			break;
		case QQWEIBO:

			SharedPreferencesManager.writeWeiboUserName(XAcountSetActivity.this, 1,"");
			WeiboShareLoginActivity.tencent_name = "";
			Util.isOpenQQWeiBo = true;
			changeBlindState();
			break;
		case QQZONE:
			// Logs out the SDK session and blanks the stored share values and name for index 3
			// before changeBlindState re-reads the token state. WebView cookies are then removed
			// as in the Sina case.
			try {
				QQZoneUtils.mTencent.logout(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			SharedPreferencesManager.writeWeiboShare(this,3,"","","");
			SharedPreferencesManager.writeWeiboUserName(XAcountSetActivity.this,3,"");
			QQZoneUtils.qqzone_name = "";
			Util.isOpenQQZone = true;
			changeBlindState();
			try {
				CookieSyncManager.createInstance(XAcountSetActivity.this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			} catch (Exception e) {
			}
			break;
		}
	}

	/**
	 * For each of the accounts 0, 1 and 3, the stored token decides the button text, logo, and a
	 * Boolean tag under key R.string.weibobind that onClick reads. Bound accounts also trigger a
	 * name lookup, which may finish later through myHandler.
	 */
	public void changeBlindState() {
		if (!SharedPreferencesManager.isHaveToken(this,0)) {
			sinaBindBtn.setText("绑定");
			sinaBindBtn.setBackgroundResource(R.drawable.acount_set_bind_bg);
			sinaBindBtn.setTag(R.string.weibobind, false);
			sinaLogo.setBackgroundResource(R.drawable.sina_n);
			sinaName.setText("");
		} else {
			sinaBindBtn.setText("注销");
			sinaBindBtn.setBackgroundResource(R.drawable.acount_set_bind_bg);
			sinaBindBtn.setTag(R.string.weibobind, true);
			sinaLogo.setBackgroundResource(R.drawable.sina_logo);
			getSinaWiboName();
		}
		if (!SharedPreferencesManager.isHaveToken(this,1)) {
			qqBindBtn.setText("绑定");
			qqBindBtn.setBackgroundResource(R.drawable.acount_set_bind_bg);
			qqBindBtn.setTag(R.string.weibobind, false);
			qqWeiboLogo.setBackgroundResource(R.drawable.qqweibo_n);
			qqWeiboName.setText("");
		} else {
			qqBindBtn.setText("注销");
			qqBindBtn.setBackgroundResource(R.drawable.acount_set_bind_bg);
			qqBindBtn.setTag(R.string.weibobind, true);
			qqWeiboLogo.setBackgroundResource(R.drawable.qqweibo_logo);
			getQQWeiboName();
		}
		if (!SharedPreferencesManager.isHaveToken(this,3)) {
			qqZoneBindBtn.setText("绑定");
			qqZoneBindBtn.setBackgroundResource(R.drawable.acount_set_bind_bg);
			qqZoneBindBtn.setTag(R.string.weibobind, false);
			qqZoneLogo.setBackgroundResource(R.drawable.qqzone_n);
			qqZoneName.setText("");
		} else {
			qqZoneBindBtn.setText("注销");
			qqZoneBindBtn.setBackgroundResource(R.drawable.acount_set_bind_bg);
			qqZoneBindBtn.setTag(R.string.weibobind, true);
			qqZoneLogo.setBackgroundResource(R.drawable.qqzone_logo);
			getQQZoneName();
		}
	}

	/**
	 * Uses the name cached in WeiboShareLoginActivity.tencent_name when it is non-empty. Otherwise
	 * a thread requests user info with the stored oAuth, reads data.name from the JSON, caches it
	 * statically and under index 1, then posts the label update to myHandler. shutdownConnection
	 * runs after the try, so it also runs when the request or parse throws; in that case the label
	 * stays blank.
	 */
	private void getQQWeiboName() {
		try {
			if(WeiboShareLoginActivity.tencent_name.length()>0){
				qqWeiboName.setText(WeiboShareLoginActivity.tencent_name);
			}else{
				// The request runs on its own thread, off the UI thread; the label is set through
				// myHandler.
				new Thread() {
					@Override
					public void run() {
						UserAPI userAPI = new UserAPI("2.a");
						try {
							String response = userAPI.info(WeiboShareLoginActivity.oAuth, "json");
							JSONObject json = new JSONObject(response);
							WeiboShareLoginActivity.tencent_name = json.getJSONObject("data").getString("name");
							SharedPreferencesManager.writeWeiboUserName(XAcountSetActivity.this, 1, WeiboShareLoginActivity.tencent_name);
							myHandler.post(new Runnable() {
								@Override
								public void run() {
									qqWeiboName.setText(WeiboShareLoginActivity.tencent_name);
								}
							});
						} catch (Exception e) {
							e.printStackTrace();
						}
						userAPI.shutdownConnection();
					}
				}.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getSinaWiboName() {
	}

	/**
	 * Uses the cached nickname if present. Otherwise it starts an async request only when
	 * QQZoneUtils.ready() is true, so with no ready session the label simply stays blank. The
	 * result arrives in UserNameApiListener.
	 */
	private void getQQZoneName() {
		if (QQZoneUtils.qqzone_name.length() > 0) {
			qqZoneName.setText(QQZoneUtils.qqzone_name);
		} else {
			try {
				if (QQZoneUtils.ready()) {
					QQZoneUtils.mTencent.requestAsync("user/get_simple_userinfo", null, "GET",
							new UserNameApiListener(), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only a successful response updates anything: doComplete reads "nickname", stores it in
	 * QQZoneUtils.qqzone_name and under index 3, then sends what 0 so myHandler sets the label on
	 * the main thread. All error callbacks are empty, so a failed lookup leaves the name blank.
	 */
	private class UserNameApiListener implements IRequestListener {
		@Override
		public void onComplete(org.json.JSONObject response,
                Object state) {

			doComplete(response, state);

		}

		protected void doComplete(org.json.JSONObject response,
                Object state) {
			try {

				QQZoneUtils.qqzone_name = response
						.getString("nickname");
				SharedPreferencesManager.writeWeiboUserName(XAcountSetActivity.this,
						3, QQZoneUtils.qqzone_name);
				Message msg = myHandler.obtainMessage();
				msg.what = 0;
				myHandler.sendMessage(msg);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void doException() {
		}

		@Override
		public void onIOException(IOException arg0, Object arg1) {

		}

		@Override
		public void onMalformedURLException(MalformedURLException arg0,
                Object arg1) {

		}

		@Override
		public void onJSONException(JSONException arg0, Object arg1) {

		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException arg0,
				Object arg1) {

		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException arg0,
                Object arg1) {

		}

		@Override
		public void onUnknowException(Exception arg0, Object arg1) {

		}

		@Override
		public void onHttpStatusException(HttpStatusException arg0, Object arg1) {

		}

		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException arg0, Object arg1) {

		}
	}

	private ImageView back;

	/**
	 * Cached login id read by onClick; setCheckOut empties it so that later clicks behave as
	 * logged out.
	 */
	private String custId;

	/**
	 * Order matters. The push request reads Utility.userinfo before it is set to null at the end.
	 * The stored custid is read before writeLiCaiKeUserLoginSharedPreferences blanks it, so the
	 * analytics thread receives the id of the user who is leaving. The logout page is loaded
	 * through initWebview, and the header is switched to its logged-out state.
	 */
	public void setCheckOut() {
		if (Utility.userinfo != null) {
			if (Utility.tmid != null) {
				if (Utility.isZbfhPush) {
					Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(),
							Utility.userinfo.getUsername(), Utility.tmid, 0);
				}
			}
		}

		initWebview();
		XLoginActivity.isLogin = false;

		custId="";
		name.setVisibility(View.GONE);
		avantar.setVisibility(View.GONE);
		num.setVisibility(View.GONE);
		noLogin.setVisibility(View.VISIBLE);
		exitBtn.setText("登录");
		// Declared final so the background thread can capture it; no analytics call is sent when
		// no id was stored.
		final String custid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		if (!(CommonUtils.isNull(custid))) {

			new Thread() {
				@Override
				public void run() {
					StatInfo.sendLoginAnalysis(custid, "1");
				};
			}.start();

		}
		// Clears the stored login values and the in-memory session key and custId in Utility, so
		// later screens see no logged-in user.
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(this,"","","","");
		Utility.sessionKey = "";
		Utility.custId = "";

		avantar.setVisibility(View.GONE);
		Utility.userinfo= null ;
		Utility.isGetGoodsBoo=false;

	}

}
