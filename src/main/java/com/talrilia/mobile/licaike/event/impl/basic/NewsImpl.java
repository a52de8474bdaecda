/*
 * Routes server responses for news requests to the news list and news detail screens, picking the
 * screen by request ID and reporting results as handler message codes. List and "more" responses
 * are appended to the static LiCaiKeNewsActivity.newsList, and the screen's newsMirror is then
 * rebuilt from every news ID in that list. Detail responses store the first entity on the detail
 * screen. The mixed text-and-image response is parsed into a NewsContentDataContext and rendered
 * by setContent into the screen's WebView, and unknown IDs go to the parent handler.
 */
package com.talrilia.mobile.licaike.event.impl.basic;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talrilia.mobile.licaike.LiCaiKeNewsActivity;
import com.talrilia.mobile.licaike.NewsDetailActivity;
import com.talrilia.mobile.licaike.NewsPushDetailActivtiy;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.NewsContentDataContext;
import com.talrilia.mobile.licaike.util.HtmlTemplateUtils;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.NewsContentDataContextParseUtil;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 新闻资讯
 */
public class NewsImpl extends SystemBasicEventImpl {
	/**
	 * Last screen seen of each type; set on each matching response so that setContent and later
	 * calls reach the same screen.
	 */
	private NewsDetailActivity detailActivity;
	private NewsPushDetailActivtiy pushDetailActivity;
	private LiCaiKeNewsActivity newsAcitvity;
	/**
	 * Holds the most recent list response; reassigned by reference to dataList on each list or
	 * "more" command.
	 */
	private ArrayList<EntityData> listMore;
	/**
	 * Kept between setContent calls and reused while it still belongs to the same screen.
	 */
	private WebView webView;

	@Override
	public void onDataRefeshHandle(Activity activity, int requestID, int state,
			ArrayList<?> dataList, boolean isRefresh) {
		// Only the two list commands send this message; the other cases build their own.
		Message m = new Message();
		switch (requestID) {
		case R.string.COMMAND_NEWS:// -------财富资讯
			newsAcitvity = (LiCaiKeNewsActivity) activity;
			if (newsAcitvity.newsMirror == null) {
				newsAcitvity.newsMirror = new ArrayList<String>();
			} else {
				newsAcitvity.newsMirror.clear();
			}
			if (listMore == null) {
				listMore = new ArrayList<EntityData>();
			}
			if (listMore != null) {
				listMore.clear();
			}
			// The clear just above empties the previous response list, whose elements were already
			// copied into newsList; from here listMore is the new response itself.
			listMore = (ArrayList<EntityData>) dataList;

			// Code 3 tells the screen nothing came back and code 1 that a first page arrived; e.g.
			// 15 items send 1 and grow newsList by 15.
			if (listMore.size() <= 0) {
				m.what = 3;
			} else {
				m.what = 1;
			}
			if (LiCaiKeNewsActivity.newsList == null) {
				LiCaiKeNewsActivity.newsList = new ArrayList<EntityData>();
			}
			if (listMore.size() > 0) // 有新闻数据
			{
				LiCaiKeNewsActivity.newsList.addAll(listMore);
			}
			// 获得与当前数据相同大小的列表
			newsAcitvity.newsMirror = new ArrayList<String>();
			for (EntityData m1 : LiCaiKeNewsActivity.newsList) {
				newsAcitvity.newsMirror.add(m1.getNewsId());
			}
			newsAcitvity.handler.sendMessage(m);
			break;
		case R.string.COMMAND_NEWSDETAIL:// -------财富资讯详情
			Message m2 = new Message();
			detailActivity = (NewsDetailActivity) activity;
			// Code 3 reports no detail; code 2 means entityData now holds the first element.
			if (dataList.size() <= 0) {
				m2.what = 3;
			} else {
				detailActivity.entityData = (EntityData) dataList.get(0);
				m2.what = 2;
			}
			detailActivity.mhandler.sendMessage(m2);
			break;

		case R.string.COMMAND_NEWSMORE:// -------财富资讯更多
			newsAcitvity = (LiCaiKeNewsActivity) activity;
			if (newsAcitvity.newsMirror == null) {
				newsAcitvity.newsMirror = new ArrayList<String>();
			} else {
				newsAcitvity.newsMirror.clear();
			}
			if (listMore == null) {
				listMore = new ArrayList<EntityData>();
			}
			if (listMore != null) {
				listMore.clear();
			}
			listMore = (ArrayList<EntityData>) dataList;

			// Code 4 marks an extra page, as opposed to the first page's code 1, while 3 again
			// means empty.
			if (listMore.size() <= 0) {
				m.what = 3;
			} else {
				m.what = 4;
			}
			// When newsList is still null it is only created here, and this response is not
			// appended in that branch.
			if (LiCaiKeNewsActivity.newsList == null) {
				LiCaiKeNewsActivity.newsList = new ArrayList<EntityData>();
			} else {
				LiCaiKeNewsActivity.newsList.addAll(listMore);
			}

			// 获得与当前数据相同大小的列表
			newsAcitvity.newsMirror = new ArrayList<String>();
			for (EntityData m1 : LiCaiKeNewsActivity.newsList) {
				newsAcitvity.newsMirror.add(m1.getNewsId());
			}

			newsAcitvity.handler.sendMessage(m);
			break;

		case R.string.COMMAND_NEWSDETAILPUSH:// 消息列表进入的财富资讯详情
			Message m3 = new Message();
			pushDetailActivity = (NewsPushDetailActivtiy) activity;
			// Same codes as the list-entered detail, but stored on the screen opened from the
			// message list.
			if (dataList.size() <= 0) {
				m3.what = 3;
			} else {
				pushDetailActivity.entityData = (EntityData) dataList.get(0);
				m3.what = 2;
			}
			pushDetailActivity.mhandler.sendMessage(m3);
			break;
		// 添加图文资讯返回
		case R.string.COMMAND_NEWSDETAIL_IMGANDTEXT:// 图文混排
			Message m21 = new Message();
			// The code is chosen and sent before parsing, so the screen gets 3 or 2 even when the
			// branch below stops early.
			if (dataList.size() <= 0) {
				m21.what = 3;
			} else {
				m21.what = 2;
			}

			if (activity instanceof NewsDetailActivity)// 是从资讯列表进入的详情
			{
				detailActivity = (NewsDetailActivity) activity;
				detailActivity.mhandler.sendMessage(m21);
				// Stops after reporting 3, since get(0) below needs at least one parsed element.
				if (dataList.size() <= 0) break;
				// Only the first parsed content is used; it is stored on the screen and its fields
				// fill the HTML template.
				NewsContentDataContext ncdc = NewsContentDataContextParseUtil
						.getNewsContentList(dataList).get(0);
				detailActivity.setNewsDataContext(ncdc);
				this.setContent(detailActivity, ncdc.getId(), ncdc.getTitle(),
						ncdc.getNewsTime(), ncdc.getMedia(), ncdc.getContent(),
						ncdc.getPicUrl(), ncdc.getUrl());
			} else if (activity instanceof NewsPushDetailActivtiy)// 如果是从消息列表过来的
			{
				pushDetailActivity = (NewsPushDetailActivtiy) activity;
				pushDetailActivity.mhandler.sendMessage(m21);
				if (dataList.size() <= 0) break;
				NewsContentDataContext ncdc = NewsContentDataContextParseUtil
						.getNewsContentList(dataList).get(0);
				pushDetailActivity.setNewsDataContext(ncdc);
				this.setContent(pushDetailActivity, ncdc.getId(),
						ncdc.getTitle(), ncdc.getNewsTime(), ncdc.getMedia(),
						ncdc.getContent(), ncdc.getPicUrl(), ncdc.getUrl());
			}
			break;
		// Any other request ID is handled by SystemBasicEventImpl.
		default:
			super.onDataRefeshHandle(activity, requestID, state, dataList,
					isRefresh);
			break;
		}
	}

