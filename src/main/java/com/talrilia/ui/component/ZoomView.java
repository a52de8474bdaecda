package com.talrilia.ui.component;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger zoom on a view: each step the fingers spread calls zoomOut, each step they close
 * calls zoomIn.
 */
public abstract class ZoomView<V extends View> implements View.OnTouchListener {

	/** Change of the finger distance, in px, that makes one step. */
	private static final float STEP = 10f;

	protected V view;

	private float lastDistance;

	private boolean zooming;

	public ZoomView(V view) {
		this.view = view;
		view.setOnTouchListener(this);
	}

	/** One step of closing fingers. */
	protected abstract void zoomIn();

	/** One step of spreading fingers. */
	protected abstract void zoomOut();

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				lastDistance = spacing(event);
				zooming = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (zooming && event.getPointerCount() >= 2) {
				float distance = spacing(event);
				if (distance - lastDistance >= STEP) {
					zoomOut();
					lastDistance = distance;
				} else if (lastDistance - distance >= STEP) {
					zoomIn();
					lastDistance = distance;
				}
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			zooming = false;
			break;
		default:
			break;
		}
		return zooming;
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
