/*
 * Runs the 其他功能 settings screen. setViewsProperty inflates more_set, routes each settings row and
 * bottom tab to onClick, and fills the header with the stored user name and a masked phone number.
 * The night-mode switch writes Utility.DAYNIGHT_MODE and its preference, then reapplies the theme.
 * custId holds the login state: onResume refreshes it, and onClick branches on it to send
 * logged-out users to login or to the leave-message form. onResume also repaints the bottom bar so
 * the more tab is highlighted, and shows the new-activity badge from preferences.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlipButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 
 * 其他设置界面的Activity
 * 
 *
 */
public class LiCaiKeMoreSetActivity extends SystemBasicActivity implements
		View.OnClickListener {
	

	/**
	 * Clickable settings rows, each dispatched in onClick by its view id.
	 */
	private RelativeLayout acountSet_layout, pushSet_layout, fontSize_layout,
			versionDeclae_layout, feedBackRel,guideRel, pingfen_layout;

	private ImageView mainMenu, lccpMenu, lckMenu, moreMenu,back;

	private TextView mainMenuTV, lccpMenuTV, lckMenuTV, moreMenuTV, name, num,noLogin;
	
	private ImageView avantar;
	
	private TextView activeInfoPoint;

	private SlipButton sb_nightmode;

	/**
	 * Frame whose foreground alpha is set by nightModeScene and dayModeScene to dim or clear the
	 * whole screen.
	 */
	private FrameLayout viewMode;

	/**
	 * Stored customer id. A value that CommonUtils.isNull rejects means logged out, and account
	 * and feedback rows then take their logged-out routes.
	 */
	String custId;
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.more_set);
		// 去掉右上角视图
		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleName)).setText("其他功能");

		acountSet_layout = (RelativeLayout) findViewById(R.id.acountSet_layout);
		acountSet_layout.setOnClickListener(this);

		pushSet_layout = (RelativeLayout) findViewById(R.id.pushSet_layout);
		pushSet_layout.setOnClickListener(this);

		fontSize_layout = (RelativeLayout) findViewById(R.id.fontSize_layout);
		fontSize_layout.setOnClickListener(this);

		versionDeclae_layout = (RelativeLayout) findViewById(R.id.versionDeclae_layout);
		versionDeclae_layout.setOnClickListener(this);

		feedBackRel = (RelativeLayout) findViewById(R.id.feedBackRel);
		feedBackRel.setOnClickListener(this);

		guideRel = (RelativeLayout) findViewById(R.id.guideRel);
		guideRel.setOnClickListener(this);

		
		pingfen_layout = (RelativeLayout) findViewById(R.id.pingfen_layout);
		pingfen_layout.setVisibility(View.GONE);
		pingfen_layout.setOnClickListener(this);
		sb_nightmode = (SlipButton) findViewById(R.id.splitbutton_mode);
		viewMode = (FrameLayout) findViewById(R.id.viewmode);
		
		noLogin = (TextView) findViewById(R.id.noLogin);
		
		back = (ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// 设置夜间模式按钮ui（-1 为夜间，1 为日间）
		if (Utility.DAYNIGHT_MODE == -1) {
			sb_nightmode.setCheck(true);
		} else if (Utility.DAYNIGHT_MODE == 1) {
			sb_nightmode.setCheck(false);
		}
		// Any DAYNIGHT_MODE other than -1 or 1 leaves the switch as the layout sets it. A toggle
		// updates the static mode, saves it, then redraws this screen's theme.
		sb_nightmode
				.SetOnChangedListener(new SlipButton.OnChangedListener() {
					@Override
					public void OnChanged(boolean CheckState) {
						if (CheckState == true) {
							Utility.DAYNIGHT_MODE = -1;
						} else {
							Utility.DAYNIGHT_MODE = 1;
						}

						SharedPreferencesManager.writeDayNightMode(
								LiCaiKeMoreSetActivity.this,
								Utility.DAYNIGHT_MODE);
						changeNightMode();
						
						// Analytics errors are swallowed so a failed event report cannot interrupt
						// a mode change that has already been applied.
						try {
							MobclickAgent.onEvent(LiCaiKeMoreSetActivity.this,
									getString(R.string.OnClickI), "夜间模式");
						}catch (Exception e) {
							
						}
					}
				});

		// Bottom tab bar: the four icons are dispatched in onClick, while their labels are only
		// recolored in onResume.
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);

		mainMenuTV = (TextView) findViewById(R.id.mainMenuTextView);
		lccpMenuTV = (TextView) findViewById(R.id.lccpMenuTextView);
		lckMenuTV = (TextView) findViewById(R.id.mylckMenuTextView);
		moreMenuTV = (TextView) findViewById(R.id.moreMenuTextView);

		mainMenu.setOnClickListener(this);
		lccpMenu.setOnClickListener(this);
		activeInfoPoint = (TextView) findViewById(R.id.msg_new_counter);
		lckMenu.setOnClickListener(this);
		moreMenu.setOnClickListener(this);
		name = (TextView) findViewById(R.id.userName);
		num = (TextView) findViewById(R.id.userTel);
		avantar = (ImageView)findViewById(R.id.avantar);
		// custId is read here and again in onResume, so onClick uses the current login state,
		// including a login made afterwards.
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		// Logged out: the header shows 尚未登录, the avatar is hidden and the phone field keeps its
		// layout text.
		if(CommonUtils.isNull(custId)){
			name.setText("尚未登录");
			avantar.setVisibility(View.GONE);
		}else{
			String usename = SharedPreferencesManager.getLiCaiKeUserName(this);
			String tel = SharedPreferencesManager
					.getLiCaiKeUserPhoneNum(this);
			if(!CommonUtils.isNull(custId)){
				name.setText(usename);
			}
			if(!CommonUtils.isNull(tel)){
				// Only an 11-character number is masked and shown; any other length leaves num
				// unchanged.
				if(tel.length()==11){
					// 隐藏手机号中间四位
					StringBuffer sb = new StringBuffer();
					// Indices 3 to 6 become '*', e.g. 12345678901 gives 123****8901.
					for (int i = 0; i < tel.length(); i++) {
						if ((i == 3) || (i == 4) || (i == 5) || (i == 6)) {
							sb.append("*");
						} else {
							sb.append(tel.charAt(i));
						}
					}
					num.setText(sb.toString());
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// View references are dropped after the base teardown; System.gc() only asks the runtime
		// to collect.
		acountSet_layout = null;
		pushSet_layout = null;
		fontSize_layout = null;
		versionDeclae_layout = null;
		feedBackRel = null;
		guideRel = null;
		pingfen_layout = null;
		sb_nightmode = null;
		viewMode = null;
		mainMenu = null;
		lccpMenu = null;
		lckMenu = null;
		moreMenu = null;
		mainMenuTV = null;
		lccpMenuTV = null;
		lckMenuTV = null;
		moreMenuTV = null;
		name = null;
		num = null;
		noLogin = null;
		avantar = null;
		System.gc();
	}

	/**
	 * Base-class hooks: this screen returns null or false from each and has nothing to clear.
	 */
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
		// Alpha 130 of 255 lays a partly opaque foreground over the content for night mode; the 0
		// in dayModeScene makes it invisible.
		viewMode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewMode.getForeground().setAlpha(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		changeNightMode();
		// Re-read on every resume so that a login finished on another screen changes the account
		// and feedback routes. Only the logged-in case updates the header here.
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		if(!CommonUtils.isNull(custId)){
			name.setText(SharedPreferencesManager.getLiCaiKeUserName(this));
			avantar.setVisibility(View.VISIBLE);
		}
		//判断消息更新Box
		if(SharedPreferencesManager.readActiveInfo(this)){
			activeInfoPoint.setVisibility(View.VISIBLE);
		}else{
			activeInfoPoint.setVisibility(View.GONE);
		}
		
		// The bar is reset on each resume: the more tab gets its _p image and red #bf2525 label,
		// and the others get their _n images and grey #999999.
		mainMenu.setImageResource(R.drawable.licaike_mainmenu_n);
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_n);
		lckMenu.setImageResource(R.drawable.licaike_mylckmenu_n);
		moreMenu.setImageResource(R.drawable.licaike_moremenu_p);
		mainMenuTV.setTextColor(Color.parseColor("#999999"));
		lccpMenuTV.setTextColor(Color.parseColor("#999999"));
		lckMenuTV.setTextColor(Color.parseColor("#999999"));
		moreMenuTV.setTextColor(Color.parseColor("#bf2525"));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.acountSet_layout:
			
			// Without a stored customer id the account row opens login, passing "type" = "no",
			// instead of account settings.
			if(CommonUtils.isNull(custId)){
				Intent intent2 = new Intent(this, LiCaiKeLoginActivity.class);
				intent2.putExtra("type", "no");
				startActivity(intent2);
			}else{
				moveNextActivity(XAcountSetActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
			}
			break;
		// Tab buttons open the other main screens through the inherited moveNextActivity with
		// Utility.DEFAULT_MOVETYEP.
		case R.id.mainMenuBtn:

			moveNextActivity(MainActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.lccpMenuBtn:

			moveNextActivity(NewLiCaiChanPinActivity.class, null,
					Utility.DEFAULT_MOVETYEP);

			break;
		case R.id.mylckMenuBtn:

			moveNextActivity(MyLiCaikeActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.feedBackRel:
			// As on 更多: logged out leaves a message, logged in sees their feedback.
			if(CommonUtils.isNull(custId)){
				moveNextActivity(SubmitLeaveFeedBack.class, null,
						Utility.DEFAULT_MOVETYEP);
			}else{
				moveNextActivity(LiCaiKeFeedbackActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
			}
			break;

		case R.id.pushSet_layout:

			moveNextActivity(LiCaiKePushSet.class, null,
					Utility.DEFAULT_MOVETYEP);

			break;

		case R.id.fontSize_layout:
			moveNextActivity(XFundSetActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.versionDeclae_layout:
			moveNextActivity(LiCaiKeVerSionDeclareActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;

		case R.id.guideRel:

			// The guide goes through moveNextActivityGuide so that its extras carry "boo" set to
			// false.
			moveNextActivityGuide(XFundGuideActivity.class, false,
					Utility.DEFAULT_MOVETYEP);
			break;

		default:
			break;
		}
	}

	// 转向下一个Activity
	public void moveNextActivityGuide(Class<?> targetActivityClass, boolean boo, int moveType) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The flag is stored under the key "boo" in a bundle attached as the intent's extras.
		bundle.putBoolean("boo", boo);
		intent.putExtras(bundle);
		intent.setClass(this, targetActivityClass);
		startActivity(intent);
		// Transition by moveType: DEFAULT_MOVETYEP fades, IMAGE_MOVETYPE slides with right_in and
		// left_out, and any other value keeps the system default animation.
		if (Utility.DEFAULT_MOVETYEP == moveType) {
			this.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		} else if (Utility.IMAGE_MOVETYPE == moveType) {
			this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

}
