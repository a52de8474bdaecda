/*
 * Turns incoming push payloads into status-bar notifications along two paths that share static
 * fields. The showNotify taking an int type reuses one cached Notification on the pushlayout
 * RemoteViews and reposts it under the fixed id notifyid, replacing the previous one. The
 * showNotify taking an extras string wraps the payload in a PushEntity and honours the stored push
 * switch. For message type 41 it also drops repeats through pushNewsIDS, a preference-backed list
 * of up to ten ids, and fires a statistics upload on a short-lived Looper thread.
 * getNewNotification maps the entity's route string to an activity, and each resulting
 * notification takes a fresh NOTIFY_ID_NEWS.
 */
package com.talrilia.mobile.licaike.pushHuaWei;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.talrilia.mobile.licaike.LiCaiKeMoreFucH5Activity;
import com.talrilia.mobile.licaike.MainHomeActivity;
import com.talrilia.mobile.licaike.NewLiCaiChanPinActivity;
import com.talrilia.mobile.licaike.NewsPushDetailActivtiy;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XLiCaiKeAndCreditActivity;
import com.talrilia.mobile.licaike.XLiCaiKeFCSActivity;
import com.talrilia.mobile.licaike.XMainTradingActivity;
import com.talrilia.mobile.licaike.YouXuanDaiDetailActivity;
import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.data.resolver.impl.PushEntity;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.PushStatistics;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Vector;

public class NotificationUtilFund {
	//==============================================================
	
	private static NotificationManager mNotificationManager;
	private static Context mContext;
	/**
	 * Serves as both the notification id and the PendingIntent request code in the route path, and
	 * is incremented after each posted notification, so 110022 and then 110023 stay separate
	 * entries with separate extras.
	 */
	private static int NOTIFY_ID_NEWS = 110022;
	/**
	 * Fixed id for the cached layout notification; showNotify cancels and reposts under it, so at
	 * most one such notification is on screen.
	 */
	private static final int notifyid = 10011;
	/**
	 * Built once on the first getNotification call; later calls only refresh its sound settings,
	 * time, ticker and layout texts.
	 */
	private static Notification mNotification;
	
	/**
	 * Read only in setAlarmParams, and only when the ringer is in normal mode, to decide whether
	 * the default sound plays.
	 */
	public static boolean isOpenPushAlert = true;
	
