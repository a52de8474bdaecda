/*
 * Builds a confirm dialog whose message, button labels and button listeners are stored by setters
 * and applied to the views only when onCreate inflates dialog_confirm and runs initView, so the
 * setters must be called before the dialog is first shown. A blank message hides the text view.
 * Each button appears only when its label is non-blank. The divider shows only when both labels
 * are set.
 */
package com.talrilia.mobile.licaike.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;

/**
 * 自定义confirm提示框
 */
public class AlertDialogUtil extends AlertDialog {

	private TextView tvMessage;
	private Button btnPositive;
	private Button btnNegative;
	private String message;
	private String btnPositiveValue;
	private String btnNegativeValue;
	private View.OnClickListener positiveListener;
	private View.OnClickListener negativeListener;
	/**
	 * Copy of the constructor's flag, applied again in initView through setCancelable.
	 */
	private boolean cancelable;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param flag
	 * @param listener
	 */
	public AlertDialogUtil(Context context, boolean flag,
			OnCancelListener listener) {
		super(context, flag, listener);
		this.cancelable = flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_confirm);
		initView();
	}

	/**
	 * 设置文字
	 */
	public void setMessage(String msg) {
		this.message = msg;

	}

	/**
	 * 正按钮
	 */
	public void setBtnPositiveValue(String btnPositiveValue) {
		this.btnPositiveValue = btnPositiveValue;
	}

	public void setPositiveClickListener(View.OnClickListener listener) {
		this.positiveListener = listener;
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
		// Each button takes its label and listener from the matching setter pair. A null listener
		// leaves that button with no click handler.
		btnPositive = (Button) findViewById(R.id.btn_alertDialogutil_cancel); // 左按钮
		btnNegative = (Button) findViewById(R.id.btn_alertDialogutil_confirm); // 右按钮
		tvMessage = (TextView) findViewById(R.id.textView_title_mydialog); // 设置文字
		LinearLayout llBtnView = (LinearLayout) findViewById(R.id.ll_alertDialogutil);
		ImageView lineView = (ImageView) findViewById(R.id.iv_alertDialogutil);

		// Null, empty or whitespace-only text such as "  " counts as no message, so the text view
		// is set to GONE and takes no space in the layout.
		if (isNullEmptyBlank(message)) {
			tvMessage.setVisibility(View.GONE);
		} else {
			setCancelable(cancelable);
			tvMessage.setText(message);
		}

		// These blocks only ever make views visible. A blank label leaves that button with
		// whatever visibility the layout gives it.
		if (!isNullEmptyBlank(btnPositiveValue)) {
			llBtnView.setVisibility(View.VISIBLE);
			btnPositive.setVisibility(View.VISIBLE);
			btnPositive.setText(btnPositiveValue);
			btnPositive.setOnClickListener(positiveListener);
		}

		if (!isNullEmptyBlank(btnNegativeValue)) {
			llBtnView.setVisibility(View.VISIBLE);
			btnNegative.setVisibility(View.VISIBLE);
			btnNegative.setText(btnNegativeValue);
			btnNegative.setOnClickListener(negativeListener);
		}

		// With both labels set, the two blocks above have already shown both buttons. This block
		// also shows the divider image between them.
		if (!isNullEmptyBlank(btnNegativeValue)
				&& !isNullEmptyBlank(btnPositiveValue)) {
			llBtnView.setVisibility(View.VISIBLE);
			lineView.setVisibility(View.VISIBLE);
			btnPositive.setVisibility(View.VISIBLE);
			btnPositive.setText(btnPositiveValue);
			btnPositive.setOnClickListener(positiveListener);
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
	public static boolean isNullEmptyBlank(String str) {
		// Null is tested first so trim is never called on null. For example, "\t" trims to "" and
		// returns true, while " a " returns false.
		return (null == str || "".equals(str) || "".equals(str.trim()));
	}

}
