/*
 * Builds and shows an AlertDialog from a title, a message and two button labels, then acts on
 * button presses according to a tag string. The initDialog overloads that take texts store them
 * and call dialog, which creates and shows the AlertDialog and keeps it in alertDialog. The click
 * listeners read the stored activity and tag when a button is pressed: the positive button logs
 * out or unbinds an account through XMoreActivity or XAcountSetActivity, and the negative button
 * dismisses and, for startNetwork, finishes the activity.
 */
package com.talrilia.mobile.licaike.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.talrilia.mobile.licaike.XAcountSetActivity;
import com.talrilia.mobile.licaike.XMoreActivity;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;

public class DialogBasic {

	/**
	 * Holds the most recently shown dialog and is null until dialog runs.
	 */
	public AlertDialog alertDialog;
	private Activity activity;
	private String title;
	private String message;
	private String positive;
	private String negative;
	private String dialogTag;

	/**
	 * Resolves the four resource ids to strings; activity and dialogTag stay unset, so none of the
	 * listeners' tag branches can match.
	 */
	public void initDialog(Activity activity, int title, int message,
			int positive, int negative) {
		this.setTitle(activity.getResources().getString(title));
		this.setMessage(activity.getResources().getString(message));
		this.setPositive(activity.getResources().getString(positive));
		this.setNegative(activity.getResources().getString(negative));
		this.dialog(activity);
	}

	public void initDialog(Activity activity, String title, String message,
			String positive, String negative ,String tag) {
		// The checkout tag and the three unbind tags set the shared
		// XMoreActivity.isCheckOutDialogShow flag before the dialog is shown; this class never
		// clears it.
		if("checkout".equalsIgnoreCase(tag)||"unbindsina".equalsIgnoreCase(tag)
		||"unbindqq".equalsIgnoreCase(tag)||"unbindqqzone".equalsIgnoreCase(tag)){
			XMoreActivity.isCheckOutDialogShow = true;
		}
		// Both listeners read these two fields when a button is pressed.
		this.activity = activity;
		this.dialogTag = tag;
		this.setTitle(title);
		this.setMessage(message);
		this.setPositive(positive);
		this.setNegative(negative);
		this.dialog(activity);
	}

	public void initDialog(Activity activity, int layout, int viewId) {
	}

	/**
	 * A label equal to the empty string leaves that button off the dialog; a null label is not
	 * filtered here.
	 */
	protected void dialog(Activity activity) {

		// 实例化一个AlertDialog.Builder类
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);

		// 设置对话框标题
		builder.setTitle(this.getTitle());

		// 设置对话框的内容
		builder.setMessage(this.getMessage());

		// 设置肯定按钮事件
		if (!"".equals(this.getPositive()))
			builder.setPositiveButton(this.getPositive(), positiveButtonListener);
		// 设置否定按钮事件
		if (!"".equals(this.getNegative()))
			builder.setNegativeButton(this.getNegative(), negativeButtonListener);

		alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Dismisses on every press; startNetwork also finishes the stored activity, while login and
	 * checkout take no further action.
	 */
	public DialogInterface.OnClickListener negativeButtonListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			if ("startNetwork".equalsIgnoreCase(dialogTag)) {
				activity.finish();
			} else if ("login".equalsIgnoreCase(dialogTag)) {

			} else if ("checkout".equalsIgnoreCase(dialogTag)) {

			}
		}
	};
	public DialogInterface.OnClickListener positiveButtonListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {

			// Checkout treats any activity that is not XMoreActivity as XAcountSetActivity, so the
			// cast requires one of the two.
			if ("checkout".equalsIgnoreCase(dialogTag)) {
				
				if(activity instanceof XMoreActivity){
					XMoreActivity activity2=(XMoreActivity)activity;
					activity2.setCheckOut();
				}else{
					XAcountSetActivity activity2=(XAcountSetActivity)activity;
					activity2.setCheckOut();
				}
				
				// After the activity-side checkout, clears the three fund vectors, writes blank
				// login preferences and empties the static Utility.sessionKey and Utility.custId.
				Utility.getInstance().openFundVector.clear();
				Utility.getInstance().closeFundVector.clear();
				Utility.getInstance().moneyFundVector.clear();
				SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(
						activity, "", "", "", "");
				Utility.sessionKey = "";
				Utility.custId = "";
			} else if ("unbindsina".equalsIgnoreCase(dialogTag)) {
				if(activity instanceof XMoreActivity){
					XMoreActivity activity2=(XMoreActivity)activity;
					activity2.unBindWeibo(0);
				}else if(activity instanceof XAcountSetActivity){
					XAcountSetActivity activity2=(XAcountSetActivity)activity;
					activity2.unBindWeibo(0);
				}
				dialog.dismiss();
			}else if ("unbindqq".equalsIgnoreCase(dialogTag)) {
				if(activity instanceof XMoreActivity){
					XMoreActivity activity2=(XMoreActivity)activity;
					activity2.unBindWeibo(1);
				}else if(activity instanceof XAcountSetActivity){
					XAcountSetActivity activity2=(XAcountSetActivity)activity;
					activity2.unBindWeibo(1);
				}
				dialog.dismiss();
			}else if ("unbindqqzone".equalsIgnoreCase(dialogTag)) {
				if(activity instanceof XMoreActivity){
					XMoreActivity activity2=(XMoreActivity)activity;
					activity2.unBindWeibo(3);
				}else if(activity instanceof XAcountSetActivity){
					XAcountSetActivity activity2=(XAcountSetActivity)activity;
					activity2.unBindWeibo(3);
				}
				dialog.dismiss();
			}
		}
	};

	/**
	 * dialog reads these values while it builds the dialog, so changing them later does not alter
	 * a dialog already shown.
	 */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPositive() {
		return positive;
	}

	public void setPositive(String positive) {
		this.positive = positive;
	}

	public String getNegative() {
		return negative;
	}

	public void setNegative(String negative) {
		this.negative = negative;
	}

}
