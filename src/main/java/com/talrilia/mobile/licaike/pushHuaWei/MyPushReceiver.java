package com.talrilia.mobile.licaike.pushHuaWei;

import android.content.Context;
import android.util.Log;

import com.talrilia.mobile.licaike.NewsPushDetailActivtiy;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.huawei.android.pushagent.PushReceiver;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives Huawei push payloads and shows a notification at most once per news id, tracked in the
 * static pushNewsIDS list.
 */
public class MyPushReceiver extends PushReceiver {
	private static final String TAG = MyPushReceiver.class.getSimpleName();
	private Context context;

    /**
     * Callback when the client gets its token.
     *
     * @param context The calling Context.
     * @param token   The Token of your client.
     */
    @Override
    public void onToken(Context context, String token) {
        if (token != null && token.length() > 0) {
        	try{
    			// kept where registration (MainHomeActivity.initPush, push settings) reads it
    			SharedPrefHelper.init(context);
    			SharedPrefHelper.putString("deviceToken", token);
    		}catch(Exception e){
    			e.printStackTrace();
    		}
        }
        
    }

    /**
     * @return always false
     */
    @Override
    public boolean canExit() {
        return false;
    }

    /**
     * Push message callback.
     *
     * @param context The calling Context.
     * @param msg     The push message.
     * @param token   The Token of your client.
     */
    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
    	this.context = context;
    	try{
    		// The bytes are decoded before the length check. A null msg throws here, and the
    		// catch below logs it and drops the push.
    		String result = new String(msg, "UTF-8");
    		if (msg != null && msg.length > 0) {
    			parseJson(context,result);
    		}
    	}catch(Exception e){
    		Log.e(TAG, "onPushMsg failed", e);
		}
    }
    
    //新闻通知ids
	public static Vector<String> pushNewsIDS = new Vector<String>();
	/**
	 * 解析接收到的推送数据
	 * @param context
	 * @param strResult
	 */
	private void parseJson(Context context,String strResult){
		// Expects {"aps":{"nid":…,"alert":…,"time":…}}. Any missing key throws JSONException, and
		// then nothing is stored or shown.
		Log.v("newspushmt", "strResult="+strResult);
		
		try {
			JSONObject obj = new JSONObject(strResult);
			JSONObject aps = obj.getJSONObject("aps");
			String nid = aps.getString("nid");
			
			// After a restart the list is empty: the ids already shown come back from preferences.
			if (pushNewsIDS.isEmpty())
				initNewsPushIDS(pushNewsIDS);
			// A nid already in the list returns early. A new one is recorded before the
			// notification is built, so a repeated push is dropped.
			if (isNeedShowNewsPush(nid, pushNewsIDS)) {
				addNewsPushID(nid, pushNewsIDS);
				NewsPushDetailActivtiy.pushNewsID = nid;
			}else{
				Log.i("newspushmt", "已推送，不需要显示");
				return;
			}
			
			String alert = aps.getString("alert");
			String time  = aps.getString("time");
			
			// Saved newest first, e.g. [a, b, c] is written as "c,b,a".
			SharedPreferencesManager.writeNewsPushIDS(context,getNewsPushIDS(pushNewsIDS));
		    NotificationUtilFund.showNotify(context, alert, 1);
			 
		} catch (JSONException e) {
			Log.i("newspushmt", "推送数据解析出错");
		}
	}
	
	/**
	 * 把新闻id加入到ids中,最多保留10条
	 * @param id
	 * @param vector
	 * @return
	 */
	public static String addNewsPushID(String id, Vector<String> vector) {
		// Keeps at most 10 ids in arrival order. When full, the oldest (index 0) is shifted out,
		// e.g. [1..10] plus 11 becomes [2..11]. Null, empty or duplicate ids leave the vector
		// unchanged. The return value is only a status text.
		String result = "--";
		try {
			if (id != null && !"".equals(id) && vector != null) { 
				//已经有了，note
				for (int ii = 0; ii < vector.size(); ii++) {
					String temp = vector.elementAt(ii);
					if (id.equals(temp)) {
						return "已推送此新闻，不再显示";
					}
				}
				
				if (vector.size() < 10) {
					vector.addElement(id);
					return "推送此新闻";
				} else if (vector.size() == 10) {
					for (int i = 0; i < vector.size() - 1; i++) {
						vector.setElementAt(vector.elementAt(i + 1), i);
					}
					vector.setElementAt(id, vector.size() - 1);
					return "推送此新闻";
				}
				return "推送此新闻";
			}
		} catch (Exception e) {
			return "--";
		}
		return result;
	}
	
	public static String getNewsPushIDS(Vector<String> vector) {
		StringBuffer sb = new StringBuffer();
		// An empty vector gives null, not "". Each id keeps only the text after its first
		// underscore, e.g. "n_123" is saved as "123".
		if (vector.size() > 0) {
			for (int ii = vector.size() - 1; ii >= 0; ii--) {
				String elementStr = vector.elementAt(ii);
				if (!"".equals(elementStr)) {
					if (elementStr.contains("_")) {
						elementStr = elementStr.substring(elementStr.indexOf("_") + 1);
					}
					sb.append(elementStr);
					if (ii == 0) {

					} else {
						sb.append(",");
					}
				}
			}
			return sb.toString();
		} else {
			return null;
		}
	}
	
	//是否需要显示这个新闻
	public static boolean isNeedShowNewsPush(String id, Vector<String> vector) {
		// A null vector means "don't show" here, whereas NotificationUtilFund's version shows.
		if (id == null || "".equals(id) || vector == null) {
			return false;
		}
		for (int ii = 0; ii < vector.size(); ii++) {
			String temp = vector.elementAt(ii);
			if (id.equals(temp)) {
				return false;
			}
		}
		return true;
	}
	
	public void initNewsPushIDS(Vector<String> vector) {
		if (vector == null) {
			vector = new Vector<String>();
		}
		// 从preference里读取已推送的新闻ids
		String browseStrs = SharedPreferencesManager.readNewsPushIDS(context);
		// Stored text is newest first, so reading it backwards restores the oldest-first order
		// addNewsPushID expects, e.g. "c,b,a" becomes [a, b, c].
		String[] browseStrings = browseStrs.split(",");
		if (browseStrings == null || browseStrings.length == 0) {
			return;
		}
		vector.removeAllElements();
		for (int ii = browseStrings.length - 1; ii >= 0; ii--) {
			if (browseStrings[ii] == null || "".equals(browseStrings[ii])) {
				continue;
			} else {
				vector.addElement(browseStrings[ii]);
			}
		}
	}

}
