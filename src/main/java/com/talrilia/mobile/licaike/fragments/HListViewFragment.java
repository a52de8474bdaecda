/*
 * Shows a paged, sortable list of funds' latest net values, grouped by fund kind into tabs in a
 * horizontal scroll strip, with arrow images that light up while more tabs lie off either side.
 * initView reads the kind list into Utility.latestNavgVector, builds the tabs and both adapters,
 * and sends the first LatestNetDataPackage through NetWorkTaskManager, passing this fragment as
 * both callbacks. callResponse parses each reply and hands it to onDataRefeshHandle; for a
 * latest-net reply, setDataList appends the page to mlistData and rebinds the adapter that fits
 * fundKind. Scroll and touch handlers write the static position fields, which setToast and
 * addFundFlowRequest read to fetch the next page. Every fresh load calls initListViewItem and
 * replaces mlistData before requesting page 1, because setDataList appends a page only when its
 * first index equals the number of rows already held.
 */
package com.talrilia.mobile.licaike.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.LiCaiKeSingleActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XLatestNetActivity;
import com.talrilia.mobile.licaike.activity.basic.ListViewBasic;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.MoneyFundAdapter;
import com.talrilia.mobile.licaike.adapter.OpenCloseFundAdapter;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.LatestNetDataPackage;
import com.talrilia.mobile.licaike.data.entity.LatestNavgData;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.talrilia.ui.component.DragFrameLayout;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapters call back into sort() through SortListener. The five gesture callbacks below all return
 * false, so touch handling rests on onTouch's own tracking of the vertical drag.
 */
public class HListViewFragment extends BaseFragment implements AdapterView.OnItemClickListener, SortListener, GestureDetector.OnGestureListener, View.OnTouchListener {
	private View view;
	private ImageView hlv_consignmenthelp;
	private Button btnRefresh;
	private HorizontalScrollView hsvnav;// 可滑动的nav标签
	private ImageView hsvlb;// 左边
	private ImageView hsvrb;// 右边
	/**
	 * Strip width available to tabs: screen width less both arrow images and two margins of ceil(6
	 * dp), worked out in initView.
	 */
	private int scrollWidth;// ScrollWidth宽度
	/**
	 * Width of one tab, a quarter of scrollWidth less 4 px, so four tabs fill the strip.
	 */
	private int nbtnWidth;// 每个按钮的宽度

	/**
	 * Holds the orientation value from onConfigurationChanged; setToast lowers its range-toast
	 * threshold when it is 2.
	 */
	protected int screenType = 1;

	private LinearLayout scrollLinearLayout;

	/**
	 * Set first to the size of the kind vector, then to the number of tabs actually shown by
	 * initNavigation; the arrow checks use it to find the right edge.
	 */
	private int nbtnNum;// 总共有多少个nav按钮
	/**
	 * The adapter currently bound to myFundList; setDataList switches it, and the scroll listener
	 * calls isDataNull on it when scrolling stops.
	 */
	private SlidableListAdapter sAdapter;// 列表适配器
	private OpenCloseFundAdapter openCloseFundAdapter;
	private MoneyFundAdapter moneyFundAdapter;
	private Button firstBtn;// 第一个nav按钮
	private LatestNavgData firstNavg;//第一类基金

	// *******************下拉刷新，加载更多的控件*******************
	public static final int FUND_COUNT = 30;// 每页请求的数据量
	/**
	 * Y position captured on ACTION_DOWN in onTouch and compared with the ACTION_UP position.
	 */
	private int touchy;
	private LinearLayout refreshLay;// 手动刷新的布局
	private TextView neteorkErrText;// 文字显示网络错误
	private ImageView imgLoading;
	/**
	 * A single Toast whose text is replaced with setText, so each message reuses the same toast.
	 */
	private Toast toast;
	private Activity myActiviy;
	// *******************end下拉刷新，加载更多的控件*******************

	// *******************各种基金数据*******************
	private String fundKind;// 基金名称
	/**
	 * Written on tab clicks and passed to the adapters through setFUND_TYPE.
	 */
	private int fundType;// 基金类型 ，0：封闭式；1：开放式；2：货币型
	private SlidableListView myFundList;// 基金列表
	/**
	 * Taken from the first row of each reply; addFundFlowRequest requests no page beyond it.
	 */
	public int pageCount;// 总页数
	/**
	 * Total rows the server reports for the current kind; drives changeListViewTyle and the "总共…条"
	 * toast text.
	 */
	public int DataCount;

	/**
	 * Rows gathered over every loaded page. It is replaced by a new empty list on each reset, and
	 * setDataList replaces it with a copy that has the new page added.
	 */
	public List<FundDataContext> mlistData;// 基金集合
	private ListViewBasic.OnRefreshListener onRefreshListener;


	/**
	 * The last request sent. showText clears it after a successful reply, so the refresh button,
	 * which only neterr makes visible, resends the request that failed.
	 */
	private DataPackage dataPackage;
	// *******************end各种基金数据*******************

