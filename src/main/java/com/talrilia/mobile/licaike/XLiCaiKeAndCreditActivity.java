/*
 * Shows the account's cumulative earnings, coin balance, total receivable,
 * principal-plus-interest, deposit balance and bid count, loaded from the server each time the
 * screen resumes. onResume reads the stored customer id and session key and, when both are
 * present, shows the loading dialog and starts a worker thread running runnable. That thread fills
 * the two server-data fields and posts message 291 to handler, which on the main thread dismisses
 * the dialog and passes both fields to initData for rendering. The click handler later reads the
 * same balance field to decide whether withdrawal may open, and the record rows open
 * LiCaiKeLoginActivity with a type extra.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talrilia.mobile.licaike.view.LodingDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**我的 -- 我的资产 -- 股市汇账户 详细信息
 */
public class XLiCaiKeAndCreditActivity extends SystemBasicActivity  implements View.OnClickListener  {

	private ImageView back; //返回
	private TextView leiJiShouYiValue,//股市汇累计收益
	                 zjcValue,  //总待收
	                 benJinValue,  //本金
	                 liXiValue,  //利息
	                 zaiQuanShu,   //在投
	                 tiXianBtn;
	private TextView heShiBiValue ;//股市汇金币值
	private LinearLayout zjjlLinear,//资金记录   
	                     tbjlLinear;//投标记录

	/**
	 * Read from shared preferences on each onResume; both must be present for a fetch to start,
	 * and the worker thread reads them.
	 */
	private String custId , sessionKey;
	
