package com.talrilia.mobile.licaike.tencent;

import com.talrilia.mobile.licaike.util.Utility;

/**
 * String checks for request parameters.
 */
public class QStrOperate {

	/**
	 * False for null and "".
	 */
	public static boolean hasValue(String str) {
		return !Utility.isNull(str);
	}
}
