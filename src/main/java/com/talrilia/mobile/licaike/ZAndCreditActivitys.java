/*
 * Shows an account screen that, on every resume while a customer id and session key are stored,
 * fetches an account balance and a second data set through AccountInformationBiz and writes them
 * into text views. setViewsProperty binds the views and click listeners, onResume loads the data
 * and passes it to setDatas, and onClick opens LiCaiKeMoreFucH5Activity with a different "fuc"
 * code for each row. The fetched balance is kept in accountBalanceContext, which both setDatas and
 * the withdraw button read, so the button does nothing until a load has produced a balance string.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.biz.AccountInformationBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.GuShouHuiDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAccountBalanceContext;
import com.talrilia.mobile.licaike.util.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 和贷盈、债权投资账户
 */
public class ZAndCreditActivitys extends SystemBasicActivity implements View.OnClickListener{
	private TextView leiJiShouYiValue,zjcValue,benJinValue,liXiValue,zaiQuanShu,heShiBiValue;
	private LinearLayout zjjlLinear ;
	private LinearLayout tbjlLinear ;
	private TextView tiXianBtn;
	private ImageView back;
	/**
	 * Set only in onResume; it stays null until a load succeeds and keeps its last value if a
	 * later fetch throws before the assignment.
	 */
	private LiCaiKeAccountBalanceContext accountBalanceContext;
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.gushouhui_activity);
		leiJiShouYiValue = (TextView) findViewById(R.id.leiJiShouYiValue);
		zjcValue = (TextView) findViewById(R.id.zjcValue);
		benJinValue = (TextView) findViewById(R.id.benJinValue);
		liXiValue = (TextView) findViewById(R.id.liXiValue);
		zaiQuanShu = (TextView) findViewById(R.id.zaiQuanShu);
		zjjlLinear = (LinearLayout) findViewById(R.id.zjjlLinear);
		tbjlLinear = (LinearLayout) findViewById(R.id.tbjlLinear);
		tiXianBtn = (TextView) findViewById(R.id.tiXianBtn);
		zjjlLinear.setOnClickListener(this);
		tbjlLinear.setOnClickListener(this);
		tiXianBtn.setOnClickListener(this);
		
		back = (ImageView) findViewById(R.id.back);
		heShiBiValue = (TextView) findViewById(R.id.heShiBiValue);
		back.setOnClickListener(this);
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
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			Util.getAnimationRightLeft(this);
			break;
		case R.id.zjjlLinear:
			Intent intent = new Intent(this, LiCaiKeMoreFucH5Activity.class);
			intent.putExtra("fuc", 18000);
			startActivity(intent);
			break;
		case R.id.tbjlLinear:
			Intent tbjlIntent = new Intent(this, LiCaiKeMoreFucH5Activity.class);
			tbjlIntent.putExtra("fuc", 24000);
			startActivity(tbjlIntent);
			break;
		case R.id.tiXianBtn:
			// The page opens only when a balance is loaded and its deposit amount is non-empty and
			// above zero; otherwise the tap is ignored.
			if(null != accountBalanceContext && !CommonUtils.isNull(accountBalanceContext.getDepositAmount())) {
				  if(Double.parseDouble(accountBalanceContext.getDepositAmount()) > 0) {
				   Intent tiXianIntent = new Intent(this, LiCaiKeMoreFucH5Activity.class);
				   tiXianIntent.putExtra("fuc", 17000);
				   startActivity(tiXianIntent);
				  }
				 }
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		String custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		String sessionKey = SharedPreferencesManager
				.getLiCaiKeUserSessionKey(this);
		GuShouHuiDataContext x = null;
		// Without both stored values nothing is fetched, and the views keep whatever they last
		// showed.
		if (!CommonUtils.isNull(custId) && !CommonUtils.isNull(sessionKey)) {
			try{
			accountBalanceContext= AccountInformationBiz.getLiCaiKeAccountBalance(this,custId, sessionKey);
		    	x = AccountInformationBiz.getGuShouHuiData(this,custId,sessionKey);
				setDatas(accountBalanceContext,x);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	}
	public void setDatas(LiCaiKeAccountBalanceContext guShouHuiData,GuShouHuiDataContext dataContext){
		try{
			// Views are written only for a result of "S"; any exception, such as a null context or
			// an unparsable amount, is caught and printed, and views set before it keep their new
			// text.
			if("S".equals(guShouHuiData.getResult())){
				// Totals of one million or more get text size 50 instead of the layout's size.
				if(dataContext.getTotalInterest()>= 1000000){
					leiJiShouYiValue.setTextSize(50);
				}
				leiJiShouYiValue.setText(Util.getNumValue(dataContext.getTotalInterest()));
				if(!CommonUtils.isNull(dataContext.getHsbUsableAmount())){
					// For example, "12.00" splits into "12" and "00" and shows "12", "0.0" shows
					// "0", and "12.5" is parsed and passed to Util.getNumValue.
					if(dataContext.getHsbUsableAmount().contains(".")){
						if("0.00".equalsIgnoreCase(dataContext.getHsbUsableAmount()) || "0.0".equalsIgnoreCase(dataContext.getHsbUsableAmount())){
							heShiBiValue.setText("0");
						}else{
							// The dot is escaped because split takes a regular expression, where a
							// bare dot matches any character.
							String nums[] = dataContext.getHsbUsableAmount().split("\\.");
							if("00".equals(nums[1]) || "0".equals(nums[1])){
								heShiBiValue.setText(nums[0]);
							}else{
								heShiBiValue.setText(Util.getNumValue(Double.parseDouble(dataContext.getHsbUsableAmount())));
							}
						}
					}else{
						// Whole amounts are grouped by thousands, so "1234" shows "1,234"; a
						// non-numeric string throws and is caught below.
						int hsbAcount = Integer.parseInt(dataContext.getHsbUsableAmount());
						if(hsbAcount == 0){
							heShiBiValue.setText("0");
						}else{
							String bigNum = new DecimalFormat(",###").format(hsbAcount);
							heShiBiValue.setText(bigNum);
						}
					}
				}
				if(null != accountBalanceContext && !CommonUtils.isNull(accountBalanceContext.getDepositAmount())){
					// Shows the receivable total plus the deposit amount parsed from its string.
					zjcValue.setText(Util.getNumValue((dataContext.getReceivableTotal()+(Double.parseDouble(accountBalanceContext.getDepositAmount())))));
					// Principal and interest are added as BigDecimals built from their decimal
					// strings, so 0.1 plus 0.2 gives 0.3 rather than the double sum
					// 0.30000000000000004.
					benJinValue.setText(Util.getNumValue(new BigDecimal(Double.toString(dataContext.getReceivablePrincipal())).add(new BigDecimal(Double.toString(dataContext.getReceivableInterest()))).doubleValue()));
					
					liXiValue.setText(Util.getNumValue(Double.parseDouble(accountBalanceContext.getDepositAmount())));
					// A deposit of zero or less gives the bottom bar and button text one color
					// pair and a positive deposit another, matching when onClick lets the button
					// open the page.
					if(Double.parseDouble(accountBalanceContext.getDepositAmount())<=0){
						findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#EFEFF4"));
						tiXianBtn.setTextColor(Color.parseColor("#7B7B7B"));
					}else {
						findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#FFFFFF"));
						tiXianBtn.setTextColor(Color.parseColor("#007AFF"));
					}
					
				}
				zaiQuanShu.setText(dataContext.getWaiteBackBidCnt()+"");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