	 private LodingDialog dialog ;
	// 服务器数据
	 private GuShouHuiDataContext guShouHuiData;
	 /**
	  * Written by the worker thread and read on the main thread after message 291; a failed fetch
	  * leaves the value from the previous resume, or null on the first.
	  */
	 private LiCaiKeAccountBalanceContext accountBalanceContext;
	    
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.gushouhui_activity);
			 leiJiShouYiValue = (TextView) findViewById(R.id.leiJiShouYiValue);//股市汇累计收益
			 zjcValue = (TextView) findViewById(R.id.zjcValue);  //总待收
			 benJinValue = (TextView) findViewById(R.id.benJinValue);  //本金
			 liXiValue = (TextView) findViewById(R.id.liXiValue);  //利息
			 zaiQuanShu = (TextView) findViewById(R.id.zaiQuanShu);//在投
			 zjjlLinear  = (LinearLayout) findViewById(R.id.zjjlLinear);
			 tbjlLinear  = (LinearLayout) findViewById(R.id.tbjlLinear);
			 tiXianBtn   = (TextView) findViewById(R.id.tiXianBtn) ;
			 
			 zjjlLinear.setOnClickListener(this);
			 tbjlLinear.setOnClickListener(this);
			 tiXianBtn.setOnClickListener(this);
				 
			    
				 back = (ImageView) findViewById(R.id.back);//返回
				 heShiBiValue=(TextView) findViewById(R.id.heShiBiValue);
					
					
				 back.setOnClickListener(this);
				 dialog = new LodingDialog(this);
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
		public void onResume() {
			super.onResume();
			  custId    = SharedPreferencesManager.getLiCaiKeUserCustId(this);
			  sessionKey= SharedPreferencesManager.getLiCaiKeUserSessionKey(this);
			  // Each resume with both values present starts a new thread, so coming back to the
			  // screen refetches the data.
			  if(!CommonUtils.isNull(custId)&&!CommonUtils.isNull(sessionKey)){
			  dialog.show();
				 new  Thread(runnable).start();
			  }
			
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
		
	

		/**
		 * Created on the main thread, so handleMessage runs there and may update views; only
		 * message 291 is acted on.
		 */
		@SuppressLint("HandlerLeak")
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 291:
					dialog.dismiss();
					initData(accountBalanceContext,guShouHuiData);
					break;
				}
			};
		};	
		
		private Runnable runnable = new Runnable() {
	
			public void run() {
				// If the first call throws, the second is skipped and guShouHuiData keeps its
				// earlier value.
				try {
					// Balance is fetched first, then the GuShouHui data.
					accountBalanceContext=AccountInformationBiz.getLiCaiKeAccountBalance(XLiCaiKeAndCreditActivity.this,custId,sessionKey);
				    guShouHuiData = AccountInformationBiz.getGuShouHuiData(XLiCaiKeAndCreditActivity.this,custId,sessionKey);  //服务器返回的数据 
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent whether or not both calls succeed, so the dialog is always dismissed.
				Message.obtain(handler, 291).sendToTarget();
			}
		};
		
	@Override
	public void onClick(View v) {
		Intent intent =null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			Util.getAnimationRightLeft(this);
			break;
		case R.id.zjjlLinear:
			   intent = new Intent(this,LiCaiKeLoginActivity.class);
			   intent.putExtra("type", "finance");
			  startActivity(intent);
			break;
		case R.id.tbjlLinear:
			intent = new Intent(this,LiCaiKeLoginActivity.class);
			intent.putExtra("type", "bid");
			startActivity(intent);
			break;
		case R.id.tiXianBtn:
			// Withdrawal opens only when a balance has loaded and its deposit amount parses above
			// zero; otherwise the tap does nothing, matching the greyed style set in initData.
			if(accountBalanceContext!=null&&!CommonUtils.isNull(accountBalanceContext.getDepositAmount())){
				if(Double.parseDouble(accountBalanceContext.getDepositAmount())>0){
				 intent = new Intent(this,LiCaiKeLoginActivity.class);
				 intent.putExtra("type", "withdrawals");
				startActivity(intent);
				}
			}
			break;

		}
	
	}
	
	
	/**
	 * The parameter named guShouHuiData receives the balance context (the handler passes
	 * accountBalanceContext) and data receives the GuShouHui data; nothing is drawn unless the
	 * balance result is "S", and an exception during rendering is printed and leaves the views set
	 * so far.
	 */
	public void initData(LiCaiKeAccountBalanceContext guShouHuiData, GuShouHuiDataContext data) {
		try{

       if ("S".equals(guShouHuiData.getResult())) {
			 // Earnings of 1,000,000 or more get text size 50 before being formatted by
			 // Util.getNumValue.
			 if(data.getTotalInterest()>=1000000) {
					leiJiShouYiValue.setTextSize(50);
				}
			 leiJiShouYiValue.setText(Util.getNumValue(data.getTotalInterest()));//累计收益
				// 我的和实币
				if (!CommonUtils.isNull(data.getHsbUsableAmount())) {
					// Decimal amounts with a zero fraction show only the integer part: "0.00"
					// becomes "0" and "12.00" becomes "12", while "12.5" is parsed and formatted
					// by Util.getNumValue.
					if (data.getHsbUsableAmount().contains(".")) {
						if ("0.00".equalsIgnoreCase(data.getHsbUsableAmount())
								|| "0.0".equalsIgnoreCase(data.getHsbUsableAmount())) {
							heShiBiValue.setText("0");
						} else {
							String[] nums = data.getHsbUsableAmount().split("\\.");
							if ("00".equals(nums[1]) || "0".equals(nums[1])) {
								heShiBiValue.setText(nums[0]);
							} else {
								heShiBiValue.setText(Util.getNumValue(Double.parseDouble(data.getHsbUsableAmount())));
							}
						}
					} else {
						// Without a decimal point the amount must parse as an int; 1500 is shown
						// as "1,500" by the grouping pattern, and 0 as "0".
						int hsbAcount = Integer.parseInt(data.getHsbUsableAmount());
						if (hsbAcount == 0) {
							heShiBiValue.setText("0");
						} else {
							// 设置千分位
							DecimalFormat format = new DecimalFormat(",###");
							String bigNum = format.format(hsbAcount);
							heShiBiValue.setText(bigNum);
						}

					}
				}
			 // Reads the field directly rather than the first parameter; the three amounts and the
			 // colours stay unchanged when the deposit amount is missing.
			 if(accountBalanceContext!=null&&!CommonUtils.isNull(accountBalanceContext.getDepositAmount())){
			   // Total receivable plus deposit, e.g. receivable 200.5 and deposit "100" show as
			   // Util.getNumValue(300.5).
			   zjcValue .setText(Util.getNumValue(data.getReceivableTotal()+Double.parseDouble(accountBalanceContext.getDepositAmount())));  //总待收
			   // Adding through BigDecimal built from Double.toString keeps the decimal digits,
			   // e.g. 0.1 + 0.2 gives 0.3 rather than 0.30000000000000004.
			   benJinValue.setText(Util.getNumValue(new BigDecimal(Double.toString(data.getReceivablePrincipal())).add(new BigDecimal(Double.toString(data.getReceivableInterest()))).doubleValue()));  //待收本金加利息
			   liXiValue.setText(Util.getNumValue(Double.parseDouble(accountBalanceContext.getDepositAmount())));  //账户余额
			  // A zero or negative deposit greys the bottom bar and withdrawal text, and a
			  // positive one sets white and blue, so colours from an earlier resume are
			  // overwritten.
			  if(Double.parseDouble(accountBalanceContext.getDepositAmount())<=0){
				  findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#EFEFF4"));
				  tiXianBtn.setTextColor(Color.parseColor("#7B7B7B"));
			  }else{
				  findViewById(R.id.bottom).setBackgroundColor(Color.parseColor("#FFFFFF"));
				  tiXianBtn.setTextColor(Color.parseColor("#007AFF"));
			  }
			 }
				// Set whenever the result is "S", even when the deposit amount is missing.
				zaiQuanShu.setText(data.getWaiteBackBidCnt()+"");  //在投
		}
       }catch(Exception e){
    	   e.printStackTrace();
       }
	

	
   }
}
