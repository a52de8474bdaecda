/*
 * Shows a paged news list split into six categories, picked with top tab buttons, plus a bottom
 * bar that jumps to other screens. setViewsProperty wires the views and asks for page 1 of the
 * first category. Each request is a NewsPakage queued through the inherited request cache; handler
 * then reacts to result codes 1, 3 and 4 by building or refreshing a NewsAdapter over the static
 * newsList. The fields page, currentRequestTag, isPullRefresh and isDouble are shared by the
 * footer "more" button, pull-to-refresh, the refresh icon and tab clicks, and each resets or
 * advances page before sending. Item taps open a detail screen, and the day/night overrides
 * recolor the tabs and backgrounds.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.ListViewBasic;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.NewsAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.NewsPakage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * @Description:资讯Activity
 */
public class LiCaiKeNewsActivity extends SystemBasicActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListViewBasic listnews;
	private Button bt_00, bt_01, bt_02, bt_03, bt_04, bt_05;

	private ImageView back;

	private RelativeLayout layoutFoot;

	private ProgressBar progressMore;

	private LinearLayout menu;
	//新版底部菜单
	private ImageView btmy, btvalue, btnews, btcom, btmore;
	private TextView guanzhuMenuTextView,jinzhiMenuTextview,pingjiMenuTextView,xinjiMenuTextView,zhixunMenuTextview;

	private ImageView refresh;
	/**
	 * Currently selected category tab. The two nav color methods compare it by reference to decide
	 * which tab is drawn white, and onClick compares it to the tapped tab to skip reloading the
	 * category already shown.
	 */
	private static Button nbtn;

	public static int  morenews = 0,morenewsn=1;
	private RelativeLayout newslistlayoutbg;
	private static boolean getMoreInProgress = false; // 正在获取更多的操作

	private static Button btnMore;

	// 各个新闻栏目的请求标识
	private String[] requestTag = { "101767368", "102556542", "103232449",
			"102556539", "102556523","122725691" };

	/**
	 * Data behind the adapter. This class never adds to it; it only clears it when a category,
	 * refresh or pull restarts at page 1, reads it in the handler and item clicks, and passes it
	 * to the adapter.
	 */
	public static ArrayList<EntityData> newsList;

	/**
	 * 1-based page number sent with every request: reset to 1 for a first-page load, incremented
	 * by the footer "more" button.
	 */
	private int page = 1;

	/**
	 * While true, requestGet and requestGetMore skip the modal dialog, because the footer spinner
	 * or the pull-to-refresh header already shows progress; it is only set around a single request
	 * call and cleared right after.
	 */
	private boolean isPullRefresh = false;

	private View listFoot;

	private NewsAdapter newsAdapter;

	private int lastItem = 0;  //last item 

	private String  currentRequestTag; // 当前选中栏目对应的请求标识

	/**
	 * Sent to the detail screen under "list"; this class only forwards it and clears it in
	 * onDestroy.
	 */
	public ArrayList<String> newsMirror;

	private ArrayList<String> listIds = null;

	/**
	 * True between onPause and onResume, so onItemClick ignores taps that arrive while the screen
	 * is not in the foreground.
	 */
	private boolean isRquest = false;

	/**
	 * Blocks a second pull-to-refresh request until handler case 1 or 3 clears it, so repeated
	 * pulls send at most one first-page request at a time.
	 */
	private boolean isDouble=false;

	// more 按钮部分的开始
	private ImageView btmorenews, btmoreset;

	public  static LinearLayout moreMenu;

	/**
	 * Toggle state for the bottom "more" button: true means the next tap opens moreMenu. onResume
	 * and the news item in that menu set it back to true.
	 */
	public static boolean isRepeatClick = false;

	private LinearLayout titleLayout;

	/**
	 * Recomputed from screen density before use, so this default only holds until setViewsProperty
	 * runs.
	 */
	private int btnHeight = 60;

	private DisplayMetrics displayMetrics;

	// 设置底部更多按钮功能
	private View.OnClickListener showMoreData = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				// Advances to the next page of the current category, shows the footer spinner
				// instead of the dialog (isPullRefresh is true only for the call), then keeps the
				// footer visible.
				morenews=1;
				page++;
				showProgressMore();
				isPullRefresh = true;
				requestGetMore(currentRequestTag);
				isPullRefresh = false;
				showFooter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	// 设置拖拽监听事件
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Index of the last row on screen, including header and footer rows; e.g.
			// firstVisibleItem 5 and visibleItemCount 8 give 12.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Once scrolling stops anywhere past the first row and an adapter exists, the footer
			// is made visible again so the "more" button is reachable; no data is requested here.
			if (lastItem > 0 && newsAdapter != null
					&& scrollState == SCROLL_STATE_IDLE) {
				morenews=1;
				showFooter();
			}
		}
	};

	@Override
	public void clearData() {
	}

	/**
	 * Builds the screen: inflates the layout, binds the bottom bar, top tabs and list, selects the
	 * first category, prepares the footer, sends the first-page request and sets up the more menu.
	 * The footer must exist before requestGet, which attaches it to the list.
	 */
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.fundnews);
		btmy=(ImageView)findViewById(R.id.btmy);
		btmy.setOnClickListener(this);
		btvalue=(ImageView)findViewById(R.id.btvalue);
		btvalue.setOnClickListener(this);
		btnews=(ImageView)findViewById(R.id.btnews);
		btnews.setOnClickListener(this);
		btcom=(ImageView)findViewById(R.id.btcom);
		btcom.setOnClickListener(this);
		btmore=(ImageView)findViewById(R.id.btmore);
		btmore.setOnClickListener(this);

		guanzhuMenuTextView = (TextView) findViewById(R.id.guanzhuMenuTextView);
		jinzhiMenuTextview = (TextView) findViewById(R.id.jinzhiMenuTextView);
		pingjiMenuTextView = (TextView) findViewById(R.id.pingjiMenuTextView);
		xinjiMenuTextView = (TextView) findViewById(R.id.xinjiMenuTextView);
		zhixunMenuTextview = (TextView) findViewById(R.id.zhixunMenuTextView);

		ToastBasic.initToast(LiCaiKeNewsActivity.this);

		LinearLayout topnavLayout=(LinearLayout)findViewById(R.id.topnavLayout);

		displayMetrics = getResources().getDisplayMetrics();
		// 40 density-independent pixels converted to pixels, e.g. density 2.0 gives 80 px for the
		// top tab bar height.
		btnHeight = (int) (40 * displayMetrics.density);
		LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(Utility.screenWidth, btnHeight);

		topnavLayout.setLayoutParams(tParams);

		titleLayout = (LinearLayout) findViewById(R.id.topnav);
		newslistlayoutbg = (RelativeLayout) findViewById(R.id.newslistlayoutbg);

		// newsList is static, so it can still hold rows from an earlier instance; emptying it
		// keeps them out of the new list.
		if (newsList != null && newsList.size() > 0) {
			newsList.clear();
		}

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);

		refresh = (ImageView) findViewById(R.id.refresh);
		refresh.setOnClickListener(this);

		listnews = (ListViewBasic) findViewById(R.id.listfundnews);

		listnews.setOnScrollListener(listViewOnScrollListener);
		listnews.setOnItemClickListener(this);

		// Index 0 of requestTag matches bt_00, which is selected below; tab i always pairs with
		// requestTag[i].
		currentRequestTag = requestTag[0]; // 默认获取第一页
		isDouble=false;

		listnews.setOnRefreshListener(new ListViewBasic.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The task does no background work; its onPostExecute reloads page 1 on the main
				// thread.
				new GetDataTask().execute();
			}
		});

		/**
		 * 初始化底部菜单
		 */

		menu = (LinearLayout) findViewById(R.id.btmnav);
		displayMetrics = getResources().getDisplayMetrics();
		btnHeight = (int) (40 * displayMetrics.density);

		bt_00 = (Button) findViewById(R.id.bt_00);

		bt_01 = (Button) findViewById(R.id.bt_01);

		bt_02 = (Button) findViewById(R.id.bt_02);

		bt_03 = (Button) findViewById(R.id.bt_03);

		bt_04 = (Button) findViewById(R.id.bt_04);

		bt_05 = (Button) findViewById(R.id.bt_05);

		bt_00.setOnClickListener(this);
		bt_01.setOnClickListener(this);
		bt_02.setOnClickListener(this);
		bt_03.setOnClickListener(this);
		bt_04.setOnClickListener(this);
		bt_05.setOnClickListener(this);
		// Marks bt_00 as the current tab so the nav color methods and the first tab click treat it
		// as already shown.
		nbtn = bt_00;
		bt_00.setSelected(true);
		initRefreshPage();
		// Must run after initRefreshPage: requestGet removes and re-adds listFoot, which is
		// created there.
		requestGet(currentRequestTag);
		
		setMoreMenu();
	}

	// 设置分页
	private void initRefreshPage() {
		// Creates the list footer with the "more" button and its spinner; both the button and the
		// whole footer row trigger showMoreData, and the spinner starts hidden.
		listFoot = LayoutInflater.from(this).inflate(R.layout.list_foot, null);
		layoutFoot = (RelativeLayout) listFoot.findViewById(R.id.layoutListFoot);
		progressMore = (ProgressBar) listFoot.findViewById(R.id.progressMore);
		progressMore.setVisibility(View.GONE);
		btnMore = (Button) listFoot.findViewById(R.id.btnMore);
		btnMore.setText(getString(R.string.btn_more));
		btnMore.setOnClickListener(showMoreData);
		layoutFoot.setOnClickListener(showMoreData);
		doAdaptiveFooter();
	}

	// 底部“查看更多”按钮的自适应
	private void doAdaptiveFooter() {
		// Picks footer sizes by raw screen width in pixels: 320 or less gets 33, 720 or more gets
		// 103, anything between (e.g. 480) gets 76.
		if (Utility.screenWidth<=320) {
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height=33;
			layoutFoot.setLayoutParams(layoutParam);
			RelativeLayout.LayoutParams progressParam=(RelativeLayout.LayoutParams)progressMore.getLayoutParams();
			progressParam.height=20;	
			progressParam.width=20;
			progressParam.setMargins(0, 0, 0, 0);
			progressMore.setLayoutParams(progressParam);
			RelativeLayout.LayoutParams moreParam=(RelativeLayout.LayoutParams)btnMore.getLayoutParams();
			moreParam.setMargins(0, 0, 0, 0);
			btnMore.setLayoutParams(moreParam);
			btnMore.setTextSize(18.0F);
		} else if(Utility.screenWidth>=720) {
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height=103;
			layoutFoot.setLayoutParams(layoutParam);
			btnMore.setTextSize(18.0F);
			RelativeLayout.LayoutParams progressParam=(RelativeLayout.LayoutParams)progressMore.getLayoutParams();
			progressParam.height=50;	
			progressParam.width=50;
			progressParam.setMargins(0, 28, 0, 0);
			progressMore.setLayoutParams(progressParam);
		} else {
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height=76;
			layoutFoot.setLayoutParams(layoutParam);	
		}
	}

	// 显示正在加载更多的进度条
	private void showProgressMore() {
		// Swaps the button label for a loading text and shows the spinner; hideProgressMore
		// reverses both.
		btnMore.setText("正在获取数据..");
		progressMore.setVisibility(View.VISIBLE);
	}

	// 显示 查看更多  的底部视图
	private void showFooter() {
		// Only changes visibility; the footer stays attached to the list, and handler case 3
		// detaches it.
		listFoot.setVisibility(View.VISIBLE);
		listnews.setFooterDividersEnabled(false);
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// Selects the news event interface for the inherited request and event handling.
		return EventInterfaceFactory.getNewsInterface();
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
		// Runs the inherited day/night switch, which calls back into nightModeScene or
		// dayModeScene below.
		changeNightMode();
		
		//更新BottomMenu图标
		btmy.setImageResource(R.drawable.licaike_menu_guanzhu_n);
		btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_n);
		btnews.setImageResource(R.drawable.licaike_menu_pingji_n);
		btcom.setImageResource(R.drawable.licaike_menu_xinji_n);
		btmore.setImageResource(R.drawable.licaike_menuzixun_p);
		//更新BottomMenu文字颜色
		guanzhuMenuTextView.setTextColor(Color.parseColor("#999999"));
		jinzhiMenuTextview.setTextColor(Color.parseColor("#999999"));
		pingjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		xinjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		zhixunMenuTextview.setTextColor(Color.parseColor("#bf2525"));
		// Resets the "more" toggle so the next bottom "more" tap opens the menu.
		isRepeatClick=true;
		setMoreMenuVisibility(false, true, true);//资讯界面，设置更多菜单的状态
		
		
	    	// After a half-second pause, message 100 is sent to the handler from a background
	    	// thread. The handler runs it on the main thread.
	    	new Thread(){ 
	    	    @Override
	    	    public void run() { 
	    	        try { 
	    	            Thread.sleep(500); 
	    	        } catch (InterruptedException e) { 
	    	            e.printStackTrace(); 
	    	        }
	    	        
	    	        Message message = new Message();
	    	        message.what = 100;
	    	        handler.sendMessage(message);
	    	    } 
	    	}.start();

		// Re-enables item clicks that onPause blocked.
		isRquest = false;

		// Rebinds the adapter to newsList, which may have been cleared while the screen was in the
		// background.
		if (newsList != null && newsAdapter != null) {
			newsAdapter.refreshData(newsList);
			newsAdapter.notifyDataSetChanged();
		}

		if (!SharedPreferencesManager.isTrace(this)) {
			SharedPreferencesManager.writeSharedPreferencesUserDate(this);
			SharedPreferencesManager.writeSharedPreferences31(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// Blocks item taps until onResume runs again.
		isRquest = true;
	}

	// 加载第一页的数据
	private void requestGet(String requestS) {
		// Shows the modal dialog only for loads that have no other progress indicator; handler
		// cases 1, 3 and 4 close it.
		if (!isPullRefresh)
			showDialog(0);

		try {
			// Remove-then-add keeps exactly one copy of the footer and makes sure it is attached
			// again after handler case 3 removed it; any exception is ignored so the request still
			// goes out.
			listnews.removeFooterView(listFoot);
			listnews.addFooterView(listFoot);
		} catch (Exception e) {
		}
		// First-page command with the category tag and page, which callers have already reset to
		// 1.
		NewsPakage YjNewsPakage = new NewsPakage(R.string.COMMAND_NEWS, requestS,page);
		addRequestToRequestCache(YjNewsPakage);
	}

	// 加载下一页的数据
	private void requestGetMore(String requestS) {
		if (!isPullRefresh)
			showDialog(0);

		try {

			listnews.removeFooterView(listFoot);
			listnews.addFooterView(listFoot);
		} catch (Exception e) {
		}

		// Same as requestGet but with the "more" command and the already incremented page.
		NewsPakage YjNewsPakage = new NewsPakage(R.string.COMMAND_NEWSMORE, requestS,page);
		addRequestToRequestCache(YjNewsPakage);
	}

	@Override
	public void onClick(View v) {
		try {
			// Clears the selection on all six tabs before the switch marks the tapped one, so
			// exactly one tab looks selected.
			if (
					v.getId() == R.id.bt_00 ||
					v.getId() == R.id.bt_01 ||
					v.getId() == R.id.bt_02 ||
					v.getId() == R.id.bt_03 ||
					v.getId() == R.id.bt_04 ||
					v.getId() == R.id.bt_05) {
				bt_00.setSelected(false);
				bt_01.setSelected(false);
				bt_02.setSelected(false);
				bt_03.setSelected(false);
				bt_04.setSelected(false);
				bt_05.setSelected(false);
			}
			switch (v.getId()) {
			/*点击刷新信息*/
			case R.id.refresh:
				// Reloads the current category from page 1, showing the modal dialog since
				// isPullRefresh is false here.
				page = 1;
				if (newsList != null) {
					newsList.clear();
				}
				requestGet(currentRequestTag);
				break;
			case R.id.back:
				// Unlike the hardware back key in onKeyDown, this starts the home screen rather
				// than finishing.
				Intent intent = new Intent(this, MainHomeActivity.class);
				startActivity(intent);
				Util.getAnimation(this);
				break;
			case R.id.morebtnews:
				setMoreMenuVisibility(false, true, false);
				isRepeatClick = true;
				break;
			case R.id.morebtset:
				setMoreMenuVisibility(false, false, true);
				moveNextActivity(XMoreActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.bt_00:
				bt_00.setSelected(true);
				currentRequestTag = requestTag[0];
				// Tapping the tab already shown only keeps it selected; a different tab resets
				// paging, empties the list, recolors the tabs for the current mode (-1 night, 1
				// day, any other value leaves colors alone) and loads page 1 of its category. The
				// other five tab cases follow the same steps.
				if (!nbtn.equals(bt_00)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_00;
					if(Utility.DAYNIGHT_MODE==-1) { 
						nightModleNav();
					} else if  (Utility.DAYNIGHT_MODE==1) {
						dayTextColorNav();
					}
						requestGet(currentRequestTag);

				}
				break;
			case R.id.bt_01:
				bt_01.setSelected(true);
				currentRequestTag =requestTag[1];
				if (!nbtn.equals(bt_01)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_01;
					if(Utility.DAYNIGHT_MODE==-1) { 
						nightModleNav();
					} else if  (Utility.DAYNIGHT_MODE==1) {
						dayTextColorNav();
					}
						requestGet(currentRequestTag);

				}
				break;
			case R.id.bt_02: 
				bt_02.setSelected(true);
				currentRequestTag = requestTag[2];
				if (!nbtn.equals(bt_02)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_02;
					if(Utility.DAYNIGHT_MODE==-1) { 
						nightModleNav();
					} else if  (Utility.DAYNIGHT_MODE==1) {
						dayTextColorNav();
					}
						requestGet(currentRequestTag);

				}
				break;
			case R.id.bt_03:
				bt_03.setSelected(true);
				currentRequestTag = requestTag[3];
				if (!nbtn.equals(bt_03)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_03;
					if(Utility.DAYNIGHT_MODE==-1) { 
						nightModleNav();
					} else if  (Utility.DAYNIGHT_MODE==1) {
						dayTextColorNav();
					}
						requestGet(currentRequestTag);

				}
				break;
			case R.id.bt_04:
				bt_04.setSelected(true);
				currentRequestTag = requestTag[4];
				if (!nbtn.equals(bt_04)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_04;
					if(Utility.DAYNIGHT_MODE==-1) { 
						nightModleNav();
					} else if  (Utility.DAYNIGHT_MODE==1) {
						dayTextColorNav();
					}
						requestGet(currentRequestTag);

				}
				break;
			case R.id.bt_05:
				currentRequestTag = requestTag[5];
				bt_05.setSelected(true);
				if (!nbtn.equals(bt_05)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_05;
					if(Utility.DAYNIGHT_MODE==-1) { 
						nightModleNav();
					} else if  (Utility.DAYNIGHT_MODE==1) {
						dayTextColorNav();
					}
						requestGet(currentRequestTag);

				}
				break;
				
				//新版底部按钮事件
				//1 我的关注
				case R.id.btmy:
					moveNextActivity(XMyFundActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
					break;
					//2 净值
				case R.id.btvalue:
					moveNextActivity(XLatestNetActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
					break;
					//3 基金评级
				case R.id.btnews:
					moveNextActivity(XFundGradeActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
					break;
					//4 新基金
				case R.id.btcom:
					moveNextActivity(NewfundActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
					break;
				//5 其他
					case R.id.btmore:
						setMoreMenuVisibility(true, true, true);//资讯界面，设置更多菜单的状态
						// Toggles moreMenu: with isRepeatClick true the menu opens and the flag
						// flips to false, so the next tap hides it and flips it back.
						if (isRepeatClick) {
							isRepeatClick = false;
							setMoreMenuVisibility(true, true, false);
							moreMenu.setVisibility(View.VISIBLE);
							} else {
								isRepeatClick = true;
								moreMenu.setVisibility(View.GONE);
							}
						break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		try {
			// Position 0 is the list header, so news row i sits at position i+1; e.g. with 10
			// items position 10 maps to index 9, while position 11, the footer, fails the size
			// check.
			if (newsList.size() >= position && isRquest!=true) {
				Intent intent = new Intent();
				intent.setClass(this, NewsDetailActivity.class);
				EntityData edata = newsList
						.get(position - 1); // 列表第一行不是新闻，位置需要减一

				Bundle bundle=new Bundle();
				bundle.putString("id", edata.getNewsId());  //传新闻ID
				bundle.putString("pid", this.currentRequestTag);
				// The detail screen receives the zero-based index into newsList, matching the
				// index used for edata.
				bundle.putInt("pos", position-1);
				bundle.putInt("fromActivity", 2);
				bundle.putSerializable("list", newsMirror);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			} else {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// The list is only updated when newsList has rows; an empty result still closes
				// the dialog but leaves the adapter, spinner and refresh header as they were.
				case 1: // 列表新闻更新数据
					closeDialog(0);
					if (null != newsList && newsList.size() > 0) {
						hideProgressMore();
						listFoot.setTag(false);
						isDouble=false;
						listnews.setUpdateTime(System.currentTimeMillis());
						listnews.onRefreshComplete();
						// 新闻列表适配器
						if (newsAdapter == null) {
							// The first successful load creates and attaches the adapter; later
							// loads reuse it via refreshData.
							newsAdapter = new NewsAdapter(LiCaiKeNewsActivity.this,
									newsList, listnews);
							listnews.setAdapter(newsAdapter);
							newsAdapter.notifyDataSetChanged();
						} else {
							newsAdapter.refreshData(newsList);
							newsAdapter.notifyDataSetChanged();
							// Jumps to position 1, the first news row below the header, after a
							// reload.
							listnews.setSelection(1);
						}
					}
					break;
				case 3: // 加载失败
					closeDialog(0);
					hideProgressMore();
					// On failure the footer is hidden, marked with tag true and detached; the next
					// requestGet or requestGetMore attaches it again.
					hideFooter();
					isDouble=false;
					try {
						listnews.removeFooterView(listFoot);
					} catch (Exception e) {
						isDouble=false;
					}
					try {
						if (newsAdapter != null) {
							newsAdapter.refreshData(newsList);
							newsAdapter.notifyDataSetChanged();
							listnews.setSelection(1);
						}
					} catch (Exception ee) {
					}
					break;
				case 4: // 加载更多
					closeDialog(0);
					// After a "more" load the rows are refreshed without changing the scroll
					// position, unlike case 1.
					if (newsAdapter != null) {
						newsAdapter.refreshData(newsList);
						newsAdapter.notifyDataSetChanged();
					}
					hideProgressMore();
					showFooter();
					break;
				case 100:
					// Sent 500 ms after onResume, by which point the bottom bar has normally been
					// laid out, so getHeight returns its real size instead of 0; the value is
					// stored for other screens in Utility.newFundMenuHeight.
					int newMenuheight=menu.getHeight();
					Utility.newFundMenuHeight=newMenuheight;
					break;
				}
			} catch (Exception  e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}

	};

	// 隐藏查看更多的进度条
	private void hideProgressMore() {
		btnMore.setText("查看更多");
		progressMore.setVisibility(View.GONE);
	}

	/**
	 * 	隐藏查看更多底部视图
	 */
	private void hideFooter() {
		// The tag records the footer state: true after it is hidden here, false after a successful
		// load in handler case 1.
		listFoot.setVisibility(View.GONE);
		listFoot.setTag(true);
		listnews.setFooterDividersEnabled(false);
	}

	// 返回键关闭资讯界面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// A first back press, or a long press, finishes this screen with a fade; other keys go to
		// the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
				|| (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress())) {
			this.finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.d("fund", "News destroy...");
		listnews = null;
		newsList = null;
		newsAdapter = null;
		newsMirror = null;
		listViewOnScrollListener = null;
		btmy = null;
		newsList = null;
		btvalue = null;
		newsList = null;
		newsList = null;
		btnews = null;
		newsList = null;
		btcom = null;
		btmore = null;
		btmorenews = null;
		btmoreset = null;
		guanzhuMenuTextView = null;
		jinzhiMenuTextview = null;
		pingjiMenuTextView = null;
		xinjiMenuTextView = null;
		zhixunMenuTextview = null;

		back = null;
		refresh = null;
		// nbtn and btnMore are static and can outlive this activity, so they are cleared only when
		// they belong to this instance, leaving those of a newer instance in place.
		if (nbtn != null && nbtn.getContext() == this) {
			nbtn = null;
		}
		if (btnMore != null && btnMore.getContext() == this) {
			btnMore = null;
		}
		bt_00 = null;
		bt_01 = null;
		bt_02 = null;
		bt_03 = null;
		bt_04 = null;
		bt_05 = null;
		listnews = null;
		newsList = null;

		layoutFoot = null; // 底部查看更多
		progressMore = null;

		newsMirror = null;
		moreMenu = null;
		menu=null;
	

		// Only a request to the runtime; collection is not guaranteed to run.
		System.gc();
	}

	//下拉刷新线程
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			// Marks the reload as a pull so requestGet skips the dialog, then resets paging to
			// page 1 and empties the list before sending.
			isPullRefresh = true;
			// 重新请求第一页数据
			listnews.getTime();
			page = 1;
			if (newsList != null) {
				newsList.clear();
			}
			// Sends only if no pull-triggered request is outstanding; isDouble stays true until
			// handler case 1 or 3 resets it.
			if (!isDouble) {
				isDouble=true;
				requestGet(currentRequestTag);
			}

			isPullRefresh = false;

			super.onPostExecute(result);
		}
	}

	/**
	 * Night colors: tab backgrounds, tab text via nightModleNav, list, footer and "more" text, and
	 * a half-transparent top bar (alpha 100 of 255).
	 */
	@Override
	public void nightModeScene() {
		//新闻与普通界面不同，使用另一套颜色样式
		bt_00.setBackgroundResource(R.layout.yj_newsbtn);
		bt_01.setBackgroundResource(R.layout.yj_newsbtn);
		bt_02.setBackgroundResource(R.layout.yj_newsbtn);
		bt_03.setBackgroundResource(R.layout.yj_newsbtn);
		bt_04.setBackgroundResource(R.layout.yj_newsbtn);
		bt_05.setBackgroundResource(R.layout.yj_newsbtn);
		nightModleNav();
		newslistlayoutbg.setBackgroundResource(R.color.color_newslist_itembg_n_yj);
		listnews.setBackgroundResource(R.color.color_newslist_itembg_n_yj);
		listFoot.setBackgroundResource(R.color.color_newslist_itembg_n_yj);
		btnMore.setTextColor(getResources().getColor(R.color.color_night_toptitle));
		topbar.getBackground().setAlpha(100);
	}

	private void nightModleNav() {
		// Selected tab (nbtn) gets white text, every other tab the fixed ARGB int below; each of
		// the six tabs is checked the same way.
		if (nbtn == bt_00) {
			bt_00.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_00.setTextColor(-5395027);
		}
		if (nbtn == bt_01) {
			bt_01.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_01.setTextColor(-5395027);
		}
		if (nbtn == bt_02) {
			bt_02.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_02.setTextColor(-5395027);
		}
		if (nbtn == bt_03) {
			bt_03.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_03.setTextColor(-5395027);
		}
		if (nbtn == bt_04) {
			bt_04.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_04.setTextColor(-5395027);
		}
		if (nbtn == bt_05) {
			bt_05.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_05.setTextColor(-5395027);
		}
	}

	/**
	 * Day counterpart of nightModleNav: selected tab white, others the list name color from
	 * resources.
	 */
	private void dayTextColorNav() {
		if (nbtn == bt_00) {
			bt_00.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_00.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_01) {
			bt_01.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_01.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_02) {
			bt_02.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_02.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_03) {
			bt_03.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_03.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_04) {
			bt_04.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_04.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_05) {
			bt_05.setTextColor(this.getResources().getColor(R.color.white)); 
		} else {
			bt_05.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
	}

	/**
	 * Day colors: plain tab backgrounds, day tab text, white list and footer, and a fully opaque
	 * top bar (alpha 255).
	 */
	@Override
	public void dayModeScene() {
		//普通首页背景模式
		bt_00.setBackgroundResource(R.drawable.newsbtnl);
		bt_01.setBackgroundResource(R.drawable.newsbtnl);
		bt_02.setBackgroundResource(R.drawable.newsbtnl);
		bt_03.setBackgroundResource(R.drawable.newsbtnl);
		bt_04.setBackgroundResource(R.drawable.newsbtnl);
		bt_05.setBackgroundResource(R.drawable.newsbtnl);
		dayTextColorNav();
		listnews.setBackgroundResource(R.color.white);
		listFoot.setBackgroundResource(R.color.white);
		btnMore.setTextColor(getResources().getColor(R.color.color_content));
		topbar.getBackground().setAlpha(255);
	}
	private void setMoreMenu() {

		btmorenews = (ImageView) findViewById(R.id.morebtnews);
		btmoreset = (ImageView) findViewById(R.id.morebtset);
		btmorenews.setOnClickListener(this);
		btmoreset.setOnClickListener(this);
		// Both more-menu items start disabled.
		btmorenews.setEnabled(false);
		btmoreset.setEnabled(false);
		moreMenu = (LinearLayout) findViewById(R.id.moremenu);
		// Size and padding come from the inherited sub-menu bar helpers, so this menu lines up
		// with the other screens' menus.
		moreMenu.setLayoutParams(getSubMenuBarParams());
		int[] padding = getSubMenuBarPadding();
		moreMenu.setPadding(padding[0], padding[1], padding[2], padding[3]);

		setMoreMenuVisibility(false, false, false);//资讯界面，设置更多菜单的状态
	}

	private void setMoreMenuVisibility(boolean isVis, boolean iscus, boolean isselectSet) {
		
	}
}
