/*
 * Prepares a share request. The text goes into a post-parameter map under "content", and an
 * optional image is compressed to PNG bytes, with a file name taken from the image URL. The method
 * name "SHARE" and a cookie copied from Utility.USER_TOKEN at construction tell the sender how to
 * send it. getRequestData returns an empty string because the payload travels through
 * getPostParams and getBitmapDatas. The response is read with getDataToStr using UTF-8.
 */
package com.talrilia.mobile.licaike.com.data.request;

import android.graphics.Bitmap;

import com.talrilia.mobile.licaike.util.FileUtils;
import com.talrilia.mobile.licaike.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

/**此类用于分享
 */
@SuppressWarnings("serial")
public class ShareNewsPackage extends DataPackage
{
	/**
	 * 内容参数标记
	 */
	private static final String CONTENT_TAG = "content";
	/**
	 * 图片参数标记
	 */
	private static final String IMAGE_TAG = "image";
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 图片
	 */
	private Bitmap bitmap;
	/**
	 * 图片文件
	 */
	private File bitmapFile;
	private static final String SUB_TAG = "#";
	
	private String cookie;
	private String url;
	/**
	 * 分享构造器
	 * @param requestID 请求id
	 * @param content 内容
	 * @param bitmap 跟随分享的图片
	 * @param imageUrl 图片地址
	 */
	public ShareNewsPackage(int requestID,String content,Bitmap bitmap,String imageUrl)
	{
		
		this.requestID=requestID;
		this.content=content;
		this.bitmap=bitmap;
		// The token is copied when the package is built, so a later change to Utility.USER_TOKEN
		// does not reach this package.
		this.cookie=Utility.USER_TOKEN;
		this.url=imageUrl;
	}
	
	@Override
	public int headerSize() {
		return 0;
	}
	

	@Override
	public String getCookie() {
		return cookie;
	}

	
	@Override
	public String getRequestMethod() {
		return "SHARE";
	}

	@Override
	public String getRequestData() {
		return "";
	}

	@Override
	public HashMap<String, String> getPostParams() {
	
		HashMap<String,String> map=new HashMap<String,String>();
		if(url!=null)
		{
			map.put(CONTENT_TAG, content);
		}else{
			map.put(CONTENT_TAG, content);
		}
		return map;
	}

	
	@Override
	public HashMap<String, Object> getBitmapDatas()
	{
		// Both values are needed: the URL supplies the file name and the bitmap supplies the
		// bytes. If either is null, the method returns null and no image is attached.
		if (url!=null&&bitmap != null) 
		{
			HashMap<String, Object> map = new HashMap<String, Object>();
			
			String bitmapName = FileUtils.getOfflinefileNameFromUrl(url);
			map.put("name", bitmapName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 75 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 75,
					bos);
			map.put("bitmap_data", bos.toByteArray());
			return map;
		} else {
			return null;
		}
	}
	
	
	@Override
	public Object getData() throws Exception {

		return super.getDataToStr("utf-8");
	}
}
