/*
 * Displays a web page named by the "title" and "url" intent extras, with a back button, a loading
 * dialog and a dimming overlay for night mode. setViewsProperty shows the passed title, opens
 * dialog 0 and loads url, so getInitBundle must have filled the fields first. The WebViewClient
 * then closes the dialog when the page finishes or fails, and replaces the header with the page's
 * own title.
 */
package com.talrilia.mobile.licaike;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.umeng.analytics.MobclickAgent;

public class CommonWebviewActivity extends SystemBasicActivity {
	private WebView webview;
	private String title = "";
	private String url = "";
	private TextView titile;
	private ImageView btnback;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.hexunregist);
		
		btnback = (ImageView) findViewById(R.id.btnback);
		btnback.setVisibility(View.VISIBLE);
		btnback.setOnClickListener(backl);
		titile = (TextView) findViewById(R.id.titile);
		titile.setSingleLine(true);
		titile.setPadding(60, 0, 60, 0);
		titile.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		
		titile.setText(title);
		showDialog(0);
		webview = (WebView) findViewById(R.id.webview);
		initWebview();

	}

	/**
	 * With no extras, the early return keeps the fields' initial values and skips the base call.
	 * On any exception both fields are reset before the base call runs. A missing key yields null
	 * from getString.
	 */
	@Override
	public void getInitBundle() {
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle == null) {
				return;
			}
			// title
			title = bundle.getString("title");
			url = bundle.getString("url");
		} catch (Exception e) {
			e.printStackTrace();
			title = "";
			url = "";
		}
		super.getInitBundle();
	}

	/**
	 * Links followed inside the page open in this same WebView, because shouldOverrideUrlLoading
	 * loads them itself and returns true. JavaScript is enabled and the cache is bypassed.
	 */
	private void initWebview() {
		webview.loadUrl(url);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			  }
			public void onPageFinished(WebView view, String url) {
				titile.setText(view.getTitle());
				closeDialog(0);
				super.onPageFinished(view, url);
			}  
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// On a load error the dialog closes, the WebView is made invisible and a short
				// network-error toast is shown.
				closeDialog(0);
				webview.setVisibility(View.INVISIBLE);
				Toast.makeText(CommonWebviewActivity.this, "抱歉，网络连接错误！ ", Toast.LENGTH_SHORT).show();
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

	View.OnClickListener backl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				finish();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * The back key finishes the activity directly rather than stepping back through the page
	 * history.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
		
	}

	/**
	 * Clears the WebView cache and every cookie in the app's CookieManager. Any exception is
	 * swallowed, so clearing never throws to the caller.
	 */
	@Override
	public void clearData() {
		try{
		   if (webview != null) {
	        webview.clearCache(true);
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		}
		}
		catch (Exception e) {}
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

	/**
	 * Night mode dims the page with a foreground alpha of 130 out of 255; day mode sets 0, which
	 * is fully transparent.
	 */
	@Override
	public void nightModeScene() {
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
	
}
