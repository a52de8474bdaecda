/*
 * Wraps Android SharedPreferences for the app. Each setting lives in a named preferences file, is
 * read with a default, and is written through an Editor that is committed synchronously. Most
 * methods are static and take a Context. The login fields are instance state: a caller loads them
 * with readSharedPreferences, changes them through setters and saves them with
 * writeSharedPreferences, and the password passes through encrypt on write and decrypt on read.
 * Several readers copy the stored value into static fields of Utility, NotificationUtilFund,
 * WeiboShareLoginActivity or QQZoneUtils, and the matching writers save those statics, so a caller
 * sets the static before writing.
 */
package com.talrilia.mobile.licaike.activity.basic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.WeiboShareLoginActivity;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.pushHuaWei.NotificationUtilFund;
import com.talrilia.mobile.licaike.qqzone.QQZoneUtils;
import com.talrilia.mobile.licaike.sina.AccessToken;
import com.talrilia.mobile.licaike.sina.Oauth2AccessTokenHeader;
import com.talrilia.mobile.licaike.sina.Weibo;
import com.talrilia.mobile.licaike.tencent.OAuthV2;
import com.talrilia.mobile.licaike.tencent.OAuthV2Client;
import com.talrilia.mobile.licaike.util.Utility;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.Tencent;

import java.util.Calendar;

/**
 * An instance is needed only for the user_infohunt and mysecurity_info files; everything else is
 * static, so a short-lived instance, as isHaveToken creates, is enough to read the login file.
 */
public class SharedPreferencesManager {
	
	/**
	 * Login fields held between a read and a write of user_infohunt; they start empty, so writing
	 * before reading overwrites the stored values with blanks.
	 */
	private String userName = "";
	private String password = "";
	private boolean autoLogin = false;
	private String userToken = "";
	/**
	 * Saved under USERID; neither read method loads it, so it keeps whatever the setter or
	 * initUserInfo gave it.
	 */
	private long userID = 0;
	/**
	 * Stored on its own in the mysecurity_info file under MYSECURITY, not with the other login
	 * fields.
	 */
	private String mySecurity = "";
	
	/**
	 * Loads the login fields from user_infohunt, or mySecurity from mysecurity_info, using the
	 * application context from ResourceManagerUtils; any other name leaves every field unchanged.
	 * The name is trimmed first, so a null name throws NullPointerException.
	 */
	public void readSharedPreferences(String preferencesFileName) {
		if ("user_infohunt".equals(preferencesFileName.trim())) {
			SharedPreferences user = ResourceManagerUtils.getAppContext()
					.getSharedPreferences("user_infohunt", 0);
			userName = user.getString("USERNAME", "");
			// The stored value is encrypted text; an empty or missing value comes back as an empty
			// password without SimpleCrypto being called.
			password = decrypt(user.getString("PASSWORD", ""));
			autoLogin = user.getBoolean("AUTOLOGIN", false);
			userToken= user.getString("USERTOKEN", "");
			// Copies the user name into the static WeiboShareLoginActivity.talrilia_name so other
			// code can read it without a manager instance.
			WeiboShareLoginActivity.talrilia_name = userName;
		} else if ("mysecurity_info".equals(preferencesFileName.trim())) {
			SharedPreferences mysecurity = ResourceManagerUtils.getAppContext()
					.getSharedPreferences("mysecurity_info", 0);
			mySecurity = mysecurity.getString("MYSECURITY", "");
		}
	}
	private static String preferenceDayNightFile = "day_night_file_fund";
	
	/**
	 * The mode is stored as a string and defaults to "1" when nothing was saved; Integer.valueOf
	 * throws NumberFormatException on non-numeric text, which writeDayNightMode never produces
	 * since it stores String.valueOf of an int.
	 */
	public static void readDayNightMode(Context context) {
		SharedPreferences sf = context.getSharedPreferences(preferenceDayNightFile, Context.MODE_PRIVATE);
		String result = sf.getString("daynightmode", "1");
	    Utility.DAYNIGHT_MODE = Integer.valueOf(result);
	}
	public static void writeDayNightMode(Context context, int modeFlag) {
		SharedPreferences user = context.getSharedPreferences(preferenceDayNightFile, Context.MODE_PRIVATE);
		Editor editor = user.edit();
		editor.putString("daynightmode", String.valueOf(modeFlag));
		editor.commit();
	}
	
