/*
 * Shows a list of product entries under an optional featured-product header that has a purchase
 * countdown, and loads its data with two chained server requests. initView queues an overview
 * request. The response goes through callResponse and onDataRefeshHandle to SetData, which fills
 * and shows or hides the header, starts the countdown thread when the purchase time is still
 * ahead, and then queues the first list page. Later list pages follow the same path into SetData,
 * which appends them to youXuanDaiEntities, the list behind the adapter, or replaces its contents
 * after a pull-to-refresh. Further pages are requested when scrolling stops at the end of the
 * list; this relies on static scroll counters that are shared by every instance.
 */
package com.talrilia.mobile.licaike.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrilia.mobile.licaike.MyFundProductsActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.YouXuanDaiDetailActivity;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.TalriLiaYouXuanDaiAdapter;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeAllFundProductPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeBuyableFundsPackge;
import com.talrilia.mobile.licaike.com.data.request.YouXuanDaiListPackge;
import com.talrilia.mobile.licaike.data.entity.Item;
import com.talrilia.mobile.licaike.data.resolver.impl.AllKindsFundContext;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinContext;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundsContext;
import com.talrilia.mobile.licaike.data.resolver.impl.NomalFundProducts;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiContext;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiEntity;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.network.manager.NetWorkTaskManager;

import java.util.ArrayList;

public class LicaiChanpinFragment extends BaseFragment{

	/**
	 * Page size for list requests: each paging request asks for this many entries, starting at
	 * offset curPage * FUND_COUNT.
	 */
	public static final int FUND_COUNT = 10;
	/**
	 * Upper bound on loaded entries. addFundFlowRequest stops paging once youXuanDaiEntities holds
	 * this many, and setToast shows this number as the total.
	 */
	public static int DataCount = 600;

	/**
	 * Last scroll state reported by the scroll listener, or -1 before any scroll. It is static, so
	 * it is shared by every instance of the fragment, as are firstItem, ItemCount,
	 * totalItemCountNow and isListViewScrollStop.
	 */
	public static int state = -1;

	public static int firstItem = 0;

	/**
	 * Visible row count from the latest onScroll. It starts as FUND_COUNT - 1 (9), and
	 * initListViewItem resets it to that value.
	 */
	public static int ItemCount = FUND_COUNT - 1;

	/**
	 * Set to curPage * FUND_COUNT + FUND_COUNT after each page request, for example 30 once the
	 * second page is requested and curPage becomes 2.
	 */
	public static int totalItemCountNow = FUND_COUNT;
	
	/**
	 * Cleared while the delayed runnable in setToast runs its checks, and set back once those
	 * checks finish.
	 */
	public static boolean isListViewScrollStop = true;
	
	/** 判断当前屏幕类型 */
	protected int screenType = 1;
	
	private PullToRefreshListView listView ;
	
	private Toast toast ;
	/**
	 * Decides in SetData whether a list page replaces the entries (true, set by pull-to-refresh)
	 * or is appended to them (false, set by addFundFlowRequest).
	 */
	private boolean isRefresh = false;

	/**
	 * Filled from buyable-fund responses. SetData puts a page into moneyFunds when its first
	 * entity's type is 货币型 and otherwise into stockFunds, replacing what was there.
	 */
	private ArrayList<LiCaiKeBuyableFundEntity> moneyFunds = new ArrayList<LiCaiKeBuyableFundEntity>();
	private ArrayList<LiCaiKeBuyableFundEntity> stockFunds = new ArrayList<LiCaiKeBuyableFundEntity>();

	/**
	 * Backing list shared with youadapter. It is changed in place, so the adapter shows the
	 * changes after notifyDataSetChanged.
	 */
	private ArrayList<YouXuanDaiEntity> youXuanDaiEntities = new ArrayList<YouXuanDaiEntity>();
	private TalriLiaYouXuanDaiAdapter youadapter;
	
	/**
	 * Last list request built by addFundFlowRequest or SetData. The retry button resends it once
	 * dataPackage has been cleared.
	 */
	private YouXuanDaiListPackge youXuanDaiListPackge;
	
	private BaoKuanChanPinEntity baoKuanChanPinEntity;
	
	private LiCaiKeBuyableFundsPackge moneyFundsPackge;
	
	private LiCaiKeBuyableFundsPackge stockFundsPackge;
	
	private TextView topIncome;
	private TextView lowIncome;
	
	private TextView dayTV;
	private TextView hourTV;
	private TextView minuteTV;
	private TextView secondTV;
	
	private Button statusBtn;
	
	/**
	 * Status string of the featured product. A null or empty value, or PLAN, means the countdown
	 * is shown, and the handler reads it to pick button backgrounds.
	 */
	private String bidStatus;
	
	/**
	 * Set true when the countdown reaches zero (message 2000) and set false on every countdown
	 * tick.
	 */
	private boolean isOpenBuying  = false;
	
