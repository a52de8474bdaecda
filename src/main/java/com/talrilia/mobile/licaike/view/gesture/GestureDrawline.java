package com.talrilia.mobile.licaike.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Layer of the gesture pad that follows the finger: selects the nodes it touches, draws them and
 * the lines between them, and hands the finished gesture to the callback. After a gesture no new
 * one is taken until clearDrawlineState.
 */
public class GestureDrawline extends View {

	/** Told about finished gestures. */
	public interface GestureCallBack {

		/** Set mode: a gesture was drawn; inputCode holds one node number per touched node. */
		void onGestureCodeInput(String inputCode);

		/** Verify mode: the gesture matched the password. */
		void checkedSuccess();

		/** Verify mode: the gesture did not match the password. */
		void checkedFail();
	}

	private static final int COLOR_NORMAL = 0xFFB8B8B8;
	private static final int COLOR_PRESSED = 0xFF2F8DE4;
	private static final int COLOR_WRONG = 0xFFE5393C;

	private final List<GestureContentView.Node> nodes;

	private final List<GestureContentView.Node> selected = new ArrayList<GestureContentView.Node>(9);

	private final boolean isVerify;

	private final String password;

	private final GestureCallBack callBack;

	/** False from the end of a gesture until it is cleared. */
	private boolean acceptInput = true;

	/** True while the finger is down on the pad. */
	private boolean drawing;

	private float fingerX, fingerY;

	private final Paint nodePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			for (GestureContentView.Node node : nodes) {
				node.state = GestureContentView.Node.STATE_NORMAL;
			}
			selected.clear();
			acceptInput = true;
			invalidate();
		}
	};

	GestureDrawline(Context context, List<GestureContentView.Node> nodes, boolean isVerify, String password,
			GestureCallBack callBack) {
		super(context);
		this.nodes = nodes;
		this.isVerify = isVerify;
		this.password = password;
		this.callBack = callBack;
		float density = context.getResources().getDisplayMetrics().density;
		nodePaint.setStrokeWidth(2 * density);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4 * density);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!acceptInput) {
			return true;
		}
		fingerX = event.getX();
		fingerY = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			drawing = true;
			selectAt(fingerX, fingerY);
			break;
		case MotionEvent.ACTION_MOVE:
			selectAt(fingerX, fingerY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			drawing = false;
			if (!selected.isEmpty()) {
				finishGesture();
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	/** Selects the node under the finger unless it is selected already. */
	private void selectAt(float x, float y) {
		for (GestureContentView.Node node : nodes) {
			if (node.contains(x, y) && !selected.contains(node)) {
				node.state = GestureContentView.Node.STATE_PRESSED;
				selected.add(node);
				return;
			}
		}
	}

	private void finishGesture() {
		acceptInput = false;
		StringBuilder code = new StringBuilder(selected.size());
		for (GestureContentView.Node node : selected) {
			code.append(node.num);
		}
		String inputCode = code.toString();
		if (!isVerify) {
			callBack.onGestureCodeInput(inputCode);
		} else if (inputCode.equals(password)) {
			callBack.checkedSuccess();
		} else {
			markWrong();
			callBack.checkedFail();
		}
	}

	private void markWrong() {
		for (GestureContentView.Node node : selected) {
			node.state = GestureContentView.Node.STATE_WRONG;
		}
	}

	/** See GestureContentView.clearDrawlineState. */
	void clearDrawlineState(long delayTime) {
		removeCallbacks(clearRunnable);
		if (delayTime > 0) {
			markWrong();
			invalidate();
			postDelayed(clearRunnable, delayTime);
		} else {
			clearRunnable.run();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean wrong = !selected.isEmpty() && selected.get(0).state == GestureContentView.Node.STATE_WRONG;
		linePaint.setColor(wrong ? COLOR_WRONG : COLOR_PRESSED);
		for (int i = 1; i < selected.size(); i++) {
			GestureContentView.Node a = selected.get(i - 1);
			GestureContentView.Node b = selected.get(i);
			canvas.drawLine(a.centerX, a.centerY, b.centerX, b.centerY, linePaint);
		}
		if (drawing && !selected.isEmpty()) {
			GestureContentView.Node last = selected.get(selected.size() - 1);
			canvas.drawLine(last.centerX, last.centerY, fingerX, fingerY, linePaint);
		}
		for (GestureContentView.Node node : nodes) {
			int color = node.state == GestureContentView.Node.STATE_WRONG ? COLOR_WRONG
					: node.state == GestureContentView.Node.STATE_PRESSED ? COLOR_PRESSED : COLOR_NORMAL;
			nodePaint.setColor(color);
			nodePaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(node.centerX, node.centerY, node.radius, nodePaint);
			if (node.state != GestureContentView.Node.STATE_NORMAL) {
				nodePaint.setStyle(Paint.Style.FILL);
				canvas.drawCircle(node.centerX, node.centerY, node.radius / 3f, nodePaint);
			}
		}
	}
}
