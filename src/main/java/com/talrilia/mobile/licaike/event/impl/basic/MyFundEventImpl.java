/*
 * Turns server replies for the watched-fund screen into screen updates, picking the branch by
 * request id. A successful login queues a request for the user's saved goods. That reply builds a
 * code-to-id map and queues a fund request for those codes. It also sets synBoo, so the next fund
 * reply is stored as recent entries rather than shown. After storing, the activity's own fund
 * package is queued, or the list is filled directly when that package is null, and synBoo is
 * cleared. Focus-fund replies end the same way, and session-key replies are saved to preferences
 * and to Utility statics.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XLoginActivity;
import com.talrilia.mobile.licaike.XMyFundActivity;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.FundDataPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsListPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeCheckSessionKeyContext;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeFocusFundEntity;
import com.talrilia.mobile.licaike.data.resolver.impl.LiCaiKeFocusFundListContext;
import com.talrilia.mobile.licaike.data.resolver.impl.MyGoodsListDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.StockDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.pushHuaWei.MyPushReceiver;
import com.talrilia.mobile.licaike.pushHuaWei.SharedPrefHelper;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自选基金EVENTIMPL
 */
public class MyFundEventImpl {
	/**
	 * Reassigned from the activity argument on every callback; the background thread started after
	 * login reads it later.
	 */
	private XMyFundActivity myFundActivity;

	/**
	 * Set only when a saved-goods reply arrives, and cleared by the fund and focus-fund branches.
	 * While true, a COMMAND_MY_FUND reply feeds the recent list instead of going to the handler.
	 */
	private boolean synBoo = false;// 是否同步

