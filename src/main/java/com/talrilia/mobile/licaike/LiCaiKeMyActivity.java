/*
 * Shows the "My" screen, which switches between a login entry and the signed-in phone number and
 * routes each row to its screen. onResume re-reads custid and phone from shared preferences on
 * each return, so a login completed in LiCaiKeLoginActivity shows once the user comes back.
 * onClick then uses that cached custid to decide whether a row opens its screen or the
 * not-logged-in dialog. Leaving by the back key or back button starts MainHomeActivity instead of
 * only popping the stack.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;

/**
 * 理财客我的
 */
public class LiCaiKeMyActivity extends SystemBasicActivity implements View.OnClickListener{
	
	/**
	 * Login entry row, shown only when no custid is stored; loginView and phoneView take its place
	 * after login.
	 */
	private RelativeLayout loginViewx;
	private RelativeLayout loginView;
	private TextView phoneView;
	/**
	 * Cached by loginData on each resume; onClick reads this copy, not the preferences.
	 */
	private String custid = null;
	private String phone = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		initView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshed here rather than in onCreate so the view follows logins made on other screens;
		// initView has already run because onCreate precedes onResume.
		loginData();
	}
	
	private void loginData() {
		
		custid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		phone = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
		
		if(Util.isNullEmptyBlank(custid)){
			loginViewx.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			phoneView.setVisibility(View.GONE);
		}else{
			loginViewx.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
			phoneView.setVisibility(View.VISIBLE);
			// Keeps the first three characters and everything from index 7 on: "12345678901"
			// becomes "123****8901".
			phoneView.setText(phone.substring(0, 3)+"****"+phone.substring(7));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The back key starts MainHomeActivity and closes this screen, as the back button
			// does.
			Intent intent = new Intent(this, MainHomeActivity.class);
			startActivity(intent);
			finish();
			Util.getAnimationRightLeft(LiCaiKeMyActivity.this);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_licaike_back:
			startActivity(new Intent(this, MainHomeActivity.class));
			finish();
			Util.getAnimationRightLeft(LiCaiKeMyActivity.this);
			break;

			
		case R.id.tv_licaike_setting:
			Intent moveintent = new Intent(this,LiCaiKeSettingActivity.class);
			startActivity(moveintent);
			Util.getAnimationLeftRight(LiCaiKeMyActivity.this);
			
			break;
			
		case R.id.rl_my_loginx:
			Intent intent = new Intent(this,LiCaiKeLoginActivity.class);
			// "login" matches none of setWebView's type tests, so LiCaiKeLoginActivity opens its
			// login page.
			intent.putExtra(LiCaiKeLoginActivity.TYPE, "login");
			startActivity(intent);
			Util.getAnimationLeftRight(LiCaiKeMyActivity.this);
			
			break;
			
		case R.id.rl_my_msg:
			// The message, card, account and feedback rows show the not-logged-in dialog when
			// Util.isNullEmptyBlank(custid) holds.
			if(Util.isNullEmptyBlank(custid)){
				showAlertDialog();
			}else{
				Intent intent2 = new Intent(this,LiCaiKeLoginActivity.class);
				intent2.putExtra(LiCaiKeLoginActivity.TYPE, "message");
				startActivity(intent2);
				Util.getAnimationLeftRight(LiCaiKeMyActivity.this);
			}
			break;
			
		case R.id.rl_my_card:
			if(Util.isNullEmptyBlank(custid)){
				showAlertDialog();
			}else{
				Intent intent3 = new Intent(this,LiCaiKeLoginActivity.class);
				intent3.putExtra(LiCaiKeLoginActivity.TYPE, "addCard");
				startActivity(intent3);
				Util.getAnimationLeftRight(LiCaiKeMyActivity.this);
			}
			break;
			
		case R.id.rl_my_account:
			if(Util.isNullEmptyBlank(custid)){
				showAlertDialog();
			}else{
				Intent intent4 = new Intent(this,LiCaiKeAccountActivity.class);
				startActivity(intent4);
				// Unlike the other rows, opening the account screen also closes this one.
				finish();
				Util.getAnimationLeftRight(LiCaiKeMyActivity.this);
			}
			break;
			
		case R.id.rl_my_opinion:
			if(Util.isNullEmptyBlank(custid)){
				showAlertDialog();
			}else{
				Intent intent5 = new Intent(this,LiCaiKeFeedbackActivity.class);
				startActivity(intent5);
				Util.getAnimationLeftRight(LiCaiKeMyActivity.this);
			}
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
		myVite.setText("我的");	
		
		TextView setView = (TextView) findViewById(R.id.tv_licaike_setting);
		setView.setVisibility(View.VISIBLE);
		setView.setText("系统");
		setView.setOnClickListener(this);
		
		RelativeLayout opinionView = (RelativeLayout) findViewById(R.id.rl_my_opinion);
		opinionView.setOnClickListener(this);
		
		RelativeLayout accountView = (RelativeLayout) findViewById(R.id.rl_my_account);
		accountView.setOnClickListener(this);
		
		RelativeLayout cardView = (RelativeLayout) findViewById(R.id.rl_my_card);
		cardView.setOnClickListener(this);
		
		RelativeLayout msgView = (RelativeLayout) findViewById(R.id.rl_my_msg);
		msgView.setOnClickListener(this);
		
		loginViewx = (RelativeLayout) findViewById(R.id.rl_my_loginx);
		loginViewx.setOnClickListener(this);
		
		loginView = (RelativeLayout) findViewById(R.id.rl_my_login);
		phoneView = (TextView) findViewById(R.id.tv_my_phone);
	}
	
	private void showAlertDialog() {

		final AlertDialogUtil dialog = new AlertDialogUtil(this, true, null);
		
		dialog.setMessage("您尚未登录！");
		dialog.setBtnPositiveValue("确定");
		// The only button just dismisses the dialog.
		dialog.setPositiveClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

	/**
	 * The SystemBasicActivity hooks from here on answer with null, false or an empty body.
	 */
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
		return null;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void setViewsProperty() {
		
	}

}
