/*
 * Shows a paged fund ranking list with six category buttons, a sortable header and
 * pull-to-refresh. Every load builds a GradeDataPackage from gradeKind, sortType, requestType,
 * curPage and GRADE_COUNT and passes it to addRequestToRequestCache. List results are handled in
 * mHandler case 1, which uses ClosedGradeAdapter for kind 0 and CommonGradeAdapter for kinds 1 to
 * 11. The scroll listener writes the scroll position into static fields, initListViewItem resets
 * them, and setToast and addFundFlowRequest read them to fetch the next page. Changing category or
 * sort column, or pulling to refresh, resets paging to page 1 before the request is sent.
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
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.ListViewBasic;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.ClosedGradeAdapter;
import com.talrilia.mobile.licaike.adapter.CommonGradeAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.GradeDataPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.GradeDataContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListAdapter;
import com.talrilia.ui.component.SlidableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 基金排行行情
 * 
 */
public class XFundGradeActivity extends SystemBasicActivity implements
        GestureDetector.OnGestureListener, View.OnTouchListener,
        SortListener, AdapterView.OnItemClickListener {

	/**
	 * Rows per page, sent with every request; addFundFlowRequest divides the loaded size by it to
	 * see whether the current page is full, and changeListViewTyle compares DataCount with it.
	 */
	public static final int GRADE_COUNT = 30;//每次请求返回的数据量

	/**
	 * Category sent with each request: the buttons set 1, 3, 5, 9, 7 and 0. Kind 0 is shown with
	 * ClosedGradeAdapter and kinds 1 to 11 with CommonGradeAdapter; for any other value, arriving
	 * data updates neither adapter.
	 */
	private int gradeKind;

	// 监听手势事件
	private GestureDetector mGestureDetector;

	/**
	 * Starts at 3 and goes back to 3 on every category switch; sort() replaces it with the column
	 * the adapter reports.
	 */
	private int sortType = 0;// 排序字段
	/**
	 * Starts at 0 and goes back to 0 on every category switch; sort() sets it from the adapter's
	 * direction argument.
	 */
	private int requestType =0;// 排序方向
	/**
	 * 1-based page index; initListViewItem puts it back to 1 and addFundFlowRequest raises it one
	 * page at a time.
	 */
	private int curPage = 1;// 当前页
	protected int screenType = Configuration.ORIENTATION_PORTRAIT;// 1为竖屏/2为横屏

	/**
	 * Created in setViewsProperty and attached again by changeListViewTyle whenever the list style
	 * changes.
	 */
	private ListViewBasic.OnRefreshListener onRefreshListener;

	/**
	 * Set to 6 in setViewsProperty; multiplied by nbtnWidth it gives the full strip width, which
	 * decides when the right arrow stays highlighted.
	 */
	private int nbtnNum;// 导航按钮数量
	/**
	 * Button width chosen so that four buttons fit between the two arrows, leaving the other two
	 * to be scrolled into view.
	 */
	private int nbtnWidth;// 导航按钮宽度
	private ImageView back;
	private ImageView btnews;
	private ImageView btcom;
	private ImageView btvalue;
	private ImageView btmy;
	private ImageView btmore;
	private ImageView btmoreset;
	private ImageView btmorenews;
	private ImageView search;
	private ImageView refresh;

	private Button stockBtn;
	private Button jjpzBtn;
	private Button bzhhBtn;
	private Button jjzqBtn;
	private Button ptzqBtn;
	private Button fbBtn;

	private ImageView hsvlb;
	private ImageView hsvrb;
	private HorizontalScrollView hsvnav;

	private SlidableListView myFundList;
	/**
	 * The adapter used by the last data update; changeListViewTyle attaches this one again after a
	 * style switch.
	 */
	private SlidableListAdapter sAdapter;
	private CommonGradeAdapter commonGradeAdapter;
	private ClosedGradeAdapter closedGradeAdapter;

	/**
	 * 基金排行行情数据列表
	 */
	public List<GradeDataContext> mlistData;
	/**
	 * Upper bound for curPage when addFundFlowRequest decides whether another page may be
	 * requested.
	 */
	public int pageCount;// 总共的页数
	/**
	 * Total row count; it appears in the scroll toast, and a value above GRADE_COUNT selects list
	 * style 1.
	 */
	public int DataCount;// 返回的数据数
	/**
	 * These statics hold the last values reported by onScroll and are shared by every instance of
	 * the activity; initListViewItem sets them back to a first-page window.
	 */
	public static int firstItem = 0;
	public static int ItemCount = GRADE_COUNT - 1;
	public static int totalCount = 0;
	/**
	 * Set to curPage * 30 + 30 after a page request, for example 90 when page 2 is requested.
	 */
	public static int totalItemCountNow = GRADE_COUNT;
	public static boolean isListViewScrollStop = true;//滚动是否停止
	/**
	 * Last AbsListView scroll state; -1 means no scroll since the last reset, and setToast loads
	 * nothing while it is 2 (fling).
	 */
	public static int state = -1;//滚动状态
	/**
	 * One Toast created once and reused, so each setText and show replaces the shown text instead
	 * of stacking new toasts.
	 */
	private Toast toast;

	public static boolean isRepeatClick = false;
	/**
	 * Records that the more menu was visible when the screen turned to landscape, so that turning
	 * back to portrait can show it again.
	 */
	public static boolean isShowMoreMenu = false;
	private Activity myActiviy;
	
    /**
     * Static, so onDestroy clears these only while they still hold this instance's views.
     */
    public static LinearLayout bottomMenu;//底部导航菜单
    public static LinearLayout moreMenu;//更多菜单
    private TextView guanzhuMenuTextView;//自选基金
    private TextView jinzhiMenuTextview;//净值排行
    private TextView pingjiMenuTextView;//评级排行
    private TextView xinjiMenuTextView;//新基发行
    private TextView zhixunMenuTextview;//基金资讯
    
    //横屏时需要隐藏的顶部栏
    RelativeLayout topbar;
	RelativeLayout subtopbar;
	/**
	 * Its height is copied to Utility.newFundMenuHeight by phandler half a second after each
	 * onResume.
	 */
	RelativeLayout menul;
	/**
	 * Night mode dims the screen through the alpha of this layout's foreground drawable, so the
	 * layout must give it a foreground.
	 */
	public FrameLayout viewmode;
	
	/**
	 * 界面刷新所使用的消息
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.what: 1 carries a list of GradeDataContext rows and 2 a single
			// FundDataContext; other values are ignored. Both cases first close dialog 0, which is
			// shown before each request.
			int what = msg.what;
			switch (what) {
			case 1:// 基金行情更新
				closeDialog(0);
				@SuppressWarnings("unchecked")
				ArrayList<GradeDataContext> mList = (ArrayList<GradeDataContext>) msg.obj;
				// A null or empty result only hides the list; mlistData and the adapters keep
				// their previous content.
				if (mList == null || mList.isEmpty()) {
					myFundList.hideListView();
				} else {
					// The received list replaces mlistData outright, so onItemClick and
					// buildMoveBundle index into exactly the rows given to the adapter.
					mlistData = mList;
					// This runs before sAdapter is reassigned below, so a style switch attaches
					// the adapter of the previous update before the new one is chosen.
					changeListViewTyle();
					if (1 == gradeKind || 2 ==gradeKind||
							3 == gradeKind||4 == gradeKind||
							5 == gradeKind||6 == gradeKind||
							7 == gradeKind||8 == gradeKind||
							9 == gradeKind||10 == gradeKind||
							11 == gradeKind ) {
						// Both adapters are created in setViewsProperty; the null branch rebuilds
						// one if it was cleared, otherwise the existing adapter just receives the
						// new rows.
						if (commonGradeAdapter == null) {
							commonGradeAdapter = new CommonGradeAdapter(XFundGradeActivity.this, mlistData);
							commonGradeAdapter.setSortListener(XFundGradeActivity.this);
						} else {
							commonGradeAdapter.setitems(mlistData);
						}
						sAdapter = commonGradeAdapter;
						myFundList.setUpdateTime(System.currentTimeMillis());
						myFundList.showListView();
						commonGradeAdapter.notifyDataSetChanged();
						// On page 1, for example right after a category or sort change, the data
						// set is also invalidated so the list drops its old views instead of only
						// refreshing them.
						if(curPage==1){
							commonGradeAdapter.notifyDataSetInvalidated();
						}
					}
					else if (0 == gradeKind) {
						if (closedGradeAdapter == null) {
							closedGradeAdapter = new ClosedGradeAdapter(XFundGradeActivity.this, mlistData);
							closedGradeAdapter.setSortListener(XFundGradeActivity.this);
						} else {
							closedGradeAdapter.setitems(mlistData);
						}
						sAdapter = closedGradeAdapter;
						myFundList.setUpdateTime(System.currentTimeMillis());
						myFundList.showListView();
						closedGradeAdapter.notifyDataSetChanged();
						if(curPage==1){
							closedGradeAdapter.notifyDataSetInvalidated();
						}
					}
				}
				break;
			case 2:// 基金一条记录
				closeDialog(0);
				Object obj = msg.obj;
				if (obj != null && obj instanceof FundDataContext) {
					// 点击进入基金界面之前先将选择的基金保存在utility中
					Utility.selectFund = (FundDataContext)obj;
					// The bundle carries every listed fund and the position of the chosen one; see
					// buildMoveBundle for its format.
					moveNextActivityAddBundle(LiCaiKeSingleActivity.class,buildMoveBundle((FundDataContext)obj),Utility.DEFAULT_MOVETYEP);
					MobclickAgent.onEvent(myActiviy,
							getString(R.string.onclick_intoSingle));
				}
				break;
			}
		}
	};

	/**
	 * 列表上按钮事件
	 */
	private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the category that is already selected does nothing, so no duplicate
				// request is sent.
				if (v.isSelected()) {
					return;
				}
				// All six buttons are cleared here and the tapped one is selected again in the
				// switch below.
				stockBtn.setSelected(false);
				jjpzBtn.setSelected(false);
				bzhhBtn.setSelected(false);
				jjzqBtn.setSelected(false);
				ptzqBtn.setSelected(false);
				fbBtn.setSelected(false);

				// Data, sort (column 3, direction 0), scroll window, page and adapter state are
				// reset before the category is chosen, so the new category always starts at page
				// 1.
				mlistData = new ArrayList<GradeDataContext>();
				sortType = 3;
				requestType = 0;
				initListViewItem();
				resetlist();

				// Buttons map to kinds as stock 1, jjpz 3, bzhh 5, jjzq 9, ptzq 7 and fb 0. A
				// request is sent only when the kind actually changes; until mHandler shows the
				// new rows the list is emptied and hidden.
				switch (v.getId()) {
				case R.id.stockBtn:
					stockBtn.setSelected(true);
					if (gradeKind != 1) {
						showDialog(0);
						gradeKind = 1;
						myFundList.setAdapter(commonGradeAdapter);
						commonGradeAdapter.removeAll();
						myFundList.hideListView();
						GradeDataPackage gdPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
						addRequestToRequestCache(gdPackage);
					}
					break;
				case R.id.jjpzBtn:
					jjpzBtn.setSelected(true);
					if (gradeKind != 3) {
						showDialog(0);
						gradeKind = 3;
						myFundList.setAdapter(commonGradeAdapter);
						commonGradeAdapter.removeAll();
						myFundList.hideListView();
						GradeDataPackage gdPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
						addRequestToRequestCache(gdPackage);
					}
					break;
				case R.id.bzhhBtn:
					bzhhBtn.setSelected(true);
					if (gradeKind != 5) {
						showDialog(0);
						gradeKind = 5;
						myFundList.setAdapter(commonGradeAdapter);
						commonGradeAdapter.removeAll();
						myFundList.hideListView();
						GradeDataPackage gdPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
						addRequestToRequestCache(gdPackage);
					}
					break;
				case R.id.jjzqBtn:
					jjzqBtn.setSelected(true);
					if (gradeKind != 9) {
						showDialog(0);
						gradeKind = 9;
						myFundList.setAdapter(commonGradeAdapter);
						commonGradeAdapter.removeAll();
						myFundList.hideListView();
						GradeDataPackage gdPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
						addRequestToRequestCache(gdPackage);
					}
					break;
				case R.id.ptzqBtn:
					ptzqBtn.setSelected(true);
					if (gradeKind != 7) {
						showDialog(0);
						gradeKind = 7;
						myFundList.setAdapter(commonGradeAdapter);
						commonGradeAdapter.removeAll();
						myFundList.hideListView();
						GradeDataPackage gdPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
						addRequestToRequestCache(gdPackage);
					}
					break;
				case R.id.fbBtn:
					fbBtn.setSelected(true);
					if (gradeKind != 0) {
						showDialog(0);
						gradeKind = 0;
						// fb is the only category shown with the closed-end adapter.
						myFundList.setAdapter(closedGradeAdapter);
						closedGradeAdapter.removeAll();
						myFundList.hideListView();
						GradeDataPackage gdPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
						addRequestToRequestCache(gdPackage);
					}
					break;
				}
			}
		};
	
	private View.OnClickListener menuOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.searchs:
					moveNextActivity(LiCaiKeSerchActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.refresh:
					// Re-requests the current page with the current category and sort, without
					// resetting paging.
					showDialog(0);
					GradeDataPackage lnPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
					addRequestToRequestCache(lnPackage);
					break;
				case R.id.back:
					// Goes to the home screen with a "flag" extra of 2000 instead of finishing
					// this activity.
					Intent intent = new Intent(XFundGradeActivity.this,MainHomeActivity.class);
					intent.putExtra("flag", 2000);
					startActivity(intent);
					break;
		
				case R.id.morebtnews:
					//点击更多中的新闻资讯
					setMoreMenuVisibility(false, false, true);
					moveNextActivity(LiCaiKeNewsActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.morebtset:
					//点击更多中的设置
					setMoreMenuVisibility(false, false, true);
					moveNextActivity(XMoreActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.btmy:
					moveNextActivity(XMyFundActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.btvalue:
					moveNextActivity(XLatestNetActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.btnews:
					//跳转到基金排行
					moveNextActivity(XFundGradeActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.btcom:
					moveNextActivity(NewfundActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				case R.id.btmore:
					//点击更多按钮
					moveNextActivity(LiCaiKeNewsActivity.class,null,Utility.DEFAULT_MOVETYEP);
					break;
				}
			}
		};
	
	/**
	 * 列表滚动监听事件
	 */
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {

			// Only records the visible window in the shared statics; whether to load more is
			// decided later, when scrolling stops.
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstItem = firstVisibleItem;
				ItemCount = visibleItemCount;
				totalCount = totalItemCount;
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				state = scrollState;
				// When scrolling goes idle, setToast may request the next page, which shows the
				// progress dialog.
				if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					setToast();				
				}
			}
		};

	/**
	 * Ignores msg.what and copies the menu bar height. It is fed by the delayed thread in
	 * onResume; getHeight returns 0 until the view has been laid out.
	 */
	private Handler phandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (menul != null) {
				Utility.newFundMenuHeight = menul.getHeight();
			}
		}
	};
	
	
	/**
	 * Builds the screen, wires every listener and sizes the category buttons. It starts on kind 1
	 * with the common adapter and the sort defaults.
	 */
	@Override
    public void setViewsProperty() {
        myActiviy = this;
        setContentView(R.layout.fundgrade);
        TextView textView = (TextView) findViewById(R.id.toptext);
        textView.setText(R.string.fundgrade);
        topbar = (RelativeLayout) findViewById(R.id.topbar);
        subtopbar = (RelativeLayout) findViewById(R.id.navLayout);
        menul = (RelativeLayout) findViewById(R.id.menul);
        btmy = (ImageView) findViewById(R.id.btmy);
        btmy.setOnClickListener(menuOnClickListener);
        btvalue = (ImageView) findViewById(R.id.btvalue);
        btvalue.setOnClickListener(menuOnClickListener);
        btnews = (ImageView) findViewById(R.id.btnews);
        btnews.setOnClickListener(menuOnClickListener);
        btcom = (ImageView) findViewById(R.id.btcom);
        btcom.setOnClickListener(menuOnClickListener);
        btcom.setSelected(true);
        btmore = (ImageView) findViewById(R.id.btmore);
        btmore.setOnClickListener(menuOnClickListener);
        guanzhuMenuTextView = (TextView) findViewById(R.id.guanzhuMenuTextView);
        jinzhiMenuTextview = (TextView) findViewById(R.id.jinzhiMenuTextView);
        pingjiMenuTextView = (TextView) findViewById(R.id.pingjiMenuTextView);
        xinjiMenuTextView = (TextView) findViewById(R.id.xinjiMenuTextView);
        zhixunMenuTextview = (TextView) findViewById(R.id.zhixunMenuTextView);
        viewmode = (FrameLayout) findViewById(R.id.viewmode);
        search = (ImageView) findViewById(R.id.searchs);
        search.setOnClickListener(menuOnClickListener);
        refresh = (ImageView) findViewById(R.id.refresh);
        refresh.setOnClickListener(menuOnClickListener);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(menuOnClickListener);
        // Must equal the number of category buttons in the strip, because the arrow check
        // multiplies nbtnWidth by it.
        nbtnNum = 6;
        initListViewItem();
        sortType = 3;
        requestType = 0;
        // The activity is its own OnGestureListener, and every callback it implements returns
        // false.
        mGestureDetector = new GestureDetector(this);
        hsvlb = (ImageView)findViewById(R.id.hsvlb);
        hsvrb = (ImageView)findViewById(R.id.hsvrb);
        hsvnav = (HorizontalScrollView) findViewById(R.id.hsvnav); 
        registerForContextMenu(hsvnav);
        hsvnav.setSmoothScrollingEnabled(true);
        initHorzonTalScrollView();
        // The start kind 1 matches the selected stock button and the common adapter attached
        // further down.
        gradeKind = 1;
        stockBtn = (Button)findViewById(R.id.stockBtn);
        stockBtn.setSelected(true);

        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int rectWidth = display.getWidth();
        // Example: screen width 480, density 1.5 and arrow width 30 give ceil(9) = 9, so 480 - 60
        // - 18 = 402 and each button is 402 / 4 = 100 px (integer division).
        int ceil = (int) Math.ceil((dm.density) * 6);// 左侧间距
        int nbtnsWidthSum = rectWidth - hsvrb.getLayoutParams().width * 2 - ceil * 2;
        nbtnWidth = nbtnsWidthSum / 4;
        jjpzBtn = (Button)findViewById(R.id.jjpzBtn);
        bzhhBtn = (Button)findViewById(R.id.bzhhBtn);
        jjzqBtn = (Button)findViewById(R.id.jjzqBtn);
        ptzqBtn = (Button)findViewById(R.id.ptzqBtn);
        fbBtn = (Button)findViewById(R.id.fbBtn);
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        stockBtn.setOnClickListener(btnOnClickListener);
        stockBtn.setLayoutParams(new LinearLayout.LayoutParams(nbtnWidth,LinearLayout.LayoutParams.FILL_PARENT));
        jjpzBtn.setOnClickListener(btnOnClickListener);
        jjpzBtn.setLayoutParams(new LinearLayout.LayoutParams(nbtnWidth,LinearLayout.LayoutParams.FILL_PARENT));
        bzhhBtn.setOnClickListener(btnOnClickListener);
        bzhhBtn.setLayoutParams(new LinearLayout.LayoutParams(nbtnWidth,LinearLayout.LayoutParams.FILL_PARENT));
        jjzqBtn.setOnClickListener(btnOnClickListener);
        jjzqBtn.setLayoutParams(new LinearLayout.LayoutParams(nbtnWidth,LinearLayout.LayoutParams.FILL_PARENT));
        ptzqBtn.setOnClickListener(btnOnClickListener);
        ptzqBtn.setLayoutParams(new LinearLayout.LayoutParams(nbtnWidth,LinearLayout.LayoutParams.FILL_PARENT));
        fbBtn.setOnClickListener(btnOnClickListener);
        fbBtn.setLayoutParams(new LinearLayout.LayoutParams(nbtnWidth,LinearLayout.LayoutParams.FILL_PARENT));
        myFundList = (SlidableListView)findViewById(R.id.myfundlist);
        mlistData = new ArrayList<GradeDataContext>();
        // Both adapters start with the same empty list and get the list view. The common one is
        // attached first because the start kind is 1.
        commonGradeAdapter = new CommonGradeAdapter(this, mlistData,myFundList);
        commonGradeAdapter.setSortListener(this);
        closedGradeAdapter = new ClosedGradeAdapter(this, mlistData,myFundList);
        closedGradeAdapter.setSortListener(this);
        sAdapter = commonGradeAdapter;
        myFundList.setAdapter(commonGradeAdapter);
        // Pull-to-refresh runs GetListDataTask, and its onPostExecute performs the reload on the
        // UI thread.
        onRefreshListener = new ListViewBasic.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new GetListDataTask().execute();
            }
        };
        myFundList.setOnRefreshListener(onRefreshListener);
        myFundList.setOnScrollListener(listViewOnScrollListener);
        myFundList.setOnItemClickListener(this);
        bottomMenu = (LinearLayout)findViewById(R.id.btmnavLayout);
        // setScreenType and setMoreMenu look up views in the layout set above, so they must run
        // after setContentView.
        setScreenType();
        setMoreMenu();
    }

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		// The bottom menu shows the pingji item highlighted (_p icon, red text) and the other four
		// in gray.
		btmy.setImageResource(R.drawable.licaike_menu_guanzhu_n);
		btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_n);
		btnews.setImageResource(R.drawable.licaike_menu_pingji_p);
		btcom.setImageResource(R.drawable.licaike_menu_xinji_n);
		btmore.setImageResource(R.drawable.licaike_menuzixun_n);
		guanzhuMenuTextView.setTextColor(Color.parseColor("#999999"));
		jinzhiMenuTextview.setTextColor(Color.parseColor("#999999"));
		pingjiMenuTextView.setTextColor(Color.parseColor("#bf2525"));
		xinjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		zhixunMenuTextview.setTextColor(Color.parseColor("#999999"));
		
		// 延迟500ms后记录菜单栏高度
		new Thread() {
			// Waits 500 ms off the UI thread, then posts to phandler, which reads the menu height
			// on the UI thread.
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 1000;
				phandler.sendMessage(message);
			}
		}.start();
		isRepeatClick = true;

		setMoreMenuVisibility(false, true, false);

		// Every resume reloads the current page with the current category and sort; curPage is not
		// reset here.
		showDialog(0);
		GradeDataPackage lnPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
		addRequestToRequestCache(lnPackage);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * doInBackground does no work and returns null. The task only moves the reload to
	 * onPostExecute, which resets paging and the data and requests page 1 with the current
	 * category and sort.
	 */
	private class GetListDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected void onPostExecute(String[] result) {
			initListViewItem();
			mlistData = new ArrayList<GradeDataContext>();
			GradeDataPackage lnPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
			addRequestToRequestCache(lnPackage);
			super.onPostExecute(result);
		}
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}
	}
	
	/**
	 * Keeps the left and right arrows of the category strip in step with its scroll position. The
	 * touch listener returns false, so the scroll view still handles every touch itself.
	 */
	private void initHorzonTalScrollView() {
        this.hsvnav.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // After the finger lifts the strip can still be moving, so the arrow check
                    // waits 800 ms.
                    detectScrollXDelayed();
                    break;
                case MotionEvent.ACTION_MOVE:
                    detectScrollXAtTime();
                    break;
                }
                return false;
            }

            /**
             * 800ms后根据滚动位置更新左右箭头图标
             */
            public void detectScrollXDelayed() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int scrollX = hsvnav.getScrollX();
                        // Example with nbtnWidth 100: the left arrow is highlighted once the strip
                        // has scrolled more than 50 px.
                        if (scrollX > nbtnWidth / 2) {
                            hsvlb.setImageResource(R.drawable.licaike_left_glide_p);
                        } else {
                            hsvlb.setImageResource(R.drawable.licaike_left_glide);
                        }
                        // Example: six buttons of 100 px in a 400 px wide view keep the right
                        // arrow highlighted while scrollX is below 200.
                        if (scrollX < nbtnWidth * nbtnNum - hsvnav.getWidth()) {
                            hsvrb.setImageResource(R.drawable.licaike_right_glide_p);
                        } else {
                            hsvrb.setImageResource(R.drawable.licaike_right_glide);
                        }
                    }
                }, 800);
            }

            /**
             * 滑动过程中根据滚动位置更新左右箭头图标
             */
            public void detectScrollXAtTime() {
                // postAtTime takes an absolute uptime, and 10 ms is already in the past, so the
                // check runs as soon as the queue allows.
                new Handler().postAtTime(new Runnable() {
                    @Override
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
	
	@Override
    public String SetViewOnClickListener() {
		return null;
    }

	@Override
    public Object setEventHandlerInterface() throws ApplicationException {
		return EventInterfaceFactory.getFundGradeInterface();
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
	 * Resets the shared scroll window and the page. totalCount ends at 30 (the 0 set first is
	 * overwritten) and ItemCount at 29, so addFundFlowRequest's test 30 <= 0 + 29 fails until a
	 * real scroll report arrives.
	 */
	public void initListViewItem(){
		totalCount = 0;
		firstItem = 0;
		ItemCount = GRADE_COUNT -1;
		state = -1;
		totalCount = GRADE_COUNT;
		totalItemCountNow = GRADE_COUNT;
		curPage = 1;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count the list's header rows (the refresh header of list style 1).
		// Header positions and positions beyond the data are ignored.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (mlistData != null && index < mlistData.size() && index >= 0) {
			GradeDataContext fd = mlistData.get(index);
			// Rows without a fund code cannot be opened and are ignored.
			if (fd != null && !CommonUtils.isNull(fd.getCode())) {
				// With a network the fund's details are requested by code. Without one, a
				// FundDataContext is built from the row so the single-fund screen can still open.
				if(Utility.checkNetwork(this, Utility.phoneMgr)){
					showDialog(0);
					FundDataPackage fp = new FundDataPackage(R.string.COMMAND_MY_FUND,fd.getCode());
					addRequestToRequestCache(fp);
				}
				else{
					FundDataContext fc = new FundDataContext();
					fc.setFundname(fd.getName());
					fc.setFundcode(fd.getCode());
					// Fund type follows the category: kinds 1 to 10 give 1, kind 0 gives 0 and
					// kind 11 gives 2; any other kind leaves the type unset.
					if(1 == gradeKind || 2 ==gradeKind || 3 == gradeKind ||
							4 == gradeKind||5 == gradeKind||6 == gradeKind||
							7 == gradeKind||8 == gradeKind||9 == gradeKind||
							10 == gradeKind){
						fc.setFundType(1);
					}
					else if(gradeKind == 0){
						fc.setFundType(0);
					}
					else if(11 == gradeKind){
						fc.setFundType(2);
					}
					Utility.selectFund = fc;
					MobclickAgent.onEvent(myActiviy,getString(R.string.onclick_intoSingle));
					// Unlike mHandler case 2, no bundle is passed here.
					moveNextActivity(LiCaiKeSingleActivity.class,null,Utility.DEFAULT_MOVETYEP);
				}
			}
		}
	}
	
	/**
	 * Called back by both adapters, which register this activity through setSortListener, with a
	 * sort column and direction. It resets paging and data, hides the list and requests page 1.
	 */
	@Override
    public void sort(int sc, int ad) {
        showDialog(0);
        initListViewItem();
        mlistData = new ArrayList<GradeDataContext>();
        sortType = sc;
        requestType = ad;
        myFundList.hideListView();
        GradeDataPackage lnPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
        addRequestToRequestCache(lnPackage);
    }
	
    /**
     * Y position of the last ACTION_DOWN that the gesture detector did not consume.
     */
    private int touchy;

	/**
	 * The gesture detector gets the event first. If it does not take it, a vertical move of more
	 * than 5 px between down and up counts as a drag, which tries to load the next page and show
	 * the toast. Example: down at 100 and up at 104 does nothing.
	 */
	public boolean onTouch(View v, MotionEvent event) {
        if (!mGestureDetector.onTouchEvent(event)) {
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {
	            touchy = (int) event.getY();
	        }
	        if (event.getAction() == MotionEvent.ACTION_UP) {
	            int upy = (int) event.getY();
	            if (Math.abs(touchy - upy) > 5) {
	                addFundFlowRequest();
	                setToast();
	            }
	        }
	        return super.onTouchEvent(event);
        }
        return true;
    }

	/**
	 * The gesture callbacks claim no event, so onTouch always falls through to its own down and up
	 * handling.
	 */
	public boolean onDown(MotionEvent e) {
	    return false;
    }

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
	    return false;
    }

	public void onLongPress(MotionEvent e) {
    }

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
	    return false;
    }

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
	    return false;
    }
    
	/**
	 * Runs 10 ms later so the scroll statics hold the settled position. Example: firstItem 10 and
	 * ItemCount 8 give last index 17, so a load is tried and the toast reads 总共N条 当前显示10~17条.
	 */
	private void setToast() {
	    new Handler().postDelayed(new Runnable() {
	        @Override
	        public void run() {
	            int firstindex = firstItem;
	            int lastindex = firstItem + ItemCount - 1;
	            // While the first visible row is 0, neither a load nor the toast happens.
	            if (firstindex != 0) {
	                isListViewScrollStop = false;
	                // State 2 is SCROLL_STATE_FLING; the list is not treated as stopped while it
	                // is flinging.
	                if (state != 2) {
	                    addFundFlowRequest();
	                    // The toast appears only when the visible range spans more than four rows.
	                    if (lastindex - firstindex > 3) {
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
	 * 列表到底部时加载更多
	 */
	private void addFundFlowRequest() {
		// Requests the next page only when the last visible row has reached totalCount, the list
		// is not empty and another page is allowed by pageCount. Example: firstItem 22 with
		// ItemCount 8 reaches 30 rows.
		if(totalCount <= firstItem + ItemCount){
			if(totalCount > 0){
				if(curPage + 1 <=pageCount){
					int size = mlistData.size();
					// Example: 30 loaded rows on page 1 give 30 / 30 = 1, so page 2 is requested;
					// 25 rows give 0 and nothing is requested, which blocks repeated requests for
					// a short last page.
					if((size/GRADE_COUNT) == curPage){//当前页数据已加载满
						curPage ++;
						showDialog(0);
						GradeDataPackage lnPackage = new GradeDataPackage(R.string.COMMAND_FUND_GRADE, gradeKind, sortType, requestType, curPage, GRADE_COUNT);
						addRequestToRequestCache(lnPackage);
						totalItemCountNow = curPage*GRADE_COUNT + GRADE_COUNT;
					}
				}
			}
		}
	}
	
	/**
	 * 切换listview样式
	 */
	private void changeListViewTyle(){
		int currentTyle = myFundList.getListStyle();
		// More than 30 rows in total selects style 1, and 30 or fewer selects style 0; for example
		// DataCount 30 keeps style 0.
		int listTyle = DataCount > GRADE_COUNT ? 1 : 0;
		// The adapter and listeners are attached again only when the style really changes.
		if(currentTyle!=listTyle){
			myFundList.setListStyle(listTyle);
			myFundList.setAdapter(sAdapter);
			myFundList.setOnRefreshListener(onRefreshListener);
			myFundList.setOnScrollListener(listViewOnScrollListener);
			myFundList.setOnItemClickListener(this);
		}
	}
	
	/**
	 * 构建传递数据
	 * @param selected	当前选中的基金
	 * @return	传递数据，curFundIndex当前在数据中的序号，allFund所有选中项的列表
	 */
	private Bundle buildMoveBundle(FundDataContext selected){
		// Builds "type,code,name" entries for every row that has a code, all using the selected
		// fund's type. Example: rows A (code), B (no code) and C (selected) give [A, C] with
		// curFundIndex 1. If no code matches, the index stays 0.
		int fundType = selected.getFundType();
		ArrayList<String> allFund = new ArrayList<String>();
		int size = 0;
		int index = 0;
		for(GradeDataContext gdc : mlistData){
			if(!Utility.isNull(gdc.getCode())){//跳过没有代码的项
				if(selected.getFundcode().equals(gdc.getCode())){
					allFund.add(fundType+","+selected.getFundcode()+","+selected.getFundname());
					index = size;
				}
				else {
						allFund.add(fundType+","+gdc.getCode()+","+gdc.getName());
				}
				size++;
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", index);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key, on its first press or as a long press, finishes this screen with a fade
		// instead of the default transition.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)|| (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress())) {
			finish();// 监听到返回物理按键之后的处理
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		// After the base class teardown, references to views, adapters, listeners and the handler
		// are dropped.
		super.onDestroy();

		LogUtils.d("fund", "FundGrade destroy...");
		
		myFundList = null;
		mlistData = null;
		commonGradeAdapter = null;
    	closedGradeAdapter = null;
    	sAdapter = null;
    	mGestureDetector = null;
    	onRefreshListener = null;
    	myActiviy = null;
    	btmy = null;
    	btvalue = null;
    	btnews = null;
    	btcom = null;
    	btmore = null;
    	btmorenews = null;
    	btmoreset = null;
    	search = null;
    	refresh = null;
    	back = null;
    	stockBtn = null;
    	jjpzBtn = null;
    	bzhhBtn = null;
    	jjzqBtn = null;
    	ptzqBtn = null;
    	fbBtn = null;
    	hsvlb = null;
    	hsvrb = null;
    	myActiviy = null;
    	// bottomMenu and moreMenu are static, so clearing them while they hold this instance's
    	// views keeps the views of a destroyed instance from staying reachable through the class.
    	if (bottomMenu == findViewById(R.id.btmnavLayout)) {
    		bottomMenu = null;
    	}
    	if (moreMenu == findViewById(R.id.moremenu)) {
    		moreMenu = null;
    	}
    	topbar = null;
    	subtopbar = null;
	    menul = null;
	    guanzhuMenuTextView = null;
	    jinzhiMenuTextview = null;
	    pingjiMenuTextView = null;
	    xinjiMenuTextView = null;
	    zhixunMenuTextview = null;
	    topbar = null;
	    subtopbar = null;
	    menul = null;
	    if (bottomMenu == findViewById(R.id.btmnavLayout)) bottomMenu =null;
	    if (moreMenu == findViewById(R.id.moremenu)) moreMenu =null;
	    myActiviy =null;
	    listViewOnScrollListener =null;
		btnOnClickListener = null;
		menuOnClickListener = null;
	    mHandler = null;
		System.gc();
	}

	@Override
	public void clearData() {

	}
	
	@Override
	public void nightModeScene() {
		// Alpha 130 of 255 lays a partly opaque foreground over the content; dayModeScene sets it
		// back to 0, which removes it.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Reads the orientation from the current resources and handles only portrait and
	    // landscape.
	    screenType = getResources().getConfiguration().orientation;
	    if(screenType==Configuration.ORIENTATION_PORTRAIT){
	    	// A more menu that was hidden when the screen turned to landscape is shown again, and
	    	// the flag is cleared so it is restored only once.
	    	if(isShowMoreMenu){
	    		moreMenu.setVisibility(View.VISIBLE);
	    		isShowMoreMenu= false;
	    	}
	    	if(bottomMenu!=null){
	    		bottomMenu.setVisibility(View.VISIBLE);
	    	}
	    	if(topbar!=null){
	    		topbar.setVisibility(View.VISIBLE);
	    	}
	    	if(subtopbar!=null){
	    		subtopbar.setVisibility(View.VISIBLE);
	    	}
	    	// The arrows go back to their start-of-strip look: left off, right highlighted.
	    	hsvlb.setImageResource(R.drawable.licaike_left_glide);
	    	hsvrb.setImageResource(R.drawable.licaike_right_glide_p);
	    	resetlist();
	    }else if(screenType==Configuration.ORIENTATION_LANDSCAPE){
	    	// moreMenu is dereferenced without a null check, so this path needs setMoreMenu to
	    	// have run.
	    	if(moreMenu.getVisibility()==View.VISIBLE){
	    		isShowMoreMenu=true;
	    	}
	    	moreMenu.setVisibility(View.GONE);
	    	if(bottomMenu!=null){
	    		bottomMenu.setVisibility(View.GONE);
	    	}
	    	if(topbar!=null){
	    		topbar.setVisibility(View.GONE);
	    	}
	    	if(subtopbar!=null){
	    		subtopbar.setVisibility(View.GONE);
	    	}
	    	// Both orientations reset the adapters' state through resetlist.
	    	resetlist();
	    }
    }
	/**
	 * 横屏时隐藏底部菜单
	 */
	private void setScreenType(){
		// Hides the bottom menu when the screen starts in landscape; onConfigurationChanged
		// handles later rotations.
		bottomMenu = (LinearLayout)findViewById(R.id.btmnavLayout);
		screenType = this.getResources().getConfiguration().orientation;
        if(screenType ==Configuration.ORIENTATION_LANDSCAPE){
            if(bottomMenu!=null){
            	bottomMenu.setVisibility(View.GONE);
            }
        }
	}
	
	
	 /**
     * 设置更多菜单
     */
    private void setMoreMenu() {
        btmorenews = (ImageView) findViewById(R.id.morebtnews);
        btmoreset = (ImageView) findViewById(R.id.morebtset);
        btmorenews.setOnClickListener(menuOnClickListener);
        btmoreset.setOnClickListener(menuOnClickListener);
        // Both more-menu buttons start disabled, so their menuOnClickListener cases do not fire
        // while they stay disabled.
        btmorenews.setEnabled(false);
        btmoreset.setEnabled(false);
    	
        moreMenu = (LinearLayout) findViewById(R.id.moremenu);
        // Size and padding come from base-class helpers; the padding array is read in setPadding
        // order: left, top, right, bottom.
        moreMenu.setLayoutParams(getSubMenuBarParams());
        int[] padding = getSubMenuBarPadding();
        moreMenu.setPadding(padding[0], padding[1], padding[2], padding[3]);

        setMoreMenuVisibility(false, false, false);
    }
	
	/**
	 * 设置更多菜单的可见性
	 * @param isVis
	 * @param iscus
	 * @param isselectSet
	 */
    private void setMoreMenuVisibility(boolean isVis, boolean iscus,
    		boolean isselectSet){

    }
    
	/**
	 * Resets whichever adapters exist, covering both the common and the closed-end list whatever
	 * category is shown.
	 */
	private void resetlist(){
    	if(commonGradeAdapter!=null){
    		commonGradeAdapter.reset();
    	}
    	if(closedGradeAdapter!=null){
    		closedGradeAdapter.reset();
    	}    	
	}
	
}
