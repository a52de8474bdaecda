package com.talrilia.mobile.licaike.com.data.request;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.network.Network;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * Base of every request package. A subclass names the request (requestID), how it is sent
 * (getRequestMethod, getRequestData), how its reply starts (headerSize) and how the payload is
 * decoded (getData). The transport writes the reply's state and payload back into the package.
 */
public abstract class DataPackage implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Command id, an R.string.COMMAND_* value
	 */
	protected int requestID;
	/**
	 * Payload of the reply, without its header
	 */
	protected byte[] tempData;
	/**
	 * Cookie header sent with the request; null sends none
	 */
	protected String cookie;
	protected String knowChannel = Network.KNOWCHANNLE;
	protected String marketId = Network.MARKETID;
	/**
	 * Row and field separators used by requestSplit
	 */
	protected String COMPARTA = ";";
	protected String COMPARTB = ",";

	private int state;
	private boolean needRefresh = false;
	private boolean isFundNews = false;

	/**
	 * 0: the whole body is the payload; 1: length; 2: length, state; 3: length, total, state
	 */
	public abstract int headerSize();

	/**
	 * "GET", "POST", "HTTPSPOST" or "SHARE"
	 */
	public abstract String getRequestMethod();

	/**
	 * Parameters as k=v&amp;k=v; may be empty or null
	 */
	public abstract String getRequestData();

	/**
	 * Decoded payload
	 */
	public abstract Object getData() throws Exception;

	public int getRequestID() {
		return requestID;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTempData(byte[] tempData) {
		this.tempData = tempData;
	}

	/**
	 * True: the service sends the request again on every refresh tick, and the request queue
	 * skips its cache.
	 */
	public boolean isNeedRefresh() {
		return needRefresh;
	}

	public void setNeedRefresh(boolean needRefresh) {
		this.needRefresh = needRefresh;
	}

	public String getCookie() {
		return cookie;
	}

	/**
	 * Form fields of a multipart (SHARE) post; none by default
	 */
	public HashMap<String, String> getPostParams() {
		return null;
	}

	/**
	 * Picture of a multipart (SHARE) post: "name" is the file name, "bitmap_data" the bytes; none
	 * by default
	 */
	public HashMap<String, Object> getBitmapDatas() {
		return null;
	}

	protected void setIsFundNews(boolean isFundNews) {
		this.isFundNews = isFundNews;
	}

	/**
	 * Today as yyyyMMdd, part of the verifyCode of the shop requests
	 */
	protected String getCurrentDate() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	/**
	 * Payload decoded with the given charset; null when there is none
	 */
	protected String getDataToStr(String charsetName) throws Exception {
		return tempData == null ? null : new String(tempData, charsetName);
	}

	/**
	 * Splits the UTF-8 payload into rows on COMPARTA and each row into fields on COMPARTB (an
	 * empty COMPARTB keeps a row whole). Null when there is no payload.
	 */
	protected String[][] requestSplit() throws Exception {
		String[] rows = CommonUtils.split(CommonUtils.toUTF8Str(tempData), COMPARTA);
		if (rows == null) {
			return null;
		}
		String[][] result = new String[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			result[i] = CommonUtils.split(rows[i], COMPARTB);
			if (result[i] == null) {
				result[i] = new String[0];
			}
		}
		return result;
	}
}
