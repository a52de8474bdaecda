/*
 * Unlocks the app with the saved gesture code. A GestureContentView built with true and the stored
 * code reports success or failure. Success resets the stored retry count to 4 and opens
 * MainActivity. Each failure shows the remaining count and decrements the count kept in
 * SharedPreferences, so it carries over if the screen is reopened. When the count is already 0,
 * the gesture and login data are cleared and the login screen opens in "nomain" mode.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.gesture.GestureContentView;
import com.talrilia.mobile.licaike.view.gesture.GestureDrawline;

public class GestureVerifyActivity extends SystemBasicActivity implements View.OnClickListener {
	private GestureContentView mGestureContentView;
	private FrameLayout mGestureContainer;
	/**
	 * Loaded once in setUpView and written back after each failure, so the next visit starts from
	 * the stored value.
	 */
	private int num;//剩余可输入次数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		setUpView();
	}

	private void setUpView() {
		TextView phonenumberView = (TextView) findViewById(R.id.tv_gesture_phonenumber);
		String phone = SharedPreferencesManager.getLiCaiKeUserPhoneNum(GestureVerifyActivity.this);
		if (!Util.isNullEmptyBlank(phone) ) {
			// Masks the middle: the first three characters and everything from index 7 on stay
			// visible.
			phonenumberView.setText(phone.substring(0, 3) + "****" + phone.substring(7));
		}
		TextView forgetView = (TextView) findViewById(R.id.tv_gesture_forget_passs);
		forgetView.setOnClickListener(this);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		String password = SharedPreferencesManager.getShouShiPassWordSharedPreferences(GestureVerifyActivity.this);
		num = SharedPreferencesManager.getShouShiNumberSharedPreferences(GestureVerifyActivity.this);
		// With no saved code, no gesture view is added, and only the forgot link does anything.
		if(!Util.isNullEmptyBlank(password)){
			mGestureContentView = new GestureContentView(this, true, password, new GestureDrawline.GestureCallBack() {

				@Override
				public void onGestureCodeInput(String inputCode) {
					
				}

				@Override
				public void checkedSuccess() {
					mGestureContentView.clearDrawlineState(0L);
					SharedPreferencesManager.setShouShiNumberSharedPreferences(GestureVerifyActivity.this,4);
					startActivity(new Intent(GestureVerifyActivity.this, MainActivity.class));
					finish();
					Util.getAnimation(GestureVerifyActivity.this);
				}

				@Override
				public void checkedFail() {
					// The tip uses the count before it is decremented. Starting from 4, failures
					// show 4, 3, 2 and 1 remaining, and the fifth failure, reached at 0, ends the
					// session.
					if(num==0){
						mGestureContentView.clearDrawlineState(300L);
						// Removes both the gesture code and the login data, so the user has to
						// sign in again.
						SharedPreferencesManager.removeShouShiSharedPreferences(GestureVerifyActivity.this);
						SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(GestureVerifyActivity.this);//清除登陆信息
						startActivity(new Intent(GestureVerifyActivity.this, LiCaiKeLoginActivity.class).putExtra("type", "nomain"));
						finish();
						Util.getAnimation(GestureVerifyActivity.this);
					}else{
						TextView tv_gesture_tip = (TextView) findViewById(R.id.tv_gesture_tip);
						mGestureContentView.clearDrawlineState(300L);
						tv_gesture_tip.setVisibility(View.VISIBLE);
						tv_gesture_tip.setText("密码错了,还可以输入"+num+"次");
						Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this,R.anim.shake);
						tv_gesture_tip.startAnimation(shakeAnimation);
						num--;
						SharedPreferencesManager.setShouShiNumberSharedPreferences(GestureVerifyActivity.this,num);
					}
				}

			});
			mGestureContentView.setParentView(mGestureContainer);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_gesture_forget_passs:
			// Clears the same data as running out of attempts, without checking the attempt count.
			SharedPreferencesManager.removeShouShiSharedPreferences(GestureVerifyActivity.this);
			SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(GestureVerifyActivity.this);
			Intent intent = new Intent(GestureVerifyActivity.this, LiCaiKeLoginActivity.class);
			intent.putExtra("type", "nomain");
			startActivity(intent);
			finish();
			Util.getAnimation(GestureVerifyActivity.this);
			break;
		}
	}

	/**
	 * The remaining SystemBasicActivity hooks are empty or return null or false.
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

}
