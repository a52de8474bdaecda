/*
 * Base response handler for the event classes: after a successful login or session-key check it
 * stores the customer id and session key in shared preferences through SharedPreferencesManager.
 * Subclasses pass on the request IDs they don't handle themselves, so these two commands are
 * handled wherever a subclass delegates them.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeCheckSessionKeyContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeUserLoginContext;

import java.util.ArrayList;

public class SystemBasicEventImpl {
	public void onDataRefeshHandle(Activity activity, int requestID,
			int state, ArrayList<?> datalist, boolean isPage) {

		// A null list does nothing, and any request ID other than these two is ignored.
		if (datalist != null) {
			if (requestID == R.string.COMMAND_LICAIKELOGIN) {
				if (datalist != null && datalist.size() != 0) {
					// Only the first item is read; it must report result "S" and carry both a
					// customer id and a session key, otherwise nothing is written.
					LiCaiKeUserLoginContext caiKeUserLoginContext = (LiCaiKeUserLoginContext) datalist.get(0);
					// 登录成功返回数据
					 if(caiKeUserLoginContext != null&&caiKeUserLoginContext.getResult()!=null
								&&"S".equals(caiKeUserLoginContext.getResult())
								&&caiKeUserLoginContext.getCustId()!=null
								&& caiKeUserLoginContext.getSessionKey()!=null){
						SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(activity,caiKeUserLoginContext.getCustId(),caiKeUserLoginContext.getSessionKey());
					}
				}
			} else if(requestID == R.string.COMMAND_LICAIKE_CHECKSESSIONKEY){
			
			if (datalist != null && datalist.size() != 0) {
				// The session-key check uses the same rule and the same write method, so a
				// confirmed key refreshes the stored login data.
				LiCaiKeCheckSessionKeyContext CheckSessionKeyContext = (LiCaiKeCheckSessionKeyContext) datalist.get(0);
				// 登录成功返回数据
			if (CheckSessionKeyContext != null&& CheckSessionKeyContext.getResult() != null
							&& "S".equals(CheckSessionKeyContext.getResult())
							&& CheckSessionKeyContext.getCustId() != null
							&& CheckSessionKeyContext.getSessionKey() != null) {
						SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(activity,CheckSessionKeyContext.getCustId(),CheckSessionKeyContext.getSessionKey());
					}
				}
			}
		}

	}
}