	/**
	 * Writes four entries for one customer in the shoushimima file, each keyed by custId plus a
	 * suffix: custId itself gets "off", custId+"password" the password, custId+"number" the count
	 * 4, and custId+"home" "off". Keys are built by string concatenation, so a null custId gives
	 * keys such as "nullnumber".
	 */
	public static void setOffOnSharedPreferences(final Context context,String custId,String password) {
		
		SharedPreferences user= context.getSharedPreferences("shoushimima",0);
		Editor editor=user.edit();
		editor.putString(custId, "off");
		editor.putString(custId+"password", password);
		editor.putInt(custId+"number", 4);
		editor.putString(custId+"home", "off");
		editor.commit();
	}
	/**
	 * Resets rather than removes the same four entries: the strings become "no" and the count 0.
	 * Because the off/on and home getters default to "no", a reset customer reads like one never
	 * set up, while the password getter returns "no" here instead of null.
	 */
	public static void removeOffOnSharedPreferences(Context context,String custId) {
		SharedPreferences user= context.getSharedPreferences("shoushimima",0);
		Editor editor=user.edit();
		editor.putString(custId, "no");
		editor.putString(custId+"password", "no");
		editor.putInt(custId+"number",0);
		editor.putString(custId+"home", "no");
		editor.commit();	
	}
	public static String getOffOnSharedPreferences(Context context,String custId) {
		SharedPreferences sp= context.getSharedPreferences("shoushimima",0);
		String offons=sp.getString(custId, "no");
		return offons;
		
	
	}
	
	
	/**
	 * Overwrites only the count entry; for example, lowering it from 4 to 3 leaves the other three
	 * entries as they were.
	 */
	public static void setShouShiNumberSharedPreferences(Context context,String custId,int number) {
		SharedPreferences user = context.getSharedPreferences("shoushimima", 0);
		Editor editor = user.edit();
		editor.putInt(custId+"number", number);
		editor.commit();
	}
	
	
	/**
	 * Returns 0 for a customer with no count entry, the same value removeOffOnSharedPreferences
	 * writes.
	 */
	public static int getShouShiNumberSharedPreferences(Context context,String custId) {
		SharedPreferences sp= context.getSharedPreferences("shoushimima",0);
		int num=sp.getInt(custId+"number",0);
		return num;
	}
	/**
	 * Null means the password entry was never written; a reset entry holds "no".
	 */
	public static String getShouShiPassWordSharedPreferences(Context context,String custId) {
		SharedPreferences sp= context.getSharedPreferences("shoushimima",0);
		String pass=sp.getString(custId+"password", null);
		return pass;
		
		
	}
	/**
	 * Gesture settings of the logged-in customer, for the screens that pass no custId
	 */
	public static void setShouShiSharedPreferences(Context context,String password) {
		// These overloads look up the customer id from licaikeuserlogin on every call, so they act
		// on whoever is logged in at that moment; with no one logged in the id is null and the
		// keys start with "null".
		setOffOnSharedPreferences(context, getLiCaiKeUserCustId(context), password);
	}
	public static void removeShouShiSharedPreferences(Context context) {
		removeOffOnSharedPreferences(context, getLiCaiKeUserCustId(context));
	}
	public static String getShouShiOffOnSharedPreferences(Context context) {
		return getOffOnSharedPreferences(context, getLiCaiKeUserCustId(context));
	}
	public static void setShouShiNumberSharedPreferences(Context context,int number) {
		setShouShiNumberSharedPreferences(context, getLiCaiKeUserCustId(context), number);
	}
	public static int getShouShiNumberSharedPreferences(Context context) {
		return getShouShiNumberSharedPreferences(context, getLiCaiKeUserCustId(context));
	}
	public static String getShouShiPassWordSharedPreferences(Context context) {
		return getShouShiPassWordSharedPreferences(context, getLiCaiKeUserCustId(context));
	}
	/**
	 * Touches only the custId+"home" entry: "off" here, and "no" in removeHomeSharedPreferences,
	 * which is also the default on read.
	 */
	public static void setHomeSharedPreferences(Context context,String custId) {
		SharedPreferences user= context.getSharedPreferences("shoushimima",0);
		Editor editor=user.edit();
		editor.putString(custId+"home","off");
		editor.commit();
		
	}
	public static void removeHomeSharedPreferences(Context context,String custId) {
		SharedPreferences user= context.getSharedPreferences("shoushimima",0);
		Editor editor=user.edit();
		editor.putString(custId+"home","no");
		editor.commit();
	}
	public static String getHomeSharedPreferences(Context context,String custId) {
		SharedPreferences sp= context.getSharedPreferences("shoushimima",0);
		String offons=sp.getString(custId+"home", "no");
		return offons;
	}
	/**
	 * getHelpOK and setHelpNO share the helpokno flag in the getHelpOK file; it reads false until
	 * set, and passing a null Boolean to setHelpNO throws NullPointerException on unboxing.
	 */
	public static boolean getHelpOK(Context context){
		SharedPreferences s = context.getSharedPreferences("getHelpOK", 0);
		boolean ok =s.getBoolean("helpokno", false);
		return ok;
	}
	public static void setHelpNO(Context context,Boolean help){
		SharedPreferences user= context.getSharedPreferences("getHelpOK",0);
		Editor editor=user.edit();
		editor.putBoolean("helpokno",help);
		editor.commit();
	}
	/**
	 * Login-session file holding custId, sessionKey, name and phoneNum; every getter below
	 * defaults to null, so null means never written or removed.
	 */
	private static String userLoginSharePreName = "licaikeuserlogin";

