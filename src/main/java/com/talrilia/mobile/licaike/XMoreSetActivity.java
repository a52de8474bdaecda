/*
 * Shows the settings and more screen: user header, night-mode switch and rows that open other
 * settings screens. setViewsProperty inflates the layout and binds views. It also syncs the switch
 * with Utility.DAYNIGHT_MODE and reads the stored customer id once. onClick uses that id to choose
 * between login and account screens, and between leaving a message and seeing feedback. onResume
 * reapplies the night mode, the new-activity badge and the bottom-menu highlight for this tab. The
 * day and night hooks dim or clear the foreground of the viewMode frame.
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

public class XMoreSetActivity extends SystemBasicActivity implements View.OnClickListener{
	private ImageView back;
	
	private RelativeLayout acountSet_layout;//账户设置
	private RelativeLayout pushSet_layout;//我的提醒
	private RelativeLayout fontSize_layout;
	private RelativeLayout versionDeclae_layout;
	private RelativeLayout feedBackRel;
	private RelativeLayout guideRel;//新手指引
	private RelativeLayout pingfen_layout;
	/**
	 * Checked means night mode: in this class Utility.DAYNIGHT_MODE is -1 for night and 1 for day.
	 */
	private SlipButton sb_nightmode;
	private FrameLayout viewMode;
	
	/*
	 * 底部菜单
	 */
	private ImageView mainMenu;
	private ImageView lccpMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;
	private TextView mainMenuTV;
	private TextView lccpMenuTV;
	private TextView lckMenuTV;
	private TextView moreMenuTV;
	private TextView name;
	private TextView num;
	private TextView noLogin;
	private ImageView avantar;
	private TextView activeInfoPoint;
	/**
	 * Read once in setViewsProperty and not reread in onResume; onClick makes its
	 * login-versus-account choices from this value.
	 */
	String custId;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The view references are dropped after super.onDestroy, and then a garbage collection is
		// requested.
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

	@Override
	public void setViewsProperty() {
		// The layout is inflated here rather than in onCreate, so every view lookup below depends
		// on this call coming first.
		setContentView(R.layout.more_set);
		
		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.titleName);
		title.setText("其他功能");
		
		this.acountSet_layout = (RelativeLayout) this.findViewById(R.id.acountSet_layout);
		this.acountSet_layout.setOnClickListener(this);
		
		this.pushSet_layout = (RelativeLayout) this.findViewById(R.id.pushSet_layout);
		this.pushSet_layout.setOnClickListener(this);
		
		
		this.fontSize_layout = (RelativeLayout) this.findViewById(R.id.fontSize_layout);
		this.fontSize_layout.setOnClickListener(this);
		
		
		this.versionDeclae_layout = (RelativeLayout) this.findViewById(R.id.versionDeclae_layout);
		this.versionDeclae_layout.setOnClickListener(this);
		
		this.feedBackRel = (RelativeLayout) this.findViewById(R.id.feedBackRel);
		this.feedBackRel.setOnClickListener(this);
		
		this.guideRel = (RelativeLayout) this.findViewById(R.id.guideRel);
		this.guideRel.setOnClickListener(this);
		
		this.pingfen_layout = (RelativeLayout) this.findViewById(R.id.pingfen_layout);
		this.pingfen_layout.setVisibility(View.GONE);
		this.pingfen_layout.setOnClickListener(this);
		
		
		sb_nightmode=(SlipButton)this.findViewById(R.id.splitbutton_mode);
		viewMode = (FrameLayout)findViewById(R.id.viewmode);
		noLogin = (TextView) this.findViewById(R.id.noLogin);
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Makes the switch match the current mode; any value other than -1 or 1 leaves the switch
		// as the layout set it.
		if(Utility.DAYNIGHT_MODE==-1){
			sb_nightmode.setCheck(true);
		}else if(Utility.DAYNIGHT_MODE==1){
			sb_nightmode.setCheck(false);
		}
		sb_nightmode.SetOnChangedListener(new SlipButton.OnChangedListener() {
			
			@Override
			public void OnChanged(boolean CheckState) {
				// Updates the static mode, persists it through SharedPreferencesManager, then
				// applies it to this screen via changeNightMode.
				if(CheckState){
					Utility.DAYNIGHT_MODE=-1;
				}else{
					Utility.DAYNIGHT_MODE=1;
				}
				SharedPreferencesManager.writeDayNightMode(XMoreSetActivity.this, Utility.DAYNIGHT_MODE);
				changeNightMode();
				// A failing analytics call is caught and ignored, so it cannot break the switch
				// listener.
				try {
					MobclickAgent.onEvent(XMoreSetActivity.this,getString(R.string.OnClickI),
							"夜间模式");						
				}catch (Exception e) {}				
			} 
		});	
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
		/*
		 * 判断用户是否登录
		 */
		avantar = (ImageView) findViewById(R.id.avantar);
		// A logged-out user gets the 尚未登录 label and no avatar; the phone field keeps its layout
		// text.
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
        if(CommonUtils.isNull(custId)){
			name.setText("尚未登录");
			avantar.setVisibility(View.GONE);
        }else{
        	String usename = SharedPreferencesManager.getLiCaiKeUserName(this);
        	String tel = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
        	if(!CommonUtils.isNull(usename)){
        		name.setText(usename);
        	}
        	if(!CommonUtils.isNull(tel)){
        		// Only 11-character numbers are shown, with indices 3 to 6 masked: 12345678901
        		// becomes 123****8901. Any other length leaves the phone field unchanged.
        		if(tel.length()==11){
        			StringBuffer buffer = new StringBuffer();
        			for (int i = 0; i < tel.length(); i++) {
						if(i==3||i==4||i==5||i==6){
							buffer.append("*");
						}else{
							buffer.append(tel.charAt(i));
						}
					}
        			num.setText(buffer.toString());
        		}
			}
        }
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
		// An alpha of 130 out of 255 makes the frame's foreground drawable dim the content;
		// dayModeScene sets 0, which makes it fully transparent.
		viewMode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewMode.getForeground().setAlpha(0);		
	}
	
	@Override
    public void onResume(){
    	super.onResume();
    	
    	// Reapplies the mode on every return, so the screen matches Utility.DAYNIGHT_MODE as it
    	// stands now.
    	changeNightMode();
		// The badge is shown only while readActiveInfo reports true.
		if(SharedPreferencesManager.readActiveInfo(this)){
			activeInfoPoint.setVisibility(View.VISIBLE);
		}else{
			activeInfoPoint.setVisibility(View.GONE);
		}
		// Resets the other three tab icons and labels to normal and highlights the 更多 tab with its
		// pressed icon and a #bf2525 label; the rest get #999999.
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
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.acountSet_layout:
			// A logged-out user is sent to LiCaiKeLoginActivity with type login; a logged-in user
			// goes to XAcountSetActivity.
			if(CommonUtils.isNull(custId)){
				Intent intent = new Intent(this,LiCaiKeLoginActivity.class);
				intent.putExtra("type", "login");
				startActivity(intent);
			}else{
				moveNextActivity(XAcountSetActivity.class, null, Utility.DEFAULT_MOVETYEP);			
			}
			break;
		case R.id.mainMenuBtn:  //首页
			moveNextActivity(MainHomeActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.lccpMenuBtn:  //理财产品
			moveNextActivity(NewLiCaiChanPinActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.mylckMenuBtn:  //交易
			moveNextActivity(XMainTradingActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.feedBackRel:
			// As on 更多: logged out leaves a message, logged in sees their feedback.
			if(CommonUtils.isNull(custId)){
				moveNextActivity(SubmitLeaveFeedBack.class, null, Utility.DEFAULT_MOVETYEP);
			}else{
				moveNextActivity(LiCaiKeFeedbackActivity.class, null, Utility.DEFAULT_MOVETYEP);
			}
			break;
		case R.id.pushSet_layout:
			moveNextActivity(PushSet.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.fontSize_layout:
			moveNextActivity(XFundSetActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.versionDeclae_layout:
			moveNextActivity(VerSionDeclareActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.guideRel:
			// The guide is opened with boo set to false through the local helper rather than
			// moveNextActivity.
			moveNextActivityGuide(XFundGuideActivity.class, false, Utility.DEFAULT_MOVETYEP);
			break;
		}
	}
	/**
	 * Starts the activity with a boolean extra named boo. moveType picks a fade for
	 * DEFAULT_MOVETYEP and right-in/left-out for IMAGE_MOVETYPE; any other value keeps the
	 * system's default transition.
	 */
	public void moveNextActivityGuide(Class<?> activity, boolean boo, int moveType){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("boo",boo);
		intent.putExtras(bundle);
		intent.setClass(this, activity);
		startActivity(intent);
		if(Utility.DEFAULT_MOVETYEP==moveType){
	        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}else if(Utility.IMAGE_MOVETYPE==moveType){
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}
	
}
