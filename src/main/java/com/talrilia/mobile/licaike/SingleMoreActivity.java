/*
 * Shows a fixed menu of ten section labels for the current fund. Tapping a row opens
 * SingleMoreItemsActivity with the fund bundle plus that row's index as "position". The screen
 * makes no data request: it returns no event handler and asks for no receiver or service. It
 * shares the five-tab bar of the other fund screens, with btgd as the current tab. onNewIntent
 * reloads the start bundle and refreshes the header when the activity is reused.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemFundContentActivity;
import com.talrilia.mobile.licaike.adapter.SingleMoreAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SingleMoreActivity extends SystemFundContentActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private TextView fundName, fundCode;
	private ImageView btzs, btsy, btjl, btzx, btgd, btnback,searchs;
	private String fundCurrentCode;
	private String fundCunrrentName;
	/**
	 * Holds curFund.getFundType() and is refreshed with the header.
	 */
	private int isopen;
	private ListView listSingle;
	private SingleMoreAdapter simpleAdapter;
	/**
	 * The list order defines the row index sent as "position", so reordering these labels changes
	 * which section each row opens.
	 */
	private ArrayList<String> listData;
	
	private TextView zsTv;
	private TextView syTv;
	private TextView jlTv;
	private TextView zxTv;
	private TextView gdTv;
	
	public FrameLayout viewmode;
	
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.singlemore);
		// Runs before the fund check, so listData is never null afterwards, even when no fund is
		// set.
		initData();
		// Every view field is assigned only inside this block. With no fund the fields stay null,
		// which is why onResume checks btzs.
		if (curFund != null) {
			fundCurrentCode = curFund.getFundcode();
			fundCunrrentName = curFund.getFundname();
			isopen = curFund.getFundType();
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
			
			findViewById(R.id.share).setVisibility(View.GONE);
			
			zsTv=(TextView) findViewById(R.id.zoushiMenuTextView);
			syTv=(TextView) findViewById(R.id.shouyiMenuTextView);
			jlTv=(TextView) findViewById(R.id.jinLiMenuTextView);
			zxTv=(TextView) findViewById(R.id.zixunMenuTextView);
			gdTv=(TextView) findViewById(R.id.moreMenuTextView);
			
			viewmode = (FrameLayout) findViewById(R.id.viewmode);
			
			listSingle = (ListView)findViewById(R.id.listSingle);
			listSingle.setOnItemClickListener(this);

			fundName = (TextView) findViewById(R.id.fundName);
			fundName.setText(fundCunrrentName);
			fundCode = (TextView) findViewById(R.id.fundCode);
			fundCode.setText(fundCurrentCode);
			btnback = (ImageView) findViewById(R.id.btnback);
			btnback.setOnClickListener(this);
			searchs = (ImageView) findViewById(R.id.searchs);
			searchs.setOnClickListener(this);
			
			if(this.listData.size() <= 0){
				initData();
			}
			// After initData the list holds ten labels, so the adapter is created and attached
			// here.
			if(listData != null && listData.size() > 0){
				simpleAdapter = new SingleMoreAdapter(this, listData, null);
				listSingle.setAdapter(simpleAdapter);
			}
			registerFundChange(findViewById(R.id.btnPre));
			registerFundChange(findViewById(R.id.btnNext));
		}
		

	}
	
	/**
	 * Only the header text and the fund type depend on the fund; the menu labels are the same for
	 * every fund, so the list is not rebuilt.
	 */
	public void updateFund() {
		if (curFund != null) {
			fundCurrentCode = curFund.getFundcode();
			fundCunrrentName = curFund.getFundname();
			isopen = curFund.getFundType();
			fundName.setText(fundCunrrentName);
			fundCode.setText(fundCurrentCode);
		}
	}
	
	/**
	 * getInitBundle reads the new launch data, and updateFund then copies the fund's name and code
	 * into the header.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		getInitBundle();
		updateFund();
	}

	private void initData() {
		// Each call starts a new list, so labels never pile up. Index runs from 0, so the fourth
		// label is sent as position 3.
		listData = new ArrayList<String>();
		listData.clear();
		listData.add("基金概况");
		listData.add("基金评级");
		listData.add("基金经理评价");
		listData.add("基金分红");
		listData.add("基金重仓股");
		listData.add("基金重仓行业");
		listData.add("基金债券组合");
		listData.add("基金重仓债券");
		listData.add("基金资产配置");
		listData.add("基金份额分析");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// Without a fund the views were never found, so the tab styling and changeNightMode are
		// skipped instead of touching null fields.
		if (btzs != null) {
			btzs.setImageResource(R.drawable.licaike_menuzoushi_n);
			btsy.setImageResource(R.drawable.licaike_menusouyi_n);
			btjl.setImageResource(R.drawable.licaike_menujinli_n);
			btzx.setImageResource(R.drawable.licaike_menuzixun_n);
			// Only the btgd tab gets its pressed icon and red label, marking the more tab as
			// current.
			btgd.setImageResource(R.drawable.licaike_moremenu_pp);
			
			zsTv.setTextColor(Color.parseColor("#999999"));
			syTv.setTextColor(Color.parseColor("#999999"));
			jlTv.setTextColor(Color.parseColor("#999999"));
			zxTv.setTextColor(Color.parseColor("#999999"));
			gdTv.setTextColor(Color.parseColor("#bf2525"));
			
			changeNightMode();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void clearData() {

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
	public void onClick(View view) {
		// btgd is this screen's own tab and does nothing. btsy opens SingleIncomeGuideActivity,
		// and the other tabs open their targets. Each of these tabs finishes this screen after
		// starting its target.
		switch (view.getId()) {
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btnback:
			SingleMoreActivity.this.finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btzs:
			moveNextActivityAddBundle(LiCaiKeSingleActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			SingleMoreActivity.this.finish();
			break;
		case R.id.btsy:
			MobclickAgent.onEvent(this, getString(R.string.onclick_sy));
			moveNextActivityAddBundle(SingleIncomeGuideActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			SingleMoreActivity.this.finish();
			break;
		case R.id.btjl:
			MobclickAgent.onEvent(this, getString(R.string.onclick_jl));
			moveNextActivityAddBundle(SingleFundManagerActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			SingleMoreActivity.this.finish();
			break;
		case R.id.btzx:
			MobclickAgent.onEvent(this, getString(R.string.onclick_zx));
			moveNextActivityAddBundle(SingleInformationActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			SingleMoreActivity.this.finish();
			break;
		case R.id.btgd:
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
		// moveBundle() carries the fund and gains the tapped row's index. Any exception is printed
		// and swallowed, so a failed launch leaves the menu on screen.
		try {
			Bundle bundle = moveBundle();
			bundle.putInt("position", position);
			moveNextActivityAddBundle(SingleMoreItemsActivity.class, bundle, Utility.DEFAULT_MOVETYEP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Same rule as the sibling screen: the first Back press or a long Back press finishes with
		// a fade, and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 || keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress()) {
			this.finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	public void nightModeScene() {
		// Dims the content through viewmode's foreground at alpha 130, and dayModeScene clears it
		// with alpha 0.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