	private GestureDetector mGestureDetector;
	/**
	 * Static, so every instance of this fragment shares it; the scroll listener writes it and
	 * initListViewItem resets it.
	 */
	public static int firstItem = 0;
	/**
	 * The default equals FUND_COUNT - 1, the same value initListViewItem restores.
	 */
	public static int ItemCount = 29;//屏幕上可看见的条数
	public static int totalCount = 0;
	/**
	 * addFundFlowRequest sets it to curPage * FUND_COUNT + FUND_COUNT, for example 90 once curPage
	 * reaches 2; a reset puts it back to FUND_COUNT.
	 */
	public static int totalItemCountNow = FUND_COUNT;
	/**
	 * The last scroll state from onScrollStateChanged, with -1 meaning none since the last reset.
	 */
	public static int state = -1;
	/**
	 * setToast clears it while it runs its page request; showToastType only shows update toasts
	 * while it is true.
	 */
	public static boolean isListViewScrollStop = true;//是否滑动停止
	public static boolean isRepeatClick = false;//是否重复点击
	/**
	 * Set when moreMenu was visible on entering landscape, so that returning to portrait shows it
	 * again.
	 */
	public static boolean isShowMoreMenu = false;//是否显示更多菜单
	protected RelativeLayout pmdRightLayout;
	protected RelativeLayout pmdLeftLayout;

	// *******************涨跌家数*******************
	protected RelativeLayout pmd;
	// *******************end涨跌家数*******************


	// *******************基金流向*******************
	public static LinearLayout bottomMenu;
	/**
	 * Static views shared by all instances; onDestroy sets both to null.
	 */
	public static LinearLayout moreMenu;
	public FrameLayout viewmode;
	// *******************end基金流向*******************

	public List<StockDataContext> tempList = new ArrayList<StockDataContext>();

	TextView priceH = null;// 上证指数
	TextView riseH = null;
	TextView priceS = null;// 深成指数
	TextView riseS = null;



	RadioButton ad;//广告按钮
	private int logCrrentFirstIndex;
	private int logCrrentLastIndex;

	/**
	 * Starts at -1; initView and each tab click set it to 0.
	 */
	private int sortType = -1;//排序类型
	private int agType = 0;//委托0；成交1
	/**
	 * 1-based page number sent with every LatestNetDataPackage.
	 */
	private int curPage = 1;//翻页
	/**
	 * 0 or 1 as documented on sort(); initView and tab clicks default it to 1.
	 */
	private int requestType;//MyFundDataPackage的递增、递减(0,1)

