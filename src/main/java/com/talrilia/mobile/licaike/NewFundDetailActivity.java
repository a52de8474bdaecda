/*
 * Shows the details of one fund, named by the "code" extra, along with its direct-sale and agent
 * sales lists. setViewsProperty binds the views, shows dialog 0 and queues the first request. The
 * remaining steps run through the handler: message 2 takes the first detail entry and queues the
 * direct-sale request, message 3 queues the agent request, and message 4 builds both list
 * adapters, fills the text fields and closes the dialog. Because each step queues the next, the
 * three requests go out one at a time. Tapping the service field dials its text.
 */
package com.talrilia.mobile.licaike;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.DireScalAdapter;
import com.talrilia.mobile.licaike.adapter.SaleAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.NewFundDetailPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.impl.basic.NewFundImp;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewFundDetailActivity extends SystemBasicActivity implements	View.OnClickListener {
	private TextView fullname, code, manager, service, unitnetvalue, netvalue,
			applyfeerate, redeemfeerate, managefeerate,statusValue;

	private ListView listDire, listAgent;
	private ImageView btnback;
	private LinearLayout direfund, agentfund;
	private String curentCode;
	/**
	 * These lists are read by the handler; the activity itself only creates them empty.
	 */
	public ArrayList<EntityData> detailData = new ArrayList<EntityData>();
	public ArrayList<EntityData> direData = new ArrayList<EntityData>();
	public ArrayList<EntityData> agentData = new ArrayList<EntityData>();
	/**
	 * Holds the first element of detailData, or null when that list is empty; a null entry leaves
	 * every text field as laid out.
	 */
	private EntityData detailEntry;
	private DireScalAdapter direAdapter;
	private SaleAdapter saleAdapter;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.newfunddetail);

		btnback = (ImageView) findViewById(R.id.btnback);
		btnback.setOnClickListener(this);
		direfund = (LinearLayout) findViewById(R.id.direfund);
		agentfund = (LinearLayout) findViewById(R.id.agentfund);
		fullname = (TextView) findViewById(R.id.fullname);
		code = (TextView) findViewById(R.id.code);
		manager = (TextView) findViewById(R.id.manager);
		service = (TextView) findViewById(R.id.service);
		service.setOnClickListener(this);
		unitnetvalue = (TextView) findViewById(R.id.unitnetvalue);
		netvalue = (TextView) findViewById(R.id.netvalue);
		applyfeerate = (TextView) findViewById(R.id.applyfeerate);
		redeemfeerate = (TextView) findViewById(R.id.redeemfeerate);
		managefeerate = (TextView) findViewById(R.id.managefeerate);
        statusValue = (TextView) findViewById(R.id.status_value);
		listDire = (ListView) findViewById(R.id.listDire);
		listAgent = (ListView) findViewById(R.id.listAgent);

		curentCode = getIntent().getExtras().getString("code");
		 // Dialog 0 stays up until message 4 closes it.
		 showDialog(0);
		 getAgentData();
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

	/**
	 * Queues the first request in the chain, built from the COMMAND_NEWFUNDDETAIL resource and the
	 * fund code.
	 */
	private void getAgentData() {
		NewFundDetailPackage su = new NewFundDetailPackage(
				R.string.COMMAND_NEWFUNDDETAIL, curentCode);
		addRequestToRequestCache(su);
	}

	/**
	 * Queued from message 2, after the detail entry has been taken, using COMMAND_NEWFUNDDIRE.
	 */
	private void getDirectsaleData() {
		NewFundDetailPackage su = new NewFundDetailPackage(
				R.string.COMMAND_NEWFUNDDIRE, curentCode);
		addRequestToRequestCache(su);
	}

	/**
	 * Queued from message 3, using COMMAND_NEWFUNDAGENT.
	 */
	private void getRequestData() {
		NewFundDetailPackage su = new NewFundDetailPackage(
				R.string.COMMAND_NEWFUNDAGENT, curentCode);
		addRequestToRequestCache(su);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * handleMessage can touch the views.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 2:
					if(detailData!=null&&!detailData.isEmpty()){
						detailEntry = detailData.get(0);// 添加第一项
					}else{
						detailEntry =null;
					}
					// The next request is queued only after the detail result has been handled,
					// which keeps the requests in order: detail, then direct-sale, then agent.
					getDirectsaleData();
					break;
				case 3:
					getRequestData();
					break;
				case 4:
					if (saleAdapter != null) {
						saleAdapter = null;
					}
					// With no direct-sale rows, both the list and its section are hidden;
					// INVISIBLE keeps their space in the layout.
					if (direData != null && direData.size() > 0) {
						direAdapter = new DireScalAdapter(
								NewFundDetailActivity.this, direData, listDire,
								R.id.listDire);
						listDire.setAdapter(direAdapter);
						Utility.setListViewHeightBasedOnChildren(listDire);
					} else {
						listDire.setVisibility(View.INVISIBLE);
						direfund.setVisibility(View.INVISIBLE);
					}

					if (saleAdapter != null) {
						saleAdapter = null;
					}
					// With no agent rows, only the agent section is hidden.
					if (agentData != null && agentData.size() > 0) {
						saleAdapter = new SaleAdapter(NewFundDetailActivity.this,
								agentData, listAgent, R.id.listAgent);
						listAgent.setAdapter(saleAdapter);
						Utility.setListViewHeightBasedOnChildren(listAgent);
						saleAdapter.notifyDataSetChanged();
					} else {
						agentfund.setVisibility(View.INVISIBLE);
					}

					if (detailEntry != null) {
						fullname.setText(detailEntry.getFullname());
						code.setText(detailEntry.getDetailCode());
						manager.setText(detailEntry.getManager());
						service.setText(detailEntry.getDetailservice());
						unitnetvalue.setText(detailEntry.getUnitnetvalue());
						netvalue.setText(detailEntry.getNetvalue());
						applyfeerate.setText(detailEntry.getApplyfeerate());
						redeemfeerate.setText(detailEntry.getRedeemfeerate());
						managefeerate.setText(detailEntry.getManagefeerate());
						statusValue.setText(detailEntry.getStatusValue());
					}
					// This is the only place the dialog closes; an exception earlier in this case
					// jumps to the catch and leaves it shown.
					closeDialog(0);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This runs for every message, including after a caught exception.
			super.handleMessage(msg);
		}
	};

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new NewFundImp();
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
			this.finish();
			break;
		case R.id.service:
			// Dials only when the service field holds non-empty text, for example after message 4
			// has filled it.
			if (service.getText() != null && !service.getText().equals("")) {
				callTel(service.getText().toString());
			}
			break;

		}
	}

	public void callTel(String tel) {
		Utility.dial(NewFundDetailActivity.this, tel);
	}

	@Override
	public void clearData() {

	}

	@Override
	public void nightModeScene() {
		// The overlay alpha is 130 out of 255 at night and 0 by day.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
