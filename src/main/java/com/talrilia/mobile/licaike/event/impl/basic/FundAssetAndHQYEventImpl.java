/*
 * A handler whose data-refresh callback is empty, so results for this screen never reach the base
 * class handling.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;

import com.talrilia.mobile.licaike.XLiCaiKeFCSActivity;

import java.util.ArrayList;

/**
 * 基金总资产和活期宝页面的业务处理
 */
public class FundAssetAndHQYEventImpl extends SystemBasicEventImpl {
    public XLiCaiKeFCSActivity activity;

    /**
     * 数据刷新处理，不做任何操作
     * */
    public void onDataRefeshHandle(Activity mactivity, int requestID,
            int state, ArrayList<?> dataList, boolean isRefresh) {

    }
}
