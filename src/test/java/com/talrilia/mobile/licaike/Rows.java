package com.talrilia.mobile.licaike;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Reading list screens in tests: the texts a list's rows show. */
class Rows {

	/** The first ListView inside the view. */
	static ListView list(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				ListView l = list(g.getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	/** The list's own adapter, without the header rows a pull-to-refresh list adds. */
	static ListAdapter adapter(ListView l) {
		ListAdapter a = l.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(View v) {
		ListView l = list(v);
		return l == null || l.getAdapter() == null ? 0 : adapter(l).getCount();
	}

	/** The text of view id in each row of the list inside v, as the adapter draws them. */
	static List<String> column(View v, int id) {
		ListView l = list(v);
		ListAdapter a = adapter(l);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			View row = a.getView(i, null, l);
			out.add(((TextView) row.findViewById(id)).getText().toString());
		}
		return out;
	}

	/** How many of the list's laid-out rows lie wholly inside its height. */
	static int fullyShown(ListView l) {
		int n = 0;
		for (int i = 0; i < l.getChildCount(); i++) {
			if (l.getChildAt(i).getTop() >= 0 && l.getChildAt(i).getBottom() <= l.getHeight()) {
				n++;
			}
		}
		return n;
	}

	/** The shown texts of each row that adapter a draws for list l, joined by spaces; none while a is null. */
	static List<String> rowTexts(ListView l, ListAdapter a) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add(String.join(" ", AppHost.texts(a.getView(i, null, l))));
		}
		return out;
	}
}
