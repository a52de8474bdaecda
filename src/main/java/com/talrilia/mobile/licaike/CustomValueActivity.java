/*
 * Lets the user reorder a list of LatestNavgData entries by dragging, then writes the new order
 * back to the shared Utility.latestNavgVector and persists it. setViewsProperty copies the shared
 * vector into listdata and binds a CustomAdapter, and each drop moves the entry in both the
 * adapter and listdata. The back button, back key and onDestroy each copy listdata into the vector
 * when it is non-empty, then call Utility.saveLatestNetNavg.
 */
package com.talrilia.mobile.licaike;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.CustomAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.data.entity.LatestNavgData;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.EditStockListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CustomValueActivity extends SystemBasicActivity implements View.OnClickListener{
  
	EditStockListView listView;
	private Activity myActivity;
	/**
	 * Working copy of the shared vector; edits are made here and reach the vector only when the
	 * screen is left.
	 */
	private ArrayList<LatestNavgData> listdata = new ArrayList<LatestNavgData>();
	public CustomAdapter customAdapter;
	private ImageView btnback;
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.customvalue);
		myActivity=this;
		listView = (EditStockListView)findViewById(R.id.listcustomvalue);
		btnback = (ImageView) findViewById(R.id.btnback);
		btnback.setOnClickListener(this);
		listdata.addAll(Utility.latestNavgVector);
		customAdapter = new CustomAdapter(this, listdata,listView);
		listView.setAdapter(customAdapter);
		customAdapter.setitems(listdata);
		listView.setDropListener(onDrop);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
		getlistdata();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	/**
	 * Posts message 1 only when there is data, so an empty list keeps the adapter built in
	 * setViewsProperty.
	 */
	private void getlistdata() {

		if (listdata != null && listdata.size() > 0) {
			Message message = new Message();
			message.what = 1;
			listHandler.sendMessage(message);
		}
	}
	
	/**
	 * Message 1 builds a fresh adapter over the same listdata and reattaches the drop listener, so
	 * the list is rebound after every resume.
	 */
	Handler listHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				customAdapter = new CustomAdapter(CustomValueActivity.this, listdata,listView);
				listView.setAdapter(customAdapter);
				listView.setDropListener(onDrop);
				customAdapter.notifyDataSetInvalidated();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	
      /**
       * Ignores a drop onto the same row or with a negative index, so drop(2, 2) and drop(-1, 0)
       * do nothing. Otherwise it logs an analytics event, moves the entry in the adapter and in
       * listdata, then refreshes the list.
       */
      private EditStockListView.DropListener onDrop = new EditStockListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			if (from != to && from >= 0 && to >= 0) {
				MobclickAgent.onEvent(myActivity,getString(R.string.onclick_MoreSelf_move));
				customAdapter.changePosition(from, to);
				customAdapter.changedataSoure(from, to,listdata);
				customAdapter.notifyDataSetChanged();
			}
		}
	};
	
	/**
	 * Also saves on destroy, so leaving by any route persists the order. An empty listdata leaves
	 * the shared vector unchanged, but saveLatestNetNavg still runs.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		if (listdata != null && listdata.size() > 0) {
			Utility.latestNavgVector.clear();
			Utility.latestNavgVector.addAll(listdata);
		}
		Utility.saveLatestNetNavg(this);
		finish();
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
	public boolean isNeedBindService() {
		return true;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			if (listdata != null && listdata.size() > 0) {
				Utility.latestNavgVector.clear();
				Utility.latestNavgVector.addAll(listdata);
			}
			Utility.saveLatestNetNavg(this);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Acts only on the first back event and ignores key repeats; it saves before finishing with a
	 * fade, and any exception is printed rather than thrown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 捕捉返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			try {
				if (listdata != null && listdata.size() > 0) {
					Utility.latestNavgVector.clear();
					Utility.latestNavgVector.addAll(listdata);
				}
				Utility.saveLatestNetNavg(this);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void clearData() {
		
	}

	/**
	 * Same overlay rule as the web screen: alpha 130 dims the list in night mode, and 0 clears it
	 * by day.
	 */
	@Override
	public void nightModeScene() {
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
	
}