	/**
	 * On any message it stores menul's current height in Utility.newFundMenuHeight, so menul must
	 * be set by the time a message arrives.
	 */
	private Handler phandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Utility.newFundMenuHeight = menul.getHeight();
		}
	};

	RelativeLayout topbar;
	RelativeLayout subtopbar;
	RelativeLayout menul;



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return initView(inflater, container);
	}

	/**
	 * The calls must run in this order: the kind vector is loaded before its first entry is read,
	 * firstBtn is sized before initNavigation copies its layout, and the list views exist before
	 * loading() touches them. The vector needs at least one entry for get(0).
	 */
	@SuppressLint("NewApi")
	private View initView(LayoutInflater inflater, ViewGroup container) {

		view = inflater.inflate(R.layout.frag_hvlist, container,false);

		Utility utility=new Utility();
		// Fills the static Utility.latestNavgVector; its first entry becomes the default kind and
		// the text of firstBtn.
		utility.initLatestNetNavg(getActivity());
		firstNavg = Utility.latestNavgVector.get(0);
		nbtnNum = Utility.latestNavgVector.size();

		// Resets paging so the first request asks for page 1.
		initListViewItem();

		toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		myActiviy = getActivity();
		// Default sort column 0 with requestType 1, the same defaults a tab click restores.
		sortType = 0;
		requestType = 1;

		mGestureDetector = new GestureDetector(this);
		hlv_consignmenthelp = (ImageView)view.findViewById(R.id.hlv_consignmenthelp);
		// The help overlay stays visible until the user taps it once; the tap saves a flag in
		// shared preferences so it stays hidden afterwards.
		boolean helpBool = SharedPreferencesManager.getHelpOK(getActivity());
		if (!helpBool) {
			hlv_consignmenthelp.setVisibility(View.VISIBLE);
		} else {
			hlv_consignmenthelp.setVisibility(View.GONE);
		}

		hlv_consignmenthelp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hlv_consignmenthelp.setVisibility(View.GONE);
				SharedPreferencesManager.setHelpNO(getActivity(),true);

			}
		});
		myFundList = (SlidableListView) view.findViewById(R.id.myfundlist);
		hsvnav = (HorizontalScrollView) view.findViewById(R.id.hsvnav);
		hsvlb = (ImageView) view.findViewById(R.id.hsvlb);
		hsvrb = (ImageView) view.findViewById(R.id.hsvrb);
		scrollLinearLayout = (LinearLayout) view.findViewById(R.id.scrollLinearLayout);
		this.registerForContextMenu(hsvnav);
		this.hsvnav.setSmoothScrollingEnabled(true);
		// Installs the touch listener that updates the left and right arrow images as the strip
		// scrolls.
		initHorzonTalScrollView();
		// fundKind must be set before initNavigation so the matching tab is drawn as selected.
		fundKind = firstNavg.getKind();
		firstBtn = (Button) view.findViewById(R.id.firstBtn);
		firstBtn.setText(firstNavg.getName());
		firstBtn.setTag(firstNavg);
		firstBtn.setSelected(true);
		// firstBtn serves as the template: initNavigation copies its layout params and text size
		// to every tab it builds.
		firstBtn.setOnClickListener(btnOnClickListener);

		//设置每个按钮的大小
		Display display = getActivity().getWindowManager().getDefaultDisplay();// 取得屏幕长和宽
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int rectWidth = display.getWidth();
		// Example: a 1080 px screen, 40 px arrows and density 3 give 1080 - 80 - ceil(18) * 2 =
		// 964, so nbtnWidth = (964 - 4) / 4 = 240.
		scrollWidth = rectWidth - hsvrb.getLayoutParams().width * 2 - (int) Math.ceil(6 * displayMetrics.density) * 2;
		nbtnWidth = (scrollWidth - 4) / 4;
		firstBtn.getLayoutParams().width = nbtnWidth;
		// -1 is MATCH_PARENT, so a tab fills the strip's height.
		firstBtn.getLayoutParams().height = -1;

		// 基金列表所需参数
		mlistData = new ArrayList<FundDataContext>();

		//adapter
		openCloseFundAdapter = new OpenCloseFundAdapter(getActivity(), mlistData,myFundList);
		openCloseFundAdapter.setFUND_TYPE(1);
		openCloseFundAdapter.setSortListener(this);
		sAdapter = openCloseFundAdapter;
		DebugLog.i("tags", "========myFundList.setAdapter===");
		moneyFundAdapter =  new MoneyFundAdapter(getActivity(), mlistData,myFundList);
		moneyFundAdapter.setSortListener(this);
		myFundList.setAdapter(openCloseFundAdapter);
		fundType=1;

		// 为列表设置下拉监听器
		onRefreshListener = new ListViewBasic.OnRefreshListener() {

			public void onRefresh() {
				new GetListDataTask().execute();
			}
		};

		//手动刷新布局及其控件
		refreshLay = (LinearLayout) view.findViewById(R.id.refreshlayout);
		btnRefresh = (Button) view.findViewById(R.id.refreshBtn);
		btnRefresh.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Shows the spinner, then resends whatever dataPackage still holds.
				loading();

				NetWorkTaskManager.addRequestToRequestCache(dataPackage, HListViewFragment.this,HListViewFragment.this, getActivity());

			}
		});
		neteorkErrText = (TextView) view.findViewById(R.id.networkerr_text);
		imgLoading = (ImageView) view.findViewById(R.id.loading);

		DebugLog.i("tags", "========initView===end===");

		// 初始化导航条菜单
		initNavigation(view);

		// changeListViewTyle attaches these same three listeners again whenever it changes the
		// list style.
		myFundList.setOnRefreshListener(onRefreshListener);
		myFundList.setOnScrollListener(listViewOnScrollListener);
		myFundList.setOnItemClickListener(this);
		//请求数据
		loading();
		// First load: page 1 with 30 rows, using the default sort and agType 0.
		LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType, requestType,curPage, 30, agType);
		dataPackage = lnPackage;
		NetWorkTaskManager.addRequestToRequestCache(lnPackage, HListViewFragment.this, HListViewFragment.this, getActivity());

		dragImg = (ImageView)view.findViewById(R.id.dragImg);

		DragFrameLayout dfl = (DragFrameLayout) view.findViewById(R.id.becausefloat);
		// Each tap on the drag image switches agType between 1 and 0, swaps the image and reloads
		// from page 1 with the spinner shown. bool tells which value the next tap will choose.
		dfl.setDragImageListener(new DragFrameLayout.DragImageClickListener() {
			
			@Override
			public void onClick() {
							if (bool) {
								loading();
								initListViewItem();
								agType = 1;
								mlistData = new ArrayList<FundDataContext>();
								agType();
								dragImg.setBackgroundResource(R.drawable.consignment_h);
								bool = false;
							} else {
								loading();
								initListViewItem();
								agType = 0;
								mlistData = new ArrayList<FundDataContext>();
								agType();
								dragImg.setBackgroundResource(R.drawable.consignment_l);
								bool = true;
							}
			}
		});
		return view;
	}
	/**
	 * True until the first tap on the drag image; every tap flips it.
	 */
	boolean bool = true;;
	private ImageView dragImg;
	
	/**
	 * Sends a page request with the current kind, sort, page and agType. Callers reset curPage
	 * through initListViewItem and replace mlistData first, so the reply lands as page 1.
	 */
	private void agType() {
		LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType, requestType,curPage, 30, agType);
		dataPackage = lnPackage;
		NetWorkTaskManager.addRequestToRequestCache(lnPackage, HListViewFragment.this, HListViewFragment.this, getActivity());
	}
	/**
	 * 重新设置为加载中的状态
	 */
	private void loading() {

		DebugLog.i("tags", "=========loading...====");
		Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.cirle);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		imgLoading.startAnimation(operatingAnim);
		imgLoading.setVisibility(View.VISIBLE);

		myFundList.setVisibility(View.GONE);
		refreshLay.setVisibility(View.VISIBLE);
		myFundList.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.GONE);
		neteorkErrText.setVisibility(View.GONE);
	}

	/**
	 * 显示列表,隐藏加载中
	 */
	private void showText() {
		DebugLog.i("tags", "=========showText()====");
		myFundList.setVisibility(View.VISIBLE);
		refreshLay.setVisibility(View.GONE);
		imgLoading.clearAnimation();
		imgLoading.setVisibility(View.GONE);
		dataPackage = null;

	}

	/**
	 * 显示网络错误界面
	 */
	public void neterr() {
		DebugLog.i("tags", "==========neteork err====");
		myFundList.setVisibility(View.GONE);
		refreshLay.setVisibility(View.VISIBLE);
		myFundList.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.VISIBLE);
		neteorkErrText.setVisibility(View.VISIBLE);
		imgLoading.clearAnimation();
		imgLoading.setVisibility(View.GONE);
	}



	// 横向滚动监听事件
	private void initHorzonTalScrollView() {
		hsvnav.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_UP:
					// On release the check waits 800 ms so a fling has come to rest before scrollX
					// is read.
					detectScrollXDelayed();// 延时处理
					break;
				case MotionEvent.ACTION_MOVE:
					detectScrollXAtTime();
					break;
				}
				return false;
			}

			public void detectScrollXDelayed() {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						// The delayed check can run after onDestroy has set hsvnav to null, so it
						// returns early in that case.
						if (hsvnav == null) return;
						int scrollX = hsvnav.getScrollX();
						// Example: with nbtnWidth 240, the left arrow lights up once the strip has
						// scrolled past 120 px.
						if (scrollX > nbtnWidth / 2) {
							hsvlb.setImageResource(R.drawable.licaike_left_glide_p);
						} else {
							hsvlb.setImageResource(R.drawable.licaike_left_glide);
						}

						// The furthest scroll is all tabs' width less the visible width; with 6
						// tabs of 240 px and a 964 px view that is 476, so the right arrow stays
						// lit while scrollX is below 476.
						if (scrollX < nbtnWidth * nbtnNum - hsvnav.getWidth()) {
							hsvrb.setImageResource(R.drawable.licaike_right_glide_p);
						} else {
							hsvrb.setImageResource(R.drawable.licaike_right_glide);
						}
					}
				}, 800);
			}

			public void detectScrollXAtTime() {
				// postAtTime takes an absolute uptime, and 10 ms of uptime has long passed, so the
				// runnable runs on the next pass of the main looper.
				new Handler().postAtTime(new Runnable() {

					public void run() {
						int scrollX = hsvnav.getScrollX();
						if (scrollX > nbtnWidth / 2) {
							hsvlb.setImageResource(R.drawable.licaike_left_glide_p);
						} else {
							hsvlb.setImageResource(R.drawable.licaike_left_glide);
						}
						if (scrollX < nbtnWidth * nbtnNum - hsvnav.getWidth()) {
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
	 * 初始化Navigator菜单
	 */
	private void initNavigation(View view) {

		int size = Utility.latestNavgVector.size();
		if (scrollLinearLayout == null) {
			scrollLinearLayout = (LinearLayout) view.findViewById(R.id.scrollLinearLayout);
		}
		// 移除所有的子视图
		scrollLinearLayout.removeAllViews();
		if (size > 0) {
			LatestNavgData firstNavg = null;
			boolean isSelect = false;
			Button firstButton = null;
			int j = 0;
			for (int i = 0; i < size; i++) {
				LatestNavgData navg = Utility.latestNavgVector.get(i);
				if(navg == null || navg.getIsShow() == 0)
				{
					continue;
				}
				final Button btn = new Button(getActivity());
				if (j == 0) {
					firstNavg = navg;
					firstButton = btn;
				}

				// The tab for the current kind is marked selected and gets white text; the others
				// use the selector colour.
				if (fundKind != null && fundKind.equals(navg.getKind())) {
					isSelect = true;
					btn.setSelected(true);
					int resId_press = getResources().getColor(R.color.white);
					btn.setTextColor(resId_press);
				} else {
					int resId_press = getResources().getColor(R.color.minitabcolorselector);
					btn.setTextColor(resId_press);
				}
				// Every tab receives firstBtn's LayoutParams object, so each one gets the
				// nbtnWidth width and full height set in initView.
				btn.setLayoutParams(firstBtn.getLayoutParams());
				btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, firstBtn.getTextSize());
				btn.setText(navg.getName());
				btn.setTag(navg);
				btn.setOnClickListener(btnOnClickListener);
				btn.setBackgroundResource(R.drawable.newsbtnl);
				scrollLinearLayout.addView(btn);
				j++;
			}
			// From here nbtnNum counts only the tabs shown, which the right-arrow checks use.
			nbtnNum = j;
			if (!isSelect) {
				// If no tab was shown at all, it returns without setting the right arrow.
				if (firstNavg == null || firstButton == null) {
					return;
				}
				firstButton.setSelected(true);
				int resId_press = getResources().getColor(R.color.white);
				firstButton.setTextColor(resId_press);
				fundKind = firstNavg.getKind();
			}
			
			// Example: 5 tabs of 240 px need 1200 px, more than a 964 px strip, so the right arrow
			// starts lit.
			if(nbtnWidth*nbtnNum>scrollWidth)
			{
				hsvrb.setImageResource(R.drawable.licaike_right_glide_p);
			}
			else
			{
				hsvrb.setImageResource(R.drawable.licaike_right_glide);
			}
		}
	}

	/**
	 * 重置navigation为最初状态
	 */
	private void resetNavigation() {
		int childCount = scrollLinearLayout.getChildCount();
		int resId_no_press = getResources().getColor(R.color.color_drgable_listview_name);
		for (int i = 0; i < childCount; i++) {
			View v = scrollLinearLayout.getChildAt(i);
			if (v instanceof Button) {
				v.setSelected(false);
				((Button) v).setTextColor(resId_no_press);
			}
		}
	}

	/**
	 * 更改列表样式
	 */
	private void changeListViewTyle() {
		int currentTyle = this.myFundList.getListStyle();
		int listTyle;
		//判断listView的样式是否一样(number大于close,left多一行)，若不一样则改变
		if (DataCount > FUND_COUNT) {
			//有下拉加载样式
			listTyle = 1;
		} else {
			listTyle = 0;
		}
		// 只有在不相同的情况下才进行添加或删除
		if (currentTyle != listTyle) {
			this.myFundList.setListStyle(listTyle);
			this.myFundList.setAdapter(sAdapter);
			this.myFundList.setOnRefreshListener(onRefreshListener);
			this.myFundList.setOnScrollListener(listViewOnScrollListener);
			this.myFundList.setOnItemClickListener(this);
		}
	}

	/**
	 * 封装显示基金列表的参数bundle
	 * 
	 * @param selected
	 *            选择的基金
	 * 
	 * @return 封装好基金列表的bundle
	 */
	private Bundle buildMoveBundle(FundDataContext selected) {
		int fundType = selected.getFundType();
		ArrayList<String> allFund = new ArrayList<String>();
		int size = 0;
		int index = 0;
		for (FundDataContext fc : this.mlistData) {
			if (!Utility.isNull(fc.getFundcode())) {
				if (selected.getFundcode().equals(fc.getFundcode())) {
					allFund.add(fundType + "," + selected.getFundcode() + "," + selected.getFundname());
					index = size;
				} else {
					allFund.add(fundType + "," + fc.getFundcode() + "," + fc.getFundname());
				}
				size++;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", index);
		bundle.putStringArrayList("allFund", allFund);

		return bundle;
	}

	/**
	 * 点击tablelist头时排序
	 *
	 * @param sortType
	 *            按哪列排序
	 * @param requestType
	 *            升序(0),还是降序(1)
	 */
	public void sort(int sortType, int requestType) {
		this.sortType = sortType;
		this.requestType = requestType;
		initListViewItem();
		mlistData = new ArrayList<FundDataContext>();
		myFundList.hideListView();
		LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType, this.requestType, curPage,FUND_COUNT,agType);
		dataPackage = lnPackage;
		NetWorkTaskManager.addRequestToRequestCache(lnPackage, HListViewFragment.this, HListViewFragment.this, getActivity());
	}

	// *******************监听事件*******************
	/** 导航条点击事件 */
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {

		public void onClick(View v) {

			// Tapping the tab that is already selected does nothing.
			if (fundKind.equals(((LatestNavgData) v.getTag()).getKind())) return;
			resetNavigation();
			//重置集合
			mlistData = new ArrayList<FundDataContext>();
			initListViewItem();			
			//设置默认排序方式(一般默认为倒序)
			sortType = 0;
			requestType = 1;
			resetlist();

			int resId_press = getResources().getColor(R.color.white);
			if (v instanceof Button) {
				v.setSelected(true);
				((Button) v).setTextColor(resId_press);
			}

			LatestNavgData navg = (LatestNavgData) v.getTag();

			if (!fundKind.equals(navg.getKind())) {
				// These kinds use the open/close adapter with type 1, except FBS, which gets type
				// 0 and turns off the buy/pledge display.
				if ("KFS".equals(navg.getKind())
						|| "GPX".equals(navg.getKind())
						|| "PZX".equals(navg.getKind())
						|| "ZQX".equals(navg.getKind())
						|| "BBX".equals(navg.getKind())
						|| "ETF".equals(navg.getKind())
						|| "LOF".equals(navg.getKind())
						|| "QDII".equals(navg.getKind())
						|| "FOF".equals(navg.getKind())
						|| "ZSX".equals(navg.getKind())
						|| "LJX".equals(navg.getKind())
						|| "CXX".equals(navg.getKind())
						|| "FBS".equals(navg.getKind())) {
					// 开放式基金
					fundType = 1;
					if("FBS".equals(navg.getKind())){
						// 封闭式基金
						fundType = 0;
					}
					fundKind = navg.getKind();
					openCloseFundAdapter.setFUND_TYPE(fundType);
					openCloseFundAdapter.setisShow_buy_pledge(!("FBS".equals(navg.getKind())));
					myFundList.setAdapter(openCloseFundAdapter);
					// Empties the adapter's rows so that no rows from the previous kind show while
					// the new page loads.
					openCloseFundAdapter.removeAll();
					myFundList.hideListView();
					loading();
					LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType, requestType,curPage, FUND_COUNT, agType);
					dataPackage = lnPackage;
					NetWorkTaskManager.addRequestToRequestCache(lnPackage, HListViewFragment.this, HListViewFragment.this, getActivity());
				} 
				else if ("HBX".equals(navg.getKind())
						|| "CXLCX".equals(navg.getKind())) {
					fundType = 2;
					myFundList.setAdapter(moneyFundAdapter);
					moneyFundAdapter.removeAll();
					moneyFundAdapter.setFUND_TYPE(fundType);
					myFundList.hideListView();
					fundKind = navg.getKind();
					loading();
					LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType, requestType, curPage, FUND_COUNT, agType);
					dataPackage = lnPackage;
					NetWorkTaskManager.addRequestToRequestCache(lnPackage, HListViewFragment.this, HListViewFragment.this, getActivity());
				}
			}

		}
	};

	/**
	 * Records the visible range in the static fields. states is true while the list holds at most
	 * 31 items, which is one page plus one row; onItemClick uses it to shift the position.
	 */
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {

		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			states = false;
			if (totalItemCount < FUND_COUNT+1) {
				states = true;
			}
			//基金流向
			firstItem = firstVisibleItem;
			ItemCount = visibleItemCount;
			totalCount = totalItemCount;
		}

		// Scroll state 0 is SCROLL_STATE_IDLE; when the list comes to rest the adapter is asked
		// isDataNull and the paging/toast step is scheduled.
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			state = scrollState;
			// 判断用户是否离开了列表
			if (state == 0) {
				sAdapter.isDataNull();
				setToast();
			}
		}
	};
	/**
	 * Written by onScroll; when true, onItemClick adds 1 to the clicked position before it looks
	 * up the row.
	 */
	public boolean states =false;
	/**
	 * After 10 ms, unless the list is at the top or still flinging, it tries to load the next page
	 * and then shows the visible range. Example: firstItem 31 and ItemCount 10 give lastindex 40;
	 * 40 - 31 = 9 is above 3 (2 in landscape), so "当前显示31~40条" is shown.
	 */
	private void setToast() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// firstindex/number 可以得到请求到的是第几页
				int firstindex = firstItem;
				int lastindex = firstItem + ItemCount-1;
				// When the first visible item is 0 it neither pages nor shows a toast.
				if (firstindex != 0) {
					if (state != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						isListViewScrollStop = false;

						// 如果滚到底部，则进行数据请求
						addFundFlowRequest();
						int t = 3;
						if (screenType == 2) {
							t = 2;
						}
						if ((lastindex - firstindex) > t) {
							toast.setText("总共" + DataCount + "条"
									+ "  " + "当前显示" + firstindex + "~"
									+ lastindex + "条");
							toast.show();
						}
						isListViewScrollStop = true;
					}
				}

			}
		}, 10);
	}

	/**
	 * 基金流向
	 */
	private void addFundFlowRequest() {
		if (totalCount <= (firstItem + ItemCount) && totalCount > 0 && (curPage+1) <= pageCount) {
			int size = mlistData.size();
			if (size / FUND_COUNT == curPage) {
				curPage++;
				LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType, requestType,curPage, FUND_COUNT, agType);
				dataPackage = lnPackage;
				NetWorkTaskManager.addRequestToRequestCache(lnPackage, HListViewFragment.this, HListViewFragment.this, getActivity());

				totalItemCountNow = curPage * FUND_COUNT + FUND_COUNT;
			}
		}
	}

	/**
	 * 重置数据标志位！！
	 */
	public void initListViewItem() {
		totalCount = 0;
		firstItem = 0;
		ItemCount = FUND_COUNT-1;
		state = -1;
		totalItemCountNow = FUND_COUNT;
		totalCount = FUND_COUNT;
		curPage = 1;
	}

	/**
	 * Returning false everywhere means the detector consumes nothing, so onTouch falls through to
	 * its own down/up handling.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {

		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * A vertical drag of more than 5 px between down and up runs the paging check and the range
	 * toast. It always returns true, so it consumes every event on the view it listens to.
	 */
	public boolean onTouch(View view, MotionEvent event) {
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
		}
		return true;
	}

	/***
	 * 列表项点击事件
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FundDataContext fd = null;
		if(states){
			position = position + 1;
		}
		if ("FOF".equals(fundKind)  || "CXLCX".equals(fundKind)) {
			if(mlistData==null||position-1<0||position-1>=mlistData.size()){
				return;
			}
			fd = mlistData.get(position-1);
		} else {
			if(mlistData==null||position-1<0||position-1>=mlistData.size()){
				return;
			} else {
				fd = mlistData.get(position - 1);
			}

		}

		if (fd != null) {
			// Rows without a fund code cannot be opened.
			if (CommonUtils.isNull(fd.getFundcode())) {
				return;
			}
			if (Utility.checkNetwork(getActivity(), Utility.phoneMgr)) {
				FundDataPackage fp = new FundDataPackage(R.string.COMMAND_MY_FUND,fd.getFundcode());

				dataPackage = fp;
				NetWorkTaskManager.addRequestToRequestCache(fp, HListViewFragment.this, HListViewFragment.this, getActivity());
			}
			else {
				Utility.selectFund = fd;
				MobclickAgent.onEvent(myActiviy, getString(R.string.onclick_intoSingle));
				((SystemBasicActivity) getActivity()).moveNextActivity(LiCaiKeSingleActivity.class, null, Utility.DEFAULT_MOVETYEP);
			}
		}
	}

	// *******************end监听事件*******************

	@Override
	public void onDestroy() {
		super.onDestroy();

		tempList = null;
		myFundList=null;
		hsvnav = null;
		openCloseFundAdapter =null;
		moneyFundAdapter = null;
		sAdapter = null;
		mlistData = null;
		myActiviy = null;
		mGestureDetector = null;
		onRefreshListener = null;
		firstNavg = null;
		bottomMenu = null;
		moreMenu = null;
		topbar = null;
		subtopbar = null;
		menul = null;

		System.gc();
	}

	/**
	 * isSuccess 1 gives "成功" and 2 gives "失败". With no network it shows the no-network text
	 * instead. Otherwise a toast appears only while isListViewScrollStop is true and only for the
	 * kinds listed below.
	 */
	private void showToastType(String type, int isSuccess) {
		String issuccessStr = null;
		if (isSuccess == 1) {
			issuccessStr = "成功";
		} else if (isSuccess == 2) {
			issuccessStr = "失败";
		}
		if (!Utility.CheckNetwork(getActivity())) {
			toast.setText(getString(R.string.no_active_network));
			toast.show();
		} else if (isListViewScrollStop) {
			if (type.equals("KFS")) {
				toast.setText("开放式基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("GPX")) {
				toast.setText("股票型基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("PZX")) {
				toast.setText("配置型基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("ZQX")) {
				toast.setText("债券型基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("BBX")) {
				toast.setText("保本型基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("ETF")) {
				toast.setText("ETF基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("LOF")) {
				toast.setText("LOF基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("QDII")) {
				toast.setText("QDII基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("FOF")) {
				toast.setText("FOF基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (type.equals("LJX")) {
				toast.setText("联接基金更新" + issuccessStr + "  "+ Utility.formatMiliLongToStringDate());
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
			}
			else if (type.equals("FBS")) {
				toast.setText("封闭式基金更新" + issuccessStr + "  " + Utility.formatMiliLongToStringDate());
				toast.show();
			}

		}
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		screenType = this.getResources().getConfiguration().orientation;
		if (screenType == Configuration.ORIENTATION_PORTRAIT) {
			// 竖屏
			if (pmd != null) pmd.setVisibility(View.VISIBLE);
			if (isShowMoreMenu) {
				moreMenu.setVisibility(View.VISIBLE);
				isShowMoreMenu = false;
			}

			if (bottomMenu != null) {

				bottomMenu.setVisibility(View.VISIBLE);

			}
			if (topbar != null) {

				topbar.setVisibility(View.VISIBLE);

			}
			if (subtopbar != null) {

				subtopbar.setVisibility(View.VISIBLE);

			}
			resetlist();

		} else if (screenType == Configuration.ORIENTATION_LANDSCAPE) {
			// 横屏
			if (bottomMenu != null) {
				bottomMenu.setVisibility(View.GONE);
			}

			if (moreMenu != null && moreMenu.getVisibility() == View.VISIBLE) {
				isShowMoreMenu = true;
			}

			if (topbar != null) {

				topbar.setVisibility(View.GONE);

			}
			if (subtopbar != null) {

				subtopbar.setVisibility(View.GONE);

			}
			if (pmd != null) pmd.setVisibility(View.GONE);
			if (moreMenu != null) moreMenu.setVisibility(View.GONE);
			resetlist();

		}
	}

	/**
	 * Each adapter is checked for null because onDestroy clears both.
	 */
	private void resetlist() {
		if (openCloseFundAdapter != null) {
			openCloseFundAdapter.reset();
		}

		if (moneyFundAdapter != null) {
			moneyFundAdapter.reset();
		}

	}

	@Override
	public void callResponse(DataPackage response) {
		DataResolveInterfaceImpl dataParser = new DataResolveInterfaceImpl();
		onDataRefeshHandle(response.getRequestID(), response.getState(), dataParser.getData(response), false);
		showText();
	}

	@Override
	public void callErrorResponse(VolleyError error) {

		neterr();
	}

	/**
	 * Dispatches on the request ID: index quotes fill the price labels, latest-net pages go to
	 * setDataList, and a fund-detail reply opens the single-fund screen. Any other ID goes to the
	 * base class with the activity.
	 */
	public void onDataRefeshHandle(int requestID, int state, ArrayList<?> dataList, boolean isRefresh) {

		if (dataList != null) {
			boolean empty = dataList.isEmpty();
		}

		if (requestID == R.string.COMMAND_PMD_MARK) {// 上证综合指数
			if (dataList != null) {
				tempList = (List<StockDataContext>) dataList;
				for (int ii = 0; ii < tempList.size(); ii++) {
					StockDataContext sdc = (StockDataContext) tempList.get(ii);
					// Attributes 3, 5, 6 and 7 are read as code, price, change and percent; a
					// blank change is shown as "--", and the code "000001" fills the H labels
					// while any other code fills the S labels.
					String stockCode = sdc.getAttributeByID(3);
					String price = sdc.getAttributeByID(5);
					String rise = sdc.getAttributeByID(6);
					String markup = sdc.getAttributeByID(7);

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
			}
		} else if (requestID == R.string.COMMAND_LATESTNET) {// 最新净值
			// 更新adapter中的data
			ArrayList<FundDataContext> mList = (ArrayList<FundDataContext>) dataList;
			setDataList(mList);
		}
		else if (requestID == R.string.COMMAND_MY_FUND) {// 跳转到直销页面
			// 更新adapter中的data
			ArrayList<FundDataContext> mList = (ArrayList<FundDataContext>) dataList;
			// Only the first row of the reply is used; it becomes Utility.selectFund, and the
			// bundle carries every row held so the next screen knows the fund's place in the list.
			FundDataContext fc = (mList == null || mList.isEmpty()) ? null : mList.get(0);
			if (fc != null && fc instanceof FundDataContext) {
				Utility.selectFund = fc;
				MobclickAgent.onEvent(myActiviy, getString(R.string.onclick_intoSingle));
				//跳转时将所有基金数据包装在bundle中
				((SystemBasicActivity) getActivity()).moveNextActivityAddBundle(LiCaiKeSingleActivity.class,buildMoveBundle(fc), Utility.DEFAULT_MOVETYEP);
			}
		} else {
			super.onDataRefeshHandle(getActivity(), requestID, state, dataList, isRefresh);
		}
	}

	/**
	 * Adds a reply page to the rows held. A page is added only when its first index equals the
	 * current row count; for example, holding 30 rows, a page with indexes 30–59 brings the list
	 * to 60. An empty reply, or one after onDestroy, is ignored.
	 */
	private void setDataList(ArrayList<FundDataContext> mList) {
		if (mList == null || mList.size() == 0 || mlistData == null) {
			return;
		}
		int dataListFirstIndex = mList.get(0).getIndex();
		// These fields store 1-based indexes, so a page starting at index 30 gives 31.
		logCrrentFirstIndex = dataListFirstIndex + 1;
		pageCount = mList.get(0).getPageCount();
		int dataListLastIndex = mList.get(mList.size() - 1).getIndex();
		logCrrentLastIndex = dataListLastIndex + 1;
		// This range test against XLatestNetActivity's fields only writes a log line; the code
		// below runs in either case.
		if (XLatestNetActivity.firstItem > (dataListLastIndex + 5)
				|| (XLatestNetActivity.firstItem + XLatestNetActivity.ItemCount) < (dataListFirstIndex - 5)) {
			// 判断如果加载的数据不在正在显示的范围内就停止刷新
			LogUtils.d("行情中心", "停止刷新");
		}
		LogUtils.d("行情中心", "刷新...");
		DataCount = mList.get(0).getTotal();
		int currentDatalistLength = mlistData.size();
		// A new list is built each time, so the adapters receive a new list object through
		// setitems.
		ArrayList<FundDataContext> mListTemp = new ArrayList<FundDataContext>();
		mListTemp.addAll(mlistData);
		if (currentDatalistLength == dataListFirstIndex) {
			mListTemp.addAll(mList);
			LogUtils.d("行情中心", "添加更多dataListFirstIndex" + dataListFirstIndex + "currentDatalistLength"+ currentDatalistLength);
		}
		// The list is empty only when no rows were held and the page was not added; for example, a
		// first reply starting at index 30 hides the list and shows the failure toast.
		if (!(mListTemp == null || mListTemp.isEmpty())) {
			mlistData = mListTemp;
			changeListViewTyle();
			if ("KFS".equals(fundKind)
					|| "GPX".equals(fundKind)
					|| "PZX".equals(fundKind)
					|| "ZQX".equals(fundKind)
					|| "BBX".equals(fundKind)
					|| "ETF".equals(fundKind)
					|| "LOF".equals(fundKind)
					|| "QDII".equals(fundKind)
					|| "FOF".equals(fundKind)
					|| "ZSX".equals(fundKind)
					|| "LJX".equals(fundKind)
					|| "CXX".equals(fundKind)
					|| "FBS".equals(fundKind)) {

				if (openCloseFundAdapter == null) {
					openCloseFundAdapter = new OpenCloseFundAdapter(getActivity(), mlistData);
					openCloseFundAdapter.setSortListener(this);
				} else {
					openCloseFundAdapter.setitems(mlistData);
				}
				// The adapter is bound again only when the adapter class changes, so loading a
				// further page of the same kind keeps the scroll position.
				if (!(sAdapter instanceof OpenCloseFundAdapter)) {
					myFundList.setAdapter(openCloseFundAdapter);
				}
				sAdapter = openCloseFundAdapter;
				myFundList.setUpdateTime(System.currentTimeMillis());
				myFundList.showListView();
				openCloseFundAdapter.setFUND_TYPE(1);
				openCloseFundAdapter.notifyDataSetChanged();
				// On page 1 the data is also invalidated so the list redraws from scratch; later
				// pages only report a change.
				if (curPage == 1) {
					openCloseFundAdapter.notifyDataSetInvalidated();
				}
			} else if ("HBX".equals(fundKind)) {

				if (moneyFundAdapter == null) {
					moneyFundAdapter = new MoneyFundAdapter(getActivity(), mlistData);
					moneyFundAdapter.setSortListener(this);
				} else {
					moneyFundAdapter.setitems(mlistData);
				}
				if (!(sAdapter instanceof MoneyFundAdapter)) {
					myFundList.setAdapter(moneyFundAdapter);
				}
				sAdapter = moneyFundAdapter;

				myFundList.setUpdateTime(System.currentTimeMillis());
				myFundList.showListView();
				moneyFundAdapter.setFUND_TYPE(2);
				moneyFundAdapter.notifyDataSetChanged();
				if (curPage == 1) moneyFundAdapter.notifyDataSetInvalidated();
			}
			else if ("CXLCX".equals(fundKind)) {

				if (moneyFundAdapter == null) {
					moneyFundAdapter = new MoneyFundAdapter(getActivity(), mlistData);
					moneyFundAdapter.setSortListener(this);
				} else {
					moneyFundAdapter.setitems(mlistData);
				}
				if (!(sAdapter instanceof MoneyFundAdapter)) {
					myFundList.setAdapter(moneyFundAdapter);
				}
				sAdapter = moneyFundAdapter;

				myFundList.setUpdateTime(System.currentTimeMillis());
				myFundList.showListView();
				moneyFundAdapter.setFUND_TYPE(2);
				moneyFundAdapter.notifyDataSetChanged();
				if (curPage == 1) moneyFundAdapter.notifyDataSetInvalidated();
			}

			showToastType(fundKind,1);
		} else {
			myFundList.hideListView();
			showToastType(fundKind,2);
		}
	}

	/**
	 * Posts a redraw to the main-thread handler: 0 for the open/close adapter, 1 for the money
	 * adapter.
	 */
	private void updateListView(int type)
	{
		handler.sendEmptyMessage(type);
	}

	/**
	 * Runs the adapter refresh on the main thread for what values 0 and 1; any other value does
	 * nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				openCloseFundAdapter.notifyDataSetChanged();
				break;
			case 1:
				moneyFundAdapter.notifyDataSetChanged();
				break;
			}

		};
	};

	/**
	 * onPostExecute runs on the UI thread after the empty background step; it resets paging and
	 * the rows and requests page 1 with the current kind, sort and agType, without showing the
	 * spinner.
	 */
	private class GetListDataTask extends AsyncTask<Void, Void, String[]> {

		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		protected void onPostExecute(String[] result) {
			initListViewItem();
			mlistData = new ArrayList<FundDataContext>();			
			LatestNetDataPackage lnPackage = new LatestNetDataPackage(R.string.COMMAND_LATESTNET, fundKind, sortType, requestType, curPage, FUND_COUNT, agType);
			dataPackage = lnPackage;
			NetWorkTaskManager.addRequestToRequestCache(lnPackage, HListViewFragment.this, HListViewFragment.this, getActivity());
			super.onPostExecute(result);
		}
	}
}
