/*
 * Shows the user's asset page in a WebView with JavaScript on, and exposes this activity to page
 * scripts as "javatojs". Link clicks are caught: fund-plan links open a native web view, links to
 * the asset pages on the shop host load in place, and the rest open the login screen in bind or
 * trade mode. A spinning image shows while a page loads, and a failure image shows on a load error
 * or when there is no network; tapping that image retries. A bind login that returns result 1000
 * or 1001 reloads the asset page.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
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
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;

public class MainTradingActivity extends SystemBasicActivity implements
		View.OnClickListener {
	private TextView topTitle;
	private TextView trade;
	private ImageView lccpMenu;
	private ImageView mainMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;
	private WebView webView;
	private ImageView imvFail;
	private ImageView pb;
	private Animation animation;
	private String zcurl;

	@Override
	public void setViewsProperty() {
		DebugLog.i("tags", "==========setViewsProperty==");
		setContentView(R.layout.myassets);
		// Any exception during setup is caught and printed, so a failure part way leaves the
		// screen only partly wired.
		try {
			DebugLog.i("tags", "=========topTitle==");
			topTitle = (TextView) findViewById(R.id.titleName);
			topTitle.setText("我的理财客");
			trade = (TextView) findViewById(R.id.filter);
			trade.setText("交易");
			trade.setOnClickListener(this);
			lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
			lccpMenu.setOnClickListener(this);
			mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
			mainMenu.setOnClickListener(this);
			lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
			lckMenu.setOnClickListener(this);
			moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
			moreMenu.setOnClickListener(this);
			lckMenu.setImageResource(R.drawable.licaike_moremenu_p);
			imvFail = (ImageView) findViewById(R.id.iv_myassets_loading_failure);
			imvFail.setOnClickListener(this);
			// initView must come first: setWebView dereferences webView, and the page callbacks
			// use pb and animation.
			initView();
			setWebView();
			zcurl = "http://shop.example/weixin/web/assetManage?version=1&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI&merId=600084";
			// The stored address is switched from http to https before loading. onActivityResult
			// reloads the same value, so reloads also use https.
			if (zcurl.contains("shop.example")) {
				zcurl = zcurl.replace("http://", "https://");
			}
			webView.loadUrl(zcurl);
			DebugLog.i("tags", "=========topTitle=end=" + zcurl);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	public void setWebView() {
		WebSettings settings = webView.getSettings();
		// LOAD_NO_CACHE makes every load, including reloads, fetch from the network.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.addJavascriptInterface(this, "javatojs");
		settings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The first matching branch wins, and returning true means the WebView never loads
				// a URL by itself. For example, an assetManage link on another host fails
				// isShopUrl and falls through to the trade login branch.
				if (url.contains("fixPlan")) {
					// Reuses this activity's own intent with its class changed, so any extras it
					// already carries go along with fixPath.
					Intent intent = MainTradingActivity.this.getIntent();
					intent.setClass(MainTradingActivity.this, LiCaiKeFundCastWebView.class);
					intent.putExtra("fixPath", url);
					MainTradingActivity.this.startActivity(intent);
					MainTradingActivity.this.overridePendingTransition(
							android.R.anim.fade_in,
							android.R.anim.fade_out);
				} else if (url.contains("accountAsset_loginIndex") && isShopUrl(url)) {
					view.loadUrl(url);
				} else if (url.contains("assetManage") && isShopUrl(url)) {
					view.loadUrl(url);
				} else if (url.contains("bind")
						|| url.contains("phoneNumberInit")) {
					// Blanks the page before starting login for result 100; onActivityResult
					// reloads the asset page only on results 1000 or 1001.
					view.loadUrl("about:blank");
					Intent intent = new Intent(MainTradingActivity.this,
							LiCaiKeLoginActivity.class);
					intent.putExtra("type", "bind");
					intent.putExtra("urlPath", url);
					MainTradingActivity.this.startActivityForResult(intent, 100);
				} else {
					Intent intent = new Intent(MainTradingActivity.this,
							LiCaiKeLoginActivity.class);
					intent.putExtra("type", "trade");
					intent.putExtra("urlPath", url);
					MainTradingActivity.this.startActivity(intent);
				}
				return true;

			}

			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// the default implementation cancels the load
				super.onReceivedSslError(view, handler, error);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pb.setVisibility(View.VISIBLE);
				imvFail.setVisibility(View.GONE);
				pb.startAnimation(animation);// 开始动画
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				pb.setVisibility(View.GONE);
				imvFail.setVisibility(View.GONE);
				pb.clearAnimation();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				pb.setVisibility(View.GONE);
				imvFail.setVisibility(View.VISIBLE);
				return;
			}

		});
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, String title) {
				MainTradingActivity.this.setTitle(title);
			}
		});

	}

	/**
	 * Accepts only http or https, in any case, with a host equal to the shop domain or ending in a
	 * dot plus it, so a host that merely ends in the same letters without the dot is rejected. A
	 * URL with no scheme or host returns false.
	 */
	private static boolean isShopUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null) {
			return false;
		}
		scheme = scheme.toLowerCase();
		host = host.toLowerCase();
		return ("https".equals(scheme) || "http".equals(scheme))
				&& (host.equals("shop.example") || host.endsWith(".shop.example"));
	}

	/**
	 * 定投计划跳转至定投计划列表
	 */
	@JavascriptInterface
	public void fixPlan(String url) {
		// Same hand-off as the fixPlan branch in shouldOverrideUrlLoading. Page scripts call it on
		// the WebView's JavaScript thread, not the main thread.
		Intent intent = this.getIntent();
		intent.setClass(this, LiCaiKeFundCastWebView.class);
		intent.putExtra("fixPath", url);
		this.startActivity(intent);
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * 手机app页面 - P2P理财列表页面
	 */
	@JavascriptInterface
	public void p2pFromH5() {

		Intent intent = new Intent();
		intent.setClass(this, MainProductActivity.class);
		// Passing LAUNCHER_TYPE_LICAI makes MainProductActivity open on its licai product tab
		// instead of the fund list.
		intent.putExtra("LauncherType", MainProductActivity.LAUNCHER_TYPE_LICAI);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * 手机app页面 - P2P理财详情页面
	 * 
	 * @param bidId
	 *            h5的bidID
	 */
	@JavascriptInterface
	public void p2pInfoFromH5(String bidId) {
		Intent p2pInfo = new Intent(this, YouXuanDaiDetailActivity.class);
		p2pInfo.putExtra("bidId", bidId);
		this.startActivity(p2pInfo);
		this.overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.i("tags", "====arg0=" + requestCode + " arg1=" + resultCode);
		// Only results from the bind login (request 100) reload, and 1000 and 1001 do the same
		// reload. Any other result leaves the about:blank page the bind branch loaded.
		if (requestCode == 100 && resultCode == 1000) {
			webView.loadUrl(zcurl);
		} else if (requestCode == 100 && resultCode == 1001) {
			webView.loadUrl(zcurl);

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.filter:
			Intent intent = new Intent(this, LiCaiKeLoginActivity.class);
			intent.putExtra("type", "trade");
			intent.putExtra("urlPath", "http://shop.example/weixin/web/assetSet");
			startActivity(intent);
			break;

		case R.id.mainMenuBtn:// 首页
			moveNextActivity(MainHomeActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;

		case R.id.lccpMenuBtn:
			moveNextActivity(MainOptionalActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.moreMenuBtn:
			moveNextActivity(MainProductActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		// The retry checks the network first. It rebuilds the views only if webView is null,
		// re-registers the clients and the script interface, and reloads the https asset address.
		case R.id.iv_myassets_loading_failure:
			if (!Utility.CheckNetwork(this)) {
				Toast.makeText(this, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show();
			} else {
				 if(webView==null)
					 initView();
				setWebView();
				zcurl = "http://shop.example/weixin/web/assetManage?version=1&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI&merId=600084";
				if (zcurl.contains("shop.example")) {
					zcurl = zcurl.replace("http://", "https://");
				}
				webView.loadUrl(zcurl);
			}
			break;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Only ever shows the failure image when offline; it is hidden again by the next
		// onPageStarted.
		if (!Utility.CheckNetwork(this)) {
			imvFail.setVisibility(View.VISIBLE);
		}
	}

	public void initView() {
		webView = (WebView) findViewById(R.id.assetsweb);
		// 加载动画
		animation = AnimationUtils.loadAnimation(this, R.anim.cirle);
		// 使用ImageView显示动画
		animation.setInterpolator(new LinearInterpolator());
		pb = (ImageView) findViewById(R.id.iv_failure);
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@JavascriptInterface
	public void tradeBack() {

	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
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

	@Override
	public void clearData() {
		
	}

	@Override
	public void nightModeScene() {
		
	}

	@Override
	public void dayModeScene() {
		
	}

}
