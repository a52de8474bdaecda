package com.talrilia.mobile.licaike.pushHuaWei;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static wrapper over the Constant.SP_NAME preferences file. Until init runs, getters ignore
 * defaultValue and return false, -1 or null, and putters write nothing and return false.
 */
public class SharedPrefHelper {
	private static Context mContext = null;
	private static SharedPreferences sp = null;
    public static Context getApplicationContext() {
        // Throws NullPointerException if init has not been called.
        return mContext.getApplicationContext();
    }
    public static void init(Context context){
        mContext = context;
        sp = context.getSharedPreferences(Constant.SP_NAME, Context.MODE_PRIVATE);
    }
	/**
	 * 获取boolean类型数据
	 * @param name
	 * @param defaultValue
	 * @return value
	 */
	public static boolean getBoolean(String name,
			boolean defaultValue) {
		if(null!=sp)
			return sp.getBoolean(name, defaultValue);
		return false;
	}
	/**
	 * 获取int类型数据
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public static int getInt(String key,
			int defaultValue) {
		if(null!=sp)
			return sp.getInt(key, defaultValue);
		return -1;
	}


	/**
	 * 获取String类型数据
	 * @param key
	 * @param defaultValue
	 * @return value
	 */
	public static String getString(String key,
									   String defaultValue) {
		if(null!=sp)
			return sp.getString(key, defaultValue);
		return null;
	}
	/**
	 * set boolean value
	 * @param key
	 * @param value
	 * @return boolean
	 */
	public static boolean putBoolean(String key,
			boolean value) {
		// true only means init had run. commit() writes synchronously, and its own result is not
		// checked.
		boolean oldBo = false;
		if(null!=sp){
			SharedPreferences.Editor settings = sp.edit();
			settings.putBoolean(key, value);
			settings.commit();
			oldBo = true;
		}
		return oldBo;
	}
	/**
	 * set int value
	 * @param key
	 * @param value
	 * @return boolean
	 */
	public static boolean putInt(String key,
			int value) {
		boolean oldBo = false;
		if(null!=sp){
			SharedPreferences.Editor settings = sp.edit();
			settings.putInt(key, value);
			settings.commit();
			oldBo = true;
		}
		return oldBo;
	}

	/**
	 * set String value
	 * @param key
	 * @param value
	 * @return boolean
	 */
	public static boolean putString(String key,
									   String value) {
		boolean oldBo = false;
		if(null!=sp){
			SharedPreferences.Editor settings = sp.edit();
			settings.putString(key, value);
			settings.commit();
			oldBo = true;
		}
		return oldBo;
	}
	
	/**
	 * remove key
	 * @param key
	 * @return boolean
	 */
	public static boolean removeKey(String key){
		boolean oldBo = false;
		if(null!=sp){
			SharedPreferences.Editor settings = sp.edit();
			settings.remove(key);
			settings.commit();
			oldBo = true;
		}
		return oldBo;
	}

}
