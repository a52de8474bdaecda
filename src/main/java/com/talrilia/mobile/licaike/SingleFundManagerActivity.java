/*
 * Shows the managers of the current fund (curFund from the base class) as a list, under a header
 * with the fund name and code and above a five-tab menu that switches to the fund's other pages.
 * Each onResume highlights the manager tab, shows dialog 0 and queues a SingleGradePackage request
 * for the fund code; SingleFundManagerEventImpl is the event handler given to the base class. When
 * message 3 reaches the handler, it builds a ManagerAdapter from the static managerData list, or
 * shows the no-content text when that list is null or empty, and closes the dialog. updateFund
 * repeats the header refresh and the request for a new curFund; the previous and next buttons are
 * registered through registerFundChange.
 */
package com.talrilia.mobile.licaike;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemFundContentActivity;
import com.talrilia.mobile.licaike.adapter.ManagerAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.SingleGradePackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.event.impl.basic.SingleFundManagerEventImpl;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 基金经理页面
 *
 */
public class SingleFundManagerActivity extends SystemFundContentActivity implements View.OnClickListener{
	private ImageView btzs,btsy,btjl,btzx,btgd,btback,searchs;
	private String currentCode;
	private String currentName;
	private ListView listManager;
	private ManagerAdapter managerAdapter;
	/**
	 * Public static, so it can be set from outside; this class only reads it when message 3
	 * arrives.
	 */
	public static ArrayList<EntityData> managerData;
	private TextView noContent;
	//标题
	private TextView fundName;
	private TextView fundCode;
	private TextView zsTv,syTv,jlTv,zxTv,gdTv;
	/**
	 * Overlay frame whose foreground alpha the night and day modes change.
	 */
	public FrameLayout viewmode;
	
	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	 public void setViewsProperty() {
		setContentView(R.layout.fundmanager);
		btzs = (ImageView) findViewById(R.id.btzs);
		btzs.setOnClickListener(this);
		btsy = (ImageView) findViewById(R.id.btsy);
		btsy.setOnClickListener(this);
		btjl = (ImageView) findViewById(R.id.btjl);
		btjl.setOnClickListener(this);
		btzx = (ImageView) findViewById(R.id.btzx);
		btzx.setOnClickListener(this);
		btgd = (ImageView) findViewById(R.id.btgd);
		btgd.setOnClickListener(this);
		zsTv=(TextView) findViewById(R.id.zoushiMenuTextView);
		syTv=(TextView) findViewById(R.id.shouyiMenuTextView);
		jlTv=(TextView) findViewById(R.id.jinLiMenuTextView);
		zxTv=(TextView) findViewById(R.id.zixunMenuTextView);
		gdTv=(TextView) findViewById(R.id.moreMenuTextView);
		viewmode = (FrameLayout) findViewById(R.id.viewmode);
		findViewById(R.id.share).setVisibility(View.GONE);
		// The fund header, back and search buttons, list and fund-change buttons are bound only
		// when curFund is set; with no fund those fields stay null.
		FundDataContext fundEntry = curFund;
		if(fundEntry != null){
			currentCode = fundEntry.getFundcode();
			currentName = fundEntry.getFundname();
			fundName = (TextView) findViewById(R.id.fundName);
			fundName.setText(currentName);
			fundCode = (TextView) findViewById(R.id.fundCode);
			fundCode.setText(currentCode);
			btback=(ImageView)findViewById(R.id.btnback);
			btback.setOnClickListener(this);
			searchs=(ImageView)findViewById(R.id.searchs);
			searchs.setOnClickListener(this);
			listManager=(ListView)findViewById(R.id.listManager);
			listManager.setDivider(null);
			noContent = (TextView) findViewById(R.id.noContent);
			registerFundChange(findViewById(R.id.btnPre));
			registerFundChange(findViewById(R.id.btnNext));
		}
	}
	
