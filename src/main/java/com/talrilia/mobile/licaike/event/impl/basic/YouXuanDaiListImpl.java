/*
 * Handles the refresh callback for YouXuanDaiListActivity. On the list command it closes the
 * dialog and stores the first context's total size in the activity's static DataCount. It then
 * passes that context's item list to the activity through SetData. The superclass handler runs
 * afterwards for every request ID.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.YouXuanDaiListActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.YouXuanDaiContext;

import java.util.ArrayList;

/**
 * 
* @Title: YouXuanDaiListImpl.java
* @Package com.talrilia.mobile.licaike.event.impl.basic
* @Description: 优选贷列表页面实现类
 */
public class YouXuanDaiListImpl extends SystemBasicEventImpl {
    private YouXuanDaiListActivity mActivity;

    @Override
    public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
            boolean isRefresh) {
        mActivity = (YouXuanDaiListActivity) activity;
        if (requestID == R.string.COMMAND_LICAIKE_YOUXUANDAI_LIST) {
            mActivity.closeDialog(0);
            // This cast is unchecked, so elements are only checked when get(0) is assigned to a
            // YouXuanDaiContext; any elements after the first are never read.
            ArrayList<YouXuanDaiContext> contexts = (ArrayList<YouXuanDaiContext>) dataList;
            if (contexts != null && contexts.size() != 0) {
                YouXuanDaiContext youXuanDaiContext = contexts.get(0);
                // DataCount is static, so all instances of the list activity share it, and it
                // holds the total from the most recent response.
                YouXuanDaiListActivity.DataCount = youXuanDaiContext.getTotalSize();
                mActivity.SetData(requestID, youXuanDaiContext.getArrayList());
            }
        }

        super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
    }
}
