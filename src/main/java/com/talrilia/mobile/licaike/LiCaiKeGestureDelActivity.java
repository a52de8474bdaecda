/*
 * Checks the user's login password before one of three actions chosen by the "gesture" intent
 * extra. "add" opens the gesture-drawing screen, "cardnumber" cancels a bank card using the
 * gateId, openAcctId and idNo extras, and "addx" removes the gesture data stored for the customer.
 * onCreate wires the views, and onResume reads the customer id and phone number from
 * SharedPreferencesManager and relabels the screen for the mode. The button then runs getData,
 * which relies on the custid and add fields that onResume sets. Back navigation, by the icon or
 * the back key, opens the account screen and closes this one.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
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

/**
 * 功能：手势密码删除
 */
public class LiCaiKeGestureDelActivity extends SystemBasicActivity implements View.OnClickListener{
	
	/**
	 * Row hidden in the "add" and "cardnumber" modes, so it stays visible only for the remaining
	 * modes.
	 */
	private LinearLayout llView;
	private EditText etPassView;
	private TextView tvPhoneView;
	private Button btnDelView;
	private TextView myVite;
	/**
	 * Refreshed on every onResume from stored preferences, then passed by getData to the
	 * login-password and card-cancellation calls.
	 */
	private String custid;
	private String loginMsg;
	/**
	 * Mode from the "gesture" extra, read in onResume and read again in getData to pick the
	 * action.
	 */
	private String add;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_del);
		
		llView = (LinearLayout)findViewById(R.id.ll_del);
		
		ImageView backView = (ImageView)findViewById(R.id.iv_licaike_back);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		
		TextView tvPassView = (TextView)findViewById(R.id.tv_gesture_del_pass);
		tvPassView.setOnClickListener(this);
		
		tvPhoneView = (TextView)findViewById(R.id.tv_gesture_del_password);
		
		etPassView = (EditText)findViewById(R.id.et__gesture_del_pass);
		
		myVite = (TextView)findViewById(R.id.tv_licaike_title);
		myVite.setVisibility(View.VISIBLE);
		
		btnDelView=(Button)findViewById(R.id.bt_gesture_del_pass);
		btnDelView.setOnClickListener(this);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		
		custid = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		// With no stored customer id the user is sent to LiCaiKeMyActivity and this screen
		// finishes.
		if (Util.isNullEmptyBlank(custid)) 
		{
			startActivity(new Intent(this,LiCaiKeMyActivity.class));
			Util.getAnimation(this);
			this.finish();
		}
		
		String phonenumber = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
		if (!Util.isNullEmptyBlank(phonenumber)) 
		{
			// Masks the middle digits by keeping the first three characters and everything from
			// index 7, so 12345678901 shows as 123****8901; the stored number needs at least 7
			// characters for both substring calls.
			tvPhoneView.setText(new StringBuilder().append(phonenumber.substring(0, 3))
														.append("****")
														.append(phonenumber.substring(7)).toString());
		}
		
		add=getIntent().getStringExtra("gesture");
		if(!Util.isNullEmptyBlank(add))
		{
			if(add.equals("add"))
			{
				llView.setVisibility(View.GONE);
				myVite.setText("创建手势密码");
				btnDelView.setText("创建手势密码");
			}
			else if(add.equals("cardnumber"))
			{
				llView.setVisibility(View.GONE);
				myVite.setText("注销");
				btnDelView.setText("注销");
			}
			else {
				myVite.setText("删除手势密码");
			}
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
			case R.id.iv_licaike_back: //后退
				startActivity(new Intent(this,LiCaiKeAccountActivity.class));
				Util.getAnimationRightLeft(this);
				this.finish();
			break;
			case R.id.tv_gesture_del_pass: 
			{
				// Forgotten password opens login in "forgotpass" mode without finishing this
				// screen.
				Intent intent = new Intent(this, LiCaiKeLoginActivity.class);
				intent.putExtra("type", "forgotpass");
				startActivity(intent);
				Util.getAnimationLeftRight(this);
				break;
			}
			case R.id.bt_gesture_del_pass:
				//getData()：判断内容是否为空并校验登录密码
				getData();
				break;
			default:
				break;
		}
	}
	private void getData()
	{
		try {
			String etPassStr = etPassView.getText().toString().trim();
			if(Util.isNullEmptyBlank(etPassStr))
			{
				showAlertDialog("密码不能为空");
			}else
			{
				// A result of "S" counts as success; any other non-empty text is shown to the user
				// as the error message.
				loginMsg = LoginPassBiz.getLoginMsg(custid,etPassStr);
				// With no mode or an empty result nothing further happens, and a mode other than
				// "add", "cardnumber" or "addx" is ignored as well.
				if(!Util.isNullEmptyBlank(add)&&!Util.isNullEmptyBlank(loginMsg))
				{
					if(add.equals("add"))
					{
						if(loginMsg.equals("S"))
						{
							Intent intent=new Intent(this,LiCaiKeGestureEditActivity.class);
							startActivity(intent);
							Util.getAnimationLeftRight(this);
							this.finish();
						}else
						{
							showAlertDialog(loginMsg);
						}
					}else if(add.equals("cardnumber"))
					{
						if("S".equals(loginMsg))
						{
							// 注销绑定的银行卡，回到银行卡列表
							String cance = BankCardBiz.getCardCancellationCard(custid, getIntent().getStringExtra("gateId"),
									getIntent().getStringExtra("openAcctId"), getIntent().getStringExtra("idNo"));
							if ("S".equals(cance)) {
								Util.getAnimationRightLeft(this);
								this.finish();
							} else {
								showAlertDialog(cance);
							}
						}else
						{
							showAlertDialog(loginMsg);
						}
					}else if(add.equals("addx"))
					{
						if(loginMsg.equals("S"))
						{
							// Removes what the edit screen saved under this customer id through
							// setOffOnSharedPreferences.
							SharedPreferencesManager.removeOffOnSharedPreferences(this, custid);
							Util.getAnimationRightLeft(this);
							this.finish();
						}else
						{
							showAlertDialog(loginMsg);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the business calls is reduced to a generic retry message.
			showAlertDialog("操作失败，请稍后重试");
		}
	}
	
	private void showAlertDialog(String msg) 
	{
		// Single-button dialog whose button only dismisses it.
		final AlertDialogUtil dialog = new AlertDialogUtil(this, true, null);
		dialog.setMessage(msg);
		dialog.setBtnPositiveValue("确定");
		dialog.setPositiveClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) 
			{
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public void setViewsProperty() 
	{
		
		
	}

	@Override
	public String SetViewOnClickListener() 
	{
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException 
	{
		return null;
	}

	@Override
	public boolean isRegisterReceiver() 
	{
		return false;
	}

	@Override
	public boolean isNeedBindService() 
	{
		return false;
	}

	@Override
	public boolean isMainActivity() 
	{
		return false;
	}

	@Override
	public void clearData() 
	{
		
		
	}

	@Override
	public void nightModeScene() 
	{
		
		
	}

	@Override
	public void dayModeScene() 
	{
		
		
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean isClick = false;
		// Only the first back event is handled here; repeated key events go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			startActivity(new Intent(this,LiCaiKeAccountActivity.class));
			Util.getAnimationRightLeft(this);
            this.finish();
			isClick = true;
		} 
		else
		{
			isClick = super.onKeyDown(keyCode, event);
		}
		return isClick;
	}

}
