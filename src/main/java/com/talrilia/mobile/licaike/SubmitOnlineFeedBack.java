/*
 * Collects a feedback text and a category, checks them, and queues a feedback request for the
 * logged-in user. setViewsProperty binds the views, builds the category picker and reads the
 * stored name, customer id and phone number. It also records the network type and IP in Utility's
 * static fields. The shared click listener handles the back button, the picker row and submit;
 * submit sends only after every check passes. getData then either opens FeedBackItems and closes
 * this screen, or shows a failure toast.
 */
package com.talrilia.mobile.licaike;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.talrilia.mobile.licaike.com.data.request.FeedBackOnlinePackge;
import com.talrilia.mobile.licaike.event.impl.basic.SubmitOnlineFeedBackEventImpl;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * 提交在线反馈内容界面
 */
public class SubmitOnlineFeedBack extends SystemBasicActivity {
	private ImageView back;
	private LinearLayout feedBackTypeLinear;
	private EditText editText;
	private Button submite;
	private String custId;
	private String name;
	private String phoneNum;
	/**
	 * The picker shows these entries in this order, and the dialog's index maps back into this
	 * array. The chosen text itself is sent, not its index.
	 */
	private String[] types = new String[]{"需求建议","bug","数据问题","交易问题","其他"};
    /**
     * Stays null until the user picks a category, so submit is refused until then.
     */
    private String selectedTypes;
    private String content;//反馈内容
    private AlertDialog.Builder builder;
    private TextView kindsofproblem;
	@Override
	public void setViewsProperty() {
		setContentView(R.layout.feedbacklogin);

		feedBackTypeLinear = (LinearLayout)findViewById(R.id.feedBackTypeLinear);
		editText = (EditText)findViewById(R.id.content);
		submite  = (Button)findViewById(R.id.submite);
		back = (ImageView)findViewById(R.id.backBtn);
		kindsofproblem = (TextView)findViewById(R.id.kindsofproblem);//默认显示反馈的种类，可以不指定。
		
		builder = new AlertDialog.Builder(this);
		// Tapping entry which=1 shows "bug" in kindsofproblem and stores "bug" as the category to
		// send.
		builder.setItems(types,
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				kindsofproblem.setText(types[which]);
					selectedTypes = types[which];
				}
		});
		builder.create();
		
		feedBackTypeLinear.setOnClickListener(clickListener);
		back.setOnClickListener(clickListener);
		submite.setOnClickListener(clickListener);
		imm = (InputMethodManager) getSystemService("input_method");
		// The layout resizes when the keyboard opens, and the keyboard stays hidden when the
		// screen appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// These are read once, when the views are set up. Submit checks only custId and name;
		// phoneNum is passed on as read.
		name = SharedPreferencesManager.getLiCaiKeUserName(this);
		custId = SharedPreferencesManager.getLiCaiKeUserCustId(this);
		phoneNum = SharedPreferencesManager.getLiCaiKeUserPhoneNum(this);
		
		// These write static fields in Utility, so the values are shared beyond this screen.
		Utility.netWorkType = Util.getNetWorkType(this);//获取网络类型信息
		Utility.ip = Util.getPhoneIp();
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	/**按钮信息*/
	public InputMethodManager imm = null;
    View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.backBtn:
					finish();
					break;
				case R.id.submite:
					content = editText.getText().toString();
					// The checks run in a fixed order: login, empty text, length, then category.
					// The first one that fails shows its toast and returns, so only one message
					// appears per tap.
					if(CommonUtils.isNull(custId) || CommonUtils.isNull(name)){
						Toast.makeText(SubmitOnlineFeedBack.this, "请先登录", Toast.LENGTH_SHORT).show();
						return;
					}
					if(CommonUtils.isNull(content)){
						Toast.makeText(SubmitOnlineFeedBack.this, "请输入问题内容", Toast.LENGTH_SHORT).show();
						return;
					}
					// length() counts UTF-16 chars. A text of exactly 500 chars passes; 501 is
					// refused.
					int length = content.length();
			    	if(length>500){
			    		Toast.makeText(SubmitOnlineFeedBack.this, "超过500字", Toast.LENGTH_SHORT).show();
						return;
			    	}
			    	if(CommonUtils.isNull(selectedTypes)){
			    		Toast.makeText(SubmitOnlineFeedBack.this, "请选择一个问题类型", Toast.LENGTH_SHORT).show();
						return;
			    	}
					// The request carries the feedback command id plus the text, phone, category,
					// customer id and name, in that order.
					FeedBackOnlinePackge backOnlinePackge= new FeedBackOnlinePackge(R.string.COMMAND_FEEDBACK_ONLINE,content,phoneNum,selectedTypes,custId,name);
					addRequestToRequestCache(backOnlinePackge);
					showDialog(0);
					break;
				case R.id.feedBackTypeLinear:
					builder.show();
					break;
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops references so the destroyed screen keeps no text or listener.
		content = null;
		clickListener = null;
		imm = null;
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
	/**
	 * With true, FeedBackItems opens and this screen finishes, so back does not return to the sent
	 * form. With false, the form stays filled so the user can retry.
	 */
	public void getData(boolean isResult) {
    	if(isResult){
    		moveNextActivity(FeedBackItems.class, false, Utility.IMAGE_MOVETYPE);
    		finish();
    	}else{
    		Toast.makeText(SubmitOnlineFeedBack.this,"提交失败，请稍后再试", Toast.LENGTH_SHORT).show();
    	}
	}
	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new SubmitOnlineFeedBackEventImpl();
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
}
