/*
 * Shows a list whose rows share one horizontally scrollable area, kept in line with a header row
 * that the adapter supplies. Touches on the header, its child views and the list all reach
 * onTouch. onTouch feeds the gesture detector first. Then, for mostly horizontal drags, it scrolls
 * the header and every visible SlidableListItem row to the same offset and updates the left and
 * right arrow images. A fast release starts a Timer whose ticks the view's Handler turns into
 * further scroll steps, and computeScroll realigns rows to the header on each pass. listStyle
 * picks a plain ListView or a ListViewBasic, and setAdapter must run before any touch or reset so
 * the header and arrows exist.
 */
package com.talrilia.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.ListViewBasic;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class SlidableListView extends RelativeLayout implements View.OnTouchListener,
		GestureDetector.OnGestureListener {


	private LinearLayout mParentView;
	private LinearLayout mHeaderView;
	private LinearLayout mContentView;

	private Context mContext;
	private ListView mListView;

	/**
	 * Scaled distance from ViewConfiguration that a horizontal move must exceed before the columns
	 * drag.
	 */
	private int mTouchSlop;
	/**
	 * Raw screen coordinates of ACTION_DOWN; each move's dx and dy are measured from here to
	 * classify the gesture.
	 */
	private int mMotionX;
	private int mMotionY;
	/**
	 * One of the DRAG_STATE_ values; columnDragable sets DRAG_STATE_COLUMN and only the next
	 * ACTION_DOWN sets it back, so ACTION_UP can tell whether this gesture dragged the columns.
	 */
	private int mDragState;
	/**
	 * X of the previous applied move, or Integer.MIN_VALUE after ACTION_DOWN to mark that no move
	 * has been applied yet.
	 */
	private int mLastMotionX;
	private int mLastMotionY;
	/**
	 * The header's total scrollable width, read at every ACTION_DOWN; the inertia handler and
	 * arrow updates treat it as the right edge.
	 */
	private int maxScrollWidth;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	private int DRAG_STATE_RESET = 0;
	private int DRAG_STATE_COLUMN = 1;

	private int DRAG_STATE_OUTBOUND = 2;

	/**
	 * 0 builds a plain ListView and 1 a ListViewBasic; it must be set before init runs, because
	 * createContentView reads it.
	 */
	private int listStyle = 0;

	boolean isFast;// 是否够快
	GestureDetector gestureDetector;// 手势识别器
	/**
	 * Distance the inertia scroll may cover (vec - 500 from onFling); haveMove counts the pixels
	 * the handler has covered so far.
	 */
	float interLength;// 距离间隔
	float haveMove;// 已经移动了多少像素
	boolean dragableToRight;// 向右拖动
	/**
	 * Pixels per 10 ms timer tick, vec / 100, with its sign matching the scroll direction.
	 */
	int rate;// 移动效率
	public SlidableListItem mHeaderItem;
	public Timer aTimer; // 定时器
	public TimerTask aTimerTask;

	/**
	 * Added to the fling speed; onTouch sets 800 when the touched view is a Button, otherwise 0.
	 */
	int subVelocity = 0;

	/**
	 * Runs one inertia step per timer message on the thread that built the view, since the Handler
	 * binds to that thread's looper. Example: vec 1200 gives rate 12 and interLength 700; haveMove
	 * reaches 708 on the 59th tick, so 58 steps of 12 px are scrolled unless an edge stops it
	 * first.
	 */
	private Handler intertiaHand = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			haveMove += Math.abs(rate);// 叠加移动距离
			if (haveMove >= interLength) {
				aTimerTask.cancel();
				aTimer.cancel();
			} else {

				int itemCount = mListView.getChildCount();
				int scrollX = mHeaderItem.getScrollableView().getScrollX();
				// The edge checks use the offset from before this tick's step, so the snap to 0 or
				// maxScrollWidth happens on the tick after the offset crosses the edge.
				if (scrollX <= 0) {
					mHeaderItem.getScrollableView().scrollTo(0, 0);
					for (int ii = 0; ii < itemCount; ii++) {
						if (mListView.getChildAt(ii) instanceof SlidableListItem) {
							SlidableListItem itemView = (SlidableListItem) mListView
									.getChildAt(ii);
							if (itemView != null) {
								itemView.getScrollableView().scrollTo(0, 0);
							}
						}
					}
					leftArrow
							.setImageResource(R.drawable.licaike_slide_leftglide);
					rightArrow
							.setImageResource(R.drawable.licaike_slide_right_glide_p);
					aTimerTask.cancel();
					aTimer.cancel();
					return;
				} else if (scrollX >= maxScrollWidth) {
					mHeaderItem.getScrollableView().scrollTo(maxScrollWidth, 0);
					for (int ii = 0; ii < itemCount; ii++) {
						if (mListView.getChildAt(ii) instanceof SlidableListItem) {
							SlidableListItem itemView = (SlidableListItem) mListView
									.getChildAt(ii);
							if (itemView != null) {
								itemView.getScrollableView().scrollTo(
										maxScrollWidth, 0);
							}
						}
					}
					leftArrow
							.setImageResource(R.drawable.licaike_slide_left_glide_p);
					rightArrow
							.setImageResource(R.drawable.licaike_slide_right_glide);
					aTimerTask.cancel();
					aTimer.cancel();
					return;
				}

				// Both branches scroll by rate, whose sign already holds the direction.
				if (!dragableToRight) {

					mHeaderItem.getScrollableView().scrollBy(rate, 0);
					for (int ii = 0; ii < itemCount; ii++) {
						if (mListView.getChildAt(ii) instanceof SlidableListItem) {
							SlidableListItem itemView = (SlidableListItem) mListView
									.getChildAt(ii);
							if (itemView != null) {
								itemView.getScrollableView().scrollBy(rate, 0);
							}
						}
					}
				} else {
					mHeaderItem.getScrollableView().scrollBy(rate, 0);
					for (int ii = 0; ii < itemCount; ii++) {
						if (mListView.getChildAt(ii) instanceof SlidableListItem) {
							SlidableListItem itemView = (SlidableListItem) mListView
									.getChildAt(ii);
							if (itemView != null) {
								itemView.getScrollableView().scrollBy(rate, 0);
							}
						}
					}
				}
				// Both arrows get their _p images, then an edge image replaces one if the offset
				// before this step sits at that edge.
				leftArrow
						.setImageResource(R.drawable.licaike_slide_left_glide_p);
				rightArrow
						.setImageResource(R.drawable.licaike_slide_right_glide_p);
				if (scrollX <= 0) {
					leftArrow
							.setImageResource(R.drawable.licaike_slide_leftglide);
				}

				if (scrollX >= maxScrollWidth) {
					rightArrow
							.setImageResource(R.drawable.licaike_slide_right_glide);
				}
			}

		}
	};

	public SlidableListView(Context context) {
		super(context);

		this.mContext = context;

		init();
	}

	public SlidableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MyView);
		// Reads integer attribute 2 of the MyView styleable, default 0, before init so
		// createContentView builds the right list type.
		listStyle = a.getInteger(2, 0);
		a.recycle();

		init();
	}

	public SlidableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MyView);
		listStyle = a.getInteger(2, 0);
		a.recycle();

		init();
	}

	/**
	 * Builds a vertical parent with the header container above the content container; setListStyle
	 * calls it again, which replaces every container and the list.
	 */
	private void init() {
		// 创建手势Detector
		gestureDetector = new GestureDetector(this);
		// Distance a touch may move before it counts as a drag

		ViewConfiguration configuration = ViewConfiguration.get(mContext);
		mTouchSlop = configuration.getScaledTouchSlop();

		// Parent View
		mParentView = new LinearLayout(mContext);
		mParentView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		mParentView.setLayoutParams(params);

		// Row Header
		mHeaderView = createHeaderView();

		mContentView = createContentView();

		mParentView.addView(mHeaderView);
		mParentView.addView(mContentView);

		addView(mParentView);

	}

	private LinearLayout createHeaderView() {
		// Row Header - default column
		LinearLayout headerView = new LinearLayout(mContext);
		headerView.setOrientation(LinearLayout.VERTICAL);

		headerView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		return headerView;
	}

	/**
	 * Takes the header row from the adapter and makes this view the touch listener for it and its
	 * children, so drags on the header also scroll the columns. The arrow images are looked up
	 * inside it, and removeAllViews keeps repeated setAdapter calls from stacking headers.
	 */
	private void addHeaderView(SlidableListAdapter adapter) {

		mHeaderItem = adapter.getSlidableListHead();
		mHeaderItem.setOnTouchListener(this);
		mHeaderItem.setChildViewOntouchListener(this);
		mHeaderItem.setLongClickable(true);
		mHeaderItem.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		leftArrow = (ImageView) mHeaderItem.parentView
				.findViewById(R.id.leftarrow);
		rightArrow = (ImageView) mHeaderItem.parentView
				.findViewById(R.id.rightarrow);

		mHeaderView.removeAllViews();
		mHeaderView.addView(mHeaderItem);

	}

	private LinearLayout createContentView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		// Row Content - default column
		LinearLayout contentView = new LinearLayout(mContext);

		contentView.setLayoutParams(params);

		// Style 1 starts with the ListViewBasic hidden until showListView is called.
		if (listStyle == 1) {
			mListView = new ListViewBasic(mContext);
			mListView.setVisibility(View.GONE);
		} else {
			mListView = new ListView(mContext);
		}
		mListView.setLayoutParams(params);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setFadingEdgeLength(0);
		mListView.setCacheColorHint(0);
		mListView.setScrollingCacheEnabled(false);
		// Row touches reach onTouch as well, so horizontal drags on rows move the columns.
		mListView.setOnTouchListener(this);

		// 列表分割线
		InputStream is = this.getResources().openRawResource(R.drawable.divider);
		// The bitmap is decoded in the constructor, so the stream is no longer needed afterwards.
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		try {
			is.close();
		} catch (IOException e) {
		}
		mListView.setDivider(bmpDraw);
		mListView.setDividerHeight(2);
		contentView.addView(mListView);

		return contentView;
	}

	/**
	 * Reaches only the current list; after setListStyle builds a new one, this must be called
	 * again.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mOnItemClickListener = l;
		mListView.setOnItemClickListener(mOnItemClickListener);
	}

	public void setOnScrollListener(AbsListView.OnScrollListener onScrollLinstener) {
		mListView.setOnScrollListener(onScrollLinstener);
	}

	/**
	 * After setListStyle this must be called again, since the rebuilt header and list start empty.
	 */
	public void setAdapter(SlidableListAdapter adapter) {
		addHeaderView(adapter);
		mListView.setAdapter(adapter);
	}

	@Override
	public boolean onDown(MotionEvent e) {

		return false;
	}

	/**
	 * Only records inertia values; the scroll starts at ACTION_UP in onTouch, which calls the
	 * detector first, so isFast is current when that case reads it. Example: velocityX -1200 with
	 * subVelocity 0 gives vec 1200, rate 12 (-12 when dragableToRight is false) and interLength
	 * 700; vec of 500 or less marks the release as slow.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		float vec = Math.abs(velocityX);

		vec = vec + subVelocity;

		if (vec > 500) {
			isFast = true;
			rate = (int) (vec / 100);
			if (!dragableToRight) {
				rate = -rate;
			}
			interLength = vec - 500;
			haveMove = 0;
		} else {
			isFast = false;
		}
		return false;
	}

	// 抬起后的惯性处理
	private void inertiaScroll() {

		// When the ListViewBasic shows position 0 first, the list jumps to position 1; the move
		// and up cases do the same.
		if (mListView instanceof ListViewBasic) {
			if (mListView.getFirstVisiblePosition() == 0) {
				mListView.setSelection(1);
			}
		}
		// Every call cancels any running Timer and starts a new one.
		if (aTimer != null) {
			aTimer.cancel();
		}
		aTimer = new Timer();
		aTimerTask = new TimerTask() {

			public void run() {
				Message msg = Message.obtain();
				intertiaHand.sendMessage(msg);
			}

		};
		// Ticks every 10 ms on the Timer thread; the task only posts a message, so all view
		// changes run on the Handler's thread.
		aTimer.scheduleAtFixedRate(aTimerTask, 10, 10);

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	/**
	 * Runs while drawing and copies the header's offset to every visible row, so rows that the
	 * list scrolls into view or rebinds line up with the header.
	 */
	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mHeaderItem != null) {
			int currentScrollX = mHeaderItem.getScrollableView().getScrollX();
			for (int ii = 0; ii < mListView.getChildCount(); ii++) {
				if (mListView.getChildAt(ii) instanceof SlidableListItem) {
					SlidableListItem itemView = (SlidableListItem) mListView
							.getChildAt(ii);
					if (itemView != null) {
						itemView.getScrollableView()
								.scrollTo(currentScrollX, 0);
					}
				}
			}
		}
	}

	/**
	 * The gesture detector sees every event first, so onFling can set isFast before the ACTION_UP
	 * case below reads it.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// 获得手势Detector处理的事件的Event
		gestureDetector.onTouchEvent(ev);

		if (!isEnabled()) {
			// A disabled view that is clickable still consumes the touch
			// events, it just doesn't respond to them.
			return isClickable() || isLongClickable();
		}
		int x;
		int y;
		final int action = ev.getAction();

		// v is the view that received the event. onFling runs inside the detector call above, so
		// at ACTION_UP it uses the value stored by the previous event of the same gesture.
		if (v instanceof Button) {
			subVelocity = 800;
		} else {
			subVelocity = 0;
		}

		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts by refreshing the scroll limit and restoring the row press
			// highlight.
			maxScrollWidth = mHeaderItem.totalToScrollWidth();
			mListView.setSelector(R.drawable.list_item_bg);

			mMotionX = (int) ev.getRawX();
			mMotionY = (int) ev.getRawY();
			mLastMotionX = Integer.MIN_VALUE;
			mLastMotionY = Integer.MIN_VALUE;
			mDragState = DRAG_STATE_RESET;
			isFast = false;
			break;
		case MotionEvent.ACTION_MOVE:

			// Hides the press highlight while the finger moves.
			mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			x = (int) ev.getRawX();
			y = (int) ev.getRawY();

			int dx = x - mMotionX;
			int dy = y - mMotionY;

			// Horizontal means more than twice the vertical travel and beyond the touch slop; with
			// slop 16, dx 30 and dy 10 qualify, while dx 30 and dy 20 do not.
			boolean columnDragable = Math.abs(dx) > (Math.abs(dy) * 2)
					&& Math.abs(dx) > mTouchSlop;

			if (columnDragable) {
				if (mDragState != DRAG_STATE_OUTBOUND) {

					if (mListView instanceof ListViewBasic) {
						if (mListView.getFirstVisiblePosition() == 0) {
							mListView.setSelection(1);
						}
					}

					if (x != mLastMotionX) {

						// The first qualifying move applies the whole distance from the down
						// point, so the slop travel is not lost; later moves apply only the change
						// since the last one. The sign is flipped so a finger moving right lowers
						// the scroll offset.
						dx = mLastMotionX == Integer.MIN_VALUE ? dx : x
								- mLastMotionX;

						if (dx != 0) {
							columnDragable(-dx);
						}
						mLastMotionX = x;
					}
					// Consuming the move keeps the list from scrolling vertically during a column
					// drag.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragState == DRAG_STATE_OUTBOUND) {
				resetFristOrLastItem();
				return true;
			} else if (mDragState == DRAG_STATE_COLUMN) {
				if (mListView instanceof ListViewBasic) {
					if (mListView.getFirstVisiblePosition() == 0) {
						mListView.setSelection(1);
					}
				}
				// A column drag consumes the release so no row click fires; a slow release just
				// stays where the finger left it.
				if (isFast) {// 抬起时是否够快
					inertiaScroll();
				}
				return true;
			} else {
				// No column drag: the highlight returns, and the result comes from this layout's
				// own onTouchEvent, not from v.
				mListView.setSelector(R.drawable.list_item_bg);
			}
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * Applies one drag step dx to the shared offset; dragableToRight is true when the offset
	 * grows. Example: offset 10 and dx -15 give -5, which hits the left check, so the header stays
	 * at 10 and only the left arrow changes. Otherwise the header and every visible row move to
	 * the new offset, and the arrows show the offset read before this step.
	 */
	private void columnDragable(int dx) {
		mDragState = DRAG_STATE_COLUMN;
		dragableToRight = dx > 0;

		int scrollX = mHeaderItem.getScrollableView().getScrollX();
		double currentScrollX = scrollX + dx;

		if (currentScrollX <= 0 && !dragableToRight) {
			leftArrow.setImageResource(R.drawable.licaike_slide_leftglide);
			return;
		} else if (mHeaderItem.totalToScrollWidth() < currentScrollX
				&& dragableToRight) {
			rightArrow.setImageResource(R.drawable.licaike_slide_right_glide);
			return;
		} else {

			mHeaderItem.getScrollableView().scrollTo(
					(int) currentScrollX,
					mHeaderItem.getScrollY());

			int itemCount = mListView.getChildCount();
			for (int ii = 0; ii < itemCount; ii++) {
				if (mListView.getChildAt(ii) instanceof SlidableListItem) {
					SlidableListItem itemView = (SlidableListItem) mListView
							.getChildAt(ii);
					if (itemView != null) {
						itemView.getScrollableView().scrollTo(
								(int) currentScrollX,
								itemView.getScrollY());
					}
				}
			}

			leftArrow
					.setImageResource(R.drawable.licaike_slide_left_glide_p);
			rightArrow
					.setImageResource(R.drawable.licaike_slide_right_glide_p);
			if (scrollX <= 0) {
				leftArrow
						.setImageResource(R.drawable.licaike_slide_leftglide);
			}

			if (scrollX >= maxScrollWidth) {
				rightArrow
						.setImageResource(R.drawable.licaike_slide_right_glide);
			}
			// The redraw also runs computeScroll, which realigns the rows.
			invalidate();
		}

	}

	/**
	 * Needs setAdapter first, because the arrow views come from the header.
	 */
	public void reset() {
		if (mHeaderItem != null) {
			mHeaderItem.getScrollableView().scrollTo(0, mHeaderItem.getScrollY());
		}

		int itemCount = mListView.getChildCount();
		for (int ii = 0; ii < itemCount; ii++) {
			if (mListView.getChildAt(ii) instanceof SlidableListItem) {
				SlidableListItem itemView = (SlidableListItem) mListView
						.getChildAt(ii);
				if (itemView != null) {
					itemView.getScrollableView().scrollTo(0,
							itemView.getScrollY());
				}
			}
		}

		leftArrow
				.setImageResource(R.drawable.licaike_slide_leftglide);
		rightArrow
				.setImageResource(R.drawable.licaike_slide_right_glide_p);
	}

	/**
	 * At the top it selects position 0, and at the bottom it selects the last visible position,
	 * both after setting the list's own scroll offset back to 0.
	 */
	private void resetFristOrLastItem() {
		int firstPosition = mListView.getFirstVisiblePosition();
		int lastPosition = mListView.getLastVisiblePosition();

		if (firstPosition == 0) {
			mListView.scrollTo(0, 0);
			mListView.setSelection(0);
			Log.d("mListView",
					"left: " + mListView.getLeft() + " top: " + mListView.getTop()
							+ " right: " + mListView.getRight() + " bottom: "
							+ mListView.getBottom());
			Log.d("mListView select", mListView.getSelectedItemPosition()
					+ "");
		}
		if (lastPosition == mListView.getCount() - 1) {
			mListView.scrollTo(0, 0);
			mListView.setSelection(lastPosition);
		}
	}

	/**
	 * This and the helpers below act only when listStyle 1 built a ListViewBasic, and do nothing
	 * for a plain ListView.
	 */
	public void setOnRefreshListener(ListViewBasic.OnRefreshListener onRefreshListener) {
		if (mListView instanceof ListViewBasic) {
			((ListViewBasic) mListView).setOnRefreshListener(onRefreshListener);
		}
	}

	public void setUpdateTime(long updateTime) {
		if (mListView instanceof ListViewBasic) {
			((ListViewBasic) mListView).setUpdateTime(updateTime);
		}
	}

	public void showListView() {
		if (mListView instanceof ListViewBasic) {
			mListView.setVisibility(View.VISIBLE);
			((ListViewBasic) mListView).onRefreshComplete();
		}
	}

	public void hideListView() {
		if (mListView instanceof ListViewBasic) {
			mListView.setVisibility(View.GONE);
		}
	}

	public void hideListViewHead() {
		if (mListView instanceof ListViewBasic) {
			mListView.setSelection(1);
		}
	}

	/**
	 * Rebuilds the whole tree for the new style and drops the old list, header, adapter and
	 * listeners, so setAdapter and the listener setters must be called again.
	 */
	public void setListStyle(int lStyle) {
		if (listStyle != lStyle) {
			LogUtils.d("fund", "更换列表类型成" + lStyle);
			listStyle = lStyle;
			this.removeAllViews();
			mParentView.removeAllViews();
			mHeaderView.removeAllViews();
			mContentView.removeAllViews();
			init();
		}
	}

	public int getListStyle() {
		return listStyle;
	}

}
