/*
 * Hosts the web registration page in a WebView and returns to the login screen either when the
 * page reports success through a JavaScript bridge or when the user goes back. A progress dialog
 * with id 0 is shown before loading and closed when the page finishes or fails. The bridge, named
 * javatojs, exposes this activity, and the WebViewClient keeps it only while navigation stays on
 * the registration host.
 */
package com.talrilia.mobile.licaike;

import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

/**
 * 网页注册
 */
public class RegistActivityWeb extends SystemBasicActivity {
	public ImageView btnback;
	private TextView titile;
	private WebView webview;
	/**
	 * Static, so the name set by RegDialog outlives this activity.
	 */
	public static String username = "";

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.hexunregist);
		titile = (TextView) findViewById(R.id.titile);
		titile.setText("注册");
		btnback = (ImageView) findViewById(R.id.btnback);
		btnback.setVisibility(View.VISIBLE);
		btnback.setOnClickListener(backl);
		// Dialog 0 stays up until onPageFinished or onReceivedError closes it.
		showDialog(0);
		ToastBasic.initToast(this);
		webview = (WebView) findViewById(R.id.webview);
		initWebview();
	}
	
	/**
	 * 初始化WebView
	 */
	private void initWebview() {
		// The query carries the client type and Utility.PRODUCTID; the following settings turn off
		// caching and stop the WebView from saving passwords and form data.
		webview.loadUrl("http://reg.licai.example/RegWap2012/regforclient.aspx?client=android&fromhost=HX_Mobile_" + Utility.PRODUCTID);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//设置加载不缓存
		webview.getSettings().setJavaScriptEnabled(true);//设置Webview支持Js
		webview.getSettings().setSavePassword(false);
		webview.getSettings().setSaveFormData(false);
		webview.addJavascriptInterface(this, "javatojs");//创建java和js的接口
		webview.setWebViewClient(new WebViewClient() {
			// Every link is loaded here instead of by the WebView's default handling, returning
			// true; before each load the bridge is added for the registration host (matched
			// case-insensitively) and removed for any other host, including a URL with no host.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The bridge is kept only for pages on the registration page's host.
				if ("reg.licai.example".equalsIgnoreCase(Uri.parse(url).getHost())) {
					view.addJavascriptInterface(RegistActivityWeb.this, "javatojs");
				} else {
					view.removeJavascriptInterface("javatojs");
				}
				view.loadUrl(url);
				return true;
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				closeDialog(0);
				super.onPageFinished(view, url);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl) {
				closeDialog(0);
				// On error the page is hidden instead of left half loaded; duration 0 is the short
				// toast length.
				webview.setVisibility(View.INVISIBLE);
				Toast.makeText(RegistActivityWeb.this, "抱歉，网络连接错误！ ", 0).show();
			}
		});
	}
	
	/**
	 * js通信接口
	 */
	@JavascriptInterface
	public void RegDialog(String username) {
		// Called from page script with the new user name: it stores the name in the static field,
		// opens the login screen and closes this one.
		ToastBasic.showToast("注册成功，用户名：" + username);
		RegistActivityWeb.username = username;
		moveNextActivity(XLoginActivity.class, null,Utility.DEFAULT_MOVETYEP);
		finish();
	}
	
	View.OnClickListener backl = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			try {
				// The back button and the hardware back key below both open the login screen
				// instead of only closing this page.
				moveNextActivity(XLoginActivity.class, null,Utility.DEFAULT_MOVETYEP);
				finish();
			} catch (Exception e) {
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveNextActivity(XLoginActivity.class, null,Utility.DEFAULT_MOVETYEP);
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
		 
	}
	
	@Override
	public void clearData() {
		try{
			if (webview != null) {
				 webview.clearCache(true);
				 // The cookie sync manager is created before CookieManager is used; the WebView
				 // cache and all cookies are cleared, and any exception is ignored.
				 CookieSyncManager.createInstance(this);
				 CookieManager cookieManager = CookieManager.getInstance();
				 cookieManager.removeAllCookie();
			 }
		}catch (Exception e) {}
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
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void nightModeScene() {
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
