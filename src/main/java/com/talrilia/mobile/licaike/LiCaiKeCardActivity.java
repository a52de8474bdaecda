/*
 * Manages bank cards. onResume loads the customer's card info through BankCardBiz and rebuilds the
 * list adapter, and each row's click goes through mListener to check whether that card can be
 * cancelled. The add button and the back paths start other activities. initView, called from
 * onCreate, must run before onResume because onResume uses lv.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.CardAdapter;
import com.talrilia.mobile.licaike.bean.Card;
import com.talrilia.mobile.licaike.bean.CardMsg;
import com.talrilia.mobile.licaike.biz.BankCardBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;
import com.talrilia.mobile.licaike.view.MyListView;

import java.util.List;

/**银行卡管理*/
public class LiCaiKeCardActivity extends SystemBasicActivity implements
		View.OnClickListener {

	private MyListView lv;
	/**
	 * These default to empty strings and are replaced in onResume only when the card info has an
	 * idNo.
	 */
	private String idNo = "";
	private String cusid, phone;
	private String name = "";
	private List<Card> cardList;

	/** 连续快速点击，防止弹出多个对话框 */
	long lastClick;
	

	/**
	 * The id passed in is used as an index into cardList, so cardList must be the list the current
	 * adapter was built from.
	 */
	private CardAdapter.MyClickListener mListener = new CardAdapter.MyClickListener() {


		@Override
		public void myOnClick(int id, View v) {
			try {
				// Clicks are throttled to one per three seconds. lastClick starts at 0, so the
				// first click passes; after a click at 10000 ms, one at 12500 ms is dropped and
				// one at 13001 ms passes. lastClick is updated before the request, so a failed
				// request also starts the wait.
				if ((System.currentTimeMillis() - lastClick) > 3000) {
					lastClick = System.currentTimeMillis();

					String gateId = cardList.get(id).getGateId();
					String openAcctId = cardList.get(id).getOpenAcctId();
					String sf = BankCardBiz.getQueryCardCancellationCardMsg(
							cusid, gateId, openAcctId);
					// A result of "S" opens the gesture-delete screen with the card's ids. Any
					// other non-blank result is shown as the dialog message, and a blank one does
					// nothing.
					if ("S".equals(sf)) {
						Intent intentDel = new Intent(
								LiCaiKeCardActivity.this,
								LiCaiKeGestureDelActivity.class);
						intentDel.putExtra("gesture", "cardnumber");
						intentDel.putExtra("gateId", gateId);
						intentDel.putExtra("openAcctId", openAcctId);
						intentDel.putExtra("idNo", idNo);
						startActivity(intentDel);
						Util.getAnimationLeftRight(LiCaiKeCardActivity.this);
					} else if (!Util.isNullEmptyBlank(sf)) {
						showAlertDialog(sf);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any exception, including a failed request, shows this generic retry message.
				showAlertDialog("操作失败，请稍后重试");
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card);

		initView();

	}

	@Override
	public void onResume() {
		super.onResume();

		try {
			cusid = SharedPreferencesManager
					.getLiCaiKeUserCustId(LiCaiKeCardActivity.this);
			phone = SharedPreferencesManager
					.getLiCaiKeUserPhoneNum(LiCaiKeCardActivity.this);
			CardMsg cardMsg = BankCardBiz.getQueryCardNum(cusid);
			// name and idNo are taken only when idNo is present; otherwise the previous values
			// stay.
			if (cardMsg.getIdNo() != null) {
				name = cardMsg.getUsrName();
				idNo = cardMsg.getIdNo();
			}

			// A null or empty card list clears the current adapter, if any.
			if (cardMsg.getUsrBankLists() != null
					&& cardMsg.getUsrBankLists().size() != 0) {
				cardList = cardMsg.getUsrBankLists();
				CardAdapter adapter = new CardAdapter(LiCaiKeCardActivity.this,
						cardList, mListener);
				lv.setAdapter(adapter);
			} else {
				cardList = null;
				lv.setAdapter(null);
			}

		} catch (Exception ex) {
			// Failures are only printed, and the list keeps whatever adapter it had.
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns to LiCaiKeMyActivity by starting it again, not by popping the stack, and
		// then finishes this screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent intentback = new Intent(LiCaiKeCardActivity.this,
					LiCaiKeMyActivity.class);
			startActivity(intentback);
			finish();
			Util.getAnimationRightLeft(LiCaiKeCardActivity.this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent;

		switch (v.getId()) {
		case R.id.btn_card_add:
			// Adding a card goes through LiCaiKeLoginActivity with type "addCard", passing the
			// phone, name and idNo loaded in onResume.
			intent = new Intent(LiCaiKeCardActivity.this,
					LiCaiKeLoginActivity.class);
			intent.putExtra("type", "addCard");
			intent.putExtra("phone", phone);
			intent.putExtra("name", name);
			intent.putExtra("idNo", idNo);
			startActivity(intent);
			Util.getAnimationLeftRight(LiCaiKeCardActivity.this);
			break;
		case R.id.iv_licaike_back:
			startActivity(new Intent(LiCaiKeCardActivity.this,
					LiCaiKeMyActivity.class));
			finish();
			Util.getAnimationRightLeft(LiCaiKeCardActivity.this);
			break;
		}
	}

	public void initView() {
		ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView myVite = (TextView) findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		myVite.setText("银行卡管理");
		Button btn = (Button) findViewById(R.id.btn_card_add);
		btn.setOnClickListener(this);
		lv = (MyListView) findViewById(R.id.lv_card_name);
	}

	/**
	 * Shows a one-button dialog whose confirm button only dismisses it.
	 */
	private void showAlertDialog(String msg) {
		final AlertDialogUtil dialog = new AlertDialogUtil(
				LiCaiKeCardActivity.this, false, null);
		dialog.setMessage(msg);
		dialog.setBtnPositiveValue("确定");
		dialog.setPositiveClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	@Override
	public void setViewsProperty() {
		
		
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	/**
	 * The null handler and false flags below tell the base activity this screen needs no event
	 * handler, receiver or bound service. It loads its data directly in onResume.
	 */
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void clearData() {
		
		
	}

	@Override
	public void nightModeScene() {
		
		
	}

	@Override
	public void dayModeScene() {
		
	}

}
