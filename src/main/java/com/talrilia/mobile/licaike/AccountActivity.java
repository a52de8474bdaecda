/*
 * Account-security screen: it shows the stored phone number masked, shows the saved gesture-lock
 * setting as one of two toggle icons, and sends taps to password web pages, the gesture screen or
 * logout. onCreate inflates the layout and wires the views through initView. onResume rereads
 * shared preferences every time the screen returns, so changes made on the gesture or web screens
 * appear without recreating it. Both the back arrow and the hardware back key start MyActivity and
 * finish this screen.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;

/**
 * @ClassName: AccountActivity
 * 修改备注：账户安全
 * 
 */
public class AccountActivity extends SystemBasicActivity implements View.OnClickListener {
	private TextView phoneView;//提示手机号
	/**
	 * Visible when the stored gesture setting is anything other than "off"; offView is visible
	 * only for "off".
	 */
	private ImageView onView;
	private ImageView offView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before initView, because initView looks up every view by id in
		// it.
		setContentView(R.layout.activity_account);
		
		initView();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		String phonenumber = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
		// Keeps the first three characters and everything from the eighth on, so 13812345678 shows
		// as 138****5678; a null, empty or blank value leaves the text as it is.
		if(!Util.isNullEmptyBlank(phonenumber)){
			phoneView.setText(new StringBuilder(phonenumber.substring(0,3)).append("****")
					.append(phonenumber.substring(7)).toString());
		}
		// Only the exact value "off" shows the off icon; any other value shows the on icon, so
		// exactly one of the two is visible.
		if(SharedPreferencesManager.getShouShiOffOnSharedPreferences(AccountActivity.this).equals("off")){
			offView.setVisibility(View.VISIBLE);
			onView.setVisibility(View.GONE);
		}else{
			offView.setVisibility(View.GONE);
			onView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.iv_licaike_back:
			intent = new Intent(AccountActivity.this,MyActivity.class);
			startActivity(intent);
			finish();
			Util.getAnimationRightLeft(this);
			break;

		// The login and trade rows open the same WebViewActivity, told apart only by the "types"
		// extra.
		case R.id.rl_account_login://登陆密码
			intent = new Intent(AccountActivity.this,WebViewActivity.class);
			intent.putExtra("types", "login");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;

		case R.id.rl_account_trade://交易密码
			intent = new Intent(AccountActivity.this,WebViewActivity.class);
			intent.putExtra("types", "trade");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;

		// The on icon sends "add" and the off icon sends "addx" under the "gesture" extra;
		// GestureDelActivity acts on that value.
		case R.id.iv_account_on:
				intent = new Intent(AccountActivity.this, GestureDelActivity.class);
				intent.putExtra("gesture", "add");
				startActivity(intent);
				Util.getAnimationLeftRight(this);
			break;
			
		case R.id.iv_account_off:
				intent = new Intent(AccountActivity.this, GestureDelActivity.class);
				intent.putExtra("gesture", "addx");
				startActivity(intent);
				Util.getAnimationLeftRight(this);
			break;
			
		case R.id.tv_account_exit://退出
			/*清除手势设置和登录账号信息*/
			SharedPreferencesManager.removeShouShiSharedPreferences(this);
			// Logout removes the gesture data and the stored login, then every WebView cookie, so
			// later web pages carry no cookie from this account.
			SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(this);
			//清空所有cookie
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			// Unlike the back path, this uses the plain transition animation.
			startActivity(new Intent(AccountActivity.this,MyActivity.class));
			finish();
			Util.getAnimation(this);
			break;
		default:
			break;
		}
	}
	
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
	 * Layout setup happens in onCreate, so the base-class hooks below stay empty or return null or
	 * false.
	 */
	@Override
	public void setViewsProperty() {
		
	}
	
	@Override
	public String SetViewOnClickListener(){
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
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean result = false;
		Intent intent;
		// Only the first back-key event is handled and consumed, so holding the key does not
		// relaunch MyActivity repeatedly; other keys and repeats go to the base class.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			intent = new Intent(AccountActivity.this, MyActivity.class);
			startActivity(intent);
			finish();
			Util.getAnimationRightLeft(this);
			result = true;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
