/*
 * Shows a two-tab product screen: the two text toggles swap a fund list fragment and a licai
 * product fragment in one container, and a scrolling strip of three quote rows is visible only on
 * the fund tab. While the timer exists, a snapshot request goes out every five seconds. Each reply
 * flows from onResponse through onDataRefeshHandle into tempList, and message 3 then makes
 * mHandler copy price, change and percent into the strip's text views on the main thread. The
 * timer is cancelled in onDestroy and before the bottom menu leaves the screen, and onResume
 * creates it again only when it is null.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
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
import com.talrilia.mobile.licaike.fragments.HListViewFragment;
import com.talrilia.mobile.licaike.fragments.LicaiChanpinFragment;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.PScrollingView;
import com.talrilia.network.manager.NetWorkTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainProductActivity extends SystemBasicActivity implements
		View.OnClickListener, Response.Listener<DataPackage>, Response.ErrorListener {

	private LicaiChanpinFragment licaiChapn;
	private HListViewFragment listFragment;
	private ImageView lccpMenu;
	private ImageView mainMenu;
	private ImageView lckMenu;
	private ImageView moreMenu;

	private ImageView serch;
	private TextView edit;
	/**
	 * Launcher type that opens this screen on the licai product tab; MainTradingActivity passes it
	 * as the "LauncherType" extra, and any other value or a missing extra selects the fund tab.
	 */
	public static final int LAUNCHER_TYPE_LICAI = 2;

	private PScrollingView pLayout;

	private TextView huzhi, huzd, huzdb, shenzhi, shenzd, shenzdb, hushenzhi,
			hszd, hszdb;

	private Timer timer;

	/**
	 * Written by onDataRefeshHandle and read later by mHandler. The reference is replaced on each
	 * reply, not filled in place, so the handler walks whichever list was stored last.
	 */
	public List<StockDataContext> tempList = new ArrayList<StockDataContext>();

	private TextView recommendTextView;
	private TextView moreFunc;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.fragment_money_view);
		edit = (TextView) findViewById(R.id.tv_licaike_edit);
		edit.setVisibility(View.INVISIBLE);
		edit.setText("编辑");
		edit.setOnClickListener(this);
		TextView tvName = (TextView) findViewById(R.id.tv_licaike_title);
		tvName.setVisibility(View.VISIBLE);
		tvName.setText("产品");
		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(ClickListener);
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(ClickListener);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(ClickListener);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(ClickListener);
		moreMenu.setImageResource(R.drawable.licaike_mylckmenu_p);

		serch = (ImageView) findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		serch.setOnClickListener(this);

		recommendTextView = (TextView) findViewById(R.id.recommendTextView);
		moreFunc = (TextView) findViewById(R.id.moreFunc);

		recommendTextView.setOnClickListener(this);
		moreFunc.setOnClickListener(this);
		moreFunc.setText("理财产品");
		recommendTextView.setText("基金产品");

		pLayout = (PScrollingView) this.findViewById(R.id.tv_licaike_zhishu);

		// initPMD must run before startRun and before either switch method, because the quote text
		// views are looked up inside pLayout and the handler writes to them.
		initPMD();
		pLayout.startRun();
		Intent intent = getIntent();
		// A missing extra gives -1, so for example a plain start from the bottom menu falls to the
		// else branch and shows the fund list.
		int type = intent.getIntExtra("LauncherType", -1);
		if (type == LAUNCHER_TYPE_LICAI) {
			switchToLicaiChanP();
		} else {
			switchToJiJin();
		}

	}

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
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		// Stopping the timer here means no further snapshot requests are queued once the activity
		// is gone; nulling it keeps the null checks elsewhere consistent.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		pLayout.stop();
		super.onDestroy();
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
		return true;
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

	/**
	 * pmd定时刷新界面
	 */
	@Override
	public void onResume() {
		// The null check stops a second resume from starting a second timer, so there is one
		// request stream at a time.
		if (timer == null) {
			timer = new Timer();
			// Runs on the Timer's own thread: the first request fires one second after scheduling,
			// then every five seconds. Nothing here cancels it on pause or stop; only onDestroy
			// and the menu listener do.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					MultiSnapShotPackage PMDPackage = new MultiSnapShotPackage(
							R.string.COMMAND_PMD_MARK, "2318,2185,2131",
							0, 1);
					PMDPackage.setNeedRefresh(true);
					// This activity is passed as the owner, the listener and the error listener,
					// so replies come back through onResponse, and failures reach the empty
					// onErrorResponse and leave the strip unchanged.
					NetWorkTaskManager.addRequestToRequestCache(PMDPackage,
							MainProductActivity.this, MainProductActivity.this,
							MainProductActivity.this);
				}
			}, 1000, 5000);

		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean isNeedBindService() {

		return true;
	}

	/**
	 * 切换到理财产品列表
	 */
	private void switchToLicaiChanP() {
		// The selected toggle gets the _p background and white text, the other gets _n and black
		// text; switchToJiJin mirrors this.
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_n);
		recommendTextView.setTextColor(Color.parseColor("#000000"));
		moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
		moreFunc.setTextColor(Color.parseColor("#ffffff"));
		// The fragment is created once and kept, so returning to this tab shows the same instance
		// with its state rather than a new one.
		if (licaiChapn == null) {
			licaiChapn = new LicaiChanpinFragment();
		}
		pLayout.setVisibility(View.GONE);
		switchContent(licaiChapn);

	}

	/**
	 * 切换到基金列表
	 */
	private void switchToJiJin() {
		// The fund tab is the only one that shows the quote strip; the licai tab hides it with
		// GONE.
		moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
		moreFunc.setTextColor(Color.parseColor("#000000"));
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));
		if (listFragment == null) {
			listFragment = new HListViewFragment();
		}
		pLayout.setVisibility(View.VISIBLE);
		switchContent(listFragment);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.recommendTextView:
			switchToJiJin();
			break;
		case R.id.moreFunc:
			switchToLicaiChanP();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides every fragment the manager holds, then either adds the target to the zixuanListFra
	 * container on first use or shows the one already added. executePendingTransactions makes the
	 * change happen before the method returns.
	 */
	public void switchContent(Fragment fragment) {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		List<Fragment> fragList = fragmentManager.getFragments();
		// getFragments can return null before anything is added, so the check guards the first
		// switch.
		if (fragList != null && !fragList.isEmpty()) {
			Iterator<Fragment> iterator = fragList.iterator();
			while (iterator.hasNext()) {
				transaction.hide(iterator.next());
			}
		}
		// Adding only when not yet added keeps one instance of each fragment in the container;
		// adding it again would throw.
		if (!fragment.isAdded()) {
			transaction.add(R.id.zixuanListFra, fragment).commit();
		} else {
			transaction.show(fragment).commit();
		}
		fragmentManager.executePendingTransactions();
		DebugLog.i("tags", "========initView===end===");

	}

	/**
	 * Listener for the bottom menu. Every click first calls saveMyFund, then cancels the timer
	 * before leaving, so no requests continue for a screen the user has left. Ids not listed here,
	 * such as moreMenuBtn, only save.
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {

		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View view) {
			Utility instance = Utility.getInstance();
			instance.saveMyFund(MainProductActivity.this);
			switch (view.getId()) {
			case R.id.searchs:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(LiCaiKeSerchActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;

			case R.id.back:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				finish();
				break;
			case R.id.mainMenuBtn:// 首页
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(MainHomeActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.lccpMenuBtn:

				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(MainOptionalActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.mylckMenuBtn:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(MainTradingActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Built on the main thread as a field, so messages posted from network callbacks are handled
	 * on the UI thread, where the text views may be touched.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				DebugLog.i("pyj", "======== handleMessage(===");
				// Each item picks its row by code, and a code matching none of the three branches
				// is skipped. An empty list draws nothing.
				for (int j = 0; j < tempList.size(); j++) {
					DebugLog.i("pyj", "======== handleMessage(==="
							+ tempList.size());
					StockDataContext stockData = tempList.get(j);
					// attribute ids: 3 code, 5 price, 6 change, 7 change percent
					String stockCode = stockData.getAttributeByID(3);
					String price = stockData.getAttributeByID(5);
					String rise = stockData.getAttributeByID(6);
					String markup = stockData.getAttributeByID(7);
					// Missing values show as "--". A present percent gains a suffix, for example
					// "1.25" becomes "1.25%".
					if (rise == null || "".equals(rise)) {
						rise = "--";
					}
					if (markup == null || "".equals(markup)) {
						markup = "--";
					} else {
						StringBuilder builder = new StringBuilder(markup);
						markup = builder.toString() + "%";

					}
					DebugLog.i("pyj", stockCode);
					if (stockCode.equals("000001")) {
						// All three views in a row take the color that ImageUtil derives from the
						// price string, so value, change and percent are always colored alike.
						huzhi.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						huzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						huzd.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						huzd.setText(rise);
						huzdb.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						huzdb.setText(markup);
					} else if (stockCode.equals("399001")) {
						shenzhi.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						shenzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						shenzd.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						shenzd.setText(rise);
						shenzdb.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						shenzdb.setText(markup);
					} else if (stockCode.equals("399300")) {
						hushenzhi.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						hushenzhi
								.setText(ImageUtil.utilFuncGetPriceValue(price));
						hszd.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						hszd.setText(rise);
						hszdb.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						hszdb.setText(markup);
					}
				}
				break;
			}
		}
	};

	@Override
	public void onErrorResponse(VolleyError error) {

	}

	@Override
	public void onResponse(DataPackage response) {
		int request = response.getRequestID();
		int state = response.getState();
		// A new parser is made for every reply; its list is passed on with isRefresh false.
		DataResolveInterfaceImpl dataParser = new DataResolveInterfaceImpl();
		ArrayList<?> dataList = dataParser.getData(response);
		onDataRefeshHandle(request, state, dataList, false);
	}

	/**
	 * 数据刷新
	 * 
	 * @param requestID
	 *            请求ID
	 * @param state
	 *            刷新状态
	 * @param dataList
	 *            数据源
	 * @param isRefresh
	 *            是否刷新
	 */
	@SuppressWarnings("unchecked")
	public void onDataRefeshHandle(int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {

		DebugLog.i("pyj", "========onDataRefeshHandle===COMMAND_PMD_MARK===="
				+ requestID);

		// A null or empty list closes dialog 0 for any request ID. The work below still runs, so
		// an empty list is stored and posted too.
		if (dataList == null || dataList.isEmpty()) {

			closeDialog(0);
		}

		// Only snapshot replies carrying the strip's request ID are handled; other request IDs
		// stop after the dialog check.
		if (requestID == R.string.COMMAND_PMD_MARK) {
			if (dataList == null) {
				DebugLog.i("pyj",
						"========onDataRefeshHandle===dataList =null===="
								);
			} else {
				// Unchecked cast: the list is assumed to hold StockDataContext items for this
				// request ID. The handler reads it later, not now.
				this.tempList = (List<StockDataContext>) dataList;

				Message message = new Message();
				message.what = 3;
				mHandler.sendMessage(message);

			}

		}
	}

}
