/*
 * Shows a paged news list split into six channels. Each of six tab buttons picks a channel id from
 * requestTag, and every load builds a NewsPakage from that channel and the current page, then
 * queues it through the inherited request cache. The handler reacts to message codes 1, 3, 4 and
 * 100 by refreshing the adapter from the static newsList and showing, hiding or removing the list
 * footer. Pull-to-refresh, the refresh button and a change of tab reset page to 1 and clear
 * newsList before asking again, while the footer's more button raises page and sends the "more"
 * command instead. setViewsProperty must run first, because it creates every view these paths
 * touch.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Acts as the click listener for the tabs, bottom navigation, back, refresh and more-menu icons,
 * and as the item listener for the news list.
 */
public class ZMainTradingActivity extends SystemBasicActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageView btmy, btvalue, btnews, btcom, btmore;
	private Button bt_00, bt_01, bt_02, bt_03, bt_04, bt_05;
	public static LinearLayout moreMenu;
	private Button btnMore;
	private TextView guanzhuMenuTextView,jinzhiMenuTextview,pingjiMenuTextView,xinjiMenuTextView,zhixunMenuTextview;
	


	private Button nbtn;
	/**
	 * Channel ids sent with each request; index i belongs to button bt_0i, so a click on bt_03
	 * loads requestTag[3].
	 */
	private String[] requestTag = new String[] { "101767368", "102556542", "103232449", "102556539", "102556523", "122725691" };
	private ImageView refresh, btmorenews, btmoreset, back;
	/**
	 * Static, so every instance of this activity shares one list; this class only clears it and
	 * hands it to the adapter.
	 */
	public static ArrayList<EntityData> newsList;
	public ArrayList<String> newsMirror;
	/**
	 * One-based page number sent with each request; reset to 1 on refresh, tab change and
	 * pull-to-refresh, and raised by one for each more click.
	 */
	private int page = 1;
	private ListViewBasic listnews;
	private DisplayMetrics displayMetrics;
	private int btnHeight = 60;
	/**
	 * True only while a request is built from pull-to-refresh or the more button, which stops
	 * requestGet and requestGetMore from opening the progress dialog.
	 */
	private boolean isPullRefresh = false;
	private NewsAdapter newsAdapter;
	/**
	 * Set to 1 when the more button is pressed or when scrolling stops.
	 */
	public static int morenews = 0;
	public static int morenewsn = 1;
	private LinearLayout menu;
	private String currentRequestTag;
	/**
	 * Toggle for the more menu: true means the next btmore click shows it, false means the next
	 * click hides it; onResume resets it to true.
	 */
	public static boolean isRepeatClick = false;
	/**
	 * Index of the last visible row, recomputed on every scroll event.
	 */
	private int lastItem = 0;
	private View listFoot;
	private RelativeLayout layoutFoot;
	private ProgressBar progressMore;
	/**
	 * Set in onPause and cleared in onResume; while it is true, tapping a news row opens nothing.
	 */
	private boolean isRquest = false;
	private RelativeLayout newslistlayoutbg;
	/**
	 * Guards pull-to-refresh against sending a second request while one is pending; see
	 * GetDataTask.
	 */
	private boolean isDouble = false;

	/**
	 * Handles message codes on the UI thread: 1 shows a fresh page, 3 ends paging by hiding and
	 * removing the footer, 4 refreshes the rows and keeps the footer visible, and 100 records the
	 * bottom menu height. Any exception is printed and swallowed, so one bad message does not stop
	 * later ones.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					closeDialog(0);
					// An empty or null result still clears isDouble and ends the refresh, but
					// leaves the list as it was.
					isDouble = false;
					listnews.onRefreshComplete();
					if (newsList != null && newsList.size() > 0) {
						hideProgressMore();
						// A false tag marks the footer as usable again after hideFooter set it to
						// true.
						listFoot.setTag(false);
						listnews.setUpdateTime(System.currentTimeMillis());
						// The first non-empty result creates and binds the adapter; later results
						// reuse it and jump the list to row 1.
						if (newsAdapter == null) {
							newsAdapter = new NewsAdapter(ZMainTradingActivity.this, newsList, listnews);
							listnews.setAdapter(newsAdapter);
							newsAdapter.notifyDataSetChanged();
						} else {
							newsAdapter.refreshData(newsList);
							newsAdapter.notifyDataSetChanged();
							listnews.setSelection(1);
						}
					}
					break;
				case 3:
					closeDialog(0);
					hideProgressMore();
					hideFooter();
					isDouble = false;
					try {
						// The footer removal is wrapped on its own, so a failure there still lets
						// the adapter refresh below run.
						listnews.removeFooterView(listFoot);
					} catch (Exception e) {
						isDouble = false;
					}
					try {
						if (newsAdapter != null) {
							newsAdapter.refreshData(newsList);
							newsAdapter.notifyDataSetChanged();
							listnews.setSelection(1);
						}
					} catch (Exception e) {
					}
					break;
				case 4:
					closeDialog(0);
					if (newsAdapter != null) {
						newsAdapter.refreshData(newsList);
						newsAdapter.notifyDataSetChanged();
					}
					hideProgressMore();
					showFooter();
					break;
				case 100:
					// Only meaningful after layout has happened; before that, getHeight returns 0.
					Utility.newFundMenuHeight = menu.getHeight();
					break;
				default:
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message is passed on to the base Handler after the switch, whatever its code.
			super.handleMessage(msg);
		}
	};

	/**
	 * Inflates fundnews, wires each clickable view to this activity, sizes the top bar, then
	 * creates the footer, issues the first request for tab 0 and sets up the more menu.
	 * initRefreshPage must come before requestGet, because requestGet attaches listFoot as the
	 * list footer.
	 */
	@Override
			public void setViewsProperty() {
				
				
				setContentView(R.layout.fundnews);
				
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
				
				guanzhuMenuTextView=(TextView)findViewById(R.id.guanzhuMenuTextView);
				jinzhiMenuTextview=(TextView)findViewById(R.id.jinzhiMenuTextView);
				pingjiMenuTextView=(TextView)findViewById(R.id.pingjiMenuTextView);
				xinjiMenuTextView=(TextView)findViewById(R.id.xinjiMenuTextView);
				zhixunMenuTextview=(TextView)findViewById(R.id.zhixunMenuTextView);
				
				ToastBasic.initToast(this);
				
				

		
		LinearLayout topnavLayout = (LinearLayout) findViewById(R.id.topnavLayout);
		displayMetrics = getResources().getDisplayMetrics();
		// Converts 40 dp to pixels: a density of 2.0 gives 80, and the top bar then spans the full
		// screen width at that height.
		btnHeight = (int) (40 * displayMetrics.density);
		topnavLayout.setLayoutParams(new LinearLayout.LayoutParams(Utility.screenWidth, btnHeight));

		newslistlayoutbg = (RelativeLayout) findViewById(R.id.newslistlayoutbg);

		// Clears rows left in the shared static list so the new screen does not show them before
		// its own data arrives.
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
		// Starts on the first channel, matching bt_00 being marked selected below.
		currentRequestTag = requestTag[0];
		isDouble = false;
		// Each pull runs a GetDataTask, which reloads page 1 of the current channel.
		listnews.setOnRefreshListener(new ListViewBasic.OnRefreshListener() {
			@Override
			public void onRefresh() {
				new GetDataTask().execute();

			}
		});
		menu = (LinearLayout) findViewById(R.id.btmnav);

		displayMetrics = getResources().getDisplayMetrics();
		btnHeight = (int) (40 * displayMetrics.density);

		bt_00 = ((Button) findViewById(R.id.bt_00));
		bt_01 = ((Button) findViewById(R.id.bt_01));
		bt_02 = ((Button) findViewById(R.id.bt_02));
		bt_03 = ((Button) findViewById(R.id.bt_03));
		bt_04 = ((Button) findViewById(R.id.bt_04));
		bt_05 = ((Button) findViewById(R.id.bt_05));
		bt_00.setOnClickListener(this);
		bt_01.setOnClickListener(this);
		bt_02.setOnClickListener(this);
		bt_03.setOnClickListener(this);
		bt_04.setOnClickListener(this);
		bt_05.setOnClickListener(this);
		// nbtn records the selected tab; onClick compares against it to skip reloading the same
		// channel, and the nav color methods use it to pick the white label.
		nbtn = bt_00;
		bt_00.setSelected(true);
		initRefreshPage();
		requestGet(currentRequestTag);
		setMoreMenu();
	}

	/**
	 * Inflates the list footer with its spinner hidden, and sends clicks on both the more button
	 * and the whole footer row to showMoreData.
	 */
	private void initRefreshPage() {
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

	/**
	 * Sizes the footer in pixels by screen width. Up to 320 gives height 33 with a 20x20 spinner;
	 * 720 or more gives 103 with a 50x50 spinner pushed down by 28; anything in between, such as
	 * 480, only sets height 76.
	 */
	private void doAdaptiveFooter() {
		if (Utility.screenWidth <= 320) {
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height = 33;
			layoutFoot.setLayoutParams(layoutParam);
			RelativeLayout.LayoutParams progressParam = (RelativeLayout.LayoutParams) progressMore.getLayoutParams();
			progressParam.height = 20;
			progressParam.width = 20;
			progressParam.setMargins(0, 0, 0, 0);
			progressMore.setLayoutParams(progressParam);
			RelativeLayout.LayoutParams moreParam = (RelativeLayout.LayoutParams) btnMore.getLayoutParams();
			moreParam.setMargins(0, 0, 0, 0);
			btnMore.setLayoutParams(moreParam);
			btnMore.setTextSize(18);
		} else if (Utility.screenWidth >= 720) {
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height = 103;
			layoutFoot.setLayoutParams(layoutParam);
			btnMore.setTextSize(18);
			RelativeLayout.LayoutParams progressParam = (RelativeLayout.LayoutParams) progressMore.getLayoutParams();
			progressParam.height = 50;
			progressParam.width = 50;
			progressParam.setMargins(0, 28, 0, 0);
			progressMore.setLayoutParams(progressParam);
		} else {
			LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) layoutFoot.getLayoutParams();
			layoutParam.height = 76;
			layoutFoot.setLayoutParams(layoutParam);
		}
	}

	/**
	 * Loads the next page: on the first click, page goes from 1 to 2 and the "more" command is
	 * sent with page 2. isPullRefresh is true only during requestGetMore, so no blocking dialog
	 * appears; the footer spinner shows progress instead.
	 */
	private View.OnClickListener showMoreData = new View.OnClickListener() {
		public void onClick(View v) {
			try {
				morenews = 1;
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

	// Pull-to-refresh: reloads the first page of the current channel.
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		/**
		 * Does no work off the main thread; the task only moves the refresh into onPostExecute,
		 * which runs on the UI thread.
		 */
		@Override
		protected String[] doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			isPullRefresh = true;
			listnews.getTime();
			// Pull-to-refresh always restarts from page 1 and empties the list before asking
			// again.
			page = 1;
			if (newsList != null) {
				newsList.clear();
			}
			// isDouble blocks a second pull-to-refresh request while one is pending. Case 1 or
			// case 3 in the handler clears it.
			if (!isDouble) {
				isDouble = true;
				requestGet(currentRequestTag);
			}
			isPullRefresh = false;
			super.onPostExecute(result);
		}
	}

	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: first visible row 5 with 8 rows on screen gives lastItem 12.
			lastItem = firstVisibleItem + visibleItemCount - 1;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Shows the footer once scrolling stops, but only if a row past index 0 is visible and
			// an adapter already exists.
			if (lastItem > 0) {
				if (newsAdapter != null) {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						morenews = 1;
						showFooter();
					}
				}
			}
		}
	};

	/**
	 * Switches the footer button to a loading label and shows the spinner while the next page is
	 * fetched.
	 */
	private void showProgressMore() {
		btnMore.setText("正在获取数据..");
		progressMore.setVisibility(View.VISIBLE);
	}

	/**
	 * Makes the footer visible without a divider above it.
	 */
	private void showFooter() {
		listFoot.setVisibility(View.VISIBLE);
		listnews.setFooterDividersEnabled(false);
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	/**
	 * Supplies the news event interface from the factory to the base activity.
	 */
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return EventInterfaceFactory.getNewsInterface();
	}

	/**
	 * These three flags tell the base activity that this screen registers a receiver, binds a
	 * service and is not the main activity.
	 */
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
	 * Marks the fifth bottom tab as current by giving its icon the pressed image and its label the
	 * red color, with the other four grey. It also resets the more-menu toggle and the item-click
	 * block, and redraws the rows from newsList in case the list changed while paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		
		btmy.setImageResource(R.drawable.licaike_menu_guanzhu_n);
		btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_n);
		btnews.setImageResource(R.drawable.licaike_menu_pingji_n);
		btcom.setImageResource(R.drawable.licaike_menu_xinji_n);
		btmore.setImageResource(R.drawable.licaike_menuzixun_p);

		guanzhuMenuTextView.setTextColor(Color.parseColor("#999999"));
		jinzhiMenuTextview.setTextColor(Color.parseColor("#999999"));
		pingjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		xinjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		zhixunMenuTextview.setTextColor(Color.parseColor("#bf2525"));
		
		isRepeatClick = true;
		isRquest = false;
		
		if (newsList != null) {
			if (newsAdapter != null) {
				newsAdapter.refreshData(newsList);
				newsAdapter.notifyDataSetChanged();
			}
		}
		// The preference values are written only when isTrace returns false.
		if (!SharedPreferencesManager.isTrace(this)) {
			SharedPreferencesManager.writeSharedPreferencesUserDate(this);
			SharedPreferencesManager.writeSharedPreferences31(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// Blocks item clicks from opening the detail screen while this screen is not in front.
		isRquest = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// moreMenu is static and may belong to another instance, so it is cleared only when it was
		// created with this activity as its context.
		if (moreMenu != null && moreMenu.getContext() == this) {
			moreMenu = null;
		}
	}

	/**
	 * Loads one page of a channel with the plain news command. The footer is removed and added
	 * again so the list holds exactly one copy of it, whether or not it was already attached;
	 * errors from that step are ignored.
	 */
	private void requestGet(String requestS) {
		if (!isPullRefresh) {
			showDialog(0);
		}
		try {
			listnews.removeFooterView(listFoot);
			listnews.addFooterView(listFoot);
		} catch (Exception e) {

		}

		NewsPakage newsPackage = new NewsPakage(R.string.COMMAND_NEWS, requestS, page);
		this.addRequestToRequestCache(newsPackage);
	}

	/**
	 * Same as requestGet, but sends the "more" command used for the pages after the first.
	 */
	private void requestGetMore(String requestS) {
		if (!isPullRefresh) {
			showDialog(0);
		}
		try {
			listnews.removeFooterView(listFoot);
			listnews.addFooterView(listFoot);
		} catch (Exception e) {

		}

		NewsPakage newsPackage = new NewsPakage(R.string.COMMAND_NEWSMORE, requestS, page);
		this.addRequestToRequestCache(newsPackage);
	}

	@Override
	public void onClick(View v) {
		try {
			// All six tabs are deselected first so the switch below can mark only the clicked one.
			if (v.getId() == R.id.bt_00 || v.getId() == R.id.bt_01 || v.getId() == R.id.bt_02 || v.getId() == R.id.bt_03 || v.getId() == R.id.bt_04 || v.getId() == R.id.bt_05) {
				bt_00.setSelected(false);
				bt_01.setSelected(false);
				bt_02.setSelected(false);
				bt_03.setSelected(false);
				bt_04.setSelected(false);
				bt_05.setSelected(false);
			}

			switch (v.getId()) {
			
			// Refresh reloads page 1 of the current channel.
			case R.id.refresh:
				page = 1;
				if (newsList != null) {
					newsList.clear();
				}
				requestGet(currentRequestTag);
				break;
			case R.id.back:
				
				Intent intent = new Intent(this, MainHomeActivity.class); 
	        	startActivity(intent);
	        	Util.getAnimation(this);
				
				break;
			case R.id.morebtnews:
				isRepeatClick = true;
				break;
			case R.id.morebtset:
				moveNextActivity(XMoreActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			// Each tab case sets currentRequestTag even when that tab is already selected. Only a
			// change of tab resets page, clears and hides the list, recolors the tab labels and
			// issues a new request. A DAYNIGHT_MODE of -1 picks the night colors and 1 the day
			// colors; any other value leaves the labels unchanged.
			case R.id.bt_00:
				bt_00.setSelected(true);
				currentRequestTag = requestTag[0];
				if (!nbtn.equals(bt_00)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_00;
					if (Utility.DAYNIGHT_MODE == -1) {
						nightModleNav();
					} else if (Utility.DAYNIGHT_MODE == 1) {
						dayTextColorNav();
					}
					requestGet(currentRequestTag);
				}
				break;
			case R.id.bt_01:
				bt_01.setSelected(true);
				currentRequestTag = requestTag[1];
				if (!nbtn.equals(bt_01)) {
					page = 1;
					if (newsList != null) {
						newsList.clear();
					}
					listnews.setVisibility(View.GONE);
					nbtn = bt_01;
					if (Utility.DAYNIGHT_MODE == -1) {
						nightModleNav();
					} else if (Utility.DAYNIGHT_MODE == 1) {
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
					if (Utility.DAYNIGHT_MODE == -1) {
						nightModleNav();
					} else if (Utility.DAYNIGHT_MODE == 1) {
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
					if (Utility.DAYNIGHT_MODE == -1) {
						nightModleNav();
					} else if (Utility.DAYNIGHT_MODE == 1) {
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
					if (Utility.DAYNIGHT_MODE == -1) {
						nightModleNav();
					} else if (Utility.DAYNIGHT_MODE == 1) {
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
					if (Utility.DAYNIGHT_MODE == -1) {
						nightModleNav();
					} else if (Utility.DAYNIGHT_MODE == 1) {
						dayTextColorNav();
					}
					requestGet(currentRequestTag);
				}
				break;
			case R.id.btmy:
				moveNextActivity(XMyFundActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btvalue:
				moveNextActivity(XLatestNetActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btnews:
				moveNextActivity(XFundGradeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btcom:
				
				moveNextActivity(NewfundActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			// Toggles the more menu; after onResume, the first click shows it and the next one
			// hides it.
			case R.id.btmore:
				if (isRepeatClick) {
					isRepeatClick = false;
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

	/**
	 * Row positions are treated as one-based: position 1 opens newsList index 0, and that index is
	 * also sent as pos. The detail screen also receives the news id, the channel id, fromActivity
	 * 2 and newsMirror.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (newsList.size() >= position) {
				if (!isRquest) {
					Intent intent = new Intent();
					intent.setClass(ZMainTradingActivity.this, NewsDetailActivity.class);
					EntityData edata = newsList.get(position - 1);
					Bundle bundle = new Bundle();
					bundle.putString("id", edata.getNewsId());
					bundle.putString("pid", currentRequestTag);
					bundle.putInt("pos", position - 1);
					bundle.putInt("fromActivity", 2);
					bundle.putSerializable("list", newsMirror);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores the footer button label and hides the spinner.
	 */
	private void hideProgressMore() {
		btnMore.setText("查看更多");
		progressMore.setVisibility(View.GONE);
	}

	/**
	 * Hides the footer and tags it true; case 1 in the handler sets the tag back to false.
	 */
	private void hideFooter() {
		listFoot.setVisibility(View.GONE);
		listFoot.setTag(true);
		listnews.setFooterDividersEnabled(false);
	}

	@Override
	public void clearData() {

	}

	/**
	 * Night look: the tab backgrounds, the list and footer backgrounds and the more-button color
	 * change, and the top bar alpha drops to 100 of 255.
	 */
	@Override
	public void nightModeScene() {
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

	/**
	 * Gives the selected tab a white label and every other tab one fixed color value.
	 */
	private void nightModleNav() {
		if (nbtn == bt_00) {
			bt_00.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_00.setTextColor(-5395027);
		}
		if (nbtn == bt_01) {
			bt_01.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_01.setTextColor(-5395027);
		}
		if (nbtn == bt_02) {
			bt_02.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_02.setTextColor(-5395027);
		}
		if (nbtn == bt_03) {
			bt_03.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_03.setTextColor(-5395027);
		}
		if (nbtn == bt_04) {
			bt_04.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_04.setTextColor(-5395027);
		}
		if (nbtn == bt_05) {
			bt_05.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_05.setTextColor(-5395027);
		}
	}

	/**
	 * Same as nightModleNav, but the unselected labels take a color resource instead.
	 */
	private void dayTextColorNav() {
		if (nbtn == bt_00) {
			bt_00.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_00.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_01) {
			bt_01.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_01.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_02) {
			bt_02.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_02.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_03) {
			bt_03.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_03.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_04) {
			bt_04.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_04.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
		if (nbtn == bt_05) {
			bt_05.setTextColor(getResources().getColor(R.color.white));
		} else {
			bt_05.setTextColor(getResources().getColor(R.color.color_drgable_listview_name));
		}
	}

	/**
	 * Day look: reverses nightModeScene and brings the top bar back to full alpha 255.
	 */
	@Override
	public void dayModeScene() {
		bt_00.setBackgroundResource(R.drawable.newsbtnl);
		bt_01.setBackgroundResource(R.drawable.newsbtnl);
		bt_02.setBackgroundResource(R.drawable.newsbtnl);
		bt_03.setBackgroundResource(R.drawable.newsbtnl);
		bt_04.setBackgroundResource(R.drawable.newsbtnl);
		bt_05.setBackgroundResource(R.drawable.newsbtnl);
		dayTextColorNav();
		newslistlayoutbg.setBackgroundResource(R.color.white);
		listnews.setBackgroundResource(R.color.white);
		listFoot.setBackgroundResource(R.color.white);
		btnMore.setTextColor(getResources().getColor(R.color.color_content));
		topbar.getBackground().setAlpha(255);
	}

	/**
	 * Both icons get this activity as their click listener but start disabled, so their cases in
	 * onClick do not fire while they stay disabled.
	 */
	private void setMoreMenu() {
		btmorenews = (ImageView) findViewById(R.id.morebtnews);
		btmoreset = (ImageView) findViewById(R.id.morebtset);
		btmorenews.setOnClickListener(this);
		btmoreset.setOnClickListener(this);
		btmorenews.setEnabled(false);
		btmoreset.setEnabled(false);

		// moreMenu takes its size and padding from inherited helpers; onClick shows and hides it
		// through the btmore case.
		moreMenu = (LinearLayout) findViewById(R.id.moremenu);
		moreMenu.setLayoutParams(getSubMenuBarParams());
		int[] padding = getSubMenuBarPadding();
		moreMenu.setPadding(padding[0], padding[1], padding[2], padding[3]);
	}

}