	/**
	 * Removes the four keys entirely, so each getter falls back to null afterwards.
	 */
	public static void removeLiCaiKeUserLoginSharedPreferences(Context context) {
		SharedPreferences user = context.getSharedPreferences(userLoginSharePreName, 0);
		Editor editor = user.edit();
		editor.remove("custId");
		editor.remove("sessionKey");
		editor.remove("name");
		editor.remove("phoneNum");
		editor.commit();	
	}
	public static void writeLiCaiKeUserLoginSharedPreferences(Context context,String custId,String sessionKey,String name,String phoneNum) {
		SharedPreferences user = context.getSharedPreferences(userLoginSharePreName, 0);
		Editor editor = user.edit();
		editor.putString("custId", custId);
		editor.putString("sessionKey", sessionKey);
		editor.putString("name", name);
		editor.putString("phoneNum", phoneNum);
		editor.commit();	
	}
	/**
	 * Updates only custId and sessionKey; name and phoneNum keep their earlier values unless
	 * removeLiCaiKeUserLoginSharedPreferences ran first.
	 */
	public static void writeLiCaiKeUserLoginSharedPreferences(Context context,String custId,String sessionKey) {
		SharedPreferences user = context.getSharedPreferences(userLoginSharePreName, 0);
		Editor editor = user.edit();
		editor.putString("custId", custId);
		editor.putString("sessionKey", sessionKey);
		editor.commit();	
	}
	public static void writeLiCaiKeUsername(Context context,String name) {
		SharedPreferences sp = context.getSharedPreferences(userLoginSharePreName, 0);
		 sp.edit().putString("name", name).commit();
	}
	/**
	 * Returns the phoneNum entry, or null when absent.
	 */
	public static String getLiCaiKeUserPhoneNum(Context context){
		SharedPreferences sp = context.getSharedPreferences(userLoginSharePreName, 0);
		String custId = sp.getString("phoneNum", null);
		return custId;
	}
	public static String getLiCaiKeUserName(Context context){
		SharedPreferences sp = context.getSharedPreferences(userLoginSharePreName, 0);
		String custId = sp.getString("name", null);
		return custId;
	}
	public static String getLiCaiKeUserCustId(Context context){
		SharedPreferences sp = context.getSharedPreferences(userLoginSharePreName, 0);
		String custId = sp.getString("custId", null);
		return custId;
	}
	public static String getLiCaiKeUserSessionKey(Context context){
		SharedPreferences sp = context.getSharedPreferences(userLoginSharePreName, 0);
		String sessionKey = sp.getString("sessionKey", null);
		return sessionKey;
	}
	
	/**
	 * Saves the login fields into user_infohunt, or mySecurity into mysecurity_info, through the
	 * same application context as the no-Context read; talrilia_name is updated before the commit.
	 */
	public void writeSharedPreferences(String preferencesFileName) {
		if ("user_infohunt".equals(preferencesFileName.trim())) {
			SharedPreferences user = ResourceManagerUtils.getAppContext().getSharedPreferences("user_infohunt", 0);
			Editor editor = user.edit();
			editor.putString("USERNAME", userName);
			// encrypt returns an empty string if SimpleCrypto throws, so a failed encryption
			// stores an empty PASSWORD that later reads back as an empty password.
			editor.putString("PASSWORD", encrypt(password));
			editor.putBoolean("AUTOLOGIN", autoLogin);
			editor.putLong("USERID", userID);
		    editor.putString("USERTOKEN", userToken);
			WeiboShareLoginActivity.talrilia_name=userName;
			editor.commit();
		} else if ("mysecurity_info".equals(preferencesFileName.trim())) {
			SharedPreferences mysecurity = ResourceManagerUtils.getAppContext()
					.getSharedPreferences("mysecurity_info", 0);
			Editor editor = mysecurity.edit();
			editor.putString("MYSECURITY", mySecurity);
			editor.commit();
		}
	}

	/**
	 * Each push-flag writer persists the static flag as it is at the moment of the call, so the
	 * caller changes Utility.isOpenPush first; all three push flags share the news_push file.
	 */
	public static void writeNewsPushFlag(Context context){
		SharedPreferences pushSf = context.getSharedPreferences("news_push", Context.MODE_PRIVATE);
		pushSf.edit().putBoolean("push_on", Utility.isOpenPush).commit();
	}
	public static void writeZbfhPushFlag(Context context){
		SharedPreferences pushSf = context.getSharedPreferences("news_push", Context.MODE_PRIVATE);
		pushSf.edit().putBoolean("zbfh_push_on", Utility.isOpenZbfhPush).commit();
	}
	/**
	 * 推送弹出框是否弹屏
	 */
	public static void writePushAlertFlag(Context context){
		// Saves NotificationUtilFund.isOpenPushAlert under push_alert_on; readPushAlertFlag loads
		// it back into the same static.
		SharedPreferences pushSf = context.getSharedPreferences("news_push", Context.MODE_PRIVATE);
		pushSf.edit().putBoolean("push_alert_on", NotificationUtilFund.isOpenPushAlert).commit();
	}
	private static final String PUSH_NOTICID="fund_push_id";
	
	/**
	 * Stores Utility.notifyidValue in fund_push_id; readNotifieIdFlag loads it back into the same
	 * static, giving -1 when nothing was saved.
	 */
	public static void writeNotifieIdFlag(Context context) {
		SharedPreferences sf = context.getSharedPreferences(PUSH_NOTICID, Context.MODE_PRIVATE);
		sf.edit().putInt("notifyidValue", Utility.notifyidValue).commit();
	}
	
