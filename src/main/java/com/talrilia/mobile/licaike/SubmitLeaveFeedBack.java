/*
 * A feedback page where the user types a problem, an optional contact and one problem type picked
 * from a list. On submit, the content must be non-empty and at most 500 characters, and a type
 * must be chosen, before a FeedBackLeaveMessage request is queued. getData(boolean) takes the
 * outcome and shows a toast. Events for the page go to SubmitLeaveFeedBackEventImpl, and the
 * static leaveFeedBackInstance points to the live page.
 */
package com.talrilia.mobile.licaike;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FeedBackLeaveMessage;
import com.talrilia.mobile.licaike.event.impl.basic.SubmitLeaveFeedBackEventImpl;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * 未登录用户提交留言反馈页面
 */
public class SubmitLeaveFeedBack extends SystemBasicActivity {

	private EditText contentET;

	/**
	 * Labels in the type dialog. The picked label is sent as-is as the request's type, so
	 * rewording one changes the value submitted.
	 */
	private String[] types = { "需求建议", "bug", "数据问题", "交易问题", "其他" };

	private LinearLayout feedBackTypeLinear;

	private Button submite;

	private Button login;

	public static SubmitLeaveFeedBack leaveFeedBackInstance;

	private ImageView back;

	private EditText contact;

	private AlertDialog.Builder builder;

	private TextView kindsofproblem;

	private String content;

	private String email;

	/**
	 * Null until a type is tapped, and submission is refused while it is empty. A successful
	 * submit does not reset it, so the same type carries into the next submission.
	 */
	private String selectedTypes;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.feedbacknologin);
		// Overwritten each time views are built, so this static refers to the most recently
		// created page until that page is destroyed.
		leaveFeedBackInstance = this;
		feedBackTypeLinear = (LinearLayout) findViewById(R.id.feedBackTypeLinear);
		contentET = (EditText) findViewById(R.id.content);
		contact = (EditText) findViewById(R.id.contact_st);
		submite = (Button) findViewById(R.id.commit);
		login = (Button) findViewById(R.id.login);
		back = (ImageView) findViewById(R.id.backBtn);
		kindsofproblem = (TextView) findViewById(R.id.kindsofproblem);

		// 点击建议类型事件多项选择对话框
		builder = new AlertDialog.Builder(this);
		// A plain item list: a tap closes the dialog, shows the label in kindsofproblem and stores
		// it as the chosen type.
		builder.setItems(types, new DialogInterface.OnClickListener() {

			@Override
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
		login.setOnClickListener(clickListener);

		// Starts with the soft keyboard hidden and resizes the layout when the keyboard opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// Refreshes the shared network type and phone IP each time this page builds its views.
		Utility.netWorkType = Util.getNetWorkType(this);
		Utility.ip = Util.getPhoneIp();
	}

	/**
	 * One listener is shared by the back, type, submit and login views, and dispatches on the
	 * clicked view's id.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回按钮
			case R.id.backBtn:
				finish();
				break;
			// 选择问题类型
			case R.id.feedBackTypeLinear:

				// Each tap shows a dialog from the builder set up in setViewsProperty.
				builder.show();

				break;
			// 提交
			case R.id.commit:

				content = contentET.getText().toString();
				email = contact.getText().toString();

				// Checks run in order: empty content, then length, then type. The first failure
				// shows a toast and returns without sending. For example, 501 characters gets the
				// length toast even if no type is chosen.
				if (CommonUtils.isNull(content)) {

					Toast toast = Toast.makeText(SubmitLeaveFeedBack.this,
							"请输入问题内容", Toast.LENGTH_SHORT);
					toast.show();
					return;

				} else if (content.length() > 500) {
					Toast toast = Toast.makeText(SubmitLeaveFeedBack.this,
							"超过500字", Toast.LENGTH_SHORT);
					toast.show();
					return;

				} else {

					// 是否已选择问题类型
					if (CommonUtils.isNull(selectedTypes)) {
						Toast toast = Toast.makeText(SubmitLeaveFeedBack.this,
								"请选择一个问题类型", Toast.LENGTH_SHORT);
						toast.show();
						return;
					}

					else {

						// 问题内容，联系方式，问题类型
						final FeedBackLeaveMessage backLeavePackge = new FeedBackLeaveMessage(
								R.string.COMMAND_FEEDBACK_LEAVEMESSAGE,
								content, email, selectedTypes);
						// Queues the request through the base activity, then shows its dialog with
						// id 0.
						addRequestToRequestCache(backLeavePackge);
						showDialog(0);
					}

				}
				break;
			// 登录
			case R.id.login:
				Intent intent = new Intent(SubmitLeaveFeedBack.this,
						LiCaiKeLoginActivity.class);
				// Tells the login page it was opened for logging in.
				intent.putExtra("type", "login");
				startActivity(intent);
				break;
			}
		}
	};

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void clearData() {
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new SubmitLeaveFeedBackEventImpl();
	}

	@Override
	public void nightModeScene() {
	}

	@Override
	public void dayModeScene() {
	}

	// 获取服务器返回的数据
	public void getData(boolean result) {

		// On success, the content and contact fields are cleared but the chosen type stays. On
		// failure, the input is kept so the user can retry.
		if (result) {
			contentET.setText("");
			contact.setText("");
			Toast.makeText(SubmitLeaveFeedBack.this, "提交成功", Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(SubmitLeaveFeedBack.this, "提交失败，请稍后再试",
					Toast.LENGTH_SHORT).show();
		}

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
	protected void onDestroy() {
		// Clears the static only if it still refers to this page, so destroying an older page does
		// not drop a newer page's reference.
		if (leaveFeedBackInstance == this) {
			leaveFeedBackInstance = null;
		}
		super.onDestroy();
	}

}
