/*
 * Hosts a fund web page and exposes a JavaScript bridge named javatojs through which the page can
 * close the screen, store login data, open a native fund detail screen or show a share dialog.
 * onCreate sets up the views and calls initWebView, which reads the start address from the Intent,
 * loads it and installs clients that show a spinner while pages load and an error image on
 * failure. Later navigations go through isTrustedUrl, which compares each target with the start
 * address to decide whether the bridge stays attached. The Back key is handed to the page's
 * titleBack script.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.ShareAlertDialog;

import java.util.ArrayList;

public class LiCaiKeFundCastWebView extends SystemBasicActivity {

	private String url = null;
	private LinearLayout ll_cast;
	private ImageView pb;
	private Animation animation;
	private WebView webView;
	private ImageView ivError;
	public static final String TYPE = "LiCaiKeFundCastWebView";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fund_cast_webview);
		ll_cast = (LinearLayout) findViewById(R.id.ll_cast);
		pb = (ImageView) findViewById(R.id.pb_fund_cast);
		animation = AnimationUtils.loadAnimation(this, R.anim.cirles);
		animation.setInterpolator(new LinearInterpolator());
		webView = (WebView) findViewById(R.id.wv_fund_cast);
		ivError = (ImageView) findViewById(R.id.iv_fund_cast);
		initWebView();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void initWebView() {

		// The "fixPath" extra is required: the contains call below needs a non-null url.
		url = getIntent().getStringExtra("fixPath");
		if(url.contains("shop.fund.example")){
			url = url.replace("http://","https://");
		}
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.loadUrl(url);
		// The bridge is attached for the start page itself; isTrustedUrl runs only for navigations
		// after it.
		webView.addJavascriptInterface(this, "javatojs");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The bridge is kept only for https pages on the start page's host.
				if (isTrustedUrl(url)) {
					view.addJavascriptInterface(LiCaiKeFundCastWebView.this, "javatojs");
				} else {
					view.removeJavascriptInterface("javatojs");
				}
				// Every navigation is loaded by hand after the bridge decision and true is
				// returned, so the WebView never loads it on its own.
				view.loadUrl(url);
				return true;
			}

			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Any certificate error cancels that load.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				ll_cast.setVisibility(View.VISIBLE);
				// The overlay and spinner stay up until onPageFinished hides them.
				pb.startAnimation(animation);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				ll_cast.setVisibility(View.GONE);
				pb.clearAnimation();
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				ivError.setVisibility(View.VISIBLE);
				// Tapping the error image closes the screen the same way the page's tradeBack call
				// does.
				ivError.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						tradeBack();
					}
				});
			}
			
		});
		webView.setWebChromeClient(new WebChromeClient() {

			public void onReceivedTitle(WebView view, String title) {
				// The page title becomes the activity title.
				LiCaiKeFundCastWebView.this.setTitle(title);
			}

			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});
	}

	private boolean isTrustedUrl(String target) {
		Uri base = Uri.parse(url);
		Uri dest = Uri.parse(target);
		// The host compare ignores case; a target with no host, such as a javascript: or data:
		// URL, fails.
		return "https".equalsIgnoreCase(dest.getScheme()) && dest.getHost() != null
				&& dest.getHost().equalsIgnoreCase(base.getHost());
	}

	@JavascriptInterface
	public void tradeBack() {

		LiCaiKeFundCastWebView.this.finish();
		Util.getAnimation(LiCaiKeFundCastWebView.this);
	}

	@JavascriptInterface
	public void loginBack(String custId, String sessionKey, String userName,
			String phoneNum) {
        // custId and sessionKey pass through app2WeiSiteLckInfo before storage; userName and
        // phoneNum are stored as given.
        SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(LiCaiKeFundCastWebView.this, 
        		app2WeiSiteLckInfo(custId), app2WeiSiteLckInfo(sessionKey), userName, phoneNum);
	}

	@JavascriptInterface
	public void fundDetailsFromH5(String fundType, String fundName, String fundCode) {
		
		FundDataContext fdc = new FundDataContext();
		int fundt;
		// parseInt throws NumberFormatException on non-numeric input; type 4 maps to 2 and any
		// other number to 1.
		if (Integer.parseInt(fundType) == 4) {
			fundt = 2;
		} else {
			fundt = 1;
		}
		fdc.setFundType(fundt);
		fdc.setFundname(fundName);
		fdc.setFundcode(fundCode);
		// The chosen fund is kept both in the shared Utility.selectFund and in the bundle passed
		// to the next screen.
		Utility.selectFund = fdc;
		moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(fdc), Utility.DEFAULT_MOVETYEP);
	}

	public Bundle buildMoveBundle(FundDataContext selected) {
		ArrayList<String> allFund = new ArrayList<String>();
		// A single-entry list "type,code,name", e.g. type 2, code "000001", name "A" gives
		// "2,000001,A", with curFundIndex 0 pointing at it.
		allFund.add(selected.getFundType() + "," + selected.getFundcode() + "," + selected.getFundname());
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", 0);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	// Drops the three characters before the last three and keeps the original tail.
	public static String app2WeiSiteLckInfo(String target) {
		// Example: "abcdefgh" gives "ab" + "fgh" = "abfgh"; exactly six characters such as
		// "abcdef" gives "def"; null or shorter input is returned unchanged.
		if (target == null || target.length() < 6) {
			return target;
		}
		String target1 = target.substring(0, target.length() - 3);
		String target2 = target1.substring(0, target1.length() - 3);
		String m = target.substring(target.length() - 3);
		return target2 + m;

	}
	
	@JavascriptInterface
	public void shareFromH5(String title,String content,String wxurl){
		// The page supplies the title, text and link shown in the share dialog.
		ShareAlertDialog dialog = new ShareAlertDialog(this,true,null,title,content,wxurl);
		dialog.show();
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first press goes to the page; repeats from a held key fall through to the
		// default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			webView.loadUrl("javascript:titleBack()");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void clearData() {
		
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void nightModeScene() {
		
	}

	@Override
	public void dayModeScene() {
		
	}

	@Override
	public void setViewsProperty() {
		
	}
	
}
