package com.talrilia.mobile.licaike.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.talrilia.mobile.licaike.R;

/**
 * Loading box: a spinning progress indicator in a borderless floating window. Touches outside
 * it do not close it.
 */
public class LodingDialog extends Dialog {

	public LodingDialog(Context context) {
		super(context, R.style.loading_dialog);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(true);
		setContentView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setCanceledOnTouchOutside(false);
	}
}
