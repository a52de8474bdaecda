/*
 * Only which digits occur in the path matters, so their order and any repeats are ignored and no
 * lines are drawn. setPath stores the code and asks for a redraw, and onDraw reads it, sharing one
 * Paint between filled and outlined circles.
 */
package com.talrilia.mobile.licaike.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a gesture: the nodes in the path (coded as in GestureContentView) are
 * filled.
 */
public class LockIndicator extends View {

	private static final int COLOR_NORMAL = 0xFFB8B8B8;
	private static final int COLOR_PRESSED = 0xFF2F8DE4;

	private String path = "";

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	/** Shows the gesture code; "" shows no node. */
	public void setPath(String path) {
		this.path = path == null ? "" : path;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 36 dp both ways, e.g. 72 px at density 2, while resolveSize lets an exact or
		// smaller parent limit win.
		int size = (int) (36 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The grid is the largest centred square, e.g. a 100x60 view gives size 60, cell 20, left
		// 20, top 0.
		int size = Math.min(getWidth(), getHeight());
		float cell = size / 3f;
		float left = (getWidth() - size) / 2f;
		float top = (getHeight() - size) / 2f;
		for (int i = 0; i < 9; i++) {
			float cx = left + cell * (i % 3 + 0.5f);
			float cy = top + cell * (i / 3 + 0.5f);
			// Path "159" fills nodes 0, 4 and 8, the diagonal; characters outside '1'-'9' match no
			// node.
			boolean inPath = path.indexOf((char) ('1' + i)) >= 0;
			paint.setColor(inPath ? COLOR_PRESSED : COLOR_NORMAL);
			paint.setStyle(inPath ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(cx, cy, cell * 0.3f, paint);
		}
	}
}
