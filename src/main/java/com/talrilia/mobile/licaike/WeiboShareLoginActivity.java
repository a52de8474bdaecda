package com.talrilia.mobile.licaike;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.qqzone.QQZoneUtils;
import com.talrilia.mobile.licaike.tencent.OAuthV2;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

/**
 * Binds a share account through its OAuth2 page in a WebView. Extra "type": 0 Sina weibo, 1 Tencent
 * weibo, 3 QQ zone. The page redirects to the redirect URI with the token in the fragment; the
 * token is stored, SharedPreferencesManager.readWeiboShare loads it into the share clients and the
 * screen closes. The static fields hold the bound accounts for the share screens.
 */
public class WeiboShareLoginActivity extends SystemBasicActivity implements View.OnClickListener {

	/** App key of the portal's own weibo API */
	public static final String HEXUNAPPKEY = "YOUR_TALRILIA_APP_KEY";
	public static final String SINA_APPKEY = "YOUR_SINA_APP_KEY";
	public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
	public static String licaike_clientId = "YOUR_TENCENT_CLIENT_ID";
	public static String licaike_clientSecret = "YOUR_TENCENT_CLIENT_SECRET";
	public static String licaike_redirectUri = "http://www.talrilia.example/oauth";
	private static final String QQZONE_REDIRECT_URL = "auth://tauth.qq.com/";

	/** Account names shown by the share and settings screens */
	public static String talrilia_name = "";
	public static String sina_name = "";
	public static String tencent_name = "";
	public static long sina_uid;
	public static OAuthV2 oAuth;

	private int type;
	private WebView loginWebView;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.weiboshareloginlayout);
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		loginWebView = (WebView) findViewById(R.id.loginWebView);
		loginWebView.getSettings().setJavaScriptEnabled(true);
		loginWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return onRedirect(url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				closeDialog(0);
			}
		});
		showDialog(0);
		loginWebView.loadUrl(getLoginUrl());
	}

	private String getLoginUrl() {
		switch (type) {
		case 0:
			return "https://api.weibo.com/oauth2/authorize?display=mobile&response_type=token&client_id="
					+ SINA_APPKEY + "&redirect_uri=" + Uri.encode(SINA_REDIRECT_URL);
		case 1:
			return "https://open.t.qq.com/cgi-bin/oauth2/authorize?response_type=token&client_id="
					+ licaike_clientId + "&redirect_uri=" + Uri.encode(licaike_redirectUri);
		default:
			return QQZoneUtils.getLoginUrl();
		}
	}

	/**
	 * Takes the token from a redirect to this account's redirect URI; other URLs load as usual.
	 */
	private boolean onRedirect(String url) {
		String redirect = type == 0 ? SINA_REDIRECT_URL : type == 1 ? licaike_redirectUri : QQZONE_REDIRECT_URL;
		if (!url.startsWith(redirect)) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String fragment = uri.getEncodedFragment();
		// The token comes in the fragment; an error or a cancel comes without one.
		Uri params = Uri.parse("?" + (fragment == null ? uri.getEncodedQuery() : fragment));
		String token = params.getQueryParameter("access_token");
		if (token != null) {
			String expiresIn = params.getQueryParameter("expires_in");
			switch (type) {
			case 0:
				String uid = params.getQueryParameter("uid");
				long expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
				try {
					JSONObject json = new JSONObject();
					json.put("access_token", token);
					json.put("expires_in", expiresIn);
					json.put("uid", uid);
					SharedPreferencesManager.writeWeiboShare(this, 0, token, uid, expiresTime, json.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				sina_name = "";
				break;
			case 1:
				// The whole parameter string is kept; OAuthV2Client parses token and openid from it.
				SharedPreferencesManager.writeWeiboShare(this, 1, fragment);
				tencent_name = "";
				break;
			default:
				SharedPreferencesManager.writeWeiboShare(this, 3, token, params.getQueryParameter("openid"), expiresIn);
				QQZoneUtils.qqzone_name = "";
				break;
			}
			SharedPreferencesManager.readWeiboShare(this);
		}
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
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
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void clearData() {
	}

	@Override
	public void nightModeScene() {
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
