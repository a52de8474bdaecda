/*
 * Shows the home screen of the user's account area. onCreate binds the views, the listeners and
 * the bottom menu, and each onResume checks for a stored customer id and session key, then either
 * shows the asset panels and loads data or shows the login panel. Loading goes through
 * getAccountInformationData, which wraps the single AccountInformationBiz result in a list for
 * setData; setData stores it in mAcountInformationContext and writes formatted amounts into the
 * text views. onClick routes taps to other activities, and the two asset rows pass the stored
 * context on to LiCaiKeFCSActivity. Umeng analytics is told of resume, pause and several taps.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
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
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 我的理财客首页
 */
public class ZMyLiCaikeActivitys extends SystemBasicActivity implements View.OnClickListener{
	private LinearLayout nologinLinearLayout;
	/**
	 * The last loaded account data; it is null before the first successful load and is left
	 * unchanged when a later load fails or returns null, so the asset rows may pass on earlier or
	 * null data.
	 */
	private LiCaiKeAcountInformationContext mAcountInformationContext;
	private ScrollView scrollView;
	
	private RelativeLayout muFundRel;
	private RelativeLayout heDaiyingRel;
	//总资产
	private TextView totalCapital;
	//累计盈亏
	private TextView totalLoss;
	//基金资产
	private TextView fundAssert;
	private LinearLayout jjzcLinear;
	//昨日盈亏
	private TextView preDayFundAssetsProfile;
	//定期盈资产
	private TextView dqyAssert;
	//昨日定期盈亏
	private TextView preDayDQYAssetsProfile;
	//货币基金
	private TextView currentHQYAssert;
	private TextView zaiTuzhiJin;
	private RelativeLayout hqyLinear;
	private TextView congzhi;
	private Button loginBtn;
	private Button kaihuBtn;
	
