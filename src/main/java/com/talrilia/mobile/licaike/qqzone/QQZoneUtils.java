/*
 * Helpers for QQ login and sharing. getLoginUrl puts fixed OAuth parameters, device details and
 * the first non-loopback IP from GetIpAddress into a Bundle, and getParam turns that Bundle into a
 * URL-encoded query string. ready checks the session held in the shared static mTencent, which
 * must be assigned before it is called. The two getContent overloads strip HTML from text and cut
 * it to a length limit before sharing.
 */
package com.talrilia.mobile.licaike.qqzone;

import android.os.Build;
import android.os.Bundle;

import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.Filter;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.tencent.tauth.Tencent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Enumeration;

public class QQZoneUtils {
	public static String qqzone_name = "";
	public static String QQZONEAPPID = "YOUR_QQ_APP_ID";
	public static Tencent mTencent;
	
	/**
	 * The scope value is one comma-joined String, so getParam sends its commas encoded as %2C.
	 * Parameters appear in whatever order keySet returns, not in the order of these put calls.
	 */
	public static String getLoginUrl() {
		Bundle param = new Bundle();
		param.putString("display", "mobile");
		param.putString("response_type", "token");
		param.putString("scope", "get_simple_userinfo,add_share");
		param.putString("redirect_uri", "auth://tauth.qq.com/");
		param.putString("status_userip", GetIpAddress());
		param.putString("status_os", Build.VERSION.RELEASE);
		param.putString("status_machine", Build.MODEL);
		param.putString("status_version", Build.VERSION.SDK);
		param.putString("switch", "1");
		param.putString("sdkv", "1.4");
		param.putString("client_id", "YOUR_QQ_APP_ID");
		param.putString("sdkp", "a");
		return "https://openmobile.qq.com/oauth2.0/m_authorize?" + getParam(param);
	}

	// 把Bundle拼装成可用的string
	public static String getParam(Bundle parameters) {
		// A null Bundle yields an empty string. Values that are neither String nor String[] are
		// skipped without adding a separator. The first flag keeps the output from starting with
		// '&'.
		if (parameters != null) {
			StringBuilder sb = new StringBuilder();
			boolean first = true;

			for (String key : parameters.keySet()) {
				Object v = parameters.get(key);
				if (!(v instanceof String) && !(v instanceof String[])) {
					continue;
				}

				// Array values go under one key, joined by an encoded comma: values {"a","b"}
				// under key k give k=a%2Cb, because ',' is encoded together with each later value.
				if (v instanceof String[]) {
					if (first)
						first = false;
					else
						sb.append("&");
					sb.append(URLEncoder.encode(key) + "=");

					String[] values = parameters.getStringArray(key);
					for (int i = 0; i < values.length; i++) {
						if (i == 0)
							sb.append(URLEncoder.encode(values[i]));
						else
							sb.append(URLEncoder.encode("," + values[i]));
					}
				} else if (first) {
					first = false;
					sb.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
				} else {
					sb.append("&" + URLEncoder.encode(key) + "=" + URLEncoder.encode(parameters.getString(key)));
				}
			}
			return sb.toString();
		}
		return "";
	}

	// 判断token是否可用
	public static boolean ready() {
		// Needs both a valid session and a known openId. If mTencent is still null, this call
		// throws NullPointerException.
		boolean ready = mTencent.isSessionValid() && (mTencent.getOpenId() != null);
		if (!ready)
			LogUtils.d("qqzone", "login and get openId first, please!");
		return ready;
	}

	public static String GetIpAddress() {
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				System.out.println("DisplayName:" + intf.getDisplayName());
				System.out.println("Name:" + intf.getName());
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "127.0.0.1";
	}
	
	// 分享内容
	public static String getContent(String newscontent) {
		// Input that CommonUtils.isNull accepts gives "". The length test runs on the
		// HTML-stripped text: a 75-character text is kept whole, while a 76-character one keeps
		// its first 74 characters, passes through WeiXinFilter and gets "..." appended.
		String shareContents="";
        if(!CommonUtils.isNull(newscontent)){
        	//分享内容(将新闻内容的HTML去掉，超过75字时只取前74字加‘...’）
        	String tempContent = Filter.htmlFilter(newscontent);
        	if(tempContent.length()>75){
        		shareContents = Filter.WeiXinFilter(tempContent.substring(0,74))+"...";
        	}else{
        		shareContents = Filter.WeiXinFilter(tempContent);
        	}
        }
        return shareContents;
	}
	//setNumber 最大字数
	public static String getContent(String newscontent,int setNumber) {
		String shareContents="";
        if(!CommonUtils.isNull(newscontent)){
        	//分享内容(将新闻内容的HTML去掉，超过setNumber字时只取前setNumber-1字加‘...’）
        	String tempContent = Filter.htmlFilter(newscontent);
        	// A setNumber below 1 returns "" even for non-empty text. With setNumber 10, a
        	// 12-character stripped text keeps its first 9 characters plus "...", and a
        	// 10-character text is kept whole.
        	if(setNumber>=1){
        		if(tempContent.length()>setNumber){
        			shareContents = Filter.WeiXinFilter(tempContent.substring(0,setNumber-1))+"...";
        		}else{
        			shareContents = Filter.WeiXinFilter(tempContent);
        		}
        	}
        }
        return shareContents;
	}
}
