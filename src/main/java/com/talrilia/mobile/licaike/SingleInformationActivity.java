/*
 * Shows the news and announcement lists for the fund held in curFund, with two tabs that share one
 * list view, one data list (inforData) and one adapter. Each tab keeps its own page counter, and
 * the request methods queue a paged package of pageSize items through addRequestToRequestCache.
 * handlerInfor then renders whatever inforData holds, choosing the branch by the message code it
 * receives. The footer button and the scroll listener drive loading more pages, while
 * pull-to-refresh and fund changes reset the active tab to page 1 and reload it. setViewsProperty
 * must run first, because it builds the footer and binds the views that every other method
 * touches.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.ListViewBasic;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemFundContentActivity;
import com.talrilia.mobile.licaike.adapter.InforAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.SingleInforNoticePackage;
import com.talrilia.mobile.licaike.com.data.request.SingleInforPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.event.impl.basic.PostionIml;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/******************************************
 * 单只基金 资讯界面功能
 *****************************************/	
public class SingleInformationActivity extends SystemFundContentActivity implements View.OnClickListener ,AdapterView.OnItemClickListener{

	/**
	 * Log tag used by the scroll listener and the footer logging.
	 */
	public static String TAG = "SingleInformationActivity";
	private Button btnMore;
	private Button announcement;// 公告
	private Button newsinfor;// 新闻
	private Button currentButton;
	/**
	 * Passed as the "list" extra to both detail screens from either list's click handler.
	 */
	public ArrayList<String> newsMirror;
	public ArrayList<EntityData> moreList;
	
	/**
	 * Rows per request for both tabs; the scroll listener also compares the last visible position
	 * against it to decide when to offer the footer.
	 */
	private int pageSize = 20;
	private View listFoot;
	private RelativeLayout layoutFoot;
	private ProgressBar progressMore;
	/**
	 * Last visible adapter position, recomputed on every scroll event and read when scrolling
	 * stops.
	 */
	private int lastItem = 0;
	/**
	 * Overwritten in setViewsProperty with a density-scaled value before it is used for layout, so
	 * the initial 60 never reaches a view.
	 */
	private int btnHeight=60;
	private boolean lockRefresh=false;
	private LinearLayout hsvnavll;

