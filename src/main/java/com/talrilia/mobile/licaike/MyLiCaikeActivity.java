/*
 * Shows the signed-in user's wealth account summary (total assets, total gain, fund,
 * current-deposit, fixed-term and in-transit amounts), or a login and account-opening panel when
 * no customer id or session key is stored. setViewsProperty binds the views and picks a data
 * source: account data passed in the launching intent goes straight to setData, otherwise a
 * session-check request is queued behind a dialog. onResume re-reads the stored credentials on
 * every showing and, once isInit has been cleared by the first onPause, queues the session check
 * again. One shared click listener sends header buttons, asset rows, recharge, login and account
 * opening to other screens.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeCheckSessionKeyPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAcountInformationContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的理财客
 */
public class MyLiCaikeActivity extends SystemBasicActivity {

	/**
	 * This holds the last account data shown. It is null until setData receives a non-null
	 * element, and it is passed as-is to LiCaiKeFCSActivity.
	 */
	private LiCaiKeAcountInformationContext mAcountInformationContext;

	private ImageView mainMenu;// 顶部的主菜单
	private ImageView lckMenu; // 顶部的理财客菜单
	private ImageView lccpMenu;// 顶部的理财产菜单
	private ImageView moreMenu;// 顶部的更多菜单
	private TextView topTitle; // 顶部标题

	private TextView trade; // 交易
	private RelativeLayout heDaiyingRel; // 到期提示（和贷赢）
	private RelativeLayout hqyLinear; // 活期宝
	private LinearLayout ztzjLinear, jjzcLinear;// 在途资//基金资产
	private TextView tradeBtn;

	private LinearLayout nologinLinearLayout; // 登录按钮所在的容器
	private RelativeLayout muFundRel;// 基金.就是有数据的情况下显示的容器
	private TextView totalCapital; // 总资产
	private TextView totalLoss; // 总损益
	private TextView fundAssert, preDayFundAssetsProfile;// 基金资产,基金资产昨日收益
	private TextView currentHQYAssert, zaiTuzhiJin;// 活期宝金额,在途资金
	private TextView dqyAssert, preDayDQYAssetsProfile;// 定期宝金额, 定期宝昨日收益
	private Button loginBtn, kaihuBtn;
	/**
	 * True from creation until the first onPause, so the first onResume does not send a second
	 * session check on top of the one setViewsProperty already sent or skipped by using intent
	 * data.
	 */
	private boolean isInit = true;
	private TextView activeInfoPoint;
	private TextView congzhi;
	private ScrollView scrollView;

	/**
	 * Read only once in setViewsProperty; onResume reads fresh values into locals instead, so
	 * these can lag behind a login or logout done on another screen.
	 */
	String custId, sessionKey;

