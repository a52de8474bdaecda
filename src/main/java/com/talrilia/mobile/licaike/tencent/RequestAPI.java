/*
 * Contract for OAuth-signed HTTP calls: GET and POST take a parameter list, the file upload POST
 * takes a second list of file pairs, each returns a String or throws, and shutdownConnection ends
 * the connection.
 */
package com.talrilia.mobile.licaike.tencent;

import java.util.List;

import org.apache.http.NameValuePair;

public interface RequestAPI {

	/**
	 * 普通Get请求
	 */
	public String getResource(String url, List<NameValuePair> parasGot,  OAuth oAuth) throws Exception;

	/**
	 * 普通Post请求
	 */
	public String postContent(String url, List<NameValuePair> parasPost,  OAuth oAuth) throws Exception;

	/**
	 * 上传文件用的Post请求
	 */
	public String postFile(String url, List<NameValuePair> parasPost,  List<NameValuePair> filesPost,  OAuth oAuth) throws Exception;

	/**
	 * 断开连接
	 */
	public void shutdownConnection();
}