	/**
	 * The bottom menu icons and labels, the top nav and the list background are bound
	 * unconditionally; the tabs, lists, footer and title texts are bound only when curFund is set,
	 * so with no fund they stay null.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.information);

		btzs = (ImageView) findViewById(R.id.btzs);
		btzs.setOnClickListener(this);
		
		btsy = (ImageView) findViewById(R.id.btsy);
		btsy.setOnClickListener(this);
		
		btjl = (ImageView) findViewById(R.id.btjl);
		btjl.setOnClickListener(this);
		
		btzx = (ImageView) findViewById(R.id.btzx);
		btzx.setOnClickListener(this);
		
		btgd = (ImageView) findViewById(R.id.btgd);
		btgd.setOnClickListener(this);
		
		ToastBasic.initToast(this);
		
		zsTv = (TextView) findViewById(R.id.zoushiMenuTextView);
		syTv = (TextView) findViewById(R.id.shouyiMenuTextView);
		jlTv = (TextView) findViewById(R.id.jinLiMenuTextView);
		zxTv = (TextView) findViewById(R.id.zixunMenuTextView);
		gdTv = (TextView) findViewById(R.id.moreMenuTextView);
		newslistlayoutbg = (RelativeLayout)findViewById(R.id.newslistlayoutbg);
		hsvnavll = (LinearLayout)this.findViewById(R.id.topnav);
		DisplayMetrics dm=getResources().getDisplayMetrics();
		//手机像素密度
		btnHeight=(int)(40*dm.density);
		// The top nav strip spans the full screen width at 40 dp; for example, density 2.0 gives
		// btnHeight 80 px.
		hsvnavll.setLayoutParams(new LinearLayout.LayoutParams(
				Utility.screenWidth, btnHeight));
		
		// A reopened screen starts from an empty list before the first request is queued.
		if (inforData != null) {
			inforData.clear();
		}
		findViewById(R.id.share).setVisibility(View.GONE);		
		FundDataContext fundEntry = curFund;
		if(fundEntry != null){
			cuurentCode = fundEntry.getFundcode();
			cuurentName = fundEntry.getFundname();
			announcement = (Button) findViewById(R.id.announcement);
			announcement.setOnClickListener(this);
	
			newsinfor = (Button) findViewById(R.id.newsinfor);
			// News is the tab selected at start, so the first load below requests news page 1.
			newsinfor.setSelected(true);
			newsinfor.setOnClickListener(this);
			currentButton = newsinfor;
	
			listinforNews = (ListViewBasic) findViewById(R.id.listSingleInfor);
			listinforNews.setOnScrollListener(listViewOnScrollListener);
			listinforNews.setOnItemClickListener(this);
			// Pull-to-refresh runs GetDataTask, whose onPostExecute does the actual reload.
			listinforNews.setOnRefreshListener(new ListViewBasic.OnRefreshListener() {
				@Override
				public void onRefresh() {
					new GetDataTask().execute();
				}
			});
			
			noContent = (TextView) findViewById(R.id.noContent);
			// initRefreshPage inflates listFoot, so it has to run before the footer is attached
			// below and before any handler message touches the footer or btnMore.
			initRefreshPage();
	
			fundNname = (TextView) findViewById(R.id.fundName);
			fundNname.setText(cuurentName);
	
			fundCode = (TextView) findViewById(R.id.fundCode);
			fundCode.setText(cuurentCode);
			btnback = (ImageView) findViewById(R.id.btnback);
			btnback.setOnClickListener(this);
	
			search = (ImageView) findViewById(R.id.searchs);
			search.setOnClickListener(this);
			
			listShao = (ListView) findViewById(R.id.listShao);
			// listShao shows the rows from message 7; here the click position indexes inforData
			// directly, while the main list's onItemClick subtracts one.
			listShao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					try {
						
						// Any tab other than announcement opens the news detail screen with
						// fromActivity 1, and announcements open the notice detail screen without
						// that extra.
						if(announcement != currentButton){
							Intent intent = new Intent();
							intent.setClass(SingleInformationActivity.this, NewsDetailActivity.class);
							EntityData edata = inforData.get(position);
							Bundle bundle = new Bundle();
							bundle.putString("id", edata.getInforNewsId());
							bundle.putInt("pos", position);
							bundle.putInt("fromActivity", 1);
							bundle.putSerializable("list", newsMirror);
							intent.putExtras(bundle);
							startActivity(intent);
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
						}else{
							Intent intent = new Intent();
							intent.setClass(SingleInformationActivity.this, NoticeDetailActivity.class);
							EntityData edata = inforData.get(position);
							Bundle bundle = new Bundle();
							bundle.putString("id", edata.getInforNewsId());
							bundle.putInt("pos", position);
							bundle.putSerializable("list", newsMirror);
							intent.putExtras(bundle);
							startActivity(intent);
							overridePendingTransition(android.R.anim.fade_in,
									android.R.anim.fade_out);
						}
						

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			
			// Removing before adding keeps a single copy of listFoot attached, because ListView
			// accepts the same footer view more than once; a failure is ignored.
			try {
				listinforNews.removeFooterView(listFoot);
				listinforNews.addFooterView(listFoot);
			} catch (Exception e) {

			}
			requestGetNews(cuurentCode);
			registerFundChange(findViewById(R.id.btnPre));
			registerFundChange(findViewById(R.id.btnNext));
		}

	}

	/**
	 * Clears the shared list and pushes the empty list to the adapter so the old fund's rows
	 * vanish at once. It then rereads the code and name from curFund and reloads only the active
	 * tab from page 1, leaving the other tab's counter as it is.
	 */
	@Override
	public void updateFund() {
		if (inforData != null) {
			inforData.clear();
		}
		// adapter释放
		if (inforData != null && inforAdapter != null)
			inforAdapter.refreshData(inforData);
		FundDataContext fundEntry = curFund;
		if(fundEntry != null){
			cuurentCode = fundEntry.getFundcode();
			cuurentName = fundEntry.getFundname();
			fundNname.setText(cuurentName);
			fundCode.setText(cuurentCode);
			if(currentButton == newsinfor){
				currentPageNews = 1;
				requestGetNews(cuurentCode);
			}else {
				cuurentPage = 1;
				requestGetNotice(cuurentCode);
			}
		}

	}

