/*
 * Builds and sends WeChat messages through the WeChat open SDK: share requests to a chat or to
 * Moments, and responses that hand content back when WeChat asks this app for a message. One
 * static IWXAPI handle, created once by regToWeiXin, is shared by the send, respond and intent
 * methods, so registration must come before them. Most share and respond paths capture a view's
 * drawing cache, scale it to a square PNG thumbnail and attach it to a media message. Helpers
 * format stock text, and a static activity list lets callers finish the screens opened for
 * sharing.
 */
package com.talrilia.mobile.licaike.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.weixin.WeiXinUtils;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 微信分享分享工具类
 *
 */
public class WxUtil {
	public static Bundle wxbundle;
	
	/**
	 * Width and height in pixels of the square thumbnail; every capture is scaled to it whatever
	 * its aspect ratio.
	 */
	private static final int THUMB_SIZE = 150;
	/**
	 * Reused across calls so a new message replaces the shown text; it is built from the
	 * application context, so the cached toast keeps no reference to the first activity passed in.
	 */
	private static Toast shareToast;
	
	public static final String APP_ID="YOUR_WX_APP_ID";
	/**
	 * Null until regToWeiXin runs; handleIntent, the responseToWx methods and the API-level check
	 * dereference it directly, so callers must register first.
	 */
	public static IWXAPI api;
	public static final String action="com.talrilia.weixin";
	private static final String noInstallStr="您还没有安装微信";
	//微信版本太低
	private static final String lowVersionStr="您的微信版本太低,无法分享";
	/**
	 * Filled by addWxActiviy, finished by finishWxActiviyList and emptied by clearWxActivityData;
	 * entries are held until cleared.
	 */
	private static List<Activity> wxFxActivityList=new ArrayList<Activity>();
	public static boolean isBackWeiXinBoo=false;
	private static WxUtil instance=null;
	/**
	 * Lazily creates the single instance under the class lock, so concurrent first calls still get
	 * one object.
	 */
	public static synchronized WxUtil getInstance() {
		if (instance == null)
			instance = new WxUtil();
		return instance;
	}
	
