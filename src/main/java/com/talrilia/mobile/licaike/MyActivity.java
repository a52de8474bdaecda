/*
 * Shows the "mine" screen: login state, masked phone number, bank card count, and entries for
 * settings, messages, cards, account and feedback. onCreate binds the views and click handling
 * once. onResume re-reads the stored customer id and phone every time, so a login done on another
 * screen shows on return. Entries that need an account show a not-logged-in dialog when no id is
 * stored. Back, from the header button or the hardware key, starts a new MainActivity and finishes
 * this one, because MainActivity finished itself when it opened this screen.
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
import com.talrilia.mobile.licaike.bean.Card;
import com.talrilia.mobile.licaike.bean.CardMsg;
import com.talrilia.mobile.licaike.biz.BankCardBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;

import java.util.List;

/**
 * 我的理财咖
 */
public class MyActivity extends SystemBasicActivity implements View.OnClickListener {
	private RelativeLayout loginView;
	private RelativeLayout loginViewx;
	private TextView phoneView;
	private TextView numberCardView;
	/**
	 * Refreshed by loginData on each resume; onClick reads it to decide whether account entries
	 * may open.
	 */
	private String  custid = null;
	private String  phone = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my);
		initView();
	}
	@Override
	public void setViewsProperty() {
		
	}
	public void onResume() {
		super.onResume();
		//判断是否登录数据
		loginData();
	}
	/**
	 * 登录数据判断
	 */
	private void loginData(){
		custid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		phone = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
		// A null, empty or blank id shows the logged-out layout and hides the phone and card
		// count.
		if (Util.isNullEmptyBlank(custid)) {
			loginViewx.setVisibility(View.VISIBLE);
			loginView.setVisibility(View.GONE);
			phoneView.setVisibility(View.GONE);
			numberCardView.setVisibility(View.GONE);
		} else {
			// BankCardBiz returns its result directly, so this call blocks onResume until the card
			// query finishes.
			queryCardnum(custid);
			loginViewx.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
			phoneView.setVisibility(View.VISIBLE);
			// Keeps the first three characters and everything from index 7 on, e.g. "12345678901"
			// becomes "123****8901"; phone must have at least 7 characters.
			phoneView.setText(phone.substring(0,3)+"****"+phone.substring(7));
			numberCardView.setVisibility(View.VISIBLE);
		}
	}
	private void queryCardnum(String custids){
		
		// Any failure is printed and the card count text keeps its previous value.
		try {
			CardMsg cardMsg = BankCardBiz.getQueryCardNum(custids);
			List<Card> cardList = cardMsg.getUsrBankLists();
			// For example, two cards give "2张".
			numberCardView.setText(cardList.size()+"张");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_licaike_back:
			// Starts a new MainActivity, since the one that opened this screen has finished.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			Util.getAnimationRightLeft(this);
			break;
			
		case R.id.tv_licaike_setting:
			startActivity(new Intent(this, SettingActivity.class));
			Util.getAnimationLeftRight(this);
			break;
			
		case R.id.rl_my_loginx://登录整个View
			Intent intent = new Intent(this,LiCaiKeLoginActivity.class);
			// Opens login with type "nokaihu".
			intent.putExtra("type", "nokaihu");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
			
		case R.id.rl_my_msg://消息
			if (Util.isNullEmptyBlank(custid)) {
				showAlertDialog();
			} else {
				Intent intentx = new Intent(this, LiCaiKeMoreFucH5Activity.class);
				// Opens the generic H5 screen with function code 27000.
				intentx.putExtra("fuc", 27000);
				startActivity(intentx);
				Util.getAnimationLeftRight(this);
			}
			break;
			
		case R.id.rl_my_card://银行卡
			if (Util.isNullEmptyBlank(custid)) {
				showAlertDialog();
			} else {
				// The card and account screens finish this one, unlike messages and feedback,
				// which stack on top.
				startActivity(new Intent(this, CardActivity.class));
				finish();
				Util.getAnimationLeftRight(this);
			}
			break;
			
		case R.id.rl_my_account://理财帐号
			if (Util.isNullEmptyBlank(custid)) {
				showAlertDialog();
			} else {
				startActivity(new Intent(this, AccountActivity.class));
				finish();
				Util.getAnimationLeftRight(this);
			}
			break;
			
		case R.id.rl_my_opinion://意见反馈
			if (Util.isNullEmptyBlank(custid)) {
				showAlertDialog();
			} else {
				startActivity(new Intent(this, FeedBackItems.class));
				Util.getAnimationLeftRight(this);
			}
			break;

		default:
			break;
		}
	}

	public void initView() {
		ImageView back = (ImageView) findViewById(R.id.iv_licaike_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		TextView myVite = (TextView) findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		myVite.setText("我的");
		TextView set = (TextView) findViewById(R.id.tv_licaike_setting);
		set.setVisibility(View.VISIBLE);
		set.setText("系统");
		set.setOnClickListener(this);
		RelativeLayout opinion = (RelativeLayout) findViewById(R.id.rl_my_opinion);
		opinion.setOnClickListener(this);
		
		RelativeLayout  account = (RelativeLayout) findViewById(R.id.rl_my_account);
		account.setOnClickListener(this);
		
		RelativeLayout card = (RelativeLayout) findViewById(R.id.rl_my_card);
		card.setOnClickListener(this);
		
		RelativeLayout msg = (RelativeLayout) findViewById(R.id.rl_my_msg);
		msg.setOnClickListener(this);
		
		loginViewx = (RelativeLayout) findViewById(R.id.rl_my_loginx);
		loginViewx.setOnClickListener(this);
		
		loginView = (RelativeLayout) findViewById(R.id.rl_my_login);
		phoneView = (TextView) findViewById(R.id.tv_my_phone);
		numberCardView = (TextView) findViewById(R.id.tv_my_card_number);
	}
	@Override
	public String SetViewOnClickListener() {
		return null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// 捕获back键
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
				startActivity(new Intent(this, MainActivity.class));
				finish();
				Util.getAnimationRightLeft(this);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	private void showAlertDialog() {
		// The dialog only informs; its button just dismisses it.
		final AlertDialogUtil dialog = new AlertDialogUtil(this, true, null);
		dialog.setMessage("您尚未登录！");
		dialog.setBtnPositiveValue("确定");
		dialog.setPositiveClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public void clearData() {
		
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
	public void dayModeScene() {}

	@Override
	public void nightModeScene() {}

}
