/*
 * Runs the 推送 settings screen with two switches. The news switch checks the network and resolves a
 * device token from the cached deviceToken or from JPush. It then saves Utility.isOpenPush,
 * resumes or stops JPush, and reports the choice to the server on a background thread through
 * requestPush. A failed or non-200 reply posts message 202 to handler, which on the main thread
 * flips the switch, the flag and JPush back. The alert switch only updates
 * NotificationUtilFund.isOpenPushAlert and its preference.
 */
package com.talrilia.mobile.licaike;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.HwPushPackage;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.pushHuaWei.NotificationUtilFund;
import com.talrilia.mobile.licaike.pushHuaWei.SharedPrefHelper;
import com.talrilia.mobile.licaike.util.PushStatistics;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlipButton;

public class LiCaiKePushSet extends SystemBasicActivity {

	private ImageView back;
	/**
	 * sb drives news push through JPush and the server; sb_alert is applied locally only.
	 */
	private SlipButton sb, sb_alert;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.push_set);
		// 去掉右上角视图
		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleName)).setText("推送");

		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();

			}
		});
		sb = (SlipButton) findViewById(R.id.splitbutton_news);

		
		// The switch starts from the stored flag, which also refreshes the static
		// Utility.isOpenPush.
		Utility.isOpenPush = SharedPreferencesManager.readNewsPushFlag(this);
		sb.setCheck(Utility.isOpenPush);
		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// Offline: isOpenPush has not been changed yet, so setting the switch to it
				// restores the previous position.
				if (!Utility.CheckNetwork(getApplicationContext())) {
					ToastBasic.showToast(R.string.no_active_network);
					sb.setCheck(Utility.isOpenPush);
				} else {
					// A cached token is used first; otherwise JPush is initialised and its
					// registration id is cached when non-null.
					if (!CommonUtils.isNull(SharedPrefHelper.getString("deviceToken", null))) {
						Utility.tmid = SharedPrefHelper.getString("deviceToken", null);
					} else {
						JPushInterface.init(LiCaiKePushSet.this);
						Utility.tmid = JPushInterface
								.getRegistrationID(LiCaiKePushSet.this);
						if (Utility.tmid != null) {
							SharedPrefHelper.putString("deviceToken", Utility.tmid);
						}
					}
					// isOpenPush is assigned before writeNewsPushFlag, which is passed only the
					// context.
					Utility.isOpenPush = CheckState;
					Utility.initDeviceInfo(LiCaiKePushSet.this);
					SharedPreferencesManager
							.writeNewsPushFlag(LiCaiKePushSet.this);
					// With no token neither branch runs: the flag is saved locally, but JPush and
					// the server are left untouched. Badge and sound are sent as enabled in both
					// branches, and only the alert value follows the switch.
					if (Utility.tmid != null && Utility.isOpenPush == true) {
						JPushInterface.resumePush(LiCaiKePushSet.this);
						requestPush(Utility.tmid, "enabled", "enabled",
								"enabled");
					} else if (Utility.tmid != null
							&& Utility.isOpenPush == false) {
						JPushInterface.stopPush(LiCaiKePushSet.this);
						requestPush(Utility.tmid, "enabled", "disabled",
								"enabled");
					}
				}
			}
		});

		sb_alert = (SlipButton) findViewById(R.id.splitbutton_sund);
		NotificationUtilFund.isOpenPushAlert = SharedPreferencesManager.readPushAlertFlag(this);
		sb_alert.setCheck(NotificationUtilFund.isOpenPushAlert);
		sb_alert.SetOnChangedListener(new SlipButton.OnChangedListener() {
			@Override
			public void OnChanged(boolean CheckState) {
				// No server call here: the alert flag is applied and saved at once.
				NotificationUtilFund.isOpenPushAlert = CheckState;
				
				SharedPreferencesManager.writePushAlertFlag(LiCaiKePushSet.this);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		changeNightMode();
	}

	// 服务器设置失败时，把开关恢复到请求前的状态
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Created with the no-argument constructor during activity construction, so messages
			// are handled on the main looper, where the switch can be updated. A true currentalert
			// means the failed request tried to turn push on, so push is turned off again; false
			// turns it back on.
			try {
				switch (msg.what) {
				case 202:
					Bundle bundle = msg.getData();
					boolean currentalert = bundle.getBoolean("currentalert");
					if (currentalert) {
						Utility.isOpenPush = false;
						JPushInterface.stopPush(LiCaiKePushSet.this);
						sb.setCheck(false);
						sb.invalidate();
						SharedPreferencesManager.writeNewsPushFlag(LiCaiKePushSet.this);
					} else {
						Utility.isOpenPush = true;
						JPushInterface.resumePush(LiCaiKePushSet.this);
						sb.setCheck(true);
						sb.invalidate();
						SharedPreferencesManager.writeNewsPushFlag(LiCaiKePushSet.this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	};

	private void requestPush(final String devicetoken, final String pushbadge,
			final String pushalert, final String pushsound) {
		// The request runs on a new thread so the network exchange stays off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HwPushPackage op = new HwPushPackage(
						R.string.COMMAND_HWPUSH, devicetoken, pushbadge,
						pushalert, pushsound);
				// currentalert records the direction of the request: switching off sends pushalert
				// "disabled", which gives false, so a failure turns push back on.
				boolean currentalert = false;
				if ("disabled".equals(pushalert)) {
					currentalert = false;
				} else {
					currentalert = true;
				}
				try {
					Network.processPackage(op);
					// Only state 200 counts as success. The statistics event follows isOpenPush at
					// reply time: AT0001 with "switch on", or AT0002 with "switch off".
					if (op.getState() == 200) {
						if (Utility.isOpenPush) {
							PushStatistics.getInstance().addStatistiscs(
									"AT0001", Utility.PRODUCTID,
									Utility.DEVICEID, Utility.DEVICE,
									Utility.OS, Utility.DEVICEVERSION,
									Utility.getFormatTime(), "switch on");
						} else {
							PushStatistics.getInstance().addStatistiscs(
									"AT0002", Utility.PRODUCTID,
									Utility.DEVICEID, Utility.DEVICE,
									Utility.OS, Utility.DEVICEVERSION,
									Utility.getFormatTime(), "switch off");
						}
					} else {
						// Any other state, and any exception below, takes the same path: a toast,
						// then message 202 carrying currentalert.
						ToastBasic.showToast("网络不稳定，请稍后再试"); 
						Message message = handler.obtainMessage();
						message.what = 202;
						Bundle data = new Bundle();
						data.putBoolean("currentalert", currentalert);
						message.setData(data);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastBasic.showToast("网络不稳定，请稍后再试"); 
					Message message = handler.obtainMessage();
					message.what = 202;
					Bundle data = new Bundle();
					data.putBoolean("currentalert", currentalert);
					message.setData(data);
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * Base-class hooks: each returns null or false, and clearData has nothing to clear.
	 */
	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public boolean isRegisterReceiver() {
		return false;
	}

	@Override
	public boolean isNeedBindService() {
		return false;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	@Override
	public void clearData() {

	}

	@Override
	public void nightModeScene() {
		// viewmode is inherited; alpha 130 of 255 dims the screen for night mode and 0 clears it.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
