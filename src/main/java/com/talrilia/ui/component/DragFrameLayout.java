package com.talrilia.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.talrilia.mobile.licaike.R;

/**
 * Frame with a floating image (its child R.id.dragImg) that the user can drag within the frame.
 * A touch on the image that does not drag it counts as a click. Touches elsewhere go to the other
 * children as usual.
 */
public class DragFrameLayout extends FrameLayout {

	/** Told when the floating image is tapped. */
	public interface DragImageClickListener {
		void onClick();
	}

	private DragImageClickListener dragImageListener;

	private final int touchSlop;

	private View dragImage;

	private float downX, downY;

	private float startTranslationX, startTranslationY;

	private boolean dragging;

	private final Rect hitRect = new Rect();

	public DragFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDragImageListener(DragImageClickListener listener) {
		this.dragImageListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			dragImage = findViewById(R.id.dragImg);
			if (dragImage != null && dragImage.getVisibility() == VISIBLE) {
				dragImage.getHitRect(hitRect);
				if (hitRect.contains((int) ev.getX(), (int) ev.getY())) {
					downX = ev.getX();
					downY = ev.getY();
					startTranslationX = dragImage.getTranslationX();
					startTranslationY = dragImage.getTranslationY();
					dragging = false;
					return true;
				}
			}
			dragImage = null;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragImage == null) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging && dx * dx + dy * dy > touchSlop * touchSlop) {
				dragging = true;
			}
			if (dragging) {
				// The image is kept inside the frame.
				float tx = startTranslationX + dx;
				float ty = startTranslationY + dy;
				tx = Math.max(-dragImage.getLeft(), Math.min(getWidth() - dragImage.getRight(), tx));
				ty = Math.max(-dragImage.getTop(), Math.min(getHeight() - dragImage.getBottom(), ty));
				dragImage.setTranslationX(tx);
				dragImage.setTranslationY(ty);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragging && dragImageListener != null) {
				dragImageListener.onClick();
			}
			dragImage = null;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragImage = null;
			break;
		default:
			break;
		}
		return true;
	}
}
