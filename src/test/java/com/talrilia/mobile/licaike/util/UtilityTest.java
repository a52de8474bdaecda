package com.talrilia.mobile.licaike.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text rules the parsers and list adapters rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void splitIsLiteralAndKeepsEmptyFields() {
		// Reply rows: empty fields keep their column.
		assertArrayEquals(new String[] { "000011", "", "1.6013", "" }, Utility.split("000011,,1.6013,", ","));
		// The separator is no pattern: "." and "$|" split where they stand.
		assertArrayEquals(new String[] { "1", "6013" }, Utility.split("1.6013", "."));
		assertArrayEquals(new String[] { "a", "b|c" }, Utility.split("a$|b|c", "$|"));
		assertArrayEquals(new String[] { "abc" }, Utility.split("abc", ";"));
		assertNull(Utility.split("", ";"));
		assertNull(Utility.split(null, ";"));
	}

	@Test
	public void strRoundRoundsHalfUpToTwoPlaces() {
		// The seven-day rate of the money fund lists.
		assertEquals("4.51", Utility.strRound("4.505", 2));
		assertEquals("4.50", Utility.strRound("4.5", 2));
		assertEquals("3.00", Utility.strRound("3", 2));
		assertEquals("-0.13", Utility.strRound("-0.125", 2));
		// No number: nothing, so the list shows "--".
		assertEquals("", Utility.strRound("--", 2));
		assertEquals("", Utility.strRound(null, 2));
	}
}
