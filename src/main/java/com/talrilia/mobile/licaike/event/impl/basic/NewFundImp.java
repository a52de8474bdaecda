/*
 * Hands new-fund list and detail replies to their screens. Each case stores dataList, even when
 * null, in a field of its activity and then sends that activity's handler a message: what=1 for
 * the list, 2 for detail, 3 for dire data and 4 for agent data. Any other request id goes to the
 * superclass, and no message is sent for it.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.NewFundDetailActivity;
import com.talrilia.mobile.licaike.NewfundActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;

/**
 * 新基金列表及详情的数据回调
 */
public class NewFundImp extends SystemBasicEventImpl {
	private NewFundDetailActivity acitivtyDetail;
	private NewfundActivity activity;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
			boolean lastPage) {
		// One Message per call; at most one case sends it.
		Message m = new Message();
		switch (requestID) {
		case R.string.COMMAND_NEWFUND:
			this.activity = (NewfundActivity) activity;
			// Stored in a static field of NewfundActivity, so the handler reads the list from the
			// class rather than from this instance.
			NewfundActivity.dataNewFund = (ArrayList<EntityData>) dataList;
			m.what = 1;
			this.activity.mhandler.sendMessage(m);
			break;
		case R.string.COMMAND_NEWFUNDDETAIL:
			acitivtyDetail = (NewFundDetailActivity) activity;
			acitivtyDetail.detailData = (ArrayList<EntityData>) dataList;
			m.what = 2;
			acitivtyDetail.handler.sendMessage(m);
			break;
		case R.string.COMMAND_NEWFUNDDIRE:
			acitivtyDetail = (NewFundDetailActivity) activity;
			acitivtyDetail.direData = (ArrayList<EntityData>) dataList;
			m.what = 3;
			acitivtyDetail.handler.sendMessage(m);
			break;
		case R.string.COMMAND_NEWFUNDAGENT:
			acitivtyDetail = (NewFundDetailActivity) activity;
			acitivtyDetail.agentData = (ArrayList<EntityData>) dataList;
			m.what = 4;
			acitivtyDetail.handler.sendMessage(m);
			break;
		default:
			super.onDataRefeshHandle(activity, requestID, state, dataList, lastPage);
			break;
		}
	}

}
