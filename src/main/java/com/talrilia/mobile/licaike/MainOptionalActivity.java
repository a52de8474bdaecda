/*
 * Shows the watchlist screen, where two tabs swap between an ordinary-fund list and a money-fund
 * list in one fragment container, above a scrolling ticker of three market indices. The field
 * fundtype holds the current tab (1 or 2); the tab clicks, the edit-screen launch, its result and
 * the tab handler all read or write it. While the timer runs, a snapshot request is queued every 5
 * seconds. Each response passes through onResponse and onDataRefeshHandle into tempList, then
 * mHandler message 3 writes prices into the ticker views. Bottom-menu navigation cancels the timer
 * before leaving, and onDestroy cancels it too.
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

/**
 * 自选主页
 */
public class MainOptionalActivity extends SystemBasicActivity implements View.OnClickListener,
		Response.Listener<DataPackage>, Response.ErrorListener {
	/**
	 * Created lazily with fundtype 1 in its arguments and reused on later switches, so its state
	 * survives tab changes.
	 */
	private MyHListFragment listFragment;// 普通基金
	/**
	 * Same as listFragment, but created with fundtype 2.
	 */
	private MyHListFragment hblistFragment;// 货币基金
	private TextView edit;// 编辑
	private PScrollingView pLayout; // 指数等
	/**
	 * Current tab: 1 means ordinary funds and 2 means money funds. It is passed to the edit screen
	 * and compared with that screen's result.
	 */
	private int fundtype;
	private TextView recommendTextView;// 普通基金
	private TextView moreFunc;// 货币基金

	private ImageView lccpMenu;
	private ImageView mainMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;
	private ImageView serch;

	private TextView huzhi, shenzhi, hushenzhi;
	private TextView huzd, shenzd, hszd;
	private TextView huzdb, shenzdb, hszdb;
	/**
	 * Latest ticker snapshot. It is replaced as a whole on each response and read only by
	 * mHandler.
	 */
	public List<StockDataContext> tempList = new ArrayList<StockDataContext>();
	/**
	 * Applies the tab given by fundtype (button styles plus fragment switch) from a posted
	 * message. onActivityResult sets fundtype first and then sends message 0. Any value other than
	 * 1 or 2 changes nothing.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (fundtype == 1) {// 普通基金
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

			} else if (fundtype == 2) {// 货币基金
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

		}

	};

	/**
	 * Handles the bottom menu and search. Each exit path cancels and clears the timer first, so
	 * polling stops before leaving. The cleared timer lets onResume start a fresh one on return.
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {

		@Override
		@SuppressLint("ResourceAsColor")
		public void onClick(View v) {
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
				moveNextActivity(MainHomeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.moreMenuBtn:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(MainProductActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.mylckMenuBtn:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(MainTradingActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setViewsProperty() {
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.fragment_optional_view);
		edit = (TextView) findViewById(R.id.tv_licaike_edit);
		edit.setText("编辑");
		edit.setVisibility(View.VISIBLE);
		edit.setOnClickListener(this);
		TextView tvName = (TextView) findViewById(R.id.tv_licaike_title);
		tvName.setVisibility(View.VISIBLE);
		tvName.setText("自选");
		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(ClickListener);
		// Shows this menu entry in its selected image, marking the current section.
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_p);
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(ClickListener);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(ClickListener);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(ClickListener);
		serch = (ImageView) findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		serch.setOnClickListener(this);

		recommendTextView = (TextView) findViewById(R.id.recommendTextView);
		moreFunc = (TextView) findViewById(R.id.moreFunc);

		recommendTextView.setOnClickListener(this);
		moreFunc.setOnClickListener(this);
		moreFunc.setText("货币基金");
		recommendTextView.setText("普通基金");
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));
		moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
		moreFunc.setTextColor(Color.parseColor("#000000"));
		
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));
		// Opens on the ordinary-fund tab. The fragment must exist before switchContent is called
		// at the end.
		if (listFragment == null) {
			listFragment = new MyHListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("fundtype", 1);
			listFragment.setArguments(bundle);
		}
		fundtype = 1;
		// pLayout must be found before initPMD, because the nine ticker fields are looked up
		// inside it.
		pLayout = (PScrollingView) findViewById(R.id.tv_licaike_zhishu);
		initPMD();
		pLayout.startRun();
		switchContent(listFragment);
	}

	/**
	 * 初始化指数等的数据项
	 */
	public void initPMD() {
		// Each index has three views: value (zhi), change (zd) and change percent (zdb). mHandler
		// fills them by stock code.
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
	public void dayModeScene() {

	}

	@Override
	public void clearData() {

	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void nightModeScene() {

	}

	private Timer timer;

	/**
	 * Starts polling only if no timer exists, so resuming twice never stacks two timers.
	 */
	@Override
	public void onResume() {
		if (timer == null) {
			timer = new Timer();
			// First run after 1 s, then every 5 s, on the timer's own thread. Views are therefore
			// never touched here, only a request is queued.
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					MultiSnapShotPackage pp = new MultiSnapShotPackage(R.string.COMMAND_PMD_MARK, "2318,2185,2131",
							0, 1);
					pp.setNeedRefresh(true);
					// The activity acts as the listener for both results and errors, so replies
					// arrive in onResponse or onErrorResponse.
					NetWorkTaskManager.addRequestToRequestCache(pp, MainOptionalActivity.this, MainOptionalActivity.this,
							MainOptionalActivity.this);

				}
			}, 1000, 5000);
		}
		super.onResume();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_licaike_edit:
			// Sends an analytics click event before opening the editor.
			MobclickAgent.onEvent(MainOptionalActivity.this, getString(R.string.onclick_MyFund_edite));
			Bundle bdl = new Bundle();
			bdl.putInt("fundtype", fundtype);
			Intent intent = new Intent();
			intent.setClass(this, MyFundEditActivity.class);
			intent.putExtras(bdl);
			// Request code 100 is the one onActivityResult checks for. The current fundtype is
			// passed so the editor starts on the same tab.
			startActivityForResult(intent, 100);
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			break;
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.recommendTextView:
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
			moreFunc.setTextColor(Color.parseColor("#000000"));
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
			recommendTextView.setTextColor(Color.parseColor("#ffffff"));
			// Same switch that handler performs for fundtype 1, run directly on the UI thread.
			if (listFragment == null) {
				listFragment = new MyHListFragment();
				Bundle bundle = new Bundle();
				bundle.putInt("fundtype", 1);
				listFragment.setArguments(bundle);
			}
			fundtype = 1;
			switchContent(listFragment);
			break;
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

	/**
	 * Example: fundtype is 1 and resultCode is 1002. newFundType becomes 2, resultCode is folded
	 * to 1000, and because the types differ, fundtype becomes 2 and handler switches tabs. With
	 * resultCode 1000, newFundType equals fundtype, so the saved funds are written and only the
	 * visible list is refreshed. Any other result code, such as a cancel, does nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// result codes above 1000 carry the fund type chosen in the edit screen
		int newFundType = resultCode == 1000 ? fundtype : resultCode - 1000;
		if (resultCode == 1001 || resultCode == 1002) {
			resultCode = 1000;
		}
		if (requestCode == 100 && resultCode == 1000) {
			if (newFundType == fundtype) {
				// Saves first, so the list refreshed next reflects the edits.
				Utility.getInstance().saveMyFund(this);
				if (fundtype == 1)
					listFragment.updateListView();
				else if (fundtype == 2)
					hblistFragment.updateListView();
			} else {
				fundtype = newFundType;
				handler.sendEmptyMessage(0);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Hides every fragment the manager holds, then adds the target on its first use or shows it
	 * later, so only one list is visible at a time. The null check covers a manager that returns
	 * no list when it has no fragments.
	 */
	public void switchContent(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		List<Fragment> fragList = fragmentManager.getFragments();
		if (fragList == null || fragList.isEmpty()) {
		} else {
			for (Fragment frag : fragList) {
				transaction.hide(frag);
			}
		}
		if (!fragment.isAdded()) {
			transaction.add(R.id.zixuanListFra, fragment).commit();
		} else {
			transaction.show(fragment).commit();
		}
		// Runs the commit at once, so isAdded is already true on the next call and the fragment is
		// not added twice.
		fragmentManager.executePendingTransactions();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the polling thread so no requests are queued after the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
		super.onDestroy();
	}

	/**
	 * Errors change nothing. The ticker keeps its last values, and the timer keeps polling.
	 */
	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onResponse(DataPackage response) {
		DataResolveInterfaceImpl dataParser = new DataResolveInterfaceImpl();
		// Parses the package into a list and passes it on with its request ID, so the ID decides
		// which branch handles it.
		onDataRefeshHandle(response.getRequestID(), response.getState(), dataParser.getData(response), false);
	}
	public void onDataRefeshHandle(int requestID, int state, ArrayList<?> dataList, boolean isRefresh) {
		DebugLog.i("pyj", "========onDataRefeshHandle===COMMAND_PMD_MARK====" + requestID);
		// Closes the dialog when there is no data, whatever the request.
		if (dataList == null || dataList.isEmpty()) {
			closeDialog(0);
		}
		switch (requestID) {
		case R.string.COMMAND_PMD_MARK:
			// A null list leaves tempList as it was. An empty list still replaces it, and then
			// message 3 loops zero times.
			if (dataList == null) {
				DebugLog.i("pyj", "========onDataRefeshHandle===dataList =null====");
				return;
			} else {
				// Unchecked cast: the parser is assumed to return StockDataContext items for this
				// command.
				tempList = (List<StockDataContext>) dataList;
			}
			Message m = new Message();
			m.what = 3;
			// The views are changed only through mHandler, whose handleMessage runs on the thread
			// the activity was created on, not on a network or timer thread.
			mHandler.sendMessage(m);
			
			break;
		}
	}

	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 指数数据已更新
			case 3:
				DebugLog.i("pyj", "======== handleMessage(===");

				// Attribute IDs 3, 5, 6 and 7 give code, price, change and change percent. Empty
				// values show as "--", and a percent of "1.25" becomes "1.25%". All three views in
				// a row take the color derived from the price.
				for (int ii = 0; ii < tempList.size(); ii++) {
					DebugLog.i("pyj", "======== handleMessage(===" + tempList.size());
					StockDataContext sdc = tempList.get(ii);
					String stockCode = sdc.getAttributeByID(3);// 股票代码
					String price = sdc.getAttributeByID(5);// 价格
					String rise = sdc.getAttributeByID(6);// 涨跌
					String markup = sdc.getAttributeByID(7);// 涨跌幅
					if (rise == null || "".equals(rise)) {
						rise = "--";
					}
					if (markup == null || "".equals(markup)) {
						markup = "--";
					} else {
						markup = markup + "%";
					}
					DebugLog.i("pyj", stockCode);
					// Each code maps to one ticker row. Codes that match none of the three are
					// skipped.
					if (stockCode.equals("000001")) {
						huzhi.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						huzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						huzd.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						huzd.setText(rise);
						huzdb.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						huzdb.setText(markup);
					} else if (stockCode.equals("399001")) {
						shenzhi.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						shenzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						shenzd.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						shenzd.setText(rise);
						shenzdb.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						shenzdb.setText(markup);
					} else if (stockCode.equals("399300")) {
						hushenzhi.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						hushenzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						hszd.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						hszd.setText(rise);
						hszdb.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						hszdb.setText(markup);
					}
				}

				break;
			}
		}
	};
}
