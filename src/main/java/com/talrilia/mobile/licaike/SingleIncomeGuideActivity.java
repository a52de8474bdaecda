/*
 * Shows a list of entries for the current fund (curFund, held by the base class), fetched with an
 * IncomeGuidePackage request. setViewsProperty builds the tab bar and an empty list. If a fund is
 * set, it also fills the header, opens dialog 0 and queues the request. The answer arrives at
 * mHandler as message 1, which closes the dialog and either fills the adapter or shows the
 * no-content view. updateFund repeats the clear-and-request cycle for whatever curFund now holds.
 * Tab taps open a sibling fund screen with moveBundle() and finish this one.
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
import com.talrilia.mobile.licaike.adapter.IncomeGuideAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.IncomeGuidePackage;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.IncomeGuideDataContext;
import com.talrilia.mobile.licaike.event.impl.basic.SingleIncomeGuideEventImpl;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SingleIncomeGuideActivity extends SystemFundContentActivity implements View.OnClickListener{
	
	private ListView list;
	private IncomeGuideAdapter listAdapter;
	private TextView noContent;
	
	private TextView  fundName,fundCode;
	private ImageView btzs, btsy, btjl, btzx, btgd, btback,searchs;
	private String currentCode;
	private String currentName;
	
	private TextView zsTv;
	private TextView syTv;
	private TextView jlTv;
	private TextView zxTv;
	private TextView gdTv;
	/**
	 * Its foreground drawable is the night-mode dimming overlay, so the layout must give it a
	 * foreground for nightModeScene and dayModeScene to work.
	 */
	public FrameLayout viewmode;
	
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.incomeguide);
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
		
		findViewById(R.id.share).setVisibility(View.GONE);
		viewmode = (FrameLayout) findViewById(R.id.viewmode);
		
		list=(ListView) findViewById(R.id.list);
		// The adapter starts with no items, so the list stays empty until mHandler delivers data.
		listAdapter = new IncomeGuideAdapter(this, new ArrayList<IncomeGuideDataContext>(), list);
		list.setAdapter(listAdapter);
		
		noContent=(TextView) findViewById(R.id.noContent);
		FundDataContext fundContext = curFund;

		// The header, the back and search buttons, the prev/next registration and the request are
		// all set up only when a fund is present.
		if (fundContext != null) {
			currentCode = fundContext.getFundcode();
			currentName = fundContext.getFundname();
			fundName = (TextView) findViewById(R.id.fundName);
			fundName.setText(currentName);
			fundCode = (TextView) findViewById(R.id.fundCode);
			fundCode.setText(currentCode);
			btback = (ImageView) findViewById(R.id.btnback);
			btback.setOnClickListener(this);
			searchs = (ImageView) findViewById(R.id.searchs);
			searchs.setOnClickListener(this);
			registerFundChange(findViewById(R.id.btnPre));
			registerFundChange(findViewById(R.id.btnNext));
			
			// Dialog 0 stays open until mHandler gets message 1 and calls closeDialog(0).
			showDialog(0);
			IncomeGuidePackage su = new IncomeGuidePackage(R.string.COMMAND_INCOME_GUIDE,currentCode);
			addRequestToRequestCache(su);
		}
		
	}
	
	/**
	 * Reloads the screen for the fund that curFund holds at call time and does nothing when it is
	 * null.
	 */
	public void updateFund() {
		if (curFund != null) {
			currentCode = curFund.getFundcode();
			currentName = curFund.getFundname();
			fundName.setText(currentName);
			fundCode.setText(currentCode);
			// Empties the list first so the previous fund's rows are not shown while the new
			// request is pending.
			listAdapter.setitems(new ArrayList<IncomeGuideDataContext>());
			listAdapter.notifyDataSetChanged();
			showDialog(0);
			IncomeGuidePackage su = new IncomeGuidePackage(R.string.COMMAND_INCOME_GUIDE,currentCode);
			addRequestToRequestCache(su);
		}
	}

	public Handler mHandler = new Handler() {
		// Only what == 1 is handled, and any other code is ignored. On a null obj the no-content
		// view replaces the list and the adapter keeps its old items, now hidden.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				closeDialog(0);
				if(null == msg.obj){
					noContent.setVisibility(View.VISIBLE);
					list.setVisibility(View.GONE);
					return;
				}else{
					list.setVisibility(View.VISIBLE);
					noContent.setVisibility(View.GONE);
				}
				// obj must be an ArrayList of IncomeGuideDataContext, or this cast throws
				// ClassCastException.
				ArrayList<IncomeGuideDataContext> listData = (ArrayList<IncomeGuideDataContext>) msg.obj;
				listAdapter.setitems(listData);
				listAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// Marks the btsy tab as the current one with its pressed icon and a red label, and greys
		// the other labels. Running this in onResume restores the look every time the screen
		// returns.
		btsy.setImageResource(R.drawable.licaike_menusouyi_p);
		zsTv.setTextColor(Color.parseColor("#999999"));
		syTv.setTextColor(Color.parseColor("#bf2525"));
		jlTv.setTextColor(Color.parseColor("#999999"));
		zxTv.setTextColor(Color.parseColor("#999999"));
		gdTv.setTextColor(Color.parseColor("#999999"));
		
		changeNightMode();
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
		// This screen supplies an event handler and returns true from isRegisterReceiver and
		// isNeedBindService, unlike the static menu screen.
		SingleIncomeGuideEventImpl model=new SingleIncomeGuideEventImpl();
		return model;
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
	public void onClick(View view) {
		// Search opens on top of this screen. Each tab finishes this screen after starting its
		// target, so Back from the target does not return here. btsy has no case, so tapping the
		// current tab does nothing.
		switch (view.getId()) {
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btnback:
			this.finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.btzs:  //走势
			moveNextActivityAddBundle(LiCaiKeSingleActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			this.finish();
			break;
		case R.id.btjl:   //经理
			MobclickAgent.onEvent(this, getString(R.string.onclick_jl));
			moveNextActivityAddBundle(SingleFundManagerActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			this.finish();
			break;
		case R.id.btzx:
			MobclickAgent.onEvent(this, getString(R.string.onclick_zx));
			moveNextActivityAddBundle(SingleInformationActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			this.finish();
			break;
		case R.id.btgd:
			MobclickAgent.onEvent(this, getString(R.string.onclick_gd));
			moveNextActivityAddBundle(SingleMoreActivity.class, moveBundle(), Utility.DEFAULT_MOVETYEP);
			this.finish();
			break;
		default:
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// && binds tighter than ||, so Back finishes the screen on its first press (repeat count
		// 0) or on a long press. Any other key goes to the superclass. The method returns true
		// whenever Back was handled here.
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
		// An alpha of 130 out of 255 dims everything under the overlay, and 0 below makes it fully
		// transparent.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
