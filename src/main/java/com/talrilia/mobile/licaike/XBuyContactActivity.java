/*
 * Shows the fund companies' purchase contacts in a list. setViewsProperty inflates the layout,
 * queues a BuyContactPackage request and shows the wait dialog. The reply comes back through
 * handler, which closes the dialog and binds a BuyContactAdapter over the static listdata. The
 * back button finishes the screen, and the day and night scenes only set the alpha of the
 * foreground overlay.
 */
package com.talrilia.mobile.licaike;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.BuyContactAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.BuyContactPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.impl.basic.MoreEventImpl;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Where to buy funds: the fund companies with their web site and service number (tapping the
 * number dials it). MoreEventImpl stores the answer in listdata and posts 1.
 */
public class XBuyContactActivity extends SystemBasicActivity implements View.OnClickListener {

	/**
	 * Static, so code outside this screen can fill it without holding a reference to the activity;
	 * null means no answer is there to bind.
	 */
	public static ArrayList<EntityData> listdata;
	private ListView listbuyContact;

	/**
	 * Runs on the main thread, so the adapter can be set here directly.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog is closed for every message, so a reply other than 1 still ends the wait;
			// the list is bound only for 1 with data present.
			closeDialog(0);
			if (msg.what == 1 && listdata != null) {
				listbuyContact.setAdapter(new BuyContactAdapter(XBuyContactActivity.this, listdata, listbuyContact));
			}
		}
	};

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.buycontactlist);
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		listbuyContact = (ListView) findViewById(R.id.listbuyContact);
		// Queued on each creation of the screen, so every visit asks again; the answer arrives
		// through handler.
		addRequestToRequestCache(new BuyContactPackage(R.string.COMMAND_BUYCONTACT));
		showDialog(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new MoreEventImpl();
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
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void clearData() {
	}

	@Override
	public void nightModeScene() {
		// An alpha of 130 out of 255 dims the whole screen at night; dayModeScene clears it with
		// 0.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
