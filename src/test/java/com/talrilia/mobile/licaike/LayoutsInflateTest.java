/*
 * Inflates every layout found by reflection on R.layout into a throwaway FrameLayout of a bare
 * activity. It records each failure with the layout's field name instead of stopping at the first
 * one, so a single run reports them all. For each resource, rootTag reads the first start tag,
 * which decides both whether it is skipped as a drawable and whether it is a merge layout.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every layout in R.layout inflates, so a broken layout fails here. A file under layout/ whose
 * root is a drawable (selector, shape, ...) is a drawable, not a layout, and is skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

	private static final List<String> DRAWABLE_ROOTS = Arrays.asList("selector", "shape", "layer-list",
			"bitmap", "nine-patch", "inset", "clip", "scale", "rotate", "level-list", "transition",
			"color", "animation-list");

	@Test
	public void everyLayoutInflates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LayoutInflater inflater = LayoutInflater.from(activity);
		List<String> failed = new ArrayList<String>();
		int inflated = 0;
		for (Field f : R.layout.class.getFields()) {
			int id = f.getInt(null);
			String root = rootTag(activity, id);
			if (DRAWABLE_ROOTS.contains(root)) {
				continue;
			}
			try {
				FrameLayout parent = new FrameLayout(activity);
				// A merge root has no view of its own and inflates only when attached to a parent;
				// all other layouts are inflated unattached.
				inflater.inflate(id, parent, "merge".equals(root));
				inflated++;
			} catch (Throwable t) {
				// Catching Throwable records errors as well as exceptions, so one bad layout does
				// not hide the rest.
				failed.add(f.getName() + ": " + t);
			}
		}
		assertTrue("layouts that don't inflate:\n" + failed, failed.isEmpty());
		// Stops the test from passing when nothing ran, for example if R.layout had no fields or
		// every layout was skipped.
		assertTrue(inflated > 100);
	}

	private static String rootTag(Activity activity, int id) throws Exception {
		XmlResourceParser p = activity.getResources().getLayout(id);
		try {
			int e;
			// Skips the start-of-document and other tokens up to the first element; on an empty
			// document it stops at the end, and getName then gives null.
			while ((e = p.next()) != XmlPullParser.START_TAG && e != XmlPullParser.END_DOCUMENT) {
			}
			return p.getName();
		} finally {
			// Closing in finally frees the parser even when reading throws.
			p.close();
		}
	}
}