	/**
	 * 创建notification
	 * @param type
	 * @return
	 */
	public static Notification getNotification(Context context, String message, int type) {
        // Only the first context passed is kept; later calls leave it as it is.
        if (mContext == null)
            mContext = context;
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        
        // The layout, click intent and auto-cancel flag are set only inside this block, so the
        // first call fixes them for every later notification.
        if (mNotification == null) {
            mNotification = new Notification();
            mNotification.icon = context.getApplicationInfo().icon;
            RemoteViews contentView = new RemoteViews(context.getPackageName(),
                    R.layout.pushlayout);
            mNotification.contentView = contentView;
            Intent intent = new Intent(context, NewsPushDetailActivtiy.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT and no extras; MyPushReceiver.parseJson sets
            // NewsPushDetailActivtiy.pushNewsID before it calls showNotify.
            mNotification.contentIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击通知后,通知消失
        }
        // Re-evaluated on every call because the ringer mode can change between pushes while the
        // notification object is reused.
        setAlarmParams(context, mNotification);
        mNotification.when = System.currentTimeMillis();
        // The message is used only as ticker text here; showNotify writes it into the layout
        // itself.
        mNotification.tickerText = message;
        return mNotification;
	}
	
	public static void showNotify(Context context,String alert,int type){
		 Notification no = getNotification(context, alert, type);
        //更新到通知栏 alert
        no.contentView.setTextViewText(R.update_id.tvProcess, alert);
        // Formats the current clock as HH:mm, for example 09:41, and writes it to the time view
        // only when the result is non-empty.
        if(formatMiliLongToStringDate()!=null&&formatMiliLongToStringDate().length()>0){
        	no.contentView.setTextViewText(R.update_id.time, formatMiliLongToStringDate());
        }
        // Cancel then notify on the same notifyid removes the previous entry and posts this one in
        // its place.
        mNotificationManager.cancel(notifyid);
        mNotificationManager.notify(notifyid, no);
	}
	
	/**
	 * 取得当前时间
	 * 格式:HH:mm
	 * @return
	 */
	public static String formatMiliLongToStringDate(){

		Long mili = System.currentTimeMillis();
		String dateStr = "";
		if (0 != mili && null != mili) {
			java.sql.Date date = new java.sql.Date(mili);
			// Uses the default time zone and locale; HH gives a 24-hour clock, so 21:07 rather
			// than 9:07.
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			dateStr = format.format(date);
		}

		return dateStr;
	}

	/**
	 * 设置静音或者震动
	 */
	private static void setAlarmParams(Context mAppContext,
			Notification notification) {
		AudioManager volMgr = (AudioManager) mAppContext
				.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = volMgr.getRingerMode();
		// Only the normal ringer mode can enable sound, and only while isOpenPushAlert is set;
		// silent and vibrate modes clear the sound, every listed mode clears the vibration
		// pattern, and other modes leave the notification unchanged.
		switch (ringerMode) {
		case AudioManager.RINGER_MODE_NORMAL:
			if (isOpenPushAlert){
				mNotification.defaults |= Notification.DEFAULT_SOUND;
			}else{
				// Clears the DEFAULT_SOUND bit and any custom sound, so a sound enabled on an
				// earlier push does not carry over on the reused notification.
				notification.defaults &= ~Notification.DEFAULT_SOUND;
				notification.sound = null;
			}
			notification.vibrate = null;
			break;
		case AudioManager.RINGER_MODE_SILENT:
			// 静音
			notification.sound = null;
			notification.vibrate = null;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			// 振动
			notification.sound = null;
			notification.vibrate = null;
			break;
		default:
			break;
		}
	}
	//==============================================================
	
    //新闻通知ids
	public static Vector<String> pushNewsIDS = new Vector<String>();
	
	/**
	 * 接受到推送的数据的回调缩写
	 * @param context	//上下文
	 * @param message	//消息数据
	 * @param extras	//{}
	 */
	public static void showNotify(Context context,String message,String extras){
		PushEntity entity = PushEntity.createIntance(message, extras, context);
		// When createIntance returns null, nothing is shown.
		if(entity == null){
			return;
		}
		// The switch is re-read from preferences on every push and cached in Util.isOpenPush; when
		// it is off, both branches are skipped and nothing is posted.
		Util.isOpenPush = SharedPreferencesManager.readNewsPushFlag(context);
		if(Util.isOpenPush){
			// Only message type 41 goes through duplicate filtering and the statistics upload; any
			// other type is posted every time it arrives.
			if(entity.getMsg() == 41){
				final Context handlerContext = context;
				
				//初始化新闻推送ID
				if ((pushNewsIDS == null || pushNewsIDS.isEmpty()))
					initNewsPushIDS(context,pushNewsIDS);
				
				// A pid already in the list, or a null or empty pid, is logged and dropped without
				// a notification.
				if (!isNeedShowNewsPush(entity.getPid(), pushNewsIDS)) {
					LogUtils.i("newspushmt", "已推送，不需要显示");
				}else{
					// The pid is stored in the static NewsPushDetailActivtiy.pushNewsID and then
					// appended to the history list.
					NewsPushDetailActivtiy.pushNewsID = String.valueOf(entity.getPid());
					
					//把新的id加入到newspush中
					NotificationUtilFund.addNewsPushID(NewsPushDetailActivtiy.pushNewsID, pushNewsIDS);
					// Persists the list newest-first, so it survives a restart and initNewsPushIDS
					// can rebuild it in the same order.
					SharedPreferencesManager.writeNewsPushIDS(context,NotificationUtilFund.getNewsPushIDS(pushNewsIDS));
					// The statistics upload runs off the calling thread. This thread prepares its
					// own Looper and queues message 0 and then a quit runnable. loop() handles
					// them in that order, so the upload runs first and the thread ends once the
					// quit is processed.
					new Thread(new Runnable() {
	            		
	            		@Override
	            		public void run() {
	            			Looper.prepare();
	            			MyHandler myHandler = new MyHandler(Looper.myLooper(), handlerContext);
	            			Message msg = Message.obtain();
	            			msg.what = 0;
	            			myHandler.sendMessage(msg);
	            			myHandler.post(new Runnable() {
	            				@Override
	            				public void run() {
	            					Looper.myLooper().quit();
	            				}
	            			});
	            			Looper.loop();
	            		}
					}).start();
					// Created lazily here too, since this path may run before getNotification has
					// ever set it.
					if (mNotificationManager == null) {
			            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			        }
					
					// A null result from an empty or unknown route posts nothing and leaves
					// NOTIFY_ID_NEWS unchanged.
					Notification notification = getNewNotification(context, entity, NOTIFY_ID_NEWS);
			        if (notification != null) {
			            mNotificationManager.notify(NOTIFY_ID_NEWS, notification);
			            // Advancing after each post keeps later notifications from replacing
			            // earlier ones and their PendingIntents.
			            NOTIFY_ID_NEWS++;
			        }
			        
				}
			}else{
				if (mNotificationManager == null) {
		            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		        }
				
				Notification notification = getNewNotification(context, entity, NOTIFY_ID_NEWS);
		        if (notification != null) {
		            mNotificationManager.notify(NOTIFY_ID_NEWS, notification);
		            NOTIFY_ID_NEWS++;
		        }
			}
		}
	}
	
	/**
	 * 创建notification
	 * @param type
	 * @return
	 */
	public static Notification getNewNotification(Context context,PushEntity entity, int type) {
        Intent intent = null;
        PendingIntent contentIntent = null;
        Notification notfication = null;
        
        // 获取路由地址
        String msgToTarget = entity.getMsgToTarget();
        // Without a route there is no target screen, so no notification is built.
        if (CommonUtils.isNull(msgToTarget)) {
            return null;
        }
        // Each route string selects one activity; only some routes add a notificationBundle extra
        // carrying the pid, a flag or an H5 function code.
        if("011_xwhdy".equals(msgToTarget)){ //新闻
        	intent = new Intent(context, NewsPushDetailActivtiy.class);
        }else if("001_sy".equals(msgToTarget)){//首页
        	// An empty bundle is still attached, so the home screen receives a notificationBundle
        	// extra with no keys.
        	intent = new Intent(context, MainHomeActivity.class);
        	Bundle bundle = new Bundle();                                                        
        	intent.putExtra("notificationBundle", bundle);
        }else if("002_lccpsy".equals(msgToTarget)){//理财产品
        	intent = new Intent(context, NewLiCaiChanPinActivity.class);
        }else if("003_lccpxq".equals(msgToTarget)){//理财详情
        	// For this route the pid is passed on as bidId.
        	intent = new Intent(context, YouXuanDaiDetailActivity.class);
        	Bundle bundle = new Bundle();                     
        	bundle.putString("bidId", entity.getPid());  
        	intent.putExtra("notificationBundle", bundle);
        }else if("004_lcksy".equals(msgToTarget)){//理财课首页
        	intent = new Intent(context, XMainTradingActivity.class);
        }else if("005_jjzc".equals(msgToTarget)){//基金资产
        	// Routes 005, 006 and 007 first reload the stored customer id and session key into the
        	// static Utility fields. If CommonUtils.isNull reports either one, the user lands on
        	// XMainTradingActivity instead of the account page.
        	Utility.custId = SharedPreferencesManager.getLiCaiKeUserCustId(context);
			Utility.sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(context);
			if(CommonUtils.isNull(Utility.custId) || CommonUtils.isNull(Utility.sessionKey)){
				intent = new Intent(context, XMainTradingActivity.class);
			}else{
        		intent = new Intent(context, XLiCaiKeFCSActivity.class);
            	Bundle bundle = new Bundle();                     
            	// Routes 005 and 006 open the same activity and differ only in this flag, 1000
            	// versus 2000.
            	bundle.putInt("flag", 1000);                                                             
            	intent.putExtra("notificationBundle", bundle);
			}
        }else if("006_hqyzc".equals(msgToTarget)){//活期宝资产
        	Utility.custId = SharedPreferencesManager.getLiCaiKeUserCustId(context);
			Utility.sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(context);
			if(CommonUtils.isNull(Utility.custId) || CommonUtils.isNull(Utility.sessionKey)){
				intent = new Intent(context, XMainTradingActivity.class);
			}else{
        		intent = new Intent(context, XLiCaiKeFCSActivity.class);
            	Bundle bundle = new Bundle();                     
            	bundle.putInt("flag", 2000);                                                             
            	intent.putExtra("notificationBundle", bundle);
			}
        }else if("007_hdyzc".equals(msgToTarget)){//活动宝资产
        	Utility.custId = SharedPreferencesManager.getLiCaiKeUserCustId(context);
			Utility.sessionKey = SharedPreferencesManager.getLiCaiKeUserSessionKey(context);
			if(CommonUtils.isNull(Utility.custId) || CommonUtils.isNull(Utility.sessionKey)){
				intent = new Intent(context, XMainTradingActivity.class);
			}else{
        		intent = new Intent(context, XLiCaiKeAndCreditActivity.class);
			}
        }else if("009_hdxq".equals(msgToTarget)){//活动详情
        	// Routes 008, 009 and 010 all open the H5 activity with the pid as its url and differ
        	// in the fuc code (26000, 25000, 27000). Share text and share link are added only when
        	// present, and route 010 never adds them.
        	intent = new Intent(context, LiCaiKeMoreFucH5Activity.class);
        	Bundle bundle = new Bundle();                     
        	bundle.putInt("fuc", 26000);    
        	bundle.putString("url", entity.getPid());
        	if(!CommonUtils.isNull(entity.getSharecont())){
        		bundle.putString("shareContent", entity.getSharecont());
        	}
        	if(!CommonUtils.isNull(entity.getShareurl())){
        		bundle.putString("shareUrl", entity.getShareurl());
        	}
        	intent.putExtra("notificationBundle", bundle);
        }else if("008_hdsy".equals(msgToTarget)){//活动首页
        	intent = new Intent(context, LiCaiKeMoreFucH5Activity.class);
        	Bundle bundle = new Bundle();                     
        	bundle.putInt("fuc", 25000);                                                           
        	bundle.putString("url", entity.getPid());
        	if(!CommonUtils.isNull(entity.getSharecont())){
        		bundle.putString("shareContent", entity.getSharecont());
        	}
        	if(!CommonUtils.isNull(entity.getShareurl())){
        		bundle.putString("shareUrl", entity.getShareurl());
        	}                                                          
        	intent.putExtra("notificationBundle", bundle);
        }else if("010_xxsy".equals(msgToTarget)){//一般页面
        	intent = new Intent(context, LiCaiKeMoreFucH5Activity.class);
        	Bundle bundle = new Bundle();                     
        	bundle.putInt("fuc", 27000);                                                           
        	bundle.putString("url", entity.getPid());
        	intent.putExtra("notificationBundle", bundle);
        }
        // 未知的路由地址不显示通知
        if (intent == null) {
            return null;
        }
        // Starts the target in a new task, since the notification launches it from outside any
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is the current NOTIFY_ID_NEWS, so two pushes to the same activity get
        // distinct PendingIntents; with a shared code, FLAG_UPDATE_CURRENT would overwrite the
        // earlier one's extras.
        contentIntent = PendingIntent.getActivity(context, NOTIFY_ID_NEWS, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Notification.Builder exists from API 11; older devices fill the fields directly and use
        // setLatestEventInfo. Both paths set auto-cancel, the default sound, the logo icon and the
        // same fixed title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            notfication = buildNewNotification(context, "示例应用", entity.getAlert(), contentIntent);
        } else {
            notfication = buildNotification(context, "示例应用", entity.getAlert(), contentIntent);
        }
        
        return notfication;
    }
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Notification buildNewNotification(Context context, String contentTitle,
            String contentText, PendingIntent contentIntent) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setSmallIcon(R.drawable.logo);
        builder.setWhen(System.currentTimeMillis());
        builder.setTicker(contentText);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(contentIntent);
        // getNotification returns the built notification; it is the builder call available at API
        // 11, before build() was added.
        return builder.getNotification();
    }
	
