/*
 * Unlocks the app with the stored gesture for the logged-in customer and counts wrong attempts.
 * setUpView reads the saved gesture and the remaining-try count from SharedPreferencesManager.
 * Only when a gesture is stored does it attach a GestureContentView, which reports back through
 * checkedSuccess or checkedFail. Success resets the count to 4 and either opens the main home
 * screen or just closes. Running out of tries, like the forget link, clears the gesture and login
 * data and sends the user to login in "MainHome" mode.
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

/**
 * 功能：手势密码输入验证
 */
public class LiCaiKeGestureVerifyActivity extends SystemBasicActivity implements View.OnClickListener{

	private GestureContentView mGestureContentView;
	private FrameLayout mGestureContainer;
	
	private String custId = null;
	/**
	 * Tries left, as loaded from storage; it is decremented and saved after each wrong drawing.
	 */
	private int num;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		// custId has to be read before setUpView, which uses it for every preference lookup.
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		setUpView();
	}

	private void setUpView() {
		TextView phonenumberView = (TextView) findViewById(R.id.tv_gesture_phonenumber);
		String phone = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
		if (!Util.isNullEmptyBlank(phone)) {
			// Same masking as the delete screen: the first three characters, four asterisks, then
			// the rest from index 7.
			phonenumberView.setText(new StringBuilder().append(phone.substring(0, 3))
														.append("****")
														.append(phone.substring(7)).toString());
		}
		TextView forgetView = (TextView) findViewById(R.id.tv_gesture_forget_passs);
		forgetView.setOnClickListener(this);

		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		String password = SharedPreferencesManager.getShouShiPassWordSharedPreferences(this, custId);
		num = SharedPreferencesManager.getShouShiNumberSharedPreferences(this, custId);
		
		// With no stored gesture no drawing view is created and only the forget link does
		// anything.
		if (!Util.isNullEmptyBlank(password)) 
		{
			mGestureContentView = new GestureContentView(this, true, password, new GestureDrawline.GestureCallBack() {

				@Override
				public void onGestureCodeInput(String inputCode) {}

				@Override
				public void checkedSuccess() 
				{
					mGestureContentView.clearDrawlineState(0L);
					// A correct drawing restores the try count to 4.
					SharedPreferencesManager.setShouShiNumberSharedPreferences(LiCaiKeGestureVerifyActivity.this, custId, 4);
					String  type= getIntent().getStringExtra("type");
					// The caller's "type" extra decides whether the main home screen is opened
					// before this one closes.
					if ("MainHome".equals(type)) 
					{
						startActivity(new Intent(LiCaiKeGestureVerifyActivity.this,MainHomeActivity.class));
						finish();
						Util.getAnimation(LiCaiKeGestureVerifyActivity.this);
					} 
					else 
					{
						finish();
						Util.getAnimation(LiCaiKeGestureVerifyActivity.this);
					}
				}

				@Override
				public void checkedFail() 
				{
					// The count is shown before it is decremented. Starting from 4, wrong drawings
					// show 4, 3, 2 and 1 and store 3, 2, 1 and 0, so the fifth wrong drawing
					// reaches this branch and logs out.
					if (num == 0) 
					{
						//清除密码参数
						mGestureContentView.clearDrawlineState(300L);
						
						// Clears both the customer's gesture data and the stored login before
						// opening the login screen.
						SharedPreferencesManager.removeOffOnSharedPreferences(LiCaiKeGestureVerifyActivity.this, custId);
						SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(LiCaiKeGestureVerifyActivity.this);
						Intent intent = new Intent(LiCaiKeGestureVerifyActivity.this, LiCaiKeLoginActivity.class);
						intent.putExtra("type", "MainHome");
						startActivity(intent);
						Util.getAnimation(LiCaiKeGestureVerifyActivity.this);
						finish();
					} else 
					{
						//提示
						TextView tipView = (TextView) findViewById(R.id.tv_gesture_tip);
						mGestureContentView.clearDrawlineState(300L);
						tipView.setVisibility(View.VISIBLE);
						tipView.setText("密码错了,还可以输入" + num + "次");
						Animation shakeAnimation = AnimationUtils.loadAnimation(LiCaiKeGestureVerifyActivity.this, R.anim.shake);
						tipView.startAnimation(shakeAnimation);
						num = num - 1;
						SharedPreferencesManager.setShouShiNumberSharedPreferences(LiCaiKeGestureVerifyActivity.this, custId, num);
					}
				}
			});
			mGestureContentView.setParentView(mGestureContainer);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_gesture_forget_passs:
				// Same clearing and login redirect as the out-of-tries path, taken here without
				// any wrong drawing.
				SharedPreferencesManager.removeOffOnSharedPreferences(LiCaiKeGestureVerifyActivity.this, custId);
				SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(LiCaiKeGestureVerifyActivity.this);
				Intent intent = new Intent(this, LiCaiKeLoginActivity.class);
				intent.putExtra("type", "MainHome");
				startActivity(intent);
				Util.getAnimation(this);
				finish();
				break;
			default:
				break;
		}

	}
	
	@Override
	public void setViewsProperty() 
	{}

	@Override
	public String SetViewOnClickListener() 
	{
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException 
	{
		return null;
	}

	@Override
	public boolean isRegisterReceiver() 
	{
		return false;
	}

	@Override
	public boolean isNeedBindService() 
	{
		return false;
	}

	@Override
	public boolean isMainActivity() 
	{
		return false;
	}

	@Override
	public void clearData() 
	{

	}

	@Override
	public void nightModeScene() {

	}

	@Override
	public void dayModeScene() {

	}
}
