/*
 * Turns a login response into a global user plus a handler message for ZhangBenWebManagerActivity,
 * and sends every other request ID to the superclass. On success it stores the token in
 * XLogin.cookie and builds a User from the first entry into Utility.userinfo. It then sends
 * message 1 carrying the user name and state.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XLogin;
import com.talrilia.mobile.licaike.ZhangBenWebManagerActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;

public class ZhangBenWebManagerEventImpl extends SystemBasicEventImpl {

    private ZhangBenWebManagerActivity activity;

    @Override
    public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
            boolean isRefresh) {
        switch (requestID) {
            case R.string.COMMAND_LOGIN:
                // The field is set only on the login path, so it keeps the activity from the most
                // recent login callback.
                this.activity = (ZhangBenWebManagerActivity) activity;
                ArrayList<EntityData> userInfo = (ArrayList<EntityData>) dataList;
                // No data is a failed login: message 1 without a state.
                if (userInfo == null || userInfo.isEmpty()) {
                    this.activity.handler.sendEmptyMessage(1);
                    break;
                }
                // Only the first entry is used; any further entries in the list are ignored.
                int stateo = userInfo.get(0).getState();
                // The static cookie is written first, and setUsertoken reads it back, so both hold
                // the same token.
                XLogin.cookie = userInfo.get(0).getUserToken();

                User user = new User();
                user.setUsertoken(XLogin.cookie);
                user.setState(userInfo.get(0).getState());
                user.setUserid(userInfo.get(0).getUserID());
                user.setUsername(userInfo.get(0).getUser());
                user.setLoginStateCookie(userInfo.get(0).getLoginStateCookie());
                user.setSnapCookie(userInfo.get(0).getSnapCookie());
                Utility.userinfo = user;
                // Both outcomes send what = 1; only this success path attaches a bundle with the
                // "name" string and the integer "state".
                Message m1 = new Message();
                m1.what = 1;
                Bundle bundle1 = new Bundle();
                bundle1.putString("name", userInfo.get(0).getUser());// 用户名
                bundle1.putInt("state", stateo);
                m1.setData(bundle1);
                this.activity.handler.sendMessage(m1);
                break;
            default:
                // Only the default branch calls the superclass, so the superclass never sees login
                // responses.
                super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
                break;
        }
    }
}
