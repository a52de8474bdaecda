/*
 * Shows an account summary screen. setViewsProperty binds the labels and click targets, onResume
 * queues a session-key check when a customer id and session key are stored, and SetData fills the
 * labels from the responses it is handed. SetData keeps the balance response in
 * accountBalanceContext and reads it when the summary response arrives, so the deposit-based
 * labels and the withdraw colors update only if the balance came first. Leaving by the back key or
 * the back icon may route to MainHomeActivity through toMyfund, clears the navigation flags and
 * finishes.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeCheckSessionKeyPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.GuShouHuiDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAccountBalanceContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class LiCaiKeAndCreditActivity extends SystemBasicActivity{
	/** 在途金额 */
	private TextView zjcValue;
	/** 本金 */
	private TextView benJinValue;
	/** 利息 */
	private TextView liXiValue;
	/** 在投期数 */
	private TextView zaiQuanShu; 
	/** 累计收益 */
	private TextView leiJiShouYiValue;
	/** 鹤士币数 */
	private TextView heShiBiValue;
	/**
	 * Row containers that each open LiCaiKeMoreFucH5Activity with a different "fuc" extra.
	 */
	private LinearLayout zjjlLinear,tbjlLinear;
	/**提现*/
	private TextView tiXianBtn;
	/**返回按钮*/
	private ImageView back;
	/**
	 * Set only by SetData for the balance command. It is null until then, which disables the
	 * withdraw click and the deposit-based labels.
	 */
	private LiCaiKeAccountBalanceContext accountBalanceContext;
	/**
	 * Holds the last summary response whose result was "S".
	 */
	private GuShouHuiDataContext DataContext;
	
	/**
	 * Called by the base activity to build the view. The layout must be set before any
	 * findViewById call below, or those calls find nothing.
	 */
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.gushouhui_activity);
		
		ViceMainActivity();
		
		leiJiShouYiValue = (TextView) findViewById(R.id.leiJiShouYiValue);
		zjcValue = (TextView) findViewById(R.id.zjcValue);
		benJinValue = (TextView) findViewById(R.id.benJinValue);
		liXiValue = (TextView) findViewById(R.id.liXiValue);
		zaiQuanShu = (TextView) findViewById(R.id.zaiQuanShu);
		zjjlLinear = (LinearLayout) findViewById(R.id.zjjlLinear);
		tbjlLinear = (LinearLayout) findViewById(R.id.tbjlLinear);
		tiXianBtn = (TextView) findViewById(R.id.tiXianBtn);
		zjjlLinear.setOnClickListener(clickListener);
		tbjlLinear.setOnClickListener(clickListener);
		tiXianBtn.setOnClickListener(clickListener);
		back = (ImageView) findViewById(R.id.back);
		heShiBiValue = (TextView) findViewById(R.id.heShiBiValue);
		back.setOnClickListener(clickListener);
	}
	
	/**
	 * 返回键监听
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret;
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Only the first, non-repeated BACK event is consumed. Held-key repeats and other
				// keys go to the base class.
				if(event.getRepeatCount() == 0){
					// When this screen was not opened from the main activity, the user is sent on
					// to MainHomeActivity instead of the screen just closing.
					if (!isMainActive) {
						toMyfund();
						isViceMainActivity = false;
					}
					LiCaiKeSplashActivity.isNeedMoveToHdyzc = false;
					finish();
					ret = true;
				}else{
					ret = super.onKeyUp(keyCode, event);
				}
				break;
			default:
				ret = super.onKeyUp(keyCode, event);
				break;
		}
		return ret;
	}
	/**
	 * 回到我的基金
	 */
	public void toMyfund() {
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager();
		sharedPreferencesManager.readSharedPreferences(LiCaiKeAndCreditActivity.this, "user_infohunt");
			Class<MainHomeActivity> activity = MainHomeActivity.class;
			// The package is the request passed to moveNextActivity for the next screen, with the
			// default move type.
			LiCaiKeHQYProductPackge productPackge = new LiCaiKeHQYProductPackge(R.string.COMMAND_LICAIKE_HQYPRODUCT,
			"FM02","600084","M");
			moveNextActivity(activity, productPackge, Utility.DEFAULT_MOVETYEP);
		// Replaces the default screen transition with a fade.
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
	
	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zjjlLinear:
				Intent zjjlLinear = new Intent(LiCaiKeAndCreditActivity.this,LiCaiKeMoreFucH5Activity.class);
				zjjlLinear.putExtra("fuc", 18000);
				startActivity(zjjlLinear);
				break;
			case R.id.tbjlLinear:
				Intent tbjlLinear = new Intent(LiCaiKeAndCreditActivity.this,LiCaiKeMoreFucH5Activity.class);
				tbjlLinear.putExtra("fuc", 24000);
				startActivity(tbjlLinear);
				break;
			case R.id.tiXianBtn:
				// Withdraw opens only when a balance has been received and its deposit amount
				// parses above zero. For example, a deposit of "0.00" makes the click do nothing.
				if (accountBalanceContext != null && Double.parseDouble(accountBalanceContext.getDepositAmount())>0) {
					Intent benjinwanghuanLinear = new Intent(LiCaiKeAndCreditActivity.this,LiCaiKeMoreFucH5Activity.class);
					benjinwanghuanLinear.putExtra("fuc", 17000);
					startActivity(benjinwanghuanLinear);
				}
				break;
			case R.id.back:
				if (!isMainActive) {
					toMyfund();
					isViceMainActivity = false;
				}
				LiCaiKeSplashActivity.isNeedMoveToHdyzc = false;
				finish();
				// Runs the right-to-left exit animation after finish.
				Util.getAnimationRightLeft(LiCaiKeAndCreditActivity.this);
				break;
			default:
				break;
			}
		}
	};
	
	public void SetData(int commandId, Object context) {
		try {
			// Responses for other commands are ignored. Any exception while filling is printed,
			// and the labels not yet reached keep their old text.
			if(commandId == R.string.COMMAND_LICAIKE_GUSHOUHUI){
				GuShouHuiDataContext GuShouHuiData = (GuShouHuiDataContext) context;
					if(!CommonUtils.isNull(GuShouHuiData.getResult()) && "S".equals(GuShouHuiData.getResult())){
						this.DataContext = GuShouHuiData;
						// Text size 50 is applied from 1,000,000 upward and is not set back when
						// later values are smaller.
						if(DataContext.getTotalInterest()>=1000000){
							leiJiShouYiValue.setTextSize(50);
						}
						leiJiShouYiValue.setText(Util.getNumValue(DataContext.getTotalInterest()));
						if(!CommonUtils.isNull(DataContext.getHsbUsableAmount())){
							if(DataContext.getHsbUsableAmount().contains(".")){
								// The amount is formatted this way: "0.00" or "0.0" shows "0", and
								// a zero fraction such as "1234.00" shows "1234" without grouping.
								// Other decimals go through Util.getNumValue.
								if("0.00".equalsIgnoreCase(DataContext.getHsbUsableAmount()) || "0.0".equalsIgnoreCase(DataContext.getHsbUsableAmount())){
									heShiBiValue.setText("0");			
								}else{
									String [] Hsbusecondeamount=DataContext.getHsbUsableAmount().split("\\.");
									if("00".equals(Hsbusecondeamount[1]) || "0".equals(Hsbusecondeamount[1])){
										heShiBiValue.setText(Hsbusecondeamount[0]);
									}else{
										heShiBiValue.setText(Util.getNumValue(Double.parseDouble(DataContext.getHsbUsableAmount())));
									}
								}
							}else{
								// Without a dot, the value must parse as an int. For example,
								// "1234567" is shown as "1,234,567" by the ",###" pattern, and "0"
								// is shown as "0".
								int Hsbusecondeamount=Integer.parseInt(DataContext.getHsbUsableAmount());
								if(Hsbusecondeamount==0){
									heShiBiValue.setText("0");
								}else{
									DecimalFormat df = new DecimalFormat(",###");
									String bigNum=df.format(Hsbusecondeamount);
									heShiBiValue.setText(bigNum);
								}
							}
						}
						//在途金额
						if(accountBalanceContext != null && !CommonUtils.isNull(accountBalanceContext.getDepositAmount())){
							// The in-transit value is the receivable total plus the deposit. For
							// example, 500.5 + 100 is shown through Util.getNumValue(600.5).
							zjcValue.setText(Util.getNumValue(DataContext.getReceivableTotal()+Double.parseDouble(accountBalanceContext.getDepositAmount())));
							// Adding through BigDecimal built from Double.toString avoids binary
							// rounding. As doubles, 0.1 + 0.2 gives 0.30000000000000004; as
							// BigDecimals it gives exactly 0.3.
							BigDecimal bd_1 = new BigDecimal(Double.toString(DataContext.getReceivablePrincipal()));
							BigDecimal bd_2 = new BigDecimal(Double.toString(DataContext.getReceivableInterest()));
							benJinValue.setText(Util.getNumValue(bd_1.add(bd_2).doubleValue()));
							liXiValue.setText(Util.getNumValue(Double.parseDouble(accountBalanceContext.getDepositAmount())));
							// A deposit of zero or less gives the bottom bar and the withdraw text
							// one color pair, and a positive deposit gives them the other. This
							// matches the deposit check in clickListener.
							if(Double.parseDouble(accountBalanceContext.getDepositAmount())<=0){
								findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#EFEFF4"));
								tiXianBtn.setTextColor(Color.parseColor("#7B7B7B"));
							}else{
								findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#FFFFFF"));
								tiXianBtn.setTextColor(Color.parseColor("#007AFF"));
							}
						}
						zaiQuanShu.setText(DataContext.getWaiteBackBidCnt() + "");//在投笔数
						
					}
			}else if(commandId == R.string.COMMAND_LICAIKE_ACCOUNT_BALANCE){
				// The balance is only stored here; the labels use it on the next summary response.
				accountBalanceContext = (LiCaiKeAccountBalanceContext) context;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		String liCaiKeUserCustId = SharedPreferencesManager.getLiCaiKeUserCustId(LiCaiKeAndCreditActivity.this);
		String liCaiKeUserSessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(LiCaiKeAndCreditActivity.this);
		// Without both stored values nothing is requested, and the labels keep their layout text.
		if(!CommonUtils.isNull(liCaiKeUserCustId)&&!CommonUtils.isNull(liCaiKeUserSessionKey)){
			// The session-check request is queued through the base activity's request cache, and
			// then dialog 0 is shown.
			LiCaiKeCheckSessionKeyPackge  dataPackage = new LiCaiKeCheckSessionKeyPackge(R.string.COMMAND_LICAIKE_CHECKSESSIONKEY,"CM010","600084",liCaiKeUserCustId,liCaiKeUserSessionKey,"M");
			addRequestToRequestCache(dataPackage);
			showDialog(0);
		}
	}
	
	@Override
	public void clearData() {
	}


	/**
	 * 设置昼夜间
	 */
	@Override
	public void dayModeScene() {
		
	}


	@Override
	public void nightModeScene() {
		
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// Returns the handler interface object from EventInterfaceFactory to the base activity.
		return EventInterfaceFactory.getHeDaiYinInterface();
	}

	@Override
	public boolean isRegisterReceiver() {
		// Flags read by the base activity: this screen registers a receiver and binds the service.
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
}
