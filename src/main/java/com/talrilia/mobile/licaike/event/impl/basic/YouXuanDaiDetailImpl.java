/*
 * Closes the dialog of a YouXuanDaiDetailActivity and passes it detail data when a refresh
 * callback arrives with the detail command ID. The first element of the list is read as the detail
 * context, and the activity gets it only when the result is "S". The superclass handler then runs
 * for every request ID, whether it matched or not.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.YouXuanDaiDetailActivity;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiDetailContext;

import java.util.ArrayList;

public class YouXuanDaiDetailImpl extends SystemBasicEventImpl {

    private YouXuanDaiDetailActivity detailActivity;

    @Override
    public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
            boolean isRefresh) {
        // The cast happens before the request ID is checked, so any other activity type throws a
        // ClassCastException here.
        detailActivity = (YouXuanDaiDetailActivity) activity;
        if (requestID == R.string.COMMAND_LICAIKE_YOUXUANDAI_DETAIL) {
            detailActivity.closeDialog(0);
            if ((null != dataList) && (dataList.size() != 0)) {
                YouXuanDaiDetailContext context = (YouXuanDaiDetailContext) dataList.get(0);
                // On an empty list or a result other than "S", the dialog is still closed but the
                // view gets no data.
                if (!CommonUtils.isNull(context.getResult()) && "S".equals(context.getResult())) {
                    detailActivity.setData(requestID, context);
                }
            }
        }
        super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
    }

}