	/**
	 * Any exception from building or showing the toast is printed and swallowed, so a failed
	 * message never aborts the share path.
	 */
	private static  void showToast(Activity activity,String text){
		try {
			if (shareToast == null){
				shareToast = Toast.makeText(activity.getApplicationContext(), "", Toast.LENGTH_SHORT);
			}
			shareToast.setText(text);
			shareToast.show();
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}
	
	public static void regToWeiXin(Activity activity){
		// Registration happens once per process; later calls, with any activity or context, keep
		// the first handle.
		if(api==null){
			api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
			api.registerApp(APP_ID);
		}
	}
	public static void regToWeiXin(Context mContext){
		if(api==null){
			api = WXAPIFactory.createWXAPI(mContext, APP_ID, true);
			api.registerApp(APP_ID);
		}
	}
	/**
	 * 返回到微信时调用
	 * @param intent
	 * @param eventHandler
	 */
	public static void handleIntent(Intent intent, IWXAPIEventHandler eventHandler){
		// Throws if regToWeiXin has not run, because api is still null.
		api.handleIntent(intent, eventHandler);
	}
	private static boolean isInstallWeiXin(){
		boolean b=false;
		// Returns false instead of failing when the handle was never created, so an unregistered
		// caller sees the not-installed toast.
		if(api!=null){
		   b=api.isWXAppInstalled();
		}
		return b;
	}
   
      /**
     * 微信第三方程序响应微信
     * @param activity
     * @param bundle
     */
    public static void responseToWx(Activity activity,Bundle bundle){
    	try {
    		// Captures the whole window, sends it as an image payload and echoes WeChat's
    		// transaction id so WeChat can match the reply; any exception skips activity.finish(),
    		// leaving the screen open.
    		Bitmap bmp = getActivityBimap(activity);
        	WXImageObject appdata = new WXImageObject(bmp);
        	WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = appdata;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            // The full capture is recycled once the thumbnail exists; the thumbnail itself is
            // recycled inside bmpToByteArray.
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
            resp.transaction = getTransaction(bundle);
            resp.message = msg;
            api.sendResp(resp);
            activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public static void responseToWx(Activity activity,Bundle bundle,String weburl){
    	try {
    		// Same reply flow as the image variant, but the sent payload is a link to weburl and
    		// the window capture serves only as its thumbnail.
    		Bitmap bmp = getActivityBimap(activity);
        	WXImageObject appdata = new WXImageObject(bmp);
        	WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = weburl;
        	WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.mediaObject = webpage;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
            resp.transaction = getTransaction(bundle);
            resp.message = msg;
            api.sendResp(resp);
            activity.finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * 微信第三方程序响应微信
     * @param view(当前提供需要选择分享的view)
     * @param bundle
     * @param extInfo  info格式(股票名,股票代码,内码,股票市场:深A 深B 上A 上B 指)
     * @param title   (微信display标题)
     * @param description   (微信display内容)
     */
    public static void responseToWx(View view,Bundle bundle,String extInfo,String title,String description){
    	try {
    		// copy returns a separate ARGB_8888 bitmap, so the recycle below frees the copy rather
    		// than the view's drawing cache; this variant finishes no activity.
    		Bitmap bmp = getActivityBimap(view).copy(Bitmap.Config.ARGB_8888, false);
        	WXAppExtendObject appdata = new WXAppExtendObject();
        	appdata.extInfo = extInfo;
        	WXMediaMessage msg = new WXMediaMessage();
        	msg.mediaObject = appdata;
        	msg.title = title;
        	msg.description = description;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            bmp.recycle();
            msg.thumbData = bmpToByteArray(thumbBmp, true);
            GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();
            resp.transaction = getTransaction(bundle);
            resp.message = msg;
            api.sendResp(resp);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
   
    
    /** 
	 * 友信
	 * 发送UP到微信联系人界面
	 * @param view(当前提供需要选择分享的view)
	 * @param extInfo  info格式(股票名,股票代码,内码,股票市场:深A 深B 上A 上B 指)
	 * @param title   (微信display标题)
	 * @param description   (微信display内容)
	 * 
	 */
	public static void sendToWx(Activity activity, View view, String extInfo,String title,String description){
		try {
			// Guard order: not installed shows a toast; installed but reporting an API level below
			// WeiXinUtils.TIMELINE_SUPPORTED_VERSION shows another toast and returns; only then is
			// the message built.
			if(!isInstallWeiXin()){
				showToast(activity, noInstallStr);
			}else{
				int wxSdkVersion = api.getWXAppSupportAPI();
				if(wxSdkVersion<WeiXinUtils.TIMELINE_SUPPORTED_VERSION) {
					 showToast(activity, lowVersionStr);
					 return;
				}
				Bitmap bmp = getActivityBimap(view);
	        	WXAppExtendObject appdata = new WXAppExtendObject();
	        	appdata.extInfo = extInfo;
	        	WXMediaMessage msg = new WXMediaMessage();
	        	msg.mediaObject = appdata;
	        	msg.title = title;
	        	msg.description = description;
	            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
	            // Only the thumbnail is recycled here; the captured drawing cache is left to the
	            // view.
	            msg.thumbData = bmpToByteArray(thumbBmp, true);
	            SendMessageToWX.Req req = new SendMessageToWX.Req();
	            // Transaction is "appData" followed by the current millisecond clock, so requests
	            // built in different milliseconds get different ids.
	            req.transaction = buildTransaction("appData");
	            req.message = msg;
	            // Session scene delivers to a chat chosen in WeChat.
	            req.scene = SendMessageToWX.Req.WXSceneSession;
	            api.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 友信
	 * 发送UP到微信朋友圈界面
	 * @param view(当前提供需要选择分享的view)
	 * @param inCode  股票内码,拼入分享的网页地址
	 * @param title   (微信display标题)
	 * @param description   (微信display内容)
	 */
	public static void sendToPYQ(Activity activity,View view,String inCode,String title,String description){
		try {
			if(!isInstallWeiXin()){
				showToast(activity, noInstallStr);
			}else{
				int wxSdkVersion = api.getWXAppSupportAPI();
				if(wxSdkVersion<WeiXinUtils.TIMELINE_SUPPORTED_VERSION) {
					 showToast(activity, lowVersionStr);
					 return;
				}
				Bitmap bmp = getActivityBimap(view);
				
				WXWebpageObject webpage = new WXWebpageObject();
		        // The inner code becomes the code query parameter of the shared page address.
		        webpage.webpageUrl = "http://m.stocksite.example/stock.php?code="+inCode;
	        	
	        	WXMediaMessage msg = new WXMediaMessage();
	        	msg.mediaObject = webpage;
	        	msg.title = title;
	        	msg.description = description;
	            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
	            msg.thumbData = bmpToByteArray(thumbBmp, true);
	            SendMessageToWX.Req req = new SendMessageToWX.Req();
	            req.transaction = buildTransaction("web");
	            req.message = msg;
	            // Timeline scene posts to Moments.
	            req.scene = SendMessageToWX.Req.WXSceneTimeline;
	            api.sendReq(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	 /**
	 * 分享资讯到微信
	 * @param activity
	 * @param title      资讯标题
	 * @param content    资讯内容
	 * @param img		         资讯图片
	 * @param weburl     资讯跳转url
	 * @param newsid     资讯id
	 * @param isShare2PYQ 是否分享到朋友圈
	 */
	public static void sendToWx(Activity activity,String title,String content,String img,String weburl,String newsid,boolean isShare2PYQ){
		try {
			if(!isInstallWeiXin()){
				showToast(activity, noInstallStr);
			}else{
				int wxSdkVersion = api.getWXAppSupportAPI();
				if(wxSdkVersion<WeiXinUtils.TIMELINE_SUPPORTED_VERSION) {
					 showToast(activity, lowVersionStr);
					 return;
				}
	        	
				// Sends only a link, title and shortened description with no thumbnail;
				// isShare2PYQ true picks Moments, false a chat.
				WXWebpageObject webpage = new WXWebpageObject();
		        webpage.webpageUrl = weburl;
	        	
	        	WXMediaMessage msg = new WXMediaMessage();
	        	msg.mediaObject = webpage;
	        	msg.title = title;
	        	msg.description=getContent(content);
	            SendMessageToWX.Req req = new SendMessageToWX.Req();
	            req.transaction = buildTransaction("web");
	            req.message = msg;
	            req.scene = isShare2PYQ?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
	            api.sendReq(req);
			}
		
		} catch (Exception e) {
		   e.printStackTrace();
		}
	}

	/**
	 * Null or empty input (as CommonUtils.isNull judges it) yields "". Otherwise HTML is stripped
	 * first and the length is checked on the stripped text: 30 characters stay whole, while 31
	 * keep the first 29 plus "...", i.e. 32 before WeiXinFilter, which runs after the cut.
	 */
	private static String getContent(String newscontent){
		String tempContent="";
		if(!CommonUtils.isNull(newscontent)){
			newscontent= Filter.htmlFilter(newscontent);
			//超过30个字符时截取前29个并加省略号
			if(newscontent.length()>30){
				tempContent=Filter.WeiXinFilter(newscontent.substring(0, 29))+"...";
			}else{
				tempContent = Filter.WeiXinFilter(newscontent);
			}
		
		}
		return tempContent;
	}
	
	 private static String buildTransaction(final String type) {
	        // A null type gives just the millisecond clock as text; otherwise the type is the
	        // prefix.
	        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	    } 
	private static Bitmap getActivityBimap(View view){
		// Returns the view's own drawing cache, not a copy, and leaves caching enabled on the
		// view.
		view.setDrawingCacheEnabled(true);
	    view.buildDrawingCache();
	    return view.getDrawingCache();
	}
	 /**
	  * Same capture as the View overload, applied to the window's decor view so the whole screen
	  * is taken.
	  */
	 private static Bitmap getActivityBimap(Activity activity) {
			View view = activity.getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			return view.getDrawingCache();	
		}
	 	/**
	 	 * bmp 转换为 byte[]
	 	 * @param bmp
	 	 * @param needRecycle
	 	 * @return
	 	 */
	    private static  byte[] bmpToByteArray(final Bitmap bmp,final boolean needRecycle){
	    	  ByteArrayOutputStream output = new ByteArrayOutputStream();
	          // PNG is lossless, so the quality argument has no effect; compression must finish
	          // before the optional recycle frees the pixels.
	          bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
	          if (needRecycle) {
	              bmp.recycle();
	          }
	 
	          byte[] result = output.toByteArray();
	          try {
	        	  output.close();
	          } catch (Exception e) {
	              e.printStackTrace();
	          }
	 
	          return result;
	    	
	    }
	    
	    /**
	     * 从微信请求中取出transaction
	     * @param bundle
	     * @return String
	     */
	    private static String getTransaction(Bundle bundle){
	    	  // Rebuilding the incoming request from the bundle recovers the transaction WeChat
	    	  // sent, which the response must carry back.
	    	  GetMessageFromWX.Req req = new GetMessageFromWX.Req(bundle);
		      return req.transaction;
	    }
/**
 * Extinfo 格式 (股票名,股票代码,内码,股票市场:深A 深B 上A 上B 指) 
 * @param stockName
 * @param stockCode
 * @param innerCode
 * @param stockMark
 * @return
 */
	    public static String getExtInfo(String stockName,String stockCode,String innerCode,String stockMark){
	    	// Joins with commas in the order name, code, inner code, market, e.g.
	    	// ("A","600000","7","SH") gives "A,600000,7,SH"; a null field appends as the text
	    	// "null".
	    	StringBuffer buffer=new StringBuffer();
	    	buffer.append(stockName).append(",");
			buffer.append(stockCode).append(",");
			buffer.append(innerCode).append(",");
			buffer.append(stockMark);
			return buffer.toString();
	    }
	    
		/**
		 * Space-separated, e.g. ("A","600000") gives "A 600000".
		 */
		public static String getTitle(String stockName,String stockCode){
			StringBuffer buffer=new StringBuffer();
			buffer.append(stockName).append(" ");
			buffer.append(stockCode);
			return buffer.toString();
		}
		
		/**
		 * Three labelled lines joined by newlines; a null or empty value shows as "--", so
		 * curPrice "10.5", rise null, markup "2%" yields 10.5, --, 2%.
		 */
		public static String getContent(String curPrice,String rise,String markup){
			StringBuffer buffer=new StringBuffer();
			buffer.append("最新价 : ").append(getValue(curPrice)).append("\n");
			buffer.append("涨跌额 : ").append(getValue(rise)).append("\n");
			buffer.append("涨跌幅 : ").append(getValue(markup));
			return buffer.toString();
		}
		
		private static String getValue(String value){
			return CommonUtils.isNull(value)?"--":value;
		}
		/**
		 * 根据判断,把微信第三方页面finish
		 */
		public static void finishWxActiviyList(){
			// Skips activities already finishing; entries stay in the list, so clearWxActivityData
			// must follow to drop them.
			for(int i=0;i<wxFxActivityList.size();i++){
				Activity mActivity=wxFxActivityList.get(i);
				if(!mActivity.isFinishing())
					mActivity.finish();
			}
		}
		/**
		 * 清除微信第三方数据
		 * 
		 */
		public static void clearWxActivityData(){
			if(wxFxActivityList.size()>0){
				wxFxActivityList.clear();	
			}
		}
		/**
		 * Adds only when isAdd is true and does not check for duplicates, so the same activity can
		 * be listed twice.
		 */
		public static void addWxActiviy(Activity mActivity,boolean isAdd){
			if(isAdd)
				wxFxActivityList.add(mActivity);
		}
		
		//是否显示微信微信图标
		public static boolean isShowShareLayout(SystemBasicActivity mActivity){
			boolean isShow = false;
			return isShow;
		}
}