	/**
	 * Loop condition of the countdown thread; clearing it lets the thread leave its loop after the
	 * current tick.
	 */
	private boolean isCountDown = false;
	
	/**
	 * Server time in milliseconds, parsed from the product. The countdown thread advances it by
	 * 1000 after each one-second sleep. purseTime holds the purchase start in the same units.
	 */
	private long currentTime;
	
	private long purseTime;
	
	/**
	 * startCountDown creates a new thread only when this is null or the previous thread has
	 * finished.
	 */
	private Thread cuntDownThread;
	
	/** 标题布局*/
	public LinearLayout headContent;
	
	/**
	 * Layout params of the featured panel. The original height is kept in headHeight and restored
	 * when the product is shown.
	 */
	private LinearLayout.LayoutParams headParams;
	
	private int headHeight;
	private boolean requestFlag = false;

	private View headView;
	private View baokuanHead;

	/**
	 * Initial overview request, kept so the retry button can resend it until the first response
	 * arrives; callResponse then sets it to null.
	 */
	private DataPackage dataPackage;

	private TextView activeInfoPoint;
	private ImageView back;
	private ImageView refresh;
	
	private TextView baoKuanTitle;
	private TextView baoKuanIssue;
	private TextView nianHuaValue;
	private TextView nianHuanTip;
	private TextView baoKuanDescription;
	
	private TextView splitSign;
	
	public LinearLayout baoKuanChanPinLinear;
	
	private LinearLayout refreshLay;
	
	private Button btnRefresh;
	
	private TextView neteorkErrText;
	
