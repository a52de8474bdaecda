package com.talrilia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * DragListView whose drag leaves the adapter as it is: the dragged row stays hidden under the
 * floating copy, and on release the DropListener gets the row's first and last position once.
 * The listener moves the data.
 */
public class EditStockListView extends DragListView {

	/** Told when a dragged row is released. */
	public interface DropListener {

		/** The row at from was dropped on position to. */
		void drop(int from, int to);
	}

	private DropListener dropListener;

	/** Position of the row under the last touch down; -1 for none. */
	private int dragFrom = -1;

	/** Position the dragged row was last moved to. */
	private int dragTo = -1;

	public EditStockListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			dragFrom = pointToPosition((int) ev.getX(), (int) ev.getY());
			dragTo = dragFrom;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** Only notes the position; the rows keep their order and the dragged one stays hidden. */
	@Override
	protected void changePosition(int newpos, int oldpos) {
		dragTo = newpos;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			int from = dragFrom;
			int to = dragTo;
			dragFrom = -1;
			dragTo = -1;
			if (from != INVALID_POSITION) {
				View row = getChildAt(from - getFirstVisiblePosition());
				if (row != null) {
					row.setAlpha(1f);
				}
			}
			if (action == MotionEvent.ACTION_UP && dropListener != null && from != INVALID_POSITION && to != from) {
				dropListener.drop(from, to);
			}
		}
		return handled;
	}
}
