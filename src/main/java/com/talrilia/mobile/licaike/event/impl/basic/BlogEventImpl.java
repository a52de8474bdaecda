/*
 * Handles the two tab buttons of the blog screen. Each click takes the activity and both button
 * views from the param map, highlights the pressed tab and loads the matching blog URL into the
 * activity's web view. The stock code goes into the URL in every case. The user token is added
 * only when a logged-in user has one; otherwise an empty string is passed. Both handlers show
 * dialog 0 before loading and clear the web view cache afterwards.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XBlogActivity;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.HashMap;

/**
 * <p>
 * 博客页点击事件实现类
 * </p>
 * 
 * 
 */
public class BlogEventImpl extends SystemBasicEventImpl {

	/**
	 * 博客页的button及Blogactivity
	 */
	private TextView blogbtn;
	/**
	 * Both tab views and the activity are reassigned from the param map on every click, so they
	 * hold only the views from the latest call.
	 */
	private TextView pubblogbtn;
	XBlogActivity blogactivity;
 public BlogEventImpl() {
 }
	/**
	 * 
	 * function:点击【最新成员博客】按钮
	 * 
	 */
	public void onClickBlogbtn(View view, HashMap<String, Object> param) {
		blogactivity = (XBlogActivity) param.get("activity");
		// Hides the soft keyboard before switching tabs; getCurrentFocus is used directly, so a
		// view must hold focus at this point.
		InputMethodManager imm = (InputMethodManager) blogactivity.getSystemService(blogactivity.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(blogactivity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}

		pubblogbtn = (TextView) param.get("pubblogbtn");
		blogbtn = (TextView) param.get("blogbtn");
		view.setBackgroundResource(R.drawable.btnpress);
		// Removing the other tab's background leaves R.drawable.btnpress on the pressed tab only.
		pubblogbtn.setBackgroundDrawable(null);
		blogbtn.setTextColor(Color.WHITE);
		pubblogbtn.setTextColor(Color.BLACK);
		if (Utility.userinfo == null) {
			blogactivity.showDialog(0);
			blogactivity.getBlogwebview().loadUrl(
					Utility.getBolgUrl(blogactivity.getStockCode(), "20", ""));
		} else if (Utility.userinfo != null) {
			blogactivity.showDialog(0);
			// A logged-in user without a token gets the same URL as a guest.
			if (Utility.userinfo.getUsertoken() == null)
				blogactivity.getBlogwebview().loadUrl(
						Utility.getBolgUrl(blogactivity.getStockCode(), "20",
								""));
			else
				blogactivity.getBlogwebview()
						.loadUrl(
								Utility.getBolgUrl(blogactivity.getStockCode(),
										"20", Utility.userinfo.getUsertoken()));
		}
		blogactivity.getBlogwebview().clearCache(true);
	}

	/**
	 * 
	 * function:点击【发布博客】按钮
	 * 
	 */
	public void onClickPubblogbtn(View view, HashMap<String, Object> param) {
		blogactivity = (XBlogActivity) param.get("activity");
		blogbtn = (TextView) param.get("blogbtn");
		pubblogbtn = (TextView) param.get("pubblogbtn");
		view.setBackgroundResource(R.drawable.btnpress);
		// Unlike the list tab handler, this one does not hide the soft keyboard before switching.
		blogbtn.setBackgroundDrawable(null);
		blogbtn.setTextColor(Color.BLACK);
		pubblogbtn.setTextColor(Color.WHITE);
		if (Utility.userinfo == null) {
			blogactivity.showDialog(0);
			blogactivity.getBlogwebview().loadUrl(
					Utility.getPubBolgUrl(blogactivity.getStockCode(), ""));
		} else if (Utility.userinfo != null) {
			blogactivity.showDialog(0);
			if (Utility.userinfo.getUsertoken() == null)
				blogactivity.getBlogwebview()
						.loadUrl(
								Utility.getPubBolgUrl(blogactivity
										.getStockCode(), ""));
			else
				blogactivity.getBlogwebview().loadUrl(
						Utility.getPubBolgUrl(blogactivity.getStockCode(),
								Utility.userinfo.getUsertoken()));
		}
		blogactivity.getBlogwebview().clearCache(true);
	}

}
