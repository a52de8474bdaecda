/*
 * Shows the logged-in user's asset summary and sends taps on to the trade, product, asset-detail
 * and login screens. Each onResume checks the stored customer id and session key. Without both, it
 * shows the login and open-account panel. Otherwise it shows a loading dialog and starts a worker
 * thread that runs runnable. That thread refreshes the session key, fetches the account
 * information into a volatile field and posts message 291, which the main-thread handler turns
 * into filling the text views through initData. onDestroy drops any queued 291 before closing the
 * dialog.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.biz.AccountInformationBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAcountInformationContext;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.LodingDialog;
import com.umeng.analytics.MobclickAgent;

public class XMainTradingActivity extends SystemBasicActivity implements View.OnClickListener{
	
	/**
	 * 未登录时显示的布局
	 */
	private LinearLayout nologinLinearLayout;
	private Button loginBtn;   //登录按钮
	private Button kaihuBtn;   //开户按钮
	private TextView topTitle;  //顶部标题
	private TextView trade;  //交易
	private ScrollView scrollView;  //滚动
	private RelativeLayout muFundRel;
	private TextView totalCapital;
	private TextView totalLoss;
	private TextView fundAssert;
	private TextView preDayFundAssetsProfile;  //昨日基金收益
	private TextView dqyAssert;  //定期资产
	private TextView preDayDQYAssetsProfile;  //定期收益
	private TextView currentHQYAssert;  //活期盈资产
	private TextView zaiTuzhiJin;  //在投资金
	private TextView congzhi;  //充值按钮
	private RelativeLayout hqyLinear;  //活期盈linear按钮
	private RelativeLayout heDaiyingRel;  //和贷盈按钮点击按钮
	private LinearLayout jjzcLinear;  //基金资产点击
	/**
	 * Written by the worker thread in runnable and read on the main thread; volatile makes the
	 * worker's writes visible there.
	 */
	private volatile String sessionKey;
	/**
	 * Holds the last fetched account data; if a fetch throws it keeps its previous value, which is
	 * null before the first successful load.
	 */
	private volatile LiCaiKeAcountInformationContext mAcountInformationContext;
	/**
	 * Set in onResume from preferences and passed by the worker to both AccountInformationBiz
	 * calls.
	 */
	private volatile String custId;
	private LodingDialog dialog;  //加载框
	/**
	 * 底部菜单
	 */
	private ImageView mainMenu;
	private ImageView lccpMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case  291:
				// The dialog was shown in onResume before the loading thread started. It is dismissed
				// here, or in onDestroy if the activity goes away first.
				dialog.dismiss();
				// Reads the field at delivery time, so after a failed fetch the screen is refilled
				// with the older data, or left unchanged if none exists.
				initData(mAcountInformationContext);
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylicaike);
		// The search button and divider of the shared title bar are hidden on this screen.
		findViewById(R.id.searchs).setVisibility(View.GONE);  //搜索
		findViewById(R.id.topDivier).setVisibility(View.GONE);  //顶部分割线
		nologinLinearLayout = (LinearLayout) findViewById(R.id.noLogin);  //未登录背景
		loginBtn = (Button) findViewById(R.id.loginBtn);  //登录
		loginBtn.setOnClickListener(this);
		kaihuBtn = (Button) findViewById(R.id.kaihuBtn);
		kaihuBtn.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.titleName);  //顶部标题
		topTitle.setText("我的理财客");
		// The title bar's filter slot is reused as the 交易 link; onResume hides it when no user is
		// logged in.
		trade = (TextView) findViewById(R.id.filter);
		trade.setText("交易");
		trade.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.muFundScroll);
		muFundRel = (RelativeLayout) findViewById(R.id.muFundRel);
	    totalCapital = (TextView) findViewById(R.id.totalCapital);
		totalLoss = (TextView) findViewById(R.id.totalLoss);
		fundAssert = (TextView) findViewById(R.id.fundAssert);
		jjzcLinear = (LinearLayout) findViewById(R.id.l4);
		jjzcLinear.setOnClickListener(this);
		preDayFundAssetsProfile = (TextView) findViewById(R.id.preDayFundAssetsProfile);
		dqyAssert = (TextView) findViewById(R.id.dqyAssert);
		preDayDQYAssetsProfile = (TextView) findViewById(R.id.preDayDQYAssetsProfile);
		currentHQYAssert = (TextView) findViewById(R.id.currentHQYAssert);
		congzhi = (TextView) findViewById(R.id.congZhi);
		congzhi.setOnClickListener(this);
		hqyLinear = (RelativeLayout) findViewById(R.id.l5);
		hqyLinear.setOnClickListener(this);
		zaiTuzhiJin = (TextView) findViewById(R.id.zsiTuZiJin);
		heDaiyingRel = (RelativeLayout) findViewById(R.id.heDaiyingRel);
		heDaiyingRel.setOnClickListener(this);
		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(this);
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(this);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(this);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(this);
		// Created once here and shown on each logged-in resume, so it must exist before the first
		// onResume.
		dialog = new LodingDialog(this);
	}
	/**
	 * The SystemBasicActivity hooks below are left empty or return null/false; this screen builds
	 * its views in onCreate instead.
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
	 @Override
    public void onResume() {
        super.onResume();
        // Sets the bottom-menu icon for this screen's tab each time it resumes.
        lckMenu.setImageResource(R.drawable.licaike_moremenu_p);
        /**
         * 判断登陆
         */
        custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
        sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(this);
		// Both values are needed because the worker sends the pair to AccountInformationBiz; if
		// either is missing, the user is treated as logged out.
		if(CommonUtils.isNull(custId) || CommonUtils.isNull(sessionKey)){
			muFundRel.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			trade.setVisibility(View.GONE);
			nologinLinearLayout.setVisibility(View.VISIBLE);
		} else{
			// 开启子线程加载数据
	        dialog.show();
	        // A new thread starts on every logged-in resume; all of them share one runnable
	        // object, whose synchronized block makes overlapping loads run in turn.
	        Thread thread = new Thread(runnable);
	        thread.start();
			muFundRel.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			trade.setVisibility(View.VISIBLE);
			nologinLinearLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onDestroy() {
		// Removes any 291 already queued, so it is not handled after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		dialog.dismiss();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchs:  //搜索
			Intent intent = new Intent(this,LiCaiKeSerchActivity.class);
			startActivity(intent);
			Util.getAnimation(this);
			break;
		case R.id.filter:   //交易界面
			// Logs a Umeng analytics event before opening the trade screen; recharge, account
			// opening and login do the same with their own event names.
			MobclickAgent.onEvent(this, getString(R.string.onclick_trade));
		    intent = new Intent(this,XLiCaiKeTradeActivity.class);
			startActivity(intent);
			Util.getAnimation(this);
			break;
		case R.id.mainMenuBtn:  //首页
			intent = new Intent(this,MainHomeActivity.class);
			startActivity(intent);
			Util.getAnimation(this);
			break;
		case R.id.lccpMenuBtn:  //理财产品
			intent = new Intent(this,MainOptionalActivity.class);
			startActivity(intent);
			Util.getAnimation(this);
			break;
		case R.id.moreMenuBtn:  //更多
			intent = new Intent(this,MainProductActivity.class);
			startActivity(intent);
			Util.getAnimation(this);
			break;
		case R.id.l4:  // 基金资产
			intent = new Intent(this,XLiCaiKeFCSActivity.class);
			// Passes the loaded account data, which is still null if no load has finished; flag
			// 1000 here and 2000 for 活期盈 tell the two entries into XLiCaiKeFCSActivity apart.
			intent.putExtra("mAcountInformationContext", mAcountInformationContext);
			intent.putExtra("flag", 1000);
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.l5:   //活期盈
			intent = new Intent(this,XLiCaiKeFCSActivity.class);
			intent.putExtra("mAcountInformationContext", mAcountInformationContext);
			intent.putExtra("flag", 2000);
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.congZhi:  //充值
			MobclickAgent.onEvent(this, getString(R.string.onclick_congzhi));
			// Recharge, account opening and login all open LiCaiKeLoginActivity; only the type
			// extra differs.
			intent = new Intent(this,LiCaiKeLoginActivity.class);
			intent.putExtra("type", "recharge");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.heDaiyingRel:  //和贷盈
			intent = new Intent(this,XLiCaiKeAndCreditActivity.class);
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.kaihuBtn: //开户
			MobclickAgent.onEvent(this, getString(R.string.onclick_kaihu));
			intent = new Intent(this,LiCaiKeLoginActivity.class);
			intent.putExtra("type", "kaihu");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.loginBtn: //登录
			MobclickAgent.onEvent(this, getString(R.string.onclick_login));
			intent = new Intent(this,LiCaiKeLoginActivity.class);
			intent.putExtra("type", "login");
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		default:
			break;
		}  
		
	}
	Runnable runnable = new Runnable() {
        public void run() {
        	// Locks on the runnable itself, so threads started by back-to-back resumes refresh and
        	// fetch one after another rather than at once.
        	synchronized (this) {
        	try {
        		// The key is refreshed first because the account request uses the returned key; if
        		// either call throws, the assignment to mAcountInformationContext is skipped.
        		sessionKey = AccountInformationBiz.getSessionKey(custId,sessionKey);
				mAcountInformationContext = AccountInformationBiz.getLiCaiKeAcountInformationResult(XMainTradingActivity.this, custId,sessionKey);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A message is posted whether or not both calls succeed, so the dialog is always
			// dismissed.
			Message.obtain(handler, 291).sendToTarget();
        	}
        }

	};
	/**
	 * Sets view text, so it must run on the main thread. The parameter shadows the field and holds
	 * whatever the handler passed, and null leaves every view unchanged.
	 */
	public void initData(LiCaiKeAcountInformationContext mAcountInformationContext) {
		if(mAcountInformationContext!=null){
			// The name is stored only when non-empty, so a blank response does not overwrite a
			// stored name.
			if(!CommonUtils.isNull(mAcountInformationContext.getUsrName())){
				SharedPreferencesManager.writeLiCaiKeUsername(this, mAcountInformationContext.getUsrName());  //存储姓名
			}
			// Each amount goes through Util.getNumValue before display: first the totals, then
			// fund, 活期盈, 在投资金 and 定期 figures.
			totalCapital.setText(Util.getNumValue(mAcountInformationContext.getTotalCapital()));
			totalLoss.setText(Util.getNumValue(mAcountInformationContext.getTotalLoss()));
			fundAssert.setText(Util.getNumValue(mAcountInformationContext.getFundAssert()));
			preDayFundAssetsProfile.setText(Util.getNumValue(mAcountInformationContext.getPreDayFundAssetsProfile()));
			currentHQYAssert.setText(Util.getNumValue(mAcountInformationContext.getCurrentFundAssert()));
			zaiTuzhiJin.setText(Util.getNumValue(mAcountInformationContext.getTotalOnConfirmAssets()));
			dqyAssert.setText(Util.getNumValue(mAcountInformationContext.getFixFundAssets()));
			preDayDQYAssetsProfile.setText(Util.getNumValue(mAcountInformationContext.getFixFundEstimate_Profit()));
		}
	};
}
