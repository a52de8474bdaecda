package com.talrilia.mobile.licaike.tencent;

import org.apache.http.message.BasicNameValuePair;

/**
 * Posting weibos.
 */
public class TAPI extends BasicAPI {

	public TAPI(String oauthVersion) {
		super(oauthVersion);
	}

	/**
	 * Posts a text weibo (t/add).
	 *
	 * @param format "json" or "xml", the format of the response
	 * @param clientip the user's IP address
	 */
	public String add(OAuth oAuth, String format, String content, String clientip) throws Exception {
		QArrayList params = new QArrayList();
		params.add(new BasicNameValuePair("format", format));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("clientip", clientip));
		return postContent(API_SERVER + "/t/add", params, oAuth);
	}

	/**
	 * Posts a weibo with the picture file at picpath (t/add_pic, file part "pic").
	 */
	public String addPic(OAuth oAuth, String format, String content, String clientip, String picpath)
			throws Exception {
		QArrayList params = new QArrayList();
		params.add(new BasicNameValuePair("format", format));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("clientip", clientip));
		QArrayList pics = new QArrayList();
		pics.add(new BasicNameValuePair("pic", picpath));
		return postFile(API_SERVER + "/t/add_pic", params, pics, oAuth);
	}
}