	@Override
	public void updateFund() {
		FundDataContext fundEntry = curFund;
		if(fundEntry != null){
			currentCode = fundEntry.getFundcode();
			currentName = fundEntry.getFundname();
			fundName.setText(currentName);
			fundCode.setText(currentCode);
			// Old rows are cleared before the new request, so the previous fund's managers are not
			// shown while it loads.
			if(managerAdapter!=null)
				managerAdapter.removeAll();
			showDialog(0);
			getManagerInforRequest(currentCode);
		}
	}
	@Override
	public void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		// Marks the manager tab as active with its pressed icon and a distinct text colour, and
		// sets the other four tab labels to grey.
		btjl.setImageResource(R.drawable.licaike_menujinli_p);
		zsTv.setTextColor(Color.parseColor("#999999"));
		syTv.setTextColor(Color.parseColor("#999999"));
		jlTv.setTextColor(Color.parseColor("#bf2525"));
		zxTv.setTextColor(Color.parseColor("#999999"));
		gdTv.setTextColor(Color.parseColor("#999999"));
		changeNightMode();
		//请求数据之前dialog
	    showDialog(0);
		getManagerInforRequest(currentCode);
	}
	
	@Override
	public void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * 请求基金经理数据
	 * @param code
	 */
	private void getManagerInforRequest(String code) {
		SingleGradePackage sp=new SingleGradePackage(R.string.COMMAND_MANAGERINFOR, code);
		// The request is only queued through the base class; this class shows results when handler
		// message 3 arrives.
		addRequestToRequestCache(sp);
	}

	/**
	 * 显示基金经理数据
	 */
	public Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 3:
					//经理list
					if(managerAdapter!=null)
					   managerAdapter=null;
					if (managerData != null && managerData.size() > 0) {
						listManager.setVisibility(View.VISIBLE);
						noContent.setVisibility(View.GONE);
						managerAdapter = new ManagerAdapter(SingleFundManagerActivity.this,managerData,listManager);
						listManager.setAdapter(managerAdapter);
						managerAdapter.notifyDataSetChanged();
					}else{
						noContent.setVisibility(View.VISIBLE);
						listManager.setVisibility(View.GONE);
					}
					// The dialog is closed after both the list branch and the empty branch.
					closeDialog(0);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	};
	
	
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new SingleFundManagerEventImpl();
		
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
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.searchs:
				moveNextActivity(LiCaiKeSerchActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
		
			case R.id.btnback:
				finish();
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
				break;
			case R.id.btzs:
			// Each tab opens the sibling page with moveBundle() and finishes this one, instead of
			// leaving it underneath.
			moveNextActivityAddBundle(LiCaiKeSingleActivity.class, moveBundle(),Utility.DEFAULT_MOVETYEP);
			finish();
			break;
			
		case R.id.btsy:
		MobclickAgent.onEvent(this,this.getString(R.string.onclick_sy));
		moveNextActivityAddBundle(SingleIncomeGuideActivity.class, moveBundle(),Utility.DEFAULT_MOVETYEP);
		
		finish();
	break;
			case R.id.btzx:
			MobclickAgent.onEvent(this,this.getString(R.string.onclick_zx));
			moveNextActivityAddBundle(SingleInformationActivity.class, moveBundle(),Utility.DEFAULT_MOVETYEP);
			finish();
			break;
			case R.id.btgd:
			MobclickAgent.onEvent(this,this.getString(R.string.onclick_gd));
			moveNextActivityAddBundle(SingleMoreActivity.class, moveBundle(),Utility.DEFAULT_MOVETYEP);
			finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理返回键事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled on the first press (repeat count 0) or on a long press by closing with a
		// fade; other repeated back events fall through to the default handling.
		if((keyCode  == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) || keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress()) {
			finish();
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			return true;
		}
	     return super.onKeyDown(keyCode, event);
	}
	


	
	@Override
	public void clearData() {
	}
	@Override
	public void nightModeScene() {
		// Alpha 130 dims the page at night; day mode sets 0 to remove the dimming.
		viewmode.getForeground().setAlpha(130);
		
	}
	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
