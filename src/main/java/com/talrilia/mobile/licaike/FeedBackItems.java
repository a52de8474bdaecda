/*
 * Lists the user's feedback threads in a WebView and opens FeedBackDetailActivity when a thread
 * link is tapped. onResume loads the list page only when both the stored custId and name are
 * non-empty. shouldOverrideUrlLoading catches links to the detail page, pulls feedbackId out of
 * the query string and starts the detail screen with that id and the full URL. The submit button
 * opens SubmitOnlineFeedBack, and the activity is exposed to page scripts as "javatojs".
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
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

public class FeedBackItems extends SystemBasicActivity{

	private WebView webView;
	private Button submite;
	private String name;
	private String custId;
	private ImageView backBtn;
	/**
	 * Submit moves to SubmitOnlineFeedBack with no extras (null) and the default move type.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.submite:
				moveNextActivity(SubmitOnlineFeedBack.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.feedbackitems);
		backBtn = (ImageView) findViewById(R.id.backBtn);
		submite = (Button)findViewById(R.id.submite);
		submite.setOnClickListener(clickListener);
		backBtn.setOnClickListener(clickListener);
		name = SharedPreferencesManager.getLiCaiKeUserName(this);
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		webView = (WebView) this.findViewById(R.id.FeedbackItemsWebView);
		webView.addJavascriptInterface(this, "javatojs");

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Utility.idFeedBackRead is cleared for any matching link, even one that carries
				// no id.
				if(url.contains("http://m.portal.example/feedback/showOnlineM.php")){
					Utility.idFeedBackRead = false;
					if(url.contains("feedbackId")){
						// For a query "a=1&feedbackId=42", the URL splits at "?" into path and
						// query, and the query splits at "&" into "a=1" and "feedbackId=42". The
						// first part yields one piece and is skipped; the second splits into ""
						// and "42", so the id is "42".
						String[] urls = url.split("\\?");
						// A URL without "?" gives a single element and falls through to default
						// loading.
						if(urls == null || urls.length < 2) return super.shouldOverrideUrlLoading(view, url);
						String[] urlArray = urls[1].split("\\&");
						if(urlArray == null || urlArray.length == 0 ) return super.shouldOverrideUrlLoading(view, url);
						for(int i = 0;i < urlArray.length;i++){
							String[] temps = urlArray[i].split("feedbackId=");
							if(temps == null || temps.length < 2)continue;
							// The id is the raw text after "feedbackId=" up to the next "&", and
							// it is not URL-decoded.
							String id = temps[1];
							Intent intent = new Intent(FeedBackItems.this,FeedBackDetailActivity.class);
							intent.putExtra("feedbackId", id);
							intent.putExtra("feedbackDetailUrl", url);
							startActivity(intent);
							// Returning true stops the WebView from loading the link itself, and
							// only the first matching parameter is used.
							return true;
						}
					}
				}
				// Any other link loads in this WebView as usual.
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showDialog(0);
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
		});
	}

	@Override 
	public void onResume() {
		super.onResume();
		try {
			// When no login is stored, nothing is loaded and the page stays as it was.
			if(!CommonUtils.isNull(custId) && !CommonUtils.isNull(name)){
				// The name is UTF-8 URL-encoded so that spaces and non-ASCII characters survive in
				// the query, while custId is inserted as it is.
				webView.loadUrl("http://m.portal.example/feedback/messages.php?uid="+custId+"&account="+URLEncoder.encode(name, "UTF-8")+"&productId="+Utility.PRODUCTID);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	@Override
	public String SetViewOnClickListener() {
		return null;
	}



	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// Returns null, so no event handler object is supplied for this screen.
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
	public void clearData() {
		
	}

	public void nightModeScene() {
		
	}

	public void dayModeScene() {
		
	}
}
