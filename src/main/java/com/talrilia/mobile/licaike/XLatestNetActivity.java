/*
 * Shows the latest net values of funds, one fund kind at a time, chosen from a horizontal tab bar
 * built from Utility.latestNavgVector. Each kind change, sort, refresh or scroll past the loaded
 * rows queues a LatestNetDataPackage through addRequestToRequestCache for a page of FUND_COUNT
 * rows. Results come back as messages to mHandler, which swaps in the matching adapter:
 * OpenCloseFundAdapter for most kinds and MoneyFundAdapter for HBX and CXLCX. setViewsProperty
 * must run first, because it builds the views, adapters and listeners that onResume and every
 * callback use. Scroll position lives in static fields that the scroll listener writes and
 * setToast and addFundFlowRequest read.
 */
package com.talrilia.mobile.licaike;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.ListViewBasic.OnRefreshListener;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.MoneyFundAdapter;
import com.talrilia.mobile.licaike.adapter.OpenCloseFundAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.LatestNetDataPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.data.entity.LatestNavgData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own SortListener for both adapters, so a header sort in either list lands in
 * sort() below and restarts the list at page 1.
 */
public class XLatestNetActivity extends SystemBasicActivity implements
		OnGestureListener, OnTouchListener, SortListener, OnItemClickListener {
	/** 最新净值列表数据 */
	public List<FundDataContext> mlistData;
	private Toast toast;
	/** 一页显示的基金总数 */
	public static final int FUND_COUNT = 30;
	/**
	 * Last scroll state from the list's OnScrollListener; -1 means no scroll seen since
	 * initListViewItem.
	 */
	public static int state = -1;
	/**
	 * Index of the first visible row, copied on every onScroll and read when deciding whether to
	 * load the next page.
	 */
	public static int firstItem = 0;
	/**
	 * Number of visible rows; it starts at FUND_COUNT - 1 so the first page looks full before any
	 * scroll event arrives.
	 */
	public static int ItemCount = FUND_COUNT - 1;
	/**
	 * Total row count reported by the list; addFundFlowRequest loads more only when it is above
	 * zero.
	 */
	public static int totalCount = 0;
	/** 当前可显示的数据 */
	public static int totalItemCountNow = FUND_COUNT;
	private SlidableListView myFundList;
	/**
	 * Index snapshot rows that the what == 3 branch of mHandler draws into the two price panels.
	 */
	public List<StockDataContext> tempList = new ArrayList<StockDataContext>();

	TextView priceH = null;
	TextView riseH = null;
	TextView priceS = null;
	TextView riseS = null;
	private GestureDetector mGestureDetector;
	private HorizontalScrollView hsvnav;
	private OpenCloseFundAdapter openCloseFundAdapter;
	private MoneyFundAdapter moneyFundAdapter;
	private SlidableListAdapter sAdapter;
	/**
	 * Left and right arrow images beside the tab bar; the pressed drawable shows that more tabs
	 * lie in that direction.
	 */
	private ImageView hsvlb,hsvrb;
	private Button firstBtn;
	private Activity myActiviy;
	/**
	 * Width of one kind tab, set so that four tabs fill scrollWidth.
	 */
	private int nbtnWidth;
	private int scrollWidth;
	/**
	 * Number of tabs, first the vector size and then, after initNavigation, only the shown
	 * entries; used to work out the bar's scroll range.
	 */
	private int nbtnNum;
	/** 是否滚动结束 */
	public static boolean isListViewScrollStop = true;

	/**
	 * Sort column passed in every request; setViewsProperty and a kind change reset it to 0.
	 */
	private int sortType = -1;
	/**
	 * One-based page of the last request; initListViewItem resets it to 1 and addFundFlowRequest
	 * raises it.
	 */
	private int curPage = 1;
	private LinearLayout scrollLinearLayout;
	/**
	 * Kind code of the selected tab, sent with each request and used to choose the adapter and the
	 * toast text.
	 */
	private String fundKind;
	private LatestNavgData firstNavg;
	/**
	 * Total number of funds of the current kind; above FUND_COUNT it switches the list to style 1,
	 * and it appears in the scroll toast.
	 */
	public int DataCount;
	/**
	 * Number of pages of the current kind; addFundFlowRequest stops asking once curPage + 1 would
	 * exceed it.
	 */
	public int pageCount;
	private int requestType;
	private OnRefreshListener onRefreshListener;
	protected RelativeLayout pmd;
	protected RelativeLayout pmdLeftLayout;
	protected RelativeLayout pmdRightLayout;
	/*页面导航栏*/
	/*topbar共用*/

	RelativeLayout topbar;
	RelativeLayout subtopbar;
	private TextView guanzhuMenuTextView;
	private TextView pingjiMenuTextView;
	private TextView zhixunMenuTextview;
	private TextView jinzhiMenuTextview;
	private TextView xinjiMenuTextView;

	private ImageView search;
	private ImageView refresh;
	private ImageView back;
	private ImageView btmorenews;
	private ImageView btmoreset;
	/**
	 * Static so that onConfigurationChanged can hide and restore these menus; onDestroy clears
	 * them.
	 */
	public static LinearLayout bottomMenu,moreMenu;
	private ImageView btmy;
	/**
	 * Set whenever the value tab is shown again, from onResume or a tap on btvalue.
	 */
	public static boolean isRepeatClick=false;
	/**
	 * Remembers that the more menu was visible when the screen turned to landscape, so portrait
	 * can show it again.
	 */
	public static boolean isShowMoreMenu=false;
	private ImageView btvalue;
	private ImageView btnews;
	private ImageView btcom;
	private ImageView btmore;
	private RelativeLayout menul;
	public FrameLayout viewmode;
	/**
	 * Current orientation as a Configuration constant; setToast needs fewer visible rows in
	 * landscape before it shows a toast.
	 */
	protected int screenType = 1;
	
	@Override
	public void setViewsProperty() {
		// Kept so that the analytics events in onItemClick and mHandler can name the activity.
		myActiviy = this;
		setContentView(R.layout.latestnet);
		((TextView) findViewById(R.id.toptext)).setText(R.string.latestnet);
		viewmode = (FrameLayout) findViewById(R.id.viewmode);
		topbar = (RelativeLayout) findViewById(R.id.topbar);
		subtopbar = (RelativeLayout) findViewById(R.id.navLayout);
		/*底部的菜单栏*/
		menul=(RelativeLayout) findViewById(R.id.menul);
		btmy=(ImageView)findViewById(R.id.btmy);
		/*点击事件*/
		btmy.setOnClickListener(menuOnClickListener);
		btvalue=(ImageView)findViewById(R.id.btvalue);
		btvalue.setOnClickListener(menuOnClickListener);
		btvalue.setSelected(true);
		btnews=(ImageView)findViewById(R.id.btnews);
		btnews.setOnClickListener(menuOnClickListener);
		btcom=(ImageView)findViewById(R.id.btcom);
		btcom.setOnClickListener(menuOnClickListener);
		btmore=(ImageView)findViewById(R.id.btmore);
		btmore.setOnClickListener(menuOnClickListener);
		guanzhuMenuTextView = (TextView) findViewById(R.id.guanzhuMenuTextView);
		jinzhiMenuTextview = (TextView) findViewById(R.id.jinzhiMenuTextView);
		pingjiMenuTextView = (TextView) findViewById(R.id.pingjiMenuTextView);
		xinjiMenuTextView = (TextView) findViewById(R.id.xinjiMenuTextView);
		zhixunMenuTextview = (TextView) findViewById(R.id.zhixunMenuTextView);

		search = (ImageView) findViewById(R.id.searchs);
		search.setOnClickListener(menuOnClickListener);
		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(menuOnClickListener);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(menuOnClickListener);
		// Throws if latestNavgVector is empty; the first entry supplies the starting kind and the
		// fixed first button.
		firstNavg = Utility.latestNavgVector.get(0);
		nbtnNum = Utility.latestNavgVector.size();
		// Sets curPage to 1 and the static scroll fields to their starting values before any
		// request goes out.
		initListViewItem();
		sortType = 0;
		requestType = 1;
		mGestureDetector = new GestureDetector(this);
		// A single toast is reused, so a new message replaces the one on screen instead of
		// queueing behind it.
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		myFundList = (SlidableListView) findViewById(R.id.myfundlist);

		hsvlb = (ImageView) findViewById(R.id.hsvlb);
		hsvrb = (ImageView) findViewById(R.id.hsvrb);
		hsvnav = (HorizontalScrollView) findViewById(R.id.hsvnav);
		scrollLinearLayout = (LinearLayout) findViewById(R.id.scrollLinearLayout);
		registerForContextMenu(hsvnav);
		hsvnav.setSmoothScrollingEnabled(true);
		initHorzonTalScrollView();
		fundKind = firstNavg.getKind();

		firstBtn = (Button) findViewById(R.id.firstBtn);
		firstBtn.setText(firstNavg.getName());
		// Every tab carries its LatestNavgData as its tag; btnOnClickListener reads the kind from
		// that tag.
		firstBtn.setTag(firstNavg);
		firstBtn.setSelected(true);
		firstBtn.setOnClickListener(btnOnClickListener);
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int rectWidth = display.getWidth();

		// 获取view的最大可管理宽度
		scrollWidth = (rectWidth 
				- hsvrb.getLayoutParams().width * 2 
				- (int) Math.ceil(6 * displayMetrics.density)*2);
		// scrollWidth is the screen width less both arrow images and two 6dp margins; for example
		// 720px, 30px arrows and density 2 give 720 - 60 - 24 = 636, and (636 - 4) / 4 = 158px per
		// tab.
		nbtnWidth = (int) ((scrollWidth - 4) /4);
		firstBtn.setLayoutParams(new ViewGroup.LayoutParams(nbtnWidth, ViewGroup.LayoutParams.MATCH_PARENT));
		mlistData = new ArrayList<FundDataContext>();
		openCloseFundAdapter = new OpenCloseFundAdapter(this, mlistData,
				myFundList);
		openCloseFundAdapter.setSortListener(this);
		// sAdapter is the adapter in use; the scroll listener asks it whether data is missing and
		// changeListViewTyle reattaches it.
		sAdapter = openCloseFundAdapter;
		// Both adapters share mlistData at first, but later code replaces mlistData with new
		// lists, so their rows then come from setitems.
		moneyFundAdapter = new MoneyFundAdapter(this, mlistData, myFundList);
		moneyFundAdapter.setSortListener(this);
		myFundList.setAdapter(openCloseFundAdapter);
		// Pull to refresh runs an empty AsyncTask whose onPostExecute re-requests page 1 on the UI
		// thread.
		onRefreshListener = new OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetListDataTask().execute();
			}
		};
		/*上方指数面版添加行情数据*/
		initcommonpmd();
		// The index panel is sized from values stored in Utility instead of the layout.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.screenWidth, Utility.heightPMD);
		pmd.setLayoutParams(params);
		
		myFundList.setOnRefreshListener(onRefreshListener);
		myFundList.setOnScrollListener(listViewOnScrollListener);
		myFundList.setOnItemClickListener(this);
		bottomMenu=(LinearLayout) findViewById(R.id.btmnavLayout);
		// Must follow initcommonpmd, because it hides pmd in landscape, and setMoreMenu must
		// follow the lookup of btvalue and btmore, which it sets images on.
		setScreenType();
		setMoreMenu();
	}
	/**
	 * Finds the two index panels and, on a background thread, queues a one-off snapshot request
	 * for the two codes in the string; the rows are drawn by mHandler's what == 3 branch.
	 */
	public void initcommonpmd()
	{
		pmd = (RelativeLayout) findViewById(R.id.pmd);
		pmdLeftLayout = (RelativeLayout) findViewById(R.id.pmdLeftLayout);
		pmdRightLayout = (RelativeLayout) findViewById(R.id.pmdRightLayout);

		priceH = (TextView) findViewById(R.id.markPriceH);
		riseH = (TextView) findViewById(R.id.markRiseH);
		priceS = (TextView) findViewById(R.id.markPriceS);
		riseS = (TextView) findViewById(R.id.markRiseS);

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					MultiSnapShotPackage pp = new MultiSnapShotPackage(
							R.string.COMMAND_PMD_MARK, "2318,2185", 0, 1);
					pp.setNeedRefresh(true);
					// setNeedRefresh(true) comes before queueing so the cache keeps renewing this
					// snapshot.
					addRequestToRequestCache(pp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**初始化滚动标志**/
	private void initHorzonTalScrollView(){
		// Returns false so the HorizontalScrollView still handles the touch itself; the listener
		// only updates the arrow images.
		hsvnav.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					// 获取滚动像素
					detectScrollXAtTime() ;
					break;
				case MotionEvent.ACTION_UP:
					detectScrollXDelayed();
					break;
				}
				return false;
			}
			/**延迟0.8秒显示标志*/
			public void detectScrollXDelayed() {
				// Waits 800ms after the finger lifts so a fling has time to settle before the
				// arrows are checked.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						int scrollX = hsvnav.getScrollX();
						// The left arrow turns pressed once the bar has scrolled past half a tab;
						// for example with 158px tabs, scrollX 100 > 79.
						if (scrollX > nbtnWidth / 2) {
							hsvlb.setImageResource(R.drawable.licaike_left_glide_p);
						} else {
							hsvlb.setImageResource(R.drawable.licaike_left_glide);
						}

						// The right arrow stays pressed until scrollX reaches the end of the tab
						// row; 6 tabs of 158px in a 636px view give a range of 948 - 636 = 312.
						if (scrollX < nbtnWidth*nbtnNum - hsvnav.getWidth()) {
							hsvrb.setImageResource(R.drawable.licaike_right_glide_p);
						} else {
							hsvrb.setImageResource(R.drawable.licaike_right_glide);
						}
					}
				}, 800);
			}
			/**及时显示**/
			public void detectScrollXAtTime() {
				// postAtTime takes an absolute uptime, so 10ms is already past and the check runs
				// at the next turn of the main loop while the finger moves.
				new Handler().postAtTime(new Runnable() {

					@Override
					public void run() {
						int scrollX = hsvnav.getScrollX();
						if (scrollX > nbtnWidth / 2) {
							hsvlb.setImageResource(R.drawable.licaike_left_glide_p);
						} else {
							hsvlb.setImageResource(R.drawable.licaike_left_glide);
						}

						if (scrollX < nbtnWidth*nbtnNum - hsvnav.getWidth()) {
							hsvrb.setImageResource(R.drawable.licaike_right_glide_p);
						} else {
							hsvrb.setImageResource(R.drawable.licaike_right_glide);
						}
					}
				}, 10);
			}
		});
	}
	
	/**
	 * Rebuilds the tab bar from latestNavgVector, skipping null entries and those with isShow 0,
	 * and marks the tab whose kind equals fundKind.
	 */
	private void initNavigation(){

		int size = Utility.latestNavgVector.size();
		if (scrollLinearLayout == null) {
			scrollLinearLayout = (LinearLayout) findViewById(R.id.scrollLinearLayout);
		}
		// Clears earlier tabs first, so each onResume builds the bar fresh instead of appending a
		// copy.
		scrollLinearLayout.removeAllViews();
		if (size>0){
			LatestNavgData navg; 		
			int j = 0;
			Button btn;
			int resId_press;
			int resId_no_press;
			Button firstButton = null;
			LatestNavgData firstNavg = null;
			boolean isSelect = false;
			//资源颜色
			resId_press = getResources().getColor(R.color.white);
			resId_no_press = getResources().getColor(R.color.minitabcolorselector);
			
			for (int i = 0; i < size; i++) {

				navg = Utility.latestNavgVector.get(i);
				if (navg == null || navg.getIsShow() == 0){
					continue;
				}
				btn = new Button(this);
				if (j == 0){
					firstNavg = navg;
					firstButton = btn;
				}
				// The button is selected only when fundKind equals the kind that this entry returns.
				if (fundKind != null && fundKind.equals(navg.getKind())) {
					isSelect = true;
					btn.setSelected(true);
					btn.setTextColor(resId_press);
				} else {
					btn.setTextColor(resId_no_press);
				}

				// j counts only the tabs that are shown, so the first shown entry, not index 0 of
				// the vector, becomes the fallback selection.
				j++;
				// Each new tab copies the fixed first button's width and text size, so every tab
				// is nbtnWidth wide.
				btn.setLayoutParams(firstBtn.getLayoutParams());
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstBtn.getTextSize());
				btn.setText(navg.getName());
				btn.setTag(navg);
				btn.setOnClickListener(btnOnClickListener);
				btn.setBackgroundResource(R.drawable.newsbtnl);
				scrollLinearLayout.addView(btn);
			}
			// From here nbtnNum counts visible tabs only, which the arrow checks use for the
			// scroll range.
			nbtnNum = j;
			// When fundKind matches no shown tab, the first shown tab is selected and fundKind
			// moves to its kind; the request sent next in onResume then uses that kind.
			if (!isSelect){
				// firstButton selected
				if(firstNavg == null || firstButton == null){
					return;
				}
				firstButton.setSelected(true);
				firstButton.setTextColor(resId_press);
				fundKind = firstNavg.getKind();
			}
			// Lights the right arrow only when the tabs overflow the bar; for example 5 × 158 =
			// 790 > 636 shows it pressed.
			if (nbtnWidth*nbtnNum > scrollWidth){
				hsvrb.setImageResource(R.drawable.licaike_right_glide_p);
			} else {
				hsvrb.setImageResource(R.drawable.licaike_right_glide);
			}
		}
	}
	/**
	 * Clears the selection and text color of every tab, so only the tab tapped next is
	 * highlighted.
	 */
	private void resetNavigation(){
		final int childCount = scrollLinearLayout.getChildCount();
		final int resId_no_press = getResources().getColor(R.color.color_drgable_listview_name);
	    for (int i=0; i<childCount; i++) {
	        View v = scrollLinearLayout.getChildAt(i);
	        if (v instanceof Button){
	        	v.setSelected(false);
	        	((Button) v).setTextColor(resId_no_press);
	        }
	    }
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return EventInterfaceFactory.getLatestNetInterface();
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
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		btmy.setImageResource(R.drawable.licaike_menu_guanzhu_n);
		btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_p);
		btnews.setImageResource(R.drawable.licaike_menu_pingji_n);
		btcom.setImageResource(R.drawable.licaike_menu_xinji_n);
		btmore.setImageResource(R.drawable.licaike_menuzixun_n);
		guanzhuMenuTextView.setTextColor(Color.parseColor("#999999"));
		jinzhiMenuTextview.setTextColor(Color.parseColor("#bf2525"));
		pingjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		xinjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		zhixunMenuTextview.setTextColor(Color.parseColor("#999999"));
		
		/***调整画面的*/
        new Thread(){
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// After a 500ms pause the message reaches phandler, which reads the height of the
				// bottom menu once layout has run.
				Message message = new Message();
				message.what = 1000;
				phandler.sendMessage(message);
			}
		}.start();
		isRepeatClick=true;
		setMoreMenuVisibility(false, true, false);
		// Dialog 0 appears before each request; mHandler closes it when the list arrives.
		showDialog(0);
		// Must run before the request is built, because it may change fundKind to the first shown
		// tab.
		initNavigation();
		LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType,
				requestType, curPage, FUND_COUNT, 0);

		addRequestToRequestCache(lnPackage);
		if ("KFS".equals(fundKind) || "GPX".equals(fundKind) || "PZX".equals(fundKind) || "ZQX".equals(fundKind) || "BBX".equals(fundKind) || "ETF".equals(fundKind) || "LOF".equals(fundKind) || "QDII".equals(fundKind) || "FOF".equals(fundKind) || "ZSX".equals(fundKind) || "LJX".equals(fundKind) || "CXX".equals(fundKind) || "FBS".equals(fundKind)){
			if(openCloseFundAdapter == null){
				openCloseFundAdapter = new OpenCloseFundAdapter(this, mlistData);
				openCloseFundAdapter.setSortListener(this);
				sAdapter = openCloseFundAdapter;
			}
		} else if("HBX".equals(fundKind) || "CXLCX".equals(fundKind)){
			if(moneyFundAdapter == null){
				moneyFundAdapter = new MoneyFundAdapter(this, mlistData);
				moneyFundAdapter.setSortListener(this);
				sAdapter = moneyFundAdapter;
			}
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	/**
	 * Picks list style 1 when DataCount exceeds one page (for example 45 > 30) and style 0
	 * otherwise; when the style changes, the adapter and all three listeners are attached again.
	 */
	private void changeListViewTyle() {
		int currentTyle = myFundList.getListStyle();
		int listTyle = DataCount > FUND_COUNT ? 1 : 0;
		if (currentTyle != listTyle) {
			myFundList.setListStyle(listTyle);
			myFundList.setAdapter(sAdapter);
			myFundList.setOnRefreshListener(onRefreshListener);
			myFundList.setOnScrollListener(listViewOnScrollListener);
			myFundList.setOnItemClickListener(this);
		}
	}

	/**
	 * Packs every row with a fund code into "fundType,code,name" strings for the detail screen,
	 * and records where the chosen fund sits among them. Rows with no code are skipped and not
	 * counted, so with rows A, no code, B, C and B chosen, curFundIndex is 1. All entries use the
	 * chosen fund's type.
	 */
	private Bundle buildMoveBundle(FundDataContext selected) {
		int fundType = selected.getFundType();

		ArrayList<String> allFund = new ArrayList<String>();
		int size = 0;
		int index = 0;
		for (FundDataContext fc : mlistData) {
			if (Utility.isNull(fc.getFundcode())) {
				continue;
			}
			if (selected.getFundcode().equals(fc.getFundcode())) {
				index = size;
				allFund.add(fundType + "," + selected.getFundcode() + "," + selected.getFundname());
			} else {
				allFund.add(fundType + "," + fc.getFundcode() + "," + fc.getFundname());
			}
			size++;
		}
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", index);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	/**
	 * Handles a tap on a kind tab: it highlights the tab, resets paging and sorting, and requests
	 * page 1 of the new kind with the adapter that fits it.
	 */
	private OnClickListener btnOnClickListener = new OnClickListener(){
		@Override
		public void onClick(View v) {
			// Clicking the current kind leaves sort, paging and mlistData as they are. Otherwise
			// they are reset before the kind check runs.
			if (fundKind.equals(((LatestNavgData) v.getTag()).getKind())) {
				return;
			}
			resetNavigation();
			mlistData = new ArrayList<FundDataContext>();
			initListViewItem();
			sortType = 0;
			requestType = 1;
			// Both adapters are reset here, whichever one the new kind will use.
			resetlist();
			int resId_press = getResources().getColor(R.color.white);
			if (v instanceof Button) {
	        	v.setSelected(true);
	        	((Button) v).setTextColor(resId_press);
	        }
			LatestNavgData navg = (LatestNavgData) v.getTag();
			// Always true after the guard above, because fundKind has not changed yet at this
			// point.
			if (!fundKind.equals(navg.getKind())) {
				if ("KFS".equals(navg.getKind()) || "GPX".equals(navg.getKind()) || "PZX".equals(navg.getKind()) || "ZQX".equals(navg.getKind()) || "BBX".equals(navg.getKind()) || "ETF".equals(navg.getKind()) || "LOF".equals(navg.getKind()) || "QDII".equals(navg.getKind()) || "FOF".equals(navg.getKind()) || "ZSX".equals(navg.getKind()) || "LJX".equals(navg.getKind()) || "CXX".equals(navg.getKind()) || "FBS".equals(navg.getKind())) {
					showDialog(0);
					fundKind = navg.getKind();
					// The FBS kind is shown without the buy and pledge columns and every other
					// open or closed kind with them.
					openCloseFundAdapter.setisShow_buy_pledge(!"FBS".equals(navg.getKind()));
					myFundList.setAdapter(openCloseFundAdapter);
					openCloseFundAdapter.removeAll();
					// The list stays hidden until mHandler receives rows and calls showListView.
					myFundList.hideListView();
					LatestNetDataPackage lnPackage = new LatestNetDataPackage(
							R.string.COMMAND_LATESTNET, fundKind, sortType,
							requestType, curPage, FUND_COUNT, 0);
					addRequestToRequestCache(lnPackage);
				} else if("HBX".equals(navg.getKind()) || "CXLCX".equals(navg.getKind())) {
					showDialog(0);
					myFundList.setAdapter(moneyFundAdapter);
					moneyFundAdapter.removeAll();
					myFundList.hideListView();
					fundKind = navg.getKind();
					LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType,
							requestType, curPage, FUND_COUNT, 0);
					addRequestToRequestCache(lnPackage);
				}
			}
		}
	};
	/**
	 * Routes the top bar, bottom menu and more menu buttons; only refresh stays on this screen and
	 * re-requests the current kind, sort and page.
	 */
	private OnClickListener menuOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.searchs:
				moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.refresh:
				showDialog(0);
				LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType,
						requestType, curPage, FUND_COUNT, 0);
				addRequestToRequestCache(lnPackage);
				break;
			case R.id.back:
				// Goes back by starting MainHomeActivity with flag 2000 instead of finishing this
				// activity.
				Intent intent2 = new Intent(XLatestNetActivity.this, MainHomeActivity.class);
				intent2.putExtra("flag", 2000);
				XLatestNetActivity.this.startActivity(intent2);
				break;
			case R.id.morebtnews:
				setMoreMenuVisibility(false, false, true);
				moveNextActivity(LiCaiKeNewsActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.morebtset:
				setMoreMenuVisibility(false, false, true);
				moveNextActivity(XMoreActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btmy:
				moveNextActivity(XMyFundActivity.class,null,Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btvalue:
				isRepeatClick=true;
				setMoreMenuVisibility(false, true, false);
				break;
			case R.id.btnews:
				moveNextActivity(XFundGradeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btcom:
				moveNextActivity(NewfundActivity.class,null,Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btmore:
				moveNextActivity(LiCaiKeNewsActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			}
		}
	};
	/**
	 * Copies scroll positions into the static fields; when scrolling stops it shows the loading
	 * dialog if the adapter reports data and then runs setToast.
	 */
	private OnScrollListener listViewOnScrollListener = new OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			XLatestNetActivity.firstItem = firstVisibleItem;
			XLatestNetActivity.ItemCount = visibleItemCount;
			XLatestNetActivity.totalCount = totalItemCount;

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			XLatestNetActivity.state = scrollState;
			if (XLatestNetActivity.state == OnScrollListener.SCROLL_STATE_IDLE) {
				if (!sAdapter.isDataNull()){
					showDialog(0);
				}
				setToast();
			}
		}
	};

	/**
	 * doInBackground does nothing, so this task only moves the refresh request onto the UI thread
	 * after pull to refresh, starting again from page 1.
	 */
	private class GetListDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected void onPostExecute(String[] result) {
			initListViewItem();
			mlistData = new ArrayList<FundDataContext>();
			LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType,
					requestType, curPage, FUND_COUNT, 0);

			addRequestToRequestCache(lnPackage);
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
	public void sort(int sortType, int requestType) {

		this.sortType = sortType;
		this.requestType = requestType;
		showDialog(0);
		initListViewItem();
		mlistData = new ArrayList<FundDataContext>();
		int sType = this.sortType;
		myFundList.hideListView();
		LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sType,
				this.requestType, curPage, FUND_COUNT, 0);
		addRequestToRequestCache(lnPackage);

	}

	/**
	 * After 10ms, and only when the list is not at the top and not flinging, it may load the next
	 * page and shows a range toast. For example, firstItem 5 and ItemCount 10 give rows 5 to 14,
	 * and since 9 > 3 the toast appears.
	 */
	private void setToast() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				int firstindex = firstItem;
				int lastindex = firstItem + ItemCount - 1;
				if (firstindex != 0) {
					// While the list is flinging nothing happens; the idle state change that
					// follows calls this method again.
					if (state != OnScrollListener.SCROLL_STATE_FLING) {
						isListViewScrollStop = false;
						addFundFlowRequest();
						// Portrait needs more than 3 rows between first and last, landscape more
						// than 2, before the toast appears.
						int t = 3;
						if(screenType == Configuration.ORIENTATION_LANDSCAPE){
							t = 2;
						}
						if ((lastindex - firstindex) > t) {
							toast.setText("总共" + DataCount + "条  当前显示" + firstindex + "~" + lastindex + "条");
							toast.show();
						}
						isListViewScrollStop = true;
					}
				}
			}
		}, 10);
	}

	/**
	 * 判断是否需要请求新的数据
	 */
	private void addFundFlowRequest() {
		/*判断条件：1）curPage+1<=pageCount：当前数据不是最后一页
		 * 			2）totalCount <= firstItem + ItemCount && totalCount > 0
		 * 			3）mlistData.size()/FUND_COUNT==curPage
		 * */
		if (totalCount <= firstItem + ItemCount && totalCount > 0&&(curPage+1<=pageCount)) {
			// All three conditions must hold: the last visible row reaches the end of the list
			// (for example 22 + 8 >= 30), the list has rows, and another page exists.
			int size=mlistData.size();
			// Requests the next page only when the rows already held fill exactly curPage pages;
			// while page 2 is loading, size 30 / 30 = 1 differs from curPage 2, so a second scroll
			// does not ask for page 3.
			if ((size/FUND_COUNT)==curPage) {
				curPage++;
				showDialog(0);
				LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType,
						requestType, curPage, FUND_COUNT, 0);
				addRequestToRequestCache(lnPackage);
				// For example, curPage 2 gives 2 × 30 + 30 = 90.
				totalItemCountNow = curPage * FUND_COUNT + FUND_COUNT;
			}	
		}
	}

	/**
	 * Resets the shared scroll state and curPage to the first page; it runs before each fresh list
	 * load.
	 */
	public void initListViewItem() {
		XLatestNetActivity.totalCount = 0;
		XLatestNetActivity.firstItem = 0;
		XLatestNetActivity.ItemCount = FUND_COUNT - 1;
		XLatestNetActivity.state = -1;
		// totalCount ends at FUND_COUNT, not 0, since this later assignment replaces the earlier
		// one.
		XLatestNetActivity.totalCount = FUND_COUNT;
		totalItemCountNow = FUND_COUNT;
		curPage = 1;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2,
			final float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2,
			final float distanceX, final float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private int touchy;
	/**
	 * If the gesture detector does not consume the event, a vertical move of more than 5px between
	 * down and up counts as a scroll and may load the next page and show the toast.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		boolean rs = true;
		if (!mGestureDetector.onTouchEvent(event)) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				touchy = (int) event.getY();
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int touchy2 = (int) event.getY();
				if (Math.abs(touchy - touchy2) > 5) {
					addFundFlowRequest();
					setToast();
				}
			}
			rs = super.onTouchEvent(event);
		}
		return rs;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FundDataContext fd = null;
		// Every kind, FOF included, subtracts the list's header rows (the refresh header of list
		// style 1) and ignores positions outside the list.
		if ("FOF".equals(fundKind)) {
			int index = position - ((ListView) parent).getHeaderViewsCount();
			if (mlistData == null || index < 0 || index >= mlistData.size()) {
				return;
			}
			fd = mlistData.get(index);
		} else {
			int index = position - ((ListView) parent).getHeaderViewsCount();
			if (mlistData == null || index < 0 || index >= mlistData.size()) {
				return;
			}
			fd = mlistData.get(index);
		}
		// Rows with no fund code cannot be opened.
		if (fd == null || CommonUtils.isNull(fd.getFundcode())) {
			return;
		}
		if (Utility.checkNetwork(this, Utility.phoneMgr)) {
			/*** 此处去单基金详情 */
			showDialog(0);
			FundDataPackage fp = new FundDataPackage(R.string.COMMAND_MY_FUND,
					fd.getFundcode());
			addRequestToRequestCache(fp);
		} else {
			// Without a network the detail screen is opened directly, with no bundle listing the
			// neighbouring funds.
			Utility.selectFund = fd;
			MobclickAgent.onEvent(myActiviy, getString(R.string.onclick_intoSingle));
			moveNextActivity(LiCaiKeSingleActivity.class, null, Utility.DEFAULT_MOVETYEP);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rs = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0
				|| ((keyCode == KeyEvent.KEYCODE_BACK) && event.isLongPress())) {
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			rs = true;
		} else {
			rs = super.onKeyDown(keyCode, event);
		}
		return rs;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d("fund", "LatestNetActivity destroy...");
		tempList = null;
		myFundList = null;
		hsvnav = null;
		openCloseFundAdapter = null;
		moneyFundAdapter = null;
		sAdapter = null;
		mlistData = null;
		myActiviy = null;
		mGestureDetector = null;
		onRefreshListener = null;
		firstNavg = null;
		guanzhuMenuTextView = null;
		jinzhiMenuTextview = null;
		pingjiMenuTextView = null;
		xinjiMenuTextView = null;
		zhixunMenuTextview = null;
		bottomMenu=null;
		moreMenu=null;
		
		topbar=null;
		subtopbar=null;
		menul=null;
		System.gc();
	}
	/**
	 * Stores the height of the bottom menu in Utility; it does nothing once menul has been
	 * cleared.
	 */
	private Handler phandler = new Handler() {
	      @Override
	      public void handleMessage(Message msg) {
	           super.handleMessage(msg);
	           if (menul == null) {
	        	   return;
	           }
	           Utility.newFundMenuHeight = menul.getHeight();	 
	      }
	   };
	   /**调整界面数据处理**/
	public Handler mHandler = new Handler() {
		// Handles results on the UI thread: what 1 is a page of funds, what 2 is one fund to open,
		// and what 3 draws the index panels from tempList.
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// A non-empty list replaces mlistData and is handed to the adapter for the current
			// kind; null or empty hides the list and shows the failure toast.
			case 1: {
				closeDialog(0);
				ArrayList<FundDataContext> mList = (ArrayList<FundDataContext>) msg.obj;
				if (mList != null && !mList.isEmpty()) {
					mlistData = mList;
					// Must run after mlistData is set; it may reattach sAdapter, which still holds
					// the adapter used before this message.
					changeListViewTyle();
					if ("KFS".equals(fundKind) || "GPX".equals(fundKind) || "PZX".equals(fundKind) || "ZQX".equals(fundKind) || "BBX".equals(fundKind) || "ETF".equals(fundKind) || "LOF".equals(fundKind) || "QDII".equals(fundKind) || "FOF".equals(fundKind) || "ZSX".equals(fundKind) || "LJX".equals(fundKind) || "CXX".equals(fundKind) || "FBS".equals(fundKind)) {
						if (openCloseFundAdapter == null) {
							openCloseFundAdapter = new OpenCloseFundAdapter(XLatestNetActivity.this, mlistData);
							openCloseFundAdapter.setSortListener(XLatestNetActivity.this);

						} else {
							openCloseFundAdapter.setitems(mlistData);
						}
						// The adapter is attached only when the type changes, which avoids
						// resetting the list's scroll position during paging.
						if (!(sAdapter instanceof OpenCloseFundAdapter))
							myFundList.setAdapter(openCloseFundAdapter);
						sAdapter = openCloseFundAdapter;
						myFundList.setUpdateTime(System.currentTimeMillis());
						myFundList.showListView();
						openCloseFundAdapter.notifyDataSetChanged();
						// On page 1 the adapter is also invalidated, so the list redraws from the
						// top instead of keeping the old rows.
						if (curPage == 1) {
							openCloseFundAdapter.notifyDataSetInvalidated();
						}
					} else if("HBX".equals(fundKind) || "CXLCX".equals(fundKind)) {
						if (moneyFundAdapter == null) {
							moneyFundAdapter = new MoneyFundAdapter(XLatestNetActivity.this, mlistData);
							moneyFundAdapter.setSortListener(XLatestNetActivity.this);
						} else {
							moneyFundAdapter.setitems(mlistData);
						}
						if (!(sAdapter instanceof MoneyFundAdapter))
							myFundList.setAdapter(moneyFundAdapter);
						sAdapter = moneyFundAdapter;
						myFundList.setUpdateTime(System.currentTimeMillis());
						myFundList.showListView();
						moneyFundAdapter.notifyDataSetChanged();
						if (curPage == 1) {
							moneyFundAdapter.notifyDataSetInvalidated();
						}
					}
					showToastType(fundKind, 1);
				} else {
					myFundList.hideListView();
					showToastType(fundKind, 2);
				}
				} break;
				
			// Opens the detail screen for the returned fund, with a bundle of all loaded funds and
			// the fund's place among them.
			case 2:
			{
				closeDialog(0);
				Object obj = msg.obj;
				if (obj != null && obj instanceof FundDataContext) {
					Utility.selectFund = (FundDataContext) obj;
					MobclickAgent.onEvent(myActiviy, getString(R.string.onclick_intoSingle));
					moveNextActivityAddBundle(LiCaiKeSingleActivity.class,
							buildMoveBundle((FundDataContext) obj), Utility.DEFAULT_MOVETYEP);
				}
			
			}
			break;
			// Rows with code 000001 fill the H price views and every other code fills the S views;
			// all four views take their color from the price.
			case 3:
				for (int ii = 0; ii < tempList.size(); ii++) {

					StockDataContext sdc = tempList.get(ii);
					String stockCode = sdc.getAttributeByID(3);
					String price = sdc.getAttributeByID(5);
					String rise = sdc.getAttributeByID(6);
					String markup = sdc.getAttributeByID(7);
					// A missing rise value shows as "--".
					if (rise == null || "".equals(rise)) {
						rise = "--";
					}
					if (markup != null && !"".equals(markup)) {
						markup += "%";
					}

					if (stockCode.equals("000001")) {

						priceH.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						priceH.setText(ImageUtil.utilFuncGetPriceValue(price));

						riseH.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						riseH.setText(rise);


					} else {
						priceS.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						priceS.setText(ImageUtil.utilFuncGetPriceValue(price));

						riseS.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						riseS.setText(rise);
					}

				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 设置Toast提示信息
	 */
	private void showToastType(String type, int isSuccess) {
		// Cancels the toast on screen before setting the new message.
		Utility.toastCancel(toast);
		String issuccessStr = null;
		if (isSuccess == 1)
			issuccessStr = "成功";
		else if (isSuccess == 2)
			issuccessStr = "失败";
		// The no-network message wins; otherwise the update toast appears only while no scroll
		// toast is being built, and a kind not listed below shows nothing.
		if (!Utility.CheckNetwork(this)) {
			toast.setText(getString(R.string.no_active_network));
			toast.show();
		} else if (isListViewScrollStop) {
			if (type.equals("KFS")) {
                toast.setText("开放式基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
                toast.show();
            } else if ("GPX".equals(type)) {
            	toast.setText("股票型基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("PZX")) {
				toast.setText("配置型基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("ZQX")) {
				toast.setText("债券型基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("BBX")) {
				toast.setText("保本型基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("ETF")) {
				toast.setText("ETF基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("LOF")) {
				toast.setText("LOF基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("QDII")) {
				toast.setText("QDII基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("FOF")) {
				toast.setText("FOF基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("LJX")) {
				toast.setText("联接基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("CXX")) {
				toast.setText("创新型基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("ZSX")) {
				toast.setText("指数型基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("HBX")) {
				toast.setText("货币型基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("CXLCX")) {
				toast.setText("创新理财基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("FBS")) {
				toast.setText("封闭式基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			}
		}
	}
	@Override
	public void nightModeScene() {
		// Darkens the screen with the frame's foreground at alpha 130 of 255; dayModeScene sets it
		// to 0.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged(newConfig);
		// Reads the orientation from the resources, not from newConfig.
		screenType = getResources().getConfiguration().orientation; 
		if(screenType == Configuration.ORIENTATION_PORTRAIT){
			pmd.setVisibility(View.VISIBLE);
			// Shows the more menu again only if it was visible when the screen turned to
			// landscape, then clears the flag.
			if (isShowMoreMenu) {
				moreMenu.setVisibility(View.VISIBLE);
				isShowMoreMenu = false;
			}
			if (bottomMenu!=null) {
				bottomMenu.setVisibility(View.VISIBLE);
			}
			if (topbar!=null) {
				topbar.setVisibility(View.VISIBLE);
			}
			if (subtopbar!=null) {
				subtopbar.setVisibility(View.VISIBLE);
			}
			resetlist();
		}else if(screenType == Configuration.ORIENTATION_LANDSCAPE){
			if (bottomMenu!=null) {
				bottomMenu.setVisibility(View.GONE);
			}
			// Landscape hides the bars, the index panel and the more menu, but first records
			// whether the more menu was visible.
			if (moreMenu.getVisibility() == View.VISIBLE) {
				isShowMoreMenu = true;
			}
			if (topbar!=null) {
				topbar.setVisibility(View.GONE);
			}
			if (subtopbar!=null) {
				subtopbar.setVisibility(View.GONE);
			}
			pmd.setVisibility(View.GONE);
			moreMenu.setVisibility(View.GONE);
			resetlist();
		}
	} 
	/**
	 * Hides the bottom menu and index panel when the activity starts in landscape;
	 * onConfigurationChanged handles later rotations.
	 */
	private void setScreenType() {
		bottomMenu = (LinearLayout) findViewById(R.id.btmnavLayout);
		screenType = getResources().getConfiguration().orientation;
		if (screenType == Configuration.ORIENTATION_LANDSCAPE){
			if (bottomMenu!=null) {
				bottomMenu.setVisibility(View.GONE);
			}
		    pmd.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置二级菜单条大小
	 */
	private void setMoreMenu() {
	 /*更多*/
	btmorenews=(ImageView)findViewById(R.id.morebtnews);
	btmoreset=(ImageView)findViewById(R.id.morebtset);
	btmorenews.setOnClickListener(menuOnClickListener);
	btmoreset.setOnClickListener(menuOnClickListener);
	// The more menu's buttons start disabled, so they ignore taps until enabled.
	btmorenews.setEnabled(false);
	btmoreset.setEnabled(false);
	
	/*更多*/
	moreMenu=(LinearLayout)findViewById(R.id.moremenu);
	// Size and padding come from the base class helpers, so this menu matches the app's other
	// sub-menu bars.
	moreMenu.setLayoutParams(getSubMenuBarParams());
	int padding[] = getSubMenuBarPadding();
	moreMenu.setPadding(padding[0],padding[1],padding[2],padding[3]);
	setMoreMenuVisibility(false, false, false);
	}
	/**
	 * isvis decides whether the more menu is shown.
	 */
	private void setMoreMenuVisibility(boolean isvis,boolean iscus,boolean isselectSet){
		if(isvis){
			moreMenu.setVisibility(View.VISIBLE);
		}else{
			moreMenu.setVisibility(View.GONE);
		}
		if(iscus){
		btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_p);
		}else{
			btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_p);
		}
		if(isselectSet){
		
		btmore.setImageResource(R.drawable.licaike_menuzixun_n);
		}else{
			btmore.setImageResource(R.drawable.licaike_menuzixun_n);
		}
		
	}
	/***adapter的重置*/
	private void resetlist(){
		// Either adapter may have been cleared in onDestroy, so each one is checked for null
		// before reset.
		if (openCloseFundAdapter!=null) {
			openCloseFundAdapter.reset();
		}
		if (moneyFundAdapter!=null) {
			moneyFundAdapter.reset();
		}
	}
}
