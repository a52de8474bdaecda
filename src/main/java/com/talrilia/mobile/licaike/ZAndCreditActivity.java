/*
 * Shows the signed-in user's account figures (total interest, an available amount, totals due, the
 * open bid count) and links to web pages in LiCaiKeMoreFucH5Activity. onCreate binds the views and
 * routes their clicks to onClick. Each onResume reads the customer id and session key from shared
 * preferences. When both are present, it fetches the balance and the summary through
 * AccountInformationBiz and hands both to initData for formatting. The fetched balance stays in
 * accountBalanceContext, and tiXianBtn reads it again to decide both its look and whether it acts.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
 * 我的谷手汇
 * 
 * */

public class ZAndCreditActivity extends SystemBasicActivity implements
		View.OnClickListener {
	private ImageView back;
	private TextView heShiBiValue, zjcValue, benJinValue, liXiValue, zaiQuanShu,
			leiJiShouYiValue;
	private LinearLayout zjjlLinear, tbjlLinear;
	private TextView tiXianBtn;
	/**
	 * This stays null until onResume fetches it. tiXianBtn ignores taps while it is null or while
	 * its deposit amount is missing or not above zero.
	 */
	private LiCaiKeAccountBalanceContext accountBalanceContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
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
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.back:
			finish();
			Util.getAnimationRightLeft(this);
			break;
		// Both links open the same activity and differ only in the int stored under the key "fuc".
		case R.id.zjjlLinear:
			intent = new Intent(ZAndCreditActivity.this,
					LiCaiKeMoreFucH5Activity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fuc", 18000);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tbjlLinear:
			intent = new Intent(ZAndCreditActivity.this,
					LiCaiKeMoreFucH5Activity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putInt("fuc", 24000);
			intent.putExtras(bundle2);
			startActivity(intent);
			break;
		case R.id.tiXianBtn:
			// The deposit amount must be present and parse to a number greater than zero before
			// the page opens.
			if (accountBalanceContext != null
					&& !CommonUtils.isNull(accountBalanceContext
							.getDepositAmount())
					&& Double.parseDouble(accountBalanceContext
							.getDepositAmount()) > 0) {
				Intent withdrawIntent = new Intent(ZAndCreditActivity.this,
						LiCaiKeMoreFucH5Activity.class);
				Bundle withdrawbundle = new Bundle();
				withdrawbundle.putInt("fuc", 17000);
				withdrawIntent.putExtras(withdrawbundle);
				startActivity(withdrawIntent);
			}
			break;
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
		// If the id or session key is missing, the views keep what they already show and no fetch
		// happens.
		if (CommonUtils.isNull(custId) || CommonUtils.isNull(sessionKey)) {
			return;
		}
		// An exception thrown by either fetch is printed, and the screen keeps its previous
		// values.
		try {
			accountBalanceContext = AccountInformationBiz
					.getLiCaiKeAccountBalance(this, custId, sessionKey);
			GuShouHuiDataContext guShouHuiData = AccountInformationBiz
					.getGuShouHuiData(this, custId, sessionKey);
			initData(accountBalanceContext, guShouHuiData);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the views only when the result code is "S". The interest, available amount and bid
	 * count are filled regardless, but the three deposit-based figures need a deposit amount. Any
	 * exception stops filling at that point, and views already set keep their new text.
	 */
	public void initData(LiCaiKeAccountBalanceContext result,
			GuShouHuiDataContext guShouHuiData) {
		try{
			if ("S".equals(result.getResult())) {
				// A total of 1,000,000 or more drops the text size to 50 before the value is
				// formatted.
				if(guShouHuiData.getTotalInterest()>=1000000)leiJiShouYiValue.setTextSize(50);
				leiJiShouYiValue.setText(Util.getNumValue(guShouHuiData
						.getTotalInterest()));
				if (!CommonUtils.isNull(guShouHuiData.getHsbUsableAmount())) {
					// "0.00" and "0.0" show as "0", and "12.00" shows as "12". "12.5" goes through
					// Util.getNumValue, while "12345" with no point shows as "12,345".
					if (guShouHuiData.getHsbUsableAmount().contains(".")) {
						if ("0.00".equalsIgnoreCase(guShouHuiData
								.getHsbUsableAmount())
								|| "0.0".equalsIgnoreCase(guShouHuiData
										.getHsbUsableAmount())) {
							heShiBiValue.setText("0");
						} else {
							String[] nums = guShouHuiData.getHsbUsableAmount()
									.split("\\.");
							if ("00".equals(nums[1]) || "0".equals(nums[1])) {
								heShiBiValue.setText(nums[0]);
							} else {
								heShiBiValue.setText(Util.getNumValue(Double
										.parseDouble(guShouHuiData
												.getHsbUsableAmount())));
							}
						}
					} else {
						// Integer.parseInt needs a whole number within int range; any other text
						// throws and ends initData.
						int hsbAcount = Integer.parseInt(guShouHuiData
								.getHsbUsableAmount());
						if (hsbAcount == 0) {
							heShiBiValue.setText("0");
						} else {
							String bigNum = new DecimalFormat(",###")
									.format(hsbAcount);
							heShiBiValue.setText(bigNum);
						}
					}
				}
				// zjcValue is receivableTotal plus the deposit, so 800 plus 200.5 gives 1000.5
				// before formatting.
				if (accountBalanceContext != null
						&& !CommonUtils.isNull(accountBalanceContext
								.getDepositAmount())) {
					// 谷手汇总待收 + 账户存款金额
					zjcValue.setText(Util.getNumValue(guShouHuiData
							.getReceivableTotal()
							+ Double.parseDouble(accountBalanceContext
									.getDepositAmount())));
					// Adding through BigDecimal built from Double.toString keeps the decimal sum
					// exact, so 0.1 plus 0.2 gives 0.3 rather than 0.30000000000000004.
					benJinValue
							.setText(Util.getNumValue(new BigDecimal(Double
									.toString(guShouHuiData
											.getReceivablePrincipal()))
									.add(new BigDecimal(Double
											.toString(guShouHuiData
													.getReceivableInterest())))
									.doubleValue()));
					liXiValue.setText(Util.getNumValue(Double
							.parseDouble(accountBalanceContext
									.getDepositAmount())));
					// A deposit of zero or less greys the bottom bar and the button text, which
					// matches the check in onClick that then ignores taps.
					if (Double.parseDouble(accountBalanceContext
							.getDepositAmount()) <= 0) {
						findViewById(R.id.bottom).setBackgroundColor(
								Color.parseColor("#EFEFF4"));
						tiXianBtn.setTextColor(Color.parseColor("#7B7B7B"));
					} else {
						findViewById(R.id.bottom).setBackgroundColor(
								Color.parseColor("#FFFFFF"));
						tiXianBtn.setTextColor(Color.parseColor("#007AFF"));
					}
				}
				// The count is joined to an empty string to turn it into text.
				zaiQuanShu.setText(guShouHuiData.getWaiteBackBidCnt() + "");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		

	}
}