	/******** list items **************************************************/
	public ArrayList<EntityData> inforData;
	/**
	 * Created lazily by handlerInfor and set to null on a tab switch, so the next result builds a
	 * new adapter with the row layout of the selected tab.
	 */
	private InforAdapter inforAdapter;
	private TextView noContent,  zsTv,syTv,jlTv,zxTv,gdTv;
	private TextView fundNname,fundCode;
	private ListViewBasic listinforNews;
	private ImageView btnback, search, btzs,btsy,btjl,btzx,btgd;
	private ListView listShao;//资讯内容
	private RelativeLayout newslistlayoutbg;//夜景主题时资讯列表页面的背景色
	
	private String cuurentCode, cuurentName;
	/**
	 * Page counter for announcements; currentPageNews is the separate counter for news.
	 */
	private int cuurentPage = 1;
	public static int morenews = 0;// 是否需要获取更多
	public static int morenewsn = 1;// 是否需要获取更多
	private int currentPageNews = 1;

	/**
	 * True only while a refresh or load-more call issues its request, which suppresses
	 * showDialog(0) in the four request methods.
	 */
	private boolean isPullRefresh = false;
	private static boolean getMoreInProgress = false;
	/***********************************************************************/
	private void initRefreshPage() {
		// The footer is inflated without a parent; the button and the whole footer row get the
		// same load-more listener, so tapping either one loads the next page.
		listFoot = LayoutInflater.from(this).inflate(R.layout.list_foot, null);

		layoutFoot = (RelativeLayout) listFoot
				.findViewById(R.id.layoutListFoot);
		progressMore = (ProgressBar) listFoot.findViewById(R.id.progressMore);
		progressMore.setVisibility(View.GONE);

		btnMore = (Button) listFoot.findViewById(R.id.btnMore);
		btnMore.setText(getString(R.string.btn_more));
		btnMore.setOnClickListener(showMoreData);
		layoutFoot.setOnClickListener(showMoreData);
		doAdaptiveFooter();
	}

