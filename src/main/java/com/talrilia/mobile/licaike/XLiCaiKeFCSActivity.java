/*
 * Shows an account summary screen that switches between a fund mode (flag 1000) and a
 * current-deposit mode (flag 2000). It fills labels, amounts and colours from the
 * LiCaiKeAcountInformationContext passed in the starting Intent. onCreate binds the views and then
 * calls changViewMode once with the Intent's flag, and the two toggle buttons call it again with a
 * fixed flag. changViewMode is the single place that decides which rows are visible, and the click
 * listener later reads that visibility to pick the next screen and the "type" extra it sends.
 * Dates from the context are shortened by formateDate before display.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeAcountInformationContext;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * <strong>基金账户页</strong> 
 *<ul>
 *	<li>基金模式（1000）与活期盈模式（2000）之间可切换</li>
 *	<li>活期盈模式显示活期盈收益和未付收益行，隐藏交易记录</li>
 *	<li>基金模式显示交易记录，隐藏活期盈收益和未付收益行</li>
 *</ul>
 */
public class XLiCaiKeFCSActivity extends SystemBasicActivity {
	/**
	 * Background of the prior-day profit block; changViewMode turns it red for a profit of zero or
	 * more and green for a negative one.
	 */
	private RelativeLayout zuoRiShouYiLinear;
	private TextView leftBtn;
	private TextView rightBtn;
	private TextView assetTag;
	private TextView zrsyValue;
	private TextView jjzcValue;
	private TextView hqyProfitValue;
	private TextView fundAssertProfitValue;
	private TextView zaituTextView;
	private TextView fundAssertProfitTag; // 收益标签：活期盈为 估算近一周收益，基金为 估算累计收益(元)
	private ImageView divideLine;
	private ImageView wfsyDivideLine;
	private LinearLayout wfsyLinear;
	private TextView wfsyValue;
	private LiCaiKeAcountInformationContext mAcountInformationContext;//  用于  封装 账户信息
	private LinearLayout hqyShouYi;
	private LinearLayout jyjlLinearLayout; // 交易记录，仅基金模式显示
	private LinearLayout chichangjijinLinear; // 基金模式为持仓基金，活期盈模式为交易明细
	private TextView title ;
	private ImageView back;
	private TextView jjzcCheckBtn;// 基金资产切换按钮
	private TextView hqyCheckBtn;// 货币宝切换按钮
	private TextView tradeBtn; //交易按钮 筛选， 用于跳转至基金交易界面
	/**
	 * Read once from the Intent in onCreate; changViewMode does not update it when the user
	 * toggles modes, so it only ever holds the starting mode.
	 */
	private int flag; //  切换模式
	
	private ImageView ccjjImg;//  持仓基金 或 交易明细 图标
	private TextView ccjjTv; 	//  持仓基金 或 交易明细 文本描述
	
