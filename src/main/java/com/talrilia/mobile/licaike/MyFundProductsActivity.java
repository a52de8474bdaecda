/*
 * Shows a paged, pull-to-refresh list of buyable funds that the user can filter by type,
 * performance period and rating, and sort by return or by rating. Every request is a
 * LiCaiKeBuyableFundsPackge handed to addRequestToRequestCache, and results come back through
 * setDataList, which either replaces or appends to buyableFunds. The filter, period and rating
 * codes live in static Utility fields, so they outlive this screen and restore the highlighted
 * buttons on the next setViewsProperty. Scroll position is written to static fields by the scroll
 * listener; setToast and addFundFlowRequest read those fields to load the next page when the list
 * stops at its end. isFilt, set while the filter panel is open, blocks navigation, sorting and row
 * clicks.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrilia.mobile.licaike.activity.basic.ListViewBasic;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeBuyableFundsPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundEntity;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 基金产品页面
 * 
 */
public class MyFundProductsActivity extends SystemBasicActivity implements
		View.OnClickListener {

	/**
	 * Page size sent with every request. addFundFlowRequest also divides the loaded row count by
	 * it to find how many full pages are loaded.
	 */
	public static final int FUND_COUNT = 30;
	/**
	 * Upper bound on loaded rows: addFundFlowRequest stops paging once buyableFunds reaches it,
	 * and the scroll toast reports it as the total.
	 */
	public static int DataCount = 600;
	/**
	 * Last scroll state from onScrollStateChanged, or -1 before any scroll. These fields are
	 * static, so every instance of this activity shares them.
	 */
	public static int state = -1;
	public static int firstItem = 0;
	public static int ItemCount = 29;
	public static int totalItemCountNow = 30;
	public static boolean isListViewScrollStop = true;
	private MAdapter adapter;
	private ImageView back, closeImg;
	private ColorStateList cslRed, cslGreen, cslBlack;
	private Button filtButon;
	private TextView filtResult;
	private ImageView incomeImg, rateImg;
	private ImageView lccpMenu, lckMenu, moreMenu, mainMenu;
	private TextView mainMenuTV, lccpMenuTV, lckMenuTV, moreMenuTV;
	private ListViewBasic listViewBasic;
	private PopupWindow mPopupWindow;
	private ImageView serch;
	/**
	 * A single reused Toast, so each new scroll message replaces the text of the one on screen
	 * instead of queuing another.
	 */
	private Toast toast;
	private RelativeLayout rootView;
	private TextView filter;
	private RelativeLayout incomeRel, rateRel;
	private PullToRefreshListView refreshView;
	public FrameLayout viewmode;
	/**
	 * Counter for updataAlpha, which stops at 130 by clearing isRun.
	 */
	private int alpha = 0;
	private boolean isRun = true;
	/**
	 * True while the filter panel is open, and from a filter submit until missFiltLayout runs.
	 * While it is set, search, bottom menus, sort headers, row clicks and the buy button do
	 * nothing.
	 */
	private boolean isFilt = false;
	/**
	 * Sort direction flags sent with every request. The sort handlers always set both to the same
	 * "Y" or "N" value, and the filter button copies one into the other.
	 */
	private String orderByRiseRate = "Y";
	private String orderByFundRank = "Y";
	/**
	 * Active sort column: 1 for the income header, 2 for the rating header. A second tap on the
	 * active header reverses the direction.
	 */
	private int checkState = 1;
	/**
	 * Button ids of one filter group. selected() highlights one id and resets every other id in
	 * the same array.
	 */
	private int jiaoYiIds[] = { R.id.all, R.id.gupiaoxing, R.id.hunhexing,
			R.id.zaiquanxing, R.id.huobixing };
	private int yeJiIds[] = { R.id.yiyue, R.id.sanyue, R.id.liuyue,
			R.id.jinnian, R.id.yinian, R.id.liangnian, R.id.sannian };
	private int pingJiIds[] = { R.id.allRate, R.id.wuxing, R.id.sixing,
			R.id.sanxing };

	private View filterLayout, topbar;
	/**
	 * The same list instance is given to MAdapter, so every clear or addAll here must be followed
	 * by notifyDataSetChanged to redraw the rows.
	 */
	private ArrayList<LiCaiKeBuyableFundEntity> buyableFunds = new ArrayList<LiCaiKeBuyableFundEntity>();

	/**
	 * Inflates the layout, attaches listeners, builds the pull-to-refresh listener and highlights
	 * the filter buttons that match the current Utility codes. It must run before onResume, which
	 * dereferences the menu views found here.
	 */
	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public void setViewsProperty() {
		setContentView(R.layout.fund_products);
		topbar = findViewById(R.id.topbar);
		serch = (ImageView) findViewById(R.id.searchs);
		filter = (TextView) findViewById(R.id.filter);
		serch.setOnClickListener(ClickListener);
		filter.setOnClickListener(ClickListener);

		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(ClickListener);

		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		mainMenu.setOnClickListener(this);
		lccpMenu.setOnClickListener(this);
		lckMenu.setOnClickListener(this);
		moreMenu.setOnClickListener(this);
		mainMenuTV = (TextView) findViewById(R.id.mainMenuTextView);
		lccpMenuTV = (TextView) findViewById(R.id.lccpMenuTextView);
		lckMenuTV = (TextView) findViewById(R.id.mylckMenuTextView);
		moreMenuTV = (TextView) findViewById(R.id.moreMenuTextView);

		incomeRel = (RelativeLayout) findViewById(R.id.incomeRel);
		rateRel = (RelativeLayout) findViewById(R.id.ratingRel);
		incomeImg = (ImageView) findViewById(R.id.incomeImg);
		rateImg = (ImageView) findViewById(R.id.rateImg);

		rateRel.setOnClickListener(ClickListener);
		incomeRel.setOnClickListener(ClickListener);

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		listViewBasic = (ListViewBasic) this.findViewById(R.id.liCaiProductsListView);
		viewmode = (FrameLayout) findViewById(R.id.viewmode);
		closeImg = (ImageView) findViewById(R.id.closeImg);
		closeImg.setOnClickListener(ClickListener);
		filtResult = (TextView) findViewById(R.id.filtResult);
		filtButon = (Button) findViewById(R.id.filterBtn);
		filtButon.setOnClickListener(ClickListener);

		// A pull-down always asks for the first page with the current filters and sort. When the
		// reply arrives, setDataList sees isRefreshing() and replaces the list instead of
		// appending to it.
		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System
						.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				LiCaiKeBuyableFundsPackge buyableFundsPackge = new LiCaiKeBuyableFundsPackge(
						R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18",
						"600084", "M", "020", Utility.fundType,
						Utility.fundPingJi, Utility.fundYeJi, "", "P",
						FUND_COUNT, 1, orderByRiseRate, orderByFundRank);
				addRequestToRequestCache(buyableFundsPackge);

			}
		};
		// The one adapter is set on both listViewBasic and the pull-to-refresh list, so both show
		// buyableFunds.
		adapter = new MAdapter(buyableFunds);
		listViewBasic.setAdapter(adapter);

		rootView = (RelativeLayout) findViewById(R.id.rootView);

		filterLayout = findViewById(R.id.filterLayout);

		refreshView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		refreshView.setAdapter(adapter);
		refreshView.setOnRefreshListener(onRefreshListener);
		refreshView.setOnScrollListener(listViewOnScrollListener);
		// Every filter option in the three groups shares ClickListener, which switches on the view
		// id.
		int i;
		for (i = 0; i < jiaoYiIds.length; i++) {
			findViewById(jiaoYiIds[i]).setOnClickListener(ClickListener);
		}
		for (i = 0; i < yeJiIds.length; i++) {
			findViewById(yeJiIds[i]).setOnClickListener(ClickListener);
		}
		for (i = 0; i < pingJiIds.length; i++) {
			findViewById(pingJiIds[i]).setOnClickListener(ClickListener);
		}

		// Restores the highlight from the codes saved by ClickListener. If no branch matches, the
		// buttons keep the background from the layout.
		if (Utility.fundType == "") {
			selected(R.id.all, jiaoYiIds);
		} else if (Utility.fundType == "01") {
			selected(R.id.gupiaoxing, jiaoYiIds);
		} else if (Utility.fundType == "02") {
			selected(R.id.zaiquanxing, jiaoYiIds);
		} else if (Utility.fundType == "03") {
			selected(R.id.hunhexing, jiaoYiIds);
		} else if (Utility.fundType == "04") {
			selected(R.id.huobixing, jiaoYiIds);
		}
		if (Utility.fundYeJi == "1") {
			selected(R.id.yiyue, yeJiIds);
		} else if (Utility.fundYeJi == "2") {
			selected(R.id.sanyue, yeJiIds);
		} else if (Utility.fundYeJi == "3") {
			selected(R.id.liuyue, yeJiIds);
		} else if (Utility.fundYeJi == "4") {
			selected(R.id.jinnian, yeJiIds);
		} else if (Utility.fundYeJi == "5") {
			selected(R.id.yinian, yeJiIds);
		} else if (Utility.fundYeJi == "6") {
			selected(R.id.liangnian, yeJiIds);
		} else if (Utility.fundYeJi == "7") {
			selected(R.id.sannian, yeJiIds);
		}

		// Rating codes are not in star order: "5" selects wuxing, "7" selects sixing and "6"
		// selects sanxing, the same mapping ClickListener writes.
		if (Utility.fundPingJi == "6") {
			selected(R.id.sanxing, pingJiIds);
		} else if (Utility.fundPingJi == "7") {
			selected(R.id.sixing, pingJiIds);
		} else if (Utility.fundPingJi == "5") {
			selected(R.id.wuxing, pingJiIds);
		} else if (Utility.fundPingJi == "") {
			selected(R.id.allRate, pingJiIds);
		}

		// Text colours used by getView: red for a positive return, green for a negative one, and
		// the code colour otherwise.
		cslRed = getResources().getColorStateList(
				R.color.color_drgable_listview_red);
		cslGreen = getResources().getColorStateList(
				R.color.color_drgable_listview_green);
		cslBlack = getResources().getColorStateList(
				R.color.color_drgable_listview_code);
	}

	/**
	 * Returns the first child of the content frame, which is the view inflated by setContentView.
	 */
	private static View getRootView(Activity context) {
		return ((ViewGroup) context.findViewById(android.R.id.content))
				.getChildAt(0);
	}

	/**
	 * Puts paging and scroll tracking back to the first-page state: page 1 with 30 items. It must
	 * run whenever buyableFunds is emptied, or addFundFlowRequest would compare the new list
	 * against an old page count.
	 */
	public void initListViewItem() {
		totalCount = 0;
		firstItem = 0;
		ItemCount = 29;
		state = -1;
		totalCount = 30;
		totalItemCountNow = 30;
		curPage = 1;
	}

	/**
	 * Uses the pressed background for the matching id and the normal background for every other id
	 * in the array. An id that is not in the array leaves the whole group unselected.
	 */
	private void selected(int id, int[] id_arr) {
		for (int i = 0; i < id_arr.length; i++) {
			if (id == id_arr[i]) {
				findViewById(id).setBackgroundResource(R.drawable.filter_bg_p);
			} else {
				findViewById(id_arr[i]).setBackgroundResource(
						R.drawable.filter_bg_n);
			}
		}
	}

	/**
	 * Handles the top bar, the filter panel and the two sort headers.
	 */
	private View.OnClickListener ClickListener = new View.OnClickListener() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.searchs:
				// Search cannot be opened while the filter panel is shown.
				if (!isFilt) {
					moveNextActivity(LiCaiKeSerchActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
				}
				break;
			case R.id.back:
				finish();
				break;
			case R.id.filter:
				showFiltLayout();
				break;
			case R.id.closeImg:
				missFiltLayout();
				break;
			// Choosing a filter option only records its code and moves the highlight. No data is
			// requested until the filter button is pressed.
			case R.id.all:
				Utility.fundType = "";
				selected(view.getId(), jiaoYiIds);
				break;
			case R.id.gupiaoxing:
				Utility.fundType = "01";
				selected(view.getId(), jiaoYiIds);
				break;
			case R.id.hunhexing:
				Utility.fundType = "03";
				selected(view.getId(), jiaoYiIds);
				break;
			case R.id.zaiquanxing:
				Utility.fundType = "02";
				selected(view.getId(), jiaoYiIds);
				break;
			case R.id.huobixing:
				Utility.fundType = "04";
				selected(view.getId(), jiaoYiIds);
				break;
			case R.id.yiyue:
				Utility.fundYeJi = "1";
				selected(view.getId(), yeJiIds);
				break;
			case R.id.sanyue:
				Utility.fundYeJi = "2";
				selected(view.getId(), yeJiIds);
				break;
			case R.id.liuyue:
				Utility.fundYeJi = "3";
				selected(view.getId(), yeJiIds);
				break;
			case R.id.jinnian:
				Utility.fundYeJi = "4";
				selected(view.getId(), yeJiIds);
				break;
			case R.id.yinian:
				Utility.fundYeJi = "5";
				selected(view.getId(), yeJiIds);
				break;
			case R.id.liangnian:
				Utility.fundYeJi = "6";
				selected(view.getId(), yeJiIds);
				break;
			case R.id.sannian:
				Utility.fundYeJi = "7";
				selected(view.getId(), yeJiIds);
				break;
			case R.id.allRate:
				Utility.fundPingJi = "";
				selected(view.getId(), pingJiIds);
				break;
			case R.id.wuxing:
				Utility.fundPingJi = "5";
				selected(view.getId(), pingJiIds);
				break;
			case R.id.sixing:
				Utility.fundPingJi = "7";
				selected(view.getId(), pingJiIds);
				break;
			case R.id.sanxing:
				Utility.fundPingJi = "6";
				selected(view.getId(), pingJiIds);
				break;
			// Sends the chosen filters for page 1. setDataList then sees isFilt, replaces the
			// list, resets paging and closes the panel, or shows the zero-result message if
			// nothing matched.
			case R.id.filterBtn:
				MobclickAgent.onEvent(MyFundProductsActivity.this,
						getString(R.string.onclick_filter));
				isFilt = true;
				// Makes both direction flags equal to the flag of the active column before
				// sending, so the request keeps the current sort.
				if (checkState == 1) {
					orderByFundRank = orderByRiseRate;
				} else {
					 orderByRiseRate = orderByFundRank;
				}
				LiCaiKeBuyableFundsPackge buyableFundsPackge = new LiCaiKeBuyableFundsPackge(
						R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18",
						"600084", "M", "020", Utility.fundType,
						Utility.fundPingJi, Utility.fundYeJi, "", "P",
						FUND_COUNT, 1, orderByRiseRate,
						orderByFundRank);
				addRequestToRequestCache(buyableFundsPackge);
				showDialog(0);
				break;
			// A tap on the active income column flips the direction; a tap coming from the rating
			// column starts at "Y" with the down arrow. Example: checkState 1 and "Y" gives "N"
			// with the rise arrow, and the next tap gives "Y" again.
			case R.id.incomeRel:
				MobclickAgent.onEvent(MyFundProductsActivity.this,
						getString(R.string.onclick_souyi));
				if (!isFilt) {
					if (checkState == 1) {
						if ("Y".equals(orderByRiseRate)) {
							orderByRiseRate = "N";
							orderByFundRank = "N";
							incomeImg.setVisibility(View.VISIBLE);
							incomeImg.setImageResource(R.drawable.rise_arrow);
							rateImg.setVisibility(View.GONE);
						} else {
							orderByRiseRate = "Y";
							orderByFundRank = "Y";
							incomeImg.setVisibility(View.VISIBLE);
							incomeImg.setImageResource(R.drawable.down_arrow);
							rateImg.setVisibility(View.GONE);
						}
					} else {
						orderByRiseRate = "Y";
						orderByFundRank = "Y";
						incomeImg.setVisibility(View.VISIBLE);
						incomeImg.setImageResource(R.drawable.down_arrow);
						rateImg.setVisibility(View.GONE);
					}
					// Empties the list and resets paging before requesting, so old rows disappear
					// at once and the new first page, starting at index 1, is appended to an empty
					// list.
					initListViewItem();
					buyableFunds.clear();
					adapter.notifyDataSetChanged();
					LiCaiKeBuyableFundsPackge buyableFundsPackge1 = new LiCaiKeBuyableFundsPackge(
							R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18",
							"600084", "M", "020", Utility.fundType,
							Utility.fundPingJi, Utility.fundYeJi, "", "P",
							FUND_COUNT, 1, orderByRiseRate,
							orderByFundRank);
					addRequestToRequestCache(buyableFundsPackge1);
					showDialog(0);
					// Set after the request is built, so the next tap on this header flips the
					// direction instead of resetting it.
					checkState = 1;
				}
				break;
			case R.id.ratingRel:
				MobclickAgent.onEvent(MyFundProductsActivity.this,
						getString(R.string.onclick_pingji));
				if (!isFilt) {
					// Same toggle as the income header, but keyed on checkState 2 and on
					// orderByFundRank, and it shows rateImg instead of incomeImg.
					if (checkState == 2) {
						if ("Y".equals(orderByFundRank)) {
							orderByRiseRate = "N";
							orderByFundRank = "N";
							rateImg.setVisibility(View.VISIBLE);
							rateImg.setImageResource(R.drawable.rise_arrow);
							incomeImg.setVisibility(View.GONE);
						} else {
							orderByRiseRate = "Y";
							orderByFundRank = "Y";
							rateImg.setVisibility(View.VISIBLE);
							rateImg.setImageResource(R.drawable.down_arrow);
							incomeImg.setVisibility(View.GONE);
						}
					} else {
						orderByRiseRate = "Y";
						orderByFundRank = "Y";
						rateImg.setVisibility(View.VISIBLE);
						rateImg.setImageResource(R.drawable.down_arrow);
						incomeImg.setVisibility(View.GONE);
					}
					initListViewItem();
					buyableFunds.clear();
					adapter.notifyDataSetChanged();
					LiCaiKeBuyableFundsPackge buyableFundsPackge1 = new LiCaiKeBuyableFundsPackge(
							R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18",
							"600084", "M", "020", Utility.fundType,
							Utility.fundPingJi, Utility.fundYeJi, "", "P",
							FUND_COUNT, 1, orderByRiseRate,
							orderByFundRank);
					addRequestToRequestCache(buyableFundsPackge1);
					showDialog(0);
					checkState = 2;
				}
				break;
			case R.id.mainMenuBtn:
				moveNextActivity(MainHomeActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Total item count reported by the last onScroll. addFundFlowRequest uses it to tell whether
	 * the end of the list is visible.
	 */
	public int totalCount = 0;
	/**
	 * Number of pages the paging logic thinks are loaded. It goes up by one for each load-more
	 * request and is reset to 1 by initListViewItem.
	 */
	private int curPage = 1;
	public int pageCount = 20;

	/**
	 * Runs 10 ms after the list stops scrolling, reading the static scroll fields. Nothing happens
	 * at the top of the list (firstItem 0) or during a fling (state 2). Example: firstItem 10 and
	 * ItemCount 8 give lastindex 17; since 17 - 10 = 7 > 3, the toast shows "10~16".
	 */
	private void setToast() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int firstindex = firstItem;
				int lastindex = firstItem + ItemCount - 1;
				if (firstindex != 0) {
					isListViewScrollStop = false;
					if (state != 2) {
						addFundFlowRequest();
						int t = 3;
						// On screenType 2 the toast appears when more than 2 rows span the screen
						// instead of more than 3.
						if (screenType == 2) {
							t = 2;
						}
						if (lastindex - firstindex > t) {
							toast.setText("总共" + DataCount + "条  当前显示"
									+ firstindex + "~" + (lastindex - 1) + "条");
							toast.show();
						}
						isListViewScrollStop = true;
					}
				}
			}
		}, 10);
	}

	/**
	 * Copies every scroll callback into the shared fields. Only a change to state 0, which is
	 * SCROLL_STATE_IDLE, starts the delayed end-of-list check.
	 */
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItem = firstVisibleItem;
			ItemCount = visibleItemCount;
			totalCount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			state = scrollState;
			if (state == 0) {
				setToast();
			}
		}
	};

	/**
	 * Selects the toast threshold in setToast. It is 1 unless something changes it.
	 */
	protected int screenType = 1;

	/**
	 * 列表滚动到底部时请求下一页基金数据
	 */
	private void addFundFlowRequest() {
		// Continues only when the last visible row reaches the last item. Example: 30 items with
		// firstItem 22 and ItemCount 8 gives 30 > 30, which is false, so the check passes. It also
		// returns if no count has been reported yet.
		if (totalCount > firstItem + ItemCount || totalCount <= 0) {
			return;
		}
		int curCount = buyableFunds.size();
		int countPP = FUND_COUNT;
		// Loads more only when every loaded page was full. Example: 30 rows with curPage 1 gives
		// 30 / 30 = 1, so curPage becomes 2 and the request starts at row 31. If a short reply
		// leaves 45 rows, 45 / 30 = 1 is not 2, so paging stops; it also stops at DataCount.
		if (curCount >= DataCount || (curCount / countPP != curPage)) {
			return;
		} else {
			curPage++;
			showDialog(0);
			LiCaiKeBuyableFundsPackge buyableFundsPackge1 = new LiCaiKeBuyableFundsPackge(
					R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18",
					"600084", "M", "020", Utility.fundType,
					Utility.fundPingJi, Utility.fundYeJi, "", "P",
					FUND_COUNT, curCount + 1, orderByRiseRate,
					orderByFundRank);
			addRequestToRequestCache(buyableFundsPackge1);
			// Example: after the second page, curPage 2 gives 2 * 30 + 30 = 90.
			totalItemCountNow = (curPage) * 30 + 30;

		}
	}

	/**
	 * Marks the fund-products tab as current with its pressed icon and red label, and greys out
	 * the other three tabs.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		changeNightMode();

		mainMenu.setImageResource(R.drawable.licaike_mainmenu_n);
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_p);
		lckMenu.setImageResource(R.drawable.licaike_mylckmenu_n);
		moreMenu.setImageResource(R.drawable.licaike_moremenu_n);

		mainMenuTV.setTextColor(Color.parseColor("#999999"));
		lccpMenuTV.setTextColor(Color.parseColor("#bf2525"));
		lckMenuTV.setTextColor(Color.parseColor("#999999"));
		moreMenuTV.setTextColor(Color.parseColor("#999999"));

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Clears the activity's references. handler is set to null here, which the 3-second thread in
	 * setDataList checks before it posts its message.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		buyableFunds = null;
		onRefreshListener = null;
		ClickListener = null;
		adapter = null;
		mainMenu = null;
		lccpMenu = null;
		lckMenu = null;
		moreMenu = null;
		mainMenuTV = null;
		lccpMenuTV = null;
		lckMenuTV = null;
		moreMenuTV = null;
		serch = null;
		listViewBasic = null;
		filter = null;
		mPopupWindow = null;
		onRefreshListener = null;
		viewmode = null;
		adapter = null;
		closeImg = null;
		filtButon = null;
		refreshView = null;
		incomeRel = null;
		rateRel = null;
		incomeImg = null;
		rateImg = null;
		filterLayout = null;
		topbar = null;
		jiaoYiIds = null;
		yeJiIds = null;
		pingJiIds = null;
		buyableFunds = null;
		handler = null;
		ClickListener = null;
		onRefreshListener = null;
		System.gc();
	}

	/**
	 * Receives a page of fund data. An empty or null page only ends the refresh spinner, plus the
	 * zero-result notice when filtering. Otherwise a filter result or a pull refresh replaces the
	 * list, and any other reply is appended. The sort headers empty the list before requesting, so
	 * their reply becomes the whole list.
	 */
	public void setDataList(ArrayList<LiCaiKeBuyableFundEntity> dataList) {
		if (dataList == null || dataList.size() == 0) {
			if (isFilt) {
				filtResult.setText("搜索的结果为0");
				filtResult.setVisibility(View.VISIBLE);

				// The 3-second wait runs on its own thread so the UI thread is not blocked. The
				// notice is hidden by handler, which runs handleMessage on the main thread.
				new Thread() {
					public void run() {
						try {
							sleep(3000);
							Message message = new Message();
							message.what = 1000;
							// the activity may have been destroyed meanwhile
							Handler messageHandler = handler;
							if (messageHandler != null) {
								messageHandler.sendMessage(message);
							}
						} catch (InterruptedException e) {

							e.printStackTrace();
						}
					}
				}.start();

			}
			refreshView.onRefreshComplete();
			return;
		}

		if (isFilt) {
			refreshView.setVisibility(View.VISIBLE);
			buyableFunds.clear();
			initListViewItem();
			buyableFunds.addAll(dataList);
			adapter.notifyDataSetChanged();
			missFiltLayout();
		} else {
			refreshView.setVisibility(View.VISIBLE);
			// isRefreshing() must be read before onRefreshComplete() ends the refresh, because it
			// decides between replacing the list and appending to it.
			if (refreshView.isRefreshing()) {
				refreshView.onRefreshComplete();
				initListViewItem();
				buyableFunds.clear();
				buyableFunds.addAll(dataList);
				adapter.notifyDataSetChanged();
			} else {
				refreshView.onRefreshComplete();
				buyableFunds.addAll(dataList);
				adapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * The first call creates a full-screen popup (-1 is MATCH_PARENT) from a freshly inflated view
	 * and shows it at the top centre of rootView. Later calls show the same popup again and make
	 * viewmode visible; the view inflated on those calls is not used.
	 */
	@SuppressWarnings("deprecation")
	private void showPopWindow() {
		final View disutill = findViewById(R.id.rootView);
		final Animation anim = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.back_alpha_change);
		anim.setFillAfter(false);
		View view = View.inflate(getApplicationContext(),
				R.layout.filt_fund_popwindown, null);
		if (mPopupWindow == null) {
			mPopupWindow = new PopupWindow(view, -1, -1);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setAnimationStyle(R.style.animation);
			mPopupWindow.showAtLocation(disutill, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					0);
		} else {
			mPopupWindow.showAtLocation(disutill, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
					0);
			viewmode.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Raises alpha by 5 each call. Starting from 0, the 26th call reaches 130 and clears isRun.
	 */
	public void updataAlpha() {
		alpha += 5;
		if (alpha >= 130) {
			isRun = false;
		}
	}

	/**
	 * 构造Bundle
	 */
	private Bundle buildMoveBundle(int index) {
		@SuppressWarnings("all")
		ArrayList<String> allFund = new ArrayList();
		for (int i = 0; i < buyableFunds.size(); i++) {
			LiCaiKeBuyableFundEntity fundEntity = buyableFunds.get(i);
			if ("股票型".equals(fundEntity.getFundType())) {
				allFund.add("1," + fundEntity.getFundCode() + ","
						+ fundEntity.getFundName());
			} else if ("债券型".equals(fundEntity.getFundType())) {
				allFund.add("1," + fundEntity.getFundCode() + ","
						+ fundEntity.getFundName());
			} else if ("混合型".equals(fundEntity.getFundType())) {
				allFund.add("1," + fundEntity.getFundCode() + ","
						+ fundEntity.getFundName());
			} else {
				allFund.add("2," + fundEntity.getFundCode() + ","
						+ fundEntity.getFundName());
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", index);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	/**
	 * Reads the list given to its constructor, which is the activity's buyableFunds, so it always
	 * shows the current contents after notifyDataSetChanged.
	 */
	class MAdapter extends BaseAdapter {
		private ArrayList<LiCaiKeBuyableFundEntity> buyableFunds;

		public MAdapter(ArrayList<LiCaiKeBuyableFundEntity> buyableFunds) {
			this.buyableFunds = buyableFunds;
		}

		@Override
		public int getCount() {
			return buyableFunds.size();
		}

		@Override
		public Object getItem(int position) {
			return this.buyableFunds.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates and caches row views only when convertView is null; recycled rows reuse the
		 * ViewHolder stored in the tag. The click listeners are attached on every bind so they
		 * refer to the fund now shown in the row.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			final LiCaiKeBuyableFundEntity buyableFundEntity = this.buyableFunds
					.get(position);
			if (convertView == null) {
				convertView = View.inflate(MyFundProductsActivity.this,
						R.layout.licaiproducts_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.fundName);
				holder.code = (TextView) convertView
						.findViewById(R.id.fundCode);
				holder.recommend = (TextView) convertView
						.findViewById(R.id.isRecommended);
				holder.income = (TextView) convertView
						.findViewById(R.id.incomeValue);
				holder.incomeTime = (TextView) convertView
						.findViewById(R.id.incomeTime);
				holder.rateValue = (LinearLayout) convertView
						.findViewById(R.id.rateValue);
				holder.rateOrg = (TextView) convertView
						.findViewById(R.id.rateOrg);
				holder.buyCart = (ImageView) convertView
						.findViewById(R.id.buyImage);
				holder.isRecommendedLinear = (LinearLayout) convertView
						.findViewById(R.id.isRecommendedLinear);
				holder.noRateOrg = (TextView) convertView
						.findViewById(R.id.noRateOrg);
				holder.incomeTime = (TextView) convertView
						.findViewById(R.id.incomeTime);
				holder.star1 = (ImageView) convertView.findViewById(R.id.star1);
				holder.star2 = (ImageView) convertView.findViewById(R.id.star2);
				holder.star3 = (ImageView) convertView.findViewById(R.id.star3);
				holder.star4 = (ImageView) convertView.findViewById(R.id.star4);
				holder.star5 = (ImageView) convertView.findViewById(R.id.star5);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (buyableFundEntity.getFundName() != null) {
				holder.name.setText(buyableFundEntity.getFundName());
			}
			if (buyableFundEntity.getFundCode() != null) {
				holder.code.setText(buyableFundEntity.getFundCode());
			}

			// The value is a fraction and is multiplied by 100. "#.00" prints no leading zero
			// below 1, so one is added: "0.005" becomes 0.5, then ".50", then "+0.50%", and
			// "-0.123" becomes "-12.30%". Zero and "--" are shown as the raw text plus "%". Text
			// that does not parse is shown raw in black.
			if (buyableFundEntity.getYearRiseRate() != null
					&& !"".equals(buyableFundEntity.getYearRiseRate())) {
				try {
					if (!"--".equals(buyableFundEntity.getYearRiseRate())) {
						Double rate = new Double(buyableFundEntity
								.getYearRiseRate());
						rate=rate*100;
						DecimalFormat df = new DecimalFormat("#.00");
						if (rate > 0) {
							if (rate < 1) {
								holder.income.setText("+0" + df.format(rate)
										+ "%");
							} else {
								holder.income.setText("+" + df.format(rate)
										+ "%");
							}

							holder.income.setTextColor(cslRed);
						} else if (rate < 0) {
							if (rate > -1) {
								holder.income.setText("-0"
										+ df.format(-rate.doubleValue()) + "%");
							} else {
								holder.income.setText(df.format(rate) + "%");
							}
							holder.income.setTextColor(cslGreen);
						} else {
							holder.income.setText(buyableFundEntity
									.getYearRiseRate()
									+ "%");
							holder.income.setTextColor(cslBlack);
						}
					} else {
						holder.income.setText(buyableFundEntity
								.getYearRiseRate()
								+ "%");
						holder.income.setTextColor(cslBlack);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					holder.income.setText(buyableFundEntity.getYearRiseRate());
					holder.income.setTextColor(cslBlack);
				}

			} else {
				holder.income.setText("");
				holder.income.setTextColor(cslBlack);
			}
			// Codes 1 to 7 are the same period codes the filter buttons store in Utility.fundYeJi.
			// Any other non-null code gets the same label as code 5.
			if (buyableFundEntity.getRiseType() != null) {
				if ("1".equals(buyableFundEntity.getRiseType())) {
					holder.incomeTime.setText("近一月");
				} else if ("2".equals(buyableFundEntity.getRiseType())) {
					holder.incomeTime.setText("近三月");
				} else if ("3".equals(buyableFundEntity.getRiseType())) {
					holder.incomeTime.setText("近六月");
				} else if ("4".equals(buyableFundEntity.getRiseType())) {
					holder.incomeTime.setText("今年以来");
				} else if ("5".equals(buyableFundEntity.getRiseType())) {
					holder.incomeTime.setText("近一年");
				} else if ("6".equals(buyableFundEntity.getRiseType())) {
					holder.incomeTime.setText("近两年");
				} else if ("7".equals(buyableFundEntity.getRiseType())) {
					holder.incomeTime.setText("近三年");
				} else {
					holder.incomeTime.setText("近一年");
				}
			}
			// Ranks "1" to "5" fill that many stars and leave the rest empty. "0", any other
			// value, an empty string or null hide the stars and show noRateOrg instead.
			if (buyableFundEntity.getMsRank() != null
					&& !"".equalsIgnoreCase(buyableFundEntity.getMsRank())) {
				if ("1".equals(buyableFundEntity.getMsRank())) {
					holder.rateValue.setVisibility(View.VISIBLE);
					holder.noRateOrg.setVisibility(View.GONE);
					holder.rateOrg.setVisibility(View.VISIBLE);
					holder.star1.setImageResource(R.drawable.star_p);
					holder.star2.setImageResource(R.drawable.star_n);
					holder.star3.setImageResource(R.drawable.star_n);
					holder.star4.setImageResource(R.drawable.star_n);
					holder.star5.setImageResource(R.drawable.star_n);
				} else if ("2".equals(buyableFundEntity.getMsRank())) {
					holder.rateValue.setVisibility(View.VISIBLE);
					holder.noRateOrg.setVisibility(View.GONE);
					holder.rateOrg.setVisibility(View.VISIBLE);
					holder.star1.setImageResource(R.drawable.star_p);
					holder.star2.setImageResource(R.drawable.star_p);
					holder.star3.setImageResource(R.drawable.star_n);
					holder.star4.setImageResource(R.drawable.star_n);
					holder.star5.setImageResource(R.drawable.star_n);
				} else if ("3".equals(buyableFundEntity.getMsRank())) {
					holder.rateValue.setVisibility(View.VISIBLE);
					holder.noRateOrg.setVisibility(View.GONE);
					holder.rateOrg.setVisibility(View.VISIBLE);
					holder.star1.setImageResource(R.drawable.star_p);
					holder.star2.setImageResource(R.drawable.star_p);
					holder.star3.setImageResource(R.drawable.star_p);
					holder.star4.setImageResource(R.drawable.star_n);
					holder.star5.setImageResource(R.drawable.star_n);
				} else if ("4".equals(buyableFundEntity.getMsRank())) {
					holder.rateValue.setVisibility(View.VISIBLE);
					holder.noRateOrg.setVisibility(View.GONE);
					holder.rateOrg.setVisibility(View.VISIBLE);
					holder.star1.setImageResource(R.drawable.star_p);
					holder.star2.setImageResource(R.drawable.star_p);
					holder.star3.setImageResource(R.drawable.star_p);
					holder.star4.setImageResource(R.drawable.star_p);
					holder.star5.setImageResource(R.drawable.star_n);
				} else if ("5".equals(buyableFundEntity.getMsRank())) {
					holder.rateValue.setVisibility(View.VISIBLE);
					holder.noRateOrg.setVisibility(View.GONE);
					holder.rateOrg.setVisibility(View.VISIBLE);
					holder.star1.setImageResource(R.drawable.star_p);
					holder.star2.setImageResource(R.drawable.star_p);
					holder.star3.setImageResource(R.drawable.star_p);
					holder.star4.setImageResource(R.drawable.star_p);
					holder.star5.setImageResource(R.drawable.star_p);
				} else if ("0".equals(buyableFundEntity.getMsRank())) {
					holder.rateValue.setVisibility(View.GONE);
					holder.noRateOrg.setVisibility(View.VISIBLE);
					holder.rateOrg.setVisibility(View.GONE);
				} else {
					holder.rateValue.setVisibility(View.GONE);
					holder.noRateOrg.setVisibility(View.VISIBLE);
					holder.rateOrg.setVisibility(View.GONE);
				}

			} else {
				holder.rateValue.setVisibility(View.GONE);
				holder.noRateOrg.setVisibility(View.VISIBLE);
				holder.rateOrg.setVisibility(View.GONE);
			}

			// Only the exact value "Y" shows the recommended badge.
			if ("Y".equals(buyableFundEntity.getIsHot())) {
				holder.isRecommendedLinear.setVisibility(View.VISIBLE);
			} else {
				holder.isRecommendedLinear.setVisibility(View.GONE);
			}
			// The buy icon opens LiCaiKeMoreFucH5Activity with "fuc" set to 2000; this is ignored
			// while filtering.
			holder.buyCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (buyableFundEntity != null && !isFilt) {
						Intent intent = new Intent(MyFundProductsActivity.this,
								LiCaiKeMoreFucH5Activity.class);
						intent.putExtra("fuc", 2000);
						startActivity(intent);
					}
					
				}
			});

			// Stores the tapped fund in the static Utility.selectFund, then opens the detail
			// screen with the row position and the encoded list from buildMoveBundle.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (buyableFundEntity != null && !isFilt) {
						MobclickAgent.onEvent(MyFundProductsActivity.this,
								getString(R.string.onclick_lccp_item));
						FundDataContext fundDataContext = new FundDataContext();
						fundDataContext.setFundcode(buyableFundEntity
								.getFundCode());
						fundDataContext.setFundname(buyableFundEntity
								.getFundName());
						if ("股票型".equals(buyableFundEntity.getFundType())) {
							fundDataContext.setFundType(1);
						} else if ("债券型".equals(buyableFundEntity
								.getFundType())) {
							fundDataContext.setFundType(1);
						} else if ("混合型".equals(buyableFundEntity
								.getFundType())) {
							fundDataContext.setFundType(1);
						} else {
							fundDataContext.setFundType(2);
						}
						Utility.selectFund = fundDataContext;
						moveNextActivityAddBundle(LiCaiKeSingleActivity.class,
								buildMoveBundle(position),
								Utility.DEFAULT_MOVETYEP);

					}
				
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds one row's child views so getView finds them once per inflated row instead of on every
	 * bind.
	 */
	class ViewHolder {
		private TextView code;
		private TextView income;
		private LinearLayout isRecommendedLinear;
		private TextView incomeTime;
		private TextView recommend;
		private ImageView buyCart;
		private TextView noRateOrg;
		private TextView name;
		private LinearLayout rateValue;
		private TextView rateOrg;
		private ImageView star1, star2, star3, star4, star5;

	}

	/**
	 * Message 1000, sent after 3 seconds by setDataList, hides the zero-result notice.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				filtResult.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// Supplies the fund-products event interface from EventInterfaceFactory.
		return EventInterfaceFactory.getLiCaiKeFundProductsInterface();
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

	/**
	 * doInBackground does nothing; onPostExecute runs on the UI thread and re-requests the first
	 * page. initListViewItem has already reset curPage to 1 by the time the request is built.
	 */
	private class GetListDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPostExecute(String[] result) {
			initListViewItem();
			buyableFunds.clear();
			LiCaiKeBuyableFundsPackge buyableFundsPackge1 = new LiCaiKeBuyableFundsPackge(
					R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18",
					"600084", "M", "020", Utility.fundType,
					Utility.fundPingJi, Utility.fundYeJi, "", "P",
					FUND_COUNT, curPage, orderByRiseRate,
					orderByFundRank);
			addRequestToRequestCache(buyableFundsPackge1);
			super.onPostExecute(result);
		}

		@Override
		protected String[] doInBackground(Void... params) {
			 return null;
		}
	}

	@Override
	public void clearData() {

	}

	@Override
	public void nightModeScene() {
		// Night mode dims the screen by setting the foreground of viewmode to alpha 130; day mode
		// sets it back to 0. This needs the layout to give viewmode a foreground drawable, since
		// getForeground() otherwise returns null.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}

	/**
	 * While the filter panel is visible, Back closes it and consumes the key instead of leaving
	 * the screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (filterLayout.isShown()) {
				missFiltLayout();
				result = true;
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener;

	/**
	 * The panel becomes visible at once, but isFilt is set and the top bar hidden only when the
	 * entry animation ends, so taps during the animation still act as if no filter is open.
	 */
	public void showFiltLayout() {
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.menu_in);
		filterLayout.setVisibility(View.VISIBLE);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				topbar.setVisibility(View.GONE);
				isFilt = true;
			}
		});
		filterLayout.startAnimation(animation);
	}

	/**
	 * isFilt is cleared and the top bar shown at once, while the panel stays visible until the
	 * exit animation ends.
	 */
	public void missFiltLayout() {
		isFilt = false;
		topbar.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.menu_exit);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				filterLayout.setVisibility(View.GONE);
			}
		});
		filterLayout.startAnimation(animation);
	}

	/**
	 * Handles the bottom menu. The fund-products tab has no case because it is this screen, and
	 * every case is ignored while filtering.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mainMenuBtn:
			if (!isFilt) {
				moveNextActivity(MainHomeActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
			}
			break;
		case R.id.moreMenuBtn:
			if (!isFilt) {
				moveNextActivity(XMoreSetActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
			}
			break;
		case R.id.mylckMenuBtn:
			if (!isFilt) {
				moveNextActivity(XMainTradingActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
			}
			break;
		default:
			break;
		}
	}
}
