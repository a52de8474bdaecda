/*
 * Lets the signed-in user confirm their login password before the action chosen by the "gesture"
 * extra: cancelling a bound bank card ("cardnumber"), going on to draw a new gesture code ("add"),
 * or removing the stored gesture code ("addx"). onResume reads the stored phone number and
 * customer id and sets the title and button text from that extra. The button runs getData, which
 * checks the password through LoginPassBiz and then branches on the same extra. A reply of "S"
 * counts as success, and any other reply text is shown in a dialog.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.biz.BankCardBiz;
import com.talrilia.mobile.licaike.biz.LoginPassBiz;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;

public class GestureDelActivity extends SystemBasicActivity implements View.OnClickListener {
	private EditText etPassView;
	private LinearLayout llView;
	private Button btnDelView;
	private TextView tvPhoneView,myVite;
	/**
	 * onResume fills custid and sets add from the "gesture" extra, and getData reads both when the
	 * button is pressed.
	 */
	private String loginMsg,custid,add;//登陆接口需要的属性

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_del);
		llView = (LinearLayout) findViewById(R.id.ll_del);
		ImageView backView = (ImageView) findViewById(R.id.iv_licaike_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		TextView tvPassView = (TextView) findViewById(R.id.tv_gesture_del_pass);
		tvPassView.setOnClickListener(this);
		tvPhoneView = (TextView) findViewById(R.id.tv_gesture_del_password);
		etPassView = (EditText) findViewById(R.id.et__gesture_del_pass);
		myVite = (TextView) findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		btnDelView = (Button) findViewById(R.id.bt_gesture_del_pass);
		btnDelView.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 1.取出用户名
		String phonenumber = SharedPreferencesManager.getLiCaiKeUserPhoneNum(GestureDelActivity.this);
		custid = SharedPreferencesManager.getLiCaiKeUserCustId(GestureDelActivity.this);
		if (!Util.isNullEmptyBlank(phonenumber) ) {
			// Keeps the first three characters and everything from index 7 on, so an 11-digit
			// number shows its first three and last four digits around "****".
			tvPhoneView.setText(phonenumber.substring(0, 3) + "****" + phonenumber.substring(7));
		}
		add = getIntent().getStringExtra("gesture");
		// Any other non-empty value, such as "addx", leaves ll_del and the button text as laid out
		// and only changes the title.
		if(!Util.isNullEmptyBlank(add)){
			if(add.equals("cardnumber")){
				llView.setVisibility(View.GONE);
				myVite.setText("注销");//标题
				btnDelView.setText("注销");//按钮
			}else if(add.equals("add")){//判断是不是建立手势密码
				llView.setVisibility(View.GONE);
				myVite.setText("创建手势密码");
				btnDelView.setText("创建手势密码");
			}else{
				myVite.setText("删除手势密码");
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_licaike_back:
			finish();
			Util.getAnimationRightLeft(GestureDelActivity.this);
			break;
		case R.id.tv_gesture_del_pass:
			// The login screen opens in "forgotpass" mode without finishing this screen, so this
			// screen stays on the back stack.
			Intent intent = new Intent(GestureDelActivity.this, LiCaiKeLoginActivity.class);
			intent.putExtra("type", "forgotpass");
			startActivity(intent);
			Util.getAnimationLeftRight(GestureDelActivity.this);
			break;
		case R.id.bt_gesture_del_pass:
			getData();
			break;
		}
	}

	/**
	 * An empty entry only shows a dialog. Otherwise LoginPassBiz gives a verdict, and "S" runs the
	 * action picked by add. Any exception from these calls is caught and shows a generic network
	 * message.
	 */
	private void getData() {
		try {
			String etPassStr = etPassView.getText().toString().trim();
			if (Util.isNullEmptyBlank(etPassStr)) {
				showAlertDialog("密码不能为空");
			} else {
				// 1.取得登录接口相关属性
				loginMsg = LoginPassBiz.getLoginMsg(custid, etPassStr);
				// If either add or the verdict is empty, pressing the button does nothing.
				if(!Util.isNullEmptyBlank(add) && !Util.isNullEmptyBlank(loginMsg)){
					if(add.equals("cardnumber")){
						if("S".equals(loginMsg)){
							// The card details come from extras set by whoever opened this screen,
							// and they are only used after the password check returns "S".
							String gateId = getIntent().getStringExtra("gateId");
							String openAcctId = getIntent().getStringExtra("openAcctId");
							String idNo = getIntent().getStringExtra("idNo");;
							// 注销绑定的银行卡
							String cance = BankCardBiz.getCardCancellationCard(custid,gateId,openAcctId,idNo);
							if ("S".equals(cance)) {
								// On "S" the card list opens and this screen closes; any other
								// text from BankCardBiz is shown unchanged.
								startActivity(new Intent(GestureDelActivity.this, CardActivity.class));
								finish();
								Util.getAnimationLeftRight(GestureDelActivity.this);
							} else {
								showAlertDialog(cance);
							}
						}else{
							showAlertDialog(loginMsg);
						}
					}else if(add.equals("add")){
						if (loginMsg.equals("S")) {
							Intent intent = new Intent(GestureDelActivity.this, GestureEditActivity.class);
							// This extra tells GestureEditActivity to return to AccountActivity
							// after the new code is saved.
							intent.putExtra("gestureDel", "gestureDel");
							startActivity(intent);
							finish();
							Util.getAnimationLeftRight(GestureDelActivity.this);
						} else {
							showAlertDialog(loginMsg);
						}
					}else if(add.equals("addx")){
						if (loginMsg.equals("S")) {
							// Clears the stored gesture data and closes with the backward
							// animation without opening another screen.
							SharedPreferencesManager.removeShouShiSharedPreferences(GestureDelActivity.this);
							finish();
							Util.getAnimationRightLeft(GestureDelActivity.this);
						} else {
							showAlertDialog(loginMsg);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			showAlertDialog("操作失败，请检查网络后重试");
		}

	}

	private void showAlertDialog(String msg) {
		final AlertDialogUtil dialog = new AlertDialogUtil(GestureDelActivity.this, true, null);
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

	/**
	 * The remaining SystemBasicActivity hooks declare no receiver, no bound service and not the
	 * main activity, and they leave view setup and day or night handling empty.
	 */
	@Override
	public void setViewsProperty() {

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
