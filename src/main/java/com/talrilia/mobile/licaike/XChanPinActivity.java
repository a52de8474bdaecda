/*
 * Shows a financial-products screen with a loan list, an entry-level fund list, a high-yield fund
 * list and a featured product panel that counts down to its purchase time. setViewsProperty binds
 * the views and queues the list requests, and onResume queues the featured-product request.
 * SetData takes each reply by request id, refills the shared lists in place and notifies their
 * adapters. For the featured product, SetData parses the server time and the purchase time into
 * fields. A single background thread counts these down once per second, and a Handler applies each
 * tick to the countdown TextViews and the status button. Clicks on rows, section headers and
 * bottom-bar buttons open other screens, passing the selection through Intents, Bundles or static
 * Utility fields.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.GaoShouYiAdapter;
import com.talrilia.mobile.licaike.adapter.TalriLiaYouXuanDaiAdapter;
import com.talrilia.mobile.licaike.adapter.RuMenTouZhiAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.BaoKuanChanPinPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeBuyableFundsPackge;
import com.talrilia.mobile.licaike.com.data.request.YouXuanDaiListPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinContext;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiEntity;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;

/**
 * 理财产品
 */
public class XChanPinActivity extends SystemBasicActivity {
	private TextView descriptionTV;// 描述

	/**
	 * 优选贷
	 */
	private ListView youXuanDaiListView;// 优选贷

	/**
	 * 入门投资
	 */
	private ListView rmtzListView;// 入门投资

	/**
	 * 高收益
	 */
	private ListView gsyListView;

	/**
	 * 定期宝
	 */
	public LinearLayout baoKuanChanPinLinear;

	public GaoShouYiAdapter gaoShouYiAdapter;
	public TalriLiaYouXuanDaiAdapter youXuanDaiAdapter;
	private RuMenTouZhiAdapter ruMenTouZhiAdapter;// 入门投资适配器
	/**
	 * These three lists are created once and handed to the adapters in setViewsProperty. SetData
	 * then clears and refills the same objects in place, and the item-click handlers index into
	 * them by row position.
	 */
	private ArrayList<LiCaiKeBuyableFundEntity> moneyFunds = new ArrayList<LiCaiKeBuyableFundEntity>();// 入门投资数据源
	private ArrayList<LiCaiKeBuyableFundEntity> stockFunds = new ArrayList<LiCaiKeBuyableFundEntity>();
	private ArrayList<YouXuanDaiEntity> youXuanDaiEntities = new ArrayList<YouXuanDaiEntity>();

	/**
	 * 优选贷点击更多
	 */
	private RelativeLayout youxuandai_top;

	/**
	 * 入门投资点击更多
	 */
	private RelativeLayout rumengtouzhi_top;

	/**
	 * 高收益点击更多
	 */
	private RelativeLayout gaosouyi_top;

	/**
	 * These hold the last request package built for each list. The refresh button and the loan
	 * "more" header overwrite youXuanDaiListPackge with new arguments.
	 */
	private LiCaiKeBuyableFundsPackge moneyFundsPackge;// 入门投资
	private YouXuanDaiListPackge youXuanDaiListPackge;// 优选贷
	private LiCaiKeBuyableFundsPackge stockFundsPackge;// 高收益

	// 倒计时
	private TextView dayTV;
	private TextView hourTV;
	private TextView minuteTV;
	private TextView secondTV;
	/**
	 * Both are millisecond values parsed in SetData from the featured-product reply. The countdown
	 * thread adds 1000 to currentTime after each one-second sleep, so purseTime minus currentTime
	 * is the time still remaining.
	 */
	private long currentTime;// 当前时间
	private long purseTime;// 下一次购买时间
	private Button statusBtn;// 抢购或即将开始
	/**
	 * Created at most once, by startCountDown, and never set back to null.
	 */
	private Thread cuntDownThread;// 发送消息线程
	/**
	 * 定期宝逻辑数据
	 */
	private BaoKuanChanPinEntity baoKuanChanPinEntity;

	/**
	 * 底部
	 */
	private ImageView refresh;// 刷新
	private ImageView back;// 返回按键
	private ImageView lccpMenu;// 理财产品
	private ImageView mainMenu;// 主界面
	private ImageView lckMenu;// 我的理财课
	private ImageView moreMenu;// 更多

