/*
 * Submits user feedback and reacts to the server's answer on the feedback screen. onClickCommit
 * reads content and email from the parameter map, turns a missing user name, customer ID or phone
 * into an empty string, and queues two requests on the activity. When the COMMAND_FEEDBACK
 * response reports success, a dialog thanks the user and its button closes the screen; a failure
 * shows a toast. The dialog uses the activity stored by onClickCommit, so a submit has to come
 * before the response is handled.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.talrilia.mobile.licaike.ProblemActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FeedbackPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeFeedBackPackge;
import com.talrilia.mobile.licaike.data.resolver.impl.FeedbackDataContext;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class ProblemEventImpl extends SystemBasicEventImpl {
	/**
	 * Set in onClickCommit and used by dialog() and positiveButtonListener.
	 */
	private ProblemActivity activity;
	private AlertDialog dialog;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {

		// Every response, the default case included, is cast to ProblemActivity.
		ProblemActivity activity1 = (ProblemActivity) activity;
		switch (requestID) {
		case R.string.COMMAND_FEEDBACK:
			// Only the first element is read; a result matching neither constant, ignoring case,
			// shows nothing.
			FeedbackDataContext feedback = (FeedbackDataContext) dataList
					.get(0);
			if (feedback.getFeedBackResult().equalsIgnoreCase(
					Utility.FeedbackSuccess)) {
				dialog();
			} else if (feedback.getFeedBackResult().equalsIgnoreCase(
					Utility.FeedbackFailed)) {
				ToastBasic.showToast("提交失败！ ");
			}
			break;
		default:
			super.onDataRefeshHandle(activity1, requestID, state, dataList,
					isRefresh);
			break;
		}
	}

	/**
	 * 提交 按钮
	 */
	public void onClickCommit(View view, HashMap<String, Object> param) {
		activity = (ProblemActivity) param.get("activity");
		Utility.initDeviceInfo(activity);
		String content = (String) param.get("content");
		String email = (String) param.get("email");

		String loginName = SharedPreferencesManager
				.getLiCaiKeUserName(activity);
		String custId = SharedPreferencesManager
				.getLiCaiKeUserCustId(activity);
		String contact = SharedPreferencesManager
				.getLiCaiKeUserPhoneNum(activity);

		if (CommonUtils.isNull(contact)) {
			contact = "";
		}
		if (CommonUtils.isNull(custId)) {
			custId = "";
		}
		if (CommonUtils.isNull(loginName)) {
			loginName = "";
		}

		// Without an email, requests are queued only while the success dialog is not showing, and
		// the phone number doubles as the contact value.
		if (null == email || email.equals("")) {
			if (dialog == null || !dialog.isShowing()) {
				FeedbackPackage su;
				su = new FeedbackPackage(R.string.COMMAND_FEEDBACK, content,
						email);
				activity.addRequestToRequestCache(su);

				LiCaiKeFeedBackPackge dPackge = new LiCaiKeFeedBackPackge(
						R.string.COMMAND_LICAIKE_FEEDBACK, content, contact,
						loginName, custId, contact);
				activity.addRequestToRequestCache(dPackge);

			}
		} else {
			// With an email, checkedBoolean on the screen gates sending and the email becomes the
			// contact value; otherwise a format warning toast appears.
			if (activity.checkedBoolean) {
				FeedbackPackage su;
				su = new FeedbackPackage(R.string.COMMAND_FEEDBACK, content,
						email);
				activity.addRequestToRequestCache(su);

				LiCaiKeFeedBackPackge dPackge = new LiCaiKeFeedBackPackge(
						R.string.COMMAND_LICAIKE_FEEDBACK, content, email,
						loginName, custId, contact);
				activity.addRequestToRequestCache(dPackge);
			} else {
				Toast.makeText(activity, "请输入正确的邮箱格式", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/**
	 * Dismisses the dialog and finishes the screen stored by onClickCommit.
	 */
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.finish();
		}
	};

	/**
	 * The created dialog is kept in the field so that onClickCommit can check whether it is
	 * showing.
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("提交成功，感谢您对我们的工作的支持！");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", positiveButtonListener);
		dialog = builder.create();
		dialog.show();
	}

}
