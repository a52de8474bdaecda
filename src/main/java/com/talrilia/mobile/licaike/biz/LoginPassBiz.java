/*
 * Logs in through QueryString and returns "S" on success, otherwise the server's msg; a blank
 * result also yields msg, so result "" with msg "wrong password" returns "wrong password".
 */
package com.talrilia.mobile.licaike.biz;

import com.talrilia.mobile.licaike.network.QueryString;
import com.talrilia.mobile.licaike.util.Util;

import org.json.JSONObject;

public class LoginPassBiz {
	
	public static String getLoginMsg(String cusid,String pass)throws Exception{
		String value=QueryString.getLogin( cusid, pass);
		JSONObject jsonObject=new JSONObject(value);
		String result=jsonObject.getString("result");
		String msg=jsonObject.getString("msg");
		if(Util.isNullEmptyBlank(result) || !result.equals("S")){
			result=msg;
		}
		
		return result;
		
	}

}