	/**
	 * 初始化视图
	 */
	@Override
	public void setViewsProperty() {
		// Must run before every findViewById below, or those lookups find no views.
		setContentView(R.layout.mylicaike);

		ViceMainActivity();
		dqyAssert = (TextView) findViewById(R.id.dqyAssert);
		preDayDQYAssetsProfile = (TextView) findViewById(R.id.preDayDQYAssetsProfile);
		this.lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(ClickListener);

		this.mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(ClickListener);

		this.lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(ClickListener);

		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(ClickListener);
		topTitle = (TextView) findViewById(R.id.titleName);
		topTitle.setText("我的理财客");

		findViewById(R.id.searchs).setVisibility(View.GONE);// 隐藏搜索
		findViewById(R.id.topDivier).setVisibility(View.GONE);

		trade = (TextView) findViewById(R.id.filter);
		zaiTuzhiJin = (TextView) findViewById(R.id.zsiTuZiJin);
		trade.setText("交易");
		trade.setOnClickListener(ClickListener);
		muFundRel = (RelativeLayout) findViewById(R.id.muFundRel);
		nologinLinearLayout = (LinearLayout) findViewById(R.id.noLogin);
		heDaiyingRel = (RelativeLayout) findViewById(R.id.heDaiyingRel);
		jjzcLinear = (LinearLayout) findViewById(R.id.l4);
		hqyLinear = (RelativeLayout) findViewById(R.id.l5);
		scrollView = (ScrollView) findViewById(R.id.muFundScroll);

		heDaiyingRel.setOnClickListener(ClickListener);
		jjzcLinear.setOnClickListener(ClickListener);
		hqyLinear.setOnClickListener(ClickListener);

		loginBtn = (Button) findViewById(R.id.loginBtn);
		kaihuBtn = (Button) findViewById(R.id.kaihuBtn);
		activeInfoPoint = (TextView) findViewById(R.id.msg_new_counter);
		loginBtn.setOnClickListener(ClickListener);
		kaihuBtn.setOnClickListener(ClickListener);
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(this);
		totalCapital = (TextView) findViewById(R.id.totalCapital);
		totalLoss = (TextView) findViewById(R.id.totalLoss);
		fundAssert = (TextView) findViewById(R.id.fundAssert);
		preDayFundAssetsProfile = (TextView) findViewById(R.id.preDayFundAssetsProfile);
		currentHQYAssert = (TextView) (findViewById(R.id.currentHQYAssert));
		congzhi = (TextView) (findViewById(R.id.congZhi));
		congzhi.setOnClickListener(ClickListener);

		// Either credential missing per CommonUtils.isNull counts as signed out: the data area and
		// trade button are hidden and only the login panel shows.
		if (CommonUtils.isNull(custId) || CommonUtils.isNull(sessionKey)) {
			muFundRel.setVisibility(View.GONE);// 没登录之前隐藏基金的数据层
			trade.setVisibility(View.GONE);// 登录之前隐藏交易按钮
			nologinLinearLayout.setVisibility(View.VISIBLE);// 没登录之前显示登录取得层
		} else {
			muFundRel.setVisibility(View.VISIBLE);
			trade.setVisibility(View.VISIBLE);
			nologinLinearLayout.setVisibility(View.GONE);
			// The "nomal" extra defaults to 2000, so only a caller that passes exactly 1000 skips
			// the network check. The Serializable extra is wrapped in a one-element list to reuse
			// setData; if that extra is absent the list holds null and setData blanks every amount
			// field.
			if (1000 == getIntent().getIntExtra("nomal", 2000)) {
				mAcountInformationContext = (LiCaiKeAcountInformationContext) getIntent()
						.getSerializableExtra(
								"mAcountInformationContext");
				ArrayList<LiCaiKeAcountInformationContext> arr = new ArrayList<LiCaiKeAcountInformationContext>();
				arr.add(mAcountInformationContext);
				setData(arr);
			} else {
				// Builds the session-check request from the stored credentials and shows dialog 0
				// while it is pending.
				LiCaiKeCheckSessionKeyPackge mLiCaiKeCheckSessionKeyPackge = new LiCaiKeCheckSessionKeyPackge(
						R.string.COMMAND_LICAIKE_CHECKSESSIONKEY, "CM010",
						"600084", custId, sessionKey, "M");
				addRequestToRequestCache(mLiCaiKeCheckSessionKeyPackge);
				showDialog(0);
			}
		}
	}

