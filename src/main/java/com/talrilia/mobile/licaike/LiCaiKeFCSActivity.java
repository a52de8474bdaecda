/*
 * Shows a customer's account summary in one of two modes that share the same views: mode 1000
 * shows fund assets and mode 2000 shows the second product tab, and changViewMode relabels and
 * refills the views for each from a LiCaiKeAcountInformationContext. The starting mode comes from
 * a notification bundle or an intent extra. After that, the visibility of hqyShouYi acts as the
 * current-mode marker that the click handlers test. Account data comes first from the intent and
 * later through setData, which redraws under the stored flag. A session-key check request is
 * queued on notification launches and on every resume after the first. The back icon, the back key
 * and a rightward fling leave the screen, either for MainTradingActivity or through toMyfund.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;

public class LiCaiKeFCSActivity extends SystemBasicActivity{
	
	
	/**
	 * Current display mode: 1000 or 2000. Any other value makes changViewMode change nothing.
	 */
	private int flag;
	private TextView fundAssertProfitTag;//备注（估算累计收益）
	private TextView fundAssertProfitValue;//估算累计收益
	private LinearLayout wfsyLinear;
	private ImageView wfsyDivideLine;
	private TextView wfsyValue;
	
	private ImageView divideLine;
	private LinearLayout hqyShouYi;
	private TextView hqyProfit;
	private TextView hqyProfitValue;
	private GestureListener gestureListener;
	
	protected GestureDetector mGestureDetector;
	private TextView assetTag;
	private TextView title;
	//基金资产
	private TextView jjzcValue;
	private LiCaiKeAcountInformationContext mAcountInformationContext;
	private TextView zrsyValue;//昨日收益
	private TextView rightBtn;
	private TextView leftBtn;
	//基金资产切换按钮
	private TextView jjzcCheckBtn;
	//在途资金
	private TextView zaituTextView;
	//活期盈切换按钮
	private TextView hqyCheckBtn;
	//右上角交易按钮
	private TextView tradeBtn;
	private LinearLayout jyjlLinearLayout;
	private LinearLayout chichangjijinLinear;
	private RelativeLayout zuoRiShouYiLinear;
	private ImageView back;
	private ImageView ccjjImg;
	private TextView ccjjTv;
	private TextView preDayDate;
	private String custId;
	private String sessionKey;
	/**
	 * Set at the end of setViewsProperty so that the first onResume skips the session check.
	 */
	private boolean isInit;
	
	
	
	
	
	/**
	 * 点击监听
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
	
			// In several cases hqyShouYi.isShown() stands in for the mode: it is INVISIBLE in mode
			// 1000 and VISIBLE in mode 2000.
			switch(arg0.getId())
			{
				case R.id.back:
				{
					// When isMainActive holds, the icon returns to MainTradingActivity with the
					// same extras as the rightward fling. Otherwise it takes the same path as the
					// back key in onKeyUp.
					if(isMainActive){
						
						Intent intent = new Intent(LiCaiKeFCSActivity.this,MainTradingActivity.class);
						intent.putExtra("nomal", 1000);
						intent.putExtra("mAcountInformationContext", mAcountInformationContext);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.tran_in_pre, R.anim.tran_out_pre);
						
					}else{
						
						if(!isMainActive){
							
							toMyfund();
							isViceMainActivity = false;
						
						}
						LiCaiKeSplashActivity.isNeedMoveToJjjc = false;
						finish();
					}
					break;
				}	
				case R.id.filter:
				{
					moveNextActivity(LiCaiKeTradeActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				}
				case R.id.weiboSend:
				{
					moveNextActivity(LiCaiKeTradeActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				}	
				case R.id.recommendTextView:
				{
					// Switches to mode 1000 only from mode 2000, so tapping the active tab does
					// not redraw.
					if(hqyShouYi.isShown()){
						flag = 1000;
						changViewMode(1000, mAcountInformationContext);
					}
					break;			
				}
				
				case R.id.moreFunc:
				{
					// Switches to mode 2000 only while mode 1000 is showing.
					if(!hqyShouYi.isShown()){
						flag = 2000;
						changViewMode(2000, mAcountInformationContext);
						
					}
					break;
				}
				case R.id.ccjjLinear:
					
					// Opens the same H5 activity in both modes, with a different "fuc" code in
					// each. The return has the same effect as the break.
					if (hqyShouYi.isShown()) {
						Intent intent = new Intent(LiCaiKeFCSActivity.this, LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 10000);
						startActivity(intent);
						return;
						
					}else {
						
						
						
						Intent intent = new Intent(LiCaiKeFCSActivity.this, LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 8000);
						startActivity(intent);
					}
					
					break;
				case R.id.jyjl:
					// Acts only in mode 1000; in mode 2000 changViewMode sets this row to GONE.
					if(!hqyShouYi.isShown()){
						Intent intent = new Intent(LiCaiKeFCSActivity.this, LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 4000);
						startActivity(intent);
					}
					break;
				case R.id.btn1:
				{
					// The left button opens an H5 page in mode 2000 and the search activity in
					// mode 1000.
					if(hqyShouYi.isShown()){
						Intent intent = new Intent(LiCaiKeFCSActivity.this, LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 7000);
						startActivity(intent);							
					}else{
						moveNextActivity(LiCaiKeSerchActivity.class,null,Utility.DEFAULT_MOVETYEP);						
					}			
					break;
				}	
				case R.id.btn2:
				{
					if(hqyShouYi.isShown()){
						Intent intent = new Intent(LiCaiKeFCSActivity.this, LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 12000);
						startActivity(intent);
					}else{
						Intent intent = new Intent(LiCaiKeFCSActivity.this, LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 3000);
						startActivity(intent);
					}			
					break;
				}
				default:
					
					break;
			}
		}
	};
	
	@SuppressLint("ResourceAsColor") @Override
	public void setViewsProperty() {
		setContentView(R.layout.jijin_huoqiyin);
		ViceMainActivity();
		// A notification launch carries the mode inside "notificationBundle". A plain launch reads
		// the "flag" extra, which defaults to 1000 (fund assets).
		if(getIntent()!=null && getIntent().getBundleExtra("notificationBundle")!=null){
			Bundle bundle = getIntent().getBundleExtra("notificationBundle");
			flag = bundle.getInt("flag");
		}else{
			flag = getIntent().getIntExtra("flag", 1000);
		}
		wfsyLinear= (LinearLayout)findViewById(R.id.wfsyLinear);
		wfsyDivideLine=(ImageView)findViewById(R.id.wfsyDivideLine);
		wfsyValue= (TextView)findViewById(R.id.wfsyValue);
		
		divideLine =(ImageView)findViewById(R.id.divideLine);
		fundAssertProfitValue = (TextView)findViewById(R.id.fundAssertProfitValue);
		hqyShouYi =(LinearLayout)findViewById(R.id.hqyShouYi);
		hqyProfit = (TextView)findViewById(R.id.hqyProfit);
		fundAssertProfitTag = (TextView)findViewById(R.id.fundAssertProfit);
		assetTag = (TextView)findViewById(R.id.t2);
		title = (TextView)findViewById(R.id.titleName);
		hqyProfitValue = (TextView)findViewById(R.id.hqyProfitValue);
		
		findViewById(R.id.searchs).setVisibility(View.GONE);
		findViewById(R.id.topDivier).setVisibility(View.GONE);
		
		leftBtn=(TextView)findViewById(R.id.btn1);
		rightBtn=(TextView)findViewById(R.id.btn2);
		//btn1
		leftBtn.setOnClickListener(ClickListener);
		//btn2
		rightBtn.setOnClickListener(ClickListener);
		
		zrsyValue=(TextView)findViewById(R.id.zrsyValue);
		jjzcValue=(TextView)findViewById(R.id.jjzcValue);
		
		//切换按钮
		jjzcCheckBtn=(TextView)findViewById(R.id.recommendTextView);
		
		hqyCheckBtn=(TextView)findViewById(R.id.moreFunc);
		zuoRiShouYiLinear=(RelativeLayout)findViewById(R.id.zuoRiShouYiLinear);
		jyjlLinearLayout = (LinearLayout)findViewById(R.id.jyjl);
		chichangjijinLinear = (LinearLayout)findViewById(R.id.ccjjLinear);
		zaituTextView=(TextView)findViewById(R.id.zsiTuZiJin);
		
		jyjlLinearLayout.setOnClickListener(ClickListener);
		chichangjijinLinear.setOnClickListener(ClickListener);
		jjzcCheckBtn.setOnClickListener(ClickListener);
		hqyCheckBtn.setOnClickListener(ClickListener);
		back =(ImageView)findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(ClickListener);
		ccjjImg =(ImageView)findViewById(R.id.ccjjImg);
		ccjjTv = (TextView)findViewById(R.id.ccjjTV);
		tradeBtn =(TextView)findViewById(R.id.filter);
		preDayDate=(TextView)findViewById(R.id.preDayDate);
		tradeBtn.setText("交易");
		tradeBtn.setOnClickListener(ClickListener);
		// The credentials are read once here and read again on each later resume.
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		 sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(this);
		gestureListener = new GestureListener();
		mGestureDetector = new GestureDetector(getApplicationContext(),gestureListener);
		// May be null, in which case changViewMode blanks the value fields until setData supplies
		// data.
		mAcountInformationContext = (LiCaiKeAcountInformationContext)getIntent().getSerializableExtra("mAcountInformationContext");
		//默认选中基金资产
		changViewMode(flag, mAcountInformationContext);
		
		
		// Only notification launches with a non-empty customer id and session key show dialog 0
		// and queue the session check during setup.
		if (getIntent().getBundleExtra("notificationBundle")!=null) {
			if (!CommonUtils.isNull(custId) && !CommonUtils.isNull(sessionKey)) {     
				showDialog(0);
				LiCaiKeCheckSessionKeyPackge keyPackge = new LiCaiKeCheckSessionKeyPackge(R.string.COMMAND_LICAIKE_CHECKSESSIONKEY, "CM010", "600084", custId, sessionKey, "M");
				addRequestToRequestCache(keyPackge);	
			}  
		}
		isInit = true;
	} 
	@Override
	public void onResume(){
		super.onResume();
		changeNightMode();
		// The first resume after setup sends nothing. Every later resume re-reads the credentials
		// and queues the check without testing them for emptiness.
		if (isInit) {
			isInit = false;
		}else {
				
			 custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
			 sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(this);
			LiCaiKeCheckSessionKeyPackge keyPackge = new LiCaiKeCheckSessionKeyPackge(R.string.COMMAND_LICAIKE_CHECKSESSIONKEY, "CM010", "600084", custId, sessionKey, "M");
			addRequestToRequestCache(keyPackge);	
		}
		
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Gestures go to the detector first, and the event is still passed to the superclass, so
		// normal touch handling continues.
		mGestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
	
	/**
	 * activity视图的改变，按钮的切换
	 * @param flag
	 */
	//当选中基金资产时，activity视觉改变
	@SuppressLint("ResourceAsColor") public void changViewMode(final int flag,LiCaiKeAcountInformationContext acountInformationContext){
		// Each mode resets the same set of views: tab backgrounds and text colours, button labels,
		// titles, row visibility, and the asset value text size (50 here, 30 in mode 2000).
		// Switching back and forth therefore leaves no leftovers in the views each branch sets.
		if (flag==1000) {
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
			hqyShouYi.setVisibility(View.INVISIBLE);
			fundAssertProfitTag.setText("估算累计收益（元）");
			wfsyDivideLine.setVisibility(View.GONE);
			wfsyLinear.setVisibility(View.GONE);
			jjzcValue.setTextSize(50);
			if (acountInformationContext!=null) {
				zrsyValue.setText(Util.getNumValue(acountInformationContext.getPreDayFundAssetsProfile()));
				jjzcValue.setText(Util.getNumValue(acountInformationContext.getFundAssert()));
				fundAssertProfitValue.setText(Util.getNumValue(acountInformationContext.getFundAssertProfit()));
				zaituTextView.setText(Util.getNumValue(acountInformationContext.getFundOnConfirmAssets()));
				preDayDate.setText(formateDate(acountInformationContext.getPreDayFundDate()));
				// The background is chosen by the sign of the previous-day profit: zero or
				// positive gets one colour and negative gets the other. For example, -0.5 takes
				// the second colour.
				if (acountInformationContext.getPreDayFundAssetsProfile()>=0) {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
					zrsyValue.setText(Util.getNumValue(acountInformationContext.getPreDayFundAssetsProfile()));
				}else {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#4CB22B"));
					zrsyValue.setText(Util.getNumValue(acountInformationContext.getPreDayFundAssetsProfile()));
				}
			}
			else {
				// With no account data, the fields are cleared and the background is reset to the
				// non-negative colour.
				zrsyValue.setText("");
				jjzcValue.setText("");
				fundAssertProfitValue.setText("");
				zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
				zrsyValue.setText("");
				zaituTextView.setText("");
			}
		}else if (flag==2000) {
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
			// In this mode the values come from different getters on the same context object than
			// in mode 1000. The same sign rule applies to getPreDayProfit.
			if (acountInformationContext!=null) {
				zrsyValue.setText(Util.getNumValue(acountInformationContext.getPreDayProfit()));
				jjzcValue.setText(Util.getNumValue(acountInformationContext.getCurrentFundAssert()));
				fundAssertProfitValue.setText(Util.getNumValue(acountInformationContext.getProfitePerWeek()));
				hqyProfitValue.setText(Util.getNumValue(acountInformationContext.getCurrentFundEstimate_Profit()));
				zaituTextView.setText(Util.getNumValue(acountInformationContext.getCurrentFundOnlineAssets()));
				preDayDate.setText(formateDate(acountInformationContext.getPreDayProfitDate()));
				wfsyValue.setText(Util.getNumValue(acountInformationContext.getCurrentFundUnpayProfit()));
				if (acountInformationContext.getPreDayProfit()>=0) {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
				}else {
					zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#4CB22B"));
				}
			}else {
				zrsyValue.setText("");
				jjzcValue.setText("");
				fundAssertProfitValue.setText("");
				hqyProfitValue.setText("");
				zaituTextView.setText("");
				zuoRiShouYiLinear.setBackgroundColor(Color.parseColor("#F03B33"));
			}
		}
	}
	
	/**
	 * 将日期格式改变
	 * @param dateString
	 * @return
	 */
	private String formateDate(String dateString){
		// Turns an 8-character string into "month-day" by taking characters 4–5 and 6–7 and
		// dropping a leading zero in either pair. For example, characters 4 to 7 of 0,7,1,5 give
		// "7-15", and 1,2,0,3 give "12-3".
		StringBuffer sb = new StringBuffer();
		if (!CommonUtils.isNull(dateString)) {
			// A non-empty string whose length is not 8 is returned unchanged.
			if (dateString.length()==8) {
				try {
					if ("0".equals(new StringBuilder(String.valueOf(dateString.charAt(4))).toString())) {
						sb.append(dateString.charAt(5)).append("-");
					}else {
						sb.append(dateString.charAt(4)).append(dateString.charAt(5)).append("-");
					}

					if ("0".equals(new StringBuilder(String.valueOf(dateString.charAt(6))).toString())) {
						sb.append(dateString.charAt(7));
					}else {
						sb.append(dateString.charAt(6)).append(dateString.charAt(7));
					}
					dateString=sb.toString();
				} catch (Exception e) {
					e.printStackTrace();
					dateString = sb.toString();
				}
			}
	
		}else {
			
			// A string that CommonUtils.isNull reports as null becomes the empty string.
			dateString = sb.toString();
		}
			
		return dateString;
	}
	
	
	/**
	 * Uses only the first element of the list. It updates the stored context and redraws with the
	 * field flag, so the current mode is kept. An empty or null list, or a null first element,
	 * leaves the screen unchanged.
	 */
	public void setData(ArrayList<LiCaiKeAcountInformationContext> acountInformationContexts){
		
		if(acountInformationContexts!=null && acountInformationContexts.size()!=0 ){
			
			LiCaiKeAcountInformationContext acountInformationContext = acountInformationContexts.get(0);
			if(acountInformationContext!=null){
				mAcountInformationContext = acountInformationContext;
				changViewMode(flag,mAcountInformationContext);

			}
		}
		
	};
	
	@Override
	public String SetViewOnClickListener()
	{
		return null;
	};
	
	/**
	 * Supplies the event interface that the base class uses for this screen's requests.
	 */
	@Override
	public Object setEventHandlerInterface() throws ApplicationException
	{
		return EventInterfaceFactory.getFundAssetAndHQYInterface();
	};

	/**
	 * 是否使用Receiver
	 * 
	 *            true 使用Receiver
	 */
	@Override
	public boolean isRegisterReceiver()
	{
		return true;
	}
	
	
	@Override
	public boolean isNeedBindService()
	{
		return true;
	}
	
	
	@Override
	public boolean isMainActivity()
	{
		return false;
	}
	
	@Override
	public void clearData()
	{
		
	}
	
	@Override
	public void nightModeScene() {
		// 130 of 255 dims the content through the foreground overlay; dayModeScene sets it back to
		// 0, so the overlay stops drawing.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}

	//跳转到主界面并请求活期盈产品
	public void toMyfund(){
		// Reads the "user_infohunt" preferences. It then moves to MainHomeActivity with a product
		// request package and uses a fade transition instead of the default animation.
		SharedPreferencesManager sharedPreferencesManager = new SharedPreferencesManager();
		sharedPreferencesManager.readSharedPreferences(LiCaiKeFCSActivity.this, "user_infohunt");
		moveNextActivity(MainHomeActivity.class, new LiCaiKeHQYProductPackge(R.string.COMMAND_LICAIKE_HQYPRODUCT, "FM02", "600084", "M"),Utility.DEFAULT_MOVETYEP);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		
	}
	
	
	
	
private class GestureListener extends GestureDetector.SimpleOnGestureListener{   
		
		@Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        	
    // Flings are consumed and ignored when the vertical travel exceeds 200 px or the horizontal
    // speed is below 200. For example, moving 250 px down with any speed is ignored.
    if(Math.abs(e1.getRawY()-e2.getRawY())>200 || Math.abs(velocityX)< 200){  
            	
            	return true;
            	
            }else if(e2.getRawX()-e1.getRawX()>200){       
            	
            	
            			Intent intent = new Intent(LiCaiKeFCSActivity.this,MainTradingActivity.class);
            			intent.putExtra("nomal", 1000);
            			intent.putExtra("mAcountInformationContext", mAcountInformationContext);
            			startActivity(intent);
            			finish();
            			overridePendingTransition(R.anim.tran_in_pre, R.anim.tran_out_pre);      			
            			return true;
            			
            		
            }  
            	
            
            // Leftward or short flings fall through to the default, which returns false.
            return super.onFling(e1, e2, velocityX, velocityY);   
            
        }   
  } 
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only the first key-up of the back key counts; repeats go to the superclass. Unlike the
		// back icon, this path never opens MainTradingActivity. It calls toMyfund when
		// isMainActive is false, clears the splash redirect flag and finishes in every case.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) { 
			if (!isMainActive) {
				toMyfund();
				isViceMainActivity = false;

			}
			LiCaiKeSplashActivity.isNeedMoveToJjjc = false;
			finish();
			return true;
		}else {
			
			return super.onKeyUp(keyCode, event);
		}
	}
	
}
