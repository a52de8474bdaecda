/*
 * Account security screen. onResume checks that a customer ID is stored, shows the saved phone
 * number with its middle digits masked, and shows either the on or the off gesture icon from a
 * per-customer preference. Clicks lead to password or trade-password change in
 * LiCaiKeLoginActivity, to gesture settings, or to logout. Back, from the title icon or the
 * hardware key, reopens LiCaiKeMyActivity and finishes this screen, and so does logout. initView
 * must run in onCreate, because onResume and onClick use the views it stores in fields.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;

public class LiCaiKeAccountActivity extends SystemBasicActivity implements
		View.OnClickListener {
	private ImageView offView;
	private ImageView onView;
	private TextView phoneView;
	/**
	 * Page loaded during logout; its query parameters are fixed in the string.
	 */
	private static String url = "https://mall.example/weixin/web/logout?knowChannel=APP_LCK_ADR_KC&marketId=APP_LCK_ADR_MI";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		String custId = SharedPreferencesManager
				.getLiCaiKeUserCustId(LiCaiKeAccountActivity.this);
		// An absent or blank customer ID sends the user to LiCaiKeMyActivity and finishes this
		// screen.
		if (Util.isNullEmptyBlank(custId)) {
			startActivity(new Intent(this, LiCaiKeMyActivity.class));
			Util.getAnimation(LiCaiKeAccountActivity.this);
			finish();
		}
		// 设置手机
		String phonenumber = SharedPreferencesManager
				.getLiCaiKeUserPhoneNum(LiCaiKeAccountActivity.this);
		// Example: 12345678901 is shown as 123****8901.
		if (!Util.isNullEmptyBlank(phonenumber)) {
			// 隐藏手机号第4到7位
			phoneView.setText(phonenumber.substring(0, 3) + "****"
					+ phonenumber.substring(7));
		}
		// 手势状态判断
		String off = null;
		// The gesture preference is keyed by customer ID, so it is looked up only when an ID
		// exists.
		if (!Util.isNullEmptyBlank(custId)) {
			off = SharedPreferencesManager.getOffOnSharedPreferences(LiCaiKeAccountActivity.this, custId);
		}
		// Only the exact stored string "off" shows the off icon; null, a missing ID or any other
		// value shows the on icon.
		if ("off".equals(off)) {
			offView.setVisibility(View.VISIBLE);
			onView.setVisibility(View.GONE);
		} else {
			offView.setVisibility(View.GONE);
			onView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_licaike_back:
			startActivity(new Intent(this, LiCaiKeMyActivity.class));
			Util.getAnimationRightLeft(this);
			finish();
			break;
		// Both password entries open LiCaiKeLoginActivity and differ only in the type extra; this
		// screen is not finished, so it stays underneath.
		case R.id.rl_account_login:// 修改密码
			Intent intent =  new Intent(this,LiCaiKeLoginActivity.class);
			intent.putExtra("type", "modifyPwd");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.rl_account_trade:// 修改交易密码
			intent =  new Intent(this,LiCaiKeLoginActivity.class);
			intent.putExtra("type", "transPassword");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.tv_account_exit:// 安全退出
			// The logout URL is loaded in a WebView that is never added to a layout. Local login
			// preferences are then cleared; all WebView cookies are cleared once the page has loaded.
			WebView webview = new WebView(this);
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String loadedUrl) {
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.removeAllCookie();
				}
			});
			webview.loadUrl(url);
			// loadUrl returns before the page loads, so the preferences are removed and the screen
			// finishes without waiting for the logout page.
			SharedPreferencesManager
					.removeLiCaiKeUserLoginSharedPreferences(LiCaiKeAccountActivity.this);
			startActivity(new Intent(this, LiCaiKeMyActivity.class));
			Util.getAnimation(LiCaiKeAccountActivity.this);
			finish();
			break;
		// The two gesture icons open LiCaiKeGestureDelActivity with different gesture extras, add
		// from the on icon and addx from the off icon; onResume redraws the icons when the user
		// comes back.
		case R.id.iv_account_on:// 关闭
			intent = new Intent(this,LiCaiKeGestureDelActivity.class);
			intent.putExtra("gesture", "add");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.iv_account_off:// 开启
			intent = new Intent(this,LiCaiKeGestureDelActivity.class);
			intent.putExtra("gesture", "addx");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		}
	}

	/**
	 * Stores phoneView, onView and offView for onResume, and registers this activity as click
	 * listener on every control that onClick handles.
	 */
	public void initView() {
		ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView myVite = (TextView) findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		myVite.setText("账号安全");
		TextView exitView = (TextView) findViewById(R.id.tv_account_exit);
		exitView.setOnClickListener(this);
		phoneView = (TextView) findViewById(R.id.tv_account_phone);
		RelativeLayout loginView = (RelativeLayout) findViewById(R.id.rl_account_login);
		loginView.setOnClickListener(this);
		RelativeLayout tradeVite = (RelativeLayout) findViewById(R.id.rl_account_trade);
		tradeVite.setOnClickListener(this);
		onView = (ImageView) findViewById(R.id.iv_account_on);
		onView.setOnClickListener(this);
		offView = (ImageView) findViewById(R.id.iv_account_off);
		offView.setOnClickListener(this);
	}

	/**
	 * Hooks required by SystemBasicActivity; this screen needs none of them: no receiver, no bound
	 * service, not the main activity, and no night or day mode changes.
	 */
	@Override
	public void setViewsProperty() {

	}

	@Override
	public String SetViewOnClickListener() {
		return null;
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, matching the title back icon; repeats from a held
		// key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			startActivity(new Intent(this, LiCaiKeMyActivity.class));
			Util.getAnimationRightLeft(this);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
