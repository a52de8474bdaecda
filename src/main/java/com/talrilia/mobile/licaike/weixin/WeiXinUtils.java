/*
 * Shares news items and local images to WeChat through the Tencent SDK, using one static IWXAPI
 * that regToWeiXin creates and registers. Both sendToWeiXin overloads first check through that
 * instance that WeChat is installed, so an unregistered api is treated as not installed. They then
 * build a WXMediaMessage with a PNG thumbnail from bmpToByteArray and a timestamped transaction
 * from buildTransaction, and hand a SendMessageToWX.Req to api.sendReq. The news variant shortens
 * and filters the description via getContent and looks for an offline-cached thumbnail via
 * getPath, falling back to the app logo.
 */
package com.talrilia.mobile.licaike.weixin;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.util.FileUtils;
import com.talrilia.mobile.licaike.util.Filter;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class WeiXinUtils {
	/**
	 * Shared by every method and null until regToWeiXin runs; while it is null, isWeiXinInstalled
	 * returns false.
	 */
	public static IWXAPI api;
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final int THUMB_SIZE = 100;
	private static final String isNotInstalled = "您的手机还未安装微信";
	private static final String ImgIsNotDownload = "抱歉，图片尚未加载完成，请稍后进行微信分享";
	private static final String WeiXinVersionCheck = "该功能需要微信4.0或以上版本";
	/**
	 * Compared against api.getWXAppSupportAPI() to decide whether timeline sharing is allowed.
	 */
	public static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;

	// ------------------------------------
	/**
	 * 向微信发送注册程序ID
	 * 
	 * @param activity
	 */
	public static void regToWeiXin(Activity activity) {
		// The instance is created and registered only once, so later calls with another Activity
		// keep the first instance.
		if (api == null) {
			LogUtils.d(APP_ID, "微信获取IWXAPI的实例");
			api = WXAPIFactory.createWXAPI(activity, APP_ID, true);
			api.registerApp(APP_ID);
		}
	}

	/**
	 * 判断是否安装了手机微信
	 * 
	 * @return
	 */
	private static boolean isWeiXinInstalled() {
		boolean isTrue = false;
		// A null api counts as not installed, so regToWeiXin must run before any send or the user
		// sees the not-installed toast.
		if (api != null) {
			if (api.isWXAppInstalled()) {
				isTrue = true;
			} else {
				isTrue = false;
			}
		}
		return isTrue;
	}

	/**
	 * 发送消息
	 *
	 * @param activity
	 *            上下文
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param matPath
	 *            缩略图路径
	 * @param weburl
	 *            微信分享链接
	 * @param newsid
	 *            新闻id
	 * @param isshareToFrends
	 *            是否分享到朋友圈
	 */
	public static void sendToWeiXin(Activity activity, String title, String content, String matPath, String weburl, String newsid, int isshareToFrends) {
		Bitmap bmp;
		// 判断当前的微信客户端是否有安装
		if (isWeiXinInstalled()) {
			int wxSdkVersion = api.getWXAppSupportAPI();
			// Only the value 1 selects the timeline, and only that path has the SDK version gate;
			// any other value sends to a chat session.
			if (isshareToFrends == 1) {
				if(wxSdkVersion < TIMELINE_SUPPORTED_VERSION){
					Toast.makeText(activity, "微信版本低于4.2,不支持分享到朋友圈", Toast.LENGTH_LONG).show();
					return;
				}
			}
			// The version notice is shown, but the method still goes on to build and send the
			// message.
			if (!isSupport(activity)) {
				ToastBasic.showToast(WeiXinVersionCheck);
			}
			try {
				// With a null or empty title nothing is sent; the case is only logged.
				if (title != null && title.length() != 0) {
					LogUtils.d(APP_ID, "发送新闻、视频新闻微信分享");
					WXWebpageObject wxObj = new  WXWebpageObject(); 
					// A URL of five characters or fewer leaves webpageUrl unset.
					if(weburl != null && weburl.length()>5){
						wxObj.webpageUrl = weburl;          //设置网页地址 
					}
					
					WXMediaMessage msg = new WXMediaMessage(wxObj);
					msg.title = title;  //设置标题
					msg.description = getContent(content);    //设置描述内容

					// 缩略图，取不到时用应用图标
					if (matPath != null && matPath.length() >= 3) {
						String path = getPath(matPath);
						bmp = FileUtils.getBitmapFileFromPath(path, 50);
						if (bmp == null) {
							bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
						}
					} else {
						bmp = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo);
					}
					if (bmp != null) {
						// bmpToByteArray recycles bmp after encoding, so bmp must not be used
						// after this call.
						msg.thumbData = bmpToByteArray(bmp, true);
					}
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					if (isshareToFrends == 1) {
						req.scene = SendMessageToWX.Req.WXSceneTimeline;
					} else {
						req.scene = SendMessageToWX.Req.WXSceneSession;
					}
					// 调用api接口发送数据到微信
					api.sendReq(req);
				} else {
					LogUtils.d(APP_ID, "发送新闻、视频新闻微信分享,新闻异常");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			LogUtils.d(APP_ID, "发送新闻、视频新闻微信分享,未安装微信");
			ToastBasic.showToast(isNotInstalled);
		}
	}

	/**
	 * 微信分享图片
	 * 
	 * @param activity
	 * @param imgpath
	 */
	public static void sendToWeiXin(Activity activity, String imgpath) {
		if (isWeiXinInstalled()) {
			if (!isSupport(activity)) {
				ToastBasic.showToast(WeiXinVersionCheck);
			}
			try {
				// A missing file only shows the not-loaded toast and sends nothing.
				File file = new File(imgpath);
				if (!file.exists()) {
					LogUtils.d(APP_ID, "发送图片微信分享,图片尚未加载");
					ToastBasic.showToast(ImgIsNotDownload);
				} else {
					LogUtils.d(APP_ID, "发送图片微信分享");
					// 初始化一个WXImageObject对象
					WXImageObject imgObj = new WXImageObject();
					// 设置文件路径
					imgObj.setImagePath(imgpath);
					// 初始化一个WXMediaMessage对象
					WXMediaMessage msg = new WXMediaMessage();
					// 设置图片对象
					msg.mediaObject = imgObj;
					// 从文件中获取bitmap
					Bitmap bmp = FileUtils.getBitmapFileFromPath(imgpath, 50);
					if (bmp == null) {
						LogUtils.d(APP_ID, "发送图片微信分享,图片尚未加载");
						ToastBasic.showToast(ImgIsNotDownload);
						return;
					}
					// The thumbnail is forced to 100x100 whatever the source aspect ratio. The
					// original is released right after, and the thumbnail itself is released
					// inside bmpToByteArray.
					Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
					// 释放bitmap资源
					bmp.recycle();
					// 设置缩略图
					msg.thumbData = bmpToByteArray(thumbBmp, true);

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					// 传递一个唯一标识
					req.transaction = buildTransaction("img");
					req.message = msg;
					// Image sharing always targets a chat session, never the timeline.
					req.scene = SendMessageToWX.Req.WXSceneSession;
					// 发送消息
					api.sendReq(req);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		else {
			LogUtils.d(APP_ID, "发送图片微信分享,未安装微信");
			ToastBasic.showToast(isNotInstalled);
		}
	}

	// 分享内容
	private static String getContent(String newscontent) {
		String content = "";
		if (!CommonUtils.isNull(newscontent)) {
			String finalstr = Filter.htmlFilter(newscontent);
			// Truncation works on the HTML-filtered text before WeiXinFilter runs. For example, 40
			// filtered characters become the first 29 plus "...", while text of exactly 30
			// characters is kept whole.
			if (finalstr.length() > 30) {
				content = Filter.WeiXinFilter(finalstr.substring(0, 29)) + "...";
			} else {
				content = Filter.WeiXinFilter(finalstr);
			}
		}
		return content;
	}

	// 获取路径
	private static String getPath(String newsImg) {
		String picPath = "";
		// Returns "" unless the argument is longer than 5 characters, the external storage state
		// is "mounted", and the offline file, named from the URL by FileUtils, exists under the
		// newsimg directory.
		if (newsImg != null && newsImg.length() > 5 && "mounted".equals(Environment.getExternalStorageState())) {
			// 是否存在存储卡
			String rootPath = Environment.getExternalStorageDirectory().toString() + "/.com.talrilia.fund/offline/newsimg/";
			File imageDir = new File(rootPath + FileUtils.getOfflinefileNameFromUrl(newsImg));
			if (imageDir.exists()) {
				picPath = rootPath + FileUtils.getOfflinefileNameFromUrl(newsImg);
			}
		}
		return picPath;
	}

	public static String buildTransaction(final String type) {
		// "img" yields "img" followed by the current epoch milliseconds, and a null type yields
		// the milliseconds alone. Two calls with the same type in the same millisecond therefore
		// produce the same id.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 图片处理
	 * 
	 * @param bmp
	 *            ，图片对象
	 * @param needRecycle
	 * @return
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument does not change the output. Compressing before
		// recycle keeps the pixels valid while they are encoded.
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
	 * 判断微信版本是否支持
	 * 
	 * @return
	 */
	private static boolean isSupport(Activity activity) {
		boolean isTrue = false;
		PackageInfo info;
		try {
			info = activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
			if (info != null) {
				// The version is parsed by dropping the dots: "4.0" gives 40 and passes (>39),
				// "3.9" gives 39 and fails, and "5.0.3" gives 503 and passes. A name that does not
				// parse, or a missing package, is caught and yields false.
				String version = info.versionName.replace(".", "");
				int i = Integer.parseInt(version);
				LogUtils.d("weixint", "version:" + i);
				if (i > 39) {
					isTrue = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTrue;

	}
}
