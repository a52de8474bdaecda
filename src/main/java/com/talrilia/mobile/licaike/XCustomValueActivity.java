/*
 * Lets the user reorder a list of fund net-value entries by dragging, then writes the new order
 * back to shared storage. setViewsProperty copies Utility.latestNavgVector into the local listdata
 * and binds it to an EditStockListView through a CustomAdapter. onResume then posts a message that
 * rebuilds the adapter. Each drop updates both the adapter and listdata. The header back button,
 * the back key and onDestroy each copy listdata back into the shared vector and save it with
 * Utility.saveLatestNetNavg.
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

/**
 * 自选基金净值功能
 */
public class XCustomValueActivity extends SystemBasicActivity implements View.OnClickListener{
	/**
	 * Working copy of the shared list; drag reorders apply here and are copied back only when it
	 * is non-empty.
	 */
	private ArrayList<LatestNavgData> listdata = new ArrayList<LatestNavgData>();
	public CustomAdapter customAdapter;
	private ImageView btnback;
    /**
     * Used as the context for the analytics call inside the drop listener, where this refers to
     * the listener.
     */
    private Activity myActivity;
	EditStockListView listView;
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.customvalue);
        myActivity = this;
		listView = (EditStockListView) findViewById(R.id.listcustomvalue);
		btnback = (ImageView) findViewById(R.id.btnback);
		btnback.setOnClickListener(this);
		// addAll copies element references into a separate list, so reordering listdata leaves the
		// order of the shared vector alone until it is written back.
		listdata.addAll(Utility.latestNavgVector);
		customAdapter = new CustomAdapter(this, listdata,  listView);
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

	// 初始化列表数据
	private void getlistdata() {

		// With an empty list no message is sent, and the adapter built in setViewsProperty stays
		// in place.
		if (listdata != null && listdata.size() > 0) {
			Message mes = new Message();
			mes.what = 1;
			listHandler.sendMessage(mes);
		}
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An empty listdata leaves the shared vector as it was, but saveLatestNetNavg still runs.
		if (listdata != null && listdata.size() > 0) {
			Utility.latestNavgVector.clear();
			Utility.latestNavgVector.addAll(listdata);
		}
		Utility.saveLatestNetNavg(this);
		finish();
	}

	/**
	 * Bound to the thread that created the activity; message 1 builds a fresh adapter over
	 * listdata, reattaches the drop listener and invalidates the list so it redraws.
	 */
	Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				customAdapter = new CustomAdapter(XCustomValueActivity.this, 
						listdata, listView);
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
			// Same write-back and save as onKeyDown and onDestroy, followed by a fade transition.
			if (listdata != null && listdata.size() > 0) {
				Utility.latestNavgVector.clear();
				Utility.latestNavgVector.addAll(listdata);
			}
			Utility.saveLatestNetNavg(XCustomValueActivity.this);
			finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event acts; repeats from a held key fall through to the base
		// handler.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			try {
				if (listdata != null && listdata.size() > 0) {
					Utility.latestNavgVector.clear();
					Utility.latestNavgVector
							.addAll(listdata);
				}
				Utility.saveLatestNetNavg(XCustomValueActivity.this);
				finish();
				overridePendingTransition(android.R.anim.fade_in,
						android.R.anim.fade_out);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	public void clearData() {
	}

	private EditStockListView.DropListener onDrop = new EditStockListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Skips drops onto the same row and any negative index. For example, drop(3, 0) passes
			// and updates both the adapter and listdata, while drop(2, 2) or drop(-1, 0) does
			// nothing.
			if (from != to && from >= 0 && to >= 0) {
				MobclickAgent.onEvent(myActivity,getString(R.string.onclick_MoreSelf_move));
				customAdapter.changePosition(from, to);
				customAdapter.changedataSoure(from, to, listdata);
				customAdapter.notifyDataSetChanged();
			}
		}
	};
	@Override
	public void nightModeScene() {
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
	
}
