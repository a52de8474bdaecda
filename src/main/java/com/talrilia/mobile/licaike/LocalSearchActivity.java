/*
 * Lets the user find a fund by typing, filtering the locally held fund table in memory, and
 * otherwise shows a pull-to-refresh list of recommended and hot funds. setViewsProperty wires the
 * views, reloads the local fund table when it looks empty, and queues the recommend request. Every
 * text change refills searchList through LocalSearchFilter and posts message 0 to msgHandler,
 * which switches between the result list and the recommend list. Tapping a result builds a
 * FundDataContext, stores it in Utility.selectFund, opens LiCaiKeSingleActivity with a one-fund
 * bundle and closes this screen.
 */
package com.talrilia.mobile.licaike;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrilia.mobile.licaike.adapter.LocalSearchAdapter;
import com.talrilia.mobile.licaike.adapter.RecommendFundAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeRecommandAndHotFundPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeRecommandAndHotFund;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.search.LocalSearchFilter;
import com.talrilia.mobile.licaike.search.StockBaseInfoTableUtil;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Function:本地基金搜索
 */
public class LocalSearchActivity extends SystemSearchActivity {
	private LocalSearchAdapter adapter;
	private List<String> stockList = new ArrayList<String>();// 显示的源数据列表
	/**
	 * Backing list shared with recommendFundAdapter; it is changed in place so the adapter sees
	 * every update, and it is set to null in onDestroy.
	 */
	public ArrayList<LiCaiKeRecommandAndHotFund> RecommandAndHotFunds = new ArrayList<LiCaiKeRecommandAndHotFund>();
	private EditText searchTextView;
	private ListView listView;// 搜索结果
	private ImageButton close;
	private ImageView cleanInput;
	private RecommendFundAdapter recommendFundAdapter;
	PullToRefreshListView refreshableView;
	private RelativeLayout serchRel;
	private TextView tips;
	/**
	 * Index 0 is the heading over recommended funds, index 1 the heading over search results.
	 */
	private String[] tipValues = { "热销基金：", "搜索结果列表：" };
	private LinearLayout searchLayout;
	public static final int FUND_COUNT = 30;
	private int curPage = 1; // 默认最新页，从每一起取
	public int pageCount = 20;
	/**
	 * Static, so the latest trimmed query is shared by every instance of this activity.
	 */
	public static String searchtext = "";
	public int DataCount = 600;
	public FrameLayout viewmode;
	private LinearLayout layoutFoot;
	private View stockSearchFoot;
	private Button stockSearchMore;

	// -------------------------------------
	public static int totalCount = 0;
	private LinearLayout changeKey;
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener;

	/**
	 * 计算是否滚动到底部
	 */
	public static int state = -1;
	/**
	 * These static fields are written by listViewOnScrollListener and read by setToast and
	 * addFundFlowRequest; state stays -1 until the first scroll-state change.
	 */
	public static int firstItem = 0;
	public static int ItemCount = 29;
	public static int totalItemCountNow = FUND_COUNT;

	/**
	 * One Toast is reused so a new message replaces the text on screen instead of queuing another
	 * toast.
	 */
	private Toast toast;
	public static boolean isListViewScrollStop = true;

