package com.talrilia.mobile.licaike.network;

/**
 * Addresses and flags of the home pages
 */
public class Constant {

	/**
	 * Home H5 page of the older main screen
	 */
	public static String URL_SHOUYE = Network.NEWLICAIKEURL;
	/**
	 * Home H5 page of MainHomeActivity
	 */
	public static String GET_H5_URL_SHOUYE = Network.NEWLICAIKEURL;
	/**
	 * Cleared when the home screen is destroyed
	 */
	public static boolean isFlushLoop = true;
}
