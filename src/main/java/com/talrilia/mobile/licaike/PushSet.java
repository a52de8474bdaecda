/*
 * Shows a settings screen with two switches: one turns push news on or off for the device, the
 * other only toggles a local alert flag. The news switch finds a device token (a saved value
 * first, else the JPush registration ID), stores the new flag, starts or stops JPush, and posts
 * the choice to the server on a worker thread. A non-200 state or an exception posts message 202
 * to the handler, which sets the switch, the shared Utility.isOpenPush flag, JPush and the stored
 * flag to the opposite of what was requested. Both switches are loaded from preferences when the
 * views are built.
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

/**
 * 推送屏打开或了关闭
 */
public class PushSet extends SystemBasicActivity {
	//返回按钮

	private ImageView back;   
  
    /**
     * sb drives news push and talks to the server; sb_alert only flips
     * NotificationUtilFund.isOpenPushAlert and its stored copy.
     */
    private SlipButton sb,sb_alert;

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.push_set);
		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);
		TextView title=(TextView) findViewById(R.id.titleName);
		title.setText("推送");
		back=(ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		sb = (SlipButton) findViewById(R.id.splitbutton_news);  	
		// Utility.isOpenPush is shared static state; it is loaded here and later read by the
		// change listener, the success branch of requestPush and the handler.
		Utility.isOpenPush=SharedPreferencesManager.readNewsPushFlag(this);
		sb.setCheck(Utility.isOpenPush);	

		sb.SetOnChangedListener(new SlipButton.OnChangedListener() {   
		    @Override  
		    public void OnChanged(boolean CheckState){  
		    	boolean flag=Utility.CheckNetwork(getApplicationContext());
		    	if(!flag){
		    		ToastBasic.showToast(R.string.no_active_network);
		    		// isOpenPush still holds the previous state here, so the switch snaps back and
		    		// nothing is saved or sent.
		    		sb.setCheck(Utility.isOpenPush);
		    	}else{
					//获取token的值
					if(!CommonUtils.isNull(SharedPrefHelper.getString("deviceToken", null))){
						// A saved token wins, so JPush is only initialised and asked for a
						// registration ID when no token has been stored yet.
						Utility.tmid=SharedPrefHelper.getString("deviceToken", null);
					}else{
						//获取token
						JPushInterface.init(PushSet.this);
						
						// The registration ID is saved under the same key only when it is
						// non-null, so later toggles reuse it.
						Utility.tmid=JPushInterface.getRegistrationID(PushSet.this);

						if(Utility.tmid!=null){
							//存储deviceToken
							SharedPrefHelper.putString("deviceToken", Utility.tmid);
						}
					}
			    	// The new state is saved even when no token was found; in that case neither
			    	// branch below runs, and JPush and the server are left untouched.
			    	Utility.isOpenPush = CheckState;
			    	Utility.initDeviceInfo(PushSet.this);
			    	//存储
			    	SharedPreferencesManager.writeNewsPushFlag(PushSet.this);
					//开启token
			    	if(Utility.tmid!=null&&Utility.isOpenPush){
			    		// Switching on sends all three flags as enabled, while switching off (92)
			    		// sends only the alert flag as disabled; requestPush uses that alert value
			    		// to tell the two cases apart.
			    		JPushInterface.resumePush(PushSet.this);
						//发送请求
						requestPush(Utility.tmid,"enabled", "enabled", "enabled");
					}else if(Utility.tmid!=null&&!Utility.isOpenPush){
						JPushInterface.stopPush(PushSet.this);
						//发送请求
						requestPush(Utility.tmid, "enabled", "disabled", "enabled");
					}
		    	}
		    }   
		}); 
		
		sb_alert = (SlipButton) findViewById(R.id.splitbutton_sund); 
		NotificationUtilFund.isOpenPushAlert=SharedPreferencesManager.readPushAlertFlag(this);
		sb_alert.setCheck(NotificationUtilFund.isOpenPushAlert);	

		sb_alert.SetOnChangedListener(new SlipButton.OnChangedListener() {   
		    @Override  
		    public void OnChanged(boolean CheckState){  
		    	// No server call here: this switch only changes the local flag and saves it.
		    	NotificationUtilFund.isOpenPushAlert = CheckState;
		    	SharedPreferencesManager.writePushAlertFlag(PushSet.this);
		    }   
		}); 
		
	}

	@Override
	public void onResume() {
		super.onResume();
		changeNightMode();
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return null;
	}

	@Override
	public void clearData() {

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

	/**
	 * 推送
	 * 提交服务器
	 */
	private void requestPush(String devicetoken,String pushbadge,String pushalert,String pushsound){
		// The parameters are copied into finals so the Runnable can capture them; the network call
		// then runs off the UI thread.
		final String token=devicetoken;
		final String badge=pushbadge;
		final String alert=pushalert;
		final String sound=pushsound;
		new Thread(new Runnable() {
			@Override
			public void run() {
				HwPushPackage op = new HwPushPackage(R.string.COMMAND_HWPUSH,token,badge,alert,sound);
				// currentalert records the requested state: true when switching on (alert
				// "enabled"), false when switching off ("disabled").
				boolean currentalert = "disabled".equals(alert)? false : true;
				try {
					Network.processPackage(op);
					int nativeCode = op.getState();
					// Only state 200 counts as success; the statistics code and label follow
					// Utility.isOpenPush as read at that moment, not the arguments passed in.
					if (nativeCode == 200) {
						if(Utility.isOpenPush){
							PushStatistics.getInstance().addStatistiscs("AT0001",
									Utility.PRODUCTID,
									Utility.DEVICEID,
									Utility.DEVICE,
									Utility.OS,
									Utility.DEVICEVERSION,
									Utility.getFormatTime(),
									"switch on");
						}else{
							PushStatistics.getInstance().addStatistiscs("AT0002",
									Utility.PRODUCTID,
									Utility.DEVICEID,
									Utility.DEVICE,
									Utility.OS,
									Utility.DEVICEVERSION,
									Utility.getFormatTime(),
									"switch off");
						}
					} else {
						ToastBasic.showToast("网络不稳定，请稍后再试");
						// Failure is handed to the UI thread as message 202 carrying currentalert,
						// so the rollback touches the switch on the thread that owns it.
						Message message=handler.obtainMessage();
						message.what=202;
						Bundle data = new Bundle();
						data.putBoolean("currentalert",currentalert);
						message.setData(data);
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastBasic.showToast("网络不稳定，请稍后再试");
					Message message=handler.obtainMessage();
					message.what=202;
					Bundle data = new Bundle();
					data.putBoolean("currentalert",currentalert);
					message.setData(data);
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 202:
					Bundle b = msg.getData();
					boolean currentalert=b.getBoolean("currentalert");
					// Rollback: a failed enable (true) turns everything off, a failed disable
					// turns it back on; e.g. switching on with a non-200 reply leaves isOpenPush
					// false, JPush stopped, the switch unchecked and false stored.
					if(currentalert==true){
						Utility.isOpenPush=false;
						JPushInterface.stopPush(PushSet.this);
				  		sb.setCheck(false);
				  		sb.invalidate();
				    	SharedPreferencesManager.writeNewsPushFlag(PushSet.this);
					}else{
						Utility.isOpenPush=true;
						JPushInterface.resumePush(PushSet.this);
				  		sb.setCheck(true);
				  		sb.invalidate();
				    	SharedPreferencesManager.writeNewsPushFlag(PushSet.this);
					}
					break;
				default:
					break;
				}
			} catch (Exception e) {
			}
			super.handleMessage(msg);
		}
	};


	
	@Override
	public void nightModeScene() {
		// Night mode dims the screen with a foreground alpha of 130 out of 255; day mode below
		// resets it to 0.
		viewmode.getForeground().setAlpha(130);
		
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
		
	}


}
