/*
 * Runs the "More" tab screen of the app's bottom menu, showing the signed-in user's name and
 * masked phone number, red badge dots, and rows that open account, message, activity, settings and
 * feedback screens. setViewsProperty binds the layout's views and wires clicks to this activity,
 * and onResume refreshes badges, menu highlight and login state from SharedPreferencesManager each
 * time the screen returns. The custId field caches the login id read in both methods, and onClick
 * uses it to choose between a login or guest screen and the signed-in one. Feedback read state
 * arrives separately through setFeedBackResult.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FeedBackIsRead;
import com.talrilia.mobile.licaike.event.impl.basic.LiCaiKeActiviMoreEventImpl;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * Description:五分类落地页面,"更多"
 * 
 */
public class XActiveMore extends SystemBasicActivity implements View.OnClickListener {

	private RelativeLayout acountSet_layout;
	private RelativeLayout msgSet_layout;
	private RelativeLayout active_layout;
	private RelativeLayout other_layout;
	private RelativeLayout feedBackRel;

	// 四个一级菜单
	private ImageView mainMenu;
	private ImageView lccpMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;

	// 四个一级菜单文字
	private TextView mainMenuTV;
	private TextView lccpMenuTV;
	private TextView lckMenuTV;
	private TextView moreMenuTV;

	private TextView activeInfoPoint;
	private TextView msgInfoPoint;
	private TextView eventInfoPoint;

	private TextView name;
	private TextView num;
	private TextView noLogin;
	private ImageView avantar;
	/**
	 * Customer id from SharedPreferencesManager; null or empty (per CommonUtils.isNull) means not
	 * logged in. It is re-read on every onResume, so onClick sees the latest login state.
	 */
	private String custId;
	
	private TextView feedBackPoint;

	@Override
	public void setViewsProperty() {// 视图初始化
		setContentView(R.layout.licaike_more);
		// 隐藏右上角区域
		findViewById(R.id.rightTopLinear)
				.setVisibility(View.GONE);
		// 页面标题
		((TextView) findViewById(R.id.titleName)).setText("更多");
		msgInfoPoint = (TextView) findViewById(R.id.notice_new_counter);
		eventInfoPoint = (TextView) findViewById(R.id.event_new_counter);
		acountSet_layout = (RelativeLayout) findViewById(R.id.acountSet_layout);
		acountSet_layout.setOnClickListener(this);
		msgSet_layout = (RelativeLayout) findViewById(R.id.msgSet_layout);
		active_layout = (RelativeLayout) findViewById(R.id.active_layout);
		other_layout = (RelativeLayout) findViewById(R.id.other_layout);
		feedBackRel = (RelativeLayout) findViewById(R.id.feedBackRel);
		msgSet_layout.setOnClickListener(this);
		active_layout.setOnClickListener(this);
		other_layout.setOnClickListener(this);
		feedBackRel.setOnClickListener(this);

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
		avantar = (ImageView) findViewById(R.id.avantar);
		noLogin = (TextView) findViewById(R.id.noLogin);

		// First-pass login check; onResume repeats and extends it with visibility changes.
		custId = SharedPreferencesManager
				.getLiCaiKeUserCustId(XActiveMore.this);
		if (CommonUtils.isNull(custId)) {
			name.setText("尚未登录");
			avantar.setVisibility(View.GONE);
		} else {

			String usename = SharedPreferencesManager
					.getLiCaiKeUserName(XActiveMore.this);
			String tel = SharedPreferencesManager
					.getLiCaiKeUserPhoneNum(XActiveMore.this);
			if (!CommonUtils.isNull(custId)) {
				name.setText(usename);
			}
			// Only an 11-character number is masked and shown; any other length leaves the phone
			// text unset.
			if (!CommonUtils.isNull(tel) && tel.length() == 11) {
				StringBuffer buffer = new StringBuffer();
				// Positions 3 to 6 become asterisks, so 13812345678 is shown as 138****5678.
				for (int i = 0; i < tel.length(); i++) {
					if (i == 3 || i == 4 || i == 5 || i == 6) {
						buffer.append("*");
					} else {
						buffer.append(tel.charAt(i));
					}
				}
				num.setText(buffer.toString());
			}

		}
		// Must be bound here, because setFeedBackResult touches this view and would fail if it ran
		// before setViewsProperty.
		feedBackPoint = (TextView) findViewById(R.id.feedback_new_counter);
	}

