package com.talrilia.mobile.licaike.listener;

/**
 * Told by a fund list adapter when the user taps a sortable column header.
 */
public interface SortListener {

	/**
	 * @param sortType column code of the adapter (e.g. 2 unit value, 3 total value, 4 day ...)
	 * @param requestType 1 descending, 0 ascending
	 */
	void sort(int sortType, int requestType);
}
