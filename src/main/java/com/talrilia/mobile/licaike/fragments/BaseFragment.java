/*
 * A base fragment that receives Volley responses and errors, logs them under the tag "pyj", and
 * forwards them to the subclass's callResponse or callErrorResponse. It also offers
 * onDataRefeshHandle for the login and session-key-check commands. For either command it reads the
 * first context in the data list. When the result is "S" and both the customer ID and the session
 * key are non-null, it saves them through SharedPreferencesManager. The two branches follow the
 * same steps and differ only in the context type they cast to.
 */
package com.talrilia.mobile.licaike.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.data.request.DataPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeCheckSessionKeyContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeUserLoginContext;
import com.talrilia.mobile.licaike.util.DebugLog;

import java.util.ArrayList;

public abstract class BaseFragment extends Fragment implements Response.Listener<DataPackage>,
        Response.ErrorListener {
    /**
     * Subclasses receive each successful response after it has been logged.
     */
    public abstract void callResponse(DataPackage response);

    /**
     * Subclasses receive each Volley error after its text has been logged.
     */
    public abstract void callErrorResponse(VolleyError error);

    @Override
    public void onErrorResponse(VolleyError error) {
        DebugLog.i("pyj", error.toString());
        callErrorResponse(error);
    }

    /**
     * 把response交给子类实现的callResponse处理
     */
    @Override
    public void onResponse(DataPackage response) {
        // The try around logging keeps a null data payload or a failing toString from stopping the
        // response from reaching callResponse.
        try {
            DebugLog.i("pyj", response.toString() + "===response==" + response.getData().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        callResponse(response);
    }
    
    /**
     * 请求的数据
     * 
     * @param requestID
     *            Request的识别ID
     * @param state
     *            状态,是否成功
     * @param dataList
     *            获取的数据
     * @param isRefresh
     *            判断刷新状态
     */
    public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
            boolean isRefresh) {
        // A null list skips both branches, and any other request ID falls through without doing
        // anything.
        if (dataList != null) {
            if (requestID == R.string.COMMAND_LICAIKELOGIN) {
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                LiCaiKeUserLoginContext caiKeUserLoginContext = (LiCaiKeUserLoginContext) dataList
                        .get(0);
                // Each early return leaves the stored preferences untouched when the first element
                // or its result is null.
                if (caiKeUserLoginContext == null) {
                    return;
                }
                if (caiKeUserLoginContext.getResult() == null) {
                    return;
                }
                if ("S".equals(caiKeUserLoginContext.getResult())) {
                    if (caiKeUserLoginContext.getCustId() != null
                            && caiKeUserLoginContext.getSessionKey() != null) {
                        // A write happens only when both values are present, so an "S" result
                        // missing either value writes nothing.
                        SharedPreferencesManager
                                .writeLiCaiKeUserLoginSharedPreferences(activity,
                                        caiKeUserLoginContext.getCustId(),
                                        caiKeUserLoginContext.getSessionKey());
                    }
                }
            } else if (requestID == R.string.COMMAND_LICAIKE_CHECKSESSIONKEY) {
                if (dataList == null || dataList.size() == 0) {
                    return;
                }
                // The first element must be a LiCaiKeCheckSessionKeyContext, or the cast throws
                // ClassCastException.
                LiCaiKeCheckSessionKeyContext CheckSessionKeyContext = (LiCaiKeCheckSessionKeyContext) dataList
                        .get(0);
                if (CheckSessionKeyContext == null) {
                    return;
                }
                if (CheckSessionKeyContext.getResult() == null) {
                    return;
                }
                if ("S".equals(CheckSessionKeyContext.getResult())) {
                    if (CheckSessionKeyContext.getCustId() != null
                            && CheckSessionKeyContext.getSessionKey() != null) {
                        // The session-key check saves through the same method as the login branch,
                        // with the same pair of values.
                        SharedPreferencesManager
                                .writeLiCaiKeUserLoginSharedPreferences(activity,
                                        CheckSessionKeyContext.getCustId(),
                                        CheckSessionKeyContext.getSessionKey());
                    }

                }
            }
        }
    }

}
