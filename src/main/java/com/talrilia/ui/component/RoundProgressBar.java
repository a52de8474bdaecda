/*
 * Styling comes from XML attributes read once in the constructor, with defaults for missing ones.
 * setProgress and setCricleProgressColor change state and invalidate, and onDraw paints three
 * layers in order on one reused Paint: the full ring, then the progress arc or pie over it, then
 * the optional percent text. Each layer resets the Paint fields it needs, so reordering steps can
 * leak style or stroke width into the next layer.
 */
package com.talrilia.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talrilia.mobile.licaike.R;

/**
 * Round progress: a ring in roundColor, the part progress/max of it (from the top, clockwise) in
 * roundProgressColor, and optionally the percent in the middle. Style STROKE draws an arc,
 * FILL a pie.
 */
public class RoundProgressBar extends View {

	public static final int STROKE = 0;
	public static final int FILL = 1;

	private int roundColor;
	private int roundProgressColor;
	private float roundWidth;
	private int textColor;
	private float textSize;
	private int max;
	private boolean textIsDisplayable;
	private int style;

	private int progress;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final RectF oval = new RectF();

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFE6E6E6);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFF5A623);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 3 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor_1, 0xFF333333);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize_1, 12 * density);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		// The TypedArray must be recycled once all attributes are read; none are read after this.
		a.recycle();
	}

	/** Progress from 0 to max; values outside are clamped. */
	public void setProgress(int progress) {
		// Clamps against the max read at construction, e.g. with max 100, 150 becomes 100 and -5
		// becomes 0.
		this.progress = Math.max(0, Math.min(max, progress));
		invalidate();
	}

	/** Colour of the progress part. */
	public void setCricleProgressColor(int color) {
		this.roundProgressColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// The ring is inset by half its stroke so it stays inside the view, e.g. 100x80 with width
		// 6 gives radius 37; too small a view draws nothing.
		float radius = Math.min(cx, cy) - roundWidth / 2f;
		if (radius <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);

		// Progress 25 of max 100 sweeps 90 degrees; max 0 draws no sweep instead of dividing by
		// zero.
		float sweep = max > 0 ? 360f * progress / max : 0f;
		paint.setColor(roundProgressColor);
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		if (style == FILL) {
			paint.setStyle(Paint.Style.FILL);
			// Starting at -90 puts the start at the top, and using the centre turns the arc into a
			// wedge over the stroked ring.
			canvas.drawArc(oval, -90, sweep, true, paint);
		} else {
			canvas.drawArc(oval, -90, sweep, false, paint);
		}

		if (textIsDisplayable) {
			// The percent is truncated, e.g. 2 of 3 shows 66%.
			int percent = max > 0 ? (int) (100f * progress / max) : 0;
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Ascent is negative and descent positive, so subtracting their mean centres the
			// glyphs vertically on cy.
			canvas.drawText(percent + "%", cx, cy - (fm.ascent + fm.descent) / 2f, paint);
		}
	}
}