	//按屏幕宽度调整列表底部加载更多的样式
	private void doAdaptiveFooter()
	{
		// Three width bands with fixed pixel sizes: 320 or less gets a 33 px row with a 20 px
		// spinner, 720 or more gets a 103 px row with a 50 px spinner pushed 28 px down, and
		// widths in between only get a 76 px row. The casts require layoutFoot to sit in a
		// LinearLayout, and the spinner and button in a RelativeLayout, inside list_foot.
		if(Utility.screenWidth<=320)
		{
			LinearLayout.LayoutParams layoutParam=(android.widget.LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height=33;
			layoutFoot.setLayoutParams(layoutParam);
			RelativeLayout.LayoutParams progressParam=(android.widget.RelativeLayout.LayoutParams) progressMore.getLayoutParams();
			progressParam.height=20;
			progressParam.width=20;
			progressParam.setMargins(0, 0, 0, 0);
			progressMore.setLayoutParams(progressParam);
			RelativeLayout.LayoutParams moreParam=(android.widget.RelativeLayout.LayoutParams) btnMore.getLayoutParams();
			moreParam.setMargins(0, 0, 0, 0);
			btnMore.setLayoutParams(moreParam);
			btnMore.setTextSize(18);
		}
		else if(Utility.screenWidth>=720)
		{
			LinearLayout.LayoutParams layoutParam=(android.widget.LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height=103;
			layoutFoot.setLayoutParams(layoutParam);
			btnMore.setTextSize(18);
			RelativeLayout.LayoutParams progressParam=(android.widget.RelativeLayout.LayoutParams) progressMore.getLayoutParams();
			progressParam.height=50;
			progressParam.width=50;
			progressParam.setMargins(0, 28, 0, 0);
			progressMore.setLayoutParams(progressParam);
		}
		else
		{
			LinearLayout.LayoutParams layoutParam=(android.widget.LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height=76;
			layoutFoot.setLayoutParams(layoutParam);
			
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		// Marks the info item as current in the bottom menu: its icon uses the pressed variant,
		// its label is red and the four other labels are grey.
		btzx.setImageResource(R.drawable.licaike_menuzixun_p);
		zsTv.setTextColor(Color.parseColor("#999999"));
		syTv.setTextColor(Color.parseColor("#999999"));
		jlTv.setTextColor(Color.parseColor("#999999"));
		zxTv.setTextColor(Color.parseColor("#bf2525"));
		gdTv.setTextColor(Color.parseColor("#999999"));
		// Re-enables the row clicks that onPause blocked.
		isRquest = false;
		// Rebinds the adapter to inforData in case the list changed while the screen was away.
		if (inforData != null && inforAdapter != null)
		{
			inforAdapter.refreshData(inforData);
			inforAdapter.notifyDataSetChanged();
		}
		if(!SharedPreferencesManager.isTrace(this))
		{
			SharedPreferencesManager.writeSharedPreferencesUserDate(this);
			SharedPreferencesManager.writeSharedPreferences31(this);
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Blocks onItemClick until onResume clears the flag again.
		isRquest = true;
	}
	
	/***********************************************************************/
	@SuppressWarnings("synthetic-access")
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: firstVisibleItem 12 with 9 rows visible gives lastItem 20.
			lastItem = firstVisibleItem + visibleItemCount - 1;

			LogUtils.d(TAG, "lastItem===" + lastItem);
		}

		@SuppressWarnings("synthetic-access")
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			LogUtils.d(TAG, "scrollState == OnScrollListener.SCROLL_STATE_IDLE==="
					+ (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
			// When scrolling stops at or beyond position pageSize (20), the footer is shown. On
			// the news tab the second check shows it on every scroll state change, whatever the
			// position.
			if (lastItem > 0 && inforAdapter != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
					&& lastItem >= pageSize) {
				morenews = 1;
				showFooter();
			}
			if (currentButton == newsinfor) {
				showFooter();
			}
		}
	};
	private void showProgressMore() {
		btnMore.setText("正在获取数据..");
		progressMore.setVisibility(View.VISIBLE);
	}

	private void hideProgressMore() {
		btnMore.setText("查看更多");
		progressMore.setVisibility(View.GONE);
	}

	private View.OnClickListener showMoreData = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			morenews = 1;
			showProgressMore();
			// Setting this flag around the request suppresses showDialog(0), so progress shows
			// only in the footer text and spinner.
			isPullRefresh = true;
			// Example: on the news tab with currentPageNews 1, a tap raises it to 2 and requests
			// page 2 with 20 items.
			if (currentButton == newsinfor) {
				// 新闻
				currentPageNews++;
				requestGetNewsMore(cuurentCode);
			} else {
				// 公告
				cuurentPage++;
				requestGetNoticeMore(cuurentCode);
			}
			isPullRefresh = false;
			// The footer stays visible after a load-more tap until message 5 hides it.
			showFooter();
		}
	};
	/****************************Normal Function*************************************/
	/***********************************************************************/
	// 数据显示更新
	public Handler handlerInfor = new Handler() {
		// Message codes: 1 means a news page loaded, 2 an announcement page, 3 more rows, 5 no
		// more data, 6 no records, and 7 rows shown in listShao. Every branch closes dialog 0
		// first, and the catch closes it too, so a failing branch does not leave the dialog open.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					closeDialog(0);
					noContent.setVisibility(View.GONE);
					listinforNews.setVisibility(View.VISIBLE);
					listShao.setVisibility(View.GONE);
					// With an empty list only the visibility changes; otherwise the footer tag
					// resets to false and pull-to-refresh is marked complete with the current
					// time.
					if (inforData != null && inforData.size() > 0) {
						hideProgressMore();
						listFoot.setTag(false);
						listinforNews.setUpdateTime(System.currentTimeMillis());
						listinforNews.onRefreshComplete();

						// The first result creates the adapter with the news row layout; later
						// results reuse it and jump to position 1.
						if (inforAdapter == null) {
							inforAdapter = new InforAdapter(
									SingleInformationActivity.this, inforData, listinforNews,R.layout.inforitems);
							listinforNews.setAdapter(inforAdapter);
							inforAdapter.notifyDataSetChanged();
						} else {
							inforAdapter.refreshData(inforData);
							inforAdapter.notifyDataSetChanged();
							listinforNews.setSelection(1);
						}
					} 

				break;
				case 2:
					closeDialog(0);
					listinforNews.setVisibility(View.VISIBLE);
					listShao.setVisibility(View.GONE);
					noContent.setVisibility(View.GONE);
					if (inforData != null && inforData.size() > 0) {
						hideProgressMore();
						listFoot.setTag(false);
						listinforNews.setUpdateTime(System.currentTimeMillis());
						listinforNews.onRefreshComplete();

						if (inforAdapter == null) {
							// Same as message 1, except that a new adapter uses the announcement
							// row layout, which is why a tab switch discards the adapter.
							inforAdapter = new InforAdapter(
									SingleInformationActivity.this, inforData, listinforNews,R.layout.inforinotictems);
							listinforNews.setAdapter(inforAdapter);
							inforAdapter.notifyDataSetChanged();
						} else {
							inforAdapter.refreshData(inforData);
							inforAdapter.notifyDataSetChanged();
							listinforNews.setSelection(1);
						}
					} 
				break;
				case 3:
					closeDialog(0);
					// Load-more results refresh the existing adapter and keep the footer visible,
					// so another page can be requested.
					if (inforAdapter != null) {
						inforAdapter.refreshData(inforData);
						inforAdapter.notifyDataSetChanged();
					}
					hideProgressMore();
					showFooter();
				break;
				case 5:// 没有更多数据
					closeDialog(0);
					hideProgressMore();
					// hideFooter sets the footer tag to true before the footer is detached, and
					// the next requestGetNotice reads that tag.
					hideFooter();
					try {
						listinforNews.removeFooterView(listFoot);
					} catch (Exception e) {
					}
					break;
				case 6:// 无记录
					closeDialog(0);
					try {
						// Both lists are hidden so only the no-content text remains, and the
						// adapter's rows are cleared as well.
						listinforNews.setVisibility(View.GONE);
						listShao.setVisibility(View.GONE);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					noContent.setVisibility(View.VISIBLE);
					if (inforAdapter != null) {
						inforAdapter.clearData();// 删除数据
					}
					break;
				case 7://获取资讯
					closeDialog(0);
					noContent.setVisibility(View.GONE);
					listinforNews.setVisibility(View.GONE);
					listShao.setVisibility(View.VISIBLE);
					// Rows go to listShao with the news row layout, while listinforNews is hidden
					// for this case.
					if (inforData != null && inforData.size() > 0) {
						if (inforAdapter == null) {
							inforAdapter = new InforAdapter(SingleInformationActivity.this, inforData, listShao,R.layout.inforitems);
							listShao.setAdapter(inforAdapter);
							inforAdapter.notifyDataSetChanged();
						} else {
							inforAdapter.refreshData(inforData);
						}
						inforAdapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
				}

			} catch (Exception e) {
				closeDialog(0);
				LogUtils.d("geturl", "e.toString==" + e.toString());
				e.printStackTrace();
			}
			
			super.handleMessage(msg);
		}

	};

	/**
	 * Serves only to reach the UI thread after the pull gesture; its result array is always null.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// doInBackground does nothing, so the task only runs this reload on the UI thread once
			// the pull gesture ends. Both paging counters go back to page 1 and the list is
			// emptied before reloading.
			isPullRefresh = true;
			listinforNews.getTime();
			if (inforData != null) {
				inforData.clear();
			}
			if(currentButton == newsinfor){
				currentPageNews = 1;
				requestGetNews(cuurentCode);
			}else {
				cuurentPage = 1;
				requestGetNotice(cuurentCode);
			}
			// Reset after the requests are queued, so later requests show the dialog again.
			isPullRefresh = false;

			super.onPostExecute(result);
		}
	}
	/**
	 * Shows the footer and its divider again; unlike hideFooter, it leaves the tag unchanged.
	 */
	private void showFooter() {
		listFoot.setVisibility(View.VISIBLE);
		listinforNews.setFooterDividersEnabled(true);
		LogUtils.d(TAG, "showFooter");
	}

	
	//公告请求
	private void requestGetNotice(String cuurentCodes) {
		// All four request methods follow one pattern: show the loading dialog unless a refresh or
		// load-more is running, reattach a single footer, then queue a package built from the fund
		// code, the tab's page counter and pageSize.
		if (!isPullRefresh ) {
			showDialog(0);
		}
		try {
			listinforNews.removeFooterView(listFoot);
			listinforNews.addFooterView(listFoot);
		} catch (Exception e) {
		}
		try {
			// The tag is true after hideFooter has run, so a fresh announcement load shows the
			// footer again; before any tag is set, unboxing null throws and the catch leaves the
			// visibility unchanged.
			if ((Boolean) listFoot.getTag()) {
				listFoot.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A first-page load uses COMMAND_SINGLENOTICE; the load-more variant below differs only in
		// using COMMAND_SINGLENOTICEMORE and in skipping the tag check.
		SingleInforNoticePackage su = new SingleInforNoticePackage(
				R.string.COMMAND_SINGLENOTICE,
				cuurentCodes, cuurentPage, pageSize);
		addRequestToRequestCache(su);
	}
	
	//公告加载更多
	private void requestGetNoticeMore(String cuurentCodes) {
		if (!isPullRefresh ) {
			showDialog(0);
		}
		try {
			listinforNews.removeFooterView(listFoot);
			listinforNews.addFooterView(listFoot);
		} catch (Exception e) {
		}
		SingleInforNoticePackage su = new SingleInforNoticePackage(
				R.string.COMMAND_SINGLENOTICEMORE,
				cuurentCodes, cuurentPage, pageSize);
		addRequestToRequestCache(su);
	}
	
	//资讯请求
	private void requestGetNews(String cuurentCodes) {
		if (!isPullRefresh) {
			showDialog(0);
		}
		try {
			listinforNews.removeFooterView(listFoot);
			listinforNews.addFooterView(listFoot);
		} catch (Exception e) {
		}
		// News pages use COMMAND_SINGLEINFOR with currentPageNews; requestGetNewsMore sends
		// COMMAND_SINGLEINFORMORE with the same fields.
		SingleInforPackage su = new SingleInforPackage(R.string.COMMAND_SINGLEINFOR,
				cuurentCodes, currentPageNews, pageSize);
		addRequestToRequestCache(su);
	}
	
	//资讯加载更多
	private void requestGetNewsMore(String cuurentCodes) {
		if (!isPullRefresh) {
			showDialog(0);
		}
		try {
			listinforNews.removeFooterView(listFoot);
			listinforNews.addFooterView(listFoot);
		} catch (Exception e) {
		}
		SingleInforPackage su = new SingleInforPackage(
				R.string.COMMAND_SINGLEINFORMORE,
				cuurentCodes, currentPageNews, pageSize);
		addRequestToRequestCache(su);
	}

	
	
	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// A new PostionIml is built on each call.
		return new PostionIml();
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
	@SuppressWarnings({ "deprecation", "synthetic-access" })
	@Override
	public void onClick(View v) {
		try{
			// Both tabs are deselected first only when a tab is tapped, and the tapped one is
			// selected again below.
			if(v.getId() == R.id.announcement || v.getId() == R.id.newsinfor){
				announcement.setSelected(false);
				newsinfor.setSelected(false);
			}
			switch (v.getId()) {
			case R.id.searchs:
				moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
			case R.id.btnback:
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			break;
			case R.id.newsinfor:// 新闻
				newsinfor.setSelected(true);
				// Tapping the active tab only reselects it. Switching clears the rows, drops the
				// adapter so the next result builds one with this tab's row layout, resets the
				// page to 1, recolours the tabs and requests the first page.
				if (currentButton != newsinfor) {
					if (inforData != null && inforData.size() > 0) {
						inforData.clear();
					}
					if (inforAdapter != null) {
						inforAdapter = null;
					}
					currentPageNews = 1;
					listinforNews.setVisibility(View.VISIBLE);
					currentButton = newsinfor;
					// DAYNIGHT_MODE -1 picks the night colours and 1 the day colours; any other
					// value leaves the tab text colours as they were.
					if(Utility.DAYNIGHT_MODE==-1)
					{
						nightModleNav();
					}
					else if(Utility.DAYNIGHT_MODE==1)
					{
						dayTextColorNav();
					}
					requestGetNews(cuurentCode);
				}
			break;
			case R.id.announcement:// 公告
				announcement.setSelected(true);
				if (currentButton != announcement) {
					if (inforData != null && inforData.size() > 0) {
						inforData.clear();
					}
					if (inforAdapter != null) {
						inforAdapter = null;
					}
					cuurentPage = 1;
					// The main list stays hidden until message 2 makes it visible again with
					// announcement rows.
					listinforNews.setVisibility(View.GONE);
					currentButton = announcement;
					if(Utility.DAYNIGHT_MODE==-1)
					{
						nightModleNav();
					}
					else if(Utility.DAYNIGHT_MODE==1)
					{
						dayTextColorNav();
					}
					requestGetNotice(cuurentCode);
				}
			break;
			case R.id.btzs:
				// Each menu icon opens a sibling fund screen with moveBundle() and finishes this
				// one, so these screens do not stack.
				moveNextActivityAddBundle(LiCaiKeSingleActivity.class, moveBundle(),Utility.DEFAULT_MOVETYEP);
				finish();
			break;
			case R.id.btsy:
				MobclickAgent.onEvent(this, getString(R.string.onclick_sy));
				moveNextActivityAddBundle(SingleIncomeGuideActivity.class, moveBundle(),Utility.DEFAULT_MOVETYEP);
				finish();
			break;
			case R.id.btjl:
				MobclickAgent.onEvent(this, getString(R.string.onclick_jl));
				moveNextActivityAddBundle(SingleFundManagerActivity.class,moveBundle(), Utility.DEFAULT_MOVETYEP);
				finish();
			break;
			case R.id.btgd:
				MobclickAgent.onEvent(this, getString(R.string.onclick_gd));
				moveNextActivityAddBundle(SingleMoreActivity.class, moveBundle(),Utility.DEFAULT_MOVETYEP);
				finish();
			break;
			default:
			break;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are read at position - 1, so list position 1 maps to inforData index 0. The click
		// is ignored while paused or when the position exceeds the row count, and any failure
		// while starting the screen is swallowed.
		if (inforData.size() >= position && !isRquest ) {
			try{
				Intent intent = new Intent();
				// Announcements open NoticeDetailActivity, while news adds fromActivity 1 and
				// opens NewsDetailActivity.
				if(announcement == currentButton){
					intent.setClass(this, NoticeDetailActivity.class);
					EntityData edata = inforData.get(position - 1);
					Bundle bundle = new Bundle();
					bundle.putString("id", edata.getInforNewsId());
					bundle.putInt("pos", position - 1);
					bundle.putSerializable("list", newsMirror);
					intent.putExtras(bundle);
				}else {
					intent.setClass(this, NewsDetailActivity.class);
					EntityData edata = inforData.get(position - 1);
					Bundle bundle = new Bundle();
					bundle.putString("id", edata.getInforNewsId());
					bundle.putInt("pos", position - 1);
					bundle.putInt("fromActivity", 1);
					bundle.putSerializable("list", newsMirror);
					intent.putExtras(bundle);
				}
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			}catch(Exception e){
			
			}
		}
	}

	/**
	 * Marks the footer with tag true, which requestGetNotice later reads to decide whether to show
	 * it again.
	 */
	private void hideFooter() {
		listFoot.setTag(true);
		listFoot.setVisibility(View.GONE);
		listinforNews.setFooterDividersEnabled(false);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// A back press, first or held, finishes the screen with a fade and consumes the key; any
		// other key goes to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)|| (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress())) {
			finish();
			overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	private boolean isRquest=false;//页面暂停时屏蔽列表点击
	
	@Override
	public void clearData() {
		
	}
	//夜间模式公告资讯文字置灰
	private void nightModleNav()
	{
		// Alpha 130 of 255 dims the top bar background to about half opacity in night mode.
		topbar.getBackground().setAlpha(130);
		// The active tab's text is white and the other tab's is opaque grey (0xffadadad).
		if(currentButton == newsinfor){
			newsinfor.setTextColor(getResources().getColor(R.color.white));
		}else {
			newsinfor.setTextColor(0xffadadad);
		}
		
		if(currentButton == announcement){
			announcement.setTextColor(getResources().getColor(R.color.white));
		}else {
			announcement.setTextColor(0xffadadad);
		}
	}
	//公告资讯被点击后，文字的颜色变化
	private void dayTextColorNav()
	{
		// Day mode uses white for the active tab and the list name colour for the other.
		if(currentButton == newsinfor){
			newsinfor.setTextColor(getResources().getColor(R.color.white));
		}else {
			newsinfor.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		
		if(currentButton == announcement){
			announcement.setTextColor(getResources().getColor(R.color.white));
		}else {
			announcement.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
	}
	@Override
	public void nightModeScene() {
		// The night scene recolours the list background, the info list, the footer and the more
		// button, and sets the tab colours through nightModleNav; dayModeScene does the same with
		// the day resources.
		newslistlayoutbg.setBackgroundResource(R.color.color_newslist_itembg_n_yj);	
		listShao.setBackgroundResource(R.color.color_newslist_itembg_n_yj);
		nightModleNav();
		listFoot.setBackgroundResource(R.color.color_newslist_itembg_n_yj);
		btnMore.setTextColor(this.getResources().getColor(R.color.color_night_toptitle));

	}
	@Override
	public void dayModeScene() {
		newslistlayoutbg.setBackgroundResource(R.color.color_newslist_itembg_n);
		listShao.setBackgroundResource(R.color.color_newslist_itembg_n);
		dayTextColorNav();
		listFoot.setBackgroundResource(R.color.color_newslist_itembg_n);
		btnMore.setTextColor(this.getResources().getColor(R.color.color_content));

	}
}
