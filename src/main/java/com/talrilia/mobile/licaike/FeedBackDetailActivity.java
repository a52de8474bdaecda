/*
 * Shows one feedback thread in a WebView and lets the logged-in user post a reply to it.
 * setViewsProperty reads the stored user name and customer id and the intent extras "feedbackId"
 * and "feedbackDetailUrl", wires the two buttons and sets up the WebView; onResume then loads that
 * URL every time the screen comes to the foreground. A valid submit queues a FeedBackReply through
 * addRequestToRequestCache, and getData(boolean) handles the outcome. Page loads and the submit
 * wait share progress dialog 0.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.talrilia.mobile.licaike.com.data.request.FeedBackReply;
import com.talrilia.mobile.licaike.event.impl.basic.FeedBackDetailActivityEventImpl;

public class FeedBackDetailActivity extends SystemBasicActivity{

	private String content;
	private String name;
	private String custId;
	private Button submite;
	private String feedBackId;
	private String feedbackDetailUrl;
	private EditText editText;
	/**
	 * Back finishes the screen. Submit checks, in this order, that both custId and name are
	 * present, that the text is not empty and that it is at most 500 characters long: 500
	 * characters passes, 501 gets a toast. A reply is built only when all three checks pass.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;
			case R.id.submite:
				content = editText.getText().toString();
				if(CommonUtils.isNull(custId) || CommonUtils.isNull(name)){
					Toast.makeText(FeedBackDetailActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
				}else{
					if(CommonUtils.isNull(content)){
						Toast.makeText(FeedBackDetailActivity.this, "请输入问题内容", Toast.LENGTH_SHORT).show();
					}else{
						if(content.length() > 500){
							Toast.makeText(FeedBackDetailActivity.this, "超过500字", Toast.LENGTH_SHORT).show();
						}else{
							// The reply carries the command resource id, the typed text, the user
							// name and the thread id taken from the intent.
							FeedBackReply ReplyPackge = new FeedBackReply(R.string.COMMAND_FEEDBACK_REPLY, content,name,feedBackId);
							addRequestToRequestCache(ReplyPackge);
							// Uses the same dialog id 0 that the WebView client opens and closes
							// around page loads.
							showDialog(0);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};
	private ImageView back;
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.feedbackdetail);
		// Login values are read only here, so they stay as they were when the screen was set up.
		name = SharedPreferencesManager.getLiCaiKeUserName(this);
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		submite = (Button)findViewById(R.id.submite);
		back = (ImageView)findViewById(R.id.backBtn);
		editText = (EditText)findViewById(R.id.content);
		back.setOnClickListener(clickListener);
		submite.setOnClickListener(clickListener);
		// Both extras are put on the intent by FeedBackItems when a thread link is tapped.
		feedBackId = getIntent().getStringExtra("feedbackId");
		feedbackDetailUrl = getIntent().getStringExtra("feedbackDetailUrl");
		webView = (WebView) this.findViewById(R.id.FeedbackItemsWebView);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		// Opens dialog 0 when a page starts and closes it when the page finishes or fails, so
		// every load shows progress.
		webView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
				return super.shouldOverrideKeyEvent(view, event);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
		// Loading here rather than in setViewsProperty refreshes the thread each time the user
		// returns to this screen.
		webView.loadUrl(feedbackDetailUrl);
	}

	private WebView webView;
	@Override
	public String SetViewOnClickListener() {
		return null;
	}



	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new FeedBackDetailActivityEventImpl();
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
	@SuppressLint("NewApi")
	public void getData(boolean state){
		// On success the method shows a toast, hides the keyboard, reloads the thread and clears
		// the input. It then scrolls to content height times scale, so a content height of 1000 at
		// scale 1.5 gives scrollY 1500.
		if(state){
			Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
			//隐藏软键盘
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			webView.reload();
			editText.setText("");
			// The scroll is wrapped so that an exception there is only printed and the earlier
			// steps still stand.
			try {
				webView.setScrollY((int)(webView.getContentHeight()*webView.getScale()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}else{
			Toast.makeText(this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}
}
