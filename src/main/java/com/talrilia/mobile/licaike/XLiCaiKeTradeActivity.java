/*
 * Shows a trade menu, opened from the fund account page, with six entries. Buying goes to
 * LiCaiKeSerchActivity through moveNextActivity, and redeem, cancel, change dividend, holdings and
 * records each start LiCaiKeLoginActivity with a different "type" string. setViewsProperty
 * inflates the layout and wires every entry and the back button to one shared listener. onResume
 * reapplies the night-mode state, and nightModeScene and dayModeScene set the alpha of viewmode's
 * foreground.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * 交易界面
 */
public class XLiCaiKeTradeActivity extends SystemBasicActivity{
	private RelativeLayout buy_layout;
	private RelativeLayout revoke_layout;
	private RelativeLayout Cancellation_layout;
	private RelativeLayout xgfh_layout;
	private RelativeLayout cccx_layout;
	private RelativeLayout jycx_layout;
	private ImageView back;
	
	@Override
	public void setViewsProperty() {  
		// Unlike XLiCaiKeFCSActivity, which sets its content in onCreate, this screen inflates its
		// layout here, so its views exist only after setViewsProperty has run.
		setContentView(R.layout.licaike_fundtrade);
		buy_layout = (RelativeLayout) findViewById(R.id.buy_layout); // 基金申购
		revoke_layout = (RelativeLayout) findViewById(R.id.revoke_layout); //基金赎回
		Cancellation_layout = (RelativeLayout) findViewById(R.id.Cancellation_layout); // 基金撤单
		xgfh_layout = (RelativeLayout) findViewById(R.id.xgfh_layout); //  修改分红
		cccx_layout = (RelativeLayout) findViewById(R.id.cccx_layout); // 持仓查询
		jycx_layout = (RelativeLayout) findViewById(R.id.jycx_layout); // 交易记录
		back = (ImageView) findViewById(R.id.back);
		
		back.setOnClickListener(ClickListener);
		buy_layout.setOnClickListener(ClickListener);
		revoke_layout.setOnClickListener(ClickListener);
		Cancellation_layout.setOnClickListener(ClickListener);
		xgfh_layout.setOnClickListener(ClickListener);
		cccx_layout.setOnClickListener(ClickListener);
		jycx_layout.setOnClickListener(ClickListener);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only at creation, so the display mode is applied again each
		// time the screen returns to the foreground.
		changeNightMode();
	}
	
	/**
	 * One listener for all seven clickable views; an id not listed falls to default and does
	 * nothing.
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {  
			Intent i;
			switch (v.getId()) {
			case R.id.back:			     //返回
				finish();
				break;
				//申购基金
			case R.id.buy_layout:  
				moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);// 进入搜索页购买
				break;
				//赎回基金
				case R.id.revoke_layout: 
					 // The LiCaiKeLoginActivity entries differ only in the "type" extra; "redeem",
					 // "fund" and "record" are the same values XLiCaiKeFCSActivity sends for those
					 // actions.
					 i = new Intent(XLiCaiKeTradeActivity.this,LiCaiKeLoginActivity.class);
					i.putExtra("type", "redeem");
					XLiCaiKeTradeActivity.this.startActivity(i);
					break;
					//撤单
				case R.id.Cancellation_layout: 
					i = new Intent(XLiCaiKeTradeActivity.this,LiCaiKeLoginActivity.class);
					i.putExtra("type", "cancellation");
					XLiCaiKeTradeActivity.this.startActivity(i);
					break;
					//修改分红
				case R.id.xgfh_layout: 
					 i = new Intent(XLiCaiKeTradeActivity.this,LiCaiKeLoginActivity.class);
						i.putExtra("type", "bonus");
						XLiCaiKeTradeActivity.this.startActivity(i);
					break;
					//持仓查询
				case R.id.cccx_layout: 
					i = new Intent(XLiCaiKeTradeActivity.this,LiCaiKeLoginActivity.class);
						i.putExtra("type", "fund");
						XLiCaiKeTradeActivity.this.startActivity(i);
					break;
					//交易记录
				case R.id.jycx_layout:
					i = new Intent(XLiCaiKeTradeActivity.this,LiCaiKeLoginActivity.class);
					i.putExtra("type", "record");
					XLiCaiKeTradeActivity.this.startActivity(i);
					break;
					default:
				break;
			}
		}
	};

	@Override
	public String SetViewOnClickListener() { // 设置事件监听：有listener的事件需要写在这里，没有listener的事件在页面加载时直接传数据进去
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
		// Alpha 130 out of 255 lays a partly opaque foreground over the view to darken it;
		// dayModeScene sets it back to 0, which is fully transparent.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {// 日间模式场景
		viewmode.getForeground().setAlpha(0);
	}
}