	private TextView preDayDate; //  昨日收益日期
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jijin_huoqiyin);
		// A missing "flag" extra falls back to 1000, so the screen opens in fund mode by default.
		flag = getIntent().getIntExtra("flag",1000);// 默认 基金
		// Can be null when the extra is absent; changViewMode then blanks the amount fields
		// instead of reading from it.
		mAcountInformationContext = (LiCaiKeAcountInformationContext)getIntent().getSerializableExtra("mAcountInformationContext");
		
		findViewById(R.id.searchs).setVisibility(View.GONE);
		findViewById(R.id.topDivier).setVisibility(View.GONE);
		// The shared header's filter button is reused as the trade entry point: it is relabelled,
		// and the listener opens XLiCaiKeTradeActivity from it.
		tradeBtn = ((TextView)findViewById(R.id.filter));
		tradeBtn.setText("交易");
		tradeBtn.setOnClickListener(ClickListener);
		wfsyLinear = (LinearLayout) findViewById(R.id.wfsyLinear);
		wfsyDivideLine = (ImageView) findViewById(R.id.wfsyDivideLine);
		wfsyValue = (TextView) findViewById(R.id.wfsyValue);
		divideLine = (ImageView) findViewById(R.id.divideLine);
		fundAssertProfitValue = (TextView) findViewById(R.id.fundAssertProfitValue);
		hqyShouYi = (LinearLayout) findViewById(R.id.hqyShouYi);
		fundAssertProfitTag = (TextView) findViewById(R.id.fundAssertProfit);
		assetTag = (TextView) findViewById(R.id.t2);
		title = (TextView) findViewById(R.id.titleName);
		hqyProfitValue = (TextView) findViewById(R.id.hqyProfitValue);
		leftBtn = (TextView) findViewById(R.id.btn1);
		rightBtn = (TextView) findViewById(R.id.btn2);
		leftBtn.setOnClickListener(ClickListener);
		rightBtn.setOnClickListener(ClickListener);
		zrsyValue = (TextView) findViewById(R.id.zrsyValue);
		jjzcValue = (TextView) findViewById(R.id.jjzcValue);
		jjzcCheckBtn = (TextView) findViewById(R.id.recommendTextView);
		hqyCheckBtn = (TextView) findViewById(R.id.moreFunc);
		zuoRiShouYiLinear = (RelativeLayout) findViewById(R.id.zuoRiShouYiLinear);
		jyjlLinearLayout = (LinearLayout) findViewById(R.id.jyjl);
		chichangjijinLinear = (LinearLayout) findViewById(R.id.ccjjLinear);
		zaituTextView = (TextView) findViewById(R.id.zsiTuZiJin);
		jyjlLinearLayout.setOnClickListener(ClickListener);
		chichangjijinLinear.setOnClickListener(ClickListener);
		jjzcCheckBtn.setOnClickListener(ClickListener);
		hqyCheckBtn.setOnClickListener(ClickListener);
		
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(ClickListener);
		
		
		ccjjImg = (ImageView) findViewById(R.id.ccjjImg);
		ccjjTv = (TextView) findViewById(R.id.ccjjTV);
		preDayDate = (TextView) findViewById(R.id.preDayDate);
		// Must run after every findViewById above, because changViewMode writes to these fields;
		// called earlier, it would throw NullPointerException.
		changViewMode(flag,mAcountInformationContext);
	}

	@Override
	public void setViewsProperty() {  
	}

	@SuppressLint("ResourceAsColor")
	public void changViewMode(int flagL, LiCaiKeAcountInformationContext mLiCaiKeAcountInformationContext) {
		if (flagL == 1000) { // guadanjijin
			jjzcCheckBtn.setBackgroundResource(R.drawable.left_p);
			hqyCheckBtn.setBackgroundResource(R.drawable.right_n);
			zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
			jjzcCheckBtn.setTextColor(Color.parseColor("#232736"));
			hqyCheckBtn.setTextColor(Color.parseColor("#FFFFFF"));
			leftBtn.setText("购买");
			rightBtn.setText("赎回");
			assetTag.setText("基金资产");
			divideLine.setVisibility(View.GONE);
			jyjlLinearLayout.setVisibility(View.VISIBLE);
			ccjjImg.setImageResource(R.drawable.chichangjijin);
			ccjjTv.setText("持仓基金");
			title.setText("基金资产");
			// INVISIBLE rather than GONE keeps the row's space in the layout; it also makes
			// hqyShouYi.isShown() false, which the click listener uses to detect fund mode.
			hqyShouYi.setVisibility(View.INVISIBLE);
			fundAssertProfitTag.setText("估算累计收益（元）");
			wfsyDivideLine.setVisibility(View.GONE);
			wfsyLinear.setVisibility(View.GONE);
			// setTextSize(float) is in scaled pixels; the fund amount is drawn larger (50) than in
			// current-deposit mode (30).
			jjzcValue.setTextSize(50);
			// 此时 基金信息
			if (mLiCaiKeAcountInformationContext != null) {
				zrsyValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getPreDayFundAssetsProfile()));
				jjzcValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getFundAssert()));
				fundAssertProfitValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getFundAssertProfit()));
				zaituTextView.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getFundOnConfirmAssets()));
				preDayDate.setText(formateDate(mLiCaiKeAcountInformationContext.getPreDayFundDate()));
				// Zero counts as a gain: a prior-day profit of 0 gives the red background, and
				// only a strictly negative value such as -1.5 gives green.
				if (mLiCaiKeAcountInformationContext.getPreDayFundAssetsProfile() >= 0) {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
					zrsyValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getPreDayFundAssetsProfile()));
				} else {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#4CB22B"));
					zrsyValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getPreDayFundAssetsProfile()));
				}
			} else {
				zrsyValue.setText("");
				jjzcValue.setText("");
				fundAssertProfitValue.setText("");
				zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
				zrsyValue.setText("");
				zaituTextView.setText("");
				
			}


		} else if(flagL == 2000){// 货币宝
			jjzcCheckBtn.setBackgroundResource(R.drawable.left_n);
			hqyCheckBtn.setBackgroundResource(R.drawable.right_p);
			jjzcCheckBtn.setTextColor(Color.parseColor("#FFFFFF"));
			hqyCheckBtn.setTextColor(Color.parseColor("#232736"));
			zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
			leftBtn.setText("充值");
			rightBtn.setText("快速取现");
			assetTag.setText("资产（元）");
			title.setText("活期盈");
			ccjjImg.setImageResource(R.drawable.jiaoyimingxi);
			ccjjTv.setText("交易明细");
			wfsyDivideLine.setVisibility(View.VISIBLE);
			wfsyLinear.setVisibility(View.VISIBLE);
			jyjlLinearLayout.setVisibility(View.GONE);
			fundAssertProfitTag.setText("估算近一周收益（元）");
			divideLine.setVisibility(View.VISIBLE);
			hqyShouYi.setVisibility(View.VISIBLE);
			jjzcValue.setTextSize(30);
			// 此时 货币宝信息
			if (mLiCaiKeAcountInformationContext != null) {
				zrsyValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getPreDayProfit()));
				jjzcValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getCurrentFundAssert()));
				fundAssertProfitValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getProfitePerWeek()));
				hqyProfitValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getCurrentFundEstimate_Profit()));
				zaituTextView.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getCurrentFundOnlineAssets()));
				preDayDate.setText(formateDate(mLiCaiKeAcountInformationContext.getPreDayProfitDate()));
				wfsyValue.setText(Util.getNumValue(mLiCaiKeAcountInformationContext.getCurrentFundUnpayProfit()));
				if (mLiCaiKeAcountInformationContext.getPreDayProfit() >= 0) {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
				} else {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#4CB22B"));
				}
			}  else {
				zrsyValue.setText("");
				jjzcValue.setText("");
				fundAssertProfitValue.setText("");
				hqyProfitValue.setText("");
				zaituTextView.setText("");
				zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
			}
			
		
		}
		
		
	}
	
	 // yyyyMMdd -> M-d，去掉月、日的前导 0
	 private String formateDate(String date){
		 StringBuffer dateValue = new StringBuffer();
			if (!CommonUtils.isNull(date)) {
				if (date.length() == 8) {
					try {
						// Only a leading zero is dropped; a month of "10" keeps both digits
						// because the check looks at the first digit alone.
						if ("0".equals(String.valueOf(date.charAt(4)))) {
							dateValue.append(date.charAt(5)).append("-");
						} else {
							dateValue.append(date.charAt(4)).append(date.charAt(5)).append("-");
						}
						if ("0".equals(String.valueOf(date.charAt(6)))) {
							dateValue.append(date.charAt(7));
						} else {
							dateValue.append(date.charAt(6)).append(date.charAt(7));
						}
						date = dateValue.toString();
					} catch (Exception e) {
						e.printStackTrace();
						date = dateValue.toString();
					}
				}
			} else {
				date = dateValue.toString();
			}
			return date;
	    }
	

	/**
	 * One listener shared by every clickable view on this screen, dispatching on the view id.
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.back:
				finish();
				Util.getAnimationRightLeft(XLiCaiKeFCSActivity.this);
				break;
			case R.id.filter:
				// Passes no data to the trade menu; moveNextActivity is inherited from
				// SystemBasicActivity.
				moveNextActivity(XLiCaiKeTradeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;	
			case R.id.recommendTextView: // 基金按钮
				// Re-renders the screen from the same context held since onCreate; no data is
				// fetched again.
				changViewMode(1000, mAcountInformationContext);
				break;
			case R.id.moreFunc: // 货币宝按钮
				changViewMode(2000, mAcountInformationContext);
				break;
			case R.id.ccjjLinear: // 基金持仓 或 交易明细
				// The mode is read from hqyShouYi's visibility rather than from flag.
				// changViewMode makes it VISIBLE only in mode 2000, so a shown row sends "details"
				// and a hidden row sends "fund". isShown() also requires every ancestor view to be
				// visible.
				if (hqyShouYi.isShown()) {
					intent = new Intent(XLiCaiKeFCSActivity.this, LiCaiKeLoginActivity.class);
					intent.putExtra("type", "details");
					XLiCaiKeFCSActivity.this.startActivity(intent);
				} else {
					intent = new Intent(XLiCaiKeFCSActivity.this, LiCaiKeLoginActivity.class);
					intent.putExtra("type", "fund"); //  基金持仓
					XLiCaiKeFCSActivity.this.startActivity(intent);
				}
				
				
				break;
			case R.id.jyjl: // 交易记录
				intent = new Intent(XLiCaiKeFCSActivity.this, LiCaiKeLoginActivity.class);
				intent.putExtra("type", "record");
				XLiCaiKeFCSActivity.this.startActivity(intent);
				break;
			case R.id.btn1: // 充值 或 购买
				// Same visibility test: mode 2000 sends "recharge", while fund mode opens
				// LiCaiKeSerchActivity to pick a fund to buy.
				if (hqyShouYi.isShown()) {
					intent = new Intent(XLiCaiKeFCSActivity.this, LiCaiKeLoginActivity.class);
					intent.putExtra("type", "recharge");
					XLiCaiKeFCSActivity.this.startActivity(intent);
				} else {
					moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);// 进入搜索页购买
				}
				break;
			case R.id.btn2: // 取现 或 赎回
				// Mode 2000 sends "encashment" and fund mode sends "redeem"; both start
				// LiCaiKeLoginActivity, which learns the requested action only from the "type"
				// extra.
				if (hqyShouYi.isShown()) {
					intent = new Intent(XLiCaiKeFCSActivity.this, LiCaiKeLoginActivity.class);
					intent.putExtra("type", "encashment");
					XLiCaiKeFCSActivity.this.startActivity(intent);
				} else {
					
					intent = new Intent(XLiCaiKeFCSActivity.this, LiCaiKeLoginActivity.class);
					intent.putExtra("type", "redeem");
					XLiCaiKeFCSActivity.this.startActivity(intent);
				}
				break;
			}
		}
	};

	@Override
	public String SetViewOnClickListener() { // 设置事件监听：有listener的事件需要写在这里，没有listener的事件在页面加载时直接传数据进去
		// Returns null because the listeners are attached directly in onCreate.
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException { // 设置事件处理器：就是request和Requsetevent返回的指定接口
		return null;
	}

	@Override
	public boolean isRegisterReceiver() { // 是否注册了广播接收器
		return false;
	}

	@Override
	public boolean isNeedBindService() { // 是否需要绑定推送服务
		return false;
	}

	@Override
	public boolean isMainActivity() { // 是否是mainActivity（和自选合并了的类）：主要用在异常退出重启程序时判断一下，如果不是主界面就返回到主界面
		return false;
	}

	@Override
	public void clearData() { // 清空数据
	}

	@Override
	public void nightModeScene() { // 夜间模式场景
	}

	@Override
	public void dayModeScene() {// 日间模式场景
	}

	
}
