/*
 * Shows one feedback thread in a WebView and posts a reply to it. onResume takes the thread id and
 * page address from the launching Intent, which LiCaiKeFeedbackActivity fills when a detail link
 * is tapped, and loads that page without cache. The Submit branch of onClick sends the typed text,
 * the stored user name and that id through QueryString, then reloads the page so the new reply
 * shows. The name and id fields are refreshed on every resume and are read only by the Submit
 * branch.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.network.QueryString;
import com.talrilia.mobile.licaike.util.Util;

public class LiCaiKeFeedBackDetailActivity extends SystemBasicActivity implements View.OnClickListener{

	private WebView webView;
	private EditText editText;
	private ImageView back;
	private Button submite;
	private String content;
	private String feedBackId;
	private String feedbackDetailUrl;
	private String name;
	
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
	public void setViewsProperty() {
		setContentView(R.layout.feedbackdetail);
		
		back = (ImageView) findViewById(R.id.backBtn);
		back.setOnClickListener(this);
		submite = (Button) findViewById(R.id.submite);
		submite.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.content);
		webView = (WebView) findViewById(R.id.FeedbackItemsWebView);
	}

	@Override
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void onResume() 
	{
		super.onResume();
		name = SharedPreferencesManager.getLiCaiKeUserName(LiCaiKeFeedBackDetailActivity.this);
		// Extras are read again on every resume, so the page is fetched from the network each time
		// the screen returns to the front.
		feedBackId = getIntent().getStringExtra("feedbackId");
		feedbackDetailUrl = getIntent().getStringExtra("feedbackDetailUrl");
		
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A missing or blank address leaves the WebView empty, but Submit still works when
		// feedbackId is present.
		if(!Util.isNullEmptyBlank(feedbackDetailUrl))
		{
			webView.loadUrl(feedbackDetailUrl);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		
		// Each page event here only closes a dialog held by the base activity; navigation and key
		// handling keep the WebView defaults.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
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

	@SuppressLint("NewApi")
	public void onClick(View arg0) 
	{
		switch(arg0.getId())
		{
		case R.id.backBtn:
			finish();
			break;
		case R.id.submite:
			content = editText.getText().toString();
			if(CommonUtils.isNull(content))
			{
				Toast.makeText(LiCaiKeFeedBackDetailActivity.this, "请输入问题内容", Toast.LENGTH_SHORT).show();
			}else if(content.length() >500)
			{
				Toast.makeText(LiCaiKeFeedBackDetailActivity.this, "超过500字", Toast.LENGTH_SHORT).show();
			}else {
				// With a blank user name or thread id the tap does nothing and shows no message.
				if(!Util.isNullEmptyBlank(name) && !Util.isNullEmptyBlank(feedBackId))
				{
					String result = null;
					try 
					{
						// A result of "1" means the reply was accepted; any other value, including
						// null, shows the failure toast.
						result= QueryString.getFeedBackReply(content,name,feedBackId);
						if("1".equals(result))
						{
							Toast.makeText(LiCaiKeFeedBackDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
							// The keyboard is hidden twice with two different flags, both against
							// the window of the focused view.
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
									InputMethodManager.RESULT_UNCHANGED_SHOWN);

							webView.reload();
							editText.setText("");
							// Scrolls to the bottom of the content in pixels, e.g. a content
							// height of 1200 at scale 1.5 gives a scroll offset of 1800.
							webView.setScrollY((int)((webView.getContentHeight()*  
					                webView.getScale())));

						}else {
							Toast.makeText(LiCaiKeFeedBackDetailActivity.this,"提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}catch (Exception e) {
						e.printStackTrace();
						// An exception thrown after a "1" result, for example while hiding the
						// keyboard, leaves only the success toast and shows no failure message.
						if (!"1".equals(result)) {
							Toast.makeText(LiCaiKeFeedBackDetailActivity.this,"提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			break;
		}
		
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

	public void getData(boolean isRetry) {
		
	}
	
}
