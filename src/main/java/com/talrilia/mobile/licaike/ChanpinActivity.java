/*
 * Shows a product screen with two tabs, each backed by a fragment swapped into one container,
 * above a scrolling strip of three index quotes. While the activity is resumed, a Timer queues a
 * snapshot request every five seconds through NetWorkTaskManager, with this activity as the
 * listener. onResponse parses the package, and onDataRefeshHandle stores the rows in tempList and
 * posts message 3. mHandler then writes each row's price, change and percentage into the strip's
 * views. The timer is created in onResume only when the field is null, and it is cancelled and
 * nulled on destroy or before leaving through the bottom menu, so a later resume starts a fresh
 * one.
 */
package com.talrilia.mobile.licaike;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.com.data.request.MultiSnapShotPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.fragments.HListViewFragment;
import com.talrilia.mobile.licaike.fragments.LicaiChanpinFragment;
import com.talrilia.mobile.licaike.image.basic.ImageUtil;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.PScrollingView;
import com.talrilia.network.manager.NetWorkTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChanpinActivity extends SystemBasicActivity implements View.OnClickListener,
        Response.Listener<DataPackage>, Response.ErrorListener{
	private ImageView moreMenu,lckMenu,lccpMenu,mainMenu,serch;
	private LicaiChanpinFragment licaiChapn;
	private HListViewFragment listFragment;
	private TextView recommendTextView,moreFunc;
	private TextView edit;
	private PScrollingView pLayout;
	private Timer timer;
	private TextView huzhi,shenzhi,hushenzhi;
	private TextView huzd,shenzd,hszd,huzdb,shenzdb,hszdb;
	
	/**
	 * Holds the latest parsed quote rows. onDataRefeshHandle replaces the whole list just before
	 * posting message 3, and mHandler reads it, so each render uses the most recently assigned
	 * list.
	 */
	public List<StockDataContext> tempList = new ArrayList<StockDataContext>();

	/**
	 * Builds the screen: hides the edit label, sets the title, wires the four bottom menu icons to
	 * ClickListener and the search icon and tab labels to onClick, marks the left tab as selected,
	 * starts the index strip and shows the list fragment.
	 */
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.fragment_money_view);
		
		edit = (TextView)findViewById(R.id.tv_licaike_edit);
		edit.setVisibility(View.INVISIBLE);
		edit.setText("编辑");
		edit.setOnClickListener(this);
		TextView tvName = (TextView) findViewById(R.id.tv_licaike_title);
		tvName.setVisibility(View.VISIBLE);
		tvName.setText("产品");
		
		lccpMenu = (ImageView)findViewById(R.id.lccpMenuBtn);
		lccpMenu.setOnClickListener(ClickListener);
		mainMenu = (ImageView)findViewById(R.id.mainMenuBtn);
		mainMenu.setOnClickListener(ClickListener);
		lckMenu = (ImageView)findViewById(R.id.mylckMenuBtn);
		lckMenu.setOnClickListener(ClickListener);
		moreMenu = (ImageView)findViewById(R.id.moreMenuBtn);
		moreMenu.setOnClickListener(ClickListener);
		moreMenu.setImageResource(R.drawable.licaike_mylckmenu_p);
		
		serch = (ImageView) findViewById(R.id.searchs);
		serch.setVisibility(View.VISIBLE);
		serch.setOnClickListener(this);
		
		recommendTextView= (TextView) findViewById(R.id.recommendTextView);
		moreFunc = (TextView) findViewById(R.id.moreFunc);
		recommendTextView.setOnClickListener(this);
		moreFunc.setOnClickListener(this);
		moreFunc.setText("理财产品");
		recommendTextView.setText("普通基金");
		
		
		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));
		moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
		moreFunc.setTextColor(Color.parseColor("#000000"));

		recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
		recommendTextView.setTextColor(Color.parseColor("#ffffff"));
        pLayout = (PScrollingView) findViewById(R.id.tv_licaike_zhishu);
        // 初始化指数跑马灯
        initPMD();
        // onDestroy calls pLayout.stop() to end this scrolling.
        pLayout.startRun();
        // The instance is reused if it already exists, so switchContent shows it again instead of
        // adding a second copy.
        if (listFragment== null) {
        	listFragment = new HListViewFragment();
		}
        switchContent(listFragment);
	}

	/**
	 * Caches the nine TextViews that mHandler writes into, three per index (value, change,
	 * percentage), looked up inside pLayout.
	 */
	public void initPMD() {
        huzhi = (TextView) pLayout.findViewById(R.id.huzhi);
        shenzhi = (TextView) pLayout.findViewById(R.id.shenzhi);
        hushenzhi = (TextView) pLayout.findViewById(R.id.hushenzhi);
       

        huzd = (TextView) pLayout.findViewById(R.id.huzd);
        shenzd = (TextView) pLayout.findViewById(R.id.shenzd);
        hszd = (TextView) pLayout.findViewById(R.id.hushenzd);

        huzdb = (TextView) pLayout.findViewById(R.id.huzdb);
        shenzdb = (TextView) pLayout.findViewById(R.id.shenzdb);
        hszdb = (TextView) pLayout.findViewById(R.id.hushenzdb);
    }
    
	
	public boolean dispatchTouchEvent(MotionEvent ev) {

		return super.dispatchTouchEvent(ev);
	}
	
	
	/**
	 * Stops the strip and cancels the timer, so no further requests are queued with this destroyed
	 * activity as their listener.
	 */
	@Override
	protected void onDestroy() {
		pLayout.stop();
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	/**
	 * Starts polling only when no timer exists: the first request goes out after 1000 ms and then
	 * every 5000 ms, each from the Timer's own thread. The timer is cancelled only on destroy or
	 * menu navigation, not in onPause or onStop, so an existing timer keeps running in the
	 * background and is simply kept here.
	 */
	@Override
	public void onResume() {
		if (timer == null) {
			 timer = new Timer();
	        timer.scheduleAtFixedRate(new TimerTask() {
	            @Override
	            public void run() {
	                // A new package is built on each tick and marked setNeedRefresh(true) before
	                // it is queued. This activity is passed as the last three arguments, so its
	                // onResponse receives the result.
	                MultiSnapShotPackage pp = new MultiSnapShotPackage(R.string.COMMAND_PMD_MARK,"2318,2185,2131",0,1);
	                pp.setNeedRefresh(true);
	                NetWorkTaskManager.addRequestToRequestCache(pp, ChanpinActivity.this, ChanpinActivity.this, ChanpinActivity.this);
	            }
	        }, 1000, 5000);
	        
		}
		super.onResume();
	}
	
	
	/**
	 * Handles the bottom menu. Every click first calls Utility.saveMyFund. Then, for a navigation
	 * target, the timer is cancelled and nulled before moving on, so polling stops and onResume
	 * can start a fresh timer on return. Ids not listed only trigger the save.
	 */
	private View.OnClickListener ClickListener= new View.OnClickListener() {
		@Override
		@SuppressLint("ResourceAsColor")
		public void onClick(View v) {
			Utility.getInstance().saveMyFund(ChanpinActivity.this);
			
			switch (v.getId()) {
			case R.id.searchs:				
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				 moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.back:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				finish();
				break;
			
			case R.id.mainMenuBtn:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(MainActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.lccpMenuBtn:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(OptionalActivity.class, null, Utility.DEFAULT_MOVETYEP);
				break;

			case R.id.mylckMenuBtn:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				moveNextActivity(MyLiCaikeActivity.class, null, Utility.DEFAULT_MOVETYEP);
				
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Handles the search icon and the two tab labels. Selecting a tab swaps the pressed and normal
	 * backgrounds and text colours between the labels and creates that tab's fragment on first
	 * use. The index strip is shown only for the left tab; the right tab hides it with GONE, so it
	 * takes no layout space.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null, Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.recommendTextView:
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
			moreFunc.setTextColor(Color.parseColor("#000000"));
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
			recommendTextView.setTextColor(Color.parseColor("#ffffff"));
			 if (listFragment== null) {
				 listFragment = new HListViewFragment();
			}
			 pLayout.setVisibility(View.VISIBLE);
			 switchContent(listFragment);
			break;
		case R.id.moreFunc:
			recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_n);
			recommendTextView.setTextColor(Color.parseColor("#000000"));
			moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
			moreFunc.setTextColor(Color.parseColor("#ffffff"));
			if (licaiChapn== null) {
				licaiChapn = new LicaiChanpinFragment();
			}
			pLayout.setVisibility(View.GONE);
			switchContent(licaiChapn);
			break;
		default:
			break;
		}
	
	}
	/**
	 * Hides every fragment the manager holds, then, in the same transaction, adds the target to
	 * the zixuanListFra container the first time or just shows it afterwards. For example, left,
	 * right, left adds the list fragment, then adds the product fragment while hiding the list,
	 * then hides the product fragment and shows the list again.
	 */
	public void switchContent(Fragment fragment) {
		FragmentManager fragmanager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmanager.beginTransaction();
		List<Fragment> fragList = fragmanager.getFragments();
		
		if (fragList != null && !fragList.isEmpty()){
			Iterator<Fragment> iterator = fragList.iterator();
			while (iterator.hasNext())
				transaction.hide(iterator.next());
		}
		if (!fragment.isAdded()){
			transaction.add(R.id.zixuanListFra, fragment).commit();
		}else{
			transaction.show(fragment).commit();
		}
		// Runs the commit at once, so isAdded() is already true on the next call and the same
		// fragment is not added a second time.
		fragmanager.executePendingTransactions();
		DebugLog.i("tags","========initView===end===");
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}



	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}



	@Override
	public boolean isRegisterReceiver() {
		return true;
	}



	@Override
	public boolean isMainActivity() {
		return false;
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	
	@Override
	public void clearData() {
		
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
	/**
	 * Parses the package with a new DataResolveInterfaceImpl and forwards its request id and
	 * state; isRefresh is always false on this path.
	 */
	@Override
	public void onResponse(DataPackage response) {
		DataResolveInterfaceImpl dataParser = new DataResolveInterfaceImpl();
		onDataRefeshHandle(response.getRequestID(),response.getState(),dataParser.getData(response),false);
	}
	/**
	 * Closes dialog 0 when the result is null or empty. For the quote request only, a non-null
	 * list is stored in tempList and message 3 is posted. An empty list is still stored and
	 * posted, and the handler loop then does nothing. The state and isRefresh arguments are not
	 * read here.
	 */
	public void onDataRefeshHandle(int requestID,int state,ArrayList<?> dataList,boolean isRefresh){
		DebugLog.i("pyj", "========onDataRefeshHandle===COMMAND_PMD_MARK===="+requestID);
		if (dataList==null || dataList.isEmpty()) {
			closeDialog(0);
		}
		if (requestID == R.string.COMMAND_PMD_MARK) {
			if (dataList == null) {
				DebugLog.i("pyj", "========onDataRefeshHandle===dataList =null====");
			}else{
				// The elements must be StockDataContext objects. The cast is unchecked, so a
				// mismatch only surfaces as a ClassCastException when mHandler reads an element.
				tempList = (List<StockDataContext>) dataList;
				Message m = new Message();
           		m.what = 3;
				mHandler.sendMessage(m);
			}
			
			
			
		}
	}
	/**
	 * Handles message 3 on the thread that created the activity. For each row it reads attributes
	 * 3, 5, 6 and 7 as the code, price, change and percentage strings, and routes the row by code
	 * to one of three view groups. Rows with any other code are ignored.
	 */
	public Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			int what = msg.what;
			switch (what) {
			case 3:
				DebugLog.i("pyj", "======== handleMessage(===" );
				StockDataContext sdc;
                String stockCode;
                String price;
                String rise;
                String markup;
				for (int ii =0; ii< tempList.size(); ii ++) {
					DebugLog.i("pyj", "======== handleMessage(===" + tempList.size());
					sdc = tempList.get(ii);
					stockCode = sdc.getAttributeByID(3);
					price = sdc.getAttributeByID(5);
					rise = sdc.getAttributeByID(6);
					markup = sdc.getAttributeByID(7);
					
					// A missing change or percentage is shown as "--". A percentage gets "%"
					// appended only when present, so "1.25" becomes "1.25%".
					if (rise == null || "".equals(rise)) {
						rise = "--";
					}
					if (markup == null|| "".equals(markup)) {
						markup = "--";
					}else{
						markup = markup+"%";
					}
					DebugLog.i("pyj",stockCode);
					if (stockCode.equals("000001")) {
						// All three views of an index take their colour from ImageUtil applied to
						// the price string, and the value text is ImageUtil's formatting of that
						// same string.
						huzhi.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						huzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						
						huzd.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						huzd.setText(rise);
					
						huzdb.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						huzdb.setText(markup);
					}else if (stockCode.equals("399001")) {
						shenzhi.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						shenzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						
						shenzd.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						shenzd.setText(rise);
					
						shenzdb.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						shenzdb.setText(markup);
					}else if (stockCode.equals("399300")) {
						hushenzhi.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						hushenzhi.setText(ImageUtil.utilFuncGetPriceValue(price));
						
						hszd.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						hszd.setText(rise);
					
						hszdb.setTextColor(ImageUtil.utilFuncGetPriceColor(price));
						hszdb.setText(markup);
					}
				}
				
				
				break;
			default:
				break;
			}
		}
	};
	@Override
	public boolean isNeedBindService() {
		return true;
	}
}
