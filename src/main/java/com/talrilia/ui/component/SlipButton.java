package com.talrilia.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * On/off switch. A tap toggles it, a slide puts it on the side where the knob is let go; either
 * way a change is reported to the OnChangedListener. setCheck reports nothing. Off by default.
 */
public class SlipButton extends View {

	/** Told when the user changes the switch. */
	public interface OnChangedListener {
		void OnChanged(boolean CheckState);
	}

	private static final int COLOR_ON = 0xFF4CB2F0;
	private static final int COLOR_OFF = 0xFFD0D0D0;
	private static final int COLOR_KNOB = 0xFFFFFFFF;

	private boolean checked;

	private OnChangedListener listener;

	private final int touchSlop;

	private float downX;

	/** Knob centre while the user slides it; only used while sliding. */
	private float knobX;

	private boolean sliding;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF rect = new RectF();

	public SlipButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** Sets the state without telling the listener, and redraws. */
	public void setCheck(boolean checked) {
		this.checked = checked;
		invalidate();
	}

	public void SetOnChangedListener(OnChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			sliding = false;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (sliding || Math.abs(event.getX() - downX) > touchSlop) {
				sliding = true;
				knobX = event.getX();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			boolean newState = sliding ? knobX > getWidth() / 2f : !checked;
			sliding = false;
			if (newState != checked) {
				checked = newState;
				if (listener != null) {
					listener.OnChanged(checked);
				}
			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL:
			sliding = false;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		float radius = h / 2f;
		float knobRadius = radius - Math.max(2f, h / 15f);
		float minX = radius;
		float maxX = w - radius;
		float x = sliding ? Math.max(minX, Math.min(maxX, knobX)) : (checked ? maxX : minX);
		boolean on = sliding ? x > w / 2f : checked;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(on ? COLOR_ON : COLOR_OFF);
		rect.set(0, 0, w, h);
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setColor(COLOR_KNOB);
		canvas.drawCircle(x, radius, knobRadius, paint);
	}
}
