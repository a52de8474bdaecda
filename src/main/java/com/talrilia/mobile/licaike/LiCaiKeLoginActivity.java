/*
 * Shows one page of the fund shop in a WebView and links it to native screens. setWebView picks
 * the start address from the "type" extra, falling back to the login page, and loads it; the
 * WebViewClient then routes each later navigation, keeping the "javatojs" bridge only for pages on
 * the start page's host. Pages call back through the @JavascriptInterface methods: loginBack
 * stores the returned login data and either closes the screen or pulls the user's favourite funds
 * through getData, while other callbacks open native fund, p2p, search or share screens. The
 * isBack flag, set once navigation reaches the account index, decides whether loginBack closes the
 * screen.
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
import android.view.animation.LinearInterpolator;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.MyLikeFundDataPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.ShareAlertDialog;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiCaiKeLoginActivity extends SystemBasicActivity {

	/**
	 * Created in initView, which must run before setWebView because setWebView and every callback
	 * use it.
	 */
	private WebView webView;
	/**
	 * Start address chosen in setWebView and not updated on later navigation, so isTrustedUrl
	 * compares against the first page's host.
	 */
	private String url = null;
	/**
	 * Raw "type" extra, read in setWebView and used again by loginBack, tradeBack and onKeyDown to
	 * pick result codes and exits.
	 */
	private String type = null;
	private String custid = null;
	/**
	 * Set to true once a navigation reaches the account index page and never reset; while true,
	 * loginBack closes the screen instead of fetching favourites.
	 */
	private boolean isBack = false;

	/**
	 * Image used as the loading spinner, spun with the animation while a page loads.
	 */
	private ImageView pb = null;
	private Animation animation;

	/** 网络数据加载失败布局 */
	private LinearLayout ll;

	/** 跳转类型的Intent参数名 */
	public static final String TYPE = "type";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webview);
		// initView has to run first because setWebView uses webView and ll.
		initView();
		setWebView();
	}

	@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
	@SuppressWarnings("deprecation")
	public void setWebView() {
		// 用户id
		custid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		// 跳转判断
		type = getIntent().getStringExtra(TYPE);

		// The failure layout starts hidden; onReceivedError shows it.
		ll.setVisibility(View.GONE);
		// Unmatched types, such as the "login" sent from the My screen, end in the final else and
		// open the login page. The two password types also need a custid: when
		// Util.isNullEmptyBlank(custid) holds, their tests fail, no later test matches, and the
		// final else gives the login page.
		if (!Util.isNullEmptyBlank(type)) {
			// emall首页跳转
			if ("mainhome".equals(type)) {
				// "mainhome", "trade" and "bind" take the whole address from the urlPath extra
				// rather than a fixed one.
				url = getIntent().getStringExtra("urlPath");
			} else if ("forgotpass".equals(type)) {
				// 忘记密码
				url = "http://shop.fundapp.example/weixin/web/forgetPwd?knowChannel=APP_LCK_ADR_KC";
			} else if ("addCard".equals(type)) {
				// 绑定银行卡
				url = "http://shop.fundapp.example/weixin/web/bankCardInfoList";
			} else if (!Util.isNullEmptyBlank(custid) && "modifyPwd".equals(type)) {
				// 修改密码
				url = "http://shop.fundapp.example/weixin/web/accounts/view/modifyPwd?knowChannel=APP_LCK_ADR_KC&loginType=M&custId=" + custid;
			} else if (!Util.isNullEmptyBlank(custid) && "transPassword".equals(type)) {
				// 修改交易密码
				url = "http://shop.fundapp.example/weixin/web/accounts/view/transPassword?knowChannel=APP_LCK_ADR_KC&loginType=M&custId=" + custid;
			} else if ("message".equals(type)) {
				// 我的消息
				url = "http://shop.fundapp.example/weixin/publicweb/wxAppBarMsg/noticeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("details".equals(type)) {
				// 买基金首页
				url = "http://shop.fundapp.example/weixin/web/fundCurrSurTradeDetailIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("encashment".equals(type)) {
				// 快速提现
				url = "http://shop.fundapp.example/weixin/web/fundCurrSurFastCashIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("fund".equals(type)) {
				// 我的基金
				url = "http://shop.fundapp.example/weixin/web/fundSelfStockIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("record".equals(type)) {
				// 交易记录
				url = "http://shop.fundapp.example/weixin/web/tradeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("redeem".equals(type)) {
				// 赎回记录
				url = "http://shop.fundapp.example/weixin/web/fundRedeemIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("bonus".equals(type)) {
				// 分红记录
				url = "http://shop.fundapp.example/weixin/web/incomeTypeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("cancellation".equals(type)) {
				// 撤单记录
				url = "http://shop.fundapp.example/weixin/web/fundCancelIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("withdrawals".equals(type)) {
				// 提现记录
				url = "http://shop.fundapp.example/weixin/web/p2p/cashInput?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("finance".equals(type)) {
				// 散标明细
				url = "http://shop.fundapp.example/weixin/web/p2p/bidTransRecord?type=A&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("bid".equals(type)) {
				// 债权明细
				url = "http://shop.fundapp.example/weixin/web/p2p/bidTransRecord?type=B&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("bye".equals(type)) {
				// 单笔买入需求传code
				String code = getIntent().getStringExtra("fundCode");
				// The fund code is appended as given; with no fundCode extra getStringExtra
				// returns null and the address ends in the text null.
				url = "http://shop.fundapp.example/weixin/web/fundBuyOneInput4App?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI&fundCode=" + code;
			} else if ("kaihu".equals(type)) {
				// 开户
				url = "http://shop.fundapp.example/weixin/web/phoneNumberInit?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			} else if ("trade".equals(type)) {
				// 侧栏页面
				url = getIntent().getStringExtra("urlPath");
			} else if ("bind".equals(type)) {
				// 侧栏我的页面
				url = getIntent().getStringExtra("urlPath");
			} else if ("fix".equals(type)) {
				// 定投协议书需传基金代码
				String code = getIntent().getStringExtra("fundCode");
				// This first load is made by loadUrl and so stays in this screen; only later links
				// containing fixPlan are handed off by shouldOverrideUrlLoading.
				url = "http://shop.fundapp.example/weixin/web/fixPlan/previewFixPlan?knowChannel=APP_LCK_ADR_KC&origin=1&fundCode=" + code;
			} else
				url = "http://shop.fundapp.example/weixin/web/bind?loginInit=loginInit&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
		}
		if (url == null) {
			// no type or no urlPath given: the login page, as for any other type
			url = "http://shop.fundapp.example/weixin/web/bind?loginInit=loginInit&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
		}

		if (url.contains("shop.fundapp.example")) {
			url = url.replace("http://", "https://");
		}

		webView.getSettings().setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);// 不使用缓存，只从网络获取数据
		DebugLog.i("tags", "url===" + url);
		webView.loadUrl(url);

		//支持与JavaScript交互操作
		webView.addJavascriptInterface(this, "javatojs");

		// JavaScript must be on for pages to reach the javatojs bridge methods.
		webView.getSettings().setJavaScriptEnabled(true); // 打开JavaScript的支持和脚本
		// WebViewClient帮助WebView去处理一些页面控制和请求通知
		webView.setWebViewClient(new WebViewClient() {
			/* 交互页面的监听 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The url parameter hides the field of the same name; isTrustedUrl still reads the
				// field, the start address.
				Log.i("shouldOverridelogin", url);
				// The bridge is kept only for pages on the start page's host.
				if (isTrustedUrl(url)) {
					// A removed bridge takes effect on the next page load, which is the loadUrl
					// issued just below.
					view.addJavascriptInterface(LiCaiKeLoginActivity.this, "javatojs");
				} else {
					view.removeJavascriptInterface("javatojs");
				}
				// A substring match anywhere in the address, query included; the address goes to
				// LiCaiKeFundCastWebView as "fixPath" and this screen finishes.
				if (url.contains("fixPlan")) {
					// 定投协议书直接跳定投计划界面
					Intent intent = new Intent();
					intent.setClass(LiCaiKeLoginActivity.this, LiCaiKeFundCastWebView.class);
					intent.putExtra("fixPath", url);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					finish();
				} else if (url.contains("weixin/web/accountIndex")) {
					// Marks that the user reached the account index, so the next loginBack call
					// closes this screen.
					isBack = true;
					view.loadUrl(url);
				} else {
					view.loadUrl(url);
				}
				DebugLog.i("tags", "url===" + url);
				// Returning true stops the WebView loading the address itself, since each branch
				// has already loaded it or left the screen.
				return true;
			}

			// 证书错误时停止加载页面
			@SuppressLint("NewApi")
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling makes the load fail on any certificate error instead of showing the
				// page.
				handler.cancel();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// 加载页面开始时调用
				pb.setVisibility(View.VISIBLE);
				// Started at each page start; onPageFinished hides and stops it.
				pb.startAnimation(animation);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 加载完成时调用
				pb.setVisibility(View.GONE);
				pb.clearAnimation();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// 加载失败调用
				super.onReceivedError(view, errorCode, description, failingUrl);
				// On a load error the spinner is hidden, the failure layout shown, and the back
				// button made visible to close the screen.
				pb.setVisibility(View.GONE);
				ll.setVisibility(View.VISIBLE);
				ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
				backView.setVisibility(View.VISIBLE);
				backView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						Util.getAnimationRightLeft(LiCaiKeLoginActivity.this);
					}
				});
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			/* 页面标题 */
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// The activity title follows each page's title.
				setTitle(title);
			}
		});

	}

	private boolean isTrustedUrl(String target) {
		String host = Uri.parse(target).getHost();
		// Hosts are compared ignoring case; an address without a host, such as a javascript: URI,
		// gives null and so false.
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	// 登录返回信息
	@JavascriptInterface
	public void loginBack(final String custId, final String sessionKey, final String userName, final String phoneNum) {
		// With isBack set, a blank sessionKey closes the screen without saving; every other call
		// saves the login data before deciding.
		if (Util.isNullEmptyBlank(sessionKey) && isBack) {
			if ("bind".equals(type)) {
				// Result code 1000 goes only to callers that opened the screen with type "bind";
				// onKeyDown sends 1001 in that case when the user backs out.
				setResult(1000);
			}
			finish();
		} else {
			// 保存网页返回的登录信息
			SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(this, app2WeiSiteLckInfo(custId),
					app2WeiSiteLckInfo(sessionKey), userName, phoneNum);

			// custId and sessionKey are stored after app2WeiSiteLckInfo drops three characters,
			// userName and phoneNum as given. Before the account index is reached, a login
			// triggers getData instead of closing.
			if (isBack) {
				if ("bind".equals(type)) {
					setResult(1000);
				}
				finish();
			} else {
				getData();
			}
		}
	}

	// 网页跳转基金详情
	@JavascriptInterface
	public void fundDetailsFromH5(String fundType, String fundName, String fundCode) {
		FundDataContext fdc = new FundDataContext();
		// fundType "4" (also "04", since parseInt ignores the leading zero) maps to type 2 and
		// every other number to 1; a non-numeric value throws NumberFormatException.
		fdc.setFundType(Integer.parseInt(fundType) == 4 ? 2 : 1);
		fdc.setFundname(fundName);
		fdc.setFundcode(fundCode);
		// The fund is stored in Utility.selectFund as well as passed in the bundle.
		Utility.selectFund = fdc;
		moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(fdc), Utility.DEFAULT_MOVETYEP);
	}

	// 网页跳转p2p主页
	@JavascriptInterface
	public void p2pFromH5() {
		Intent intent = new Intent();
		intent.setClass(LiCaiKeLoginActivity.this, MainProductActivity.class);
		intent.putExtra("LauncherType", 2);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	// 网页跳转p2p详情
	@JavascriptInterface
	public void p2pInfoFromH5(String bidId) {
		Intent intent = new Intent(this, YouXuanDaiDetailActivity.class);
		intent.putExtra("bidId", bidId);
		startActivity(intent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * 构建跳转基金详情时所需的参数
	 * 
	 * @param dc
	 *            选中的基金数据
	 * @return
	 */
	public Bundle buildMoveBundle(FundDataContext dc) {
		// The list holds one "type,code,name" entry and curFundIndex 0 selects it; type 2, code
		// 000001 and name Alpha give "2,000001,Alpha". A comma inside the name is not escaped.
		ArrayList<String> allFund = new ArrayList<String>();
		allFund.add(new StringBuilder(String.valueOf(dc.getFundType())).append(",")
				.append(dc.getFundcode()).append(",").append(dc.getFundname()).toString());
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", 0);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	// 买基金页面在网页中点击传值跳转到本地搜索界面
	@JavascriptInterface
	public void toNativeBuy() {
		moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
	}

	// 从交易界面返回我的界面
	@JavascriptInterface
	public void tradeBack() {
		// Reads the extra again and matches "MainHome" exactly, case included; that value opens
		// MainHomeActivity and closes this screen, as onKeyDown does for the back key.
		String MainHome = getIntent().getStringExtra("type");
		if ("MainHome".equals(MainHome)) {
			Intent intent = new Intent(this, MainHomeActivity.class);
			startActivity(intent);
			Util.getAnimationRightLeft(LiCaiKeLoginActivity.this);
			finish();
		} else if ("trade".equals(type)) {
			// bridge calls come on another thread; the WebView is used on the UI thread
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Steps back through page history first and closes only when there is none.
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						finish();
						Util.getAnimationRightLeft(LiCaiKeLoginActivity.this);
					}
				}
			});
		} else if ("bind".equals(type)) {
			// "bind" callers get result 1000, as in loginBack.
			setResult(1000);
			finish();
			Util.getAnimationRightLeft(LiCaiKeLoginActivity.this);
		} else {
			finish();
			Util.getAnimationRightLeft(LiCaiKeLoginActivity.this);
		}
	}

	public void initView() {
		webView = (WebView) findViewById(R.id.webView);
		animation = AnimationUtils.loadAnimation(this, R.anim.cirle);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the spinner turning at a constant rate.
		animation.setInterpolator(lin);

		pb = (ImageView) findViewById(R.id.iv_failure);
		ll = (LinearLayout) findViewById(R.id.ll_webview_failure);
	}

	// 调用新增我的自选请求本地添加基金方法
	public void getData() {
		// Called from loginBack right after saving, so the custId read here is the one just
		// stored.
		String custId = SharedPreferencesManager
				.getLiCaiKeUserCustId(LiCaiKeLoginActivity.this);
		// Only a null custId skips the request; an empty string is still sent.
		if (custId != null) {
			MyLikeFundDataPackage dataPackage = new MyLikeFundDataPackage(
					R.string.COMMAND_GETMYLIKE_FUNDLIST, custId);
			dataPackage.setNeedRefresh(true);
			DebugLog.i("tags", "========mylike===" + dataPackage.getRequestID());
			Response.Listener<DataPackage> listener = new Response.Listener<DataPackage>() {

				@Override
				public void onResponse(DataPackage response) {
					try {
						String requestJson=(String) response.getData();
						DebugLog.i("tags", "==requestJson===="+requestJson);
						
						JSONObject obj = new JSONObject(requestJson);

						// Funds are read only when result is "S", totalCount is above zero and
						// fundList exists; each entry needs fundCode, fundName and fundType or
						// getString throws.
						if (obj.has("result")
								&& obj.getString("result").equals("S")) {
							DebugLog.i("tags", "==requestJson==1==");
							if (obj.has("totalCount")) {
								// This catch wraps the whole loop, so the first entry that fails
								// to parse stops the remaining ones from being added.
								try {
									int totalCount = obj
											.getInt("totalCount");
									if (totalCount > 0 && obj.has("fundList")) {
										DebugLog.i("tags", "==requestJson==2==");
										JSONArray arys = new JSONArray(obj
												.getString("fundList"));
										int size = arys.length();
										for (int i = 0; i < size; i++) {

											JSONObject object = (JSONObject) arys
													.get(i);

											FundDataContext fund = new FundDataContext();
											fund.setFundcode(object
													.getString("fundCode"));
											fund.setFundname(object
													.getString("fundName"));
											DebugLog.i("tags", "==requestJson==3=="+object
													.getString("fundCode"));
											// Only the exact string "04" gives type 2; "4" would
											// give 1 here.
											if (object.getString("fundType")
													.equals("04")) {
												fund.setFundType(2);
											} else {
												fund.setFundType(1);
											}

											// Each parsed fund is handed to onClickAddStockLayout2
											// in list order.
											onClickAddStockLayout2(fund);
										}
									}

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			};
			Response.ErrorListener error = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {

				}
			};

			NetWorkTaskManager.addRequestToRequestCache(dataPackage, listener, error, LiCaiKeLoginActivity.this);

		}
	}

	// 去掉倒数第4到第6位字符
	public static String app2WeiSiteLckInfo(String id) {
		// null and inputs shorter than six characters come back unchanged.
		if (id == null || id.length() < 6) {
			// too short to hold the three added characters
			return id;
		}
		// For "abcdefghi": sub1 is "abcdef", sub2 "abc", sub3 "ghi", giving "abcghi"; a
		// six-character input "abcdef" yields "def".
		String sub1 = id.substring(0, id.length() - 3);
		String sub2 = sub1.substring(0, sub1.length() - 3);
		String sub3 = id.substring(id.length() - 3);
		return sub2 + sub3;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		String MainHome = getIntent().getStringExtra("type");
		// Only the first back press is handled (repeat count 0) and consumed by returning true;
		// held repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if ("MainHome".equals(MainHome)) {
				Intent intent = new Intent(this, MainHomeActivity.class);
				startActivity(intent);
				Util.getAnimationRightLeft(LiCaiKeLoginActivity.this);
				finish();
			} else {
				// Page history is unwound first; only at the first page does the screen close,
				// with result 1001 for "bind" callers.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					
					if ("bind".equals(type)) {
						setResult(1001);
					}
					Util.getAnimationRightLeft(LiCaiKeLoginActivity.this);
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 分享
	@JavascriptInterface
	public void shareFromH5(final String title, final String content, final String wxurl) {

		// Title, content and wxurl from the page go straight into ShareAlertDialog.
		ShareAlertDialog dialog = new ShareAlertDialog(this, true, null, title, content, wxurl);

		dialog.show();
	}

	/**
	 * The SystemBasicActivity hooks from here on answer with false, null or an empty body.
	 */
	@Override
	public boolean isNeedBindService() {
		
		return false;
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
	public boolean isMainActivity() {
		
		return false;
	}

	@Override
	public void setViewsProperty() {
		
		
	}

}