	public static int readNotifieIdFlag(Context context) {
		SharedPreferences sf = context.getSharedPreferences(PUSH_NOTICID, Context.MODE_PRIVATE);
		Utility.notifyidValue = sf.getInt("notifyidValue", -1);
		return Utility.notifyidValue;
	}
	
	
	/**
	 * Loads push_on into Utility.isOpenPush and returns it; a device that never saved the flag
	 * gets true.
	 */
	public static boolean readNewsPushFlag(Context context){
		SharedPreferences sf = context.getSharedPreferences("news_push", context.MODE_PRIVATE);
		Utility.isOpenPush = sf.getBoolean("push_on", true);
		return Utility.isOpenPush;
	}
	/**
	 * Same pattern for zbfh_push_on and Utility.isOpenZbfhPush, also defaulting to true.
	 */
	public static boolean readZbfhPushFlag(Context context){
		SharedPreferences sf = context.getSharedPreferences("news_push", context.MODE_PRIVATE);
		Utility.isOpenZbfhPush = sf.getBoolean("zbfh_push_on", true);
		return Utility.isOpenZbfhPush;
	}
	
	/**
	 * Filter type, yeJi and rate live in the filtFund file; the type defaults to the resource id
	 * R.id.all, the other two to 0.
	 */
	public static int readFiltType(Context context){
		SharedPreferences sf = context.getSharedPreferences(filtFundName, context.MODE_PRIVATE);
		int type = sf.getInt("filtType", R.id.all);
		
		return type;
	}
	
	/**
	 * Returns the type it was given, so a caller can store and use the value in one expression.
	 */
	public static int writeFiltType(Context context,int type){
		SharedPreferences pushSf = context.getSharedPreferences(filtFundName, Context.MODE_PRIVATE);
		pushSf.edit().putInt("filtType", type).commit();
		return type;
	}
	public static int readFiltYeJi(Context context){
		SharedPreferences sf = context.getSharedPreferences(filtFundName, context.MODE_PRIVATE);
		int type = sf.getInt("yeJi", 0);
		return type;
	}
	public static void writeFiltYeJi(Context context,int type){
		SharedPreferences pushSf = context.getSharedPreferences(filtFundName, Context.MODE_PRIVATE);
		pushSf.edit().putInt("yeJi", type).commit();
	}
	public static int readFiltRate(Context context){
		SharedPreferences sf = context.getSharedPreferences(filtFundName, context.MODE_PRIVATE);
		int type = sf.getInt("rate", 0);
		return type;
	}
	public static int writeFiltRate(Context context,int type){
		SharedPreferences pushSf = context.getSharedPreferences(filtFundName, Context.MODE_PRIVATE);
		pushSf.edit().putInt("rate", type).commit();
		return type;
	}
	/**
	 * Defaults to true like the other push flags, and overwrites
	 * NotificationUtilFund.isOpenPushAlert as a side effect.
	 */
	public static boolean readPushAlertFlag(Context context){
		SharedPreferences sf = context.getSharedPreferences("news_push", context.MODE_PRIVATE);
		NotificationUtilFund.isOpenPushAlert = sf.getBoolean("push_alert_on", true);
		return NotificationUtilFund.isOpenPushAlert;
	}
	
	/**
	 * Context overload that reads only user_infohunt and, unlike the no-Context version, leaves
	 * talrilia_name and mySecurity untouched.
	 */
	public void readSharedPreferences(Context context,
			String preferencesFileName) {
		if ("user_infohunt".equals(preferencesFileName.trim())) {
			SharedPreferences user = context.getSharedPreferences(
					"user_infohunt", 0);
			userName = user.getString("USERNAME", "");
			password = decrypt(user.getString("PASSWORD", ""));
			autoLogin = user.getBoolean("AUTOLOGIN", false);
			userToken = user.getString("USERTOKEN", "");
		}
	}

	/**
	 * Blanks the login fields and saves them through the Context write overload; mySecurity and
	 * the static Utility login state are left as they are, unlike initUserInfo().
	 */
	public void initUserInfo(Context context) {
		userName = "";
		password = "";
		autoLogin = false;
		userID = 0;
		userToken = "";
		writeSharedPreferences(context,"user_infohunt");
	}

	private static String preferencesFileUpdateSC = "talrilia_update_sc"; // 存储版本号文件名
	
	/**
	 * Together with writeSharedPreferences(Context), keeps the last recorded Utility.VERSIONCODE
	 * under sc; -1 means none was ever saved.
	 */
	public static int readSharedPreferences(Context context) {
		SharedPreferences user = context.getSharedPreferences(
				preferencesFileUpdateSC, 0);
		return user.getInt("sc", -1);
	}

	public static void writeSharedPreferences(Context context) {
		SharedPreferences user = context.getSharedPreferences(
				preferencesFileUpdateSC, 0);
		Editor editor = user.edit();
		editor.putInt("sc", Utility.VERSIONCODE);
		editor.commit();
	}

	private static String initPreferencesFile = "talrilia_initPreferencesFile0";

	/**
	 * Same version-code pattern in a separate file under init, but the default here is 0.
	 */
	public static int readInitPreferencesFile(Context context) {
		SharedPreferences user = context.getSharedPreferences(
				initPreferencesFile, 0);
		return user.getInt("init", 0);
	}

	public static void writeInitPreferencesFile(Context context) {
		SharedPreferences user = context.getSharedPreferences(
				initPreferencesFile, 0);
		Editor editor = user.edit();
		editor.putInt("init", Utility.VERSIONCODE);
		editor.commit();
	}

	private static String preferencesUserId = "userId"; // 存储是第几个用户标准号文件名
	private static String preferencesUserDate = "userDate"; // 设置用户当前使用日期

