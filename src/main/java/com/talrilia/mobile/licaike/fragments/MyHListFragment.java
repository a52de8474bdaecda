/*
 * Shows the user's watched funds of one fund type in a slidable list, reloading them from the
 * network each time the fragment resumes. updateListView builds a fund request from the matching
 * Utility fund vector and queues it through NetWorkTaskManager, with this fragment as both the
 * response and the error listener. callResponse parses the reply into onDataRefeshHandle, which
 * posts fund lists to mHandler; loadData then copies them into myFundListData, sorts them when a
 * column sort is set, and refreshes the adapter. The loading, error, empty and list views are
 * switched by a few small helpers. Tapping a row opens the single-fund screen with the whole list
 * packed into a bundle.
 */
package com.talrilia.mobile.licaike.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.LiCaiKeSingleActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.MyAccountAdapter;
import com.talrilia.mobile.licaike.adapter.OptionMoneyFundAdapter;
import com.talrilia.mobile.licaike.adapter.OptionOpenCloseAdapter;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsListPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundComparator;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.network.CheckNetwork3gwap;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.network.manager.NetWorkTaskManager;
import com.talrilia.ui.component.SlidableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyHListFragment extends BaseFragment
		implements AdapterView.OnItemClickListener, SortListener, View.OnClickListener {

	public static boolean isSendDeviced = true;
	public static boolean isRepeatClick = false;
	public static boolean isShowMoreMenu = false;
	/**
	 * Backing list for whichever adapter is active. loadData and initView change its contents in
	 * place rather than replacing it, so adapters built over it keep seeing current rows;
	 * onItemClick and buildMoveBundle index into it by list position.
	 */
	private List<FundDataContext> myFundListData;
	private int requestType;
	public List<StockDataContext> tempList = new ArrayList<StockDataContext>();
	private boolean isInitRequest;
	/**
	 * Last request queued, reissued by the refresh button; showText sets it to null.
	 */
	private DataPackage dataPackage;
	public static final int MSG_TOKEN = 0;

	TextView priceH = null;
	TextView riseH = null;
	TextView priceS = null;
	TextView riseS = null;
	private boolean isItemClick;
	/**
	 * Set by sort() together with requestType; -1 means loadData leaves the reply in server order.
	 */
	private int sortType = -1;
	CookieManager cookieManager = null;
	protected int screenType = 1;
	private RelativeLayout mainLayout;
	public FrameLayout viewmode;
	private ImageView btvalue, btnews, btmy;
	private ImageView btcom, btmore;
	private Button btnRefresh;
	private OptionMoneyFundAdapter moneyFundAdapter;
	private OptionOpenCloseAdapter openCloseFundAdapter;
	private SlidableListView myFundList;
	private Button open, currency, account, closed;
	private RelativeLayout guideFundLayout;
	private ImageView btmoreset;
	private TextView guanzhuMenuTextView;
	private TextView jinzhiMenuTextview;
	private TextView pingjiMenuTextView;
	private TextView xinjiMenuTextView;
	private TextView zhixunMenuTextview;
	public static boolean isInit = false;
	private FundDataPackage fp;
	private RelativeLayout errorLayout, bottom;
	public static LinearLayout bottomMenu;
	public static LinearLayout moreMenu;
	/**
	 * On any message, copies the measured height of bottom into Utility.newFundMenuHeight.
	 */
	private Handler phandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Utility.newFundMenuHeight = bottom.getHeight();
		}
	};

	protected RelativeLayout pmdLeftLayout;
	protected RelativeLayout pmdRightLayout;
	protected RelativeLayout pmd;
	
	private int lastFundType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be set before creation, since getArguments() is dereferenced directly;
		// without the key, fundType stays 0, which getFundDataPackage maps to the closed-fund
		// vector.
		if(getArguments().containsKey("fundtype")){
			fundType = getArguments().getInt("fundtype");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(inflater,container);
	}

	/**
	 * 0, 1 and 2 select the closed, open and money fund vectors in getFundDataPackage and the
	 * matching toast text in showToastTip; other values build no request.
	 */
	public int fundType;

	private ImageView btmorenews;
	private TextView neteorkErrText;
	private TextView edite;
	private TextView toptext;

	private Toast toast;
	
	private TextView emptyText;

	/**
	 * Clears an existing list instead of replacing it, so a recreated view keeps the same list
	 * object.
	 */
	private View initView(LayoutInflater inflater,ViewGroup container) {
		View view = inflater.inflate(R.layout.frag_myfund, container, false);
		if(myFundListData!=null){
			myFundListData.clear();
		}else{
		myFundListData = new ArrayList<FundDataContext>();
		}

		myFundList=(SlidableListView)view.findViewById(R.id.myfundlist);
		refreshLay=(LinearLayout)view.findViewById(R.id.refreshlayout);
		btnRefresh=(Button)view.findViewById(R.id.refreshBtn);
		// Shown only by neterr; resends the last queued request with forced refresh.
		btnRefresh.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loading();
				dataPackage.setNeedRefresh(true);
				NetWorkTaskManager.addRequestToRequestCache(dataPackage, MyHListFragment.this,
						MyHListFragment.this, getActivity());
			}
		});
		neteorkErrText=(TextView)view.findViewById(R.id.networkerr_text);
		imgLoading=(ImageView)view.findViewById(R.id.loading);
		emptyText=(TextView)view.findViewById(R.id.emptyText);
		// One Toast instance whose text showToastTip rewrites, so messages replace each other
		// instead of stacking.
		toast=Toast.makeText(getActivity(), "数据获取中...", Toast.LENGTH_SHORT);
		myFundList.setOnItemClickListener(this);
		
		isInitRequest = true;

		// 检测联网类型
		CheckNetwork3gwap net3wap = new CheckNetwork3gwap(getActivity(),
				Utility.phoneMgr);
		// Detects the connection type before any request is sent.
		net3wap.startCheck();

		DebugLog.i("pyj","===========Utility.isGetGoodsBoo="+Utility.isGetGoodsBoo);
		return view;
	}

	/**
	 * this method is used to update listView data
	 */
	public void dataChangeUpdate() {
		updateListView();
	}
	
	private ImageView imgLoading;
	private LinearLayout refreshLay;
	
	/**
	 * Spinner shown with a linear interpolator so the rotation runs at constant speed; the list,
	 * empty text, refresh button and error text are hidden.
	 */
	private void loading(){
		DebugLog.i("tags", "=========loading...====");
		Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.cirle);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);
		imgLoading.startAnimation(operatingAnim);
		emptyText.setVisibility(View.GONE);
		imgLoading.setVisibility(View.VISIBLE);
		refreshLay.setVisibility(View.VISIBLE);
		myFundList.setVisibility(View.GONE);
		btnRefresh.setVisibility(View.GONE);
		neteorkErrText.setVisibility(View.GONE);
	}
	
	/**
	 * Called from callErrorResponse; stops the spinner and offers the refresh button, which reuses
	 * dataPackage.
	 */
	public void neterr(){
		DebugLog.i("tags", "==========neteork err====");
		myFundList.setVisibility(View.GONE);
		emptyText.setVisibility(View.GONE);
		refreshLay.setVisibility(View.VISIBLE);
		btnRefresh.setVisibility(View.VISIBLE);
		neteorkErrText.setVisibility(View.VISIBLE);
		imgLoading.clearAnimation();
		imgLoading.setVisibility(View.GONE);
	}

	/**
	 * Runs on every onResume: attaches a fresh adapter for types 1 and 2 (type 0 gets its adapter
	 * in loadData), then either queues a fund request or shows the empty view.
	 */
	public void updateListView() {
		if (fundType == 1) {
			openCloseFundAdapter = new OptionOpenCloseAdapter(getActivity(),
					myFundListData, myFundList);
			openCloseFundAdapter.setSortListener(this);
			myFundList.setAdapter(openCloseFundAdapter);
		} else if (fundType == 2) {
			moneyFundAdapter = new OptionMoneyFundAdapter(getActivity(),
					myFundListData, myFundList);
			moneyFundAdapter.setSortListener(this);
			myFundList.setAdapter(moneyFundAdapter);
		}

		if (Utility.isGetGoodsBoo) {
			if (Utility.userinfo != null) {
				new MyGoodsListPackage(R.string.COMMAND_GET_MYGOODS,
						Utility.userinfo.getUserid());
			} else {
				((SystemBasicActivity)getActivity()).closeDialog(MSG_TOKEN);
			}
		}
		// This screen has no way to send the goods list (Network.getNewUrl has no URL for it, and
		// no branch here reads its answer), so the watched funds load with the flag up too.
		fp = getFundDataPackage();
		if (fp != null && !CommonUtils.isNull(fp.getCodeStr())) {
			showText();
			DebugLog.i("pyj", "==========Utility.ISCONNECTED=" + Utility.ISCONNECTED);
			loading();
			// Assigned after showText because showText nulls dataPackage; in the reverse order the
			// refresh button would have no request to resend.
			dataPackage = fp;
			dataPackage.setNeedRefresh(true);
			NetWorkTaskManager.addRequestToRequestCache(fp,
					MyHListFragment.this, MyHListFragment.this, getActivity());
		} else {
			DebugLog.i("pyj", "==========emptyTextShow();=");
			// No watched codes of this type: shows the empty message and drops any rows kept from
			// before.
			emptyTextShow();
			if (myFundListData != null) {
				myFundListData.clear();
			}
		}
	}

	private void showText() {
		DebugLog.i("tags", "=========showText()====");
		myFundList.setVisibility(View.VISIBLE);
		emptyText.setVisibility(View.GONE);
		refreshLay.setVisibility(View.GONE);
		dataPackage = null;
	}

	private void emptyTextShow() {
		DebugLog.i("tags", "=========emptyTextShow====");
		myFundList.setVisibility(View.GONE);
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText("您还没有收藏此类型的基金");
		refreshLay.setVisibility(View.GONE);
		myFundList.setVisibility(View.GONE);
	}

	/**
	 * Builds a COMMAND_MY_FUND request from the comma-joined codes of the vector for fundType;
	 * returns null when the type matches no case or the code string is null or empty by
	 * CommonUtils.isNull.
	 */
	public FundDataPackage getFundDataPackage() {
		FundDataPackage fp = null;
		String codeStr = null;
		// my fund list
		switch (fundType) {
		case 0:
			codeStr = Utility.getFundStr(Utility.getInstance().closeFundVector);
			break;
		case 1:
			codeStr = Utility.getFundStr(Utility.getInstance().openFundVector);
			DebugLog.i("pyj", "========codeStr====="+codeStr);
			break;
		case 2:
			codeStr = Utility.getFundStr(Utility.getInstance().moneyFundVector);
			break;

		}

		if (!CommonUtils.isNull(codeStr)) {
			fp = new FundDataPackage(R.string.COMMAND_MY_FUND, codeStr);
		}
		return fp;
	}

	@Override
	public void onResume() {
		super.onResume();
		isItemClick = false;
		dataChangeUpdate();
	}

	/**
	 * Resets whichever of the two adapters exists.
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
	public void onClick(View v) {
	}

	@Override
	public void sort(int sortType, int requestType) {
		this.sortType = sortType;
		this.requestType = requestType;
		fp = getFundDataPackage();
		if (fp != null) {
			loading();
			dataPackage = fp;
			dataPackage.setNeedRefresh(true);
			NetWorkTaskManager.addRequestToRequestCache(fp,
					MyHListFragment.this, MyHListFragment.this, getActivity());
		}
	}

	@SuppressWarnings("unchecked")
	public void onDataRefeshHandle(int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {
		DebugLog.i("pyj", "======onDataRefeshHandle==1==");
		List<FundDataContext> mList = null;
		if (requestID == R.string.COMMAND_MY_FUND) {// 基金
			DebugLog.i("pyj", "======onDataRefeshHandle==2==");
			if (dataList != null && !dataList.isEmpty()) {
				mList = (List<FundDataContext>) dataList;

			} else {
				mList = new ArrayList<FundDataContext>();
			}

			// when syncing, the fetched funds are stored as recent entries instead of being shown
			if (synBoo) {
				// Walks from last to first, so the reply's first fund is the last one passed to
				// addStockRecent; funds with an empty code are skipped.
				for (int index = mList.size() - 1; index >= 0; index--) {
					FundDataContext fdc = mList.get(index);
					String code = fdc.getFundcode();
					int fundType = fdc.getFundType();
					String fundName = fdc.getFundname();

					if (!CommonUtils.isNull(code)) {
						Utility.getInstance().addStockRecent(code, fundType,
								fundName, false);
					}
				}
				// Cleared so only one reply is diverted; later replies reach the list again.
				synBoo = false;
			} else {
				DebugLog.i("pyj", "======onDataRefeshHandle==3=="+mList.size());
				// Handed to mHandler so the list work runs on the looper of the thread that
				// created the fragment rather than in the callback.
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				msg.obj = mList;
				mHandler.sendMessage(msg);
			}

		} else if (requestID == R.string.COMMAND_LOGIN) {
			User user = null;
			if(dataList!=null&&!dataList.isEmpty()){
				EntityData ed = (EntityData) dataList.get(0);
				user = new User();
				user.setState(ed.getState());
				user.setUserid(ed.getUserID());
				user.setUsername(ed.getUser());
				user.setUsertoken(ed.getUserToken());
				user.setLoginStateCookie(ed.getLoginStateCookie());
				user.setSnapCookie(ed.getSnapCookie());
				}
				
				// Assigned even when the reply is empty, in which case Utility.userinfo becomes
				// null.
				Utility.userinfo = user;
				
				if (user != null && Utility.userinfo.getState() != 1) {
					Utility.userinfo.getState();
				}
			
			
		}
	}

	/**
	 * what 1 carries a fund list for loadData; what 2 refreshes the quote text views from
	 * tempList.
	 */
	public Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// The fragment may be detached, or onDestroy may have nulled myFundList, between
				// posting and handling, so the message is dropped then.
				if (getActivity() == null || myFundList == null) {
					break;
				}
				List<FundDataContext> mList = (ArrayList<FundDataContext>) msg.obj;
				loadData(mList);
				((SystemBasicActivity)getActivity()).closeDialog(MSG_TOKEN);
				break;

			case 2:


				for (int ii = 0; ii < tempList.size(); ii++) {
					StockDataContext sdc = tempList.get(ii);

					String stockCode = sdc.getAttributeByID(3);
					String price = sdc.getAttributeByID(5);
					String rise = sdc.getAttributeByID(6);
					String markup = sdc.getAttributeByID(7);
					// An empty or missing rise is displayed as "--".
					if (rise == null || "".equals(rise)) {
						rise = "--";
					}
					if (markup == null || "".equals(markup)) {
					} else {
						markup += "%";
					}

					// The entry with code "000001" fills the H views and every other entry fills
					// the S views, so with several other entries the last one's values remain.
					if (stockCode.equals("000001")) {
						priceH.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						priceH.setText(ImageUtil
								.utilFuncGetPriceValue(price));
						riseH.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						riseH.setText(rise);
					} else {
						priceS.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						priceS.setText(ImageUtil
								.utilFuncGetPriceValue(price));
						riseS.setTextColor(ImageUtil
								.utilFuncGetPriceColor(price));
						riseS.setText(rise);
					}

				}

				break;
			default:
				break;
			}

		}
	};

	private boolean synBoo = false;

	/**
	 * Empty reply: if this type has watched codes, falls back to the cached list from
	 * Utility.getInstance().getFundDataList(fundType) and suppresses the success toast; e.g. an
	 * empty reply while openFundVector holds codes shows the cached open funds silently.
	 */
	private void loadData(List<FundDataContext> mList) {
		boolean isShowTop = true;
		if (mList != null && !mList.isEmpty()) {
		} else {
			FundDataPackage fptemp = getFundDataPackage();
			if (fptemp == null || CommonUtils.isNull(fptemp.getCodeStr())) {
				emptyTextShow();
				if (myFundListData != null) {
					myFundListData.clear();
				}
			} else {
				showText();
				mList = Utility.getInstance().getFundDataList(fundType);
				isShowTop = false;
			}

		}

		DebugLog.i("pyj", "=======loadData===1=");
		if (mList != null && !mList.isEmpty() && myFundList!=null) {
			myFundList.setVisibility(View.VISIBLE);
			DebugLog.i("pyj", "=======loadData===1=");
			
			// The local name shadows the field, so the reply list itself is sorted before being
			// copied in.
			List<FundDataContext> myFundListData = mList;
			if (sortType != -1) {
				Collections.sort(myFundListData, new FundComparator(sortType,
						requestType));
			}
			
			if (this.myFundListData == null) {
				this.myFundListData = new ArrayList<FundDataContext>();
			}
			// clear plus addAll keeps the same list object that the adapters were built over.
			this.myFundListData.clear();
			this.myFundListData.addAll(myFundListData);


			// Types 0 and 1 share the open/close adapter; an existing one just receives the new
			// rows.
			if (1 == fundType ||fundType==0) {
				if (openCloseFundAdapter == null) {
					DebugLog.i("pyj", "=======loadData==2=");
					openCloseFundAdapter = new OptionOpenCloseAdapter(
							getActivity(), this.myFundListData);
					openCloseFundAdapter.setSortListener(this);
					myFundList.setAdapter(openCloseFundAdapter);
				} else {
				DebugLog.i("pyj", "=======loadData===3="+this.myFundListData.size());
				openCloseFundAdapter.setitems(this.myFundListData);
				}
				openCloseFundAdapter.notifyDataSetChanged();
				showText();
				if (isShowTop) {
					showToastTip(fundType);
				}
			}  else if (2 == fundType) {
				// For type 2, updateListView has already built the money adapter on resume, so
				// this usually takes the setitems branch.
				if (moneyFundAdapter == null) {
					moneyFundAdapter = new OptionMoneyFundAdapter(getActivity(),
							this.myFundListData);
					moneyFundAdapter.setSortListener(this);
				} else {
					moneyFundAdapter.setitems(this.myFundListData);
				}
				moneyFundAdapter.notifyDataSetChanged();
				showText();
				if (isShowTop) {
					showToastTip(fundType);
				}
			}
		}
	}

	/**
	 * Without a network it shows the no-network text; otherwise it cancels the showing toast and
	 * shows a type-specific success text stamped with the current time.
	 */
	private void showToastTip(int fundType) {
		if (!Utility.CheckNetwork(getActivity())) {
			toast.setText(getString(R.string.no_active_network));
			toast.show();
		} else {

			Utility.toastCancel(toast);
			if (1 == fundType) {
				toast.setText("开放式基金更新成功  "
						+ Utility.formatMiliLongToStringDate());
				toast.show();
			} else if (fundType == 0) {
				toast.setText("封闭式基金更新成功  "
						+ Utility.formatMiliLongToStringDate());
				toast.show();
			}  
			else if (2 == fundType) {
				toast.setText("货币式基金更新成功  "
						+ Utility.formatMiliLongToStringDate());
				toast.show();
			}

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		tempList = null;
		myFundListData = null;

		openCloseFundAdapter = null;
		moneyFundAdapter = null;

		myFundList = null;
		tempList = null;
		mainLayout = null;
		guideFundLayout = null;
		topbar = null;
		subtopbar = null;
		edite = null;
		search = null;
		back = null;
		open = null;
		currency = null;
		account = null;
		closed = null;
		btmy = null;
		btvalue = null;
		btnews = null;
		btcom = null;
		btmore = null;
		myFundList = null;
		btmorenews = null;
		btmoreset = null;
		guanzhuMenuTextView = null;
		jinzhiMenuTextview = null;
		pingjiMenuTextView = null;
		xinjiMenuTextView = null;
		zhixunMenuTextview = null;
		viewmode = null;
		pmd = null;
		pmd = null;

		priceH = null;
		riseH = null;
		priceS = null;
		riseS = null;

		errorLayout = null;
		bottomMenu = null;
		moreMenu = null;
		bottom = null;
		phandler = null;

		myAccountAdadpter = null;
		System.gc();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The flag blocks a second tap from opening the detail screen twice; it stays set until
		// onResume, even when the tapped position is out of range.
		if (!isItemClick) {
			isItemClick = true;
			if (myFundListData != null && position >= 0 && position < myFundListData.size()) {
				FundDataContext fd = myFundListData.get(position);
				if (fd != null) {
					// The tapped fund is published in Utility.selectFund before the next activity
					// starts.
					Utility.selectFund = fd;
					((SystemBasicActivity) getActivity()).moveNextActivityAddBundle(
							LiCaiKeSingleActivity.class, buildMoveBundle(position),
							Utility.DEFAULT_MOVETYEP);
					MobclickAgent.onEvent(getActivity(), getString(R.string.onclick_intoSingle));
				}
			}
		}
	}

	/**
	 * Packs every row as "type,code,name", e.g. type 1, code "ABC", name "Fund" gives
	 * "1,ABC,Fund", with curFundIndex holding the tapped position in the same order.
	 */
	private Bundle buildMoveBundle(int position) {
		ArrayList<String> allFund = new ArrayList<String>();
		for (FundDataContext fc : myFundListData) {
			allFund.add(fc.getFundType() + "," + fc.getFundcode() + "," + fc.getFundname());
		}
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", position);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	@Override
	public void callResponse(DataPackage response) {
		DataResolveInterfaceImpl dataParser = new DataResolveInterfaceImpl();
		onDataRefeshHandle(response.getRequestID(), response.getState(),
				dataParser.getData(response), false);
	}

	@Override
	public void callErrorResponse(VolleyError error) {
		neterr();
	}

	RelativeLayout topbar;

	LinearLayout subtopbar;

	private ImageView search;

	private ImageView back;

	private MyAccountAdapter myAccountAdadpter;

	private Toast listToast;
}