	private TextView topTitle;
	private TextView trade;
	private ImageView lccpMenu,mainMenu,lckMenu,moreMenu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylicaike);
		ViceMainActivity();
		closeDialog(0);
		// Hides the search and divider views; the filter view is relabelled below and used as the
		// trade button.
		findViewById(R.id.searchs).setVisibility(View.GONE);
		findViewById(R.id.topDivier).setVisibility(View.GONE);
		nologinLinearLayout = (LinearLayout) findViewById(R.id.noLogin);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		loginBtn.setOnClickListener(this);
		kaihuBtn = (Button) findViewById(R.id.kaihuBtn);
		kaihuBtn.setOnClickListener(this);
		
		topTitle = (TextView) findViewById(R.id.titleName);
		topTitle.setText("我的理财客");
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
		
		//底部菜单
		lccpMenu =  (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(this);
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(this);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(this);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(this);
	}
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
		// Paired with MobclickAgent.onPause in onPause so the analytics SDK can measure time spent
		// on this screen.
		MobclickAgent.onResume(this);
		// Resets this tab's menu button image each time the screen resumes.
		lckMenu.setImageResource(R.drawable.licaike_moremenu_p);
		String custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		
		String sessionKey = SharedPreferencesManager
				.getLiCaiKeUserSessionKey(this);
		
		// Both stored values must be non-empty for the user to count as logged in; then the asset
		// views and trade button are shown, the login panel is hidden, and the data is fetched
		// again on every resume.
		if (!CommonUtils.isNull(custId) && !CommonUtils.isNull(sessionKey)) {
			muFundRel.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.VISIBLE);
			trade.setVisibility(View.VISIBLE);
			nologinLinearLayout.setVisibility(View.GONE);
			
			getAccountInformationData(custId, sessionKey);
		} else {
			muFundRel.setVisibility(View.GONE);
			scrollView.setVisibility(View.GONE);
			trade.setVisibility(View.GONE);
			nologinLinearLayout.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Any failure in the fetch is caught and printed, leaving the views with their previous text.
	 */
	private void getAccountInformationData(String custId,String sessionKey){
		try {
			// The single result goes into a list because setData takes a list and reads only its
			// first element.
			ArrayList<LiCaiKeAcountInformationContext> acountInformationContexts = new ArrayList<LiCaiKeAcountInformationContext>();
			acountInformationContexts.add(AccountInformationBiz.getLiCaiKeAcountInformationResult(this, custId, sessionKey));
			setData(acountInformationContexts);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.filter:
			MobclickAgent.onEvent(this,getString(R.string.onclick_trade));
			moveNextActivity(LiCaiKeTradeActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.mainMenuBtn:
			moveNextActivity(MainHomeActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.lccpMenuBtn:
			moveNextActivity(MainOptionalActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.moreMenuBtn:
			moveNextActivity(MainProductActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		// Both asset rows open LiCaiKeFCSActivity with the stored context and differ only in the
		// "flag" extra, 1000 here and 2000 for l5; the context extra is null if no data has loaded
		// yet.
		case R.id.l4:
			Intent intent = new Intent(this, LiCaiKeFCSActivity.class);
			intent.putExtra("mAcountInformationContext", mAcountInformationContext);
			intent.putExtra("flag", 1000);
			startActivity(intent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.l5:
			Intent l5Intent = new Intent(this, LiCaiKeFCSActivity.class);
			l5Intent.putExtra("mAcountInformationContext", mAcountInformationContext);
			l5Intent.putExtra("flag", 2000);
			startActivity(l5Intent);
			Util.getAnimationLeftRight(this);
			break;
		// Logs the tap to analytics, then opens the H5 activity with the "fuc" code 7000.
		case R.id.congZhi:
			MobclickAgent.onEvent(this,getString(R.string.onclick_congzhi));
			Intent congZhiIntent = new Intent(this, LiCaiKeMoreFucH5Activity.class);
			congZhiIntent.putExtra("fuc", 7000);
			startActivity(congZhiIntent);
			Util.getAnimationLeftRight(this);
			break;
		// Opens ZAndCreditActivitys, which fetches its own data when it resumes.
		case R.id.heDaiyingRel:
			startActivity(new Intent(this, ZAndCreditActivitys.class));
			Util.getAnimationLeftRight(this);
			break;
		// Both buttons open the same login activity, and the "type" extra ("kaihu" or "no")
		// selects between opening an account and logging in.
		case R.id.kaihuBtn:
			//开通理财客
			MobclickAgent.onEvent(this,getString(R.string.onclick_kaihu));
			Intent kaihuIntent = new Intent(this, LiCaiKeLoginActivity.class);
			kaihuIntent.putExtra("type", "kaihu");
			startActivity(kaihuIntent);
			Util.getAnimationLeftRight(this);
			break;
		case R.id.loginBtn:
			//登陆理财客
			MobclickAgent.onEvent(this,getString(R.string.onclick_login));
			Intent loginIntent = new Intent(this, LiCaiKeLoginActivity.class);
			loginIntent.putExtra("type", "no");
			startActivity(loginIntent);
			Util.getAnimationLeftRight(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Ends the analytics session that onResume started for this screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Returns without changes for a null or empty list or a null first element, so the values
	 * shown earlier stay on screen.
	 */
	public void setData(ArrayList<LiCaiKeAcountInformationContext> acountInformationContexts) {
		if(null == acountInformationContexts || acountInformationContexts.size() == 0) {
			return;
		}
		
		LiCaiKeAcountInformationContext acountInformationContext = acountInformationContexts.get(0);
		if(null == acountInformationContext) {
			return;
		}
		mAcountInformationContext = acountInformationContext;
		if (!CommonUtils.isNull(mAcountInformationContext.getUsrName())) {
			// The user name is saved to preferences only when present, so an empty name never
			// overwrites a stored one.
			SharedPreferencesManager.writeLiCaiKeUsername(this,
					mAcountInformationContext.getUsrName());
		}
		// 总资产:资产综合信息
		totalCapital.setText(Util.getNumValue(mAcountInformationContext.getTotalCapital()));
		// 累计盈亏
		totalLoss.setText(Util.getNumValue(mAcountInformationContext
				.getTotalLoss()));
		// 基金资产:资产综合信息
		fundAssert.setText(Util.getNumValue(mAcountInformationContext.getFundAssert()));
		// 昨日盈亏:资产综合信息
		preDayFundAssetsProfile.setText(Util.getNumValue(mAcountInformationContext.getPreDayFundAssetsProfile()));
		// 货币基金
		currentHQYAssert.setText(Util.getNumValue(mAcountInformationContext.getCurrentFundAssert()));
		// 在途资金
		zaiTuzhiJin.setText(Util
				.getNumValue(mAcountInformationContext.getTotalOnConfirmAssets()));
		//定期盈资产
		dqyAssert.setText(Util.getNumValue(mAcountInformationContext.getFixFundAssets()));
		// Every amount goes through Util.getNumValue, the same formatter the other account screen
		// uses.
		preDayDQYAssetsProfile.setText(Util.getNumValue(mAcountInformationContext.getFixFundEstimate_Profit()));
		
	}

}
