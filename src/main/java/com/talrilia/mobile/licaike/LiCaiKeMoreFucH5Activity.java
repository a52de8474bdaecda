/*
 * Shows the app's web pages in a WebView and connects them to native code. A numeric function code
 * (`fuc`) from the intent, or from its "notificationBundle", picks the start address and sometimes
 * the title in `getUrl`; `initWebview` then loads that address. Pages on the app's own H5 host can
 * call back through the "javatojs" JavaScript bridge to log in, share, change the title, pick
 * dates or leave. Several bridge methods post to `MHandler` so that view work runs on the main
 * thread. `isNextStep`, which `onPageStarted` sets, decides whether a back press steps through
 * WebView history or closes the activity.
 */
package com.talrilia.mobile.licaike;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.com.data.request.MyLikeFundDataPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.StatInfo;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.util.WxUtil;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.talrilia.ui.component.MyDatePickerDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity hooks and JavaScript bridge methods share the fields below; most of the state is
 * written from one side and read from the other.
 */
public class LiCaiKeMoreFucH5Activity extends SystemBasicActivity {
	private WebView webView;
	private RelativeLayout topBar;
	private TextView title;
	private ImageView btnBack, share;
	/**
	 * True once a page other than `mUrl` has started loading, which makes back presses go through
	 * WebView history; false again when the start page reloads.
	 */
	private boolean isNextStep;
	private RelativeLayout refreshRel;
	/**
	 * Function code that defaults to 1000 when the intent has none. It chooses the page in
	 * `getUrl`, and `onKeyDown` and `tradeBack` use it for special back handling of 13000 and
	 * 27000.
	 */
	private int fuc;
	/**
	 * Start address; every later page start is compared with it to set `isNextStep`.
	 */
	private String mUrl;
	/**
	 * Stored customer id, re-read on every `onResume` and handed to the page by `reqDataFromApp`;
	 * it stays null before the first resume.
	 */
	private String custid = null;
	/**
	 * `shareUrl` and `shareContent` feed all share menu actions; they come from the notification
	 * bundle or from `shareFromJs`.
	 */
	private String bidId, shareUrl, shareContent;
	private String financingAmt, surplusAmt;
	/**
	 * Static, so one pending date-picker type is shared by every instance; `setDatePickerType`
	 * sets it and `dateSetListener` uses it and clears it.
	 */
	private static String datetype = null;

