/*
 * Drives the product-list screen: a pinned-section list whose header view holds a featured-product
 * card with income figures, a status button and a purchase countdown. setViewsProperty builds the
 * views and queues the combined product request. SetData receives each response by request ID,
 * fills the header and the lists, then calls setAdapterData to rebuild the list items and close
 * the loading dialog. A countdown thread started by startCountDown advances currentTime toward
 * purseTime and posts 1000/2000 messages to handler on the main thread. handler updates the labels
 * and button. Item clicks route on each entity's fund tag to other activities. onStop and onResume
 * re-send the product request after the screen returns.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.LiChaiChanPinAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeAllFundProductPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeBuyableFundsPackge;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.com.data.request.YouXuanDaiListPackge;
import com.talrilia.mobile.licaike.data.entity.Item;
import com.talrilia.mobile.licaike.data.resolver.impl.AllKindsFundContext;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinContext;
import com.talrilia.mobile.licaike.data.resolver.impl.BaoKuanChanPinEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeBuyableFundEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.NomalFundProducts;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiEntity;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.PinnedSectionListView;

import java.util.ArrayList;

/**
 * Supplies the layout, the event interface and the service and receiver flags through the hooks
 * SystemBasicActivity calls; data comes back through SetData.
 */
public class NewLiCaiChanPinActivity extends SystemBasicActivity {

	private ImageView lccpMenu;	//理财产品功能按钮

	private ImageView mainMenu; //首页功能按钮

	private ImageView lckMenu;	//我的理财客功能按钮

	private ImageView moreMenu;	//更多功能按钮

	private TextView mainMenuTV;	//首页功能文字

	private TextView lccpMenuTV;	//理财产品功能文字

	private TextView lckMenuTV;	//我的理财客功能文字

	private TextView moreMenuTV;	//更多功能文字

	/**
	 * Position 0 is the header view added in setViewsProperty, so adapter index = list position -
	 * 1.
	 */
	private PinnedSectionListView listView;

	private LiChaiChanPinAdapter adapter;
	
	/**
	 * Inflated from baokuan_head rather than the content layout, so the countdown, income and
	 * status views are looked up through this view, not through findViewById.
	 */
	private View headView;

	private ImageView back;

	private ImageView refresh;

	private WebView webview;

	public LinearLayout headContent;	//包括区间

	/**
	 * This is the same LayoutParams object the featured card uses; setting height to 0 collapses
	 * the card and headHeight restores it.
	 */
	private LinearLayout.LayoutParams headParams;	//包括区间高度参数

	/**
	 * Captured from the layout before the height is first zeroed; it is the only record of the
	 * card's real height.
	 */
	private int headHeight;				//包括区间的高度

	private TextView lowIncome;			//低收益

	private TextView topIncome;			//高收益

	/**
	 * Milliseconds parsed from the server's current time; written on the main thread and advanced
	 * by the countdown thread, hence volatile.
	 */
	private volatile long currentTime;			//当前时间

	private volatile long purseTime;				//抢购时间

	/**
	 * Non-null only while a countdown thread exists; the thread sets it back to null when it
	 * finishes, so startCountDown can create a new one.
	 */
	private Thread cuntDownThread;		//抢购倒计时线程

	private TextView minuteTV;		//分钟

	private TextView hourTV;			//小时

	private TextView secondTV;			//秒 

	private TextView dayTV;				//天

	/**
	 * Loop condition of the countdown thread; clearing it (as onDestroy does) stops the loop at
	 * its next check.
	 */
	private volatile boolean isCountDown = false;	//是否开始倒计时

	private BaoKuanChanPinEntity baoKuanChanPinEntity;	//爆款产品实体

	private ArrayList<LiCaiKeBuyableFundEntity> moneyFunds = new ArrayList<LiCaiKeBuyableFundEntity>();		//货币基金

	private ArrayList<LiCaiKeBuyableFundEntity> stockFunds = new ArrayList<LiCaiKeBuyableFundEntity>();		//股票基金

	private ArrayList<YouXuanDaiEntity> youXuanDaiEntities = new ArrayList<YouXuanDaiEntity>();				//优选贷

	private YouXuanDaiListPackge youXuanDaiListPackge;			//优选贷列表实体类

	private LiCaiKeBuyableFundsPackge moneyFundsPackge;			//货币基金列表请求参数

	private LiCaiKeBuyableFundsPackge stockFundsPackge;			//股票基金列表请求参数

	public LinearLayout baoKuanChanPinLinear;		//爆款产品布局

	private Button statusBtn;	//购买状态按钮

	private boolean isOpenBuying = false;	//爆款产品是否开放购买

	private TextView baoKuanTitle;	//爆款标题

