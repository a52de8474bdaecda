/*
 * Delivers position, industry, bond, asset-size and fund announcement responses to three screens,
 * choosing the screen and target field by request ID. Portfolio lists go into static fields of
 * SinglePosionActivity. Announcement and disclosure pages go into inforData of
 * SingleInformationActivity, with newsMirror rebuilt as one ID per entry. A notice detail goes
 * into NoticeDetailActivity.entityData. Each case then posts a message code on the screen's
 * handler, and page sizes are compared with 20 to tell the screen whether more pages may follow.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.NoticeDetailActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SingleInformationActivity;
import com.talrilia.mobile.licaike.SinglePosionActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;

public class PostionIml extends SystemBasicEventImpl {
	private SinglePosionActivity postionAcitvity;
	private SingleInformationActivity inforActivity;
	private NoticeDetailActivity detailActivity;
	/**
	 * Latest "more" response, reassigned by reference on each such command.
	 */
	private ArrayList<EntityData> listMore;
	private ArrayList<EntityData> listMoreNews;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {
		Message m = new Message();
		// Each list command stores the response list by reference in a field of the screen.
		// Its handler code (1 to 6) tells the screen which field changed.
		switch (requestID) {
		case R.string.COMMAND_NEWSZHONGCANGGU:
			postionAcitvity = (SinglePosionActivity) activity;
			SinglePosionActivity.listdata = (ArrayList<EntityData>) dataList;
			m.what = 1;
			postionAcitvity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_FUNDHANGYE:
			postionAcitvity = (SinglePosionActivity) activity;
			SinglePosionActivity.hangYeData = (ArrayList<EntityData>) dataList;
			m.what = 2;
			postionAcitvity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_BOND:
			postionAcitvity = (SinglePosionActivity) activity;
			SinglePosionActivity.bondData = (ArrayList<EntityData>) dataList;
			m.what = 3;
			postionAcitvity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_ZHONGBOND:
			postionAcitvity = (SinglePosionActivity) activity;
			SinglePosionActivity.zhongBondData = (ArrayList<EntityData>) dataList;
			m.what = 4;
			postionAcitvity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_ZCGM:
			postionAcitvity = (SinglePosionActivity) activity;
			SinglePosionActivity.zccgmData = (ArrayList<EntityData>) dataList;
			m.what = 5;
			postionAcitvity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_FEBD:
			postionAcitvity = (SinglePosionActivity) activity;
			SinglePosionActivity.febdData = (ArrayList<EntityData>) dataList;
			m.what = 6;
			postionAcitvity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_SINGLEINFOR:// 基金公告
			inforActivity = (SingleInformationActivity) activity;
			inforActivity.inforData = (ArrayList<EntityData>) dataList;
			// 获得与当前数据相同大小的列表
			inforActivity.newsMirror = new ArrayList<String>();

			for (EntityData m1 : inforActivity.inforData) {
				inforActivity.newsMirror.add(m1.getInforNewsId());
			}
			// Code depends on page size: 0 items send 6, 1 to 19 send 7, and 20 or more send 1;
			// e.g. 20 items give 1 and 12 give 7.
			if (inforActivity.inforData.size() <= 0) {
				m.what = 6;
			} else if (inforActivity.inforData.size() > 0
					&& inforActivity.inforData.size() < 20) {
				m.what = 7;
			} else {
				m.what = 1;
			}
			inforActivity.handlerInfor.sendMessage(m);
			break;

		case R.string.COMMAND_SINGLENOTICE:// 信息披露
			inforActivity = (SingleInformationActivity) activity;
			inforActivity.inforData = (ArrayList<EntityData>) dataList;
			// 获得与当前数据相同大小的列表
			inforActivity.newsMirror = new ArrayList<String>();

			for (EntityData m1 : inforActivity.inforData) {
				inforActivity.newsMirror.add(m1.getInforNewsId());
			}

			// Same thresholds as announcements, but a page of 20 or more sends 2 instead of 1.
			if (inforActivity.inforData.size() <= 0) {
				m.what = 6;
			} else if (inforActivity.inforData.size() > 0
					&& inforActivity.inforData.size() < 20) {
				m.what = 7;
			} else {
				m.what = 2;
			}
			inforActivity.handlerInfor.sendMessage(m);
			break;
		case R.string.COMMAND_SINGLENOTICEDETAIL:// 详情
			detailActivity = (NoticeDetailActivity) activity;
			// Code 2 only when the first entity exists and carries notice content; an empty list
			// or missing content sends 5.
			if (dataList.size() > 0) {
				detailActivity.entityData = (EntityData) dataList.get(0);
				if (detailActivity.entityData != null
						&& detailActivity.entityData.getNoticeContent() != null) {
					m.what = 2;
				} else {
					m.what = 5;
				}
			} else {
				m.what = 5;
			}
			detailActivity.mhandler.sendMessage(m);
			break;
		// default is matched only when no case label equals requestID, so the two cases written
		// after it are still reached.
		default:
			super.onDataRefeshHandle(activity, requestID, state, dataList,
					isRefresh);
			break;
		case R.string.COMMAND_SINGLENOTICEMORE:
			inforActivity = (SingleInformationActivity) activity;

			if (listMore == null) {
				listMore = new ArrayList<EntityData>();
			}
			if (listMore != null) {
				listMore.clear();
			}
			listMore = (ArrayList<EntityData>) dataList;

			// Any page shorter than 20, empty included, sends 5, and a full page sends 3; e.g. 20
			// items give 3 and 7 give 5.
			if (listMore.size() < 20 && listMore.size() > 0) {
				m.what = 5;
			} else if (listMore.size() <= 0) {
				m.what = 5;
			} else {
				m.what = 3;
			}
			// Appends the new page to the loaded items; if nothing was loaded yet, a copy of the
			// page starts the list.
			if (inforActivity.inforData == null) {
				inforActivity.inforData = new ArrayList<EntityData>(listMore);
			} else {
				inforActivity.inforData.addAll(listMore);
			}

			if (inforActivity.newsMirror == null) {
				inforActivity.newsMirror = new ArrayList<String>();
			} else {
				inforActivity.newsMirror.clear();
			}
			// 获得与当前数据相同大小的列表
			inforActivity.newsMirror = new ArrayList<String>();
			for (EntityData m1 : inforActivity.inforData) {
				inforActivity.newsMirror.add(m1.getInforNewsId());
			}
			inforActivity.handlerInfor.sendMessage(m);
			break;
		// Same steps as the notice "more" case, except that newsMirror is also cleared before the
		// page is processed.
		case R.string.COMMAND_SINGLEINFORMORE:// 更多

			inforActivity = (SingleInformationActivity) activity;
			if (inforActivity.newsMirror == null) {
				inforActivity.newsMirror = new ArrayList<String>();
			} else {
				inforActivity.newsMirror.clear();
			}
			if (listMore == null) {
				listMore = new ArrayList<EntityData>();
			}
			if (listMore != null) {
				listMore.clear();
			}
			listMore = (ArrayList<EntityData>) dataList;

			if (listMore.size() < 20 && listMore.size() > 0) {
				m.what = 5;
			} else if (listMore.size() <= 0) {
				m.what = 5;
			} else {
				m.what = 3;
			}
			if (inforActivity.inforData == null) {
				inforActivity.inforData = new ArrayList<EntityData>(listMore);
			} else {

				inforActivity.inforData.addAll(listMore);
			}

			// 获得与当前数据相同大小的列表
			inforActivity.newsMirror = new ArrayList<String>();
			for (EntityData m1 : inforActivity.inforData) {
				inforActivity.newsMirror.add(m1.getInforNewsId());
			}
			inforActivity.handlerInfor.sendMessage(m);

			break;
		}

	}

}
