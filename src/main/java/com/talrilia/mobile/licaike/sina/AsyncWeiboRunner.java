package com.talrilia.mobile.licaike.sina;

import android.content.Context;

import java.io.IOException;

public class AsyncWeiboRunner {

	private Weibo mWeibo;

	public AsyncWeiboRunner(Weibo weibo) {
		this.mWeibo = weibo;
	}

	/**
	 * Sends the request with the access token held by mWeibo and reports the result to listener. A
	 * WeiboException goes to onError; any other exception is not caught here.
	 */
	public void request(final Context context, final String url,
			final WeiboParameters params, final String httpMethod,
			final RequestListener listener) {

		new Thread() {
			@Override
			public void run() {
				try {
					String resp = mWeibo.request(context, url, params,
							httpMethod, mWeibo.getAccessToken());
					listener.onComplete(resp);
				} catch (WeiboException e) {
					listener.onError(e);
				}
			}
		}.start();
	}

	/**
	 * Request callback interface
	 */
	public interface RequestListener {

		public void onComplete(String response);

		/**
		 * Called when a Weibo exception occurs during the Weibo Resource
		 * request
		 */
		public void onError(WeiboException e);

		/**
		 * Called when an IO exception occurs during the Weibo Resource request.
		 */
		public void onIOException(IOException e);
	}

}