	/**
	 * 加载详细内容
	 * 
	 * @param newsId
	 *            新闻id
	 */

	protected void setContent(SystemBasicActivity activity, String newsId,
			String title, String newsTime, String media, String content,
			String picUrl_, String Url) {
		// The WebView is cached in the field and looked up again when a different activity is
		// passed.
		if (activity instanceof NewsDetailActivity) {
			detailActivity = (NewsDetailActivity) activity;
			if (webView == null || webView.getContext() != detailActivity) {
				webView = (WebView) detailActivity.findViewById(R.id.newsDetail);
			}
		} else if (activity instanceof NewsPushDetailActivtiy) {
			pushDetailActivity = (NewsPushDetailActivtiy) activity;
			if (webView == null || webView.getContext() != pushDetailActivity) {
				webView = (WebView) pushDetailActivity
						.findViewById(R.id.newsDetail);
			}
		}
		TextUtils.isEmpty(newsId);
		LogUtils.d("geturl", picUrl_);
		// Placeholders are keyed by their literal tag text; processHtmlTemplate substitutes them
		// into the page it builds for this activity.
		HashMap<String, String> tagValues = new HashMap<String, String>();
		if (Utility.DAYNIGHT_MODE == -1) {
			tagValues.put("{{theme}}", "");

		} else {
			tagValues.put("{{theme}}", "");
		}
		tagValues.put("{{fontClass}}", Util.getFontClassName());
		tagValues.put("{{title}}", title);
		tagValues.put("{{ptime}}", newsTime);
		tagValues.put("{{source}}", media);
		tagValues.put("{{body}}", content);
		String htmlData = HtmlTemplateUtils.processHtmlTemplate(activity,
				tagValues);

		// Loads the HTML as a string with no base URL, then closes dialog 0 on the screen.
		webView.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
		activity.closeDialog(0);
	}

}