	/**
	 * Returns the Utility.USERKEY saved by writePreferencesUserId, or an empty string if none was
	 * saved.
	 */
	public static String readPreferencesUserId(Context context) {
		SharedPreferences user = context.getSharedPreferences(preferencesUserId,
				0);
		return user.getString("userId", "");
	}

	public static void writePreferencesUserId(Context context) {
		SharedPreferences user = context.getSharedPreferences(preferencesUserId,
				0);
		Editor editor = user.edit();
		editor.putString("userId", Utility.USERKEY);
		editor.commit();
	}

	/**
	 * True only when the date key holds today's string from getCurrentDate;
	 * writeSharedPreferencesUserDate stores it, so the pair marks something as done once per day.
	 * isTrace2 and writeSharedPreferencesUserDate2 keep an independent mark under date1 in the
	 * same file.
	 */
	public static boolean isTrace(Context context) {
		SharedPreferences user = context.getSharedPreferences(preferencesUserDate,
				0);
		return (user.getString("date", "").equals(getCurrentDate()));
	}

	public static void writeSharedPreferencesUserDate(Context context) {
		SharedPreferences user = context.getSharedPreferences(preferencesUserDate,
				0);
		Editor editor = user.edit();
		editor.putString("date", getCurrentDate());
		editor.commit();
	}

	public static boolean isTrace2(Context context) {
		SharedPreferences user = context.getSharedPreferences(preferencesUserDate,
				0);
		return (user.getString("date1", "").equals(getCurrentDate()));
	}

	public static void writeSharedPreferencesUserDate2(Context context) {
		SharedPreferences user = context.getSharedPreferences(preferencesUserDate,
				0);
		Editor editor = user.edit();
		editor.putString("date1", getCurrentDate());
		editor.commit();
	}

	/**
	 * Writes only user_infohunt; mySecurity is not saved by this overload.
	 */
	public void writeSharedPreferences(Context context,
			String preferencesFileName) {

		if ("user_infohunt".equals(preferencesFileName.trim())) {
			SharedPreferences user = context.getSharedPreferences(
					"user_infohunt", 0);
			Editor editor = user.edit();
			editor.putString("USERNAME", userName);
			editor.putString("PASSWORD", encrypt(password));
			editor.putBoolean("AUTOLOGIN", autoLogin);
			editor.putLong("USERID", userID);
			editor.putString("USERTOKEN", userToken);
			WeiboShareLoginActivity.talrilia_name=userName;
			editor.commit();
		}

	}

	/**
	 * Returns the SimpleCrypto output, or an empty string when it throws; the exception is dropped
	 * without logging.
	 */
	private String encrypt(String password) {
		String encryptingCode = "";
		String myEncryptionKey = "a";

		try {
			encryptingCode = SimpleCrypto.encrypt(myEncryptionKey, password);
		} catch (Exception e) {
		}
		return encryptingCode;
	}

