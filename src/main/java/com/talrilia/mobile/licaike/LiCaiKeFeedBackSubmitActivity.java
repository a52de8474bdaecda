/*
 * Collects a new feedback entry: a problem type picked from a fixed list, free text, and the
 * user's phone, customer id and name read from shared preferences when the views are set up. The
 * picker dialog writes the choice into selectedTypes, which onClick checks before the text. A
 * valid entry is sent through QueryString, and on a "1" result the screen opens
 * LiCaiKeFeedbackActivity and closes itself.
 */
package com.talrilia.mobile.licaike;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.network.QueryString;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

public class LiCaiKeFeedBackSubmitActivity extends SystemBasicActivity implements View.OnClickListener{

	private Button submite;
	private EditText editText;
	private ImageView back;
	private String content;
	private String phoneNum;
	private String custId;
	private String name;
	private String selectedTypes;
	private AlertDialog.Builder builder;
	private TextView kindsofproblem;
	/**
	 * Labels shown in the picker; the chosen label itself is sent as the type, not its index.
	 */
	private String[] types = {"需求建议","bug","数据问题","交易问题","其他"};
	private LinearLayout feedBackTypeLinear;
	
	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.feedbacklogin);
		
		feedBackTypeLinear = (LinearLayout) findViewById(R.id.feedBackTypeLinear);
		feedBackTypeLinear.setOnClickListener(this);
		editText = (EditText) findViewById(R.id.content);
		submite = (Button) findViewById(R.id.submite);
		submite.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.backBtn);
		back.setOnClickListener(this);
		kindsofproblem = (TextView) findViewById(R.id.kindsofproblem);
		
		builder = new AlertDialog.Builder(LiCaiKeFeedBackSubmitActivity.this);
		builder.setItems(types, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				 dialog.dismiss();
				 // which is the tapped row's index into types, so the label shown and the value
				 // stored always match.
				 kindsofproblem.setText(types[which]);
				 selectedTypes = types[which];
			}
		});
		builder.create();
		// Identity values are read here when the views are set up and reused by every submit.
		name = SharedPreferencesManager.getLiCaiKeUserName(LiCaiKeFeedBackSubmitActivity.this);
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(LiCaiKeFeedBackSubmitActivity.this);
		phoneNum = SharedPreferencesManager.getLiCaiKeUserPhoneNum(LiCaiKeFeedBackSubmitActivity.this);
	}

	public void onClick(View arg0) 
	{
		switch(arg0.getId())
		{
		case R.id.feedBackTypeLinear:
			// show() builds a dialog from the builder and shows it on each tap.
			builder.show();
			break;
		case R.id.backBtn:
			finish();
			break;
		case R.id.submite:
			content = editText.getText().toString();
			// Checks run in a fixed order, type first, then empty text, then the 500-character
			// limit, so only the first failing one is reported.
			if(CommonUtils.isNull(selectedTypes))
			{
				Toast.makeText(LiCaiKeFeedBackSubmitActivity.this, "请选择一个问题类型", Toast.LENGTH_SHORT).show();
			}else if(CommonUtils.isNull(content)){
				Toast.makeText(LiCaiKeFeedBackSubmitActivity.this, "请输入问题内容", Toast.LENGTH_SHORT).show();	
			}else if(content.length() > 500)
			{
				Toast.makeText(LiCaiKeFeedBackSubmitActivity.this, "超过500字", Toast.LENGTH_SHORT).show();
			}else {
				// If any stored identity value is blank the tap does nothing and shows no message.
				if(!Util.isNullEmptyBlank(phoneNum) && !Util.isNullEmptyBlank(custId) && !Util.isNullEmptyBlank(name))
				{
					try
					{
						String result = QueryString.getSubmitFeed(content, phoneNum, selectedTypes, custId, name);
						if("1".equals(result))
						{
							// The list screen is opened before this one finishes, so Back from the
							// list does not return to this form.
							moveNextActivity(LiCaiKeFeedbackActivity.class,false,Utility.IMAGE_MOVETYPE);
							finish();
						}else {
							Toast.makeText(LiCaiKeFeedBackSubmitActivity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();	
						}
					}catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(LiCaiKeFeedBackSubmitActivity.this, "提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
	}

	@Override
	public void clearData() {
		
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void nightModeScene() {
		
	}

	@Override
	public void dayModeScene() {
		
	}

	public void getData(boolean isRetry) {

	}
	
}
