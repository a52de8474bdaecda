/*
 * Handles server responses and add or remove watch actions for the single fund screen
 * LiCaiKeSingleActivity. Trend responses are wrapped in NetValueTrendData or ValuationTrendData
 * and posted to the screen's handler as what=1, and the fund detail response is posted as what=2.
 * Confirming an add in the custom dialog sends a COMMAND_ADD_MYGOODS request; its state-1 response
 * requests the user's remote list, and that list fills Utility's syncFundIDMap, which the dialog's
 * delete path reads to find the remote id. The updateFlag field guards the add or delete click
 * until one of the handlers clears it.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.LiCaiKeSingleActivity;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.AlertCommonDialogConfig;
import com.talrilia.mobile.licaike.com.ApplicationDialogUtils;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsAddPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsDelPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsListPackage;
import com.talrilia.mobile.licaike.data.entity.NetValueTrendData;
import com.talrilia.mobile.licaike.data.entity.TrendData;
import com.talrilia.mobile.licaike.data.entity.ValuationTrendData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.MyGoodsListDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.MyGoodsManageDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.NetValueTrendDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.ValuationTrendDataContext;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

public class SingleIndexEventImpl extends SystemBasicEventImpl {

	/**
	 * Set by each response and by onClickAddStockLayout; addFund and deleteFund pass this field,
	 * not the activity from their own map, to addOrDeleteToRemoteFund, so it must already point at
	 * the current screen.
	 */
	private LiCaiKeSingleActivity sActivity;
	/**
	 * True while an add or delete is being handled; onClickAddStockLayout ignores clicks while it
	 * is set, and addFund, deleteFund, onClickOK and onClickNo reset it.
	 */
	private boolean updateFlag = false;
	@Override
	public void onDataRefeshHandle(
			Activity activity, int requestID,
			int state, ArrayList<?> datalist, boolean isPage) {
		sActivity = (LiCaiKeSingleActivity) activity;
		// Null or empty data closes dialog 0 whatever the request ID is.
		if (datalist == null || datalist.isEmpty()) {
			sActivity.closeDialog(0);
		}

		if (requestID == R.string.COMMAND_NETVALUE_TREND) {
			sActivity.closeDialog(0);
			@SuppressWarnings("unchecked")
			ArrayList<NetValueTrendDataContext> mList = (ArrayList<NetValueTrendDataContext>) datalist;
			TrendData trendData = new NetValueTrendData(0);
			trendData.setData(mList);
			Message msg = Message.obtain();
			msg.obj = trendData;
			msg.what = 1;
			sActivity.mHandler.sendMessage(msg);
		} else if (requestID == R.string.COMMAND_VALUATION_TREND) {
			sActivity.closeDialog(0);
			@SuppressWarnings("unchecked")
			ArrayList<ValuationTrendDataContext> mList = (ArrayList<ValuationTrendDataContext>) datalist;

			TrendData trendData = new ValuationTrendData(12);
			trendData.setData(mList);

			// The valuation trend takes its state from the first item; with no items the state is
			// set to 1, so the screen still gets a message with a state for an empty response.
			if (mList != null && mList.size() > 0) {
				trendData.setState(mList.get(0).getState());
			} else {
				trendData.setState(1);
			}

			Message msg = Message.obtain();
			msg.obj = trendData;
			msg.what = 1;
			sActivity.mHandler.sendMessage(msg);
		}
		// This is a separate if chain from the trend one above, so trend IDs also reach the final
		// else and go to the base class, which only acts on login and session-key IDs.
		if (R.string.COMMAND_ADD_MYGOODS == requestID) {
			// Clears the flag that onClickOK sets when it sends an add request, so a later confirm
			// can send another one.
			Utility.isSyn = false;
			if (datalist != null && !datalist.isEmpty()) {
				MyGoodsManageDataContext mmdc = (MyGoodsManageDataContext) datalist
						.get(0);
				int add_State = mmdc.getState();
				LogUtils.d("mystocksyn", "add_State:" + add_State);
				// Only state 1 on the first item triggers a fresh request for the user's remote
				// list, keyed by the user id.
				if (add_State == 1) {
					MyGoodsListPackage mp = new MyGoodsListPackage(
							R.string.COMMAND_GET_MYGOODS, Utility.userinfo.getUserid());
					sActivity.addRequestToRequestCache(mp);
				}
			}
		} else if (R.string.COMMAND_GET_MYGOODS == requestID) {
			String code;
			String id;
			MyGoodsListDataContext mdc;
			if (datalist != null && !datalist.isEmpty()) {
				// The map is created lazily and shared through the Utility singleton; onClickOK
				// reads it to find the remote id when deleting.
				if (Utility.getInstance().syncFundIDMap == null) {
					Utility.getInstance().syncFundIDMap = new HashMap<String, String>();
				}
				@SuppressWarnings("unchecked")
				ArrayList<MyGoodsListDataContext> myGoodList = (ArrayList<MyGoodsListDataContext>) datalist;
				for (int i = 0; i < myGoodList.size(); i++) {
					mdc = myGoodList.get(i);
					code = mdc.getStockCode();
					id = mdc.getId();
					// Codes of 2 characters or fewer are skipped; longer ones lose their first two
					// characters before use as keys, e.g. "XY000001" is stored as "000001".
					if (code != null && code.length() > 2) {
						code = code.substring(2);
						// The first id seen for a code wins; a duplicate in this or a later
						// response does not replace it.
						if (!Utility.getInstance().syncFundIDMap.containsKey(code)) { 
							Utility.getInstance().syncFundIDMap.put(code, id);
						}
					}
				}
			}
		}else if(R.string.COMMAND_MY_FUND == requestID){
			@SuppressWarnings({ "unchecked"})
			ArrayList<FundDataContext> mList = (ArrayList<FundDataContext>) datalist;
			// An empty fund response sends nothing to the screen and skips the base class.
			if (mList == null || mList.isEmpty()) {
				return;
			}
			FundDataContext fc = mList.get(0);
			
			// Only the first item is used, posted as what=2 so the screen can tell it from the
			// trend messages' what=1.
			Message msg = Message.obtain();
			msg.what = 2;
			msg.obj = fc;
			sActivity.mHandler.sendMessage(msg);
		} else
			super.onDataRefeshHandle(activity, requestID, state, datalist,
					isPage);
	}

	/**
	 * 关注或删除关注
	 */
	public void onClickAddStockLayout(View view, HashMap<String, Object> param) {
		// The screen comes from the click parameter map under "activity" and replaces the field.
		sActivity = (LiCaiKeSingleActivity) param.get("activity");

		if (!updateFlag) {
			updateFlag = true;
			// Delete or add is chosen by the local watch list held in Utility, looked up by the
			// screen's fund code and type.
			if (Utility.getInstance().isHaveStock(sActivity.fundCode,
					sActivity.fundType)) {
				deleteFund(param);
			} else {
				addFund(param);
			}
		}
	}

	/**
	 * 添加关注
	 * 
	 * @param viewHashMap
	 */
	public void addFund(HashMap<String, Object> viewHashMap) {
		LiCaiKeSingleActivity activity = (LiCaiKeSingleActivity) viewHashMap
				.get("activity");

		updateFlag = false;
		String fundCode = activity.fundCode;
		int fundType = activity.fundType;
		// A fund type of 0 is sent as 1 to the local list; onClickOK passes the type without this
		// mapping.
		if (fundType == 0) {
			fundType = 1;
		}
		String fundName = activity.fundName;
		String str = Utility.getInstance().addStockRecent(fundCode, fundType, fundName, false);
		// Only the exact "添加成功" result shows the success toast; any other non-empty result is
		// shown as it is. Only that result switches the button and pushes the fund to the remote list.
		if ("添加成功".equals(str)) {
			Toast.makeText(activity, "添加关注成功", Toast.LENGTH_SHORT).show();
		} else if (!CommonUtils.isNull(str)) {
			Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
		}
		if ("添加成功".equals(str)) {
			((ImageView) activity.findViewById(R.id.addStock))
					.setBackgroundResource(R.drawable.deletestock);
			((TextView) activity.findViewById(R.id.add)).setText("删除");
			// Uses the sActivity field rather than the activity read from the map; true marks an
			// add.
			Utility.addOrDeleteToRemoteFund(sActivity, fundCode, true);
		}
	}

	/**
	 * 删除关注
	 * 
	 * @param viewHashMap
	 */
	public void deleteFund(HashMap<String, Object> viewHashMap) {
		LiCaiKeSingleActivity activity = (LiCaiKeSingleActivity) viewHashMap
				.get("activity");

		updateFlag = false;
		String fundCode = activity.fundCode;
		int fundType = activity.fundType;
		// Same 0-to-1 type mapping as addFund, so both work on the same local entry.
		if (fundType == 0) {
			fundType = 1;
		}
		String fundName = activity.fundName;
		boolean boo = Utility.getInstance().deleteStockRecent(fundCode, fundType);
		// The boolean result drives the toast, the button's switch back to the add icon and the
		// remote removal; on false only the failure toast is shown.
		if (boo) {
			Toast.makeText(activity, "取消关注成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "取消关注失败", Toast.LENGTH_SHORT).show();
		}
		if (boo) {
			((ImageView) activity.findViewById(R.id.addStock))
					.setBackgroundResource(R.drawable.addstock);
			((TextView) activity.findViewById(R.id.add)).setText("添加");
		}
		if (boo) {
			// Remote removal goes through the same helper as addFund, with false for a delete.
			Utility.addOrDeleteToRemoteFund(sActivity, fundCode, false);
		}
	}

	/**
	 * 自定义对话框
	 * 
	 * @param activity
	 * @param titleStr
	 * @param message
	 * @param yesBtnName
	 */
	public void showCustomeDialog(Activity activity, String titleStr,
			String message, String yesBtnName) {
		// 弹出自定义的Alert对话框
		ApplicationDialogUtils dialogUtils = new ApplicationDialogUtils();
		// Builds a two-button dialog whose buttons call onClickOK and onClickNo on this object by
		// name, each getting the same map with the activity and the yes button label.
		AlertCommonDialogConfig alertConfig = new AlertCommonDialogConfig();
		alertConfig.setTitle(titleStr);
		alertConfig.setMessage(message);
		alertConfig.setYesButton(yesBtnName);
		alertConfig.setYesButtonClickName("onClickOK");

		HashMap<String, Object> viewHashMapObj = new HashMap<String, Object>();
		viewHashMapObj.put("activity", activity);
		// 参数传递
		viewHashMapObj.put("yesBtnName", yesBtnName);
		alertConfig.setYesButtonClickMethodParam(viewHashMapObj);
		alertConfig.setNoButton("取消");
		alertConfig.setNoButtonClickName("onClickNo");
		alertConfig.setNoButtonClickMethodParam(viewHashMapObj);

		try {
			// Any exception from setting the click target is swallowed and the dialog is still
			// created.
			alertConfig.setEventClickobj(this);
		} catch (Exception e) {
		}

		dialogUtils.createCustomDialog(alertConfig, activity);

	}

	/**
	 * 点击定制的Alert对话框确定按钮.实现关注或删除
	 * 
	 * @param dialog
	 * @param viewHashMap
	 */
	public void onClickOK(DialogInterface dialog,
			HashMap<String, Object> viewHashMap) {
		// 获取传递过来的参数
		LiCaiKeSingleActivity activity = (LiCaiKeSingleActivity) viewHashMap
				.get("activity");
		updateFlag = false;
		String fundCode = activity.fundCode;
		int fundType = activity.fundType;
		String fundName = activity.fundName;
		// The map must hold "yesBtnName"; any label other than the two checked below does nothing
		// beyond clearing updateFlag.
		String yesBtnName = viewHashMap.get("yesBtnName").toString();
		if ("加入".equals(yesBtnName)) {
			// Unlike addFund, the fund type is passed without mapping 0 to 1 and no toast is
			// shown.
			String str = Utility.getInstance().addStockRecent(fundCode, fundType, fundName, false);
			if ("添加成功".equals(str)) {
				((ImageView) activity.findViewById(R.id.addStock))
						.setBackgroundResource(R.drawable.deletestock);
				((TextView) activity.findViewById(R.id.add)).setText("删除");
				// 添加基金到基金同步服务器中
				if (Utility.userinfo != null
						&& Utility.userinfo.getState() == 1
						&& !Utility.isSyn) {
					// Sent only for a user whose state is 1 and while no earlier add is pending;
					// isSyn stays true until the COMMAND_ADD_MYGOODS response clears it in
					// onDataRefeshHandle.
					MyGoodsAddPackage map = new MyGoodsAddPackage(
							R.string.COMMAND_ADD_MYGOODS, fundCode, String
									.valueOf(Utility.getStockType(fundType)),
							Utility.userinfo.getUsertoken());
					activity.addRequestToRequestCache(map);
					Utility.isSyn = true;
				}

			}

		} else if ("删除".equals(yesBtnName)) {
			boolean boo = Utility.getInstance().deleteStockRecent(fundCode, fundType);
			if (boo) {
				((ImageView) activity.findViewById(R.id.addStock))
						.setBackgroundResource(R.drawable.addstock);
				((TextView) activity.findViewById(R.id.add)).setText("添加");
			}
			// 删除基金到基金同步服务器中
			if (boo && Utility.userinfo != null
					&& Utility.userinfo.getState() == 1) {
				// The remote id comes from syncFundIDMap, filled from the COMMAND_GET_MYGOODS
				// response with codes stripped of their first two characters; with no id found, no
				// delete request is sent.
				String dbId = Utility.getInstance().syncFundIDMap.get(fundCode);
				if (!CommonUtils.isNull(dbId)) {
					MyGoodsDelPackage mdp = new MyGoodsDelPackage(
							R.string.COMMAND_DEL_MYGOODS, dbId,
							Utility.userinfo.getUsertoken());
					activity.addRequestToRequestCache(mdp);
				}
			}
		}

	}

	/**
	 * 点击定制的Alert对话框取消按钮.
	 * 
	 * @param dialog
	 * @param viewHashMap
	 */
	public void onClickNo(DialogInterface dialog,
			HashMap<String, Object> viewHashMap) {
		// Cancel only clears the click guard and closes the dialog; the watch list is untouched.
		updateFlag = false;
		dialog.dismiss();
	}

}