	// 监听listView滚动事件
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Only records the window position; all work waits for the idle state below.
			LocalSearchActivity.firstItem = firstVisibleItem;
			LocalSearchActivity.ItemCount = visibleItemCount;
			LocalSearchActivity.totalCount = totalItemCount;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			LocalSearchActivity.state = scrollState;
			if (LocalSearchActivity.state == SCROLL_STATE_IDLE) {
				setToast();
			}

		}
	};

	protected int screenType = 1;

	// 滚动搜索结果列表时隐藏软键盘
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			hiddenSysetemKeyBroad();
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.search);
		super.setViewsProperty();
		viewmode = (FrameLayout) findViewById(R.id.viewmode);
		searchTextView = (EditText) findViewById(R.id.searchTextView);
		imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard stays hidden on entry, and the window resizes when it opens so the lists
		// shrink instead of being covered.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		cleanInput = (ImageView) findViewById(R.id.searchImage);
		cleanInput.setOnClickListener(this);
		tips = (TextView) findViewById(R.id.tips);
		// 有推荐基金时展示
		serchRel = (RelativeLayout) findViewById(R.id.serchRel);
		searchTextView.setOnClickListener(this);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		close = (ImageButton) findViewById(R.id.searchCloseBtn);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
				hiddenSysetemKeyBroad();
			}
		});
		listView = (ListView) findViewById(R.id.searchListView);
		listView.setOnItemClickListener(gridListener);
		listView.setCacheColorHint(0);
		listView.setOnScrollListener(onScrollListener);
		searchTextView.addTextChangedListener(searchtextwatcher);

		// The adapter is built over the same searchList the text watcher fills; msgHandler hands
		// it the list again before each refresh.
		adapter = new LocalSearchAdapter(this, searchList, listView,
				isShowAddBtn, searchTextView);
		listView.setAdapter(adapter);

		refreshableView = (PullToRefreshListView) findViewById(R.id.recommendListView);

		recommendFundAdapter = new RecommendFundAdapter(this,
				RecommandAndHotFunds);

		toast = Toast.makeText(LocalSearchActivity.this, "", Toast.LENGTH_SHORT);

		// 初始化数据
		initSearchStock();

		refreshableView.setAdapter(recommendFundAdapter);
		// Queues the recommend/hot fund request at start-up; the pull-to-refresh listener below
		// resends it with the same arguments.
		LiCaiKeRecommandAndHotFundPackge recommandAndHotFundPackge = new LiCaiKeRecommandAndHotFundPackge(
				R.string.COMMAND_LICAIKE_RECOMMANDANDHOT_FUND, "FM05",
				"600084", "M", "P90");
		addRequestToRequestCache(recommandAndHotFundPackge);
		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Current date and time in abbreviated form, shown as the last-updated label of
				// the pull header.
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// 发出请求
				LiCaiKeRecommandAndHotFundPackge recommandAndHotFundPackge = new LiCaiKeRecommandAndHotFundPackge(
						R.string.COMMAND_LICAIKE_RECOMMANDANDHOT_FUND,
						"FM05", "600084", "M", "P90");
				addRequestToRequestCache(recommandAndHotFundPackge);
			}
		};
		// 刷新时监听
		refreshableView.setOnRefreshListener(onRefreshListener);
	}

	public void setViewVisible() {
		// A null list and an empty list both hide the heading row.
		if (RecommandAndHotFunds == null || RecommandAndHotFunds.size() == 0) {
			serchRel.setVisibility(View.GONE);
		} else
			serchRel.setVisibility(View.VISIBLE);
	}

	// 滚动停止时显示当前页信息
	private void setToast() {

		// After 10 ms the run reads the static scroll fields. It does nothing at the top of the
		// list (firstItem 0) or while flinging, and in the fling case isListViewScrollStop stays
		// false.
		new Handler().postDelayed(new Runnable() { // 延迟一会 进行刷新

					public void run() {
						int firstindex = LocalSearchActivity.firstItem;
						int lastindex = LocalSearchActivity.firstItem
								+ LocalSearchActivity.ItemCount - 1;
						if (firstindex != 0) {
							isListViewScrollStop = false;
							if (state != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
								addFundFlowRequest();
								// The toast needs more than t+1 visible rows: t is 3, or 2 when
								// screenType is 2. With firstItem 5 and ItemCount 8, lastindex is
								// 12, and 12-5=7 > 3 shows "总共600条  当前显示5~12条".
								int t = 3;
								if (screenType == 2) {
									t = 2;
								}
								if (lastindex - firstindex > t) {
									toast.setText("总共" + DataCount + "条  当前显示"
											+ firstindex + "~" + lastindex + "条");
									toast.show();

								}
								isListViewScrollStop = true;
							}
						}
					}
				}, 10);// 延迟10毫秒
	}

	private void addFundFlowRequest() {
		// The page check runs only when the last visible row reaches the list total and the total
		// is positive; with curPage 1 and pageCount 20, 2 > 20 is false.
		if (totalCount <= firstItem + ItemCount && totalCount > 0) {
			if (curPage + 1 > pageCount) {
				return;
			}
		}
	}

	public void setRecommandFunds(
			ArrayList<LiCaiKeRecommandAndHotFund> funds) {
		// With no funds, any pending refresh is ended and the result list replaces the recommend
		// list and heading.
		if (funds == null || funds.size() == 0) {
			if (refreshableView.isRefreshing()) {
				refreshableView.onRefreshComplete();
			}
			refreshableView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			serchRel.setVisibility(View.GONE);
			return;
		} else {
			// Search results take priority: the recommend list is only brought forward when
			// searchList is empty.
			boolean searching = searchList != null && searchList.size() > 0;
			if (!searching) {
				listView.setVisibility(View.GONE);
				serchRel.setVisibility(View.VISIBLE);
				refreshableView.setVisibility(View.VISIBLE);
			}
			// A pull-to-refresh replaces the old items, and the spinner stops only after the new
			// data is in; any other delivery appends to the items already shown.
			if (refreshableView.isRefreshing()) {
				RecommandAndHotFunds.clear();// 清空前面的数据
				RecommandAndHotFunds.addAll(funds);
				refreshableView.onRefreshComplete();
				recommendFundAdapter.notifyDataSetChanged();
			} else {
				RecommandAndHotFunds.addAll(funds);

				recommendFundAdapter.notifyDataSetChanged();
			}
			// The heading follows whichever list the user is looking at.
			tips.setText(searching ? tipValues[1] : tipValues[0]);
		}
	}

	/**
	 * 这里的事件不再连接到服务器，只从本地缓存的list中获取。 数据源为StockBaseInfoTableUtil.stockList。 需要建立
	 * LocalSearchFilter来帮助执行搜索。
	 */
	/**
	 * 这里是个循环，TextWathcer太频繁了。但是这里不需要访问网络，请求响应！！ 筛选器：用于筛选出查询到的结果，并挑选出显示的list
	 */
	private TextWatcher searchtextwatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Cleared first so no rows from the previous query remain; empty text leaves the list
			// empty, which makes msgHandler bring back the recommendations.
			searchList.clear();
			if (!"".equals(s.toString())) {
				LocalSearchFilter.filter(StockBaseInfoTableUtil.stockList,
						searchList, s);
				// 获取到搜索的消息
			}
			// "无此基金" appears only when a non-empty query matches nothing; any other case cancels a
			// toast already on screen.
			if (!"".equals(s.toString()) && searchList.size() < 1) {
				toast.setText("无此基金");
				toast.show();
			} else {
				toast.cancel();
			}

			// Filtering used the untrimmed text, but the stored query is trimmed.
			searchtext = s.toString().trim();
			// The view update is posted through msgHandler, so it runs on the thread that created
			// the handler after this callback returns.
			Message m = new Message();
			m.what = 0;
			msgHandler.sendMessage(m);
		}
	};
	/**
	 * Only what == 0 is handled; any exception thrown while updating the views is swallowed.
	 */
	Handler msgHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 0:
					adapter.setitems(searchList);
					adapter.notifyDataSetChanged();
					// Three outcomes. No results but recommendations exist: the recommend list
					// shows with the hot heading. No results and no recommendations: the empty
					// result list shows without a heading. Results: the result list shows with the
					// result heading.
					if (null == searchList || 0 == searchList.size()) {
						// 搜索结果为空的时候显示推荐基金，隐藏没有任何东西
						if (RecommandAndHotFunds != null
								&& !RecommandAndHotFunds.isEmpty()) {
							serchRel.setVisibility(View.VISIBLE);
							tips.setText(tipValues[0]);
							listView.setVisibility(View.GONE);
							refreshableView.setVisibility(View.VISIBLE);
						} else {
							serchRel.setVisibility(View.GONE);
							tips.setText("");
							listView.setVisibility(View.VISIBLE);
							refreshableView.setVisibility(View.GONE);
						}
					} else {
						// 搜索到结果代表要展示，搜索出基金结果了
						serchRel.setVisibility(View.VISIBLE);
						tips.setText(tipValues[1]);
						refreshableView.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}

					break;
				}
			} catch (Exception e) {
			}
			super.handleMessage(msg);
		}
	};

	private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			try {
				// Each row is a comma-separated string, and only rows with exactly five fields
				// open a fund. Field 0 is the code, 1 the name, 3 the type: "A,B,C,2,D" gives code
				// A, name B, type 2.
				String[] info = ((String) parent.getItemAtPosition(position))
						.split(",");
				if (info != null && info.length == 5) {
					// 结束这里的输入
					hiddenSysetemKeyBroad();
					FundDataContext fc = new FundDataContext();
					fc.setFundcode(info[0]);
					fc.setFundname(info[1]);
					int fundType = -1;
					try {
						// A type that is not a number leaves fundType at -1.
						fundType = Integer.parseInt(info[3]);
					} catch (Exception e) {
					}
					fc.setFundType(fundType);
					Utility.selectFund = fc;
					Intent intent = new Intent();
					intent.putExtras(buildMoveBundle(fc));
					intent.setClass(LocalSearchActivity.this,
							LiCaiKeSingleActivity.class);
					startActivity(intent);
					// Finishing after the start means Back from the fund screen does not return to
					// this search.
					finish();
				}
			} catch (Exception e) {
			}
		}
	};

	private View.OnClickListener getMoreData = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};

	/**
	 * 构建要传递的信息
	 * 
	 * @param selected
	 *            当前点击的基金
	 */
	public Bundle buildMoveBundle(FundDataContext selected) {
		ArrayList<String> allFund = new ArrayList<String>();
		allFund.add(selected.getFundType() + "," + selected.getFundcode() + ","
				+ selected.getFundname());
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", 0);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event (repeat count 0) is consumed, closing with a fade; held-key
		// repeats go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			hiddenSysetemKeyBroad();
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取搜索结果列表
	 */
	public List<String> getSearchList() {
		return searchList;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Checked on every resume because the day/night setting can change while the screen is in
		// the background.
		changeNightMode(); // 在onReume方法中监听状态，因为可以会变化
	}

	private class GetListDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
		}

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

	}

	// 暂时不需要实现
	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// Supplies the event handler object from the shared factory.
		return EventInterfaceFactory.getMyFundEditInterface();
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

	@Override
	public void onPause() {

		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy; both references are dropped once the activity is torn down.
		RecommandAndHotFunds = null;
		adapter = null;
		System.gc();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
	@Override
	public void nightModeScene() {
		// Drawable alpha runs from 0 to 255: 130 dims the content under the foreground at night,
		// and 0 in day mode makes the overlay invisible.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
	private void hideFooter() {
		// The footer is removed only while visible; divider lines are turned off either way.
		if (stockSearchFoot.getVisibility() == View.VISIBLE) {
			stockSearchFoot.setVisibility(View.GONE);
			listView.removeFooterView(stockSearchFoot);
		}
		listView.setFooterDividersEnabled(false);
	}

	// 检查网络是否可用
	private boolean CheckNetwork() {
		// Returns false when there is no active network, and otherwise reports whether it is
		// available.
		boolean flag = false;
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (cwjManager.getActiveNetworkInfo() != null)
			flag = cwjManager.getActiveNetworkInfo().isAvailable();
		return flag;
	}

	private void initSearchStock() {
		// Reloads when the table is missing or has fewer than 10 entries. Local init comes before
		// the update from the service, and any failure is printed and swallowed, leaving the list
		// as it was.
		if (StockBaseInfoTableUtil.stockList == null
				|| StockBaseInfoTableUtil.stockList.size() < 10) {
			try {
				StockBaseInfoTableUtil stockBaseInfo = new StockBaseInfoTableUtil(
						this);
				stockBaseInfo.init(); // 初始化数据库的stock库
				stockBaseInfo.updateStockBaseInfoFromService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
