/*
 * Shows a web page, whose address comes from the launching intent's urlPath extra, in a
 * full-screen WebView with a spinning image as its loading indicator. setViewsProperty inflates
 * the layout and then calls initView, which finds the WebView and indicator and prepares the
 * animation. It then calls setWebView, which configures the WebView; that order matters because
 * setWebView uses the fields initView fills. Every link the page tries to follow is handed to
 * LiCaiKeLoginActivity with type trade instead of loading here. Page script can close the screen
 * through the javatojs bridge, and the back key walks the WebView history before closing.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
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

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

public class LiCaiKeTradeActivity extends SystemBasicActivity implements View.OnClickListener{

	private WebView webView;
	private String urlStr;
	private ImageView pb;
	private Animation animation;
	@Override
	public void setViewsProperty() {
		DebugLog.i("tags", "==========setViewsProperty==");
		// Android requires the no-title feature to be requested before setContentView, so this
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		
		initView();
		setWebView();
		
		urlStr = this.getIntent().getStringExtra("urlPath");
		if(urlStr.contains("mall.example")){
			urlStr=urlStr.replace("http://", "https://");
		}
		webView.loadUrl(urlStr);
		
	}
	
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void setWebView() {
		WebSettings webSettings = webView.getSettings();
		// With LOAD_NO_CACHE each load goes to the network rather than reusing cached pages.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//只要实现了addJavascriptInterface()这个方法，js就可以调用这里的方法。
		webView.addJavascriptInterface(this, "javatojs");
		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent intent=new Intent(LiCaiKeTradeActivity.this, LiCaiKeLoginActivity.class);
				intent.putExtra("type", "trade");
				intent.putExtra("urlPath", url);
				startActivity(intent);
				return true;
			}
			
			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
					SslError error) {
				super.onReceivedSslError(view, handler, error);
				// Cancelling aborts the load on any certificate error, so such pages never display
				// here.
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
				// Errors hide the indicator so a failed load does not leave it showing.
				pb.setVisibility(View.GONE);
			}
	
			
		});
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onReceivedTitle(WebView view, String title) {
				LiCaiKeTradeActivity.this.setTitle(title);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.i("tags", "====arg0="+requestCode+" arg1="+resultCode);
		// Both result codes for request 100 reload the same asset management page; other
		// combinations leave the page as it is.
		if(requestCode==100&&resultCode==1000){
			webView.loadUrl("http://mall.example/weixin/web/assetManage?version=1&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI&merId=600084");
		}else if(requestCode==100&&resultCode==1001){
			webView.loadUrl("http://mall.example/weixin/web/assetManage?version=1&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI&merId=600084");
		}
	}
	public void initView() {
		webView=(WebView) findViewById(R.id.webView);	
		
		animation = AnimationUtils.loadAnimation(this, R.anim.cirle);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		pb=(ImageView) findViewById(R.id.iv_failure);
		
		
	}
	@JavascriptInterface
	public void tradeBack(){
		finish();
		Util.getAnimationRightLeft(LiCaiKeTradeActivity.this);
	}
	
	
	@Override
	public String SetViewOnClickListener() {
		return null;
	}
	@Override
	public Object setEventHandlerInterface()
			throws ApplicationException {
		return null;
	}
	@Override
	public void clearData() {
		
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
	public void nightModeScene() {
		
	}
	@Override
	public void dayModeScene() {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the asset settings page through the login screen with the same trade type as
		// followed links.
		case R.id.filter:
			Intent fiterIntent=new Intent(this, LiCaiKeLoginActivity.class);
			fiterIntent.putExtra("type", "trade");
			fiterIntent.putExtra("urlPath","http://mall.example/weixin/web/assetSet");
			startActivity(fiterIntent);
			break;
		case R.id.mainMenuBtn:
			moveNextActivity(MainHomeActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.lccpMenuBtn:  //自选
			moveNextActivity(MainOptionalActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.moreMenuBtn:  //列表
			moveNextActivity(MainProductActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking a repeat count of 0 makes a held back key act only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
			if (webView.canGoBack()){
				webView.goBack();
	            }
		 	else {
				finish();
				Util.getAnimationRightLeft(LiCaiKeTradeActivity.this);
			}
			 // The back key is consumed in both branches, so the base class never sees it.
			 return true;
		}
			return super.onKeyDown(keyCode, event);
	}
}
