/*
 * Shows a progress dialog from the progress layout, with a message and an optional negative
 * button. Their text and listener are stored by setters and applied once onCreate runs initView,
 * so those setters must be called before the dialog is first shown. setProgress writes straight to
 * the bar, so it works only after onCreate has assigned mProgress.
 */
package com.talrilia.mobile.licaike.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;

public class ProgressDialogUtil extends AlertDialog {

	private TextView tvMessage;
	private Button btnNegative;
	private ProgressBar mProgress;
	private String message;
	private String btnNegativeValue;
	private View.OnClickListener negativeListener;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param flag
	 * @param listener
	 */
	public ProgressDialogUtil(Context context, boolean flag,
			OnCancelListener listener) {
		super(context, flag, listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progress);
		initView();
	}

	/**
	 * 设置文字
	 */
	public void setMessage(String msg) {
		this.message = msg;

	}

	/**
	 * 设置进度
	 * 
	 * @param progress
	 */
	public void setProgress(int progress) {
		// Before onCreate runs, mProgress is still null and this call throws NullPointerException.
		this.mProgress.setProgress(progress);
	}

	/**
	 * 负面按钮
	 */
	public void setBtnNegativeValue(String btnNegativeValue) {
		this.btnNegativeValue = btnNegativeValue;
	}

	public void setNegativeClickListener(View.OnClickListener listener) {
		this.negativeListener = listener;
	}

	private void initView() {
		btnNegative = (Button) findViewById(R.id.btn_progress_confirm); // 右按钮
		tvMessage = (TextView) findViewById(R.id.textView_progress_mydialog); // 设置文字
		mProgress = (ProgressBar) findViewById(R.id.pb_progress); // 进度条

		// A blank message leaves the layout's own text in place instead of hiding the view.
		if (!isNullEmptyBlank(message)) {
			tvMessage.setText(message);
		}
		// The button is shown only when a non-blank label was set, with a null listener leaving it
		// without a click handler.
		if (!isNullEmptyBlank(btnNegativeValue)) {
			btnNegative.setVisibility(View.VISIBLE);
			btnNegative.setText(btnNegativeValue);
			btnNegative.setOnClickListener(negativeListener);
		}
	}

	/**
	 * 判断字符串是否为空{null,"",“ ”}
	 * 
	 * @param str
	 *            字符串
	 * @return true 代表为空true,false 代表为非空
	 */
	private static boolean isNullEmptyBlank(String str) {
		// Null is checked before trim, so null, "" and whitespace-only text all return true.
		return (null == str || "".equals(str) || "".equals(str.trim()));
	}

}