	/**
	 * Call this function to initial view
	 */
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.morefuc_h5);
		ViceMainActivity();
		Intent intent = getIntent();
		webView = (WebView) findViewById(R.id.webview);

		topBar = (RelativeLayout) findViewById(R.id.topbar);
		title = (TextView) findViewById(R.id.toptext);
		btnBack = (ImageView) findViewById(R.id.back); // 返回
		btnBack.setVisibility(View.VISIBLE);
		refreshRel = (RelativeLayout) findViewById(R.id.refreshRel);
		// The refresh panel shown after a load error reloads the page through `backl`.
		refreshRel.setOnClickListener(backl);
		share = (ImageView) findViewById(R.id.share);

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showContextMenu(arg0.getId());

			}
		});

		// Registering makes `share.showContextMenu()` in `showContextMenu` build the menu through
		// `onCreateContextMenu`.
		registerForContextMenu(share);

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The share button is hidden on every top-bar back press, whether the press
				// navigates or closes.
				share.setVisibility(View.GONE);
				// History is walked back only after a second page has started; on the start page
				// the activity closes instead.
				if (isNextStep && webView.canGoBack()) {
					webView.goBack();
				} else {
					// When the main activity is not active, `toMyfund` opens `MainHomeActivity`
					// before this one finishes.
					if (!isMainActive) {
						toMyfund();
						isViceMainActivity = false;
					}
					LiCaiKeSplashActivity.isNeedMoveToHdsy = false;
					finish();
				}

			}
		});
		// Notification path: the share fields and `url` are copied only when they are non-empty,
		// so earlier values survive empty extras. Code 26000 sets no address in `getUrl`, so its
		// page comes only from this bundle's "url".
		if (getIntent() != null && getIntent().getBundleExtra("notificationBundle") != null) {
			fuc = getIntent().getBundleExtra("notificationBundle").getInt("fuc", 1000);
			if (!CommonUtils.isNull(getIntent().getBundleExtra("notificationBundle").getString("shareContent"))) {
				shareContent = getIntent().getBundleExtra("notificationBundle").getString("shareContent");
			}
			if (!CommonUtils.isNull(getIntent().getBundleExtra("notificationBundle").getString("shareUrl"))) {
				shareUrl = getIntent().getBundleExtra("notificationBundle").getString("shareUrl");
			}
			if (!CommonUtils.isNull(getIntent().getBundleExtra("notificationBundle").getString("url"))) {
				mUrl = intent.getBundleExtra("notificationBundle").getString("url");
			}
		} else {
			// Plain launches carry only the function code; any other extras are read per case
			// inside `getUrl`.
			fuc = getIntent().getIntExtra("fuc", 1000);
		}
		// `getUrl` must follow the bundle reads because case 26000 checks the share fields, and it
		// must precede `initWebview`, which loads `mUrl`.
		getUrl(intent, fuc);
		initWebview();
	}

	/**
	 * 根据功能字段给出链接地址
	 * 
	 * @param intent
	 *            Intent
	 * @param fuc
	 *            功能字段
	 */

	public void getUrl(Intent intent, int fuc) {
		// Only codes 1000 to 6000 set a fixed title; the rest keep the layout title until the page
		// calls `getTitleFromJs`. An unknown code leaves `mUrl` as it was, which is null unless
		// the notification bundle set it.
		switch (fuc) {
		case 1000:
			mUrl = "https://h5.fundstore.example/weixin/web/accountIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			title.setText("资产");
			break;
		case 2000:
			mUrl = "https://h5.fundstore.example/weixin/web/fundBuyIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			title.setText("购买");
			break;
		case 3000:
			mUrl = "https://h5.fundstore.example/weixin/web/fundRedeemIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			title.setText("赎回");
			break;
		case 4000:
			mUrl = "https://h5.fundstore.example/weixin/web/tradeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			title.setText("交易记录");
			break;
		case 5000:
			mUrl = "https://h5.fundstore.example/weixin/web/fundCancelIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			title.setText("撤单");
			break;
		case 6000:
			mUrl = "https://h5.fundstore.example/weixin/web/incomeTypeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			title.setText("修改分红");
			break;
		case 7000:
			mUrl = "https://h5.fundstore.example/weixin/web/fundCurrSurRechargeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 8000:
			mUrl = "https://h5.fundstore.example/weixin/web/fundSelfStockIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 10000:
			mUrl = "https://h5.fundstore.example/weixin/web/fundCurrSurTradeDetailIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 12000:
			mUrl = "https://h5.fundstore.example/weixin/web/fundCurrSurFastCashIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 13000:
			String code = intent.getStringExtra("fundCode");
			mUrl = "https://h5.fundstore.example/weixin/web/fundBuyOneInput4App?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI&fundCode="
					+ code;
			break;
		case 14000:
			mUrl = "https://h5.fundstore.example/weixin/web/phoneNumberInit?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 15000:
			// The caller supplies the whole address, so the host may differ; `initWebview`
			// attaches the bridge only if `isAppHost` accepts it.
			mUrl = intent.getStringExtra("url");

			break;
		case 16000:
			bidId = intent.getStringExtra("bidId");
			mUrl = "https://h5.fundstore.example/weixin/web/p2p/bidInput?bidId=" + bidId
					+ "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 17000:
			mUrl = "https://h5.fundstore.example/weixin/web/p2p/cashInput"
					+ "?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 18000:
			mUrl = "https://h5.fundstore.example/weixin/web/p2p/bidTransRecord?type=A"
					+ "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 19000:
			// Unlike the other bid cases, this one reads `bidId` and both amounts from a nested
			// "bundle" extra, which the caller must supply.
			Bundle bundle = intent.getBundleExtra("bundle");
			bidId = bundle.getString("bidId");
			financingAmt = bundle.getString("financingAmt");
			surplusAmt = bundle.getString("surplusAmt");
			mUrl = "https://h5.fundstore.example/weixin/publicweb/p2p/biderList?bidId=" + bidId
					+ "&financingAmt=" + financingAmt + "&surplusAmt=" + surplusAmt
					+ "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 20000:

			bidId = intent.getStringExtra("bidId");
			mUrl = "https://h5.fundstore.example/weixin/publicweb/p2p/borrowerCerInfo?bidId="
					+ bidId + "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 21000:
			bidId = intent.getStringExtra("bidId");
			mUrl = "https://h5.fundstore.example/weixin/publicweb/p2p/borrowerInfo?bidId=" + bidId
					+ "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";

			break;
		case 22000:
			bidId = intent.getStringExtra("bidId");
			mUrl = "https://h5.fundstore.example/weixin/publicweb/p2p/borrowDesc?bidId=" + bidId
					+ "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 23000:

			bidId = intent.getStringExtra("bidId");
			mUrl = "https://h5.fundstore.example/weixin/publicweb/p2p/borrowerMaterial?bidId="
					+ bidId + "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 24000:
			mUrl = "https://h5.fundstore.example/weixin/web/p2p/bidTransRecord?type=B"
					+ "&knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 25000:
			// The event flag is cleared only while a network connection exists, so an offline
			// visit leaves it set.
			if (Utility.isNetworkConnected())
				SharedPreferencesManager.writeEventActiveInfo(this, false);
			topBar.setVisibility(View.VISIBLE);
			mUrl = "https://h5.fundstore.example/weixin/publicweb/wxAppBarMsg/activityIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		case 26000:
			topBar.setVisibility(View.VISIBLE);
			// The share button appears only when the notification supplied both share values;
			// otherwise a page can still reveal it later through `shareFromJs`.
			if (!CommonUtils.isNull(shareContent) && !CommonUtils.isNull(shareUrl)) {
				share.setVisibility(View.VISIBLE);
			}
			if (Utility.isNetworkConnected())
				SharedPreferencesManager.writeEventActiveInfo(this, false);
			break;
		case 27000:
			if (Utility.isNetworkConnected())
				SharedPreferencesManager.writeMsgActiveInfo(this, false);
			mUrl = "https://h5.fundstore.example/weixin/publicweb/wxAppBarMsg/noticeIndex?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出分享menu
	 * 
	 * @param viewid
	 */
	public void showContextMenu(int viewid) {
		// The network check runs first, so offline taps only show a toast and never open the menu.
		if (!Utility.CheckNetwork(this)) {
			ToastBasic.showToast(R.string.no_active_network);
		} else if (R.id.share == viewid) {
			share.showContextMenu();
		}
	}

	/**
	 * 创建分享menu
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Item ids 1 to 5 here must match the cases in `onContextItemSelected`.
		if (v == findViewById(R.id.share)) {
			menu.setHeaderTitle("分享");
			menu.add(0, 1, 0, "微博");
			menu.add(0, 2, 0, "微信好友");
			menu.add(0, 3, 0, "微信朋友圈");
			menu.add(0, 4, 0, "短信");
			menu.add(0, 5, 0, "邮件");
		}
	}

	/**
	 * 处理分享menu的选择
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Returns true for every item, so the selection is always treated as consumed, even for
		// ids outside 1 to 5.
		switch (item.getItemId()) {
		case 1:
			moveToWeiboShare();
			break;
		case 2:
			moveToWeiXinShare(0);
			break;
		case 3:
			moveToWeiXinShare(1);
			break;
		case 4:
			moveToSmsShare();
			break;
		case 5:
			moveToEmailShare();
			break;
		}
		return true;
	}

	/**
	 * 邮件分享
	 */
	public void moveToEmailShare() {
		// Only null is rejected here, so empty share values still open the chooser. The subject is
		// the content, and the body is the URL, a newline, then the content.
		if (shareUrl != null && shareContent != null) {
			Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, shareContent);
			intent.putExtra(Intent.EXTRA_TEXT, shareUrl + "\n" + shareContent);
			startActivity(Intent.createChooser(intent, "选择邮件客户端"));
		} else {
			ToastBasic.showToast(R.string.no_data_for_share);
		}
	}

	/**
	 * 短信分享
	 */
	public void moveToSmsShare() {
		if (shareUrl != null && shareContent != null) {
			// The "smsto:" view intent pre-fills the message body with the content first and the
			// URL second.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:"));
			intent.putExtra("sms_body", shareContent + "\n" + shareUrl);
			startActivity(intent);
		} else {
			ToastBasic.showToast(R.string.no_data_for_share);
		}
	}

	/**
	 * 微信分享
	 * 
	 * @param isFirends
	 *            是否是微信朋友圈
	 */
	public void moveToWeiXinShare(int isFirends) {
		if (shareUrl != null && shareContent != null) {
			// Empty content passes the null check but ends here with no toast and no send.
			if (!CommonUtils.isNull(shareContent)) {
				// An argument of 1 sends with the final flag true (menu item 3); any other value
				// sends with false (item 2).
				if (1 == isFirends) {
					WxUtil.sendToWx(this, shareContent, shareContent, null, shareUrl, "",
							true);
				} else {
					WxUtil.sendToWx(this, shareContent, shareContent, null, shareUrl, "",
							false);
				}
			}
		} else {
			ToastBasic.showToast(R.string.no_data_for_share);
		}
	}

	/**
	 * 微博分享
	 */
	public void moveToWeiboShare() {
		if (shareUrl != null && shareContent != null) {
			// `WeiboShareActivity` receives the content as both "title" and "content", and the URL
			// as "url".
			Intent intent = new Intent();
			intent.setClass(this, WeiboShareActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", this.shareContent);
			bundle.putString("url", this.shareUrl);
			bundle.putString("content", this.shareContent);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			ToastBasic.showToast(R.string.no_data_for_share);
		}
	}

	/**
	 * These overrides answer `SystemBasicActivity` hooks with fixed values; what each value
	 * triggers is decided in the base class.
	 */
	@Override
	public boolean isRegisterReceiver() {
		return true;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops references to the WebView, the two listeners and the handler once the base class
		// has torn down.
		webView = null;
		dateSetListener = null;
		backl = null;
		MHandler = null;
	}

	/**
	 * 初始化WebView并加载页面
	 */
	private void initWebview() {
		if (isAppHost(mUrl)) {
			String[] urlpath = mUrl.toString().split("://");
			mUrl = "https://" + urlpath[1].toString();
		}
		Log.i("h5url", mUrl);
		webView.loadUrl(mUrl);
		// Caching is disabled and the existing cache cleared, so each visit fetches pages fresh.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);
		// Passwords and form data typed into pages are not stored by the WebView.
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		// The start page gets the bridge only on the app host; later navigations are handled in
		// `shouldOverrideUrlLoading`.
		if (isAppHost(mUrl)) {
			webView.addJavascriptInterface(this, "javatojs");
		}
		webView.setWebViewClient(new WebViewClient() {

			// 证书校验失败时取消加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("h5url", url);
				if (isAppHost(url)) {
					view.addJavascriptInterface(LiCaiKeMoreFucH5Activity.this, "javatojs");
				} else {
					view.removeJavascriptInterface("javatojs");
				}
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Closes the loading dialog with id 0 that `onPageStarted` opened.
				closeDialog(0);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Reloading the start page clears `isNextStep`, and any other address sets it.
				// Back handling reads this flag later.
				super.onPageStarted(view, url, favicon);
				showDialog(0);
				if (mUrl != null && !mUrl.equals(url)) {
					setNextStep(true);
				} else if (mUrl.equals(url)) {
					setNextStep(false);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// A failed load hides the WebView and shows the refresh panel; tapping it runs
				// `backl`, which reverses this and reloads.
				closeDialog(0);
				webView.setVisibility(View.INVISIBLE);
				refreshRel.setVisibility(View.VISIBLE);
				Toast.makeText(LiCaiKeMoreFucH5Activity.this, "抱歉，网络连接错误！ ", Toast.LENGTH_SHORT).show();
			}

		});
	}

	/**
	 * A null URL, or one with no host such as a "javascript:" URL, returns false. The host
	 * comparison ignores case.
	 */
	private boolean isAppHost(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase("h5.fundstore.example");
	}

	/**
	 * 注册成功后弹出消息框
	 * 
	 * @param username
	 */
	@JavascriptInterface
	public void RegDialog(String username) {
		// Called by page JavaScript after registration: shows the user name in a toast, then
		// closes the activity.
		ToastBasic.showToast("注册成功，用户名：" + username);
		System.out.println("*******************************************");
		finish();
	}

	@Override
	protected void onStop() {
		// Passing the current time as the cutoff means every cache file last modified before this
		// moment is deleted.
		super.onStop();
		// 删除缓存目录中修改时间早于当前时间的文件
		clearCacheFolder(getCacheDir(), System.currentTimeMillis());
	}

	/**
	 * 递归删除 文件夹
	 * 
	 * @param dir
	 * @param numDays
	 * @return
	 */
	private int clearCacheFolder(File dir, long numDays) {
		int deletedFiles = 0;
		// Recursion empties a subdirectory before the parent tries to delete it. A directory that
		// still holds newer files fails to delete and is not counted. An exception stops the walk
		// and returns the count reached so far.
		if (dir != null && dir.isDirectory()) {
			try {
				for (File child : dir.listFiles()) {
					if (child.isDirectory()) {
						deletedFiles += clearCacheFolder(child, numDays);
					}
					if (child.lastModified() < numDays) {
						if (child.delete()) {
							deletedFiles++;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return deletedFiles;
	}

	/**
	 * 请求数据
	 */
	@JavascriptInterface
	public void reqDataFromApp() {
		// Posted to the handler so that `loadUrl` runs on the main thread. The id is placed inside
		// single quotes, and a null `custid` arrives as the text "null".
		MHandler.post(new Runnable() {

			@Override
			public void run() {
				webView.loadUrl("javascript:resDataToH5('" + custid + "')");
			}
		});
	}

	/**
	 * 登录成功后回调
	 * 
	 * @param custId
	 *            用户id
	 * @param sessionKey
	 *            登录凭证
	 * @param userName
	 *            用户名
	 * @param moblieNum
	 *            手机号
	 */
	@JavascriptInterface
	public void loginBack(String custId, String sessionKey, String userName,
			String moblieNum) {
		if (!CommonUtils.isNull(custId)) {
			// The login statistic is sent only for a non-empty id, while the preference write
			// below runs for any id.
			StatInfo.sendLoginAnalysis(custId, "0");
		}
		// Both custId and sessionKey go through app2WeiSiteLckInfo before storing; one shorter than
		// 6 characters is stored as it came.
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(this,
				app2WeiSiteLckInfo(custId), app2WeiSiteLckInfo(sessionKey), userName, moblieNum);
		// The stored, transformed id is read back instead of using the argument; the fund request
		// runs only if something was stored.
		final String custId2 = SharedPreferencesManager
				.getLiCaiKeUserCustId(this);
		if (null != custId2) {
			MyLikeFundDataPackage myLike = new MyLikeFundDataPackage(
					R.string.COMMAND_GETMYLIKE_FUNDLIST, custId2);
			myLike.setNeedRefresh(true);
			NetWorkTaskManager.addRequestToRequestCache(myLike,
					new Response.Listener<DataPackage>() {
						@Override
						public void onResponse(DataPackage response) {
							// The response must be a JSON string with result "S", a positive
							// "totalCount" and a "fundList" array. Each entry becomes a
							// `FundDataContext`: type "04" maps to 2, anything else to 1. An
							// exception inside the loop skips the remaining entries.
							try {
								String requestJson = (String) response
										.getData();
								JSONObject obj = new JSONObject(requestJson);
								if (obj.has("result")
										&& obj.getString("result").equals("S")) {

									if (obj.has("totalCount")) {
										int totalCount = 0;
										try {
											totalCount = obj
													.getInt("totalCount");
											if (totalCount > 0) {
												if (obj.has("fundList")) {
													JSONArray arys = new JSONArray(
															obj.getString("fundList"));
													int size = arys.length();
													JSONObject object = null;
													for (int i = 0; i < size; i++) {
														object = (JSONObject) arys
																.get(i);
														final FundDataContext fund = new FundDataContext();
														fund.setFundcode(object
																.getString("fundCode"));
														fund.setFundname(object
																.getString("fundName"));
														if (object
																.getString(
																		"fundType")
																.equals("04")) {
															fund.setFundType(2);
														} else {
															fund.setFundType(1);
														}
														onClickAddStockLayout2(fund);

													}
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
					}, new Response.ErrorListener() {
						// Request failures are ignored, so a failed fetch leaves the liked list
						// unchanged without telling the user.
						@Override
						public void onErrorResponse(VolleyError error) {

						}
					}, this);
		}
	}

	/**
	 * Drops the three characters just before the last three. For "abcdefghij", target1 is
	 * "abcdefg", target2 is "abcd", target3 is "hij", and the result is "abcdhij". A null input or
	 * one shorter than 6 characters is returned as it is. For exactly 6, "abcdef" becomes "def".
	 */
	public static String app2WeiSiteLckInfo(String target) {
		if (target == null || target.length() < 6) {
			return target;
		}
		String target1 = target.substring(0, target.length() - 3);
		String target2 = target1.substring(0, target1.length() - 3);
		String target3 = target.substring(target.length() - 3);
		String lastTarget = target2 + target3;
		return lastTarget;
	}

	/**
	 * The handler is created with the activity, so it runs on the main thread. It turns bridge
	 * messages into a title change (1000) or a visible share button (2000).
	 */
	private Handler MHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case LiCaiKeMoreFucH5Activity.MSG_ID_CHANGE_TITLE:
				String titleName = (String) msg.obj;
				title.setText(titleName);
				break;

			case LiCaiKeMoreFucH5Activity.MSG_ID_SHOW_SHAREBTN:
				share.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};
	private static final int MSG_ID_CHANGE_TITLE = 1000;
	private static final int MSG_ID_SHOW_SHAREBTN = 2000;

	/**
	 * 设置时间选择器类型（开始时间或结束时间）
	 * 
	 * @param type
	 *            时间类型
	 */
	@JavascriptInterface
	public void setDatePickerType(final String type) {
		// A null type leaves the previous value in place; the value persists until the next date
		// is picked.
		MHandler.post(new Runnable() {

			@Override
			public void run() {
				if (type != null) {
					datetype = type;
				}
			}
		});
	}

	/**
	 * 显示时间选择器
	 * 
	 * @param date
	 *            当前选中时间
	 */
	@JavascriptInterface
	public void showDatePickerDialog(final String date) {
		// `parseDateStr` passes null for an empty or unparsable date, which leaves the choice of
		// initial date to `MyDatePickerDialog`.
		MHandler.post(new Runnable() {

			@Override
			public void run() {
				MyDatePickerDialog.showDatePickerDialog(
						LiCaiKeMoreFucH5Activity.this, parseDateStr(date),
						dateSetListener);
			}
		});
	}

	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The picker's month is zero-based, so 1 is added. Year Y, month 0 and day 5 become
			// "Y-01-05".
			StringBuffer sb = new StringBuffer();
			sb.append(year).append("-").append(addZero(monthOfYear + 1))
					.append("-").append(addZero(dayOfMonth));
			// "start" is checked first, so a type containing both words calls `getDate`. A type
			// containing neither sends nothing. Either way the type is cleared.
			if (datetype != null && datetype.contains("start")) {
				webView.loadUrl("javascript: getDate ('" + sb.toString()
						+ "')");
			} else if (datetype != null && datetype.contains("end")) {
				webView.loadUrl("javascript: getendDate ('" + sb.toString()
						+ "')");
			}
			datetype = null;
		};

	};

	View.OnClickListener backl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Any exception during the retry is swallowed, leaving the views as they are.
			try {
				webView.setVisibility(View.VISIBLE);
				refreshRel.setVisibility(View.GONE);
				webView.reload();
			} catch (Exception e) {
			}
		}
	};

	/**
	 * 个位数转换成两位数字
	 * 
	 * @param num
	 * @return
	 */
	private String addZero(int num) {
		String date = "";
		// Pads single digits: 7 becomes "07", while 12 stays "12".
		if (num < 10) {
			date = "0" + num;
		} else {
			date = "" + num;
		}
		return date;
	}

	private Calendar parseDateStr(String str) {
		Calendar curDate = null;
		if (CommonUtils.isNull(str)) {
			curDate = null;
		} else {
			// Expects the "yyyy-MM-dd" pattern. An unparsable string is logged and yields null,
			// the same as an empty one.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

			try {
				Date date = df.parse(str);
				curDate = Calendar.getInstance();
				curDate.setTime(date);
			} catch (ParseException e) {
				curDate = null;
				e.printStackTrace();
			}
		}
		return curDate;
	}

	/**
	 * 跳到我的基金界面
	 */
	@JavascriptInterface
	public void toMyfund() {

		// Builds a product package with fixed codes and moves to `MainHomeActivity` through the
		// inherited `moveNextActivity`, with a fade transition.
		SharedPreferencesManager infosp = new SharedPreferencesManager();
		infosp.readSharedPreferences(this, "user_infohunt");
		final Class<MainHomeActivity> c = MainHomeActivity.class;
		LiCaiKeHQYProductPackge productPackge = new LiCaiKeHQYProductPackge(
				R.string.COMMAND_LICAIKE_HQYPRODUCT,
				"FM02", "600084",
				"M");
		moveNextActivity(c, productPackge, Utility.DEFAULT_MOVETYEP);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	/**
	 * 从h5向微信朋友圈分享
	 * 
	 * @param title
	 *            分享标题
	 * @param content
	 *            分享内容
	 * @param wxurl
	 *            分享链接地址
	 */
	@JavascriptInterface
	public void weiXinFriendsFromH5(String title, String content, String wxurl) {
		// The final argument true matches the path of share menu item 3; the title, content and
		// URL come from the page unchecked.
		WxUtil.sendToWx(this, title, content, null, wxurl, null,
				true);
	}

	/**
	 * 从h5向微信好友分享
	 * 
	 * @param title
	 *            分享标题
	 * @param content
	 *            分享内容
	 * @param wxurl
	 *            分享链接地址
	 */
	@JavascriptInterface
	public void weiXinFriendFromH5(String title, String content, String wxurl) {
		// The final argument false matches the path of share menu item 2.
		WxUtil.sendToWx(this, title, content, null, wxurl, null, false);
	}

	/**
	 * 交易结束后回到跟页
	 */
	@JavascriptInterface
	public void tradeBack() {
		// Leaves the same way as the back button. For code 27000 it opens `LiCaiKeMyActivity`
		// before finishing.
		if (!isMainActive) {
			toMyfund();
			isViceMainActivity = false;
		}
		LiCaiKeSplashActivity.isNeedMoveToHdsy = false;
		if (27000 == fuc) {
			startActivity(new Intent(this, LiCaiKeMyActivity.class));
			finish();
			Util.getAnimationRightLeft(this);
		} else {
			finish();
			Util.getAnimationRightLeft(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The share button is hidden on any key press, not only back.
		share.setVisibility(View.GONE);
		DebugLog.i("tags", "====onkeydown===1" + fuc + "==isNextStep=" + isNextStep + "==isMainActive+" + isMainActive);
		// These two branches act on the back key only, and otherwise defer to the superclass.
		if (fuc == 13000) {
			// For code 13000, back walks history whenever any exists, regardless of `isNextStep`.
			// With no history it finishes and still passes the key to the superclass.
			if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
				webView.goBack();
				return true;
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return super.onKeyDown(keyCode, event);
		} else if (fuc == 27000) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				startActivity(new Intent(this, LiCaiKeMyActivity.class));
				finish();
				Util.getAnimationRightLeft(this);
			}
			return super.onKeyDown(keyCode, event);
		} else {

			// In the default branch every key returns true, so keys other than back are consumed
			// here and never reach the superclass.
			if (isNextStep && webView.canGoBack()) {
				if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
					webView.goBack();
				}
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (!isMainActive) {
						toMyfund();
						isViceMainActivity = false;
					}
					LiCaiKeSplashActivity.isNeedMoveToHdsy = false;
					finish();
				}
			}
		}
		return flag;
	}

	public void setNextStep(boolean isNextStep) {
		this.isNextStep = isNextStep;
	}

	@Override
	public void nightModeScene() {

	}

	@Override
	public void dayModeScene() {

	}

	@JavascriptInterface
	public void shareFromJs(String mShareUrl, String shareContent) {
		// Both values must be non-empty. The fields are set here, and the button is shown on the
		// main thread through message 2000.
		if (!CommonUtils.isNull(mShareUrl) && !CommonUtils.isNull(shareContent)) {
			this.shareUrl = mShareUrl;
			this.shareContent = shareContent;
			Message message = MHandler.obtainMessage();
			message.what = MSG_ID_SHOW_SHAREBTN;
			MHandler.sendMessage(message);
		}
	}

	@JavascriptInterface
	public void getTitleFromJs(String titleName) {
		// Empty titles are ignored; a non-empty one reaches the title view through message 1000.
		if (!CommonUtils.isNull(titleName)) {
			Message message = MHandler.obtainMessage();
			message.obj = titleName;
			message.what = MSG_ID_CHANGE_TITLE;
			MHandler.sendMessage(message);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// A warning is shown when offline. `custid` is then refreshed so that `reqDataFromApp`
		// sends the latest stored id.
		if (!Utility.isNetworkConnected()) {
			Utility.showInfo(this, getText(R.string.networkInfo).toString(), 0);
		}
		custid = SharedPreferencesManager
				.getLiCaiKeUserCustId(this);
	}

}