	/**
	 * Empty input skips SimpleCrypto and returns empty; a failing decryption prints the stack
	 * trace and also returns empty, so a caller cannot tell a missing password from an unreadable
	 * one.
	 */
	private String decrypt(String password) {
		String decryptingCode = "";
		String myDecryptionKey = "a";

		if (!"".equals(password)) {
			try {
				decryptingCode = SimpleCrypto.decrypt(myDecryptionKey, password);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return decryptingCode;
	}

	private static String preferencesFileName3 = "fundread_id"; // id文件

	/**
	 * Appends the id to a comma-led list: a stored "" plus "12" gives ",12", then "345" gives
	 * ",12,345". Null or empty ids are ignored, and an id already present is appended again.
	 */
	public static void writeSharedPreferences3(Context context, String id) {
		if ((id != null) && (id.length() > 0)) {
			SharedPreferences read = context.getSharedPreferences(preferencesFileName3,
					0);
			String ids = read.getString("ids", "");
			ids += "," + id;
			Editor editor = read.edit();
			editor.putString("ids", ids);
			editor.commit();
		}
	}

	/**
	 * Empties the read-id list, so isRead returns false for every id afterwards.
	 */
	public static void writeSharedPreferences31(Context context) {
		SharedPreferences read = context.getSharedPreferences(preferencesFileName3,
				0);
		Editor editor = read.edit();
		editor.putString("ids", "");
		editor.commit();
	}

	/**
	 * Wrapping both the list and the id in commas forces a whole-id match: for ",12,345" the test
	 * string is ",12,345,", which contains ",345," but not ",34,", so "345" counts as read and
	 * "34" does not.
	 */
	public static boolean isRead(Context context, String id) {
		boolean flag = false;
		if ((id != null) && (id.length() > 0)) {
			SharedPreferences user = context.getSharedPreferences(
					preferencesFileName3, 0);
			String ids = user.getString("ids", "");
			flag = (ids + ",").contains("," + id + ",");
		}
		return flag;
	}

	private static String preferencesFirstUse = "firstUse"; 
	/**
	 * Both methods use the key spelled fisrtUse, so the read sees 0 until writePreferencesFirstUse
	 * stores 1; they must stay in step if either key changes.
	 */
	public static int readPreferencesFirstUse(Context context) {
		SharedPreferences user = context.getSharedPreferences(preferencesFirstUse,
				0);
		return user.getInt("fisrtUse", 0);
	}

	public static void writePreferencesFirstUse(Context context) {
		SharedPreferences sp = context.getSharedPreferences(preferencesFirstUse,
				0);
		Editor editor = sp.edit();
		editor.putInt("fisrtUse", 1);
		editor.commit();
	}

	/**
	 * Percent-encodes # as %23 and + as %2B; the + pattern is written as the class [+] because
	 * replaceAll takes a regex and a bare + is a quantifier. For example, "a#b+c" becomes
	 * "a%23b%2Bc". Other characters pass unchanged, and a null password throws
	 * NullPointerException.
	 */
	public static String passwordFormat(String password) {
		String formatPassword = password;
		if (formatPassword.contains("#")) {
			formatPassword = formatPassword.replaceAll("#", "%23");
		}
		if (formatPassword.contains("+")) {
			formatPassword = formatPassword.replaceAll("[+]", "%2B");
		}
		return formatPassword;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public long getUserID() {
		return userID;
	}

	public void setUserID(long userID) {
		this.userID = userID;
	}

	public String getMySecurity() {
		return mySecurity;
	}

	public String getUserToken() {
		return userToken;
	}

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setMySecurity(String mySecurity) {
		this.mySecurity = mySecurity;
	}

	// 拼成日期
	private static String getCurrentDate() {
		// Joins year, zero-based month and day of month as unpadded numbers in the default time
		// zone, so day 5 of the first month gives the year followed by "05"; the result is only
		// compared for equality with strings made the same way.
		StringBuffer date = new StringBuffer();
		Calendar c = Calendar.getInstance();
		String year = Integer.toString(c.get(Calendar.YEAR));
		String month = Integer.toString(c.get(Calendar.MONTH));
		String day = Integer.toString(c.get(Calendar.DATE));
		date.append(year).append(month).append(day);
		return date.toString().trim();
	}
	
	/**
	 * Holds the news push ids as a single string under ids.
	 */
	private static final String preferencesFileNewsPush = "talrilia_fundpush";  //记录新闻推送的id
	private static final String PUSH_ON = "news_push";
	
	/**
	 * 记录新闻推送的ids
	 */
	public static void writeNewsPushIDS(Context context, String ids) {
		// Replaces the whole stored string rather than appending to it.
		SharedPreferences push = context.getSharedPreferences(preferencesFileNewsPush, context.MODE_PRIVATE);
		push.edit().putString("ids", ids).commit();
	}
	
	/**
	 * 读取新闻推送的ids
	 */
	public static String readNewsPushIDS(Context context) {
		SharedPreferences push = context.getSharedPreferences(preferencesFileNewsPush, context.MODE_PRIVATE);
		return push.getString("ids", "");
	}
	
	private static final String preferencesTmid = "talrilia_tmid";
	
	/**
	 * The tmid value is stored under the key taken and reads back as an empty string when absent.
	 */
	public static void writeNewsPushTmid(Context context, String taken) {
		SharedPreferences push = context.getSharedPreferences(preferencesTmid, context.MODE_PRIVATE);
		push.edit().putString("taken", taken).commit();
	}
	
	public static String readNewsPushTmid(Context context) {
		SharedPreferences push = context.getSharedPreferences(preferencesTmid, context.MODE_PRIVATE);
		return push.getString("taken", "");
	}
	
	private static String preferencesFileName4 = "offline_mill"; 
	
	/**
	 * Stores the current wall-clock time in milliseconds under mill.
	 */
	public static void writeSharedPreferences4(Context context) {
		SharedPreferences read = context.getSharedPreferences(preferencesFileName4, 0);
		Editor editor = read.edit();
		editor.putLong("mill", System.currentTimeMillis());
		editor.commit();
	}
	public static boolean isHaveMill = true ;
	/**
	 * With no stored time, getLong returns the default milltemp, so mill equals milltemp,
	 * isHaveMill is cleared and the returned value is just the current time.
	 */
	public static long readSharedPreferences4(Context context) {
		
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileName4, 0);
		long milltemp = System.currentTimeMillis();
		long mill = read.getLong("mill", milltemp);
		if(mill == milltemp) {
			isHaveMill = false;
		}
		return mill;
	}
	
	/**
	 * Blanks the login fields, clears Utility.userinfo and Utility.USER_TOKEN, then saves through
	 * the application-context write, which also resets talrilia_name to empty.
	 */
	public void initUserInfo() {
		userName = "";
		password = "";
		userToken = "";
		autoLogin = false;
		userID = 0;
		Utility.userinfo = null;
		Utility.USER_TOKEN = "";
		writeSharedPreferences("user_infohunt");
	}
	private static String preferencesFileNameWeiboShare = "weibo_share";
	
	/**
	 * Type 0 saves the Sina token under sina_token and type 1 the Tencent token; any other type
	 * commits an unchanged editor.
	 */
	public static void writeWeiboShare(Context context, int type, String token) {
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		Editor editor = read.edit();
		switch (type) {
		case 0:
			editor.putString("sina_token", token);
			break;
		case 1:
			editor.putString("tencent_token", token);
			break;
		}
		editor.commit();

	}
	
	
	/**
	 * Type 0 reads sina_access_token, which the six-argument writeWeiboShare and clearWeiboShare
	 * set, not sina_token; an unknown type returns null rather than an empty string.
	 */
	public static String readWeiboShare(Context context, int type) {
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		String accessToken = null;
		switch (type) {
		case 0:
			accessToken = read.getString("sina_access_token", "");
			break;
		case 1:
			accessToken = read.getString("tencent_token", "");
			break;

		default:
			break;
		}
		return accessToken;
	}

	/**
	 * For type 0, saves the Sina access token, token, uid as a string and expiry as a long; type 1
	 * saves only the Tencent token.
	 */
	public static void writeWeiboShare(Context context, int type, String token,
			String uid, long expiresTime,String access_token) {
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		Editor editor = read.edit();
		switch (type) {
		case 0:
			editor.putString("sina_access_token", access_token);
			editor.putString("sina_token", token);
			editor.putString("sina_uid", uid);
			editor.putLong("sina_expiresTime", expiresTime);
			break;
		case 1:
			editor.putString("tencent_token", token);
			break;
		}
		editor.commit();

	}
	
	/**
	 * Handles only type 3, QQ Zone, whose expiry is stored as a string; other types commit
	 * nothing.
	 */
	public static void writeWeiboShare(Context context, int type, String token,
			String openid, String expiresTime) {
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		Editor editor = read.edit();
		switch (type) {
		case 3:
			editor.putString("qqzone_token", token);
			editor.putString("qqzone_openid", openid);
			editor.putString("qqzone_expiresTime", expiresTime);
			break;
		}
		editor.commit();
	}

	/**
	 * User names are kept per type: 0 Sina, 1 Tencent, 3 QQ Zone.
	 */
	public static void writeWeiboUserName(Context context, int type,
			String name) {
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		Editor editor = read.edit();
		switch (type) {
		case 0:
			editor.putString("sina_username", name);
			break;
		case 1:
			editor.putString("tencent_username", name);
			break;
		case 3:
			editor.putString("qqzone_username", name);
			break;
		}
		editor.commit();
	}
	
	/**
	 * Follow flags live in the separate weibo_follow file for types 0, 1 and 2; any other type
	 * returns false.
	 */
	public static boolean readWeiboDoFollow(Context context, int type) {
		SharedPreferences read = context.getSharedPreferences("weibo_follow", 0);
		boolean isFollow = false;
		switch (type) {
		case 0:
			isFollow = read.getBoolean("sina", false);
			break;
		case 1:
			isFollow = read.getBoolean("tencent", false);
			break;
		case 2:
			isFollow = read.getBoolean("talrilia", false);
			break;
		}
		return isFollow;

	}
	
	public static void writeWeiboDoFollow(Context context, int type,
			boolean isFollow) {
		SharedPreferences read = context.getSharedPreferences("weibo_follow", 0);
		Editor editor = read.edit();
		switch (type) {
		case 0:
			editor.putBoolean("sina", isFollow);
			break;
		case 1:
			editor.putBoolean("tencent", isFollow);
			break;
		case 2:
			editor.putBoolean("talrilia", isFollow);
			break;
		}
		editor.commit();

	}
	
	/**
	 * Blanks the Sina or Tencent entries with empty strings and 0 rather than removing them, so
	 * isHaveToken reports false afterwards; only types 0 and 1 change anything.
	 */
	public static void clearWeiboShare(Context context, int type) {
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		Editor editor = read.edit();
		switch (type) {
		case 0:
			editor.putString("sina_access_token", "");
			editor.putString("sina_token", "");
			editor.putString("sina_username", "");
			editor.putLong("sina_expiresTime", 0L);
			editor.putString("sina_uid", "");
			break;
		case 1:
			editor.putString("tencent_token", "");
			editor.putString("tencent_username", "");
			break;
		}
		editor.commit();

	}
	
	/**
	 * Builds a Sina SDK token from sina_token, sina_uid and sina_expiresTime, opening the file
	 * with MODE_MULTI_PROCESS so writes from another process are reloaded; getString on sina_uid
	 * throws ClassCastException if the uid is stored as a long.
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences("weibo_share",
				Context.MODE_MULTI_PROCESS );
		token.setToken(pref.getString("sina_token", ""));
		token.setUid(pref.getString("sina_uid", ""));
		token.setExpiresTime(pref.getLong("sina_expiresTime", 0));
		return token;
	}
	
	
 	/**
 	 * Passed with the stored Sina token into AccessToken in readWeiboShare(Context).
 	 */
 	private static final String CONSUMER_SECRET = "YOUR_SINA_CONSUMER_SECRET";
 	
	/**
	 * Restores the three logins into static objects: the Sina token onto the Weibo singleton, a
	 * fresh Tencent OAuthV2 parsed from the stored token, and a new Tencent instance for QQ Zone
	 * with token, expiry and openid. Missing entries restore empty values.
	 */
	public static void readWeiboShare(Context context) {
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		// 新浪
		String token = read.getString("sina_token", "");
		WeiboShareLoginActivity.sina_name = read.getString("sina_username", "");
		
		try{
			// sina_uid may hold a long or a string; getLong throws ClassCastException for the
			// string form written by writeWeiboShare, and the fallback parses it. A non-numeric
			// string throws NumberFormatException from inside that catch, which the following
			// catch does not handle.
			WeiboShareLoginActivity.sina_uid = read.getLong("sina_uid", 0);
		}
		catch(ClassCastException ce){
			
			WeiboShareLoginActivity.sina_uid = (long) Long.valueOf(read.getString("sina_uid", "0"));
		}
		
		catch(Exception e){
			
		}
		
		AccessToken sinaToken = new AccessToken(token, CONSUMER_SECRET);
		com.talrilia.mobile.licaike.sina.Utility
		.setAuthorization(new Oauth2AccessTokenHeader());
		Weibo.getInstance().setAccessToken(sinaToken);

		// 腾讯
		WeiboShareLoginActivity.tencent_name = read.getString(
				"tencent_username", "");
		token = read.getString("tencent_token", "");
		// A new OAuthV2 replaces the previous one on every call before the stored token is parsed
		// into it.
		WeiboShareLoginActivity.oAuth = new OAuthV2(
				WeiboShareLoginActivity.licaike_redirectUri);
		WeiboShareLoginActivity.oAuth
				.setClientId(WeiboShareLoginActivity.licaike_clientId);
		WeiboShareLoginActivity.oAuth
				.setClientSecret(WeiboShareLoginActivity.licaike_clientSecret);
		OAuthV2Client.parseAccessTokenAndOpenId(token,
				WeiboShareLoginActivity.oAuth);

		// QQ空间
		QQZoneUtils.qqzone_name = read.getString(
				"qqzone_username", "");
		// Creates a new Tencent instance on each call; the expiry default "0" applies when no QQ
		// Zone login was saved.
		QQZoneUtils.mTencent = Tencent.createInstance(QQZoneUtils.QQZONEAPPID, context);
		QQZoneUtils.mTencent.setAccessToken(
				read.getString("qqzone_token", ""), read.getString(
						"qqzone_expiresTime", "0"));
		QQZoneUtils.mTencent.setOpenId(
				read.getString("qqzone_openid", ""));

	}
	
	// 用来登陆的判断，是否有token，放回true和false
	public static boolean isHaveToken(Context context, int type) {
		// Types 0, 1 and 3 test for a non-empty stored token. Type 2 loads user_infohunt through a
		// new manager and tests the user name, setting Utility.USER_TOKEN and talrilia_name as
		// side effects. Other types return false.
		boolean flag = false;
		SharedPreferences read = context.getSharedPreferences(
				preferencesFileNameWeiboShare, 0);
		switch (type) {
		// 新浪
		case 0:
			String token = read.getString("sina_token", "");
			if (token != null && token.length() > 0) {
				flag = true;
			}
			break;
		// 腾讯
		case 1:
			token = read.getString("tencent_token", "");
			if (token != null && token.length() > 0) {
				flag = true;
			}
			break;
		case 2:
			SharedPreferencesManager sp = new SharedPreferencesManager();
			sp.readSharedPreferences("user_infohunt");
			String name = sp.getUserName();
			Utility.USER_TOKEN = sp.getUserToken();
			if (name != null && name.length() > 0) {
				flag = true;
			}
			break;
		// QQ空间
		case 3:
			token = read.getString("qqzone_token", "");
			if (token != null && token.length() > 0) {
				flag = true;
			}
			break;
		}
		return flag;
	}
	
	private static final String preferencesFontSize = "talrilia_fontSize";
	public static void writeFontSize(Context context, int size) {
		SharedPreferences push = context.getSharedPreferences(preferencesFontSize,
				context.MODE_PRIVATE);
		push.edit().putInt("size", size).commit();
	}
	public static int readFontSize(Context context) {
		SharedPreferences push = context.getSharedPreferences(preferencesFontSize,
				context.MODE_PRIVATE);
		// -1 means no size was ever saved.
		int size = push.getInt("size", -1);
		return size;
	}
	private static final String activeInfoName = "active_info";
	/**
	 * True when either msgHasActive or eventHasActive is set; the hasActive key written by
	 * writeActiveInfo is not part of this result.
	 */
	public static boolean readActiveInfo(Context context) {
		return (readMsgActiveInfo(context) || readEventActiveInfo(context));
	}
	
	public static void writeActiveInfo(Context context, boolean hasActive) {
		SharedPreferences push = context.getSharedPreferences(activeInfoName,
				context.MODE_PRIVATE);
		push.edit().putBoolean("hasActive", hasActive).commit();
	}
	
	public static boolean readMsgActiveInfo(Context context) {
		SharedPreferences push = context.getSharedPreferences(activeInfoName,
				context.MODE_PRIVATE);
		boolean hasActive = push.getBoolean("msgHasActive", false);
		return hasActive;
	}
	public static void writeMsgActiveInfo(Context context, boolean hasActive) {
		SharedPreferences push = context.getSharedPreferences(activeInfoName,
				context.MODE_PRIVATE);
		push.edit().putBoolean("msgHasActive", hasActive).commit();
	}
	
	public static boolean readEventActiveInfo(Context context) {
		SharedPreferences push = context.getSharedPreferences(activeInfoName,
				context.MODE_PRIVATE);
		boolean hasActive = push.getBoolean("eventHasActive", false);
		return hasActive;
	}
	public static void writeEventActiveInfo(Context context, boolean hasActive) {
		SharedPreferences push = context.getSharedPreferences(activeInfoName,
				context.MODE_PRIVATE);
		push.edit().putBoolean("eventHasActive", hasActive).commit();
	}

	/**
	 * Declared last but used by the filter methods above; as a static final String constant it can
	 * be used anywhere in the class.
	 */
	private static final String filtFundName = "filtFund";
}
