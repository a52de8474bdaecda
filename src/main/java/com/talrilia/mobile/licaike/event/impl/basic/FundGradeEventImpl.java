/*
 * Takes fund-grade pages and my-fund results for XFundGradeActivity and posts them to the
 * activity's mHandler. A grade page is appended to a copy of mlistData only when its first index
 * equals the current list length, and the copy is sent as message 1. An empty page sends message 1
 * with no data. A my-fund result sends its first entry as message 2, and any other request goes to
 * the base handler.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XFundGradeActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.GradeDataContext;
import com.talrilia.mobile.licaike.util.LogUtils;

import java.util.ArrayList;

public class FundGradeEventImpl extends SystemBasicEventImpl{
	/**
	 * One-based positions of the latest page's first and last rows, taken from the zero-based
	 * getIndex values.
	 */
	private int logCrrentFirstIndex ;
	private int logCrrentLastIndex;
	private XFundGradeActivity fActivity;
	private int deletesum;
	 private int dataListFirstIndexBeforeScroll;  
     private int dataListLastIndexBeforeScroll;  
     
     
	 /**
		 * 数据刷新处理
		 * 
		 * @param activity
		 *            - 传入的activity
		 * @param requestID
		 *            - 请求类型ID
		 * @param state
		 *            - 更新状态
		 * @param dataList
		 *            - 数据列表
		 * @param isRefresh
		 *            -是否刷新标识
		 */
		@SuppressWarnings("unchecked")
		public void onDataRefeshHandle(Activity activity, int requestID, int state,
				ArrayList<?> dataList, boolean isRefresh) {
			fActivity = (XFundGradeActivity) activity;
			// Empty data closes the dialog before dispatch; for grade requests setDataList then
			// closes it a second time.
			if (dataList == null || dataList.isEmpty()) {
				fActivity.closeDialog(0);
			}
			if (requestID == R.string.COMMAND_FUND_GRADE) {
				ArrayList<GradeDataContext> mList = (ArrayList<GradeDataContext>) dataList;
				setDataList(mList);
			} else if ((requestID==R.string.COMMAND_MY_FUND)){
				// Empty data posts nothing. The first FundDataContext is posted to the handler
				// as message 2.
				ArrayList<FundDataContext> mList = (ArrayList<FundDataContext>) dataList;
				if (mList == null || mList.isEmpty()) {
					return;
				}
				FundDataContext fc = mList.get(0);
				Message msg = Message.obtain();
				msg.what = 2;
				msg.obj = fc;
				fActivity.mHandler.sendMessage(msg);
			} else {
				super.onDataRefeshHandle(activity, requestID, state, dataList, isRefresh);
			}
		}
	 
		private void setDataList(ArrayList<GradeDataContext> mList){
			if (mList == null || mList.size() == 0) {
				fActivity.closeDialog(0);
				Message msg = Message.obtain();
				msg.what = 1;
				fActivity.mHandler.sendMessage(msg);
				return;
			}
			int dataListFirstIndex = mList.get(0).getIndex();
			logCrrentFirstIndex = dataListFirstIndex + 1;  //Index从0开始,所以加一
			fActivity.pageCount = mList.get(0).getPageCount();
	        int dataListLastIndex = mList.get(mList.size() - 1).getIndex();  
	        logCrrentLastIndex = dataListLastIndex + 1; 
	        // When the visible window lies more than 5 rows outside the page, this only writes a
	        // log line; the page is still processed below.
	        if(XFundGradeActivity.firstItem > dataListLastIndex+5 || XFundGradeActivity.ItemCount + XFundGradeActivity.firstItem < dataListFirstIndex -5)
             {
                    LogUtils.d("行情中心", "停止刷新");
             }
	        LogUtils.d("行情中心", "刷新...");
	        fActivity.DataCount = mList.get(0).getTotal();
			int currentDatalistLength = fActivity.mlistData.size();
			// The handler receives a new list rather than the live mlistData, so the activity can
			// swap it in on its own thread.
			ArrayList<GradeDataContext> mListTemp = new ArrayList<GradeDataContext>();
			mListTemp.addAll(fActivity.mlistData);
			// Example: if mlistData holds 20 rows, a page whose first index is 20 is appended. A
			// page starting at 0 or 40 is dropped, and the unchanged copy is posted.
			if (currentDatalistLength == dataListFirstIndex) {
             // 避免重复操作
				mListTemp.addAll(mList);
				LogUtils.d("行情中心", "添加更多"+"dataListFirstIndex"+dataListFirstIndex+"currentDatalistLength"+currentDatalistLength);
			}
			Message msg = Message.obtain();
			msg.what = 1;
			msg.obj = mListTemp;
			fActivity.mHandler.sendMessage(msg);
		}
}
