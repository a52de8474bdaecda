/*
 * Holds one push notification and builds it from JSON text. The one-argument createIntance reads a
 * payload whose aps value is itself JSON holding nid, alert and time, and marks the result as a
 * news message. The three-argument one takes the alert separately and reads the routing target,
 * type, nid, time and share fields from extras, writing activity flags through
 * SharedPreferencesManager for some types. Both paths return null for empty input, malformed JSON,
 * a missing required key or an empty nid.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import android.content.Context;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PushEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 推送来的消息格式不正确 **/
	public static final int MSG_INVALID = -1;
	/** 新闻预警推送消息 */
	public static final int MSG_NEWS = 41;
	/** 财联汇个股 **/
	public static final int MSG_CLH = 42;
	/** 财联汇基金 **/
	public static final int MSG_CLH_JY = 92;
	/***
	 * msgType 消息类型
	 */
	private String msgType;
	/***
	 * 发送状态
	 */
	private String sendStatus;
	
	/**
	 * 消息跳转目标
	 */
	private String msgToTarget;

	/** 消息内容 */
	private String alert;

	/**
	 * 消息种类，取值见MSG_*
	 */
	private int msg;

	/** 消息主信息在平台上的ID */
	private String pid;

	/***
	 * 推送时间
	 * */
	private String time;

	/** 分享的url */
	private String shareurl;
	/** 分享内容文本 */
	private String sharecont;

	/** 股票名字 */
	private String stockName;
	/** 股票代码 */
	private String stockCode;
	/** innercode */
	private String innerCode;

	/**
	 * Private, so instances come only from the static parsers in this class; the public setters
	 * then adjust the fields.
	 */
	@SuppressWarnings("unused")
	private PushEntity() {

	}

	public String getSharecont() {
		return sharecont;
	}

	public void setSharecont(String sharecont) {
		this.sharecont = sharecont;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgToTarget() {
		return msgToTarget;
	}
	public void setMsgToTarget(String msgtotarget) {
		this.msgToTarget = msgtotarget;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public int getMsg() {
		return msg;
	}

	public void setMsg(int msg) {
		this.msg = msg;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String anId) {
		this.pid = anId;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String content) {
		this.alert = content;
	}

	public String getTime() {
		return time;
	}

	/** 只显示空格后的部分，如“02-05 14:45:55”显示为“14:45:55”。 */
	public String getShowTime() {
		// Null or empty time gives an empty string, and only a value that splits into exactly two
		// parts is cut. For example "a b c" splits into three parts and is returned whole, and so
		// is any value containing a double space.
		String tmpTime = "";
		if(time == null || "".equals(time)) {
			return tmpTime;
		}
		
		String[] times = time.split(" ");
		if(times != null && times.length == 2) {
			tmpTime = times[1];
		} else {
			tmpTime = time;
		}
		return tmpTime;
	}
	public void setTime(String time) {
		this.time = time;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	/**
	 * 将推送过来的json字符串解析成PushEntity对象
	 * */
	public static PushEntity createIntance(String msg) {
		PushEntity ret = null;
		// Empty input yields null without parsing; otherwise paresNews does all the work.
		if (CommonUtils.isNull(msg)) {
			ret = null;
		} else {
			ret = paresNews(msg);
		}
		return ret;
	}

	/**
	 * 将极光推送过来的消息和extras解析成PushEntity对象
	 * */
	public static PushEntity createIntance(String alter, String extras,
			Context c) {
		PushEntity ret = null;
		// Only extras is checked here; a null alert passes through and is stored as it is.
		if (CommonUtils.isNull(extras)) {
			ret = null;
		} else {
			ret = paresJGNews(alter, extras, c);
		}
		return ret;
	}

	private static PushEntity paresJGNews(String alter, String json, Context c) {
		if (CommonUtils.isNull(json)) {
			return null;
		}
		JSONObject obj = null;
		try {
			obj = new JSONObject(json);
		} catch (JSONException e) {
			com.talrilia.mobile.licaike.util.LogUtils.d("", "推送格式不对");
			return null;
		}
		PushEntity ret = new PushEntity();
		// From here on a JSONException, such as a missing key, makes the parse return null.
		try {

			// This is a substring search of the raw text, so "tid" anywhere, even inside a value,
			// takes the else branch. There getString throws for a missing key, and the whole parse
			// returns null. Without tid the message becomes news type 41 with a fixed target; with
			// tid, msg keeps its default of 0.
			if (!json.contains("tid")) {
				ret.setMsg(41);
				ret.setMsgToTarget("011_xwhdy");
			} else {
				
				if(!CommonUtils.isNull(obj.getString("tid")))
				{
					ret.setMsgToTarget(obj.getString("tid"));
				}
			}

			if (json.contains("type")) {
				ret.setMsgType(obj.getString("type")); 
				
				// 12、22只记录活动标记，不生成消息
				if(!CommonUtils.isNull(obj.getString("type"))
						&&!"11".equals(obj.getString("type"))){
					// Type 11 and unlisted values set no flag. 13 and 23 write the same flags as
					// 12 and 22 but go on to build the message.
					if ("12".equals(obj.getString("type"))) {
						SharedPreferencesManager.writeMsgActiveInfo(c, true);
						return null;
					} else if ("13".equals(obj.getString("type"))) {
						SharedPreferencesManager.writeMsgActiveInfo(c, true);
					} else if ("22".equals(obj.getString("type"))) {
						SharedPreferencesManager.writeEventActiveInfo(c, true);
						return null;
					} else if ("23".equals(obj.getString("type"))) {
						SharedPreferencesManager.writeEventActiveInfo(c, true);
					}
				}
			}
			
			ret.setAlert(alter);
			
			// nid is required: a missing key throws, and an empty value returns null even though
			// alert and pid were already stored on the object being discarded.
			String tmpId = obj.getString("nid");
			ret.setPid(tmpId);
			if(tmpId == null || tmpId.equals("")) {
				return null;
			}
			
			// time is required as well, while shareurl and sharecont are read only when their
			// names occur somewhere in the text.
			String tmpTime = obj.getString("time");
			ret.setTime(tmpTime);
			if (json.contains("shareurl")) {
				
				ret.setShareurl(obj.getString("shareurl"));
			}
			if (json.contains("sharecont")) {
				ret.setSharecont(obj.getString("sharecont"));

			}
			
		} catch (JSONException e) {
			LogUtils.d("", "推送的内容格式不对");
			return null;
		}
		return ret;
	}

	private static PushEntity paresNews(String msg) {
		if (CommonUtils.isNull(msg)) {
			return null;
		}
		JSONObject obj = null;

		try {
			obj = new JSONObject(msg);
		} catch (JSONException e) {
			LogUtils.d("", "推送格式不对");
			return null;
		}
		JSONObject newObj = null;
		try {
			// The aps value is read as a string and parsed again, so it must hold a JSON object or
			// JSON object text; a plain string fails and returns null.
			String message = obj.getString("aps");
			if (CommonUtils.isNull(message)) {
				return null;
			}

			newObj = new JSONObject(message);

		} catch (JSONException e) {
			LogUtils.d("", "推送的内容格式不对");
			return null;
		}

		PushEntity ret = new PushEntity();
		// A missing nid, alert or time key makes the parse return null.
		try {
			// msg is fixed to MSG_NEWS before any field is read, so every non-null result from
			// this path is a news message.
			ret.setMsg(MSG_NEWS);
			String anId = newObj.getString("nid");
			ret.setPid(anId);
			if(anId == null || anId.equals("")) {
				return null;
			}
			
			String content = newObj.getString("alert");
			ret.setAlert(content);
			
			String tmpTime = newObj.getString("time");
			ret.setTime(tmpTime);
		} catch (JSONException e) {
			LogUtils.d("", "推送的内容格式不对");
			return null;
		}
		return ret;
	}

	@SuppressWarnings("unused")
	private static PushEntity paresCLH(String msg) {
		if (CommonUtils.isNull(msg)) {
			return null;
		}

		JSONObject obj = null;

		try {
			obj = new JSONObject(msg);
		} catch (JSONException e) {
			LogUtils.d("", "推送格式不对");
			return null;
		}

		JSONObject newObj = null;
		try {
			String message = obj.getString("aps");
			if (CommonUtils.isNull(message)) {
				return null;
			}

			newObj = new JSONObject(message);

		} catch (JSONException e) {
			LogUtils.d("", "推送的内容格式不对");
			return null;
		}

		PushEntity ret = new PushEntity();
		try {
			String stockName = newObj.getString("name");
			ret.setStockName(stockName);

			String code = newObj.getString("code");
			ret.setStockCode(code);

			String hid = newObj.getString("hid");
			ret.setInnerCode(hid);

			String content = newObj.getString("alert");
			ret.setAlert(content);

			String tmpTime = newObj.getString("time");

			// mis selects the kind. "91" gives MSG_CLH and "92" gives MSG_CLH_JY; any other
			// non-empty value leaves msg at 0, and an empty value returns null.
			String mid = newObj.getString("mis");
			if (mid == null || mid.equals("")) {
				return null;
			}
			if (mid.equals("91")) {
				ret.setMsg(MSG_CLH);
			} else if (mid.equals("92")) {
				ret.setMsg(MSG_CLH_JY);
			}
			ret.setTime(tmpTime);
		} catch (JSONException e) {
		}
		// A JSONException in the field block is swallowed, so a missing key returns the entity
		// filled only up to that key rather than null.
		return ret;
	}

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

}