	private static Notification buildNotification(Context context, String contentTitle,
            String contentText, PendingIntent contentIntent) {
        Notification notification = new Notification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击通知后,通知消失
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.icon = R.drawable.logo;
        notification.when = System.currentTimeMillis();
        notification.tickerText = contentText;
        notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
        return notification;
    }
	
	/**
	 * 把新闻id加入到ids中,最多保留10条
	 * @param id
	 * @param vector
	 * @return
	 */
	public static String addNewsPushID(String id, Vector<String> vector) {
		// Only a status string is returned, and the change happens in place on the vector. A null
		// or empty id, a null vector or any exception returns --.
		String result = "--";
		try {
			if (id != null && !"".equals(id) && vector != null) { 
				//已经有了，note
				for (int ii = 0; ii < vector.size(); ii++) {
					String temp = vector.elementAt(ii);
					if (id.equals(temp)) {
						return "已推送此新闻，不再显示";
					}
				}
				
				// Below ten ids the new one is appended. At exactly ten, the loop shifts
				// everything one place left, dropping index 0, and the id takes the last slot:
				// [n1..n10] plus n11 becomes [n2..n11]. A list already longer than ten is left
				// unchanged.
				if (vector.size() < 10) {
					vector.addElement(id);
					return "推送此新闻";
				} else if (vector.size() == 10) {
					for (int i = 0; i < vector.size() - 1; i++) {
						vector.setElementAt(vector.elementAt(i + 1), i);
					}
					vector.setElementAt(id, vector.size() - 1);
					return "推送此新闻";
				}
				return "推送此新闻";
			}
		} catch (Exception e) {
			return "--";
		}
		return result;
	}
	