	/**
	 * Every view used here is bound in setViewsProperty, which has to run first. All state is
	 * reloaded on each resume, so changes made on other screens, such as logging in or reading
	 * messages, show up on return.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// 设置是否有最新品众红点
		if (SharedPreferencesManager
				.readActiveInfo(XActiveMore.this) == true) {
			activeInfoPoint.setVisibility(View.VISIBLE);
		} else {
			activeInfoPoint.setVisibility(View.GONE);
		}
		// 设置是否有消息提醒红点
		if (SharedPreferencesManager
				.readMsgActiveInfo(XActiveMore.this) == true) {
			msgInfoPoint.setVisibility(View.VISIBLE);
		} else {
			msgInfoPoint.setVisibility(View.GONE);
		}
		// 设置是否有活动红点
		if (SharedPreferencesManager
				.readEventActiveInfo(XActiveMore.this) == true) {
			eventInfoPoint.setVisibility(View.VISIBLE);
		} else {
			eventInfoPoint.setVisibility(View.GONE);
		}
		// The four tab icons are reset on every resume and only "More" gets the pressed drawable,
		// so this tab stays highlighted even if another screen changed the shared menu state.
		mainMenu.setImageResource(R.drawable.licaike_mainmenu_n);
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_n);
		lckMenu.setImageResource(R.drawable.licaike_mylckmenu_n);
		moreMenu.setImageResource(R.drawable.licaike_moremenu_p);

		mainMenuTV.setTextColor(Color.parseColor("#999999"));
		lccpMenuTV.setTextColor(Color.parseColor("#999999"));
		lckMenuTV.setTextColor(Color.parseColor("#999999"));
		// Inactive tabs use grey #999999 and the current tab uses red #bf2525.
		moreMenuTV.setTextColor(Color.parseColor("#bf2525"));

		custId = SharedPreferencesManager
				.getLiCaiKeUserCustId(XActiveMore.this);
		String usename = SharedPreferencesManager
				.getLiCaiKeUserName(XActiveMore.this);

		// Logged out: name, avatar and phone are hidden and the "not logged in" label is shown
		// instead of the name text set in setViewsProperty.
		if (CommonUtils.isNull(custId)) {
			name.setVisibility(View.GONE);
			avantar.setVisibility(View.GONE);
			num.setVisibility(View.GONE);
			noLogin.setVisibility(View.VISIBLE);
		} else {
			String tel = SharedPreferencesManager
					.getLiCaiKeUserPhoneNum(XActiveMore.this);
			if (!CommonUtils.isNull(custId)) {
				name.setVisibility(View.VISIBLE);
				avantar.setVisibility(View.VISIBLE);
				noLogin.setVisibility(View.GONE);
				name.setText(usename);
			}
			// When the stored phone is not 11 characters, num keeps its previous visibility and
			// text.
			if (!CommonUtils.isNull(tel) && tel.length() == 11) {
				num.setVisibility(View.VISIBLE);
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < tel.length(); i++) {
					if (i == 3 || i == 4 || i == 5 || i == 6) {
						buffer.append("*");
					} else {
						buffer.append(tel.charAt(i));
					}
				}
				num.setText(buffer.toString());
			}

		}
		// 根据CustId判断是否去请求意见反馈接口
		if(!CommonUtils.isNull(custId)&&!CommonUtils.isNull(usename)){
			FeedBackIsRead ReplyPackge = new FeedBackIsRead(
					R.string.COMMAND_FEEDBACK_GETISREAD, custId,usename);
			addRequestToRequestCache(ReplyPackge);	
		}
		
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void clearData() {
	}

	/**
	 * Supplies the event handler object that the base activity uses for this screen.
	 */
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new LiCaiKeActiviMoreEventImpl();
	}

	@Override
	public boolean isRegisterReceiver() {
		return true;
	}

	@Override
	public boolean isNeedBindService() {
		return true;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void nightModeScene() {
	}

	@Override
	public void dayModeScene() {
	}

	/**
	 * Several targets depend on custId as refreshed in the last onResume.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = null;
		switch (arg0.getId()) {
		case R.id.acountSet_layout:
			// 如果未登录，先进行登录
			if (CommonUtils.isNull(custId)) {
				intent = new Intent(XActiveMore.this,
						LiCaiKeLoginActivity.class);
				intent.putExtra("type", "login");
				startActivity(intent);
			} else {
				moveNextActivity(XAcountSetActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
			}
			break;
		case R.id.mainMenuBtn:
			moveNextActivity(MainHomeActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.lccpMenuBtn:
			moveNextActivity(NewLiCaiChanPinActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.mylckMenuBtn:
			moveNextActivity(XMainTradingActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		// This row and active_layout both open LiCaiKeMoreFucH5Activity and differ only in the
		// integer "fuc" extra, 27000 here and 25000 below.
		case R.id.msgSet_layout:
			Intent intent2 = new Intent(this, LiCaiKeMoreFucH5Activity.class);
			intent2.putExtra("fuc", 27000);
			startActivity(intent2);
			break;
		case R.id.active_layout:
			Intent intent3 = new Intent(this, LiCaiKeMoreFucH5Activity.class);
			intent3.putExtra("fuc", 25000);
			startActivity(intent3);
			break;
		case R.id.other_layout:// 设置
			moveNextActivity(XMoreSetActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.feedBackRel:// 意见反馈
			// Without a login the user gets SubmitLeaveFeedBack. With one, the user gets
			// LiCaiKeFeedbackActivity.
			if(CommonUtils.isNull(custId)){
				 moveNextActivity(SubmitLeaveFeedBack.class, null,
							Utility.DEFAULT_MOVETYEP);
			}else{
				 moveNextActivity(LiCaiKeFeedbackActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
			}
			break;
		}
	}

	/**
	 * 设置意见反馈红点的显示状态
	 */
	public void setFeedBackResult() {
		// Shows the feedback badge when the static flag Utility.idFeedBackRead is true and hides
		// it otherwise. The flag is read at call time, so the caller must set it before calling.
		if (Utility.idFeedBackRead) {
			feedBackPoint.setVisibility(View.VISIBLE);
		} else {
			feedBackPoint.setVisibility(View.GONE);
		}
	}
}
