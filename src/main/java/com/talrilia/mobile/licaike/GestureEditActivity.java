/*
 * Lets the user set a gesture code by drawing it twice on a GestureContentView placed inside
 * gesture_container. The drawing callback keeps mIsFirstInput and mFirstPassword. The first valid
 * drawing is stored and shown on the LockIndicator. A second matching drawing is saved to
 * SharedPreferences, and the screen then forwards to a page chosen from the "gestureDel" and
 * "loginx" extras. A mismatch shows a reset link that starts over, and codes shorter than four
 * characters are rejected at either step without changing that state.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.gesture.GestureContentView;
import com.talrilia.mobile.licaike.view.gesture.GestureDrawline;
import com.talrilia.mobile.licaike.view.gesture.LockIndicator;

/**
 * 手势密码设置界面
 */
public class GestureEditActivity extends SystemBasicActivity implements View.OnClickListener {
	private TextView mTextTip,cancelView;
	private FrameLayout mGestureContainer;
	private GestureContentView mGestureContentView;
	/**
	 * Stays true until the first valid drawing is taken, and the reset link sets it back to true;
	 * mFirstPassword is simply overwritten by the next first drawing.
	 */
	private boolean mIsFirstInput = true;//判断是否第一次输入
	private String mFirstPassword = null;
	private LockIndicator mLockIndicator;//手势路径指示器

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_edit);
		initView();
		setUpView();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		ImageView iv_licaike_back = (ImageView) findViewById(R.id.iv_gesture_back);
		iv_licaike_back.setOnClickListener(this);
		TextView tv_licaike_title = (TextView) findViewById(R.id.tv_licaike_title);
		tv_licaike_title.setText("绘制手势密码");
		cancelView = (TextView) findViewById(R.id.tv_gesture_edit);
		cancelView.setOnClickListener(this);
		mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
	}

	private void setUpView() {
		// Built with false and an empty string, unlike the verify screen, which passes true and
		// the saved code. Only onGestureCodeInput does anything here; the check callbacks stay
		// empty.
		mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
				// Rejected input leaves mIsFirstInput and mFirstPassword untouched, so a too-short
				// second drawing does not throw away the first.
				if (!isInputPassValidate(inputCode)) {
					mTextTip.setText("最少链接4个点, 请重新输入");
					mGestureContentView.clearDrawlineState(0);
					return;
				}
				if (mIsFirstInput) {
					mFirstPassword = inputCode;
					mIsFirstInput = false;
					// Shows the accepted pattern on the indicator while the user draws it a second
					// time.
					updateCodeList(inputCode);
					mGestureContentView.clearDrawlineState(0);
					mTextTip.setText("请再次绘制手势密码");
					Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
					mTextTip.startAnimation(shakeAnimation);
				} else {
					// The second drawing must match the first string exactly, and only then is the
					// code written to storage.
					if (inputCode.equals(mFirstPassword)) {
						//手势密码设置成功后保存手势密码
						SharedPreferencesManager.setShouShiSharedPreferences(GestureEditActivity.this, mFirstPassword);
						mGestureContentView.clearDrawlineState(0);
						// The "gestureDel" extra from GestureDelActivity is checked first. Then
						// the "loginx" values "nomain", "main" or "forgotpass" go to MainActivity,
						// "kaihu" goes to MyLiCaikeActivity and "nokaihu" goes to MyActivity. If
						// none of these is set, the screen just finishes.
						if("gestureDel".equals(getIntent().getStringExtra("gestureDel"))){//帐户管理页面创建手势密码
							startActivity(new Intent(GestureEditActivity.this, AccountActivity.class));
						}else if("nomain".equals(getIntent().getStringExtra("loginx")) || "main".equals(getIntent().getStringExtra("loginx"))
								|| "forgotpass".equals(getIntent().getStringExtra("loginx"))){
							startActivity(new Intent(GestureEditActivity.this, MainActivity.class));
							Util.getAnimationRightLeft(GestureEditActivity.this);
						}else if("kaihu".equals(getIntent().getStringExtra("loginx"))){//开户页面进来
							startActivity(new Intent(GestureEditActivity.this, MyLiCaikeActivity.class));
						}else if("nokaihu".equals(getIntent().getStringExtra("loginx"))){
							startActivity(new Intent(GestureEditActivity.this, MyActivity.class));
						}
						finish();
						Util.getAnimation(GestureEditActivity.this);
					} else {
						// The reset link appears only after a mismatch. Until it is used the first
						// code stays stored, so drawing the first pattern again still succeeds.
						cancelView.setVisibility(View.VISIBLE);
						mTextTip.setText("与上一次绘制不一致，请重新绘制");
						Animation shakeAnimation = AnimationUtils.loadAnimation(GestureEditActivity.this, R.anim.shake);
						mTextTip.startAnimation(shakeAnimation);
						mGestureContentView.clearDrawlineState(1300L);
					}
					mIsFirstInput = false;
				}
			}

			@Override
			public void checkedSuccess() {

			}

			@Override
			public void checkedFail() {
			}
		});
		mGestureContentView.setParentView(mGestureContainer);
		// Starts with an empty indicator path.
		updateCodeList("");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back uses fewer cases than the success routing: "main" starts nothing, and "kaihu" goes
		// to MyActivity rather than MyLiCaikeActivity. Nothing is saved on this path.
		case R.id.iv_gesture_back:
			if("gestureDel".equals(getIntent().getStringExtra("gestureDel"))){//帐户管理页面创建手势密码
				startActivity(new Intent(GestureEditActivity.this, AccountActivity.class));
			}else if("nomain".equals(getIntent().getStringExtra("loginx")) || "forgotpass".equals(getIntent().getStringExtra("loginx"))){
				startActivity(new Intent(GestureEditActivity.this, MainActivity.class));
			}else if("kaihu".equals(getIntent().getStringExtra("loginx")) || "nokaihu".equals(getIntent().getStringExtra("loginx"))){
				startActivity(new Intent(GestureEditActivity.this, MyActivity.class));
			}
			finish();
			Util.getAnimationRightLeft(GestureEditActivity.this);
			break;
		case R.id.tv_gesture_edit:
			// Restarts entry from the first step: the next valid drawing becomes the new first
			// code, and the indicator is cleared.
			mIsFirstInput = true;
			updateCodeList("");
			cancelView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void updateCodeList(String inputCode) {
		mLockIndicator.setPath(inputCode);
	}

	/**
	 * 检查用户输入密码是否符合要求
	 */
	private boolean isInputPassValidate(String inputPassword) {
		if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4)
			return false;
		return true;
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