	/**
	 * Joins from the last element back to the first, so the newest id comes first: [a, b, c] gives
	 * c,b,a. Text up to and including the first underscore is dropped, so x_12 is stored as 12. An
	 * empty vector returns null.
	 */
	public static String getNewsPushIDS(Vector<String> vector) {
		StringBuffer sb = new StringBuffer();
		if (vector.size() > 0) {
			for (int ii = vector.size() - 1; ii >= 0; ii--) {
				String elementStr = vector.elementAt(ii);
				if (!"".equals(elementStr)) {
					if (elementStr.contains("_")) {
						elementStr = elementStr.substring(elementStr.indexOf("_") + 1);
					}
					sb.append(elementStr);
					if (ii == 0) {

					} else {
						sb.append(",");
					}
				}
			}
			return sb.toString();
		} else {
			return null;
		}
	}
	
	//是否需要显示这个新闻
	public static boolean isNeedShowNewsPush(String id, Vector<String> vector) {
		if (id == null || "".equals(id)) {
			return false;
		}
		// A null vector counts as no history, so any non-empty id is shown.
		if (vector == null) {
			return true;
		}
		for (int ii = 0; ii < vector.size(); ii++) {
			String temp = vector.elementAt(ii);
			if (id.equals(temp)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Reverses the stored newest-first string back into oldest-first order, so c,b,a becomes [a,
	 * b, c], which matches addNewsPushID dropping index 0 as the oldest. Empty entries are
	 * skipped, and the number of ids read is not capped at ten.
	 */
	public static void initNewsPushIDS(Context context,Vector<String> vector) {
		if (vector == null) {
			vector = new Vector<String>();
		}
		// An exception from reading or splitting, such as a null stored string, ends the method
		// quietly before the vector is cleared.
		try {
			// 从preference里读取已推送的新闻ids
			String browseStrs = SharedPreferencesManager.readNewsPushIDS(context);
			String[] browseStrings = browseStrs.split(",");
			if (browseStrings == null || browseStrings.length == 0) {
				return;
			}
			vector.removeAllElements();
			for (int ii = browseStrings.length - 1; ii >= 0; ii--) {
				if (browseStrings[ii] == null || "".equals(browseStrings[ii])) {
					continue;
				} else {
					vector.addElement(browseStrings[ii]);
				}
			}
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Runs handleMessage on the looper it is given, here the short-lived thread from showNotify.
	 * Message 0 records a push event through PushStatistics with the device fields from Utility,
	 * and other codes are ignored.
	 */
	static class MyHandler extends Handler {
   	 	 	private Context context;		 
         public MyHandler(Looper myLooper, Context context) {
                 super(myLooper);
                 this.context = context;
         }
         
         @Override
         public void handleMessage(Message msg) {
                 super.handleMessage(msg);
                 switch (msg.what) {
                 case 0:
                        // 上传推送统计
                	 	PushStatistics.getInstance().addStatistiscs("AT0003", Utility.PRODUCTID,Utility.DEVICEID,Utility.DEVICE,Utility.OS,Utility.DEVICEVERSION,Utility.getCurrentTime(),"PushService");
                     break;
                 default:
                     break;
                 }
         }
	}
}
