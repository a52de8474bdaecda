/*
 * Hosts the fund blog in a WebView with two tab buttons. setViewsProperty sets stockCode from the
 * selected fund, wires the views and then clicks the list tab itself. Every click other than back
 * goes to eventHandlerProxy with a new BlogEventImpl and a map holding this activity and both tab
 * views. Code given the activity reaches the WebView through getBlogwebview.
 */
package com.talrilia.mobile.licaike;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.event.impl.basic.BlogEventImpl;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Fund blog of the portal community, in a WebView: the tab "blogbtn" lists the members' posts,
 * "pubblogbtn" opens the publishing page. BlogEventImpl loads the tab pages for the selected fund.
 */
public class XBlogActivity extends SystemBasicActivity implements View.OnClickListener {

	private WebView blogwebview;
	private TextView blogbtn, pubblogbtn;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.blog);
		// The blog pages are keyed by the selected fund's code.
		stockCode = Utility.selectFund == null ? "" : Utility.selectFund.getFundcode();
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		blogwebview = (WebView) findViewById(R.id.blogwebview);
		// JavaScript is enabled because the blog pages are loaded into this WebView as they are.
		WebSettings webSettings = blogwebview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		blogwebview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every link itself instead of handing it to
				// another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Dialog 0 closes each time any page in the view finishes loading.
				closeDialog(0);
			}
		});
		blogbtn = (TextView) findViewById(R.id.blogbtn);
		pubblogbtn = (TextView) findViewById(R.id.pubblogbtn);
		blogbtn.setOnClickListener(this);
		pubblogbtn.setOnClickListener(this);
		// Opens on the members' blog tab.
		onClick(blogbtn);
	}

	/**
	 * Public accessor for the WebView; this class does not call it itself.
	 */
	public WebView getBlogwebview() {
		return blogwebview;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
			return;
		}
		// A new map is built for each click. It carries this activity and both tab views, so the
		// handler can reach the WebView and restyle the tabs.
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("activity", this);
		param.put("blogbtn", blogbtn);
		param.put("pubblogbtn", pubblogbtn);
		try {
			// v tells the handler which tab was pressed. An ApplicationException is only printed,
			// so a failed click leaves the page as it was.
			eventHandlerProxy(v, param, new BlogEventImpl());
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// Null here because the tabs are driven by a per-click BlogEventImpl; no receiver or
		// service is used either.
		return null;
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

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void clearData() {
	}

	@Override
	public void nightModeScene() {
		// Alpha 130 of 255 dims the page at night; dayModeScene puts it back to 0.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