	private RelativeLayout reLayout;
	private ImageView imgLoading;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return initView(inflater, container);
	}
	
	/**
	 * Inflates the fragment layout and a separate header view, wires the listeners, and queues
	 * only the overview request. SetData queues the list request later, when the overview response
	 * arrives.
	 */
	private View initView(LayoutInflater inflater, ViewGroup container){
		View view = inflater.inflate(R.layout.frag_licaicp, container, false);
		
		listView = (PullToRefreshListView) view.findViewById(R.id.myList);
		
		
		// Inflated without a parent so that SetData can hand it to the adapter as the header row.
		headView = inflater.inflate(R.layout.baokuan_head, null);
		
		dayTV =  (TextView) headView.findViewById(R.id.dayTV);
		hourTV =  (TextView) headView.findViewById(R.id.hourTV);
		minuteTV =  (TextView) headView.findViewById(R.id.minuteTV);
		secondTV =  (TextView) headView.findViewById(R.id.secondTV);
		
		lowIncome = (TextView) headView.findViewById(R.id.lowIncome);
		topIncome = (TextView) headView.findViewById(R.id.topIncome);
		
		baoKuanTitle = (TextView) headView.findViewById(R.id.baoKuanTitle);
		
		baoKuanChanPinLinear = (LinearLayout) headView.findViewById(R.id.baoKuanChanPinLinear);
		
		headContent = (LinearLayout) headView.findViewById(R.id.headContent);
		
		// This params object belongs to the view, so zeroing its height collapses the featured
		// panel at the next layout pass without calling setLayoutParams. SetData restores
		// headHeight.
		headParams = (android.widget.LinearLayout.LayoutParams) baoKuanChanPinLinear.getLayoutParams();
		
		headHeight = headParams.height;
		headParams.height = 0;
		
		statusBtn = (Button) headView.findViewById(R.id.statusBtn);
		statusBtn.setOnClickListener(clickListener);
		
		reLayout = (RelativeLayout) view.findViewById(R.id.chanpinLay);
		refreshLay = (LinearLayout) view.findViewById(R.id.refreshlayout);
		btnRefresh = (Button) view.findViewById(R.id.refreshBtn);
		neteorkErrText = (TextView) view.findViewById(R.id.networkerr_text);
		imgLoading = (ImageView) view.findViewById(R.id.loading);
		btnRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Resends whatever dataPackage holds. It is the initial overview request until
				// callResponse clears it after the first response of any kind; then the last list
				// request is resent.
				NetWorkTaskManager.addRequestToRequestCache(dataPackage != null ? dataPackage : youXuanDaiListPackge, LicaiChanpinFragment.this, LicaiChanpinFragment.this, getActivity());
				// Switches to the spinner state until callResponse or callErrorResponse runs.
				loading();
			}
		});
		
		// A single Toast is reused by setToast, which only changes its text before each show.
		toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		
		baoKuanIssue = (TextView) headView.findViewById(R.id.baoKuanIssue);
		splitSign = (TextView) headView.findViewById(R.id.splitSign);
		nianHuaValue = (TextView) headView.findViewById(R.id.nianHuaValue);
		baoKuanDescription = (TextView) headView.findViewById(R.id.baoKuanDescription);
		nianHuanTip = (TextView) headView.findViewById(R.id.nianHuanTip);
		
		youadapter = new TalriLiaYouXuanDaiAdapter(getActivity(), youXuanDaiEntities);
		
		listView.setAdapter(youadapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				DebugLog.i("tags", "=======position===="+arg2);
				
				// Click positions are offset from list indexes. When the adapter shows the
				// featured header the offset is two, so positions 0 and 1 are ignored and position
				// 5 opens entry 3. Otherwise the offset is one, so position 1 opens entry 0.
				if (youXuanDaiEntities != null && youXuanDaiEntities.size() != 0) {
					
					YouXuanDaiEntity youXuanDaiEntity  = null;
					if (youadapter.isHasHead()) {
						if (arg2 < 2) {
							return;
						}
						youXuanDaiEntity = youXuanDaiEntities.get(arg2-2);
					} else {
						youXuanDaiEntity = youXuanDaiEntities.get(arg2-1);
					}
					
					
				
					// Only entries that have an id open the detail screen, which receives the id
					// as the bidId extra.
					if (!CommonUtils.isNull(youXuanDaiEntity.getId())) {
						Intent intent = new Intent(getActivity(), YouXuanDaiDetailActivity.class);
						intent.putExtra("bidId", youXuanDaiEntity.getId());
						startActivity(intent);	
					}
				}
			}
		});
		
		listView.setOnScrollListener(listViewOnScrollListener);
		
		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without network the pull indicator is stopped at once and nothing is requested.
				if (!Utility.CheckNetwork(getActivity())) {
					listView.onRefreshComplete();
				}
				if (Utility.CheckNetwork(getActivity())) {
					
					// Resets paging to page one and marks the response as a refresh, so SetData
					// replaces the list instead of appending. The request below is a local
					// variable, so the field used by the retry button keeps its previous request.
					initListViewItem();
					isRefresh = true;
					YouXuanDaiListPackge youXuanDaiListPackge = new YouXuanDaiListPackge(R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST, 
							"P2P_001_DAILIST",
							"APP_LCK_ADR_KC",
							"APP_LCK_ADR_MI",
							"M",
							"10",
						"0");
					
					NetWorkTaskManager.addRequestToRequestCache(youXuanDaiListPackge, LicaiChanpinFragment.this, LicaiChanpinFragment.this, getActivity());
					
					
				}
				
			}
		};
		listView.setOnRefreshListener(onRefreshListener);
		
		
		// Overview request for the featured product. Its response makes SetData queue the first
		// list page.
		LiCaiKeAllFundProductPackge allFundProductPackge = new LiCaiKeAllFundProductPackge(
				R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS,
				"P2P_018_4LIST", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "6", "0", "600084");
		dataPackage = allFundProductPackge;
		NetWorkTaskManager.addRequestToRequestCache(allFundProductPackge, this, this, getActivity());
		loading();
	    return view;
	}
	
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener;

	/**
	 * Puts the paging counters back to the first-page state before a pull-to-refresh: curPage 1,
	 * totalCount and totalItemCountNow FUND_COUNT, ItemCount FUND_COUNT - 1, and state -1 for no
	 * scroll state yet.
	 */
	public void initListViewItem()
	{
		totalCount = 0;
		firstItem = 0;
		ItemCount = FUND_COUNT - 1;
		state = -1;
		totalCount = FUND_COUNT;
		totalItemCountNow = FUND_COUNT;
		curPage = 1;
	}

	/**
	 * Number of list pages requested so far. addFundFlowRequest asks for another page only when
	 * youXuanDaiEntities.size() / FUND_COUNT equals this value.
	 */
	private int curPage = 1;
	public int pageCount = 20;
	/**
	 * Both cases write Utility's shared filter fields, build a buyable-funds request from them and
	 * open MyFundProductsActivity with it. They differ only in fundType and fundPingJi: 04 with an
	 * empty rating, or 01 with 5. The host activity must be a SystemBasicActivity, otherwise the
	 * cast throws.
	 */
	View.OnClickListener clickListener = new  View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.moneyFundTop: {
				Utility.fundType ="04";
				Utility.fundPingJi="";
				Utility.fundYeJi="5";
				LiCaiKeBuyableFundsPackge buyableFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS,
						"FT18",
						"600084",
						"M",
						"020",
						Utility.fundType, // 基金类型
						Utility.fundPingJi, // 基金评级
						Utility.fundYeJi, // 基金业绩
						"",
						"P",
						30,
						1,
						"Y",
						"Y");
				((SystemBasicActivity) getActivity()).moveNextActivity(MyFundProductsActivity.class, buyableFundsPackge, Utility.DEFAULT_MOVETYEP);
				break;
			}
			case R.id.stockFundTop: {
				Utility.fundType ="01";
				Utility.fundPingJi="5";
				Utility.fundYeJi="5";
				LiCaiKeBuyableFundsPackge buyableFundsPackge1 = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS,
						"FT18",
						"600084",
						"M",
						"020",
						Utility.fundType, // 基金类型
						Utility.fundPingJi, // 基金评级
						Utility.fundYeJi, // 基金业绩
						"",
						"P",
						30,
						1,
						"Y",
						"Y");
				((SystemBasicActivity) getActivity()).moveNextActivity(MyFundProductsActivity.class, buyableFundsPackge1, Utility.DEFAULT_MOVETYEP);
				break;
			}
			
			
			default:
				break;
			}
			
			
		
		}
	};
	
	/**
	 * Worked case: after the first page, size is 10 and curPage is 1, so 10 / 10 == 1 sends offset
	 * 10 and makes curPage 2. Until that page arrives size stays 10, and 10 / 10 != 2, so repeated
	 * scroll stops send nothing. A short page of 5 makes size 15, and 15 / 10 = 1 never matches
	 * curPage 2 again, so paging stops.
	 */
	private void addFundFlowRequest() {
		
		DebugLog.i("licaike", "=======addFundFlowRequest()===");
		// The totalCount > 0 check keeps a list that has not been measured yet from counting as
		// scrolled to the end.
		if (totalCount <= (firstItem + ItemCount) && (totalCount > 0)) { // 说明这个滑到最后了
			// 需要向服务器请求更多的数据
			// 每次请求 FUND_COUNT 条记录
			int size = youXuanDaiEntities.size();
			if (size < DataCount) {
				DebugLog.i("licaike", curPage+"curPage====="+size+"==addFundFlowRequest()==2="+FUND_COUNT);
				if (size / FUND_COUNT == curPage) {
					isRefresh = false;
					youXuanDaiListPackge = new YouXuanDaiListPackge(R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST, 
							"P2P_001_DAILIST",
							"APP_LCK_ADR_KC",
							"APP_LCK_ADR_MI",
							"M",
							FUND_COUNT+"",
						curPage*FUND_COUNT+"");
					DebugLog.i("licaike", "=======addFundFlowRequest()==3=");
					NetWorkTaskManager.addRequestToRequestCache(youXuanDaiListPackge, this, this, getActivity());
					curPage++;
					totalItemCountNow = curPage * FUND_COUNT + FUND_COUNT;
				}
			}
		}
	}
	
	private ArrayList<Item> items = new ArrayList<Item>();

	public int totalCount = 0;

	/**
	 * Copies the scroll position into the static counters, which addFundFlowRequest and setToast
	 * read later instead of taking parameters.
	 */
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
			firstItem = firstVisibleItem;
		    ItemCount = visibleItemCount;
		  
		    totalCount = totalItemCount;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			state = scrollState;
			// Only the end of scrolling triggers the paging check and the toast.
			if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				setToast();
			}
		}
	};

	@Override
	public void onResume()
	{		
		super.onResume();
	}

	/**
	 * Each fund becomes a "kind,code,name" string, with kind 1 for 股票型, 债券型 and 混合型 and kind 2 for
	 * any other type. curFundIndex is the index of buyableEntity found by reference equality, or 0
	 * when it is not in the list. For example, a 债券型 fund at index 2 gives "1,code,name" and
	 * curFundIndex 2.
	 */
	private Bundle buildMoveBundle(LiCaiKeBuyableFundEntity buyableEntity, ArrayList<LiCaiKeBuyableFundEntity> buyableFunds) {
		ArrayList<String> allFund = new ArrayList<String>();
		int position = 0;
		for (int i = 0; i < buyableFunds.size(); i++) {
			LiCaiKeBuyableFundEntity entity = buyableFunds.get(i);
			if (buyableEntity == entity) {
				position = i;
			}
			if ("股票型".equals(entity.getFundType())) {
				allFund.add("1" + "," + entity.getFundCode() + "," + entity.getFundName());
			} else if ("债券型".equals(entity.getFundType())) {
				allFund.add("1" + "," + entity.getFundCode() + "," + entity.getFundName());
			} else if ("混合型".equals(entity.getFundType())) {
				allFund.add("1" + "," + entity.getFundCode() + "," + entity.getFundName());
			} else {
				allFund.add("2" + "," + entity.getFundCode() + "," + entity.getFundName());
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", position);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}
	
	
	
	/**
	 * Hides the content, shows the refresh panel with the rotating spinner, and hides the retry
	 * button and error text. neterr and showList are the other two states of the same views.
	 */
	public void loading(){
		reLayout.setVisibility(View.GONE);
		refreshLay.setVisibility(View.VISIBLE);
		Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(),R.anim.cirle);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		imgLoading.startAnimation(operatingAnim);
		imgLoading.setVisibility(View.VISIBLE);
		refreshLay.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.GONE);
		neteorkErrText.setVisibility(View.GONE);
	}
	
	
	/**
	 * Error state: the retry button and message are shown, and the spinner is stopped and hidden.
	 */
	public void neterr(){
		reLayout.setVisibility(View.GONE);
		refreshLay.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.VISIBLE);
		neteorkErrText.setVisibility(View.VISIBLE);
		imgLoading.clearAnimation();
		imgLoading.setVisibility(View.GONE);
	}
	
	/**
	 * Content state. It also refreshes the adapter so that entries added while the panel was
	 * hidden appear.
	 */
	public void showList(){
		reLayout.setVisibility(View.VISIBLE);
		refreshLay.setVisibility(View.GONE);
		imgLoading.clearAnimation();
		imgLoading.setVisibility(View.GONE);
		DebugLog.i("licaike", "getCount()="+youadapter.getCount());
		youadapter.notifyDataSetChanged();
	}
	
	@Override
	public void callResponse(DataPackage response){
		DataResolveInterfaceImpl dataParser = new DataResolveInterfaceImpl();
		onDataRefeshHandle(response.getRequestID(), response.getState(), dataParser.getData(response), false);
		showList();
		dataPackage = null;
	}
	
	@Override
	public void callErrorResponse(VolleyError error) {
		// Stops the pull indicator so a failed refresh does not keep spinning, then shows the
		// retry panel.
		listView.onRefreshComplete();
		neterr();
	}

	/**
	 * Routes a parsed response by its request id. In the list and overview branches, a detached
	 * fragment (null activity) returns before the super call.
	 */
	public void onDataRefeshHandle(final int requestID, int state, final ArrayList<?> dataList, boolean isRefresh) {
		if (requestID == R.string.COMMAND_LICAIKE_BAOKUANCHANPIN) {
			
			((SystemBasicActivity) getActivity()).closeDialog(0);
			
			ArrayList<BaoKuanChanPinContext> arrayList = (ArrayList<BaoKuanChanPinContext>)dataList;
			
			if (arrayList != null && arrayList.size() != 0) {
				SetData(requestID, arrayList);
			}
		} else if(requestID == R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST) {
			
			SystemBasicActivity bac = ((SystemBasicActivity) getActivity());
			if(bac==null){
				return;
			}
			bac.closeDialog(0);
			
			ArrayList<YouXuanDaiContext> contexts = (ArrayList<YouXuanDaiContext>)dataList;
			
			if (contexts != null && contexts.size() != 0) {
				// Only the first context is read; its entity list is the page handed to SetData.
				YouXuanDaiContext youXuanDaiContext = contexts.get(0);
				SetData(requestID, youXuanDaiContext.getArrayList());
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS) {
			
			((SystemBasicActivity) getActivity()).closeDialog(0);
			
			ArrayList<LiCaiKeBuyableFundsContext> buyableFundsContexts = (ArrayList<LiCaiKeBuyableFundsContext>)dataList;
			
			if (buyableFundsContexts != null && buyableFundsContexts.size() != 0) {
				// Only the first context's entities are passed on, and SetData sorts them into
				// moneyFunds or stockFunds.
				LiCaiKeBuyableFundsContext context = buyableFundsContexts.get(0);
				SetData(requestID, context.getLiCaiKeBuyableFundEntities());
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS) {

			if (getActivity() == null) {
				return;
			}
			// The list goes to SetData without a size check. SetData reads its first element, and
			// even for an empty or null list it still queues the first list page.
			ArrayList<AllKindsFundContext> allKindsFundContexts = (ArrayList<AllKindsFundContext>)dataList;
			SetData(requestID, allKindsFundContexts);
		}
		// Every branch that does not return early ends in the base-class handler, which receives
		// this method's isRefresh argument rather than the field.
		super.onDataRefeshHandle(getActivity(), requestID, state, dataList, isRefresh);
		
	}
	
	
	
	/**
	 * The thread counts down using server time. currentTime starts at the server's clock and moves
	 * forward 1000 ms per tick, so the device clock is never read. At most one thread runs at a
	 * time per instance.
	 */
	private void startCountDown() {
		
		if (cuntDownThread == null || !cuntDownThread.isAlive()) {
			cuntDownThread = new Thread(){
				@Override
				public void run() {
					while (isCountDown) {
						long durationTime = purseTime - currentTime;
						
						if (durationTime > 0) {
							// Splits whole seconds into units. For example, 93,784,000 ms gives
							// dis 93784, day 1, hour 7384 / 3600 = 2, min 184 / 60 = 3 and sec 4.
							long dis = durationTime /1000;
							long l = (durationTime/100)%10;
							long l1 = (durationTime/10)%10;
							
							/**天数*/
							int day = (int) (dis/86400);
							
							/**小时*/
							int hour = (int)((dis%86400)/3600);
							
							/**分钟*/
							int min = (int)((dis%3600)/60);
							
							/**秒*/
							int sec = (int)((dis%60));
							
								// The four values go to the handler as an int array in day, hour,
								// minute, second order under what = 1000, because views may only
								// be changed on the main thread.
								int[] times = new int[4];
								times[0] = day;
								times[1] = hour;
								times[2] = min;
								times[3] = sec;
								
								Message message = Message.obtain();
								message.what = 1000;
								message.obj = times;
								handler.sendMessage(message);
								
							
								// currentTime advances only after a full sleep. An interrupt skips
								// the step, and the loop then re-checks isCountDown, which
								// onDestroy clears before interrupting.
								try {
									sleep(1000);
									currentTime+=1000;
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							
						} else {
							
							// Reaching zero clears isCountDown before posting what = 2000, so a
							// later countdown runs only after SetData sets the flag again.
							isCountDown = false;
							Message message = Message.obtain();
							message.what = 2000;
							
							
							String d = "0天0小时0分钟0秒";
							message.obj = d;
							handler.sendMessage(message);
							cuntDownThread.interrupt();
							break;
						}
						
					}
				}
			};
			
			cuntDownThread.start();
		}
	}
	/**
	 * Created with the fragment on the main thread, so handleMessage runs there and may update
	 * views. Messages come from the countdown thread and from SetData.
	 */
	Handler handler = new Handler() {
		
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1000: //倒数
					isOpenBuying = false;
					
					statusBtn.setText("即将开放购买");
					// A null bidStatus matches neither check, which leaves the background SetData
					// chose; only the text and digits change.
					if ("".equals(bidStatus)) {  //倒数
						statusBtn.setBackgroundResource(R.drawable.openbuy_disable);
						
					} else if ("PLAN".equals(bidStatus)) { // 立即购买
						statusBtn.setBackgroundResource(R.drawable.openbuy_able);
						
					}
					
					int[] times = (int[])msg.obj;
					dayTV.setText(times[0] + "");
					hourTV.setText(times[1] + "");
					minuteTV.setText(times[2] + "");
					secondTV.setText(times[3] + "");
					
					break;
					
				case 2000: // 立即购买
					isOpenBuying = true;
					
					dayTV.setText("0");
					hourTV.setText("0");
					minuteTV.setText("0");
					secondTV.setText("0");
					statusBtn.setBackgroundResource(R.drawable.openbuy_able);
					statusBtn.setText("火爆抢购中");
					// When the countdown ends with an empty status, the overview is requested
					// again, so the header is rebuilt from a fresh response.
					if ("".equals(bidStatus)) {
						
						LiCaiKeAllFundProductPackge allFundProductPackge = new LiCaiKeAllFundProductPackge(
								R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS, "P2P_018_4LIST",
								"APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "6",
								"0", "600084");
						NetWorkTaskManager.addRequestToRequestCache(allFundProductPackge, LicaiChanpinFragment.this, LicaiChanpinFragment.this, getActivity());
					}
					break;
				
				default:
					break;
			}
		}
	};
	
	
	/**
	 * Applies parsed data for one request id. Any exception in the branches, such as a failed
	 * parse of the times, is caught and closes the dialog, and the overview's follow-up list
	 * request after the try block is still sent.
	 */
	public void SetData(int requestID,  ArrayList<?> params) {
		
		DebugLog.i("pyj", "======setData=====resh==2=");
		try {

		
			if (requestID == R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST) {
				DebugLog.i("pyj", "======setData=====resh==5=");
				if (params != null && params.size() != 0) {
					
					ArrayList<YouXuanDaiEntity> entities = (ArrayList<YouXuanDaiEntity>)params;
					
					// Appends only when entries already exist and the page is not a refresh; the
					// first page or a refresh replaces the list. Both paths stop the pull
					// indicator.
					if (youXuanDaiEntities != null &&  youXuanDaiEntities.size() != 0 && !isRefresh) {
						youXuanDaiEntities.addAll(entities);
						listView.onRefreshComplete();
						youadapter.notifyDataSetChanged();
					} else {
						youXuanDaiEntities.clear();
						youXuanDaiEntities.addAll(entities);
						listView.onRefreshComplete();
						youadapter.notifyDataSetChanged();
					}
					
					
				}
				
				
				
				
			} else if (requestID == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS) {
				
				DebugLog.i("pyj", "======setData=====resh==4=");
				if (params != null && params.size() != 0) {
					
					ArrayList<LiCaiKeBuyableFundEntity> entities = (ArrayList<LiCaiKeBuyableFundEntity>)params;
					// The first entity's type decides the target list for the whole page.
					if ("货币型".equals(entities.get(0).getFundType())) {
						moneyFunds.clear();
						moneyFunds.addAll(entities);
					} else {
						stockFunds.clear();
						stockFunds.addAll(entities);
					}
					
				}
		
				
			} else if (requestID == R.string.COMMAND_LICAIKE_BAOKUANCHANPIN) {  // 爆款产品
				
				
				
			} else if (requestID == R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS) {
				
				DebugLog.i("pyj", "======setData=====resh==6=");
				if (params != null && params.size() != 0) {
					
					AllKindsFundContext allKindsFundContext = (AllKindsFundContext)params.get(0);
					DebugLog.i("pyj", "======setData=====resh==10="+allKindsFundContext.getResult());
					if (!CommonUtils.isNull(allKindsFundContext.getResult())
							&& "S".equals(allKindsFundContext.getResult())){
						
						DebugLog.i("pyj", "======setData=====resh==14=");
						
						if (allKindsFundContext.getBaoKuanChanPinEntity() != null) {
							baoKuanChanPinEntity =  allKindsFundContext.getBaoKuanChanPinEntity();
							
							// Status 0 means no header row: the adapter is told so, and the
							// collapsed panel stays hidden.
							if (baoKuanChanPinEntity.getStatus() == 0) {
								youadapter.setHasHead(false);
								
							} else {
								youadapter.setHasHead(true);
								
								baoKuanChanPinLinear.setVisibility(View.VISIBLE);
								headContent.setVisibility(View.VISIBLE);
								
								// Restores the height saved in initView, undoing the collapse.
								headParams.height = headHeight;
								baoKuanChanPinLinear.setLayoutParams(headParams);
								
								if (!CommonUtils.isNull(baoKuanChanPinEntity.getTitle())) {
									baoKuanTitle.setText(baoKuanChanPinEntity.getTitle());
								}
								
								if (!CommonUtils.isNull(baoKuanChanPinEntity.getIssue())) {
									
									baoKuanIssue.setText("（第" + baoKuanChanPinEntity.getIssue() + "期)");
								}
								
								
								
								
								// Stored for the handler, which reads it on each countdown
								// message.
								bidStatus = baoKuanChanPinEntity.getBidStatus();
								
								// A null or empty status means the product has not started: the
								// revenue range and a disabled button are shown.
								if (CommonUtils.isNull(bidStatus)) { // 当前产品未开始
									
									nianHuanTip.setText("你能想象的高收益");
									
									if (!CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueLower() + "")
											&& !CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueUpper() + "")) {
										
										// Rates are fractions turned into whole percents by
										// truncation. For example, 0.0856 * 10000 rounds to 856,
										// and 856 / 100 in long arithmetic gives 8, shown as 8%.
										int l = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueLower()*10000)/100);
										int t = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueUpper()*10000)/100);
										// Equal bounds show one value instead of a low-to-high
										// range.
										if (baoKuanChanPinEntity.getAnnualRevenueLower() == baoKuanChanPinEntity.getAnnualRevenueUpper()) {
											lowIncome.setVisibility(View.GONE);
											topIncome.setVisibility(View.GONE);
											splitSign.setVisibility(View.GONE);
											
											nianHuaValue.setVisibility(View.VISIBLE);
											nianHuaValue.setText(l + "%");
										} else {
											lowIncome.setVisibility(View.VISIBLE);
											topIncome.setVisibility(View.VISIBLE);
											splitSign.setVisibility(View.VISIBLE);
											
											nianHuaValue.setVisibility(View.GONE);
											
											lowIncome.setText(l + "%");
											topIncome.setText(t + "%");
										}
										
									}
									
									baoKuanDescription.setText("");
									statusBtn.setBackgroundResource(R.drawable.openbuy_disable);
									statusBtn.setText("即将开放购买");
								}else {
									
									lowIncome.setVisibility(View.GONE);
									topIncome.setVisibility(View.GONE);
									splitSign.setVisibility(View.GONE);
									
									nianHuaValue.setVisibility(View.VISIBLE);
									

									nianHuanTip.setText("年化收益");
									
									if (!CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenue())) {
										
										 double ar = Double.parseDouble(baoKuanChanPinEntity.getAnnualRevenue());
										// Same whole-percent conversion from a string: 0.0725
										// gives 725 / 100 = 7, shown with a fixed ".0" as 7.0%.
										int p = (int) (Math.round(ar * 10000) / 100);
										nianHuaValue.setText(p+ ".0%");
										
									}
									
									if (!CommonUtils.isNull(baoKuanChanPinEntity.getDescription())) {
										
										baoKuanDescription.setText(baoKuanChanPinEntity.getDescription());
									}
									
									// BIDING shows zeros and an enabled button, the three
									// repayment statuses show zeros and a disabled 已结束 button, and
									// PLAN keeps the countdown text. Any other status leaves the
									// button as it was.
									if("BIDING".equals(bidStatus)) { // 正在投标
										dayTV.setText("0");
										hourTV.setText("0");
										minuteTV.setText("0");
										secondTV.setText("0");
										statusBtn.setBackgroundResource(R.drawable.openbuy_able);
										statusBtn.setText("火爆抢购中");
										
									} else if("REPAY_VERIFYING".equals(bidStatus) // 还款审核中
											|| "REPAYING".equals(bidStatus)  // 还款中
											|| "REPAID".equals(bidStatus)) { //  已兑付
										dayTV.setText("0");
										hourTV.setText("0");
										minuteTV.setText("0");
										secondTV.setText("0");
										statusBtn.setBackgroundResource(R.drawable.openbuy_disable);
										statusBtn.setText("已结束");
										
									}else if("PLAN".equals(bidStatus)) {// 开始预约   立即购买
										statusBtn.setBackgroundResource(R.drawable.openbuy_able);
										statusBtn.setText("即将开放购买");
										
									} 

								}
								
								// The countdown covers not-started and PLAN products, and both
								// times are server values. A purchase time that is not ahead posts
								// the zero message directly, as the thread would on its last tick.
								if (CommonUtils.isNull(bidStatus) || "PLAN".equals(bidStatus)) { // 倒计时
									currentTime = Long.parseLong(baoKuanChanPinEntity.getCurrSysDateTime());
									purseTime = Long.parseLong(baoKuanChanPinEntity.getPurchaseTime());
									
									 
									if (purseTime - currentTime > 0) {
										isCountDown = true;
										startCountDown();
									} else {
										
										isCountDown = false;
										Message message = Message.obtain();
										message.what = 2000;
										String d = "0天0小时0分钟0秒";
										message.obj = d;
										handler.sendMessage(message);
									}
								}
								
								DebugLog.i("licaike", "======headView=null="+headView);
								// The adapter receives the header only when the product status is
								// non-zero.
								youadapter.setBaokuanHead(headView);
							}
						
						} else {
							youadapter.setHasHead(false);
						}
						
						
						DebugLog.i("pyj", "======setData=====resh==15=");
						((SystemBasicActivity) getActivity()).closeDialog(0);
						
					} else {
						
						((SystemBasicActivity) getActivity()).closeDialog(0);
					}
					
				} else {
					
					((SystemBasicActivity) getActivity()).closeDialog(0);
				}
				
				
			}
			
			
		

		} catch (Exception e) {
			
			e.printStackTrace();
			((SystemBasicActivity) getActivity()).closeDialog(0);
		}
		
		// Runs after the try block for the overview id whatever the outcome, requesting the first
		// page of 10 entries at offset 0.
		if (requestID == R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS) {
			youXuanDaiListPackge = new YouXuanDaiListPackge(R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST, 
					"P2P_001_DAILIST",
					"APP_LCK_ADR_KC",
					"APP_LCK_ADR_MI",
					"M",
					"10",
					"0");
			
			NetWorkTaskManager.addRequestToRequestCache(youXuanDaiListPackge, LicaiChanpinFragment.this, LicaiChanpinFragment.this, getActivity());
			
			loading();
		}
		
	}
	
	
	/**
	 * Rebuilds items: first one Item built with 1 around a NomalFundProducts tagged 1, then one
	 * Item built with 0 per entry, each entry tagged 4. listPosition counts every item from 0, and
	 * sectionPosition is 0 for the first item and 1 for entries.
	 */
	private void setAdapterData() {

		int sectionPosition = 0;

		int listPosition = 0;

		items.clear();

		NomalFundProducts p1 = new NomalFundProducts();
		p1.fundTag = 1;
		Item item1 = new Item(1, "", p1);
		items.add(item1);
		item1.sectionPosition = sectionPosition;

		item1.listPosition = listPosition++;

		DebugLog.i("pyj", "======setAdapterData()=");
		if (youXuanDaiEntities.size() != 0) {
			
			DebugLog.i("pyj", "======setData=====resh==15s="+youXuanDaiEntities.size());
			sectionPosition++;
			for (int i = 0; i < youXuanDaiEntities.size(); i++) {
				youXuanDaiEntities.get(i).setFundTag(4);
				Item item = new Item(0, "", youXuanDaiEntities.get(i));
				item.sectionPosition = sectionPosition;
				item.listPosition = listPosition++;
				items.add(item);
				
			}
			DebugLog.i("pyj", "======setData=====resh==15ss="+items.size());
		}
		((SystemBasicActivity) getActivity()).closeDialog(0);
		youadapter.notifyDataSetChanged();
		
	}
	
