package com.talrilia.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the section row of the rows on screen pinned at its top. The adapter marks
 * section rows by view type; the next section row pushes the pinned one up. Header and footer
 * rows are never pinned.
 */
public class PinnedSectionListView extends ListView {

	/** Adapter that tells which view types are section rows. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/** Copy of the pinned section row, drawn over the list. */
	private View pinnedView;

	private int pinnedPosition = INVALID_POSITION;

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		PinnedSectionListAdapter sections = sectionAdapter();
		int first = getFirstVisiblePosition();
		View firstChild = getChildAt(0);
		if (sections == null || firstChild == null) {
			return;
		}
		int section = INVALID_POSITION;
		for (int position = first; position >= 0; position--) {
			if (isPinned(sections, position)) {
				section = position;
				break;
			}
		}
		// A section row that is fully shown at the top needs no copy.
		if (section == INVALID_POSITION || (section == first && firstChild.getTop() >= getPaddingTop())) {
			return;
		}
		View view = pinnedView(section);
		int top = getPaddingTop();
		// The next section row on screen pushes the pinned copy up.
		int last = getLastVisiblePosition();
		for (int position = first + 1; position <= last; position++) {
			if (isPinned(sections, position)) {
				View next = getChildAt(position - first);
				if (next != null && next.getTop() < top + view.getHeight()) {
					top = next.getTop() - view.getHeight();
				}
				break;
			}
		}
		int save = canvas.save();
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		canvas.translate(getPaddingLeft(), top);
		drawChild(canvas, view, getDrawingTime());
		canvas.restoreToCount(save);
	}

	/** The adapter under any header/footer wrapper, if it marks section rows. */
	private PinnedSectionListAdapter sectionAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	/** Whether the list position is a section row; header and footer positions are not. */
	private boolean isPinned(PinnedSectionListAdapter sections, int position) {
		int wrapped = position - getHeaderViewsCount();
		if (wrapped < 0 || wrapped >= sections.getCount()) {
			return false;
		}
		int viewType = sections.getItemViewType(wrapped);
		return viewType >= 0 && sections.isItemViewTypePinned(viewType);
	}

	/** The section row of the position, bound and laid out at the list's inner width. */
	private View pinnedView(int position) {
		PinnedSectionListAdapter sections = sectionAdapter();
		View view = sections.getView(position - getHeaderViewsCount(), position == pinnedPosition ? pinnedView : null, this);
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		pinnedView = view;
		pinnedPosition = position;
		return view;
	}
}
