/*
 * Shows the details of one bid, identified by bidId. On each resume and on refresh it queues a
 * detail request package and shows dialog 0; setData later receives the YouXuanDaiDetailContext
 * response and binds it into the views. The stored detailContext is shared with the click
 * listener, which opens LiCaiKeMoreFucH5Activity with a per-row fuc code only after a context with
 * a non-empty id has arrived. The bid status decides which tag, progress bar, repayment date and
 * amount rows are visible and how the action button looks. Back navigation, by button or key, goes
 * to the main home screen first when isMainActive is false.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.com.data.request.YouXuanDaiDetailPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiDetailContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

import java.text.DecimalFormat;

public class YouXuanDaiDetailActivity extends SystemBasicActivity{
	/**
	 * Id of the bid to load. It is read once in setViewsProperty and sent unchanged in every
	 * detail request.
	 */
	private String bidId;
	private YouXuanDaiDetailPackge packge;
	/**
	 * Last response received for the detail command. It is null until the first response arrives,
	 * so taps on the button or rows before then do nothing; the handlers read it at click time and
	 * so always see the latest response.
	 */
	private YouXuanDaiDetailContext detailContext;
	private TextView sellSignTV;//已售罄、还款中、已结清标签
	private LinearLayout yiRongZiLinear;//以融资布局
	private LinearLayout keTouJinELinear;//可投金额布局
	private TextView huanKuanTime;//还款日
	
	private TextView description;//产品描述
	
	private TextView youXuanDaiType;//信、实、专、押
	
	private TextView productName;//标题
	private TextView productId;//产品编号
	private TextView nianHuaValue;//年华收益率
	private TextView qiToujinE;//起投金额
	private ProgressBar progressBar;//进度条
	private TextView yiRongZi;//以融资
	private TextView keTouJinE;//可投金额
	private TextView rzjeTV;//融资金额
	private TextView hkqxTV;//还款期限
	private TextView hkfsTv;//还款方式
	private TextView touBiaoRecord;//投标记录
	private TextView tiGongFang;//项目提供方
	
	private TextView touBiaoBtn;//投标按钮
	/**
	 * Both values are captured from the layout before any status styling. Non-bidding statuses use
	 * them to undo the red background and white text that BIDING applies.
	 */
	private Drawable touBiaoBtnBackground;//投标按钮原始背景
	private ColorStateList touBiaoBtnTextColors;//投标按钮原始文字颜色
	private Intent intent;
	
	private RelativeLayout touBiaoRecordRel;//投标记录条目
	private RelativeLayout jkrRenZhengRel;//借款人认证条目
	private RelativeLayout jkrInfoRel;//借款人信息条目
	private RelativeLayout jkDesRel;//借款人描述
	private RelativeLayout jkrDataRel;//借款人资料
	
	private RelativeLayout barAndSignRel;//进度条、售罄、还款标签的相对布局
	private LinearLayout.LayoutParams barAndSignLayoutParams;//进度条、售罄、还款标签的布局参数
	/**
	 * Top margin of barAndSignRel as laid out. BIDING and PLAN override it with 30, and the other
	 * listed statuses put this saved value back.
	 */
	private int topMargin;
	private ImageView back;//返回按钮
	private ImageView refresh;//刷新
	private LinearLayout duijiangLay;
	private LinearLayout dikouLay;
	
	/**
	 * One-fractional-digit format used only by the offset toast; the "#.00" formats in setData and
	 * the click handler are separate locals that shadow it. For example 5 becomes "5.0" and 12.5
	 * stays "12.5".
	 */
	DecimalFormat df=new DecimalFormat("######0.0");
	
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.youxuandai_detail);
		ViceMainActivity();
		// A bidId inside the notificationBundle extra takes precedence. Otherwise the plain bidId
		// extra is used, and if neither exists bidId stays null.
		if(getIntent() != null && getIntent().getBundleExtra("notificationBundle") != null){
			bidId=getIntent().getBundleExtra("notificationBundle").getString("bidId");
		}else{
			bidId =getIntent().getStringExtra("bidId");
		}
		
		duijiangLay=(LinearLayout)findViewById(R.id.duijiangLay);
		dikouLay=(LinearLayout) findViewById(R.id.dikouLay);
		sellSignTV=(TextView)findViewById(R.id.sellSignTV);
		yiRongZiLinear=(LinearLayout)findViewById(R.id.yiRongZiLinear);
		keTouJinELinear=(LinearLayout)findViewById(R.id.keTouJinELinear);
		huanKuanTime=(TextView)findViewById(R.id.huanKuanTime);
		
		description=(TextView)findViewById(R.id.description);
		
		youXuanDaiType=(TextView)findViewById(R.id.youXuanDaiType);
		productName=(TextView)findViewById(R.id.productName);
		productId=(TextView)findViewById(R.id.productId);
		nianHuaValue=(TextView)findViewById(R.id.nianHuaValue);
		qiToujinE=(TextView)findViewById(R.id.qiToujinE);
		progressBar=(ProgressBar)findViewById(R.id.goodprogress);
		yiRongZi=(TextView)findViewById(R.id.yiRongZi);
		keTouJinE=(TextView)findViewById(R.id.keTouJinE);
		rzjeTV=(TextView)findViewById(R.id.rzjeTV);
		hkqxTV=(TextView)findViewById(R.id.hkqxTV);
		hkfsTv=(TextView)findViewById(R.id.hkfsTv);
		touBiaoRecord=(TextView)findViewById(R.id.touBiaoRecord);
		tiGongFang=(TextView)findViewById(R.id.tiGongFang);
		touBiaoBtn=(TextView)findViewById(R.id.touBiaoBtn);
		touBiaoBtn.setOnClickListener(clickListener);
		// Read right after lookup and before setData can restyle the button, so these hold the
		// layout's original background and text colors.
		touBiaoBtnBackground=touBiaoBtn.getBackground();
		touBiaoBtnTextColors=touBiaoBtn.getTextColors();
		
		touBiaoRecordRel=(RelativeLayout)findViewById(R.id.touBiaoRecordRel);
		jkrRenZhengRel=(RelativeLayout)findViewById(R.id.jkrRenZhengRel);
		jkrInfoRel=(RelativeLayout)findViewById(R.id.jkrInfoRel);
		jkDesRel=(RelativeLayout)findViewById(R.id.jkDesRel);
		jkrDataRel=(RelativeLayout)findViewById(R.id.jkrDataRel);
		barAndSignRel=(RelativeLayout)findViewById(R.id.barAndSignRel);
		touBiaoRecordRel.setOnClickListener(clickListener);
		jkrRenZhengRel.setOnClickListener(clickListener);
		jkrInfoRel.setOnClickListener(clickListener);
		jkDesRel.setOnClickListener(clickListener);
		jkrDataRel.setOnClickListener(clickListener);
		
		back = (ImageView)findViewById(R.id.back);
		refresh = (ImageView)findViewById(R.id.refresh);
		refresh.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		// The cast requires barAndSignRel to sit in a LinearLayout parent. setData mutates and
		// reapplies this same params object.
		barAndSignLayoutParams=(LinearLayout.LayoutParams)barAndSignRel.getLayoutParams();
		topMargin=barAndSignLayoutParams.topMargin;
		
	}
	
	
	@Override
	public void onResume() {
		// A new request is built on every resume, so returning from any screen opened here reloads
		// the detail. setNeedRefresh(true) is set before the package is queued.
		packge = new YouXuanDaiDetailPackge(
				R.string.COMMAND_LICAIKE_YOUXUANDAI_DETAIL,
				"P2P_002_DAIDETAIL", bidId, "M","APP_LCK_ADR_KC","APP_LCK_ADR_MI");
		packge.setNeedRefresh(true);
		addRequestToRequestCache(packge);// 请求数据
		showDialog(0);
		super.onResume();
	}
	
	
	
	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException{
		return EventInterfaceFactory.getYouXuanDaiDetailInterface();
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
	
	/**
	 * Every handler except back and refresh needs a non-null detailContext with a non-empty id
	 * before it starts LiCaiKeMoreFucH5Activity. Each row passes its own fuc code, and all but the
	 * record row pass the bid id as a plain extra.
	 */
	View.OnClickListener clickListener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.touBiaoBtn://立即投标
				if(detailContext!=null){//成功获取到数据
					if (!CommonUtils.isNull(detailContext.getId())) {
						// The button navigates only in the BIDING status; in every other status a
						// tap does nothing.
						if("BIDING".equals(detailContext.getStatus())){//正在投标中
							intent=new Intent(YouXuanDaiDetailActivity.this,LiCaiKeMoreFucH5Activity.class);
							intent.putExtra("fuc", 16000);
							intent.putExtra("bidId", detailContext.getId());
							startActivity(intent);
						}
					}
				}
				
				break;
			case R.id.touBiaoRecordRel://投标记录
				if(detailContext!=null){//成功获取到数据
					// The record row sends a Bundle instead. Its amounts are formatted with
					// "#.00", so 50000 becomes "50000.00" and 0.5 becomes ".50", because the
					// integer part has no required digit.
					if (!CommonUtils.isNull(detailContext.getFinancingAmount()+"")&&!CommonUtils.isNull(detailContext.getId())) {
						double financingAmt=detailContext.getFinancingAmount();
						DecimalFormat df = new DecimalFormat("#.00");
						String financingAmtStr = df.format(financingAmt);
						Bundle b=new Bundle();
						b.putString("bidId", detailContext.getId());
						b.putString("financingAmt", financingAmtStr);
						b.putString("surplusAmt", df.format(detailContext.getBidableAmount()));
						intent=new Intent(YouXuanDaiDetailActivity.this,LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 19000);
						intent.putExtra("bundle", b);
						startActivity(intent);
					}
				}
				
				break;
			case R.id.jkrRenZhengRel://借款人认证
				if(detailContext!=null){//成功获取到数据
					if (!CommonUtils.isNull(detailContext.getId())) {
							intent=new Intent(YouXuanDaiDetailActivity.this,LiCaiKeMoreFucH5Activity.class);
							intent.putExtra("fuc", 20000);
							intent.putExtra("bidId", detailContext.getId());
							startActivity(intent);
					}
				}
				
				break;
			case R.id.jkrInfoRel://借款人信息
				if(detailContext!=null){//成功获取到数据
					if (!CommonUtils.isNull(detailContext.getId())) {
						intent=new Intent(YouXuanDaiDetailActivity.this,LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 21000);
						intent.putExtra("bidId", detailContext.getId());
						startActivity(intent);
					}
				}
				
				break;
			case R.id.jkDesRel://借款描述
				if(detailContext!=null){//成功获取到数据
					if (!CommonUtils.isNull(detailContext.getId())) {
						intent=new Intent(YouXuanDaiDetailActivity.this,LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 22000);
						intent.putExtra("bidId", detailContext.getId());
						startActivity(intent);
					}
				}
				
				break;
			case R.id.jkrDataRel://借款人资料
				if(detailContext!=null){//成功获取到数据
					if (!CommonUtils.isNull(detailContext.getId())) {
						intent=new Intent(YouXuanDaiDetailActivity.this,LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 23000);
						intent.putExtra("bidId", detailContext.getId());
						startActivity(intent);
					}
				}
				
				break;
			case R.id.back:
				// Same exit path as onKeyUp. When isMainActive is false, toMyfund opens the main
				// home screen first and isViceMainActivity is cleared; the splash flag is cleared
				// in both cases before finishing.
				if (!isMainActive) {// 如果当前这个不是主页面
					toMyfund();
					isViceMainActivity = false;
				}
				LiCaiKeSplashActivity.isNeedMoveToLccpDetail=false;
				YouXuanDaiDetailActivity.this.finish();
				break;
			case R.id.refresh:
				// Rebuilds the same request as onResume so the screen reloads without being left.
				packge = new YouXuanDaiDetailPackge(
						R.string.COMMAND_LICAIKE_YOUXUANDAI_DETAIL,
						"P2P_002_DAIDETAIL", bidId, "M","APP_LCK_ADR_KC","APP_LCK_ADR_MI");
				packge.setNeedRefresh(true);
				addRequestToRequestCache(packge);// 请求数据
				showDialog(0);
				break;
			default:
				break;
			}
		}
	};
	

	@Override
	public void nightModeScene() {
		
	}

	@Override
	public void dayModeScene() {
		
	}
        
	/**
	 * Binds the detail response into the views. A response whose result is empty or "F" is still
	 * stored in detailContext but stops binding there, so the views keep their earlier content
	 * while the click handlers already see the new context. Any exception in the body is printed,
	 * and views not yet reached stay as they were.
	 */
	public void setData(int requestId,Object object){
		try {
			if (requestId == R.string.COMMAND_LICAIKE_YOUXUANDAI_DETAIL) {
				detailContext=(YouXuanDaiDetailContext)object;
				
				if(CommonUtils.isNull(detailContext.getResult()) ||"F".equals(detailContext.getResult())){//模块级返回失败
					return;
				}
				// Each listed status sets the same group of views. An unlisted or empty status
				// changes none of them, so they keep their layout state or the state from a
				// previous response.
				if (!CommonUtils.isNull(detailContext.getStatus())) {//状态（投标中，已售罄，还款中，已还清，计划中）
					if ("BIDING".equals(detailContext.getStatus())) {
						sellSignTV.setVisibility(View.GONE);//已售罄是否显示（投标中不显示）
						touBiaoBtn.setBackgroundColor(Color.parseColor("#F03B33"));//背景红色
						touBiaoBtn.setTextColor(Color.WHITE);
						progressBar.setVisibility(View.VISIBLE);//进度条是否显示（投标中进度条显示）
						// LayoutParams margins are in pixels. setLayoutParams is called again so
						// the changed margin is applied.
						barAndSignLayoutParams.topMargin=30;//投标中时，相对布局的顶部间距设为30，此时进度条显示
						barAndSignRel.setLayoutParams(barAndSignLayoutParams);
						huanKuanTime.setVisibility(View.GONE);//还款日不显示
						yiRongZiLinear.setVisibility(View.VISIBLE);//以融资金额显示
						keTouJinELinear.setVisibility(View.VISIBLE);//可投金额显示
						touBiaoBtn.setText("\u7acb\u5373\u6295\u6807");
					}else if("REPAY_VERIFYING".equals(detailContext.getStatus())){//已售罄时
						sellSignTV.setVisibility(View.VISIBLE);//已售罄是否显示（投标中不显示）
						sellSignTV.setText("\u5df2\u552e\u7f44");
						sellSignTV.setBackgroundResource(R.drawable.souqing);
						progressBar.setVisibility(View.VISIBLE);//进度条是否显示（投标中进度条显示）
						barAndSignLayoutParams.topMargin=topMargin;//恢复原始顶部间距
						barAndSignRel.setLayoutParams(barAndSignLayoutParams);
						huanKuanTime.setVisibility(View.GONE);//还款日不显示
						yiRongZiLinear.setVisibility(View.VISIBLE);//以融资金额显示
						keTouJinELinear.setVisibility(View.VISIBLE);//可投金额显示
						touBiaoBtn.setText("\u5df2\u552e\u7f44");
						// Reinstates the drawable saved in setViewsProperty, undoing a red
						// background left by an earlier BIDING response.
						touBiaoBtn.setBackgroundDrawable(touBiaoBtnBackground);
						touBiaoBtn.setTextColor(touBiaoBtnTextColors);
					}else if("REPAYING".equals(detailContext.getStatus())){//还款中
						sellSignTV.setVisibility(View.VISIBLE);
						sellSignTV.setText("\u8fd8\u6b3e\u4e2d");
						sellSignTV.setBackgroundResource(R.drawable.huankuan);
						progressBar.setVisibility(View.GONE);//进度条是否显示（投标中进度条显示）
						barAndSignLayoutParams.topMargin=topMargin;//恢复原始顶部间距
						barAndSignRel.setLayoutParams(barAndSignLayoutParams);
						huanKuanTime.setVisibility(View.VISIBLE);//还款日显示
						// Only REPAYING shows the repayment-date line, built by appending
						// getPayBackDate to a fixed prefix.
						huanKuanTime.setText("\u4e0b\u671f\u8fd8\u6b3e\uff1a"+detailContext.getPayBackDate());
						yiRongZiLinear.setVisibility(View.GONE);//以融资金额不显示
						keTouJinELinear.setVisibility(View.GONE);//可投金额不显示
						touBiaoBtn.setText("\u8fd8\u6b3e\u4e2d");
						touBiaoBtn.setBackgroundDrawable(touBiaoBtnBackground);
						touBiaoBtn.setTextColor(touBiaoBtnTextColors);
					}else if("REPAID".equals(detailContext.getStatus())){//已还清
						sellSignTV.setVisibility(View.VISIBLE);
						sellSignTV.setText("\u5df2\u7ed3\u6e05");
						sellSignTV.setBackgroundResource(R.drawable.yijieqing);
						progressBar.setVisibility(View.GONE);//进度条是否显示（投标中进度条显示）
						barAndSignLayoutParams.topMargin=topMargin;//恢复原始顶部间距
						barAndSignRel.setLayoutParams(barAndSignLayoutParams);
						huanKuanTime.setVisibility(View.GONE);//还款日不显示
						yiRongZiLinear.setVisibility(View.GONE);//以融资金额不显示
						keTouJinELinear.setVisibility(View.GONE);//可投金额不显示
						touBiaoBtn.setText("\u5df2\u7ed3\u6e05");
						touBiaoBtn.setBackgroundDrawable(touBiaoBtnBackground);
						touBiaoBtn.setTextColor(touBiaoBtnTextColors);
						
					}else if("PLAN".equals(detailContext.getStatus())){//计划中
						sellSignTV.setVisibility(View.GONE);//已售罄是否显示（投标中不显示）
						progressBar.setVisibility(View.VISIBLE);//进度条是否显示（投标中进度条显示）
						barAndSignLayoutParams.topMargin=30;//相对布局的顶部间距设为30，此时进度条显示
						barAndSignRel.setLayoutParams(barAndSignLayoutParams);
						huanKuanTime.setVisibility(View.GONE);//还款日不显示
						yiRongZiLinear.setVisibility(View.VISIBLE);//以融资金额显示
						keTouJinELinear.setVisibility(View.VISIBLE);//可投金额显示
						touBiaoBtn.setText("\u5373\u5c06\u5f00\u59cb");
						touBiaoBtn.setBackgroundDrawable(touBiaoBtnBackground);
						touBiaoBtn.setTextColor(touBiaoBtnTextColors);
					}
				}
				// These are separate ifs, not else-ifs. Because the four constants differ, at most
				// one matches, and an unknown type leaves the tag as it was.
				if(!CommonUtils.isNull(detailContext.getLoanType())){//产品类型(信、实、专、押)
					if("CREDIT".equals(detailContext.getLoanType())){//信用
						youXuanDaiType.setBackgroundResource(R.drawable.xin);
						youXuanDaiType.setText("\u4fe1");
						youXuanDaiType.setTextColor(Color.parseColor("#F03B33"));
					}if("FIELD".equals(detailContext.getLoanType())){//实地
						youXuanDaiType.setBackgroundResource(R.drawable.shi);
						youXuanDaiType.setText("\u5b9e");
						youXuanDaiType.setTextColor(Color.parseColor("#47A8EF"));
					}if("SPECIAL".equals(detailContext.getLoanType())){
						youXuanDaiType.setBackgroundResource(R.drawable.zhuan);
						youXuanDaiType.setText("\u4e13");
						youXuanDaiType.setTextColor(Color.parseColor("#FFDFBF"));
					}if("PLEDGE".equals(detailContext.getLoanType())){//抵押
						youXuanDaiType.setBackgroundResource(R.drawable.di);
						youXuanDaiType.setText("\u62bc");
						youXuanDaiType.setTextColor(Color.parseColor("#9FCA69"));
					}
				}
				
				if(!CommonUtils.isNull(detailContext.getTitle())){//产品名称
					productName.setText(detailContext.getTitle());
				}

				if(!CommonUtils.isNull(detailContext.getDescription())){//产品描述
					description.setText(detailContext.getDescription());
				}

				
				if(!CommonUtils.isNull(detailContext.getId())){//产品id
					productId.setText(detailContext.getId());
				}
				// The rate is multiplied by 100 and formatted with "#.00", which drops a zero
				// integer part, so values between -1 and 1 get the zero added back by hand. For
				// example 0.085 → 8.5 → "8.50%", 0.005 → 0.5 → ".50" → "0.50%", and -0.005 →
				// "-0.50%". Exactly zero prints "0.00%". Only NaN fails all three comparisons and
				// reaches the innermost else, which prints the raw value.
				if(!CommonUtils.isNull(detailContext.getAnnualRevenue()+"")){//年华收益率
					Double annualRevenueDouble=new Double(detailContext.getAnnualRevenue());
					annualRevenueDouble=annualRevenueDouble*100;//先乘以100，再保留两位小数，+"%
					DecimalFormat df = new DecimalFormat("#.00");
					
					if(annualRevenueDouble>0){
						if(annualRevenueDouble<1){
							nianHuaValue.setText("0"+df.format(annualRevenueDouble)+"%");
						}else{
							nianHuaValue.setText(df.format(annualRevenueDouble)+"%");
						}
					}else if(annualRevenueDouble<0){
						if(annualRevenueDouble>-1){
							nianHuaValue.setText("-0"+df.format(-annualRevenueDouble)+"%");
						}else{
							nianHuaValue.setText(df.format(annualRevenueDouble)+"%");
						}
					}else{
						if(annualRevenueDouble==0){
							nianHuaValue.setText("0.00%");
						}else{
							nianHuaValue.setText(detailContext.getAnnualRevenue()+"%");
						}
					}
				}
				// The text size is raised to 35 sp for amounts of 10000 or more and is never
				// lowered in this method. A later response with a smaller amount therefore keeps
				// the larger size.
				if(detailContext.getMinAmount()>=10000){
					qiToujinE.setTextSize(35);
				}
				qiToujinE.setText(detailContext.getMinAmount()+"\u5143");//起投金额(钱)
				// Same hand-added-zero formatting as the rate, for example 0.756 → 75.6 →
				// "75.60%". Here the NaN branch also goes through df.format.
				if(!CommonUtils.isNull(detailContext.getSoldPercent()+"")){//已融资(百分比)
					Double soldPercent=new Double(detailContext.getSoldPercent());
					soldPercent=soldPercent*100;//先乘以100，再保留两位小数，+"%
					
					DecimalFormat df = new DecimalFormat("#.00");
					if(soldPercent>0){
						if(soldPercent<1){
							yiRongZi.setText("0"+df.format(soldPercent)+"%");
						}else{
							yiRongZi.setText(df.format(soldPercent)+"%");
						}
					}else if(soldPercent<0){
						if(soldPercent>-1){
							yiRongZi.setText("-0"+df.format(-soldPercent)+"%");
						}else{
							yiRongZi.setText(df.format(soldPercent)+"%");
						}
					}else{
						if(soldPercent==0){
							yiRongZi.setText("0.00%");
						}else{
							yiRongZi.setText(df.format(soldPercent)+"%");
						}
					}
				}
				//可投金额
				double financingAmt=detailContext.getFinancingAmount();//融资金额
				// These amounts are bound without the isNull checks used above, so they are set on
				// every successful response.
				Double soldPercent=new Double(detailContext.getSoldPercent());//已融资比例
				double bidableAmt=detailContext.getBidableAmount();//可投金额
				DebugLog.i("tags", "======shenyuje="+bidableAmt);
				soldPercent=soldPercent*100;//转为百分数
				// The zero case is needed because concatenating a double gives "0.0"; this branch
				// shows "0" instead. A value such as 1500.0 still shows as "1500.0".
				if(bidableAmt==0){
					keTouJinE.setText(0+"\u5143");
				}else{
					keTouJinE.setText(bidableAmt+"\u5143");
				}
				// The cast truncates, so 75.6 sets progress 75. The bar's maximum comes from the
				// layout, not from this code.
				int soldPercentUse=(int)soldPercent.doubleValue();
				progressBar.setProgress(soldPercentUse);//已融资
				String shouldReceiveTotalAmount = Util.getNumValue(financingAmt);//融资金额（元）
				// Keeps only the text before the first dot of Util.getNumValue's result, so
				// "12000.00" would show as "12000". A result without a dot is kept whole.
				String[] bn = shouldReceiveTotalAmount.split("\\.");
				rzjeTV.setText(bn[0]+"\u5143");
				
				// A null or unknown unit matches no branch and leaves hkqxTV with its previous
				// text.
				if("MONTH".equals(detailContext.getLoanPeriodUnit())){
					hkqxTV.setText(detailContext.getLoanPeriod()+"\u4e2a"+"\u6708");//还款期限（月
				}else if("YEAR".equals(detailContext.getLoanPeriodUnit())){
					hkqxTV.setText(detailContext.getLoanPeriod()+"\u5e74");//还款期限（年
				}else if("DAY".equals(detailContext.getLoanPeriodUnit())){
					hkqxTV.setText(detailContext.getLoanPeriod()+"\u5929");//还款期限（日
				}
				
				// Codes "1" to "4" each map to a fixed label. Any other code leaves hkfsTv
				// unchanged.
				if(!CommonUtils.isNull(detailContext.getRepaymentMethod())){//还款方式
					if("1".equals(detailContext.getRepaymentMethod())){
						hkfsTv.setText("\u6309\u6708\u7b49\u989d\u672c\u606f");
					}else if("2".equals(detailContext.getRepaymentMethod())){
						hkfsTv.setText("\u6309\u6708\u4ed8\u606f\uff0c\u5230\u671f\u8fd8\u672c");
					}else if("3".equals(detailContext.getRepaymentMethod())){
						hkfsTv.setText("\u5230\u671f\u4e00\u6b21\uff0c\u8fd8\u672c\u4ed8\u606f");
					}else if("4".equals(detailContext.getRepaymentMethod())){
						hkfsTv.setText("\u7b49\u989d\u672c\u91d1");
					}
				}
				touBiaoRecord.setText(detailContext.getBiderCount()+"\u4eba");//投标记录
				tiGongFang.setText("\u672c\u9879\u76ee\u63d0\u4f9b\u65b9\uff1a"+detailContext.getBidMerName());//项目提供方
			}
			
			
			// This block and the award block run outside the requestId check and read
			// detailContext directly. A null context or a null award flag throws, and the catch
			// below only prints the exception.
			if (detailContext.getHsbOffset()>0) {
				dikouLay.setVisibility(View.VISIBLE);
				// A new listener is set on each response. It reads detailContext when tapped and
				// formats the offset with the one-decimal field df.
				dikouLay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Toast.makeText(YouXuanDaiDetailActivity.this, "\u652f\u6301\u548c\u6c0f\u5e01\u62b5\u6263,\u62b5\u6263\u6bd4\u4f8b"+df.format(detailContext.getHsbOffset())+"%", Toast.LENGTH_SHORT).show();
				}
			});
				
			
			}else{
				dikouLay.setVisibility(View.GONE);
			}
			
			// Only the exact flag "1" shows the award row. Its toast shows getGinsengAwardRemark
			// from whichever context is current at tap time.
			if (detailContext.getGinsengAwardFlag().equals("1")) {
				duijiangLay.setVisibility(View.VISIBLE);
				duijiangLay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					Toast.makeText(YouXuanDaiDetailActivity.this, detailContext.getGinsengAwardRemark(), Toast.LENGTH_SHORT).show();
				}
			}); 
			}else{
				duijiangLay.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		detailContext=null;
		clickListener=null;
		detailContext=null;
		
		youXuanDaiType=null;
		productName=null;
		productId=null;
		nianHuaValue=null;
		qiToujinE=null;
		progressBar=null;
		keTouJinE=null;
		rzjeTV=null;
		hkqxTV=null;
		hkfsTv=null;
		touBiaoRecord=null;
		tiGongFang=null;
		touBiaoBtn=null;
		intent=null;
		
		touBiaoRecordRel=null;
		jkrRenZhengRel=null;
		jkrInfoRel=null;
		jkDesRel=null;
		jkrDataRel=null;
		barAndSignRel=null;
		
		sellSignTV=null;
		yiRongZiLinear=null;
		keTouJinELinear=null;
		huanKuanTime=null;
		back=null;
		refresh=null;
		barAndSignLayoutParams=null;
		description=null;
		System.gc();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Only a back key-up with a repeat count of zero is consumed; it finishes the screen the
		// same way as the back button. All other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			if (!isMainActive) {// 如果当前这个不是主页面
				toMyfund();
				isViceMainActivity = false;
			}
			LiCaiKeSplashActivity.isNeedMoveToLccpDetail=false;
			this.finish();
			return true;
		}else{
			return super.onKeyUp(keyCode, event);
		}
	}
	
	/**
	 * Reads the "user_infohunt" preferences through SharedPreferencesManager, then opens
	 * MainHomeActivity through moveNextActivity with a newly built product request package and the
	 * default move type. A fade in/out transition is applied to that move.
	 */
	public void toMyfund(){
		SharedPreferencesManager shp = new SharedPreferencesManager();
		shp.readSharedPreferences(this,"user_infohunt");
		Class mainClass = MainHomeActivity.class;
		
			LiCaiKeHQYProductPackge packge = new LiCaiKeHQYProductPackge(R.string.COMMAND_LICAIKE_HQYPRODUCT,
				"FM02", "600084", "M");
		
		moveNextActivity(mainClass, packge, Utility.DEFAULT_MOVETYEP);
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}
}
