/*
 * Holds the JPush message permission name for this package as a string constant in a nested
 * permission class.
 */
package com.talrilia.mobile.licaike;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE="com.talrilia.mobile.licaike.permission.JPUSH_MESSAGE";
	}
}
