package com.talrilia.mobile.licaike.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.qqzone.QQZoneUtils;
import com.talrilia.mobile.licaike.view.AlertDialogUtil;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

/**
 * Static helpers of the current screens: blank checks, amount formats, request signatures,
 * screen transitions and the news font size.
 */
public final class Util {

	/** Share switches of the share screen, per target. */
	public static boolean isOpenTalriliaWeiBo = true;
	public static boolean isOpenSinaWeiBo = true;
	public static boolean isOpenQQWeiBo = true;
	public static boolean isOpenQQZone = true;

	/** Push switch as last read on an incoming push. */
	public static boolean isOpenPush = true;

	/** News font sizes, smallest first; the index is the one Utility.storeFontSize takes. */
	private static final int[] FONT_SIZES = { 16, 20, 24, 28 };

	/** CSS classes of the news template, in the order of FONT_SIZES. */
	private static final String[] FONT_CLASSES = { "font_s", "font_m", "font_l", "font_xl" };

	/** Toast labels of the font sizes, in the order of FONT_SIZES. */
	private static final String[] FONT_NAMES = { "小号字体", "中号字体", "大号字体", "超大号字体" };

	private Util() {
	}

	/** True for null, "" or whitespace only. */
	public static boolean isNullEmptyBlank(String str) {
		return AlertDialogUtil.isNullEmptyBlank(str);
	}

	/** Money amount with grouping and two decimals, e.g. 1234567.5 gives "1,234,567.50". */
	public static String getNumValue(double value) {
		return new DecimalFormat(",##0.00").format(value);
	}

	/** Rounds an amount half up to two decimals. */
	public static double standardNum(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return value;
		}
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** Lower-case hex MD5 of the UTF-8 bytes of the text. */
	public static String getMD5Value(String text) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Transition after moving forward: the new screen comes in from the right. */
	public static void getAnimationLeftRight(Activity activity) {
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/** Transition after going back: the previous screen comes in from the left. */
	public static void getAnimationRightLeft(Activity activity) {
		activity.overridePendingTransition(R.anim.tran_in_pre, R.anim.tran_out_pre);
	}

	/** Transition when switching screens or tabs: a cross fade. */
	public static void getAnimation(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
	}

	/**
	 * Makes the news font one size larger (step 1) or smaller (step -1), stores it, restyles the
	 * page and shows the new size. Nothing happens beyond the smallest or largest size.
	 */
	public static void setNewsFont(int step, WebView webView, Activity activity) {
		int index = fontIndex(Utility.getFontSize(activity));
		int newIndex = Math.max(0, Math.min(FONT_SIZES.length - 1, index + step));
		if (newIndex == index) {
			return;
		}
		Utility.storeFontSize(activity, newIndex);
		if (webView != null) {
			webView.loadUrl("javascript:(function(){var e=document.getElementById('content');if(e){e.className='"
					+ FONT_CLASSES[newIndex] + "';}})()");
		}
		ToastBasic.showToast(FONT_NAMES[newIndex]);
	}

	/** CSS class of the news template for the current Utility.fontSize. */
	public static String getFontClassName() {
		return FONT_CLASSES[fontIndex(Utility.fontSize)];
	}

	/** Index of the size in FONT_SIZES; an unknown size counts as the middle size 20. */
	private static int fontIndex(int size) {
		for (int i = 0; i < FONT_SIZES.length; i++) {
			if (FONT_SIZES[i] == size) {
				return i;
			}
		}
		return 1;
	}

	/** Kind of the active connection: "wifi", "2g", "3g", "4g", "5g", "mobile" or "none". */
	public static String getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return "none";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return "mobile";
		}
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2g";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4g";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5g";
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			return "mobile";
		default:
			return "3g";
		}
	}

	/** IP address of the phone: the first non-loopback address, else "127.0.0.1". */
	public static String getPhoneIp() {
		return QQZoneUtils.GetIpAddress();
	}
}
