/*
 * Shows a paged list of YouXuanDaiEntity items in a pull-to-refresh list, and tapping a row opens
 * YouXuanDaiDetailActivity with that item's id. Pulling down or tapping refresh resets the paging
 * fields and queues a request for 10 items at offset 0. Scrolling to the bottom and stopping
 * queues the next 10 items at offset curPage*10. Every response comes back through SetData, which
 * clears the list first only when isRefresh is set and otherwise appends. Scroll metrics live in
 * static fields written by the scroll listener and read 10 ms later by the runnable in setToast.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.TalriLiaYouXuanDaiAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.YouXuanDaiListPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiEntity;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;

public class YouXuanDaiListActivity extends SystemBasicActivity {

	public static final int FUND_COUNT = 10;

	private PullToRefreshListView youXuanDaiListView;
	
	private ImageView refresh,back;
	
    private TextView titleName;

	/**
	 * This list is passed to the adapter when it is built, and SetData clears and appends to this
	 * same list before calling notifyDataSetChanged.
	 */
	private  ArrayList<YouXuanDaiEntity>  youXuanDaiEntities = new ArrayList<YouXuanDaiEntity>();
	
	/** 下拉刷新 */
	private PullToRefreshBase.OnRefreshListener<ListView> onRefreshListener;

	/** 下拉刷新的标志 */
	private boolean isRefresh = false;

	
	/** 资金流向listView向上滑动的总条数 */
	public int totalCount = 0;

	/** 已经请求的数据的总条数 */
	public static int DataCount = 600;
	/** 列表滚动状态、第一个可见项及可见项数 */
	public static int state = -1, firstItem = 0, ItemCount = 9;
	/** 下一次资金流向的请求的条数 */
	public static int totalItemCountNow = 10;

	/** 当前页 */
	private int curPage = 1;

	public static boolean isListViewScrollStop = true;
	public int pageCount = 20;

	/**
	 * A value of 2 lowers the span setToast needs before showing its toast, from more than 3 rows
	 * to more than 2.
	 */
	protected int screenType = 1;
	
	private YouXuanDaiListPackge youXuanDaiListPackge;

	public TalriLiaYouXuanDaiAdapter youXuanDaiAdapter;
	
	private Toast toast;


	/**
	 * Copies each scroll update into the shared fields. When scrolling settles to idle it calls
	 * setToast, which reads those fields after a short delay.
	 */
	private AbsListView.OnScrollListener listViewOnScrollListener = new AbsListView.OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			firstItem = firstVisibleItem;
			ItemCount = visibleItemCount;
			totalCount = totalItemCount;
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			state = scrollState;
			if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				setToast();

			}
		}
	};

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.youxuandailist_activity);
	
		youXuanDaiListView = (PullToRefreshListView) findViewById(R.id.youXuanDaiLV);
		refresh = (ImageView) findViewById(R.id.refresh);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(clickListener);
		refresh.setOnClickListener(clickListener);


		// The adapter is handed the same entity list that SetData later fills.
		youXuanDaiAdapter = new TalriLiaYouXuanDaiAdapter(YouXuanDaiListActivity.this, youXuanDaiEntities);
		youXuanDaiListView.setAdapter(youXuanDaiAdapter);

		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		youXuanDaiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DebugLog.i("tags", "=======position===="+position);
				if(youXuanDaiEntities != null && youXuanDaiEntities.size() != 0)
				{
					// The pull-to-refresh list reports positions one higher than the data index,
					// so position 1 maps to element 0.
					YouXuanDaiEntity youXuanDaiEntity = youXuanDaiEntities.get(position - 1);
					// Entries without an id open nothing.
					if(CommonUtils.isNull(youXuanDaiEntity.getId())){
						return;
					}
					Intent intent = new Intent(YouXuanDaiListActivity.this,YouXuanDaiDetailActivity.class);
					intent.putExtra("bidId",youXuanDaiEntity.getId()); 
					startActivity(intent);
				}
				
			}
		
		});
		youXuanDaiListView.setOnScrollListener(listViewOnScrollListener);

		onRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Without a network the spinner is stopped at once, because no response will
				// arrive to end it.
				if (Utility.CheckNetwork(YouXuanDaiListActivity.this)) {
					// Paging is reset before the request so that later load-more pages start again
					// from page 1. isRefresh makes SetData drop the old rows when this offset-0
					// page arrives.
					initListViewItem();
					isRefresh = true;
					YouXuanDaiListPackge youXuanDaiListPackge = new YouXuanDaiListPackge(
							R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST,
							"P2P_001_DAILIST", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI","M","10", "0");
					addRequestToRequestCache(youXuanDaiListPackge);
				} else {
					youXuanDaiListView.onRefreshComplete();
				}

			}
		};
		youXuanDaiListView.setOnRefreshListener(onRefreshListener);
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refresh:
				if (Utility.CheckNetwork(YouXuanDaiListActivity.this))
				{
					// This is the same reset and offset-0 request as pull-to-refresh, but when
					// offline it does nothing.
					initListViewItem();
					isRefresh = true;
					YouXuanDaiListPackge youXuanDaiListPackge = new YouXuanDaiListPackge(
							R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST,
							"P2P_001_DAILIST", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI","M","10", "0");
					addRequestToRequestCache(youXuanDaiListPackge);
				}
				break;
			case R.id.back:
				YouXuanDaiListActivity.this.finish();
				break;

			default:
				break;
			}

		}
	};
	
	/**
	 * 滚动停止后请求更多数据，并用Toast显示当前显示的条目范围
	 */
	private void setToast() {

		final Handler handler = new Handler();
		// The 10 ms delay lets the last onScroll update reach the shared fields before they are
		// read. If a fling is under way, both loading and the toast are skipped.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// For example, firstItem 0 and ItemCount 9 give the range 1~9. Its span of 8
				// exceeds t, so the toast shows.
				int firstindex = firstItem + 1, lastindex = firstItem
						+ ItemCount;
				if (firstindex != 0) {
					isListViewScrollStop = false;
					if (state != AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
						addFundFlowRequest();
						int t = 3;
						if (screenType == 2)
							t = 2;

						if ((lastindex - firstindex) > t) {
							toast.setText("总共" + DataCount + "条  当前显示"
									+ firstindex + "~" + (lastindex) + "条");
							toast.show();
						}
						isListViewScrollStop = true;

					}
				}
			}
		}, 10);

	}
	
	/**
	 * 当资金流向列表向上滑动到底时请求更多的数据
	 */
	private void addFundFlowRequest() {
			// Acts only when the last visible row has reached the list's total row count.
			if (totalCount <= (firstItem + ItemCount) && totalCount > 0) {
				int size = youXuanDaiEntities.size();
				// size/10 equals curPage only while every page has come back full. With 10 items
				// and curPage 1 it sends offset 10; curPage then becomes 2, which blocks repeat
				// requests until 20 items exist. A short page leaves size/10 below curPage, which
				// stops paging, and DataCount caps the list at 600.
				if (size < DataCount && size / 10 == curPage) {
					showDialog(0);
					// Cleared so that the response to this request is appended rather than
					// replacing the list.
					isRefresh = false;
					youXuanDaiListPackge = new YouXuanDaiListPackge(
							R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST,
							"P2P_001_DAILIST", "APP_LCK_ADR_KC", "APP_LCK_ADR_MI","M","10","" +  (curPage*10));
					addRequestToRequestCache(youXuanDaiListPackge);
					curPage++;
					totalItemCountNow = curPage * 10 + 10;

				}
			}
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return EventInterfaceFactory.getYouXuanDaiListInterface();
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
	public void clearData() {
		
	}
		

	/**
	 * Restores the scroll and paging fields to their first-page values, with totalCount ending at
	 * 10.
	 */
	public void initListViewItem() {
		totalCount = 0;
		firstItem = 0;
		ItemCount = 9;
		state = -1;
		totalCount = 10;
		totalItemCountNow = 10;
		curPage = 1;
	}

	@Override
	public void nightModeScene() 
	{
		
	}

	@Override
	public void dayModeScene() 
	{
		
	}
	
	public void SetData(int requestID, ArrayList<YouXuanDaiEntity> arrayList)
	{
		DebugLog.i("pyj", "========SetData start======");
		// The list is cleared only on the first response after a refresh, so later load-more pages
		// append.
		if (isRefresh && youXuanDaiEntities != null) {
			youXuanDaiEntities.clear();
			isRefresh = false;
		}
		// An empty response still stops the refresh indicator and redraws, so after a refresh the
		// list shows empty.
		if(arrayList == null || arrayList.size() == 0)
		{
			youXuanDaiListView.onRefreshComplete();
			youXuanDaiAdapter.notifyDataSetChanged();
			return;
		}
		else 
		{
			DebugLog.i("pyj", "========arrayList != null======");
			youXuanDaiEntities.addAll(arrayList);
			youXuanDaiListView.onRefreshComplete();
			youXuanDaiAdapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops the list and listener references once the base class has finished its teardown.
		youXuanDaiEntities = null;
		listViewOnScrollListener = null;
		System.gc();
	}

}
