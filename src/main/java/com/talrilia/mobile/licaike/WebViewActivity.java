/*
 * Shows one customer web page picked by the "types" extra: change login password, change trade
 * password, or add a bank card. setWebView runs on every onStart, so coming back from the login
 * screen checks the login again; loginAsked makes the second miss close the screen. Addresses on
 * the shop host are forced to https and others to http. JavaScript is enabled, and the activity is
 * exposed as "javatojs", giving pages goToAccountManagement, reqDataFromH5 and tradeBack. The
 * WebViewClient re-attaches that bridge on each navigation only for https shop pages, and drives
 * the spinner and the failure panel.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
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
import com.talrilia.mobile.licaike.util.Util;

/**
 * 外连跳转
 */
public class WebViewActivity extends SystemBasicActivity {
	private WebView webView;
	/**
	 * Keeps its value between onStart calls. A logged-in start with an unknown type leaves any
	 * earlier address in place.
	 */
	private String url = null;
	// pb --进度条
	// animation --旋转动画
	private ImageView pb;
	// 加载失败提示
	private LinearLayout ll;
	private Animation animation;
	private String custid = null;
	// 接收相应界面传过来的值。进行判断加载相应内容
	private String types;
	// set once the login screen has been opened from here
	private boolean loginAsked;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 调用加载数据的方法
		setWebView();
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	public void setWebView() {
		ll.setVisibility(View.GONE);
		custid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		types = getIntent().getStringExtra("types");
		// Both a customer id and a type are needed. A type other than the three below sets no
		// address.
		if (!Util.isNullEmptyBlank(custid)
				&& !Util.isNullEmptyBlank(types)) {
			if (types.equals("login")) {
				url = "http://shop.example/weixin/web/accounts/view/modifyPwd?knowChannel=APP_LCK_ADR_KC&loginType=M&custId="
						+ custid;
			} else if (types.equals("trade")) {
				url = "http://shop.example/weixin/web/accounts/view/transPassword?knowChannel=APP_LCK_ADR_KC&loginType=M&custId="
						+ custid;
			} else if (types.equals("addCard")) {
				url = "http://shop.example/weixin/publicweb/addBank?knowChannel=APP_LCK_ADR_KC&custId=" + custid
						+ "&phoneNumber=" + getIntent().getStringExtra("phone")
						+ "&usrName=" + getIntent().getStringExtra("name")
						+ "&idNo=" + getIntent().getStringExtra("idNo");
			}
		} else if (loginAsked) {
			// Back from the login screen still without a login: close instead of asking again.
			finish();
			Util.getAnimationRightLeft(WebViewActivity.this);
		} else {
			// Without a login or a type, the login screen opens with type set to no. This screen
			// stays open but empty until the user comes back.
			loginAsked = true;
			Intent intentloginx = new Intent(WebViewActivity.this,
					LiCaiKeLoginActivity.class);
			intentloginx.putExtra("type", "no");
			startActivity(intentloginx);
			Util.getAnimationRightLeft(WebViewActivity.this);
		}
		// 未登录或类型未知时没有可加载的地址
		if (url == null) {
			return;
		}
		// 加载css等文件事不缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 判断域名决定使用https或者http
		if (url.toString().contains("shop.example")) {
			String[] urlpath = url.toString().split("://");
			url = "https://" + urlpath[1].toString();
		} else {
			String[] urlpath = url.toString().split("://");
			url = "http://" + urlpath[1].toString();
		}

		webView.loadUrl(url);
		// Attaches the bridge for the first page. Later navigations add or remove it in
		// shouldOverrideUrlLoading.
		webView.addJavascriptInterface(this, "javatojs");
		// 开启JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 仅本站https页面可调用javatojs
				if (isShopPage(url)) {
					view.addJavascriptInterface(WebViewActivity.this, "javatojs");
				} else {
					view.removeJavascriptInterface("javatojs");
				}
				view.loadUrl(url);
				return true;
			}

			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Defers to the default WebViewClient handling, which cancels the load on a
				// certificate error.
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// 开始加载页面。开始旋转动画。设置ImageView可见。
				pb.setVisibility(View.VISIBLE);
				pb.startAnimation(animation);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 关闭进度条。清除旋转动画。
				pb.setVisibility(View.GONE);
				pb.clearAnimation();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Hides the spinner and shows the failure panel with a back button that closes the
				// screen using the same slide animation as elsewhere.
				super.onReceivedError(view, errorCode, description, failingUrl);
				pb.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				// 实现返回功能。使用相应界面的返回按钮和动画。
				ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
				backView.setVisibility(View.VISIBLE);
				backView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						Util.getAnimationRightLeft(WebViewActivity.this);
					}
				});
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				setTitle(title);  //判断标题 title中心为标题
			};
		});
	}

	private static boolean isShopPage(String pageUrl) {
		if (pageUrl == null) {
			return false;
		}
		Uri uri = Uri.parse(pageUrl);
		String host = uri.getHost();
		if (!"https".equalsIgnoreCase(uri.getScheme()) || host == null) {
			return false;
		}
		// Lowercasing lets a mixed-case host such as "Shop.Example" match.
		host = host.toLowerCase();
		return host.equals("shop.example") || host.endsWith(".shop.example");
	}

	/** js调用java 传值 */
	/** 跳转到账号管理 */
	@JavascriptInterface
	public void goToAccountManagement() {
		WebViewActivity.this.startActivity(new Intent(this, AccountActivity.class));
		Util.getAnimationRightLeft(WebViewActivity.this);
	}

	/** java调用js传值 */
	@JavascriptInterface
	public void reqDataFromH5() {
		// Passes the literal text sessionKey to the page's getDataToH5 function. Bridge calls run
		// on a background thread, so the load is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webView.loadUrl("javascript:getDataToH5('sessionKey')");
			}
		});
	}

	/** 交易成功/取消返回重新购买 */
	@JavascriptInterface
	public void tradeBack() {
		finish();
		Util.getAnimationRightLeft(WebViewActivity.this);
	}

	/** 按下返回键关闭页面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the whole screen instead of stepping back through web history. Repeats from
		// a held key go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			finish();
			Util.getAnimationRightLeft(WebViewActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 初始化相应控件的方法 */
	public void initView() {
		webView = (WebView) findViewById(R.id.webView);
		animation = AnimationUtils.loadAnimation(WebViewActivity.this,
				R.anim.cirle);
		// pb is bound to the iv_failure image but serves as the rotating load indicator; ll is the
		// failure panel.
		pb = (ImageView) findViewById(R.id.iv_failure);
		ll = (LinearLayout) findViewById(R.id.ll_webview_failure);
	}

	@Override
	public void setViewsProperty() {
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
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

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// No event handler is supplied. The false flags below opt out of the receiver, the service
		// binding and main-screen handling.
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
}