/**
 * Posts the check to run 10 ms later on the main thread; the runnable reads the static counters at
 * that moment, not when it was posted.
 */
private void setToast() {
		
		Handler handler = new Handler();

		Runnable run = new Runnable() {
			@Override
			public void run() {
				int firstindex = firstItem + 1;
				int lastindex = firstItem + ItemCount;
				if (firstindex != 0) {
					isListViewScrollStop = false;
					
					DebugLog.i("licaike", "========state===="+state);
					
					// If a fling started during the 10 ms delay, paging and the toast are skipped.
					if (state != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						
						addFundFlowRequest();
					
						int t = 3;
						if(screenType == 2){
							t = 2;
						}
						// The toast appears when the visible span exceeds the threshold. For
						// example, firstItem 4 with 6 visible rows gives 5~10, a span of 5, which
						// exceeds 3.
						if ((lastindex - firstindex) > t) {
							
							toast.setText("总共" + DataCount + "条  " + "当前显示" + firstindex + "~" + lastindex + "条");
							toast.show();
							
							
						}
						isListViewScrollStop = true;
						
					
					}
				}
			}
		};
		handler.postDelayed(run, 10);
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// isCountDown is cleared before the interrupt so the woken thread leaves its loop instead
		// of starting another tick.
		isCountDown = false;
		if (cuntDownThread != null) {
			cuntDownThread.interrupt();
		}
		youXuanDaiEntities = null;
		listViewOnScrollListener = null;
		System.gc();
	}
	
	

}
