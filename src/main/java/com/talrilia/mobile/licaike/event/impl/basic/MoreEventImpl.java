/*
 * Handles login, registration and purchase-contact results for three different activities, each
 * kept in a field of its own type. Every handled case copies data out of the result and signals
 * that activity's handler with what=1, passing values in a Bundle or in static fields. Login also
 * builds a User from the first entry and stores it in Utility.userinfo. Login and registration
 * both write the returned token to XLogin.cookie.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XBuyContactActivity;
import com.talrilia.mobile.licaike.XLogin;
import com.talrilia.mobile.licaike.XMoreActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;

/**
 * more的业务逻辑处理
 */
public class MoreEventImpl extends SystemBasicEventImpl {
	private XLogin loginActivity;
	private XMoreActivity activity;
	private XBuyContactActivity buyActivity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList, boolean isRefresh) {
		// Each case casts the activity to a different type, so a request must come from the
		// activity matching its case or the cast throws ClassCastException. The registration case
		// reads get(0) unchecked, so a null or empty list throws there.
		switch (requestID) {
		case R.string.COMMAND_LOGIN:
			this.activity = (XMoreActivity) activity;
			ArrayList<EntityData> userInfo = (ArrayList<EntityData>) dataList;
			// An empty login result sends no message and leaves XLogin.cookie and Utility.userinfo
			// unchanged.
			if (userInfo == null || userInfo.isEmpty()) {
				break;
			}
			int stateo = userInfo.get(0).getState();
			// The token is written to XLogin.cookie first so the new User can copy it from there.
			XLogin.cookie = userInfo.get(0).getUserToken();
			User user = new User();
			user.setUsertoken(XLogin.cookie);
			user.setState(userInfo.get(0).getState());
			user.setUserid(userInfo.get(0).getUserID());
			user.setUsername(userInfo.get(0).getUser());
			user.setLoginStateCookie(userInfo.get(0).getLoginStateCookie());
			user.setSnapCookie(userInfo.get(0).getSnapCookie());
			Utility.userinfo = user;
			Message m1 = new Message();
			m1.what = 1;
			Bundle bundle1 = new Bundle();
			// The bundle carries only the user name and state; the full User is reached through
			// Utility.userinfo.
			bundle1.putString("name", userInfo.get(0).getUser());
			bundle1.putInt("state", stateo);
			m1.setData(bundle1);
			this.activity.handler.sendMessage(m1);

			break;
		case R.string.COMMAND_REG:
			loginActivity = (XLogin) activity;
			ArrayList<EntityData> rigestInfo = (ArrayList<EntityData>) dataList;
			int state1 = rigestInfo.get(0).getState();
			XLogin.cookie = rigestInfo.get(0).getUserToken();
			Message m = new Message();
			m.what = 1;
			Bundle bundle = new Bundle();
			bundle.putInt("state", state1);
			// Name, password and phone are read from the login screen's input fields when the
			// result arrives, not from the response.
			bundle.putString("name", loginActivity.mUserName.getText().toString());
			bundle.putString("password", loginActivity.mPassword.getText().toString());
			bundle.putString("phone", loginActivity.mPhoneNum.getText().toString());
			m.setData(bundle);
			loginActivity.mhandler.sendMessage(m);
			break;

		case R.string.COMMAND_BUYCONTACT:
			buyActivity = (XBuyContactActivity) activity;
			ArrayList<EntityData> buyInfo = (ArrayList<EntityData>) dataList;
			// The list is handed over through a static field, so the message carries no data; a
			// null list is stored as is.
			XBuyContactActivity.listdata = buyInfo;
			Message m2 = new Message();
			m2.what = 1;
			buyActivity.handler.sendMessage(m2);
			break;

		default:
			super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
			break;
		}
	}

}
