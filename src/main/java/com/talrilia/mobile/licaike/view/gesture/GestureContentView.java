package com.talrilia.mobile.licaike.view.gesture;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-point gesture pad: lays out a 3x3 grid of nodes in a square and hosts the
 * GestureDrawline that follows the finger. A gesture is coded as the node numbers "1"-"9"
 * (row by row) in the order they were touched.
 */
public class GestureContentView extends ViewGroup {

	/** One node of the grid. */
	static class Node {
		static final int STATE_NORMAL = 0, STATE_PRESSED = 1, STATE_WRONG = 2;

		/** Number of the node, '1' top left to '9' bottom right. */
		final char num;
		float centerX, centerY, radius;
		int state = STATE_NORMAL;

		Node(char num) {
			this.num = num;
		}

		boolean contains(float x, float y) {
			float dx = x - centerX;
			float dy = y - centerY;
			return dx * dx + dy * dy <= radius * radius;
		}
	}

	private final List<Node> nodes = new ArrayList<Node>(9);

	private final GestureDrawline drawline;

	/**
	 * @param isVerify true to check gestures against password, false to report each gesture
	 * @param password the stored gesture code in verify mode
	 */
	public GestureContentView(Context context, boolean isVerify, String password, GestureDrawline.GestureCallBack callBack) {
		super(context);
		for (int i = 0; i < 9; i++) {
			nodes.add(new Node((char) ('1' + i)));
		}
		drawline = new GestureDrawline(context, nodes, isVerify, password, callBack);
		addView(drawline);
	}

	/** Puts the pad into the parent, as wide as the parent and as tall as it is wide. */
	public void setParentView(ViewGroup parent) {
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Ends the shown gesture: at once for 0, else after delayTime ms during which the nodes show
	 * as wrong. Input is taken again afterwards.
	 */
	public void clearDrawlineState(long delayTime) {
		drawline.clearDrawlineState(delayTime);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		int size = width;
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
		}
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : size;
		setMeasuredDimension(width, height);
		drawline.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		drawline.layout(0, 0, width, height);
		// The grid is a square centred in the view; each node sits in the middle of its cell.
		int size = Math.min(width, height);
		float cell = size / 3f;
		float left = (width - size) / 2f;
		float top = (height - size) / 2f;
		for (int i = 0; i < nodes.size(); i++) {
			Node node = nodes.get(i);
			node.centerX = left + cell * (i % 3 + 0.5f);
			node.centerY = top + cell * (i / 3 + 0.5f);
			node.radius = cell * 0.3f;
		}
	}
}
