package com.talrilia.mobile.licaike.sina;

import java.util.LinkedHashMap;

/**
 * Request parameters, name to value, sent in the order they were put.
 */
public class WeiboParameters extends LinkedHashMap<String, String> {

	private static final long serialVersionUID = 1L;
}