	private TextView mainMenuTV;// 主界面文字
	private TextView lccpMenuTV;// 理财产品
	private TextView lckMenuTV;// 我的理财课
	private TextView moreMenuTV;// 更多

	private TextView lowIncome;// 年化收益下限（定期宝）
	private TextView topIncome;// 年化收益上限（定期宝）

	// 是否已开放购买；倒计时是否正在进行
	private boolean isOpenBuying = false;
	/**
	 * isCountDown is the loop condition of the countdown thread. SetData sets it to true before
	 * starting the thread, and the thread clears it once no time remains. isOpenBuying is set only
	 * by the handler.
	 */
	private boolean isCountDown = false;

	/**
	 * Inflates the layout, binds the views and the shared click listener, then queues the
	 * loan-list request and both fund requests before attaching the adapters. SetData handles
	 * their replies, keyed by the command id passed as each package's first argument. The
	 * featured-product request is queued in onResume instead, so it repeats every time the screen
	 * is shown.
	 */
	public void setViewsProperty() {
		setContentView(R.layout.licaichanpin_activity);
		youXuanDaiListView = (ListView) findViewById(R.id.youxuandaiListView);
		rmtzListView = (ListView) findViewById(R.id.rumengtouzhiListView);// 入门投资
		gsyListView = (ListView) findViewById(R.id.gaosouyiListView);// 高收益
		youxuandai_top = (RelativeLayout) findViewById(R.id.youxuandai_top);
		rumengtouzhi_top = (RelativeLayout) findViewById(R.id.rumengtouzhi_top);
		gaosouyi_top = (RelativeLayout) findViewById(R.id.gaosouyi_top);
		youxuandai_top.setOnClickListener(clickListener);
		rumengtouzhi_top.setOnClickListener(clickListener);
		gaosouyi_top.setOnClickListener(clickListener);

		dayTV = (TextView) findViewById(R.id.dayTV);
		hourTV = (TextView) findViewById(R.id.hourTV);
		minuteTV = (TextView) findViewById(R.id.minuteTV);
		secondTV = (TextView) findViewById(R.id.secondTV);
		lowIncome = (TextView) findViewById(R.id.lowIncome);
		topIncome = (TextView) findViewById(R.id.topIncome);
		descriptionTV = (TextView) findViewById(R.id.descriptionTV);
		statusBtn = (Button) findViewById(R.id.statusBtn);
		statusBtn.setOnClickListener(clickListener);
		baoKuanChanPinLinear = (LinearLayout) findViewById(R.id.baoKuanChanPinLinear);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		lccpMenu = (ImageView) findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(clickListener);
		mainMenu = (ImageView) findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(clickListener);
		lckMenu = (ImageView) findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(clickListener);
		moreMenu = (ImageView) findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(clickListener);
		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(clickListener);

		mainMenuTV = (TextView) findViewById(R.id.mainMenuTextView);
		lccpMenuTV = (TextView) findViewById(R.id.lccpMenuTextView);
		lckMenuTV = (TextView) findViewById(R.id.mylckMenuTextView);
		moreMenuTV = (TextView) findViewById(R.id.moreMenuTextView);

		// 优选贷请求内容
		youXuanDaiListPackge = new YouXuanDaiListPackge(R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST, "P2P_001_DAILIST", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "30", "0");
		addRequestToRequestCache(youXuanDaiListPackge);
		showDialog(0);

		// 入门投资 货币型
		moneyFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18", "600084", "M", "020", "04", "", "5", "", "P", 5, 1, "Y", "Y");
		addRequestToRequestCache(moneyFundsPackge);
		// 高收益 股票型
		stockFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18", "600084", "M", "020", "01", "5", "5", "", "P", 5, 1, "Y", "Y");
		addRequestToRequestCache(stockFundsPackge);

		gaoShouYiAdapter = new GaoShouYiAdapter(this, stockFunds);
		ruMenTouZhiAdapter = new RuMenTouZhiAdapter(this, moneyFunds);
		youXuanDaiAdapter = new TalriLiaYouXuanDaiAdapter(this, youXuanDaiEntities);
		rmtzListView.setAdapter(ruMenTouZhiAdapter);
		gsyListView.setAdapter(gaoShouYiAdapter);
		youXuanDaiListView.setAdapter(youXuanDaiAdapter);

		rmtzListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the clicked row position; it indexes moneyFunds and is passed on as
				// curFundIndex. Stock, bond and hybrid funds map to type 1, and every other type,
				// including money-market, maps to type 2. The chosen fund goes into the static
				// Utility.selectFund before LiCaiKeSingleActivity opens with the whole list.
				int index = arg2;
				if (moneyFunds != null && moneyFunds.size() != 0) {
					LiCaiKeBuyableFundEntity fund = moneyFunds.get(index);
					FundDataContext f = new FundDataContext();
					f.setFundcode(fund.getFundCode());
					f.setFundname(fund.getFundName());
					if ("股票型".equals(fund.getFundType())) {
						f.setFundType(1);
					} else if ("债券型".equals(fund.getFundType())) {
						f.setFundType(1);
					} else if ("混合型".equals(fund.getFundType())) {
						f.setFundType(1);
					} else {
						f.setFundType(2);
					}
					Utility.selectFund = f;
					moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(arg2, moneyFunds), Utility.DEFAULT_MOVETYEP);
				}
			}
		});

		gsyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Same type mapping and hand-off as the entry-level list, applied to stockFunds.
				int index = arg2;
				if (stockFunds != null && stockFunds.size() != 0) {
					LiCaiKeBuyableFundEntity fund = stockFunds.get(index);
					FundDataContext f = new FundDataContext();
					f.setFundcode(fund.getFundCode());
					f.setFundname(fund.getFundName());
					if ("股票型".equals(fund.getFundType())) {
						f.setFundType(1);
					} else if ("债券型".equals(fund.getFundType())) {
						f.setFundType(1);
					} else if ("混合型".equals(fund.getFundType())) {
						f.setFundType(1);
					} else {
						f.setFundType(2);
					}
					Utility.selectFund = f;
					moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(arg2, stockFunds), Utility.DEFAULT_MOVETYEP);
				}
			}
		});

		youXuanDaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Opens the detail screen only when the row's entity and its id are both non-null,
				// passing the id as the "bidId" extra. Otherwise the click does nothing.
				if (youXuanDaiEntities != null && youXuanDaiEntities.size() != 0) {
					if (youXuanDaiEntities.get(arg2) != null) {
						YouXuanDaiEntity youXuanDaiEntity = youXuanDaiEntities.get(arg2);
						if (youXuanDaiEntity.getId() != null) {
							Intent mIntent = new Intent(XChanPinActivity.this, YouXuanDaiDetailActivity.class);
							mIntent.putExtra("bidId", youXuanDaiEntity.getId());
							XChanPinActivity.this.startActivity(mIntent);
						}
					}
				}

			}
		});

	}

	/**
	 * Encodes every fund, in list order, as "type,code,name" using the same 1/2 type mapping as
	 * the click handlers, so a stock fund with code C and name N becomes "1,C,N". The Bundle holds
	 * these strings under "allFund" and the clicked position under "curFundIndex", which lets the
	 * next screen find the selected entry in the list.
	 */
	private Bundle buildMoveBundle(int index, ArrayList<LiCaiKeBuyableFundEntity> fundList) {

		ArrayList<String> allFund = new ArrayList<String>();
		String fundDesc = null;
		for (int i = 0; i < fundList.size(); i++) {
			LiCaiKeBuyableFundEntity fund = fundList.get(i);
			if ("股票型".equals(fund.getFundType())) {
				fundDesc = 1 + "," + fund.getFundCode() + "," + fund.getFundName();
				allFund.add(fundDesc);
			} else if ("债券型".equals(fund.getFundType())) {
				fundDesc = 1 + "," + fund.getFundCode() + "," + fund.getFundName();
				allFund.add(fundDesc);
			} else if ("混合型".equals(fund.getFundType())) {
				fundDesc = 1 + "," + fund.getFundCode() + "," + fund.getFundName();
				allFund.add(fundDesc);
			} else {
				fundDesc = 2 + "," + fund.getFundCode() + "," + fund.getFundName();
				allFund.add(fundDesc);
			}

		}
		Bundle b = new Bundle();
		b.putInt("curFundIndex", index);
		b.putStringArrayList("allFund", allFund);
		return b;
	}

	/**
	 * These are the base-class hooks: no listener name is returned, and the event interface comes
	 * from EventInterfaceFactory. The screen asks to register a receiver and to bind a service,
	 * and reports that it is not the main activity.
	 */
	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return EventInterfaceFactory.getLiCaiChanPinInterface();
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
	 * Routes a reply by requestId to one of three branches, and each branch returns early. A null
	 * or empty list leaves the current data and views unchanged. Any exception, such as a failed
	 * cast or a non-numeric time string in Long.parseLong, is caught and printed. That abandons
	 * the rest of the branch, but views already updated stay as they are.
	 */
	public void SetData(final int requestId, ArrayList<?> objectList) {
		try {
			// 优选贷
			if (requestId == R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST) {
				if (objectList != null && objectList.size() != 0) {
					@SuppressWarnings("unchecked")
					final ArrayList<YouXuanDaiEntity> tmp = (ArrayList<YouXuanDaiEntity>) objectList;
					youXuanDaiEntities.clear();
					youXuanDaiEntities.addAll(tmp);
					youXuanDaiAdapter.notifyDataSetChanged();
					Utility.setListViewHeightBasedOnChildren(youXuanDaiListView);
				}

				return;
			}
			// 入门投资--存放货币型
			if (requestId == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS) {
				if (objectList != null && objectList.size() != 0) {
					@SuppressWarnings("unchecked")
					final ArrayList<LiCaiKeBuyableFundEntity> tmp = (ArrayList<LiCaiKeBuyableFundEntity>) objectList;
					// Only the first element decides where the whole reply goes. A money-market
					// ("货币型") first entry sends the list to the entry-level section, and anything
					// else sends it to the high-yield section.
					if ("货币型".equals(tmp.get(0).getFundType())) {
						moneyFunds.clear();
						moneyFunds.addAll(tmp);
						ruMenTouZhiAdapter.notifyDataSetChanged();
						Utility.setListViewHeightBasedOnChildren(rmtzListView);
					} else {
						stockFunds.clear();
						stockFunds.addAll(tmp);
						gaoShouYiAdapter.notifyDataSetChanged();
						Utility.setListViewHeightBasedOnChildren(gsyListView);
					}
				}
				return;
			}

			if (requestId == R.string.COMMAND_LICAIKE_BAOKUANCHANPIN) {
				if (objectList != null && objectList.size() != 0) {
					@SuppressWarnings("unchecked")
					final ArrayList<BaoKuanChanPinContext> tmp = (ArrayList<BaoKuanChanPinContext>) objectList;
					if (tmp != null && tmp.size() != 0) {
						if (tmp.get(0).getEntities() != null && tmp.get(0).getEntities().size() != 0) {
							// Only the first entity of the first context is used. Status 0 hides
							// the featured panel and skips the countdown entirely.
							baoKuanChanPinEntity = (BaoKuanChanPinEntity) tmp.get(0).getEntities().get(0);
							if (baoKuanChanPinEntity.getStatus() == 0) {
								baoKuanChanPinLinear.setVisibility(View.GONE);
							} else {
								baoKuanChanPinLinear.setVisibility(View.VISIBLE);
								if (CommonUtils.isNull(baoKuanChanPinEntity.getDescription()) == false) {
									descriptionTV.setText(baoKuanChanPinEntity.getDescription());
								}
								if (CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueLower() + "") == false) {
									// Turns a fraction into a whole percent. round(x*10000) gives
									// hundredths of a percent, and integer division by 100 drops
									// the remainder, so 0.0865 becomes 865 and then 8, shown as
									// "8%".
									int low = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueLower()*10000)/100);
									lowIncome.setText(low + "%");
								}
								if (CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueUpper() + "") == false) {
									int top = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueUpper()*10000)/100);
									topIncome.setText(top + "%");
								}
								// A gap of zero or more starts the countdown thread; when the gap
								// is exactly zero, the thread's first pass posts the open state. A
								// purchase time already passed posts message 2000 at once, with no
								// thread. Because the thread is created only once, a later reply
								// only rewrites these two fields, and an already running thread
								// reads the new values on its next tick.
								currentTime = Long.parseLong(baoKuanChanPinEntity.getCurrSysDateTime());
								purseTime = Long.parseLong(baoKuanChanPinEntity.getPurchaseTime());
								if (purseTime - currentTime >= 0) {
									isCountDown = true;
									startCountDown();
								} else {
									isCountDown = false;
									Message msg = Message.obtain();
									msg.what = 2000;
									String times = 0 + "天" + 0 + "小时" + 0 + "分钟" + 0 + "秒";
									msg.obj = times;
									handler.sendMessage(msg);
								}
							}
						}
					}

				}
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On every resume, highlights the product tab in the bottom bar and greys the others. It then
	 * queues the featured-product request, so the panel and the countdown are reset from server
	 * time each time the screen returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		mainMenu.setImageResource(R.drawable.licaike_mainmenu_n);
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_p);
		lckMenu.setImageResource(R.drawable.licaike_mylckmenu_n);
		moreMenu.setImageResource(R.drawable.licaike_moremenu_n);

		mainMenuTV.setTextColor(Color.parseColor("#999999"));
		lccpMenuTV.setTextColor(Color.parseColor("#bf2525"));
		lckMenuTV.setTextColor(Color.parseColor("#999999"));
		moreMenuTV.setTextColor(Color.parseColor("#999999"));
		// 重新请求一下定期宝
		BaoKuanChanPinPackage baoKuanChanPinPackage = new BaoKuanChanPinPackage(R.string.COMMAND_LICAIKE_BAOKUANCHANPIN, "P2P_017_DAIHOT", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M");
		addRequestToRequestCache(baoKuanChanPinPackage);
	}

	/**
	 * 开启倒计时（只启动一次线程）
	 */
	private void startCountDown() {

		// Only the first call creates and starts the thread. The field is never cleared, so any
		// later call returns without doing anything.
		if (cuntDownThread == null) {
			cuntDownThread = new Thread() {
				public void run() {
					while (isCountDown) {
						// Remaining milliseconds. Once this reaches zero or below, the else branch
						// posts the final state and leaves the loop.
						long currentTimertmp = purseTime - currentTime;
						if (currentTimertmp > 0) {
							// Converts to whole seconds and splits them into days, hours, minutes
							// and seconds. For example, 90061000 ms is 90061 s: that gives 1 day
							// with 3661 s left, so 1 hour; 90061 % 3600 is 61, so 1 minute; and 1
							// second remains.
							currentTimertmp = currentTimertmp / 1000;
							long longNum2 = currentTimertmp / 100 % 10;
							long longNum3 = currentTimertmp / 10 % 10;

							int sy = 86400; // 一天的总秒数
							int sh = 3600; // 一小时的总秒数
							int sf = 60; // 一分钟的总秒数
							int days, hours, minutes, seconds;
							days = (int) (currentTimertmp / sy);
							hours = (int) ((currentTimertmp % sy) / sh);
							minutes = (int) ((currentTimertmp % sh) / sf);
							seconds = (int) (currentTimertmp % sf);

							int[] times = new int[4];
							times[0] = days;
							times[1] = hours;
							times[2] = minutes;
							times[3] = seconds;
							// The int[4] is posted as message 1000, so the TextViews are changed
							// by the handler on the activity's main-thread looper rather than on
							// this worker thread.
							Message msg = Message.obtain();
							msg.what = 1000;
							msg.obj = times;
							handler.sendMessage(msg);
							try {
								// currentTime advances only after a full sleep. If the sleep is
								// interrupted, the increment is skipped and the next pass
								// recomputes the same remaining time.
								sleep(1000);
								currentTime += 1000;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} else {
							isCountDown = false;
							Message msg = Message.obtain();
							msg.what = 2000;
							String times = 0 + "天" + 0 + "小时" + 0 + "分钟" + 0 + "秒";
							msg.obj = times;
							handler.sendMessage(msg);
							cuntDownThread.interrupt();
							break;
						}
					}
				}

			};
			cuntDownThread.start();
		}
	}

	/* 按钮响应方法 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		// One listener serves every view given it in setViewsProperty and dispatches on the view
		// id. An id without a case, such as the product tab itself, does nothing.
		public void onClick(View v) {

			switch (v.getId()) {
			// Re-queues all four requests; the loan list uses different trailing arguments than
			// the initial load. The replies come back through SetData just as on the first load.
			case R.id.refresh:
				youXuanDaiListPackge = new YouXuanDaiListPackge(R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST, "P2P_001_DAILIST", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI",
						"M", "1", "1");
				addRequestToRequestCache(youXuanDaiListPackge);
				showDialog(0);
				moneyFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18", "600084", "M",
						"020", "04", "", "5", "", "P", 5, 1, "Y", "Y");
				addRequestToRequestCache(moneyFundsPackge);
				// 高收益 股票型
				stockFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18", "600084", "M",
						"020", "01", "5", "5", "", "P", 5, 1, "Y", "Y");
				addRequestToRequestCache(stockFundsPackge);
				// 重新请求定期宝
				BaoKuanChanPinPackage baoKuanChanPinPackage = new BaoKuanChanPinPackage(R.string.COMMAND_LICAIKE_BAOKUANCHANPIN, "P2P_017_DAIHOT", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI",
						"M");
				addRequestToRequestCache(baoKuanChanPinPackage);
				break;
			case R.id.statusBtn:
				// 投资详情
				if (baoKuanChanPinEntity != null) {
					if (CommonUtils.isNull(baoKuanChanPinEntity.getId()) == false) {
						Intent mIntent = new Intent(XChanPinActivity.this, YouXuanDaiDetailActivity.class);
						mIntent.putExtra("bidId", baoKuanChanPinEntity.getId());
						XChanPinActivity.this.startActivity(mIntent);
					}
				}
				break;
			case R.id.back:
				// 直接退出
				XChanPinActivity.this.finish();
				break;
			case R.id.youxuandai_top:// 优选贷更多
				// This request is not queued on this screen. It is handed to moveNextActivity
				// together with the loan list screen it opens.
				youXuanDaiListPackge = new YouXuanDaiListPackge(R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST, "P2P_001_DAILIST", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI",
						"M", "100", "1");
				moveNextActivity(YouXuanDaiListActivity.class, youXuanDaiListPackge, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.rumengtouzhi_top:
				// The filter values are written to static Utility fields, and the request is built
				// from those fields. It asks for 30 where this screen's own list request uses 5.
				Utility.fundType = "04";
				Utility.fundPingJi = "";
				Utility.fundYeJi = "5";
				LiCaiKeBuyableFundsPackge buyableFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18", "600084", "M", "020", Utility.fundType,
						Utility.fundPingJi, Utility.fundYeJi, "", "P", 30, 1, "Y", "Y");
				moveNextActivity(MyFundProductsActivity.class, buyableFundsPackge, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.gaosouyi_top:
				Utility.fundType = "01";
				Utility.fundPingJi = "5";
				Utility.fundYeJi = "5";
				LiCaiKeBuyableFundsPackge buyableFundsPackge1 = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18", "600084", "M", "020", Utility.fundType,
						Utility.fundPingJi, Utility.fundYeJi, "", "P", 30, 1, "Y", "Y");
				moveNextActivity(MyFundProductsActivity.class, buyableFundsPackge1, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.mainMenuBtn:
				moveNextActivity(MainHomeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.moreMenuBtn:
				moveNextActivity(XMoreSetActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.mylckMenuBtn:
				moveNextActivity(XMainTradingActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Message 1000 carries an int[] of days, hours, minutes and seconds, and keeps the button on
	 * its waiting text. Message 2000 zeroes the four fields, switches the button's background and
	 * text to the open state, and sets isOpenBuying. SetData and the countdown thread are the only
	 * senders.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1000:
				isOpenBuying = false;
				statusBtn.setText("即将开放购买");
				int[] days = (int[]) msg.obj;
				dayTV.setText(days[0] + "");
				hourTV.setText(days[1] + "");
				minuteTV.setText(days[2] + "");
				secondTV.setText(days[3] + "");
				break;
			case 2000:
				isOpenBuying = true;
				dayTV.setText(0 + "");
				hourTV.setText(0 + "");
				minuteTV.setText(0 + "");
				secondTV.setText(0 + "");
				statusBtn.setBackgroundResource(R.drawable.openbuy_able);
				statusBtn.setText("火爆抢购");
				break;
			}
		};
	};

	/**
	 * clearData releases nothing, and the day and night mode hooks leave the views unchanged.
	 */
	@Override
	public void clearData() {

	}

	@Override
	public void nightModeScene() {
	}

	@Override
	public void dayModeScene() {
	}

}
