/*
 * Shows one fixed web page inside a WebView with JavaScript on and caching off. The WebViewClient
 * keeps navigation inside the view and shows dialog 0 while a page loads. A load error hides the
 * view and shows a network message. Back or a long back press finishes the page with a fade.
 * onResume and onPause report the session to MobclickAgent.
 */
package com.talrilia.mobile.licaike;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

public class UserRemarkActivity extends SystemBasicActivity {
	private ImageView back;
	private WebView webView;
	@Override
	public void setViewsProperty() {
		this.setContentView(R.layout.userremark);
		back = (ImageView) findViewById(R.id.btnback);
		back.setOnClickListener(backListener);
		webView = (WebView) findViewById(R.id.remarkWebView);
			String url = "http://zhushou.360.cn/detail/index/soft_id/2846?recrefer=SE_D_%E5%92%8C%E8%AE%AF%E5%9F%BA%E9%87%91";
		// A fixed address, loaded each time the views are built.
		webView.loadUrl(url);
		//设置使支持javascript脚本
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
		WebViewClient webViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load every link itself instead of handing it
				// to another app.
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Each page start shows dialog 0, and the matching finish closes it. Redirects can
				// fire several starts.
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
				// After an error the view stays hidden. Nothing in this class reloads or shows it
				// again.
				view.setVisibility(View.INVISIBLE);
				Utility.showInfo(UserRemarkActivity.this, getText(
						R.string.networkInfo).toString(), Toast.LENGTH_SHORT);
			}

		};
		
		webView.setWebViewClient(webViewClient);
	
}
	 public void onResume() {
		super.onResume();
		// Paired with onPause so MobclickAgent counts the time this page is in front.
		MobclickAgent.onResume(this);
	}
	 
	 public void onPause() {
		    super.onPause();
		    MobclickAgent.onPause(this);
		}
		@Override
		public String SetViewOnClickListener() {
			return null;
		}

		@Override
		public void clearData() {
		}

		@Override
		public Object setEventHandlerInterface() throws ApplicationException {
			return null;
		}

		public View.OnClickListener backListener = new View.OnClickListener() {
			 
            @Override
            public void onClick(View v) {
			UserRemarkActivity.this.finish();
			}
        };
		

	
		@Override
		public void nightModeScene() {
			
			
		}

		@Override
		public void dayModeScene() {
			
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
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			boolean isCustomFinish = false;
			switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:
				// Only the first press counts; auto-repeat events with a repeat count above 0 are
				// skipped here.
				if (event.getRepeatCount() == 0)
					isCustomFinish = true;

				break;
			default:
				break;
			}
			// A long press also finishes, even when its repeat count is not 0.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress()) {
				isCustomFinish = true;
			}

			// All other keys, and repeated back events that are not long presses, get default
			// handling.
			if (!isCustomFinish)
				return super.onKeyDown(keyCode, event);
			else {
				finish();
				this.overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				return true;
			}

		}

		@Override
		public boolean isMainActivity() {
			return false;
		}
}
