/*
 * Shows a web page in a WebView under a title bar, taking the page address and the first title
 * from the launching intent's "title" and "url" extras. getInitBundle fills the title and url
 * fields. setViewsProperty then reads them to set the header, open a progress dialog and start
 * loading. The WebViewClient closes that dialog when the page finishes or fails. Links stay inside
 * the same WebView, and both the header arrow and the back key close the screen rather than
 * stepping back through page history.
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

public class XCommonWebviewActivity extends SystemBasicActivity {

	private WebView webview;
	private ImageView btnback;
	private TextView titile;
	private String title = "";
	private String url = "";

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
		// Shows whatever title getInitBundle stored; onPageFinished later replaces it with the
		// page's own title.
		titile.setText(title);

		// Dialog 0 stays open until onPageFinished or onReceivedError closes it.
		showDialog(0);

		webview = (WebView) findViewById(R.id.webview);
		initWebview();

	}

	/**
	 * Click handler for the header arrow; any exception thrown by finish is swallowed.
	 */
	View.OnClickListener backl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				finish();
			} catch (Exception e) {
			}
		}
	};

	@Override
	public void getInitBundle() {
		try {
			Bundle bundle = this.getIntent().getExtras();
			// With no extras, title and url keep their empty defaults and the base getInitBundle
			// is not reached.
			if (bundle == null) {
				return;
			}
			title = bundle.getString("title");
			url = bundle.getString("url");
		} catch (Exception ex) {
			// On any failure both fields fall back to empty strings before the base call.
			ex.printStackTrace();
			title = "";
			url = "";
		}
		super.getInitBundle();
	}

	private void initWebview() {
		webview.loadUrl(url);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link in this same view and returning true keeps navigation inside
				// the activity instead of handing the URL to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				titile.setText(view.getTitle());
				closeDialog(0);
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				closeDialog(0);
				// The view is hidden so the failed page is not shown, and the toast tells the user
				// the network connection failed.
				webview.setVisibility(View.INVISIBLE);
				Toast.makeText(XCommonWebviewActivity.this, "抱歉，网络连接错误！ ",
						Toast.LENGTH_SHORT).show();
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Finishes at once, so the back key never walks the WebView's history.
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void clearData() {
		try {
			if (webview != null) {
				// Clears the cache including disk files, then removes every cookie; any exception
				// here is swallowed.
				webview.clearCache(true);
				CookieSyncManager.createInstance(this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			}
		} catch (Exception e) {
		}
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
		// Drawable alpha runs from 0 to 255, so 130 lays a roughly half-opaque foreground over the
		// screen for night mode, and 0 in dayModeScene removes it.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
