/*
 * Steps a TextView's font size by half a point between 16 and 28. A size is applied only when the
 * truncated value reaches 16, 20, 24 or 28; it is then stored in the shared Utility.fontSize and
 * its label is shown as a toast.
 */
package com.talrilia.ui.component;

import android.content.Context;
import android.widget.TextView;

import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;

public class ZoomTextView extends ZoomView<TextView> {
	public static final float MAX_TEXT_SIZE = 28;
	public static final float MIN_TEXT_SIZE = 16;
	private Context mContext;
	private int size;
	float scale = 0.5f;
	/**
	 * Starts from the shared Utility.fontSize, so each instance continues from the last applied
	 * size.
	 */
	float textSize = Utility.fontSize;

	public ZoomTextView(Context context, TextView view,int scale) {
		super(view);
		this.mContext = context;
		ToastBasic.initToast(context);
	}

	/**
	 * Lowers the size; from 20, the eighth call reaches 16.0 and applies the small size, while the
	 * calls in between change nothing visible.
	 */
	@Override
	protected void zoomIn() {
		textSize -= scale;

		if (textSize < MIN_TEXT_SIZE) {
			textSize = MIN_TEXT_SIZE;
		}

		size = (int) textSize;
		String text = getFontPoi(size);
		if (text != null && !"".equals(text)) {
			ToastBasic.showToastLocal(text);
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	protected void zoomOut() {
		textSize += scale;

		if (textSize > MAX_TEXT_SIZE) {
			textSize = MAX_TEXT_SIZE;
		}

		size = (int) textSize;
		String text = getFontPoi(size);
		if (text != null && !"".equals(text)) {
			ToastBasic.showToastLocal(text);
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
			}
		}
	}

	// 根据塞进来的字体大小 判断是 大中小字体
	private String getFontPoi(int sizeB) {
		// Sizes other than 16, 20, 24 and 28 leave the view and Utility.fontSize unchanged and
		// return an empty label, which the zoom methods treat as nothing to show.
		String text = "";
		switch (sizeB) {
		case 16:

			Utility.fontSize = 16;
			view.setTextSize(sizeB);
			text = "小号字体";

			break;
		case 20:
			Utility.fontSize = 20;
			view.setTextSize(sizeB);
			text = "中号字体";
			break;
		case 24:

			Utility.fontSize = 24;
			view.setTextSize(sizeB);
			text = "大号字体";
			break;
		case 28:

			Utility.fontSize = 28;
			view.setTextSize(sizeB);
			text = "超大号字体";
			break;

		default:

			break;

		}
		return text;
	}
}
