/*
 * Routes each fund detail response to SingleMoreItemsActivity: the data is stored in a field of
 * the screen and a message goes to the screen's handler, with a what code per request type (0 to
 * 9) and 10 for an empty list. Single-record requests store only the first item, while list
 * requests store the whole list. Unknown request IDs are ignored, and unlike the other handlers
 * here this class has no base class to fall back to.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.SingleMoreItemsActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;

import java.util.ArrayList;

/**
 * 
 * 更多基金信息
 * 
 * 
 */
@SuppressWarnings("unchecked")
public class SingleMoreItemsImpl {

	/**
	 * Set from the argument in each handled case before use, so it points at the screen of the
	 * latest handled response.
	 */
	private SingleMoreItemsActivity activity;

	public void onDataRefeshHandle(Activity _activity, int requestID,
			int state, ArrayList<?> datalist, boolean isPage) {
		// One message per call; it is only sent from a matching case.
		Message m = new Message();
		switch (requestID) {
			case R.string.COMMAND_SINGLEGRADEGK:
				activity = (SingleMoreItemsActivity) _activity;
				// An empty list sends what=10 and leaves gkInfo unchanged, so the screen keeps its
				// previous value; the grade and manager cases work the same way.
				if(datalist.size()<=0){
				 m.what = 10;
				}else{
					activity.gkInfo = (EntityData) datalist.get(0);//投资风格
					m.what = 0;
				}
				activity.handler.sendMessage(m);
				break;
			case R.string.COMMAND_SINGLEGRADE:
				activity = (SingleMoreItemsActivity) _activity;
				if(datalist.size()<=0){
					 m.what = 10;
					}else{
						activity.gradeInfo = (EntityData) datalist.get(0);//基金评级
						m.what = 1;
					}
					activity.handler.sendMessage(m);
				break;
			case R.string.COMMAND_MANAGERPJ:
				activity = (SingleMoreItemsActivity) _activity;
				if(datalist.size()<=0){
					 m.what = 10;
					}else{
						m.what = 2;
						activity.mpjInfo = (EntityData) datalist.get(0);//基金经理评价
					}
					activity.handler.sendMessage(m);
				break;
			case R.string.COMMAND_SINGLEFENHONG:
				activity = (SingleMoreItemsActivity) _activity;
				// List cases store the list before checking its size, so an empty response
				// replaces the screen's old list with the empty one and then sends 10.
				activity.fenhongData = (ArrayList<EntityData>) datalist;//基金分红
				if(datalist.size()<=0){
					 m.what = 10;
					}else{
						 m.what = 3;
					}
					activity.handler.sendMessage(m);
				break;
			case R.string.COMMAND_NEWSZHONGCANGGU:
				activity = (SingleMoreItemsActivity) _activity;
				activity.listdata = (ArrayList<EntityData>) datalist;//基金重仓股
				if(datalist.size()<=0){
					 m.what = 10;
				}else{
					m.what = 4;
				}
				activity.handler.sendMessage(m);
				break;
			case R.string.COMMAND_FUNDHANGYE:
				activity = (SingleMoreItemsActivity) _activity;
				activity.hangYeData = (ArrayList<EntityData>) datalist;//基金行业
				if(datalist.size()<=0){
				 m.what = 10;
				}else{
					m.what = 5;
				}
				activity.handler.sendMessage(m);
				break;
				case R.string.COMMAND_ZHONGBOND: //重仓债券
				activity = (SingleMoreItemsActivity) _activity;
				activity.zhongBondData = (ArrayList<EntityData>) datalist;//债券
				if(datalist.size()<=0){
				 m.what = 10;
				}else{
					m.what = 7;
				}
				activity.handler.sendMessage(m);
				break;
				case R.string.COMMAND_ZCGM: //资产规模
				activity = (SingleMoreItemsActivity) _activity;
				activity.zccgmData = (ArrayList<EntityData>) datalist;
				if(datalist.size()<=0){
				 m.what = 10;
				}else{
					m.what = 8;
				}
				activity.handler.sendMessage(m);
				break;
				
				case R.string.COMMAND_FEBD: //份额分布
				activity = (SingleMoreItemsActivity) _activity;
				activity.febdData = (ArrayList<EntityData>) datalist;//份额
				// Share distribution sends 9 even for an empty list; it is the only case without
				// the what=10 check.
				m.what = 9;
			activity.handler.sendMessage(m);
				break;
				case R.string.COMMAND_BOND:
				activity = (SingleMoreItemsActivity) _activity;
				activity.bondData = (ArrayList<EntityData>) datalist;
				if(datalist.size()<=0){
					 m.what = 10;
					}else{
						m.what = 6;
					}
					activity.handler.sendMessage(m);
				break;
		}
	}
}
