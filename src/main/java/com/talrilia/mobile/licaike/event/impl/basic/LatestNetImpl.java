/*
 * Routes results for the latest-net-value screen to XLatestNetActivity by request id, and passes
 * them to the activity's mHandler as Message objects. A pmd_mark result is stored in the
 * activity's tempList and signalled with what=3. A fund-list result is merged into a copy of the
 * activity's current rows and sent with what=1. The first entry of a my-fund result is sent with
 * what=2. Any other request id falls through to the base class, and the activity field is
 * reassigned on every callback.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XLatestNetActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新净值具体逻辑处理
 */
public class LatestNetImpl extends SystemBasicEventImpl {
	private XLatestNetActivity latestNetActivity;
	/**
	 * One-based positions of the first and last rows of the latest page, made by adding 1 to their
	 * zero-based getIndex values; written only by setDataList.
	 */
	private int logCrrentFirstIndex;
	private int logCrrentLastIndex;
	private int dataListLastIndexBeforeScroll;
	private int dataListFirstIndexBeforeScroll;
	 private int deletesum;
	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList, boolean isRefresh) {
		latestNetActivity = (XLatestNetActivity) activity;
		// A null or empty result closes dialog 0 here, before dispatch, and the branches below
		// still run with that list.
		if (dataList == null || dataList.isEmpty()) {
			latestNetActivity.closeDialog(0);
		}
		// 如果请求的数据为pmd_mark
		if (requestID == R.string.COMMAND_PMD_MARK) {
			if (dataList != null) {
				// The unchecked cast assumes StockDataContext items for this request; the list is
				// stored on the activity before the message is sent.
				latestNetActivity.tempList = (List<StockDataContext>) dataList;
				Message m = new Message();
				m.what = 3; // 标示下载到pmd_mark
				latestNetActivity.mHandler.sendMessage(m);
			}
		}
		// 如果请求的数据为基金净值页面的数据
		else if (requestID == R.string.COMMAND_LATESTNET) {
				ArrayList<FundDataContext> mList = (ArrayList<FundDataContext>) dataList;
				// A null list is passed through as is; setDataList handles null and empty the same
				// way.
				setDataList(mList);
		}else if(requestID==R.string.COMMAND_MY_FUND){
			ArrayList<FundDataContext> mList = (ArrayList<FundDataContext>) dataList;
			// Nothing is sent when no fund came back, so the handler never gets what=2 with a null
			// obj.
			if (mList == null || mList.isEmpty()) {
				return;
			}
			FundDataContext fc=mList.get(0);
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = fc;
			latestNetActivity.mHandler.sendMessage(msg);
		} 
		else {
			super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
		}
	}


	/**
	 * Appends a page only when it starts exactly where the activity's list ends, and posts what=1
	 * in every case. Example: with 20 rows loaded, a page whose first getIndex is 20 is appended;
	 * a page starting at 40 leaves the copy at 20 rows, so pages that are out of order or repeated
	 * are dropped. Empty input posts what=1 with no obj.
	 */
	private void setDataList(ArrayList<FundDataContext> mList) {
		if (mList == null || mList.size() == 0) {
			latestNetActivity.closeDialog(0);
			Message msg = Message.obtain();
			msg.what = 1;
			latestNetActivity.mHandler.sendMessage(msg);
			
		} else {
			int dataListFirstIndex = mList.get(0).getIndex();
			logCrrentFirstIndex = dataListFirstIndex + 1;
			// Page count and total are read from the first element only, so every element is
			// expected to carry the same values.
			latestNetActivity.pageCount = mList.get(0).getPageCount();
			int dataListLastIndex = mList.get(mList.size() - 1).getIndex();
			logCrrentLastIndex = dataListLastIndex + 1;
			
			// Compares the visible range firstItem..firstItem+ItemCount with the page's index
			// range widened by 5 rows; the result is only logged and the merge below runs either
			// way.
			if(XLatestNetActivity.firstItem>dataListLastIndex+5||
					(XLatestNetActivity.firstItem + XLatestNetActivity.ItemCount <dataListFirstIndex-5)){
				LogUtils.d("行情中心", "停止刷新");
			}
		
		LogUtils.d("行情中心", "刷新...");
			latestNetActivity.DataCount = mList.get(0).getTotal();
			int currentDatalistLength = latestNetActivity.mlistData.size();
			
			// The merge builds a new list from mlistData and does not change it, so the handler
			// receives a separate list.
			ArrayList<FundDataContext> mListTemp = new ArrayList<FundDataContext>();
			mListTemp.addAll(latestNetActivity.mlistData);
				if (currentDatalistLength == dataListFirstIndex) {
					mListTemp.addAll(mList);
					LogUtils.d("行情中心", "添加更多"+"dataListFirstIndex"+ dataListFirstIndex+"currentDatalistLength"+currentDatalistLength);
				} 
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = mListTemp;
			latestNetActivity.mHandler.sendMessage(msg);
		}
	}
}
