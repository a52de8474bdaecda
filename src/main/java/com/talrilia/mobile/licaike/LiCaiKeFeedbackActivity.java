/*
 * Shows the user's feedback list as a web page and routes taps on it. onResume builds the list
 * address from the stored customer id and user name and loads it without cache. The WebViewClient
 * catches every link; for detail links it opens LiCaiKeFeedBackDetailActivity and passes it the
 * thread id and the full address. The Submit button opens LiCaiKeFeedBackSubmitActivity for a new
 * entry.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LiCaiKeFeedbackActivity extends SystemBasicActivity implements View.OnClickListener {

	private WebView webView;
	private Button submite;
	private ImageView backBtn;
	
	private String name;
	private String custId;
	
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
	public void clearData() {
		
	}

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.feedbackitems);
		
		backBtn = (ImageView) findViewById(R.id.backBtn);
		backBtn.setOnClickListener(LiCaiKeFeedbackActivity.this);
		submite = (Button) findViewById(R.id.submite);
		submite.setOnClickListener(LiCaiKeFeedbackActivity.this);
		webView = (WebView) findViewById(R.id.FeedbackItemsWebView);
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void onResume() {
		super.onResume();
		name = SharedPreferencesManager.getLiCaiKeUserName(LiCaiKeFeedbackActivity.this);
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(LiCaiKeFeedbackActivity.this);
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		try {
			// The page is loaded only when both values are present; otherwise the WebView stays
			// empty.
			if(!CommonUtils.isNull(custId) && !CommonUtils.isNull(name))
			{
				// The name is URL-encoded as UTF-8 because it may hold non-ASCII text; UTF-8 is
				// always available, so the catch below is not reached in practice.
				webView.loadUrl("http://m.portal.example/feedback/messages.php?uid="+custId+"&account="+URLEncoder.encode(name, "UTF-8")+"&productId="+Utility.PRODUCTID);

			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		webView.addJavascriptInterface(this, "javatojs");
		webView.getSettings().setJavaScriptEnabled(true);
		
		
		
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true for every URL keeps the WebView on the list page; links that are
				// not detail links are ignored.
				if(url.contains("http://m.portal.example/feedback/showOnlineM.php") && url.contains("feedbackId"))
				{
					// The id is all text after "feedbackId=", e.g.
					// "...showOnlineM.php?feedbackId=42" yields "42", while "...feedbackId=42&x=1"
					// yields "42&x=1".
					String[] feedbackId = url.split("feedbackId=");
					String id = feedbackId[1];
					Intent intent = new Intent(LiCaiKeFeedbackActivity.this,LiCaiKeFeedBackDetailActivity.class);
					intent.putExtra("feedbackId", id);
					intent.putExtra("feedbackDetailUrl", url);
					startActivity(intent);
				}
				return true;
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page event only closes a dialog held by the base activity.
				closeDialog(0);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				closeDialog(0);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				closeDialog(0);
			}
			
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
		});
	}

	@Override
	public void onClick(View arg0) {

		switch (arg0.getId()) {
		case R.id.backBtn:
			finish();
			break;

		case R.id.submite:
			
			// Opens the submit form with no extra data.
			moveNextActivity(LiCaiKeFeedBackSubmitActivity.class, null, Utility.DEFAULT_MOVETYEP);
			
			break;

		}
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
	
}
