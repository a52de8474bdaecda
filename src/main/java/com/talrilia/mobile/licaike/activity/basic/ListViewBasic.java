/*
 * Adds a pull-to-refresh header to a ListView. init inflates the header into a FrameLayout and
 * adds it as a non-selectable row 0, and setAdapter then scrolls past it. onTouchEvent moves
 * refreshState between pull, release and refreshing; showState writes the state and redraws the
 * arrow, progress bar and label. Releasing while the header is fully visible calls the listener,
 * and the owner must call onRefreshComplete to go back to the pull state. setUpdateTime and
 * getTime drive the sub-label under the header.
 */
package com.talrilia.mobile.licaike.activity.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * List with a pull-to-refresh header. The header is row 0 and is kept scrolled off with
 * setSelection(1); pulling it fully into view and releasing starts a refresh.
 */
public class ListViewBasic extends ListView {

	/**
	 * Called when the user releases the fully pulled header
	 */
	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	private OnRefreshListener onRefreshListener;
	private View headerView;
	private ImageView arrowView;
	private ProgressBar progressView;
	private TextView labelView;
	private TextView updatedAtView;
	/**
	 * Only showState writes this. While it is REFRESHING, moves and releases leave it alone until
	 * onRefreshComplete.
	 */
	private int refreshState = PULL_TO_REFRESH;
	/**
	 * Epoch milliseconds; 0 or less hides the sub-label.
	 */
	private long updateTime = 0;

	public ListViewBasic(Context context) {
		super(context);
		init(context);
	}

	public ListViewBasic(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		FrameLayout header = new FrameLayout(context);
		LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, header, true);
		headerView = header;
		arrowView = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
		arrowView.setImageResource(R.drawable.default_ptr_flip);
		progressView = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
		labelView = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		updatedAtView = (TextView) header.findViewById(R.id.pull_to_refresh_sub_text);
		showState(PULL_TO_REFRESH);
		// As row 0 the header shifts every adapter row down by one position in the ListView.
		addHeaderView(headerView, null, false);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Position 1 is the first adapter row, so the header starts hidden above it.
		setSelection(1);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/**
	 * Time of the last refresh, shown under the header label
	 */
	public void setUpdateTime(long millis) {
		this.updateTime = millis;
		getTime();
	}

	/**
	 * Refreshes the "last updated" label and returns its text ("" before the first refresh)
	 */
	public String getTime() {
		if (updateTime <= 0) {
			updatedAtView.setVisibility(View.GONE);
			return "";
		}
		// Locale.CHINA fixes the pattern's output whatever the device locale is.
		String text = getContext().getString(R.string.listview_basic_updated_at,
				new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(updateTime)));
		updatedAtView.setText(text);
		updatedAtView.setVisibility(View.VISIBLE);
		return text;
	}

	/**
	 * Ends a refresh: the header returns to its pull state and is scrolled off again.
	 */
	public void onRefreshComplete() {
		showState(PULL_TO_REFRESH);
		// The header is hidden again only while it is still on screen; if the user has scrolled
		// down, the position is kept.
		if (getFirstVisiblePosition() == 0) {
			setSelection(1);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// A move during a refresh keeps the spinner state.
			if (refreshState != REFRESHING) {
				// Fully visible header: releasing now refreshes.
				boolean fullyShown = getFirstVisiblePosition() == 0 && headerView.getTop() >= 0;
				showState(fullyShown ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// CANCEL never starts a refresh, even with the header fully shown; it falls through to
			// the reset below like a short pull.
			if (refreshState == RELEASE_TO_REFRESH && event.getAction() == MotionEvent.ACTION_UP) {
				showState(REFRESHING);
				if (onRefreshListener != null) {
					onRefreshListener.onRefresh();
				}
			} else if (refreshState != REFRESHING) {
				// A short pull that is let go snaps back, hiding the header.
				showState(PULL_TO_REFRESH);
				if (getFirstVisiblePosition() == 0) {
					setSelection(1);
				}
			}
			break;
		}
		// The event always goes on to ListView, so scrolling and clicks work as usual.
		return super.onTouchEvent(event);
	}

	private void showState(int state) {
		refreshState = state;
		switch (state) {
		case PULL_TO_REFRESH:
			progressView.setVisibility(View.GONE);
			arrowView.setVisibility(View.VISIBLE);
			arrowView.setRotation(0);
			labelView.setText(R.string.pull_to_refresh_pull_label);
			break;
		case RELEASE_TO_REFRESH:
			// Visibility is left as PULL_TO_REFRESH set it; only the arrow flips and the label
			// changes.
			arrowView.setRotation(180);
			labelView.setText(R.string.pull_to_refresh_release_label);
			break;
		case REFRESHING:
			arrowView.setVisibility(View.GONE);
			progressView.setVisibility(View.VISIBLE);
			labelView.setText(R.string.pull_to_refresh_refreshing_label);
			break;
		}
	}
}