	/**
	 * Opens MainActivity carrying a current-deposit product request package and then sets a fade
	 * transition; overridePendingTransition has to follow the start call to affect that
	 * transition.
	 */
	public void toMyfund() {

		SharedPreferencesManager preferencesManager = new SharedPreferencesManager();
		preferencesManager.readSharedPreferences(this, "user_infohunt");
		Class<?> obj = MainActivity.class;
		LiCaiKeHQYProductPackge mPrivateLetterListPackage = new LiCaiKeHQYProductPackge(
				R.string.COMMAND_LICAIKE_HQYPRODUCT, "FM02",
				"600084", "M");

		moveNextActivity(obj, mPrivateLetterListPackage,
				Utility.DEFAULT_MOVETYEP);
		overridePendingTransition(android.R.anim.fade_in,
				android.R.anim.fade_out);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		// Marks the wealth-account tab as the current one in the top menu each time the screen
		// returns.
		lckMenu.setImageResource(R.drawable.licaike_moremenu_p);
		// The new-activity counter badge is shown or hidden from a flag in shared preferences on
		// every resume.
		if (SharedPreferencesManager
				.readActiveInfo(MyLiCaikeActivity.this)) {
			activeInfoPoint.setVisibility(View.VISIBLE);
		} else {
			activeInfoPoint.setVisibility(View.GONE);
		}

		// 未登录时不请求数据，显示未登录界面
		String newCustId = SharedPreferencesManager
				.getLiCaiKeUserCustId(this);
		String newSessionKey = SharedPreferencesManager
				.getLiCaiKeUserSessionKey(this);
		// The credential check is repeated here because the user may have signed in or out on
		// another screen since setViewsProperty ran; unlike setup, this branch also toggles the
		// scroll view.
		if (CommonUtils.isNull(newCustId) || CommonUtils.isNull(newSessionKey)) {
			muFundRel.setVisibility(View.GONE);// 没登录之前隐藏基金的数据层
			scrollView.setVisibility(View.GONE);
			trade.setVisibility(View.GONE);// 登录之前隐藏交易按钮
			nologinLinearLayout.setVisibility(View.VISIBLE);// 没登录之前显示登录取得层
		} else {
			muFundRel.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			trade.setVisibility(View.VISIBLE);
			nologinLinearLayout.setVisibility(View.GONE);
			if (!isInit) {// 非首次加载界面时重新校验会话
				LiCaiKeCheckSessionKeyPackge mCheckSessionKeyPackge = new LiCaiKeCheckSessionKeyPackge(
						R.string.COMMAND_LICAIKE_CHECKSESSIONKEY, "CM010",
						"600084", newCustId, newSessionKey, "M");
				addRequestToRequestCache(mCheckSessionKeyPackge);
				if (mAcountInformationContext == null) {
					showDialog(0);// 还没有账户数据时才显示加载对话框
				}
			}

		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Cleared here so every later onResume revalidates the session.
		isInit = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the account data and view references after super.onDestroy; only the listener
		// field is cleared, and views that were given it keep their own reference.
		mAcountInformationContext = null;
		ClickListener = null;
		topTitle = null;
		trade = null;
		ztzjLinear = null;
		scrollView = null;
		jjzcLinear = null;
		hqyLinear = null;
		tradeBtn = null;
		nologinLinearLayout = null;
		muFundRel = null;
		totalCapital = null;
		totalLoss = null;
		fundAssert = null;
		preDayFundAssetsProfile = null;
		currentHQYAssert = null;
		zaiTuzhiJin = null;
		heDaiyingRel = null;
		preDayDQYAssetsProfile = null;
		dqyAssert = null;
		System.gc();
	}

	/**
	 * 主窗体监听类
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id; ids not listed fall through with no action.
			switch (v.getId()) {

			// 搜索
			case R.id.searchs:// 搭载跳转，进入搜索页
				moveNextActivity(LiCaiKeSerchActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;

			// 操作
			case R.id.filter:
				MobclickAgent.onEvent(MyLiCaikeActivity.this,
						getString(R.string.onclick_trade));
				moveNextActivity(XLiCaiKeTradeActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;

			// 主菜单
			case R.id.mainMenuBtn:
				moveNextActivity(MainActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			// 理财产品
			case R.id.lccpMenuBtn:
				moveNextActivity(OptionalActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;

			// .更多
			case R.id.moreMenuBtn:
				moveNextActivity(ChanpinActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			// 基金资产
			case R.id.l4:// l4基金资产
			{
				// The fund-assets row and the current-deposit row open the same LiCaiKeFCSActivity
				// with the current account data, told apart only by "flag": 1000 here, 2000 for
				// the current-deposit row.
				Intent intent = new Intent(MyLiCaikeActivity.this,
						LiCaiKeFCSActivity.class);
				intent.putExtra("mAcountInformationContext",
						mAcountInformationContext);
				intent.putExtra("flag", 1000);
				startActivity(intent);
			}
				break;
			// 活期宝
			case R.id.l5:
			{
				Intent intent = new Intent(MyLiCaikeActivity.this,
						LiCaiKeFCSActivity.class);
				intent.putExtra("mAcountInformationContext",
						mAcountInformationContext);
				intent.putExtra("flag", 2000);
				startActivity(intent);
			}
				break;
			// 充值
			case R.id.congZhi:
				MobclickAgent.onEvent(MyLiCaikeActivity.this,
						getString(R.string.onclick_congzhi));
				// Recharge opens LiCaiKeMoreFucH5Activity with "fuc" set to 7000, then plays the
				// left-right animation after the start.
				Intent intent = new Intent(MyLiCaikeActivity.this,
						LiCaiKeMoreFucH5Activity.class);
				intent.putExtra("fuc", 7000);
				// 调用H5页面展示的方法
				startActivity(intent);
				// 启动动画
				Util.getAnimationLeftRight(MyLiCaikeActivity.this);
				break;
			// 定期宝（和贷赢）
			case R.id.heDaiyingRel:// 定期宝（和贷赢）
				moveNextActivity(LiCaiKeAndCreditActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.kaihuBtn:// 注册开户
				MobclickAgent.onEvent(MyLiCaikeActivity.this,
						getString(R.string.onclick_kaihu));

				// Account opening and login both open LiCaiKeLoginActivity; the "type" extra
				// ("kaihu" here, "no" for plain login) is what separates the two.
				Intent kaihu = new Intent(MyLiCaikeActivity.this,
						LiCaiKeLoginActivity.class);
				kaihu.putExtra("type", "kaihu");
				startActivity(kaihu);

				// 启动动画
				Util.getAnimationLeftRight(MyLiCaikeActivity.this);
				break;
			case R.id.loginBtn:
				MobclickAgent.onEvent(MyLiCaikeActivity.this,
						getString(R.string.onclick_login));
				Intent intent_login = new Intent(MyLiCaikeActivity.this,
						LiCaiKeLoginActivity.class);
				intent_login.putExtra("type", "no");
				startActivity(intent_login);
				// 启动动画
				Util.getAnimationLeftRight(MyLiCaikeActivity.this);
				break;

			}
		}
	};

	/**
	 * Uses only element 0. A null or empty list returns with every field untouched; a null element
	 * blanks all eight amount fields but keeps the previous mAcountInformationContext. A non-null
	 * element replaces it, saves its user name when present, and formats each amount through
	 * Util.getNumValue.
	 */
	public void setData(
			ArrayList<LiCaiKeAcountInformationContext> acountInformationContexts) {
		if (acountInformationContexts == null
				|| acountInformationContexts.size() == 0) {
			return;
		}
		LiCaiKeAcountInformationContext acountInformationContext = acountInformationContexts
				.get(0);
		// Any exception is printed and swallowed, so if one getter throws, the fields set before
		// it keep their new values and the rest keep the old ones.
		try {
			if (acountInformationContext != null) {
				mAcountInformationContext = acountInformationContext;
				if (!CommonUtils.isNull(mAcountInformationContext.getUsrName())) {
					SharedPreferencesManager.writeLiCaiKeUsername(this,
							mAcountInformationContext.getUsrName());
				}
				totalCapital.setText(Util.getNumValue(mAcountInformationContext
						.getTotalCapital()));
				totalLoss.setText(Util.getNumValue(mAcountInformationContext
						.getTotalLoss()));
				fundAssert.setText(Util.getNumValue(mAcountInformationContext
						.getFundAssert()));
				preDayFundAssetsProfile.setText(Util
						.getNumValue(mAcountInformationContext
								.getPreDayFundAssetsProfile()));
				currentHQYAssert.setText(Util.getNumValue(mAcountInformationContext
						.getCurrentFundAssert()));
				zaiTuzhiJin.setText(Util
						.getNumValue(mAcountInformationContext
								.getTotalOnConfirmAssets()));// 在途资金
				dqyAssert.setText(Util.getNumValue(mAcountInformationContext
						.getFixFundAssets()));// 定期宝资产
				preDayDQYAssetsProfile
						.setText(Util.getNumValue(mAcountInformationContext
								.getFixFundEstimate_Profit()));// 定期宝收益
			} else {
				totalCapital.setText("");
				totalLoss.setText("");
				fundAssert.setText("");
				preDayFundAssetsProfile.setText("");
				currentHQYAssert.setText("");
				zaiTuzhiJin.setText("");
				dqyAssert.setText("");
				preDayDQYAssetsProfile.setText("");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**************************************************
	 * 初始化事件句柄
	 **************************************************/
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {

		// Supplies this screen's event handler object from the factory.
		return EventInterfaceFactory.getMyLiCaiKeActivityInterface();
	}

	/**
	 * 设置监听器
	 */
	@Override
	public String SetViewOnClickListener() {
		// Returns null; every listener is set directly in setViewsProperty.
		return null;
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
	public void clearData() {
	}

	@Override
	public void nightModeScene() {
		// Foreground drawable alpha runs from 0 to 255, so 130 is about 51% opacity, dimming the
		// whole screen for night mode; dayModeScene sets it back to 0, fully transparent.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}

}
