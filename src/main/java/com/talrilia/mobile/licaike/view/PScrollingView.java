/*
 * Scrolls its children left in an endless loop driven by Handler messages: startRun posts the
 * first tick, and each tick scrolls by step pixels and reposts itself after 20 ms while isRunning
 * is true. When the first child has fully scrolled out, it moves to the end and the offset is
 * pulled back. stop only clears the flag, so the loop ends at the next tick.
 */
package com.talrilia.mobile.licaike.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedList;

@SuppressWarnings("deprecation")
public class PScrollingView extends LinearLayout {

	/** Current item Views **/
	private final LinkedList<View> mCachedItemViews = new LinkedList<View>();
	private final int PMD_RUNNING = 0;
	private final int PMD_STOP = 1;
	// 每次移动大小
	private int step = 2;
	// 移动数量
	private int count;
	private int countScroll = 0;
	private boolean isRunning = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case PMD_RUNNING:
				PScrollingView.this.scrollBy(step, 0);
				count += step;
				// A first child must exist and be a TextView, or this cast and the width read
				// fail.
				TextView textFirst = (TextView) (PScrollingView.this.getChildAt(0));
				// 第一个子视图完全移出后，移到末尾形成循环滚动
				if (count >= textFirst.getWidth()) {
					PScrollingView.this.removeViewInLayout(textFirst);
					// Example: with step 2 and a 100 px first child, count reaches 100 after 50
					// ticks, so the view scrolls by -100+2+2 = -96 px.
					PScrollingView.this.scrollBy(
							-count + step + 2, 0);
					count = 0;
					PScrollingView.this.addView(textFirst);
					PScrollingView.this.requestLayout();
					PScrollingView.this.invalidate();
				}
				if (isRunning) {
					Message message = handler.obtainMessage();
					message.what = PMD_RUNNING;
					handler.sendMessageDelayed(message, 20);
				}
				break;
			case PMD_STOP:
				isRunning = false;
				break;
			}
		}
	};

	public PScrollingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PScrollingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PScrollingView(Context context) {
		super(context);
	}

	public void startRun() {
		isRunning = true;
		handler.sendEmptyMessage(PMD_RUNNING);
	}

	public void stop() {
		isRunning = false;
	}
}
