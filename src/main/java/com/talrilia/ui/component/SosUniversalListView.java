/*
 * A plain ListView with no added behaviour: each of the three constructors hands its arguments
 * straight to the matching ListView constructor.
 */
package com.talrilia.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the account screen's sectioned adapter.
 */
public class SosUniversalListView extends ListView {

	public SosUniversalListView(Context context) {
		super(context);
	}

	public SosUniversalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SosUniversalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
