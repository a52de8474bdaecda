/*
 * Reads update details from a reply split on the literal "$|", and each method fetches the reply
 * anew and keeps one piece. For example, "x$|1.2$|url$|notes" gives "1.2", "url" and "notes". A
 * reply with fewer pieces throws ArrayIndexOutOfBoundsException.
 */
package com.talrilia.mobile.licaike.biz;

import com.talrilia.mobile.licaike.network.QueryString;

public class NewApkBiz {
	
	public static String getValueName()throws Exception{
		String value=QueryString.getNewApk();
		String[] str=new String(value).split("\\$\\|");
		String VersionName=str[1];
		return VersionName;
		
	}
	public static String getVersionUrl()throws Exception{
		String value=QueryString.getNewApk();
		String[] str=new String(value).split("\\$\\|");
		String VersionUrl=str[2];
		return VersionUrl;
		
	}
	public static String getVersionMsg()throws Exception{
		String value=QueryString.getNewApk();
		String[] str=new String(value).split("\\$\\|");
		String VersionMsg=str[3];
		return VersionMsg;
		
	}

}
