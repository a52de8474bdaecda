/*
 * Hands the income guide response to SingleIncomeGuideActivity: it closes dialog 0 and posts the
 * result list to the screen's handler as message what=1, while other request IDs go to
 * SystemBasicEventImpl.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SingleIncomeGuideActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.IncomeGuideDataContext;

import java.util.ArrayList;

public class SingleIncomeGuideEventImpl extends SystemBasicEventImpl{
    private SingleIncomeGuideActivity sActivity;

    @Override
    public void onDataRefeshHandle(Activity activity, int requestID, int state,
            ArrayList<?> datalist,boolean isPage) {
        sActivity = (SingleIncomeGuideActivity) activity;
        // Null or empty data closes dialog 0 for any request ID, even ones that are passed on to
        // the base class.
        if (datalist == null || datalist.isEmpty()) {
            sActivity.closeDialog(0);
        }
        if (requestID == R.string.COMMAND_INCOME_GUIDE) {
            sActivity.closeDialog(0);
            @SuppressWarnings("unchecked")
            ArrayList<IncomeGuideDataContext> mList = (ArrayList<IncomeGuideDataContext>) datalist;
            // A null datalist still reaches the handler, as a null msg.obj.
            Message msg = Message.obtain();
            msg.obj = mList;
            msg.what = 1;
            sActivity.mHandler.sendMessage(msg);
        }else
            super.onDataRefeshHandle(activity, requestID, state, datalist, isPage);
    }
}
