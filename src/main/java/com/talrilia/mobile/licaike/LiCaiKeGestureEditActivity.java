/*
 * Lets the user draw a new gesture twice and saves it only when both drawings match. The
 * GestureContentView reports each finished drawing through onGestureCodeInput. The first valid
 * code is held in mFirstPassword and shown on the LockIndicator, and each later one is compared
 * with it. On a match the code is stored for the current customer id, the home preferences for
 * that id are removed and the screen closes; the reset link restarts from the first drawing.
 */
package com.talrilia.mobile.licaike;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.gesture.GestureContentView;
import com.talrilia.mobile.licaike.view.gesture.GestureDrawline;
import com.talrilia.mobile.licaike.view.gesture.LockIndicator;

/**
 * 功能：手势密码创建类
 */
public class LiCaiKeGestureEditActivity extends Activity implements View.OnClickListener 
{
	private LockIndicator mLockIndicator;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	private TextView mTextTip;
	private TextView cancelView;
	/**
	 * True until a valid first drawing is accepted; the reset link sets it back to true.
	 */
	private boolean mIsFirstInput = true;
	private String mFirstPassword = null;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		initView();
		setUpView();
	}

	public void initView() 
	{
		ImageView backView = (ImageView)findViewById(R.id.iv_gesture_back);
		backView.setOnClickListener(this);
		
		TextView vitView = (TextView)findViewById(R.id.tv_licaike_title);
		vitView.setText("绘制手势密码");
		
		cancelView=(TextView)findViewById(R.id.tv_gesture_edit);
		cancelView.setOnClickListener(this);
		
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
	}

	private void setUpView() 
	{
		// Only onGestureCodeInput has a body here; the two checked callbacks are empty.
		mGestureContentView = new GestureContentView(this, false, "",new GestureDrawline.GestureCallBack() 
		{

			@Override
			public void onGestureCodeInput(String inputCode) 
			{
				// A too-short code returns before mIsFirstInput changes, so the user redraws for
				// the same step.
				if (!isInputPassValidate(inputCode)) 
				{
					mTextTip.setText("最少链接4个点, 请重新输入");
					mGestureContentView.clearDrawlineState(0L);
					return;
				}
				if (mIsFirstInput) 
				{
					mFirstPassword = inputCode;
					updateCodeList(inputCode);
					mGestureContentView.clearDrawlineState(0L);
					mTextTip.setText("请再次绘制手势密码");
					Animation shakeAnimation = AnimationUtils.loadAnimation(LiCaiKeGestureEditActivity.this, R.anim.shake);
					mTextTip.startAnimation(shakeAnimation);
				} else 
				{
					if (inputCode.equals(mFirstPassword)) 
					{
						String userCustid = SharedPreferencesManager.getLiCaiKeUserCustId(LiCaiKeGestureEditActivity.this);
						SharedPreferencesManager.setOffOnSharedPreferences(LiCaiKeGestureEditActivity.this,userCustid, mFirstPassword);
						mGestureContentView.clearDrawlineState(0L);
						SharedPreferencesManager.removeHomeSharedPreferences(getApplicationContext(), userCustid);
						finish();
						Util.getAnimation(LiCaiKeGestureEditActivity.this);
					} 
					else 
					{
						// After a mismatch mFirstPassword is kept, so the next drawing is compared
						// with it again unless the reset link is used.
						cancelView.setVisibility(View.VISIBLE);
						mTextTip.setText("与上一次绘制不一致，请重新绘制");
						Animation shakeAnimation = AnimationUtils.loadAnimation(LiCaiKeGestureEditActivity.this, R.anim.shake);
						mTextTip.startAnimation(shakeAnimation);
						// 保持绘制的线，1.3秒后清除
						mGestureContentView.clearDrawlineState(1300L);
					}
				}
				// Reached after every valid code, so the second and all later drawings are treated
				// as confirmations.
				mIsFirstInput = false;
			}
			@Override
			public void checkedSuccess() {}
			@Override
			public void checkedFail() {}
		});
		// 设置手势解锁显示到哪个布局里面
		mGestureContentView.setParentView(mGestureContainer);
		updateCodeList("");
	}

	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
			case R.id.iv_gesture_back:
				this.finish();
				Util.getAnimationRightLeft(this);
				break;
			case R.id.tv_gesture_edit:
				// Reset leaves mFirstPassword as it is; the next valid code overwrites it because
				// it arrives as a first input.
				mIsFirstInput = true;
				updateCodeList("");
				cancelView.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}
	
	private void updateCodeList(String inputCode) 
	{
		mLockIndicator.setPath(inputCode);
	}

	private boolean isInputPassValidate(String inputPassword) 
	{
		// Codes with fewer than four characters fail: a three-character code is rejected and a
		// four-character one passes.
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4)
			return false;
		return true;
	}
}
