/*
 * Screen for editing the user's fund list in one of two categories, labelled 普通基金 (type 1) and
 * 货币基金 (type 2). setViewsProperty reads the "fundtype" extra, highlights the matching tab, loads
 * that type's list from the Utility singleton and hands it to a MyFundEditAdapter bound to a
 * DragListView. Tapping the other tab swaps the adapter's items and type in place instead of
 * restarting the screen. The back image, the finish label and the hardware back key all end the
 * activity with result code fundType + 1000, so the caller learns which tab was last shown.
 */
package com.talrilia.mobile.licaike;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.MyFundEditAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.event.factory.EventInterfaceFactory;
import com.talrilia.mobile.licaike.util.DebugLog;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.DragListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFundEditActivity extends SystemBasicActivity  implements View.OnClickListener {

	/**
	 * List the adapter currently shows; a null result from Utility is replaced by an empty list,
	 * so the adapter is never handed null.
	 */
	public List<FundDataContext> myFundListData;
	private ImageView back;
	private Button syncBtn,add;
	public DragListView myfundeditlist;
	public MyFundEditAdapter myfundeditadapter;

	private TextView recommendTextView;
	private TextView moreFunc;
	private TextView myfundType;
	public FrameLayout viewmode;
	
	/**
	 * Either 1 or 2 in normal use; kept in step with the highlighted tab and the adapter's vector,
	 * and offset by 1000 to form the result code.
	 */
	public int fundType;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.myfundedit);
		DebugLog.i("pyj", "=====setViewsProperty()==");
		try {
			// Starting the activity without extras throws here, and the catch below then skips all
			// remaining view setup.
			fundType = getIntent().getExtras().getInt("fundtype");
			
			// 完成按钮,注册事件
			TextView tvName = (TextView) findViewById(R.id.tv_licaike_finish);
			tvName.setOnClickListener(this);
			// ImageView back
			back = (ImageView) findViewById(R.id.iv_licaike_back);
			back.setOnClickListener(this);

			recommendTextView = (TextView) findViewById(R.id.recommendTextView);
			moreFunc = (TextView) findViewById(R.id.moreFunc);
			recommendTextView.setOnClickListener(this);
			moreFunc.setOnClickListener(this);
			moreFunc.setText("货币基金");
			recommendTextView.setText("普通基金");

			// Only types 1 and 2 get a highlight; any other value leaves both tabs with their
			// layout defaults.
			if (fundType == 1) {
				moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
				moreFunc.setTextColor(Color.parseColor("#000000"));
				recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_p);
				recommendTextView.setTextColor(Color.parseColor("#ffffff"));
			} else if (fundType == 2) {
				recommendTextView.setBackgroundResource(R.drawable.zuo_btn_bg_n);
				recommendTextView.setTextColor(Color.parseColor("#000000"));
				moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
				moreFunc.setTextColor(Color.parseColor("#ffffff"));
			}
			Utility.isSyn = false;
			myFundListData=Utility.getInstance().getFundDataList(fundType);
			if(myFundListData==null){
				myFundListData=new ArrayList<FundDataContext>();
			}
			myfundeditlist = (DragListView) findViewById(R.id.mystocklist);
			myfundeditadapter = new MyFundEditAdapter(this, myFundListData,
					myfundeditlist);
			 myfundeditadapter.setVector(fundType);
			myfundeditlist.setAdapter(myfundeditadapter);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return EventInterfaceFactory.getMyFundEditInterface();
	}

	@Override
	public boolean isRegisterReceiver() {
		return true;
	}

	@Override
	public boolean isNeedBindService() {
		return true;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_licaike_back:// 退出
			// The result code encodes the tab last shown; for example, type 2 gives 1002.
			setResult(fundType+1000);
			finish();
			break;
		case R.id.recommendTextView:
			// Tapping the tab that is already shown does nothing, so the list is not reloaded.
			if (fundType != 1) {
				moreFunc.setBackgroundResource(R.drawable.you_btn_bg_n);
				moreFunc.setTextColor(Color.parseColor("#000000"));
				recommendTextView
						.setBackgroundResource(R.drawable.zuo_btn_bg_p);
				recommendTextView.setTextColor(Color.parseColor("#ffffff"));

				myFundListData = Utility.getInstance().getFundDataList(1);
				if(myFundListData==null){
					myFundListData=new ArrayList<FundDataContext>();
				}
				// The items are set before the vector, and the adapter is notified after both, so
				// the redraw sees the new list and the new type together; fundType is updated
				// last.
				myfundeditadapter.setitems(myFundListData);
				myfundeditadapter.setVector(1);
				myfundeditadapter.notifyDataSetChanged();
				fundType = 1;
			}
			break;
		case R.id.moreFunc:
			if (fundType != 2) {
				recommendTextView
						.setBackgroundResource(R.drawable.zuo_btn_bg_n);
				recommendTextView.setTextColor(Color.parseColor("#000000"));
				moreFunc.setBackgroundResource(R.drawable.you_btn_bg_p);
				moreFunc.setTextColor(Color.parseColor("#ffffff"));

				myFundListData = Utility.getInstance().getFundDataList(2);
				if(myFundListData==null){
					myFundListData=new ArrayList<FundDataContext>();
				}
				myfundeditadapter.setitems(myFundListData);
				myfundeditadapter.setVector(2);
				myfundeditadapter.notifyDataSetChanged();
				fundType = 2;
			}
			break;
		case R.id.tv_licaike_finish:
			setResult(fundType+1000);
			finish();
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// This fires on the first press, with no repeats, or on a long press; other repeated back
		// events fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
				|| (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress())) {

			setResult(fundType+1000);
			finish();
			// This replaces the default exit animation with a fade and is applied right after
			// finish().
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);  
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public void clearData() {
		
	}

	@Override
	public void onStop() {
		if(myfundeditadapter!=null&&myfundeditadapter.delCode!=null&&myfundeditadapter.delCode.size()!=0){
			
			
			super.onStop();
		}else{
			super.onStop();
		}
		
	}


	@Override
	public void nightModeScene() {
		// Night mode dims the screen by setting the foreground overlay to alpha 130 out of 255;
		// day mode sets it to 0 to clear it.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
