/*
 * Shows one web page in a WebView after writing the logged-in user's token as a cookie for that
 * page's address, with a close button and a top bar sized from Utility.heightTopbar. Links open in
 * the same WebView, caching is turned off and JavaScript is on. The remaining overrides return
 * null or false or do nothing, so this screen registers no receiver and binds no service.
 */
package com.talrilia.mobile.licaike;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;

public class WebActivity extends SystemBasicActivity{
	private WebView webview;
	private Button close;
	private RelativeLayout topbar;
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.weblayout);
		webview = (WebView) findViewById(R.id.webview2);
		close = (Button) findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout.LayoutParams topbarBackButtonParams = (RelativeLayout.LayoutParams) close
				.getLayoutParams();
		close.setLayoutParams(topbarBackButtonParams);
		topbar = (RelativeLayout) findViewById(R.id.topbar);
		// The cast requires the top bar's parent to be a LinearLayout, or it throws
		// ClassCastException.
		android.widget.LinearLayout.LayoutParams topbarParams = (android.widget.LinearLayout.LayoutParams) topbar
				.getLayoutParams();
		topbarParams.height = Utility.heightTopbar;
		topbar.setLayoutParams(topbarParams);
		// The sync manager is created before the cookie is written, and sync runs before loadUrl
		// so the first request can carry the cookie.
		CookieSyncManager cookieSyncManager = CookieSyncManager
				.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		// 允许Cookie
		cookieManager.setAcceptCookie(true);
		LogUtils.d("WebActivity", "Utility.userinfo.getUsertoken() set as cookie");
		// The cookie is "userToken=" plus the token, and Utility.userinfo must be non-null here.
		cookieManager.setCookie("http://t.fundsite.example/idcheck.html", "userToken="
				+ Utility.userinfo.getUsertoken());

		cookieSyncManager.sync();

		webview.loadUrl("http://t.fundsite.example/idcheck.html");

		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view , String url){
				// Loading the URL in the same view and returning true keeps navigation inside this
				// screen instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
			
		
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}
		

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});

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
		return false;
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
}
