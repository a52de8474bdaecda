/*
 * Shows the user's chosen fund list under two tabs, fund type 1 and fund type 2, each backed by
 * its own lazily created MyHListFragment, plus a scrolling strip of three index quotes. While the
 * timer runs it queues a snapshot request every 5 seconds, and this activity receives the answer.
 * onResponse parses it, onDataRefeshHandle stores the rows in tempList, and a message with what 3
 * makes mHandler write them into the strip's TextViews. The edit button opens MyFundEditActivity
 * with request code 100. onActivityResult then either reloads the current tab's list or, through
 * handler, switches to the tab the editor reports.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.fragments.MyHListFragment;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.PScrollingView;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OptionalActivity extends SystemBasicActivity implements View.OnClickListener,Response.Listener<DataPackage>, Response.ErrorListener {

	private ImageView serch;
	
	private ImageView mainMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;
	private ImageView lccpMenu;
	
	
	/**
	 * Current tab: 1 for the ordinary fund list, 2 for the other list. It is passed to the editor
	 * and used to decide which fragment to refresh when the editor returns.
	 */
	private int fundtype;

	private MyHListFragment listFragment;
	private MyHListFragment hblistFragment;

	/**
	 * Latest snapshot rows. Each response replaces the whole list, and mHandler reads it when
	 * updating the strip.
	 */
	public List<StockDataContext> tempList=new ArrayList<StockDataContext>();
	
	private TextView huzhi;
	private TextView shenzhi;// 深圳指数
	private TextView hushenzhi;// 沪深指数
	private TextView huzd;
	private TextView shenzd;
	private TextView hszd;
	private TextView huzdb;
	private TextView shenzdb;
	private TextView hszdb;
	private PScrollingView pLayout;

	private TextView recommendTextView;
	private TextView moreFunc;

	/**
	 * Null whenever no polling is scheduled. onResume only creates a timer when this is null, so
	 * every place that cancels it also clears it.
	 */
	private Timer timer;
	private TextView edit;
	
	 

	@Override
	public void setViewsProperty() {
		// Builds the screen with tab 1 selected. initPMD must run before startRun so the strip's
		// TextViews are bound before it scrolls. switchContent then adds the first fragment to the
		// container.
		setContentView(R.layout.fragment_optional_view);
		

		edit = (TextView) this.findViewById(R.id.tv_licaike_edit);
		edit.setText("编辑");
		edit.setVisibility(View.VISIBLE);
		edit.setOnClickListener(this);
		
		TextView tvName = (TextView) this.findViewById(R.id.tv_licaike_title);
		tvName.setVisibility(View.VISIBLE);
		tvName.setText("自选");
		
		lccpMenu=(ImageView)this.findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(ClickListener);
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_p);
		
		mainMenu=(ImageView)this.findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(ClickListener);
		
		lckMenu=(ImageView)this.findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(ClickListener);
		
		moreMenu=(ImageView)this.findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(ClickListener);
		
		serch=(ImageView)this.findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		serch.setOnClickListener(this);
		
		
		recommendTextView = (TextView) findViewById(R.id.recommendTextView);
		moreFunc = (TextView) findViewById(R.id.moreFunc);
		recommendTextView.setOnClickListener(this);
		moreFunc.setOnClickListener(this);
		moreFunc.setText("货币式");
		recommendTextView.setText("普通基金");
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));
		moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
		moreFunc.setTextColor(Color.parseColor("#000000"));
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));

		
		// The fragment is created only once. Its "fundtype" argument tells it which list to load.
		if (listFragment == null) {
			listFragment = new MyHListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fundtype", 1);
			listFragment.setArguments(bundle);
		} 
		
		fundtype = 1;

		pLayout = ((PScrollingView) findViewById(R.id.tv_licaike_zhishu));
		initPMD();
		pLayout.startRun();
		
		 switchContent(listFragment);
		

	}
	

	/**
	 * Looks the quote fields up inside the scrolling strip rather than the whole window. These are
	 * the views that mHandler case 3 writes into.
	 */
	public void initPMD() {
		huzhi = (TextView) pLayout.findViewById(R.id.huzhi);
		shenzhi = (TextView) pLayout.findViewById(R.id.shenzhi);
		hushenzhi = (TextView) pLayout.findViewById(R.id.hushenzhi);
		huzd = (TextView) pLayout.findViewById(R.id.huzd);
		shenzd = (TextView) pLayout.findViewById(R.id.shenzd);
		hszd = (TextView) pLayout.findViewById(R.id.hushenzd);
		huzdb = (TextView) pLayout.findViewById(R.id.huzdb);
		shenzdb = (TextView) pLayout.findViewById(R.id.shenzdb);
		hszdb = (TextView) pLayout.findViewById(R.id.hushenzdb);
	}

	@Override
	public void onResume() {
		// 每5秒更新一次
		if (timer == null) {
			timer = new Timer();
			// The first request goes out after 1 second, then one every 5 seconds. run executes on
			// the Timer's own thread and only queues the request, so no views are touched from it.
			timer.scheduleAtFixedRate(new TimerTask() {
				public void run() {
					MultiSnapShotPackage pp = new MultiSnapShotPackage(
							R.string.COMMAND_PMD_MARK,
							"2318,2185,2131", 0, 1);
					// Each request is marked for refresh, and this activity is passed as the
					// listener for both success and error.
					pp.setNeedRefresh(true);
					NetWorkTaskManager.addRequestToRequestCache(pp,
							OptionalActivity.this, OptionalActivity.this, OptionalActivity.this);
				}
			}, 1000, 5 * 1000);
		}
		super.onResume();
	}
	
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		// Opens the editor with the current fundtype. Request code 100 is the only code
		// onActivityResult acts on.
		case R.id.tv_licaike_edit:
			MobclickAgent.onEvent(this, this.getString(R.string.onclick_MyFund_edite));
			Bundle bdl = new Bundle();
			bdl.putInt("fundtype", this.fundtype);
			Intent intent = new Intent();
			intent.setClass(this, MyFundEditActivity.class);
			intent.putExtras(bdl);
			startActivityForResult(intent, 100);
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;

		// Selects tab 1: restyles both buttons and reuses the existing fragment if there is one.
		// Switching back therefore shows the same instance instead of adding a new one.
		case R.id.recommendTextView:
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
			moreFunc.setTextColor(Color.parseColor("#000000"));
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
			recommendTextView.setTextColor(Color.parseColor("#ffffff"));

			if (listFragment == null) {
				listFragment = new MyHListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("fundtype", 1);
				listFragment.setArguments(bundle);
			}

			fundtype = 1;
			
			switchContent(listFragment);
			break;
		// Selects tab 2, mirroring the tab 1 branch with hblistFragment and fundtype 2.
		case R.id.moreFunc:
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_n);
			recommendTextView.setTextColor(Color.parseColor("#000000"));
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
			moreFunc.setTextColor(Color.parseColor("#ffffff"));
			if (hblistFragment == null) {
				hblistFragment = new MyHListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("fundtype", 2);
				hblistFragment.setArguments(bundle);
			}

			fundtype = 2;
			switchContent(hblistFragment);

			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code carries the tab the editor finished on. 1000 means the current tab, 1001
		// means tab 1 and 1002 means tab 2, so 1002 gives fdt = 2. Any other code, such as 0,
		// gives a negative fdt and fails the check below.
		int fdt = resultCode == 1000 ? this.fundtype : resultCode - 1000;
		// 1001 and 1002 are folded into 1000 so they pass the check below. The folded value is
		// also what reaches super.
		if (resultCode == 1001 || resultCode == 1002) {
			resultCode = 1000;
		}
 
		if (requestCode == 100 && resultCode == 1000) {// 编辑完成后必须更新
			// The editor returned on the shown tab: the list is saved and that tab's fragment
			// reloads. Otherwise the tab is changed through handler, which restyles the buttons
			// and swaps fragments.
			if (fdt == this.fundtype) {// 相同类型的返回，务必更新
				Utility.getInstance().saveMyFund(this);
				if (this.fundtype == 1) {
					this.listFragment.updateListView();
				} else if (this.fundtype == 2) {
					this.hblistFragment.updateListView();
				}
			} else {
				this.fundtype = fdt;
				this.handler.sendEmptyMessage(0);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	 // 按当前 fundtype 切换到对应的基金列表
	 private Handler handler = new Handler() {  
		 // Reads fundtype at the moment the message is handled, so the caller sets fundtype before
		 // sending. A value other than 1 or 2 changes nothing.
		 public void handleMessage(android.os.Message msg) {  
			 super.handleMessage(msg);
			 if (fundtype == 1) {
				 moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
				 moreFunc.setTextColor(Color.parseColor("#000000"));
				 recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
				 recommendTextView.setTextColor(Color.parseColor("#ffffff"));
				 if (listFragment == null) {
					 listFragment = new MyHListFragment();
					 Bundle bundle = new Bundle();
					 bundle.putInt("fundtype", 1);
					 listFragment.setArguments(bundle);
				 } 
				 fundtype = 1;
				 switchContent(listFragment);
			 } else if (fundtype == 2){
				 recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_n);
				 recommendTextView.setTextColor(Color.parseColor("#000000"));
				 moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
				 moreFunc.setTextColor(Color.parseColor("#ffffff"));
				 if (hblistFragment == null) {
					 hblistFragment = new MyHListFragment();
					 Bundle bundle = new Bundle();
					 bundle.putInt("fundtype", 2);
					 hblistFragment.setArguments(bundle);
				 }
				 fundtype = 2;
				 switchContent(hblistFragment);
			 }
		 };
	 };
     
     // 菜单按钮点击：停止定时刷新后跳转
     private View.OnClickListener ClickListener = new View.OnClickListener() {
			
			@SuppressLint("ResourceAsColor")
			@Override
			public void onClick(View v) {
				// Every branch cancels and clears the timer before leaving. Returning to this
				// activity then lets onResume start a new one.
				switch (v.getId()) {
				  
				case R.id.searchs:
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.back:
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					 finish();
					break;
				case R.id.mainMenuBtn:
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					moveNextActivity(MainActivity.class, null, Utility.DEFAULT_MOVETYEP);
					 
					break;
				 
				case R.id.moreMenuBtn:
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					moveNextActivity(ChanpinActivity.class, null, Utility.DEFAULT_MOVETYEP);
				 
					break;
				case R.id.mylckMenuBtn:
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					moveNextActivity(MyLiCaikeActivity.class, null, Utility.DEFAULT_MOVETYEP);
					break;
				default:
					break;
				}
			}
	};
	
	/**
	 * Hides every fragment the manager holds, then adds the target on first use or shows it later,
	 * all in one transaction. executePendingTransactions applies it at once, so isAdded is already
	 * accurate on the next call.
	 */
	public void switchContent(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		List<Fragment> fragList = fragmentManager.getFragments();
		if (fragList != null && !fragList.isEmpty()) {
			for (Fragment f : fragList) {
				transaction.hide(f);
			}
		}

		if (!fragment.isAdded()) {
			transaction
					.add(R.id.zixuanListFra, fragment)
					.commit();
		} else {
			transaction.show(fragment).commit();

		}
		
		fragmentManager.executePendingTransactions();
	}

	public Handler mHandler = new Handler() {
		// Runs on the thread the handler was created with. It is reached only through the what 3
		// message posted by onDataRefeshHandle.
		public void handleMessage(android.os.Message msg) {
			int what = msg.what;
			switch (what) {
			case 3:// 更新指数
				DebugLog.i("pyj", "======== handleMessage(===");
				for (int ii = 0; ii < tempList.size(); ii++) {
					DebugLog.i("pyj",
							"======== handleMessage(==="+tempList.size());
					StockDataContext sdc = tempList.get(ii);
					// Attribute 3 is the code, 5 the price, 6 the change and 7 the percentage. An
					// empty change shows "--". A percentage of "1.25" shows as "1.25%", and an
					// empty one also shows "--".
					String stockCode = sdc.getAttributeByID(3);
					String price = sdc.getAttributeByID(5);
					String rise = sdc.getAttributeByID(6);
					String markup = sdc.getAttributeByID(7);
					if (rise == null || "".equals(rise)) {
						rise = "--";
					}
					if (markup != null && !"".equals(markup)) {
						markup = markup + "%";
					} else {
						markup = "--";
					}
					DebugLog.i("pyj", stockCode);
					// Each row's text colour comes from its price via ImageUtil. Codes other than
					// these three are skipped, and a row with no matching entry keeps its previous
					// text.
					if (stockCode.equals("000001")) {
						huzhi.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						huzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						huzd.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						huzd.setText(rise);
						huzdb.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						huzdb.setText(markup);
					} else if (stockCode.equals("399001")) {// 深圳
						shenzhi.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						shenzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						shenzd.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						shenzd.setText(rise);
						shenzdb.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						shenzdb.setText(markup);
					} else if (stockCode.equals("399300")) {// 沪深
						hushenzhi.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						hushenzhi.setText(ImageUtil
								.utilFuncGetPriceValue(price));
						hszd.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						hszd.setText(rise);
						hszdb.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						hszdb.setText(markup);
					}

				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Failed requests are dropped, so the strip keeps its last values until the next successful
	 * poll.
	 */
	public void onErrorResponse(VolleyError arg0) {
		 
		
	}

	public void onResponse(DataPackage t) {
		// Parses the package into a list and hands it on with the request ID and state. isRefresh
		// is passed as false.
		DataResolveInterfaceImpl dataParser1 = new DataResolveInterfaceImpl();
		onDataRefeshHandle(t.getRequestID(), t.getState(), dataParser1.getData(t), false);
		
	}
	

	public void onDataRefeshHandle(int requestID, int state, ArrayList<?> dataList,boolean isRefresh) {
		DebugLog.i("pyj","========onDataRefeshHandle===COMMAND_PMD_MARK====" + requestID);
		// The dialog is closed on a null or empty list, whatever request the data came from.
		if (dataList==null||dataList.isEmpty()) {
			closeDialog(0);
		}
		if (requestID == R.string.COMMAND_PMD_MARK) {
			if (dataList == null) {
				DebugLog.i("pyj", "========onDataRefeshHandle===dataList =null====");
				return;
			}
			// An empty but non-null list still replaces tempList and posts the message. The loop
			// then does nothing and the strip stays as it was.
			tempList = (List<StockDataContext>) dataList;
			// 通知主线程根据数据刷新UI
			Message m = new Message();
			m.what = 3;
			mHandler.sendMessage(m);
		} 
	}

	/**
	 * These base-class hooks are answered with null or false. Listener wiring happens directly in
	 * setViewsProperty instead.
	 */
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
	protected void onStop() {
		// The timer is not touched here, so polling continues while stopped unless a menu button
		// or onDestroy ends it.
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops any remaining polling so no further requests are queued for this activity after it
		// is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		super.onDestroy();
	}
	 
}
