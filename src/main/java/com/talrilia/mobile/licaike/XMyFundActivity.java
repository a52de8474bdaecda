/*
 * Lists the user's followed funds for one category at a time (fundType 1, 0 or 2), with a header
 * row of two quotes and a bottom navigation bar. setViewsProperty binds the views and queues the
 * header quote request. onResume, the category buttons and sort() build a FundDataPackage from the
 * stored fund codes of the current category and queue it. mHandler message 1 hands a list, or
 * null, to loadData, which sorts the rows and copies them into myFundListData for whichever
 * adapter is showing. fundType is static, and the value 4 marks a jump to the account screen that
 * the next onResume undoes.
 */
package com.talrilia.mobile.licaike;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.MoneyFundAdapter;
import com.talrilia.mobile.licaike.adapter.MyAccountAdapter;
import com.talrilia.mobile.licaike.adapter.OpenCloseFundAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsListPackage;
import com.talrilia.mobile.licaike.data.entity.AccountData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundComparator;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.MyAccountListContext;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.event.impl.basic.MyFundEventImpl;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.listener.SortListener;
import com.talrilia.mobile.licaike.network.CheckNetwork3gwap;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlidableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class XMyFundActivity extends SystemBasicActivity implements
		View.OnClickListener, SortListener, AdapterView.OnItemClickListener {

	private TextView edite;

	private Button open, currency, closed;

	private Button account;

	private ImageView search;

	private ImageView back;

	private SlidableListView myFundList;

	private OpenCloseFundAdapter openCloseFundAdapter;

	private MoneyFundAdapter moneyFundAdapter;

	private MyAccountAdapter myAccountAdadpter;

	/**
	 * Backing list for both adapters. loadData clears and refills it, then passes it on through
	 * setitems.
	 */
	private List<FundDataContext> myFundListData;

	private FundDataPackage fp;

	/**
	 * Set at the end of setViewsProperty so that the first onResume skips its request and only
	 * clears this flag. Every later resume does reload.
	 */
	private boolean isInitRequest;

	/**
	 * Current category: 1, 0 or 2 from the open, closed and currency buttons, or 4 while the
	 * account screen opened from here is in front. Being static, it is shared by every instance of
	 * this class.
	 */
	public static int fundType;

	private ImageView btmy, btvalue, btnews, btcom, btmore;

	private ImageView btmorenews, btmoreset;

	private TextView guanzhuMenuTextView;

	private TextView jinzhiMenuTextview;

	private TextView pingjiMenuTextView;

	private TextView xinjiMenuTextView;

	private TextView zhixunMenuTextview;

	/**
	 * Guard against launching the detail screen twice from rapid taps. onItemClick sets it and
	 * onResume clears it.
	 */
	private boolean isItemClick;

	/**
	 * 单击account按钮之前的开放式类型
	 */
	private int lastFundType;
	private RelativeLayout errorLayout;
	private RelativeLayout bottom;
	private Toast toast;

	private TextView emptyTv;

	public static LinearLayout bottomMenu;
	public static LinearLayout moreMenu;

	protected RelativeLayout pmd;
	protected RelativeLayout pmdLeftLayout;
	protected RelativeLayout pmdRightLayout;
	RelativeLayout topbar;
	LinearLayout subtopbar;
	/**
	 * Quote entries that mHandler message 2 reads to fill the header price and rise fields.
	 */
	public List<StockDataContext> tempList = new ArrayList<StockDataContext>();

	private RelativeLayout mainLayout;
	private RelativeLayout guideFundLayout;
	TextView priceH = null;
	TextView riseH = null;
	TextView priceS = null;
	TextView riseS = null;
	/**
	 * -1 means no sorting. Any other value, set through sort(), makes loadData order rows with
	 * FundComparator using this and requestType.
	 */
	private int sortType = -1;
	private int requestType;

	public FrameLayout viewmode;
	CookieManager cookieManager = null;
	/**
	 * Holds the last orientation read from the configuration: 1 for portrait, 2 for landscape.
	 */
	protected int screenType = 1; // 竖屏

	/**
	 * Stores the measured height of the bottom bar in Utility. The null check matters because
	 * onDestroy clears bottom while a delayed message may still arrive.
	 */
	private Handler phandler = new Handler() {
		// Runs on the main thread after the 500 ms delay posted from onResume. The delay lets a
		// layout pass happen first, so getHeight returns a measured size instead of 0.
		public void handleMessage(Message msg) {
			if (bottom != null)
				Utility.newFundMenuHeight = bottom.getHeight();
		}
	};

	private TextView toptext;

	public static final int MSG_TOKEN = 0;
	public static boolean isSendDeviced = true;
	/**
	 * Static flag raised on each resume and on the btmy tap; this class only ever sets it to true.
	 */
	public static boolean isRepeatClick = false;

	/**
	 * Records that the more menu was visible when the screen turned to landscape, so the next
	 * portrait change can show it again.
	 */
	public static boolean isShowMoreMenu = false;

	public static boolean isInit = false;

	/**
	 * Dismisses the one-time guide overlay that setViewsProperty shows, then reveals the main
	 * layout.
	 */
	RelativeLayout.OnClickListener btnListener = new RelativeLayout.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.guideFundLayout) {
				mainLayout.setVisibility(View.VISIBLE);
				guideFundLayout.setVisibility(View.GONE);
			}

		}
	};

	RelativeLayout.OnClickListener refreshLintener = new RelativeLayout.OnClickListener() {
		// Dialog 0 opens first and is closed here when there is no network or no fund to request.
		// With a network, the error layout is hidden and the current fund list is requested.
		public void onClick(View v) {
			showDialog(0);
			if (!Utility.CheckNetwork(XMyFundActivity.this)) {
				Utility.showInfo(XMyFundActivity.this,
						getText(R.string.networkInfo).toString(), 0);
				closeDialog(0);
			} else {
				errorLayout.setVisibility(RelativeLayout.GONE);
				fp = getFundDataPackage();
				if (fp != null)
					addRequestToRequestCache(fp);
				else
					closeDialog(0);
			}
		}
	};

	/**
	 * Main-thread handler. Message 1 refreshes the fund list and closes dialog 0, and message 2
	 * repaints the header quotes.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case 1:
				// msg.obj may be null, as when fillListView posts message 1. In that case loadData
				// falls back to the stored fund list.
				List<FundDataContext> mList = (ArrayList<FundDataContext>) msg.obj;
				loadData(mList);
				closeDialog(0);
				break;
			case 2:
				// Attribute 3 of each entry is its code, 5 the price and 6 the rise. An empty rise
				// is shown as "--". Price and rise are both coloured by the price value.
				for (int ii = 0; ii < tempList.size(); ii++) {
					StockDataContext sdc = tempList.get(ii);
					String stockCode = sdc.getAttributeByID(3);
					String price = sdc.getAttributeByID(5);
					String rise = sdc.getAttributeByID(6);
					String markup = sdc.getAttributeByID(7);
					if (rise == null || "".equals(rise))
						rise = "--";
					if (markup != null && !"".equals(markup)) {
						StringBuffer sb = new StringBuffer();
						sb.append(markup).append("%");
					}

					// Code "000001" fills the H pair of fields; any other code fills the S pair.
					// So with two entries, each pair is written once.
					if (stockCode.equals("000001")) {
						priceH
								.setTextColor(ImageUtil
										.utilFuncGetPriceColor(price));
						priceH.setText(ImageUtil.utilFuncGetPriceValue(price));
						riseH
								.setTextColor(ImageUtil
										.utilFuncGetPriceColor(price));
						riseH.setText(rise);
					} else {
						priceS
								.setTextColor(ImageUtil
										.utilFuncGetPriceColor(price));
						priceS.setText(ImageUtil.utilFuncGetPriceValue(price));
						riseS
								.setTextColor(ImageUtil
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

	@Override
	public void clearData() {

	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void setViewsProperty() {

		// Views are looked up only after this layout is set. Every findViewById below depends on
		// it.
		setContentView(R.layout.myfund);
		ToastBasic.initToast(this);

		topbar = (RelativeLayout) findViewById(R.id.topbar);
		subtopbar = (LinearLayout) findViewById(R.id.subtopbar);
		search = (ImageView) findViewById(R.id.searchs);
		search.setOnClickListener(this);
		bottom = (RelativeLayout) findViewById(R.id.bottom);
		edite = (TextView) findViewById(R.id.edite);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		edite.setOnClickListener(this);

		open = (Button) findViewById(R.id.open);
		open.setOnClickListener(this);
		open.setSelected(true);

		toptext = (TextView) findViewById(R.id.toptext);
		toptext.setText("我的关注");
		errorLayout = (RelativeLayout) findViewById(R.id.errorLayout);
		errorLayout.setOnClickListener(refreshLintener);
		currency = (Button) findViewById(R.id.currency);
		currency.setOnClickListener(this);
		account = (Button) findViewById(R.id.account);
		account.setOnClickListener(this);
		closed = (Button) findViewById(R.id.closed);
		closed.setOnClickListener(this);
		btmy = (ImageView) findViewById(R.id.btmy);
		btmy.setOnClickListener(this);
		btvalue = (ImageView) findViewById(R.id.btvalue);
		btvalue.setOnClickListener(this);
		btnews = (ImageView) findViewById(R.id.btnews);
		btnews.setOnClickListener(this);
		btcom = (ImageView) findViewById(R.id.btcom);
		btcom.setOnClickListener(this);
		btmore = (ImageView) findViewById(R.id.btmore);
		btmore.setOnClickListener(this);

		guanzhuMenuTextView = (TextView) findViewById(R.id.guanzhuMenuTextView);
		jinzhiMenuTextview = (TextView) findViewById(R.id.jinzhiMenuTextView);
		pingjiMenuTextView = (TextView) findViewById(R.id.pingjiMenuTextView);
		xinjiMenuTextView = (TextView) findViewById(R.id.xinjiMenuTextView);
		zhixunMenuTextview = (TextView) findViewById(R.id.zhixunMenuTextView);
		viewmode = (FrameLayout) findViewById(R.id.viewmode);
		// Cleared or created before the adapters are built, so both adapters start from the same
		// list object.
		if (myFundListData != null) {
			myFundListData.clear();
		} else {
			myFundListData = new ArrayList<FundDataContext>();
		}
		myFundList = (SlidableListView) findViewById(R.id.myfundlist);
		openCloseFundAdapter = new OpenCloseFundAdapter(this, myFundListData,
				myFundList);
		openCloseFundAdapter.setSortListener(this);
		moneyFundAdapter = new MoneyFundAdapter(this, myFundListData,
				myFundList);
		moneyFundAdapter.setSortListener(this);
		// The open-fund adapter is shown first, matching fundType = 1 and the open button being
		// selected above.
		myFundList.setAdapter(openCloseFundAdapter);

		emptyTv = (TextView) findViewById(R.id.emptyText);

		fundType = 1;

		toast = Toast.makeText(this, "数据获取中...", Toast.LENGTH_SHORT);

		// initRequest comes from the base class. When it is null, the empty message for the open
		// category is shown right away.
		if (initRequest == null) {
			emptyTextShow();
		}

		mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
		guideFundLayout = (RelativeLayout) findViewById(R.id.guideFundLayout);

		mainLayout.setVisibility(View.VISIBLE);
		guideFundLayout.setVisibility(View.GONE);

		guideFundLayout.setOnClickListener(btnListener);

		// The guide overlay is shown only once: the value 1 is reset to -1 immediately, so later
		// screens see the main layout.
		if (Utility.guideMyStockType == 1) {
			Utility.guideMyStockType = -1;

			mainLayout.setVisibility(View.GONE);
			guideFundLayout.setVisibility(View.VISIBLE);
		}

		initcommonpmd();

		// The header row is sized to the full screen width and Utility.heightPMD. pmd must already
		// be bound by initcommonpmd.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				Utility.screenWidth, Utility.heightPMD);
		pmd.setLayoutParams(params);

		myFundList.setOnItemClickListener(this);
		isInitRequest = true;
		CheckNetwork3gwap net3wap = new CheckNetwork3gwap(this,
				Utility.phoneMgr);
		net3wap.startCheck();

		// setScreenType hides pmd in landscape, so it has to run after initcommonpmd. setMoreMenu
		// binds moreMenu, which onConfigurationChanged later needs.
		setScreenType();
		setMoreMenu();

	}

	/**
	 * Binds the header row and its four quote fields, then queues a refreshing snapshot request on
	 * a new thread. Any exception while building it is only printed.
	 */
	public void initcommonpmd() {
		pmd = (RelativeLayout) findViewById(R.id.pmd);
		pmdLeftLayout = (RelativeLayout) findViewById(R.id.pmdLeftLayout);
		pmdRightLayout = (RelativeLayout) findViewById(R.id.pmdRightLayout);

		priceH = (TextView) findViewById(R.id.markPriceH);
		riseH = (TextView) findViewById(R.id.markRiseH);
		priceS = (TextView) findViewById(R.id.markPriceS);
		riseS = (TextView) findViewById(R.id.markRiseS);

		new Thread(new Runnable() {
			public void run() {

				try {
					MultiSnapShotPackage pp = new MultiSnapShotPackage(
							R.string.COMMAND_PMD_MARK, "2318,2185", 0, 1);
					pp.setNeedRefresh(true);
					addRequestToRequestCache(pp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	@Override
	public boolean isRegisterReceiver() {
		return true;
	}

	/**
	 * Resets the bottom bar to highlight the first entry, restores the category that was active
	 * before the account screen, and, except on the first resume, reloads either the goods list or
	 * the current category's funds.
	 */
	public void onResume() {
		super.onResume();
		isItemClick = false;
		MobclickAgent.onResume(this);

		btmy.setImageResource(R.drawable.licaike_menu_guanzhu_p);
		btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_n);
		btnews.setImageResource(R.drawable.licaike_menu_pingji_n);
		btcom.setImageResource(R.drawable.licaike_menu_xinji_n);
		btmore.setImageResource(R.drawable.licaike_menuzixun_n);
		guanzhuMenuTextView.setTextColor(Color.parseColor("#bf2525"));
		jinzhiMenuTextview.setTextColor(Color.parseColor("#999999"));
		pingjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		xinjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		zhixunMenuTextview.setTextColor(Color.parseColor("#999999"));

		// 将菜单高度值设置到utitity中去
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Message message = new Message();
				message.what = 1000;
				Handler h = phandler;
				if (h != null)
					h.sendMessage(message);
			}
		}.start();
		changeNightMode();
		isRepeatClick = true;
		setMoreMenuVisibility(false, true, false);
		// Any sort chosen earlier is dropped, so the next loadData keeps the server order.
		sortType = -1;// 回到本页面后把排序恢复到默认排序
		resetlist();

		Utility.PhoneStatBoo = true;
		// fundType 4 means the account button was last used. The previous category and its button
		// selection are restored from lastFundType, and the account button is deselected.
		if (fundType == 4) {
			fundType = lastFundType;
			if (fundType == 1) {
				open.setSelected(true);
			} else if (fundType == 0) {
				closed.setSelected(true);
			} else if (fundType == 2) {
				currency.setSelected(true);
			}
			account.setSelected(false);
		}

		if (!isInitRequest) {

			LogUtils.d("fund", "myFundActivity onResume request......");

			// When Utility.isGetGoodsBoo is set, the goods list is fetched for the logged-in user
			// instead of the fund quotes, and the flag is cleared so that happens once. Without a
			// user, dialog 0 is closed at once.
			if (Utility.isGetGoodsBoo) {
				if (Utility.ISCONNECTED)
					showDialog(0);
				if (Utility.userinfo != null) {
					MyGoodsListPackage mp = new MyGoodsListPackage(
							R.string.COMMAND_GET_MYGOODS,
							Utility.userinfo.getUserid());
					addRequestToRequestCache(mp);
				} else
					closeDialog(0);
				Utility.isGetGoodsBoo = false;
			} else {

				fp = getFundDataPackage();
				// A request is queued only when the category has stored codes. fillListView shows
				// the stored rows first, before the response arrives.
				if (fp != null && !CommonUtils.isNull(fp.getCodeStr())) {

					if (Utility.ISCONNECTED)
						showDialog(0);
					fillListView();
					addRequestToRequestCache(fp);
				} else {
					emptyTextShow();

					if (myFundListData != null)
						myFundListData.clear();

				}
			}
		} else {
			isInitRequest = false;
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Writes the followed funds and the latest net values through Utility each time the screen
	 * stops.
	 */
	protected void onStop() {
		super.onStop();
		Utility.getInstance().saveMyFund(this);
		Utility.getInstance().saveLatestNetNavg(this);
	}

	/**
	 * 空时显示
	 */
	private void emptyTextShow() {
		// For fundType 4 none of the branches matches, so the message is shown without a category
		// word.
		myFundList.setVisibility(View.GONE);
		emptyTv.setVisibility(View.VISIBLE);
		String text = "";
		if (1 == fundType) {
			text = "开放式";
		} else if (fundType == 0) {
			text = "封闭式";
		} else if (2 == fundType) {
			text = "货币式";
		}
		emptyTv.setText("您还没有添加" + text + "基金");
	}

	/**
	 * 按当前基金类型生成请求包，无基金时返回null
	 */
	public FundDataPackage getFundDataPackage() {
		// Picks the stored vector for fundType and joins it into a code string. Returns null for
		// fundType 4 or any other value, and also when that string is empty per
		// CommonUtils.isNull.
		FundDataPackage fp = null;
		String codeStr = null;
		switch (fundType) {
		case 1:
			codeStr = Utility.getFundStr(Utility.getInstance().openFundVector);
			break;
		case 0:
			codeStr = Utility.getFundStr(Utility.getInstance().closeFundVector);
			break;
		case 2:
			codeStr = Utility.getFundStr(Utility.getInstance().moneyFundVector);
			break;
		default:
			break;
		}

		if (!CommonUtils.isNull(codeStr)) {
			fp = new FundDataPackage(R.string.COMMAND_MY_FUND, codeStr);
		}
		return fp;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new MyFundEventImpl();
	}

	@Override
	public boolean isNeedBindService() {
		return true;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	public void onClick(View v) {
		// The three category buttons are deselected for any category or account tap, and the
		// matching case selects one again. The account button is not deselected here; onResume
		// does that.
		if (v.getId() == R.id.open || v.getId() == R.id.closed
				|| v.getId() == R.id.currency || v.getId() == R.id.account) {
			open.setSelected(false);
			currency.setSelected(false);
			closed.setSelected(false);
		}

		switch (v.getId()) {
		case R.id.add_fund:
			if (Utility.userinfo == null || Utility.userinfo.getState() == -1) {
				alertNoLoginDialog();
			}
			break;
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.back:
			Intent intent2 = new Intent(this, MainHomeActivity.class);
			intent2.putExtra("flag", 2000);
			startActivity(intent2);
			break;

		case R.id.morebtnews:
			setMoreMenuVisibility(false, false, true);
			moveNextActivity(LiCaiKeNewsActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.morebtset:
			setMoreMenuVisibility(false, false, true);
			moveNextActivity(XMoreActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btmy:
			isRepeatClick = true;
			setMoreMenuVisibility(false, true, false);
			break;
		case R.id.btvalue:
			moveNextActivity(XLatestNetActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btnews:
			moveNextActivity(XFundGradeActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btcom:
			moveNextActivity(NewfundActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btmore:
			moveNextActivity(LiCaiKeNewsActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.edite:
			MobclickAgent.onEvent(this,
					getString(R.string.onclick_MyFund_edite));
			moveNextActivity(MyFundEditActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;

		// A tap on the already active category only clears the sort and keeps its button selected.
		// The list is rebuilt only when the category actually changes.
		case R.id.open:
			sortType = -1;
			open.setSelected(true);
			if (fundType != 1) {
				errorLayout.setVisibility(RelativeLayout.GONE);
				myFundList.setVisibility(View.VISIBLE);
				edite.setVisibility(View.VISIBLE);

				// Open funds show the buy and pledge columns, while the closed case turns them off
				// through both setters.
				openCloseFundAdapter.setisShow_buy_pledge(true);

				fundType = 1;
				fp = getFundDataPackage();
				if (myFundListData != null)
					myFundListData.clear();
				openCloseFundAdapter.reset();
				myFundList.setAdapter(openCloseFundAdapter);
				// The list is emptied before loadData(null), so stored rows for the new category
				// appear until the queued request answers.
				openCloseFundAdapter.removeAll();

				if (fp != null && !CommonUtils.isNull(fp.getCodeStr())) {
					loadData(null);
					showDialog(0);
					addRequestToRequestCache(fp);
				} else {
					emptyTextShow();
				}
			}
			break;
		case R.id.closed:
			sortType = -1;
			closed.setSelected(true);
			if (fundType != 0) {
				errorLayout.setVisibility(RelativeLayout.GONE);

				myFundList.setVisibility(View.VISIBLE);
				openCloseFundAdapter.setisShow_buy_pledge(false);
				edite.setVisibility(View.VISIBLE);

				fundType = 0;
				fp = getFundDataPackage();
				if (myFundListData != null)
					myFundListData.clear();
				openCloseFundAdapter.reset();
				myFundList.setAdapter(openCloseFundAdapter);
				openCloseFundAdapter.removeAll();
				if (fp != null && !CommonUtils.isNull(fp.getCodeStr())) {
					loadData(null);
					showDialog(0);
					addRequestToRequestCache(fp);
				} else {
					emptyTextShow();
				}
				openCloseFundAdapter.setBuyPledgeShow(false);
			}
			break;
		case R.id.currency:
			sortType = -1;
			currency.setSelected(true);
			if (fundType != 2) {
				myFundList.setVisibility(View.VISIBLE);
				errorLayout.setVisibility(RelativeLayout.GONE);
				edite.setVisibility(View.VISIBLE);
				fundType = 2;
				fp = getFundDataPackage();
				if (myFundListData != null)
					myFundListData.clear();
				moneyFundAdapter.reset();
				myFundList.setAdapter(moneyFundAdapter);
				moneyFundAdapter.removeAll();
				if (fp != null && !CommonUtils.isNull(fp.getCodeStr())) {
					loadData(null);
					showDialog(0);
					addRequestToRequestCache(fp);
				} else {
					emptyTextShow();
				}
			}
			break;
		// The current category is kept in lastFundType before fundType becomes 4, so onResume can
		// restore it when the user returns.
		case R.id.account:
			account.setSelected(true);
			lastFundType = fundType;
			fundType = 4;
			MobclickAgent.onEvent(this, "onclick_zb");
			moveNextActivity(ZhangBenWebManagerActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.manager:
			if (Utility.userinfo != null) {
				Intent intent = new Intent(this, ZhangBenWebManagerActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
			} else {
				moveNextActivity(XLoginActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
			}
			break;
		}
	}

	/**
	 * Fills AccountData.composerss from getInitAdapteList and hands all account data to
	 * myAccountAdadpter. It assumes myAccountAdadpter has been assigned.
	 */
	private void initAdapterData() {
		ArrayList<MyAccountListContext> mList = getInitAdapteList();
		if (mList != null && !mList.isEmpty()) {
			fillData(mList);
		}

		myAccountAdadpter.setItem(AccountData.getAllData());
		myAccountAdadpter.notifyDataSetChanged();

	}

	/**
	 * Splits the list into two groups: element 0 alone goes into composerss[0], and all the rest
	 * into composerss[1]. With ten items, slot 0 holds 1 and slot 1 holds 9.
	 */
	private void fillData(ArrayList<MyAccountListContext> mList) {
		Object[] obj1 = null;

		List<MyAccountListContext> list = new ArrayList<MyAccountListContext>();
		MyAccountListContext mal;
		for (int i = 0; i < mList.size(); i++) {
			mal = mList.get(i);
			list.add(mal);

			if (i == 0) {
				obj1 = list.toArray();
				AccountData.composerss[0] = obj1;

				list = new ArrayList<MyAccountListContext>();
			}
		}
		Object[] obj1End = list.toArray();
		AccountData.composerss[1] = obj1End;
	}

	/**
	 * Builds ten entries with the same fields. They differ only in that index 3 gets a positive
	 * day rate and index 1 is marked as having a dividend.
	 */
	private ArrayList<MyAccountListContext> getInitAdapteList() {
		int counts = 10;
		ArrayList<MyAccountListContext> mList = new ArrayList<MyAccountListContext>(
				counts);

		for (int i = 0; i < counts; i++) {
			MyAccountListContext context = new MyAccountListContext();
			context.setFundName("华夏成长混合");
			context.setFundCode("000001");
			context.setFundValue("1.013");
			if (i == 3) {
				context.setFundDayEarnRate("4.17%");
			} else {
				context.setFundDayEarnRate("-1.17%");
			}
			context.setPrincipal("1000");
			context.setMarketValue("1000");
			context.setTotlaIncome("100");
			context.setTotalIncomeRate("100%");
			context.setHoldPortio("200.32");
			context.setSellPortio("234.32");
			context.setCashCutMelon("342354.12");
			if (i == 1) {
				context.setHaveMelon(true);
			} else {
				context.setHaveMelon(false);
			}
			mList.add(context);
		}
		return mList;
	}

	/**
	 * 加载mList数据,无数据时取已缓存的基金数据
	 */
	private void loadData(List<FundDataContext> mList) {

		boolean isShowTop = true;

		// With no rows passed in, the stored list for the category is used, and the update toast
		// is suppressed because nothing new arrived. With no codes at all, the empty message is
		// shown and the method stops.
		if (mList == null || mList.isEmpty()) {
			FundDataPackage fptemp = getFundDataPackage();
			if (fptemp != null && !CommonUtils.isNull(fptemp.getCodeStr())) {
				mList = Utility.getInstance().getFundDataList(fundType);
				isShowTop = false;
			} else {
				emptyTextShow();
				if (myFundListData != null)
					myFundListData.clear();
				return;
			}
		}
		if (mList != null && !mList.isEmpty()) {
			myFundList.setVisibility(View.VISIBLE);
			emptyTv.setVisibility(View.GONE);
			emptyTv.setText("");

			// Sorting happens on the incoming list before the copy, so the adapter sees the rows
			// already ordered by the chosen column.
			if (sortType != -1) {
				Collections.sort(mList, new FundComparator(sortType,
						requestType));
			}

			if (myFundListData == null) {
				myFundListData = new ArrayList<FundDataContext>();
			}
			myFundListData.clear();
			myFundListData.addAll(mList);
			// Categories 1 and 0 share the open/closed adapter, and 2 uses the money adapter. For
			// fundType 4, rows are copied but no adapter is refreshed.
			if (1 == fundType || fundType == 0) {
				if (openCloseFundAdapter == null) {
					openCloseFundAdapter = new OpenCloseFundAdapter(this,
							myFundListData);
					openCloseFundAdapter.setSortListener(this);
				} else {
					openCloseFundAdapter.setitems(myFundListData);
				}
				openCloseFundAdapter.notifyDataSetChanged();
				if (isShowTop) {
					showToastTip(fundType);
				}
			} else if (2 == fundType) {
				if (moneyFundAdapter == null) {
					moneyFundAdapter = new MoneyFundAdapter(this,
							myFundListData);
					moneyFundAdapter.setSortListener(this);
				} else {
					moneyFundAdapter.setitems(myFundListData);
				}
				moneyFundAdapter.notifyDataSetChanged();
				if (isShowTop) {

					showToastTip(fundType);
				}
			}

		}
	}

	/**
	 * 用户评价提示
	 * 
	 */
	private void userRemark() {
		// A remark timer starts only when the stored flag allows it. The flag is saved again on
		// every call.
		boolean isShowRemarkDialog = Utility.getUserRemarkFlag(this);

		if (isShowRemarkDialog) {

			Utility.remarkTimer();
		}

		Utility.saveUserRemarkFlag(this);
	}

	private void softNotice() {
		String softNoticeTag = Utility.getSoftNotice(this);

		// Only the stored tag "0" posts message 100, which opens the notice dialog on msgHandler.
		if ("0".equals(softNoticeTag)) {

			Message m = new Message();
			m.what = 100;
			msgHandler.sendMessage(m);
		}
	}

	Handler msgHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			try {

				// Exceptions raised while showing the dialog are caught and dropped, so the
				// message is still passed on to super.
				switch (msg.what) {

				case 100:

					softNoticeDialog();

					break;

				default:
					break;
				}

			} catch (Exception e) {
			}
			super.handleMessage(msg);
		}
	};

	protected void softNoticeDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage(R.string.softnotice);

		builder.setTitle(R.string.softnoticetitle);

		builder.setPositiveButton(R.string.softnoticeconfirm,
				softNoticePositiveButtonListener);

		builder.setNegativeButton(R.string.softnoticecancel,
				softNoticeNegativeButtonListener);

		builder.create().show();

	}

	/**
	 * Accepting stores the notice flag, so softNotice stops posting the dialog on later calls.
	 */
	public DialogInterface.OnClickListener softNoticePositiveButtonListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {

			Utility.saveSoftNotice(XMyFundActivity.this);

			dialog.dismiss();
		}
	};

	/**
	 * Declining closes this screen.
	 */
	public DialogInterface.OnClickListener softNoticeNegativeButtonListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {

			dialog.dismiss();

			finish();
		}
	};

	// 收到推送token后按开关状态登记推送
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_TOKEN:
				// The token arrives as msg.obj and is read as a string. The news push setting is
				// reloaded from preferences before registering.
				String tokenTmid = msg.obj.toString();
				Utility.isOpenPush = SharedPreferencesManager
						.readNewsPushFlag(XMyFundActivity.this);
				if (!Utility.isNull(tokenTmid)) {
					// The second status string follows the news push switch, and the other two are
					// always "enabled".
					if (Utility.isOpenPush) {
						Utility.requestPush(tokenTmid, "enabled", "enabled",
								"enabled");
					} else {
						Utility.requestPush(tokenTmid, "enabled", "disabled",
								"enabled");
					}
					// The extra registration runs only when Utility.isZbfhPush is set and a user
					// is logged in. The last argument is 1 when that push is switched on and 0
					// otherwise.
					if (Utility.isZbfhPush) {
						if (Utility.isOpenZbfhPush) {
							if (Utility.userinfo != null) {
								Utility.requestHuaWeiZBFHPush(
										Utility.userinfo.getUserid(),
										Utility.userinfo.getUsername(),
										tokenTmid, 1);
							}
						} else if (Utility.userinfo != null) {
							Utility.requestHuaWeiZBFHPush(
									Utility.userinfo.getUserid(),
									Utility.userinfo.getUsername(),
									tokenTmid, 0);
						}
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 提示用户退出
	 */
	public void showTips() {
		// Confirming cancels any network toast, sets Utility.isShowBigImag and finishes the
		// screen. Cancel does nothing, and the dialog closes itself.
		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(
				getResources().getString(R.string.notice)).setMessage(
				getResources().getString(R.string.exitnotice)).setPositiveButton(
				getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (Utility.netToast != null)
								Utility.netToast.cancel();
							dialog.dismiss();
							Utility.isShowBigImag = true;
							finish();
						}
					}).setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).create();
		alertDialog.show();
	}

	/**
	 * Sort callback from the adapters. It stores the sort keys and re-requests the current
	 * category. The reply goes through loadData, which applies the sort, and nothing is queued if
	 * the category has no codes.
	 */
	public void sort(int sortType, int requestType) {
		this.sortType = sortType;
		this.requestType = requestType;
		fp = getFundDataPackage();
		if (fp != null) {
			showDialog(0);
			addRequestToRequestCache(fp);
		}
	}

	/**
	 * bottomMenu and moreMenu are static, so clearing them stops them holding views of this
	 * destroyed screen.
	 */
	protected void onDestroy() {
		super.onDestroy();
		tempList = null;
		myFundListData = null;
		openCloseFundAdapter = null;
		moneyFundAdapter = null;
		refreshLintener = null;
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
		emptyTv = null;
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

	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long id) {
		// Only the first tap after a resume opens a detail screen. An out-of-range position is
		// ignored.
		if (!isItemClick) {
			isItemClick = true;
			if (myFundListData != null && position >= 0
					&& position < myFundListData.size()) {
				FundDataContext fd = myFundListData.get(position);
				if (fd != null) {
					// The chosen fund is also placed in Utility.selectFund, alongside the bundle
					// of all funds and the index.
					Utility.selectFund = fd;
					// 跳转至基金详情
					moveNextActivityAddBundle(LiCaiKeSingleActivity.class,
							buildMoveBundle(position), Utility.DEFAULT_MOVETYEP);

					MobclickAgent.onEvent(this,
							getString(R.string.onclick_intoSingle));
				}
			}
		}
	}

	/**
	 * Each entry is encoded as "type,code,name" in list order. Tapping position 2 of five funds
	 * passes curFundIndex 2 and a five-entry list, so the detail screen can page through them.
	 */
	private Bundle buildMoveBundle(int position) {
		ArrayList<String> allFund = new ArrayList<String>();
		for (FundDataContext fc : myFundListData) {
			allFund.add(fc.getFundType() + "," + fc.getFundcode() + ","
					+ fc.getFundname());
		}

		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", position);
		bundle.putStringArrayList("allFund", allFund);

		return bundle;
	}

	/**
	 * Drops the current rows and posts message 1 without a list. mHandler then runs
	 * loadData(null), which rebuilds myFundListData from the stored data of fundType.
	 */
	public void fillListView() {
		if (myFundListData != null)
			myFundListData.clear();

		myFundListData = null;
		Message msg = Message.obtain();
		msg.what = 1;
		mHandler.sendMessage(msg);
	}

	private void alertNoLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("登录提示");
		builder.setMessage("我的基金账本功能仅限登陆用户使用,请您先完成登录。");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						moveNextActivity(XLoginActivity.class, null,
								Utility.DEFAULT_MOVETYEP);
						dialog.dismiss();

					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
		builder.create().show();
	}

	/**
	 * The shared toast is cancelled before new text is set. Any failure is printed, and nothing
	 * shows without a network.
	 */
	public void showNoZXGTip() {
		if (Utility.isNetworkConnected()) {
			try {
				Utility.toastCancel(toast);
				toast.setText("您还没有添加自选股");
				toast.show();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Without a network, the no-network text is shown instead of the update message. Otherwise the
	 * category's update message is shown with the current formatted time.
	 */
	private void showToastTip(int fundType) {
		if (!Utility.CheckNetwork(this)) {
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
			} else if (2 == fundType) {
				toast.setText("货币式基金更新成功  "
						+ Utility.formatMiliLongToStringDate());
				toast.show();
			}
		}
	}

	// 夜间模式
	@Override
	public void nightModeScene() {
		// Foreground alpha 130 out of 255 dims the whole content frame; the day mode sets it back
		// to 0 so it is fully clear.
		viewmode.getForeground().setAlpha(130);
	}

	// 日间模式
	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The value 1 is portrait and 2 is landscape. Landscape hides the bars and the header row
		// to give the list the whole screen, and portrait shows them again.
		screenType = this.getResources().getConfiguration().orientation;
		if (screenType == 1) {
			pmd.setVisibility(View.VISIBLE);
			if (isShowMoreMenu) {
				moreMenu.setVisibility(View.VISIBLE);
				isShowMoreMenu = false;
			}
			resetlist();

			if (bottomMenu != null)
				bottomMenu.setVisibility(View.VISIBLE);
			if (topbar != null)
				topbar.setVisibility(View.VISIBLE);
			if (subtopbar != null)
				subtopbar.setVisibility(View.VISIBLE);

		} else if (screenType == 2) {// 如果为横屏
			if (bottomMenu != null)
				bottomMenu.setVisibility(View.GONE);
			// moreMenu's visibility is recorded before it is hidden, so returning to portrait
			// restores it once and then clears the flag.
			if (moreMenu.getVisibility() == View.VISIBLE) {
				isShowMoreMenu = true;
			}
			if (topbar != null)
				topbar.setVisibility(View.GONE);
			if (subtopbar != null)
				subtopbar.setVisibility(View.GONE);
			resetlist();

			moreMenu.setVisibility(View.GONE);
			pmd.setVisibility(View.GONE);
		}

	}

	private void setScreenType() {
		bottomMenu = (LinearLayout) findViewById(R.id.btmnavLayout);
		// Only landscape needs action here, because the layout starts with the bottom bar and
		// header row visible.
		screenType = this.getResources().getConfiguration().orientation;
		if (screenType == 2) {// 如果为横屏
			if (bottomMenu != null)
				bottomMenu.setVisibility(View.GONE);
			pmd.setVisibility(View.GONE);
		}
	}

	private void setMoreMenu() {
		btmorenews = (ImageView) findViewById(R.id.morebtnews);
		btmoreset = (ImageView) findViewById(R.id.morebtset);
		btmorenews.setOnClickListener(this);
		btmoreset.setOnClickListener(this);
		// Both extra menu buttons start disabled.
		btmorenews.setEnabled(false);
		btmoreset.setEnabled(false);

		moreMenu = (LinearLayout) findViewById(R.id.moremenu);
		// The menu takes its size and four padding values from the base class.
		moreMenu.setLayoutParams(getSubMenuBarParams());
		int[] padding = getSubMenuBarPadding();
		moreMenu.setPadding(padding[0], padding[1], padding[2], padding[3]);
		setMoreMenuVisibility(false, false, false);
	}

	private void setMoreMenuVisibility(boolean isMore, boolean iscus,
			boolean isselectSet) {
	}

	/**
	 * Resets whichever adapters exist, on resume and after each orientation change.
	 */
	private void resetlist() {
		if (openCloseFundAdapter != null) {
			openCloseFundAdapter.reset();
		}
		if (moneyFundAdapter != null) {
			moneyFundAdapter.reset();
		}
	}
}