	public void onDataRefeshHandle(Activity activity, int requestID, int state, ArrayList<?> dataList,
			boolean lastPage) {
		// Throws ClassCastException if any other activity is passed in.
		myFundActivity = (XMyFundActivity) activity;
		// Message what=2 tells the handler that tempList has been refreshed; a null list sends
		// nothing and leaves tempList as it was.
		if (requestID == R.string.COMMAND_PMD_MARK) {
			if (dataList != null) {
				myFundActivity.tempList = (List<StockDataContext>) dataList;
				Message m = new Message();
				m.what = 2;
				myFundActivity.mHandler.sendMessage(m);

			}
		} else if (requestID == R.string.COMMAND_MY_FUND) {
			ArrayList<FundDataContext> mList;
			// A null or empty reply becomes an empty list, so both branches below get a non-null
			// list.
			if (dataList != null && ((ArrayList<FundDataContext>) dataList).isEmpty() == false) {
				mList = (ArrayList<FundDataContext>) dataList;
			} else {
				mList = new ArrayList<FundDataContext>();
			}
			if (synBoo) {
				// Walks from last to first, so funds A, B, C are passed to addStockRecent in the
				// order C, B, A.
				for (int index = mList.size() - 1; index >= 0; index--) {
					FundDataContext fdc = (FundDataContext) mList.get(index);
					String code = fdc.getFundcode();
					int fundType = fdc.getFundType();
					String fundName = fdc.getFundname();
					// Entries whose code CommonUtils.isNull rejects are skipped.
					if (CommonUtils.isNull(code) == false) {
						// 插入最近的
						Utility.getInstance().addStockRecent(code, fundType, fundName, false);
					}
				}
				// Sync finished: the activity's fund package is queued, or the list is filled at
				// once when there is none.
				FundDataPackage fp = myFundActivity.getFundDataPackage();
				if (fp != null) {
					myFundActivity.addRequestToRequestCache(fp);
				} else {
					myFundActivity.fillListView();
				}
				synBoo = false;
			} else {
				// Normal path: the handler gets what=1 with the list as obj, and may get an empty
				// list.
				Message msg = Message.obtain();
				msg.what = 1;
				msg.obj = mList;
				myFundActivity.mHandler.sendMessage(msg);
			}

		} else if (requestID == R.string.COMMAND_LOGIN) {
			// 登录
			User user = null;
			// Only the first entity is read. A null or empty reply leaves user null, which counts
			// as a failed login.
			if (dataList != null && ((ArrayList<EntityData>) dataList).isEmpty() == false) {
				EntityData ed = ((ArrayList<EntityData>) dataList).get(0);
				user = new User();
				user.setState(ed.getState());
				user.setUserid(ed.getUserID());
				user.setUsername(ed.getUser());
				user.setUsertoken(ed.getUserToken());
				user.setLoginStateCookie(ed.getLoginStateCookie());
				user.setSnapCookie(ed.getSnapCookie());
			}
			// Assigned even when null, which drops any user stored before.
			Utility.userinfo = user;
			if (user == null) {
				myFundActivity.closeDialog(0);
				LogUtils.d("MyFundEventImpl", "登录失败！跳转到登录界面");
				myFundActivity.moveNextActivity(XLoginActivity.class, null, Utility.DEFAULT_MOVETYEP);
				XLoginActivity.isLogin = false;
				Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
			} else {
				// Only state 1 counts as success; state -1 and every other value take the same
				// failure path.
				if (Utility.userinfo.getState() == 1) {
					LogUtils.d("MyFundEventImpl", "登录成功！跳转到我的自选");
					XLoginActivity.isLogin = true;
					// Starts the sync chain: the reply to this request enters the
					// COMMAND_GET_MYGOODS branch.
					MyGoodsListPackage mp = new MyGoodsListPackage(R.string.COMMAND_GET_MYGOODS,
							Utility.userinfo.getUserid());
					myFundActivity.addRequestToRequestCache(mp);
					// Reads the stored device token off the UI thread. With a token, push
					// registration is sent with flag 1 if isOpenZbfhPush is set and 0 if not.
					// Without one, a new token is requested from MyPushReceiver.
					new Thread() {
						public void run() {
							String devicetoken = SharedPrefHelper.getString("deviceToken", "");
							if (!CommonUtils.isNull(devicetoken)) {
								Utility.tmid = devicetoken;
								if (Utility.isZbfhPush) {
									if (Utility.isOpenZbfhPush) {
										Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(),
												Utility.userinfo.getUsername(), Utility.tmid, 1);
									} else {
										Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(),
												Utility.userinfo.getUsername(), Utility.tmid, 0);
									}
								}
							} else {
								MyPushReceiver.getToken(myFundActivity);
							}
						};
					}.start();
				} else if (Utility.userinfo.getState() == -1) {
					myFundActivity.closeDialog(0);
					LogUtils.d("MyFundEventImpl", "登录失败！跳转到登录界面");
					XLoginActivity.isLogin = false;
					myFundActivity.moveNextActivity(XLoginActivity.class, null, Utility.DEFAULT_MOVETYEP);
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
				} else {
					myFundActivity.closeDialog(0);
					LogUtils.d("MyFundEventImpl", "登录失败！跳转到登录界面");
					XLoginActivity.isLogin = false;
					myFundActivity.moveNextActivity(XLoginActivity.class, null, Utility.DEFAULT_MOVETYEP);
					Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
				}
			}
		} else if (requestID == R.string.COMMAND_GET_MYGOODS) {
			if (dataList != null && ((ArrayList<MyGoodsListDataContext>) dataList).isEmpty() == false) {
				// The shared map is emptied or created, so it holds only this reply's codes.
				if (Utility.getInstance().syncFundIDMap != null) {
					Utility.getInstance().syncFundIDMap.clear();
				} else {
					Utility.getInstance().syncFundIDMap = new HashMap<String, String>();
				}
				ArrayList<MyGoodsListDataContext> myGoodList = (ArrayList<MyGoodsListDataContext>) dataList;
				StringBuffer sb = new StringBuffer();
				String codes = "";
				for (int i = 0; i < myGoodList.size(); i++) {
					MyGoodsListDataContext mdc = myGoodList.get(i);
					String code = mdc.getStockCode();
					String id = mdc.getId();
					// Codes that are null or two characters long or shorter are skipped, and the
					// first two characters are removed, e.g. "ab000001" becomes "000001". If a
					// code repeats, the map keeps the first id.
					if (code != null && code.length() > 2) {
						code = code.substring(2);
						if (!Utility.getInstance().syncFundIDMap.containsKey(code)) {
							Utility.getInstance().syncFundIDMap.put(code, id);
						}
						sb.append(code).append(",");
					}
				}
				// Removes the trailing comma: "000001,000002," becomes "000001,000002".
				if (sb.length() > 1) {
					codes = sb.substring(0, sb.length() - 1);
				}
				// Set before the request is queued, and even when no code was found; it stays true
				// until a fund or focus-fund reply clears it.
				synBoo = true;
				if (CommonUtils.isNull(codes) == false) {
					FundDataPackage fp = new FundDataPackage(R.string.COMMAND_MY_FUND, codes);
					myFundActivity.addRequestToRequestCache(fp);
				} else {
					FundDataPackage fp = myFundActivity.getFundDataPackage();
					if (fp != null) {
						myFundActivity.addRequestToRequestCache(fp);
					} else {
						myFundActivity.fillListView();
					}
				}
			} else {
				// With no saved goods, synBoo is left unchanged and the screen falls back to the
				// activity's own package.
				FundDataPackage fp = myFundActivity.getFundDataPackage();
				if (fp != null) {
					myFundActivity.addRequestToRequestCache(fp);
				} else {
					myFundActivity.fillListView();
				}
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_CHECKSESSIONKEY) {
			// Only result "S" with a non-null custId and sessionKey is persisted; other results
			// are dropped silently, and only a null or empty reply shows a toast.
			if (dataList != null && !dataList.isEmpty()) {
				LiCaiKeCheckSessionKeyContext CheckSessionKeyContext = (LiCaiKeCheckSessionKeyContext) dataList.get(0);
				if (CheckSessionKeyContext != null && CheckSessionKeyContext.getResult() != null
						&& "S".equals(CheckSessionKeyContext.getResult()) && CheckSessionKeyContext.getCustId() != null
						&& CheckSessionKeyContext.getSessionKey() != null) {
					SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(activity,
							CheckSessionKeyContext.getCustId(), CheckSessionKeyContext.getSessionKey());
					Utility.custId = CheckSessionKeyContext.getCustId();
					Utility.sessionKey = CheckSessionKeyContext.getSessionKey();
				}
			} else {
				Toast.makeText(myFundActivity, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		} else if (requestID == R.string.COMMAND_LICAIKE_FOCUSFUND) {
			if (dataList != null && !dataList.isEmpty()) {
				// Only the first context is read. A null or empty reply does nothing, leaving
				// synBoo unchanged.
				LiCaiKeFocusFundListContext FundListContext = (LiCaiKeFocusFundListContext) dataList.get(0);
				if (FundListContext != null && FundListContext.getFundEntities() != null) {
					ArrayList<LiCaiKeFocusFundEntity> entities = FundListContext.getFundEntities();
					for (int index = entities.size() - 1; index >= 0; index--) {
						LiCaiKeFocusFundEntity fdc = entities.get(index);
						String code = fdc.getFundCode();
						String fundType = fdc.getFundType();
						String fundName = fdc.getFundName();
						// Codes "01" to "03" map to 1 and "04" maps to 0; any other value keeps
						// the default 1.
						int type = 1;
						if ("01".equals(fundType) || "02".equals(fundType) || "03".equals(fundType)) {
							type = 1;
						} else if ("04".equals(fundType)) {
							type = 0;
						}
						if (CommonUtils.isNull(code) == false) {
							// 插入最近的
							Utility.getInstance().addStockRecent(code, fundName, type, 1, false);
						}
					}
					FundDataPackage fp = myFundActivity.getFundDataPackage();
					if (fp != null) {
						myFundActivity.addRequestToRequestCache(fp);
					} else {
						myFundActivity.fillListView();
					}
					synBoo = false;
				} else {
					FundDataPackage fp = myFundActivity.getFundDataPackage();
					synBoo = false;
					if (fp != null) {
						myFundActivity.addRequestToRequestCache(fp);
					} else {
						myFundActivity.fillListView();
					}
				}
			}
		}
	}
}
