/*
 * Logged-in user record: id, name, token, login state and two cookies, plus the request id it was
 * built for. The no-argument constructor leaves requestID at 0. state starts at 0, which is not
 * the logged-in value 1, until setState is called.
 */
package com.talrilia.mobile.licaike.data.resolver.impl;

import java.io.Serializable;

/**
 * 登录用户 (Utility.userinfo). state 1 = logged in.
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Set only by the second constructor and never read in this class.
	 */
	private int requestID;
	private int state;
	private String userid;
	private String username;
	private String usertoken;
	private String loginStateCookie;
	private String snapCookie;

	public User() {
	}

	public User(int requestID) {
		this.requestID = requestID;
	}

	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsertoken() {
		return usertoken;
	}
	public void setUsertoken(String usertoken) {
		this.usertoken = usertoken;
	}
	public String getLoginStateCookie() {
		return loginStateCookie;
	}
	public void setLoginStateCookie(String loginStateCookie) {
		this.loginStateCookie = loginStateCookie;
	}
	public String getSnapCookie() {
		return snapCookie;
	}
	public void setSnapCookie(String snapCookie) {
		this.snapCookie = snapCookie;
	}
}