	/**
	 * Dispatches a response on requestID; each list branch replaces a cached list only when obj is
	 * non-empty, so an empty response keeps the previous contents.
	 */
	@SuppressWarnings("rawtypes")
	public void SetData(int requestID, ArrayList<?> obj)
	{
		// Any exception in the casts, number parsing or view updates ends the same way as a failed
		// response: the loading dialog is closed.
		try
		{
			if(requestID == R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST)	//优选贷列表
			{
				if(obj != null && obj.size() != 0)
				{
					ArrayList<YouXuanDaiEntity> yxdListEntities = (ArrayList<YouXuanDaiEntity>) obj;
					youXuanDaiEntities.clear();
					youXuanDaiEntities.addAll(yxdListEntities);
				}
			}
			else if(requestID == R.string.COMMAND_LICAIKE_BUYABLE_FUNDS)	//基金
			{
				if(obj != null && obj.size() != 0)
				{
					ArrayList<LiCaiKeBuyableFundEntity> listEntities = (ArrayList<LiCaiKeBuyableFundEntity>) obj;
					// The whole list is classified by its first element: if that fund's type
					// equals the money-fund literal, the list replaces moneyFunds, otherwise
					// stockFunds.
					if("货币型".equals(listEntities.get(0).getFundType()))
					{
						moneyFunds.clear();
						moneyFunds.addAll(listEntities);
					}
					else
					{
						stockFunds.clear();
						stockFunds.addAll(listEntities);
					}
				}
			}
			else if(requestID == R.string.COMMAND_LICAIKE_BAOKUANCHANPIN)	//爆款产品信息
			{
				if(obj != null && obj.size() != 0)
				{
					ArrayList<BaoKuanChanPinContext> baoKuanChanPinContexts = (ArrayList<BaoKuanChanPinContext>) obj;
					if(baoKuanChanPinContexts != null && baoKuanChanPinContexts.size() != 0)
					{
						BaoKuanChanPinContext baoKuanChanPinContext = baoKuanChanPinContexts.get(0);
						if(baoKuanChanPinContext.getEntities() != null && baoKuanChanPinContext.getEntities().size() != 0)
						{
							// Only the first entity of the first context is used.
							baoKuanChanPinEntity = (BaoKuanChanPinEntity) baoKuanChanPinContext.getEntities().get(0);
							// Status 0 hides the featured card by collapsing it to height 0; any
							// other status restores the saved height and fills the card.
							if(baoKuanChanPinEntity.getStatus() == 0)
							{
								headParams.height = 0;
								baoKuanChanPinLinear.setLayoutParams(headParams);
								adapter.notifyDataSetChanged();
							}
							else
							{
								headParams.height = headHeight;
								baoKuanChanPinLinear.setLayoutParams(headParams);
								adapter.notifyDataSetChanged();
								
								if(!CommonUtils.isNull(baoKuanChanPinEntity.getTitle()))
									baoKuanTitle.setText(baoKuanChanPinEntity.getTitle());
								if(!CommonUtils.isNull(baoKuanChanPinEntity.getIssue()))
									baoKuanIssue.setText("第（" + baoKuanChanPinEntity.getIssue() + ")期");
								if(!CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueLower()+""))
								{
									// getAnnualRevenueLower is a fraction: 0.0835 * 10000 = 835,
									// Math.round gives the long 835, and integer division by 100
									// gives 8, shown as "8%".
									int low = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueLower()*10000)/100);
									lowIncome.setText(low + "%");
								}
								if(!CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueUpper()+""))
								{
									int high = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueUpper()*10000)/100);
									topIncome.setText(high + "%"); 
								}

								// Both timestamps arrive as numeric strings in milliseconds; a
								// difference of zero or more starts the countdown in this branch.
								currentTime = Long.parseLong(baoKuanChanPinEntity.getCurrSysDateTime());
								purseTime = Long.parseLong(baoKuanChanPinEntity.getPurchaseTime());
								if(purseTime - currentTime >= 0)	//表示还没开始抢购
								{
									isCountDown = true;
									startCountDown();
								}
								else			//表示已开始抢购
								{
									isCountDown = false;
									// Posts 2000 directly so the UI switches to the open-buying
									// state without a thread; the 2000 branch of handler does not
									// read obj.
									Message message = Message.obtain();
									message.what = 2000;
									message.obj = "0天0小时0分钟0秒";
									handler.sendMessage(message);
								}
							}						
						}
					}
				}
			}
			else if(requestID == R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS)	//首页所有基金产品列表
			{
				if(obj != null && obj.size() != 0)
				{
					// Only element 0 is read; its result must equal "S", otherwise nothing is
					// updated and the dialog is closed.
					AllKindsFundContext allKindsFundContext = (AllKindsFundContext) obj.get(0);
					if(!CommonUtils.isNull(allKindsFundContext.getResult()) && "S".equals(allKindsFundContext.getResult()) )	
					{
						if(allKindsFundContext.getBaoKuanChanPinEntity() != null)
						{
							baoKuanChanPinEntity = allKindsFundContext.getBaoKuanChanPinEntity();
							if(baoKuanChanPinEntity.getStatus() == 0)
							{
								headParams.height = 0;
								baoKuanChanPinLinear.setLayoutParams(headParams);
							}
							else
							{
								headParams.height = headHeight;
								baoKuanChanPinLinear.setLayoutParams(headParams);
								
								if(!CommonUtils.isNull(baoKuanChanPinEntity.getTitle()))
									baoKuanTitle.setText(baoKuanChanPinEntity.getTitle());
								if(!CommonUtils.isNull(baoKuanChanPinEntity.getIssue()))
									baoKuanIssue.setText("（第" + baoKuanChanPinEntity.getIssue() + "期)");

								// Kept in a field because handler and the status-button click also
								// read it; an empty status means bidding has not begun.
								bidStatus = baoKuanChanPinEntity.getBidStatus();
								if(CommonUtils.isNull(bidStatus))
								{
									nianHuanTip.setText("你能想象的高收益");
									if(!CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueLower() + "") && !CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenueUpper() + ""))
									{
										int low = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueLower()*10000)/100);
										int top = (int)(Math.round(baoKuanChanPinEntity.getAnnualRevenueUpper()*10000)/100);
										// When lower and upper rates are equal, a single value
										// replaces the "low – high" range.
										if(baoKuanChanPinEntity.getAnnualRevenueLower() == baoKuanChanPinEntity.getAnnualRevenueUpper())
										{
											lowIncome.setVisibility(View.GONE);
											topIncome.setVisibility(View.GONE);
											splitSign.setVisibility(View.GONE);
											nianHuaValue.setVisibility(View.VISIBLE);
											nianHuaValue.setText(low + "%");
										}
										else
										{
											lowIncome.setVisibility(View.VISIBLE);
											topIncome.setVisibility(View.VISIBLE);
											splitSign.setVisibility(View.VISIBLE);
											nianHuaValue.setVisibility(View.GONE);
											lowIncome.setText(low + "%");
											topIncome.setText(top  + "%"); 
										}
									}
									// Before bidding the description is cleared and the button
									// shows the disabled drawable.
									baoKuanDescription.setText("");
									statusBtn.setBackgroundResource(R.drawable.openbuy_disable);
									statusBtn.setText("即将开放购买");
								}
								else
								{
									lowIncome.setVisibility(View.GONE);
									topIncome.setVisibility(View.GONE);
									splitSign.setVisibility(View.GONE);
									nianHuaValue.setVisibility(View.VISIBLE);
									nianHuanTip.setText("年化收益");
									if(!CommonUtils.isNull(baoKuanChanPinEntity.getAnnualRevenue()))
									{
										// The rate is a fraction string: "0.125" → 100 * 0.125 =
										// 12.5 → the int cast truncates to 12 → "12%".
										double annualrevenue= Double.parseDouble(baoKuanChanPinEntity.getAnnualRevenue());
										int b = (int)(100*(annualrevenue));
										nianHuaValue.setText(b + "%");
									}
									if(!CommonUtils.isNull(baoKuanChanPinEntity.getDescription()))
									{
										baoKuanDescription.setText(baoKuanChanPinEntity.getDescription());
									}
									// BIDING shows the enabled button, the three repay statuses
									// show the ended state, and PLAN shows the enabled "coming
									// soon" button; any other status leaves the button as it was.
									if("BIDING".equals(bidStatus))
									{
										dayTV.setText("0");
										hourTV.setText("0");
										minuteTV.setText("0");
										secondTV.setText("0");
										statusBtn.setBackgroundResource(R.drawable.openbuy_able);
										statusBtn.setText("火爆抢购中");
									}
									else if("REPAY_VERIFYING".equals(bidStatus) || "REPAYING".equals(bidStatus) || "REPAID".equals(bidStatus))
									{
										dayTV.setText("0");
										hourTV.setText("0");
										minuteTV.setText("0");
										secondTV.setText("0");
										statusBtn.setBackgroundResource(R.drawable.openbuy_disable);
										statusBtn.setText("已结束");
									}
									else if("PLAN".equals(bidStatus))
									{
										statusBtn.setBackgroundResource(R.drawable.openbuy_able);
										statusBtn.setText("即将开放购买");
									}
								}

								// A countdown is only started for an empty or PLAN status; here a
								// difference of exactly zero counts as already open.
								if(CommonUtils.isNull(bidStatus) || "PLAN".equals(bidStatus))
								{
									currentTime = Long.parseLong(baoKuanChanPinEntity.getCurrSysDateTime());
									purseTime = Long.parseLong(baoKuanChanPinEntity.getPurchaseTime());
									if(purseTime - currentTime > 0)	//表示还没开始抢购
									{
										isCountDown = true;
										startCountDown();
									}
									else			//表示已开始抢购
									{
										isCountDown = false;
										Message message = Message.obtain();
										message.what = 2000;
										message.obj = "0天0小时0分钟0秒";
										handler.sendMessage(message);
									}
								}
							}
						}
						else
						{
							// With no featured entity in the response, the card is collapsed.
							headParams.height = 0;
							baoKuanChanPinLinear.setLayoutParams(headParams);
						}

						// Visibility of both fund entry rows follows whether the preferred-loan
						// list is present, not the fund lists.
						if(allKindsFundContext.getYouXuanDaiEntities() != null && allKindsFundContext.getYouXuanDaiEntities().size() != 0)
						{
							youXuanDaiEntities.clear();
							youXuanDaiEntities.addAll(allKindsFundContext.getYouXuanDaiEntities());
							moneyFundTop.setVisibility(View.VISIBLE);
							stockFundTop.setVisibility(View.VISIBLE);
						}
						else
						{
							moneyFundTop.setVisibility(View.GONE);
							stockFundTop.setVisibility(View.GONE);
						}
						if(allKindsFundContext.getMoneyFunds() != null && allKindsFundContext.getMoneyFunds().size() != 0)
						{
							moneyFunds.clear();
							moneyFunds.addAll(allKindsFundContext.getMoneyFunds());
						}
						if(allKindsFundContext.getStockFunds() != null && allKindsFundContext.getStockFunds().size() != 0)
						{
							stockFunds.clear();
							stockFunds.addAll(allKindsFundContext.getStockFunds());
						}

						// Reached only on an "S" result; setAdapterData also closes the dialog.
						setAdapterData();
					}
					else
					{
						closeDialog(0);
					}
				}
				else
				{
					closeDialog(0);
				}
			}
		}
		catch (Exception e) {
			closeDialog(0);
		}
	}

	@Override
	public void setViewsProperty()
	{
		// The content view must be set before any findViewById; ViceMainActivity is an inherited
		// call made right after it.
		setContentView(R.layout.new_licaichanpin_activity);
		ViceMainActivity();
		
		webview = (WebView) findViewById(R.id.webview);
		
		listView = (PinnedSectionListView)findViewById(R.id.myList);
		
		headView = View.inflate(NewLiCaiChanPinActivity.this, R.layout.baokuan_head, null);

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

		activeInfoPoint = (TextView) findViewById(R.id.msg_new_counter);

		dayTV = (TextView) headView.findViewById(R.id.dayTV);
		hourTV = (TextView) headView.findViewById(R.id.hourTV);
		minuteTV = (TextView) headView.findViewById(R.id.minuteTV);
		secondTV =  (TextView) headView.findViewById(R.id.secondTV);
		lowIncome = (TextView) headView.findViewById(R.id.lowIncome);
		topIncome = (TextView) headView.findViewById(R.id.topIncome);
		baoKuanTitle = (TextView)headView.findViewById(R.id.baoKuanTitle);
		baoKuanChanPinLinear = (LinearLayout) headView.findViewById(R.id.baoKuanChanPinLinear);
		headContent = (LinearLayout) headView.findViewById(R.id.headContent);
		// Saves the card's layout height, then zeroes it on the same params object, so the card
		// stays collapsed at first layout until SetData sees a non-zero status.
		headParams = (LinearLayout.LayoutParams) baoKuanChanPinLinear.getLayoutParams();
		headHeight = headParams.height;
		headParams.height = 0;
		statusBtn = (Button) headView.findViewById(R.id.statusBtn);
		statusBtn.setOnClickListener(clickListener);

		back = (ImageView)findViewById(R.id.back);
		back.setOnClickListener(clickListener);

		mainMenuTV = (TextView) findViewById(R.id.mainMenuTextView);
		lccpMenuTV = (TextView) findViewById(R.id.lccpMenuTextView);
		lckMenuTV = (TextView) findViewById(R.id.mylckMenuTextView);
		moreMenuTV = (TextView) findViewById(R.id.moreMenuTextView);
		baoKuanIssue = (TextView)headView.findViewById(R.id.baoKuanIssue);
		splitSign =  (TextView)headView.findViewById(R.id.splitSign);
		nianHuaValue =  (TextView)headView.findViewById(R.id.nianHuaValue);
		baoKuanDescription =  (TextView)headView.findViewById(R.id.baoKuanDescription);
		nianHuanTip =  (TextView)headView.findViewById(R.id.nianHuanTip);
		moneyFundTop = (RelativeLayout) findViewById(R.id.moneyFundTop);	//货币基金
		stockFundTop = (RelativeLayout) findViewById(R.id.stockFundTop);	//股票基金
		moneyFundTop.setOnClickListener(clickListener);
		stockFundTop.setOnClickListener(clickListener);

		// setAdapterData clears and refills this same items list, then notifies the adapter.
		adapter = new LiChaiChanPinAdapter(items, this);

		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(headView);
		listView.setAdapter(adapter);

		// Initial load: the request is queued and the dialog stays up until SetData or
		// setAdapterData closes it.
		LiCaiKeAllFundProductPackge allFundProductPackge = new LiCaiKeAllFundProductPackge(R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS, "P2P_018_4LIST","APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "6", "0","600084");
		addRequestToRequestCache(allFundProductPackge);
		showDialog(0);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){

				// position 0 is the header view
				if(items == null || items.size() == 0 || position < 1)
					return;
				// The header takes position 0, so position 1 maps to items index 0.
				NomalFundProducts entity = items.get(position-1).fundProducts;
				if(entity != null)
				{
					int fundTag = entity.getFundTag();
					// fundTag picks the destination: 1 opens the loan list, 2 and 3 the money or
					// stock fund listings, 4 a loan detail, and 5 and 6 a single fund view.
					switch (fundTag) {
					case 1:
						youXuanDaiListPackge = new YouXuanDaiListPackge(R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST, "P2P_001_DAILIST","APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "10", "0");
						moveNextActivity(YouXuanDaiListActivity.class, youXuanDaiListPackge, Utility.DEFAULT_MOVETYEP);
						break;
					case 2:
						// The filter values are passed into the request package and also left in
						// Utility's static fields.
						Utility.fundType = "04";
						Utility.fundPingJi = "";
						Utility.fundYeJi = "5";
						LiCaiKeBuyableFundsPackge moneyFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18","600084","M","020",Utility.fundType,Utility.fundPingJi,Utility.fundYeJi,"","P",30,1,"Y","Y");
						moveNextActivity(MyFundProductsActivity.class, moneyFundsPackge, Utility.DEFAULT_MOVETYEP);
						break;
					case 3:
						Utility.fundType = "01";
						Utility.fundPingJi = "5";
						Utility.fundYeJi = "5";
						LiCaiKeBuyableFundsPackge stockFundsPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18","600084","M","020",Utility.fundType,Utility.fundPingJi,Utility.fundYeJi,"","P",30,1,"Y","Y");
						moveNextActivity(MyFundProductsActivity.class, stockFundsPackge, Utility.DEFAULT_MOVETYEP);
						break;
					case 4:
						// The cast holds for items built by setAdapterData, which tags only
						// YouXuanDaiEntity objects with 4.
						YouXuanDaiEntity yxdEntity = (YouXuanDaiEntity) entity;
						if(yxdEntity.getId() != null)
						{
							Intent intent = new Intent(NewLiCaiChanPinActivity.this, YouXuanDaiDetailActivity.class);
							intent.putExtra("bidId", yxdEntity.getId());
							startActivity(intent);
						}	
						break;
					case 5:
						if(moneyFunds == null || moneyFunds.size() == 0 )
							return;
						LiCaiKeBuyableFundEntity moneyFundEntity = (LiCaiKeBuyableFundEntity) entity;
						FundDataContext moneyFundDataContext = new FundDataContext();
						moneyFundDataContext.setFundcode(moneyFundEntity.getFundCode());
						moneyFundDataContext.setFundname(moneyFundEntity.getFundName());
						// The stock, bond and mixed type literals map to 1 and every other type
						// maps to 2; buildMoveBundle uses the same prefix.
						if("股票型".equals(moneyFundEntity.getFundType()))
							moneyFundDataContext.setFundType(1);
						else if("债券型".equals(moneyFundEntity.getFundType()))
							moneyFundDataContext.setFundType(1);
						else if("混合型".equals(moneyFundEntity.getFundType()))
							moneyFundDataContext.setFundType(1);
						else
							moneyFundDataContext.setFundType(2);
						// The chosen fund is published through the static Utility.selectFund
						// before the next activity starts.
						Utility.selectFund = moneyFundDataContext;
						moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(moneyFundEntity,moneyFunds), Utility.DEFAULT_MOVETYEP);
						break;
					case 6:
						if(stockFunds == null || stockFunds.size() == 0 )
							return;
						LiCaiKeBuyableFundEntity stockFundEntity = (LiCaiKeBuyableFundEntity) entity;
						FundDataContext stockFundDataContext = new FundDataContext();
						stockFundDataContext.setFundcode(stockFundEntity.getFundCode());
						stockFundDataContext.setFundname(stockFundEntity.getFundName());
						if("股票型".equals(stockFundEntity.getFundType()))
							stockFundDataContext.setFundType(1);
						else if("债券型".equals(stockFundEntity.getFundType()))
							stockFundDataContext.setFundType(1);
						else if("混合型".equals(stockFundEntity.getFundType()))
							stockFundDataContext.setFundType(1);
						else
							stockFundDataContext.setFundType(2);
						Utility.selectFund = stockFundDataContext;
						moveNextActivityAddBundle(LiCaiKeSingleActivity.class, buildMoveBundle(stockFundEntity,stockFunds), Utility.DEFAULT_MOVETYEP);
						break;
					}
				}

			}
		});

	}

	/**
	 * 初始化活动页面的webview
	 */
	@SuppressLint("JavascriptInterface")
	public void initWebview(){
		// Loads the page with caching off and JavaScript on, and keeps every followed link inside
		// this WebView.
		webview.loadUrl("http://emall.shop.example/weixin/publicweb/qrCodeStatelckadrapp");
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		webview.getSettings().setJavaScriptEnabled(true); 
		webview.getSettings().setSavePassword(false);
		webview.getSettings().setSaveFormData(false);
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loads each clicked link in the same view and returns true, so no external
				// browser is opened.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				closeDialog(0);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops any page whose certificate fails to verify.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// INVISIBLE hides the failed page but keeps its layout space.
				webview.setVisibility(View.INVISIBLE);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is handled; other keys go to the superclass.
		boolean flag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// When isMainActive is false, the home screen is started with its own request before
			// this screen finishes.
			if(!isMainActive)
			{
				LiCaiKeHQYProductPackge packge2 = new LiCaiKeHQYProductPackge(R.string.COMMAND_LICAIKE_HQYPRODUCT, "FM02","600084","M");
				moveNextActivity(MainHomeActivity.class, packge2, Utility.DEFAULT_MOVETYEP);
				isViceMainActivity = false;
			}
			// Clears the splash screen's static flag so that it will not route back to this
			// screen.
			LiCaiKeSplashActivity.isNeedMoveToLccp = false;			
			finish();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;

	}

	//点击事件监听器
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Bottom-tab, refresh and fund-row clicks are dispatched on view id; back is
			// registered but has no case.
			switch (v.getId()) {
			case R.id.mainMenuBtn:
				moveNextActivity(MainHomeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.mylckMenuBtn:
				moveNextActivity(XMainTradingActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.moreMenuBtn:
				moveNextActivity(XActiveMore.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.refresh:
				// Refresh sends the same request as the initial load and shows the dialog.
				LiCaiKeAllFundProductPackge allFundProductPackge = new LiCaiKeAllFundProductPackge(R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS, "P2P_018_4LIST","APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "6", "0","600084");
				addRequestToRequestCache(allFundProductPackge);
				showDialog(0);
				break;
			case R.id.moneyFundTop:
				Utility.fundType = "04";
				Utility.fundPingJi = "";
				Utility.fundYeJi = "5";
				LiCaiKeBuyableFundsPackge moneyPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18","600084","M","020",Utility.fundType,Utility.fundPingJi,Utility.fundYeJi,"","P",30,1,"Y","Y");
				moveNextActivity(MyFundProductsActivity.class, moneyPackge, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.stockFundTop:
				Utility.fundType = "01";
				Utility.fundPingJi = "5";
				Utility.fundYeJi = "5";
				LiCaiKeBuyableFundsPackge stockPackge = new LiCaiKeBuyableFundsPackge(R.string.COMMAND_LICAIKE_BUYABLE_FUNDS, "FT18","600084","M","020",Utility.fundType,Utility.fundPingJi,Utility.fundYeJi,"","P",30,1,"Y","Y");
				moveNextActivity(MyFundProductsActivity.class, stockPackge, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.statusBtn:
				// The featured button opens the detail only when the entity has an id and bidding
				// has a status.
				if(baoKuanChanPinEntity == null || CommonUtils.isNull(baoKuanChanPinEntity.getId()) || CommonUtils.isNull(bidStatus))
					return;
				Intent intent = new Intent(NewLiCaiChanPinActivity.this, YouXuanDaiDetailActivity.class);
				intent.putExtra("bidId", baoKuanChanPinEntity.getId());
				startActivity(intent);
				break;
			}
		}
	};

	//倒计时handler
	volatile Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg)
		{
			// handler is set to null in onDestroy; a message already queued sees null here and is
			// dropped.
			if(handler == null)
				return;
			switch (msg.what) 
			{
			// msg.obj is the int[4] of day, hour, minute and second built by the countdown thread.
			case 1000:		//倒计时
				isOpenBuying = false;
				statusBtn.setText("即将开放购买");
				// A null bidStatus matches neither test, so the button background stays unchanged.
				if("".equals(bidStatus))
					statusBtn.setBackgroundResource(R.drawable.openbuy_disable);
				else if("PLAN".equals(bidStatus))
					statusBtn.setBackgroundResource(R.drawable.openbuy_able);
				int[] times = (int[]) msg.obj;
				dayTV.setText(times[0] + "");
				hourTV.setText(times[1] + "");
				minuteTV.setText(times[2] + "");
				secondTV.setText(times[3] +"");
				break;
			case 2000:		//开放抢购
				isOpenBuying = true;
				dayTV.setText("0");
				hourTV.setText("0");
				minuteTV.setText("0");
				secondTV.setText("0");
				statusBtn.setBackgroundResource(R.drawable.openbuy_able);
				statusBtn.setText("火爆抢购中");
				// With an empty status, the product data is fetched again once the purchase opens,
				// so the card shows the server's new bid status.
				if("".equals(bidStatus))
				{
					LiCaiKeAllFundProductPackge allFundProductPackge = new LiCaiKeAllFundProductPackge(R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS, "P2P_018_4LIST","APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "6", "0","600084");
					addRequestToRequestCache(allFundProductPackge);
					showDialog(0);
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 构造基金传值列表参数
	 */
	private Bundle buildMoveBundle(LiCaiKeBuyableFundEntity selectFund, ArrayList<LiCaiKeBuyableFundEntity> list)
	{
		// Each fund becomes "type,code,name"; a stock-type fund with code C and name N gives
		// "1,C,N".
		ArrayList<String> fundAll = null;
		fundAll = new ArrayList<String>();
		int position = 0;
		for (int i = 0; i < list.size(); i++) {
			LiCaiKeBuyableFundEntity tmp = list.get(i);
			// The match is by reference, so selectFund must be an element of list; if none
			// matches, index 0 is sent.
			if(selectFund == tmp)
			{
				position = i;
			}
			if("股票型".equals(tmp.getFundType()))
			{
				fundAll.add(1+","+tmp.getFundCode()+","+tmp.getFundName());
			}
			else if("债券型".equals(tmp.getFundType()))
			{
				fundAll.add(1+","+tmp.getFundCode()+","+tmp.getFundName());
			}
			else if("混合型".equals(tmp.getFundType()))
			{
				fundAll.add(1+","+tmp.getFundCode()+","+tmp.getFundName());
			}
			else
			{
				fundAll.add(2+","+tmp.getFundCode()+","+tmp.getFundName());
			}
		}
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", position);
		bundle.putStringArrayList("allFund", fundAll);
		return bundle;
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public boolean isRegisterReceiver() {
		return true;
	}

	@Override
	public void dayModeScene() {

	}

	@Override
	public void nightModeScene() {

	}

	@Override
	public boolean isNeedBindService() {
		return true;
	}

	@Override
	public Object setEventHandlerInterface()
			throws ApplicationException {
		return EventInterfaceFactory.getNewLiCaiChanPinInterface();
	}

	@Override
	public void clearData() {
	}

	@Override
	public boolean isMainActivity() {
		
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// After the first stop, every later onResume sends the request again; the flag is never
		// cleared.
		requestFlag = true;
	}
	private boolean requestFlag  = false;
	@Override
	public void onResume() {
		super.onResume();
		
		// The red activity dot follows the value saved in SharedPreferences.
		if(SharedPreferencesManager.readActiveInfo(this))
			activeInfoPoint.setVisibility(View.VISIBLE);
		else
			activeInfoPoint.setVisibility(View.GONE);

		// Highlights the product tab and greys the other three.
		mainMenu.setImageResource(R.drawable.licaike_mainmenu_n);
		lccpMenu.setImageResource(R.drawable.licaike_lccpmenu_p);
		lckMenu.setImageResource(R.drawable.licaike_mylckmenu_n);
		moreMenu.setImageResource(R.drawable.licaike_moremenu_n);
		mainMenuTV.setTextColor(Color.parseColor("#999999"));
		lccpMenuTV.setTextColor(Color.parseColor("#bf2525"));
		lckMenuTV.setTextColor(Color.parseColor("#999999"));
		moreMenuTV.setTextColor(Color.parseColor("#999999"));
		
		if(requestFlag)
		{
			
			// The reload on resume is sent without showing the loading dialog.
			LiCaiKeAllFundProductPackge allFundProductPackge = new LiCaiKeAllFundProductPackge(R.string.COMMAND_LICAIKE_ALL_FUND_PRODUCTS, "P2P_018_4LIST","APP_LCK_ADR_KC", "APP_LCK_ADR_MI", "M", "6", "0","600084");
			addRequestToRequestCache(allFundProductPackge);
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Stops the countdown loop at its next check; handler is nulled below, so the thread's
		// later sends are skipped.
		isCountDown = false;
		stockFunds = null;
		moneyFunds = null;
		baoKuanChanPinEntity = null;
		youXuanDaiEntities = null;
		listView = null;
		adapter = null;
		items = null;
		mainMenuTV = null;
		lccpMenuTV = null;
		lckMenuTV = null;
		moreMenuTV = null;
		currentTime = 0l;
		purseTime = 0l;
		cuntDownThread = null;
		headParams = null;
		handler = null;
		dayTV = null;
		hourTV = null;
		minuteTV = null;
		secondTV =  null;
		lowIncome = null;
		topIncome = null;
		baoKuanTitle = null;
		headView = null;
		headContent = null;
		baoKuanChanPinLinear = null;
		mainMenu = null;
		lccpMenu = null;
		lckMenu = null;
		moreMenu = null;
		back = null;

		baoKuanIssue = null;
		splitSign = null;
		nianHuaValue = null;
		baoKuanDescription = null;
		nianHuanTip = null;
		System.gc();
	}

	private RelativeLayout moneyFundTop;		//货币基金
	private RelativeLayout stockFundTop;		//股票基金


	private TextView activeInfoPoint;	//活动提示

	private TextView baoKuanIssue;		//爆款期号

	private TextView splitSign;			//分割线

	private TextView nianHuaValue;		//年化收益率

	private TextView baoKuanDescription;	//爆款描述

	private TextView nianHuanTip;		//年化提示'你...'

	private String bidStatus;			//爆款标的状态

	private ArrayList<Item> items = new ArrayList<Item>();

	private void setAdapterData()
	{
		// Rebuilds from scratch: a type-1 section item with tag 1 at section 0, then each loan as
		// a type-0 item in section 1. For 3 loans that gives 4 items with listPosition 0 to 3 and
		// sections 0, 1, 1, 1.
		items.clear();
		int sectionPosition = 0,listPosition = 0;
		
		NomalFundProducts productsYouxuandai = new NomalFundProducts();
		productsYouxuandai.setFundTag(1);
		Item item = new Item(1, "", productsYouxuandai);
		items.add(item);
		item.sectionPosition = sectionPosition;
		item.listPosition = listPosition++;

		if(youXuanDaiEntities.size() != 0)
		{
			sectionPosition ++;							//区段头
			for (int i = 0; i < youXuanDaiEntities.size(); i++) 
			{
				// The tag is set on the entity itself, which is how the click listener routes
				// these rows to case 4.
				youXuanDaiEntities.get(i).setFundTag(4);
				Item items4 = new Item(0, "",youXuanDaiEntities.get(i));
				items4.sectionPosition = sectionPosition;
				items4.listPosition = listPosition++;
				items.add(items4);
			}
		}
		//隐藏加载框  
		closeDialog(0);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 开启抢购倒计时线程
	 */
	private synchronized void startCountDown()
	{
		// Setting the flag first lets a running thread keep going with the newly written times; a
		// second thread is created only when none exists.
		isCountDown = true;
		if(cuntDownThread == null)
		{
			cuntDownThread = new Thread(){
				@Override
				public void run()
				{
					while (isCountDown) 
					{
						// time is in milliseconds: 90,061,000 ms → 90,061 s → 1 day, 3,661 s left
						// → 1 hour; 90,061 % 3600 = 61 → 1 minute, 1 second.
						long time = purseTime - currentTime;
						long all_second = time / 1000;
						long sss = (time / 100) % 10;
						long mss = (time / 10) % 10;
						if(time > 0)
						{
							long day = all_second / (24 * 60 * 60);
							long hour = (all_second % (24 * 60 * 60)) / 3600;
							long minute = (all_second % 3600) / 60;
							long second = all_second % 60;
							int[] times = new int[4];
							times[0] = (int) day;
							times[1] = (int) hour;
							times[2] = (int) minute;
							times[3] = (int) second;
							Message message = Message.obtain();
							message.what = 1000;
							message.obj = times;
							// The field is read once into a local, so the null check and the send
							// use the same reference.
							Handler h = handler;
							if(h != null)
								h.sendMessage(message);
							try {
								// currentTime advances by the sleep interval; it is not read again
								// from the server or the device clock.
								sleep(1000);
								currentTime += 1000;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						else
						{
							// Checked again under the activity lock: if SetData has set a later
							// purchase time, the loop continues; otherwise the thread clears its
							// flag and reference so the next startCountDown can create a new
							// thread.
							synchronized (NewLiCaiChanPinActivity.this)
							{
								if(purseTime - currentTime > 0)
									continue;
								isCountDown = false;
								cuntDownThread = null;
							}
							Message message = Message.obtain();
							message.what = 2000;
							message.obj = "0天0小时0分钟0秒";
							Handler h = handler;
							if(h != null)
								h.sendMessage(message);
							// Sets its own interrupt flag and leaves the loop, ending the thread
							// after the 2000 message is posted.
							interrupt();
							break;
						}

					}
				}
			};

			cuntDownThread.start();
		}
	}

}
