/*
 * Shows the detail page for one news item and lets the reader move through a list of item ids
 * passed in the launching intent. setViewsProperty reads the intent extras and builds the views.
 * Each time the activity resumes, and after each horizontal fling, getNewsDetail queues a request
 * for the current id. The shared fields pos, currentPage and listdata track where the reader is in
 * that list. setNewsDataContext stores the loaded item, and the share methods read it from there.
 * Touch events go first to a fling detector, which pages between items, and then to pinch
 * handling, which steps the font size.
 */
package com.talrilia.mobile.licaike;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.FloatMath;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.data.request.NewsDetailImagAndTextPackage;
import com.talrilia.mobile.licaike.com.data.request.NewsDetalPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.NewsContentDataContext;
import com.talrilia.mobile.licaike.event.impl.basic.NewsImpl;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.util.WxUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsDetailActivity extends SystemBasicActivity implements
		View.OnClickListener, View.OnTouchListener {

	/** 触屏事件 */
	private GestureDetector mGestureDetector;

	private RelativeLayout newsdetaillayout, newsdetaill;

	private int fromActivity;

	private View toastRoot;

	/**
	 * Distance between the first two pointers, recorded when the second finger goes down and
	 * compared against later moves.
	 */
	private float oldDist;

	private LinearLayout timelayout;

	private RelativeLayout mContainer;
	/**
	 * Direction of the last step: true after showNextNews, false after showPreNews; the handler
	 * uses it to pick the slide-in animation.
	 */
	private boolean isLeftScroll = true;
	public ArrayList<String> listdata = new ArrayList<String>();
	/**
	 * When true, the handler skips the animation for that message and clears the flag; both paging
	 * methods set it back to true before sending a message.
	 */
	private boolean isFirstAccess = true;
	public EntityData entityData = new EntityData();
	private Toast toast;

	/** 当前列表页 */
	private int currentPage = 0;
	/** 总列表页 */
	private int totalPage = 0;
	/**
	 * 当前position
	 */
	private int pos;
	private String currentnews_pid;
	/**
	 * 加载新闻详情图文
	 */
	private NewsDetailImagAndTextPackage newsDetailImagAndTextPackage;

	private String news_id;
	private ScrollView newsview;
	private TextView newstitle;
	private TextView newstime;
	private TextView newsmedia;
	private TextView newstext;
	private WebView newsDetail;
	private Animation leftIn;
	private Animation leftOut;
	private Animation rightIn;
	private Animation rightOut;
	private ImageView btnback;
	private ImageView shareImg;
	private String shareContent;
	private ImageView divider, divider1;
	private SharedPreferencesManager sbm;

	/**
	 * Each message first plays a slide-in animation, unless isFirstAccess is set. what 2 closes
	 * dialog 0, and what 3 also shows a toast; any other value only animates.
	 */
	public Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isFirstAccess) {
				if (isLeftScroll) {
					rightIn.setDuration(300);
					mContainer.startAnimation(rightIn);
				} else {
					leftIn.setDuration(300);
					mContainer.startAnimation(leftIn);
				}
			} else {
				isFirstAccess = false;
			}
			try {
				switch (msg.what) {
				case 2:
					closeDialog(0);
					break;
				case 3:
					closeDialog(0);
					ToastBasic.showToast("\u65e0\u6570\u636e");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.handleMessage(msg);
		}
	};
	private NewsDetalPackage newsDetailPackage;
	/**
	 * Set when a second pointer goes down and cleared after one font step or on pointer up, so a
	 * pinch changes the font by one step per gesture.
	 */
	private boolean isZoom = false;

	@Override
	public void setViewsProperty() {
		// getIntent().getExtras() and its "list" extra must be present: a missing bundle makes
		// bundle.getString throw, and a missing list makes listdata.size() throw.
		setContentView(R.layout.newsdetail);
		btnback = (ImageView) findViewById(R.id.back);
		btnback.setOnClickListener(this);

		sbm = new SharedPreferencesManager();

		// webview
		newsDetail = (WebView) findViewById(R.id.newsDetail);
		newsDetail.setOnTouchListener(this);
		// Colour 0 is fully transparent, so the container colour chosen by the day or night mode
		// shows behind the web content.
		newsDetail.setBackgroundColor(0);
		newsDetail.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		WebSettings webSettings = newsDetail.getSettings();
		webSettings.setJavaScriptEnabled(true);

		newsdetaillayout = (RelativeLayout) findViewById(R.id.newsdetaillayout);
		newsdetaill = (RelativeLayout) findViewById(R.id.newsdetaill);

		divider = (ImageView) findViewById(R.id.divider);
		divider1 = (ImageView) findViewById(R.id.divider1);
		timelayout = (LinearLayout) findViewById(R.id.timelayout);
		newsview = (ScrollView) findViewById(R.id.newsview);
		newstitle = (TextView) findViewById(R.id.newstitle);
		newstime = (TextView) findViewById(R.id.newstime);
		newsmedia = (TextView) findViewById(R.id.newsmedia);
		newstext = (TextView) findViewById(R.id.newstext);

		newstext.setTextSize(Utility.fontSize);

		ToastBasic.initToast(this);
		mGestureDetector = new GestureDetector(getApplicationContext(),
				new GestureScrollListener());
		toast = new Toast(this);
		toastRoot = (LayoutInflater.from(this)).inflate(R.layout.my_toast, null);
		leftOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		leftIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		rightIn = AnimationUtils.loadAnimation(this, R.anim.push_right_in);
		rightOut = AnimationUtils.loadAnimation(this, R.anim.push_right_out);
		// fillAfter keeps each animation's final transform applied after it ends, so the container
		// stays where the slide left it.
		leftOut.setFillAfter(true);
		leftIn.setFillAfter(true);
		rightIn.setFillAfter(true);
		rightOut.setFillAfter(true);
		mContainer = (RelativeLayout) findViewById(R.id.view_container);
		if (null != listdata && listdata.size() > 0) {
			listdata.clear();
		}
		Bundle bundle = getIntent().getExtras();
		news_id = bundle.getString("id");
		currentnews_pid = bundle.getString("pid");
		pos = bundle.getInt("pos");

		fromActivity = bundle.getInt("fromActivity");
		LogUtils.d("NEWS", "");
		// Replaces the field with the serialized list of item ids from the intent; pos indexes
		// into it, for example pos 2 selects the third id and currentPage becomes 3.
		listdata = (ArrayList<String>) bundle.getSerializable("list");
		currentPage = pos + 1;
		totalPage = listdata.size();
		doAdaptiveTitle();
		shareImg = (ImageView) findViewById(R.id.share);
		shareImg.setOnClickListener(this);
		registerForContextMenu(shareImg);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
        // Fetches again on every resume, including returns from a share screen, using news_id as
        // last updated by paging.
        getNewsDetail(news_id);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves the font choice as an index rather than a size; see getFontPoi.
		Utility.storeFontSize(getApplicationContext(), getFontPoi());
	}

	/**
	 * Maps the shared font size to an index: 16 gives 0, 24 gives 2, 28 gives 3, and any other
	 * value, such as 20, gives 1.
	 */
	private int getFontPoi() {
		int index = 1;
		switch (Utility.fontSize) {
		case 16:
			index = 0;
			break;
		case 24:
			index = 2;
			break;
		case 28:
			index = 3;
			break;
		default:
			break;
		}
		return index;
	}

	/**
	 * 根据新闻id获取新闻详情
	 * 
	 * @param newsId
	 *            新闻id
	 */
	private void getNewsDetail(String newsId) {
		// Opens dialog 0, which stays up until the handler receives what 2 or 3, then records the
		// id in shared preferences before queuing the request.
		showDialog(0);
		this.news_id = newsId;
        SharedPreferencesManager.writeSharedPreferences3(NewsDetailActivity.this, this.news_id);

		// 加载新闻详情图文
		newsDetailImagAndTextPackage = new NewsDetailImagAndTextPackage(
				R.string.COMMAND_NEWSDETAIL_IMGANDTEXT, newsId);
		// The request carries the command resource id and the item id; the base activity's request
		// cache takes it from here.
		addRequestToRequestCache(newsDetailImagAndTextPackage);
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new NewsImpl();
	}

	@Override
	public boolean isRegisterReceiver() {
		return true;
	}

	@Override
	public boolean isNeedBindService() {
		return true;
	}

	@Override
	public boolean isMainActivity() {
		return false;
	}

	private void doAdaptiveTitle() {//根据屏幕宽度确定是否对标题进行调整
		// Widths of 320 or less get a larger time and source text; widths of 720 or more get a
		// larger title and smaller time and source; a width such as 480 keeps the layout's sizes.
		if (Utility.screenWidth <= 320) {
			newstitle.setTextSize(18);
			newstime.setTextSize(15);
			newsmedia.setTextSize(15);
		} else if (Utility.screenWidth >= 720) {
			newstitle.setTextSize(22);
			newstime.setTextSize(13);
			newsmedia.setTextSize(13);

		}
	}

	/**
	 * Puts the given text into the custom toast layout and shows it at the bottom with a 10-pixel
	 * offset; c and showTime are not read.
	 */
	public void popSelfToastView(Context c, String showText, int showTime) {
		toast.setView(toastRoot);
		TextView tv = (TextView) toastRoot.findViewById(R.id.toast_view);
		tv.setText(showText);
		toast.setGravity(Gravity.BOTTOM, 0, 10);
		toast.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Utility.storeFontSize(this, getFontPoi());
			finish();
			break;
		case R.id.share:
			showContextMenu(v.getId());
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every touch before any view; when it consumes one, such as a
		// fast horizontal fling, the event goes no further.
		if (mGestureDetector.onTouchEvent(ev))
			return true;
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handle = true;
		// Masking the action separates pointer down and up events from the pointer index. Example:
		// the second finger lands 100 px away, then a move to 140 px raises the font one step and
		// clears isZoom.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			isZoom = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isZoom) {
				float newDist = spacing(event);

				if (newDist > oldDist) {
					Util.setNewsFont(1, newsDetail, this);
					isZoom = false;
				}
				if (newDist < oldDist) {
					Util.setNewsFont(-1, newsDetail, this);
					isZoom = false;
				}
				// Returns true during a pinch without calling super, so the move is not also
				// treated as an ordinary touch.
				return handle;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			isZoom = false;
			break;
		}
		handle = super.onTouchEvent(event);
		return handle;
	}

	private float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1, for example (0,0) and (30,40) give 50. It
		// needs two pointers, which holds on pointer down and while isZoom is set.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the web view go through the same pinch logic, and its result decides whether
		// the web view gets the event.
		return onTouchEvent(event);

	}

	private class GestureScrollListener extends
			GestureDetector.SimpleOnGestureListener {
		// 触屏结束事件，判断是上一页，还是下一页
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Flings that are mostly vertical return false so scrolling continues. Horizontal
			// flings page only above 2000 px/s: 2500 goes back, -2500 goes forward, and 1500 does
			// nothing but is still consumed.
			if (Math.abs(velocityY) >= Math.abs(velocityX)) {
				LogUtils.e("onFling", "\u4e0a\u4e0b\u6ed1");
				return false;
			} else {
				if (velocityX > 2000) {// 向右，
					LogUtils.e("onFling", "\u53f3");
					showPreNews();
				} else if (velocityX <= -2000) {// 向左，
					LogUtils.e("onFling", "\u5de6");
					showNextNews();
				}
			}
			return true;
		}
	}

	// 往右滑动
	private void showPreNews() {// 显示上一条
		// A list of zero or one ids cannot be paged, so the method returns without a message.
		if (null == listdata || listdata.size() <= 1) {
			return;
		}
		if (pos > 0) {
			pos--;
			isLeftScroll = false;
			isFirstAccess = true;
			if (currentPage > 0) {
				currentPage = currentPage - 1;
			}

			// Order matters. The request is queued first, then message 2 makes the handler close
			// the dialog just opened, then the posted runnable scrolls the text back near the top;
			// both run later on the handler's thread.
			getNewsDetail(this.listdata.get(pos));// 请求上一条数据

			Message message = new Message();
			message.what = 2;
			mhandler.sendMessage(message);
			mhandler.post(scrollViewRunable);
		} else {
			ToastBasic.showToast("\u8fd9\u5df2\u7ecf\u662f\u7b2c\u4e00\u6761\u6570\u636e\u4e86");
		}
	}

	// 往左滑动
	private void showNextNews() {
		if (null == listdata || listdata.size() <= 1) {
			return;
		}
		if (pos < listdata.size() - 1) {
			pos++;
			isLeftScroll = true;
			isFirstAccess = true;
			if (currentPage < totalPage) {
				currentPage = currentPage + 1;
			}
			// Cancels any custom toast still showing before loading the next item.
			if (toast != null) {
				toast.cancel();
			}

			getNewsDetail(this.listdata.get(pos));
			Message message = new Message();
			message.what = 2;
			mhandler.sendMessage(message);
			mhandler.post(scrollViewRunable);
		} else {
			ToastBasic.showToast("\u8fd9\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u6761\u6570\u636e\u4e86");
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops view and data references after the base class has torn down; anything running
		// after this that touches these fields hits null.
		isFirstAccess = true;
		clear();
		shareImg = null;
		newsview = null;
		newstitle = null;
		newstime = null;
		newsmedia = null;
		newstext = null;
		leftOut = null;
		leftIn = null;
		rightOut = null;
		rightIn = null;
		mContainer = null;
		listdata = null;
		entityData = null;
		mGestureDetector = null;
		newsdetaillayout = null;
		newsdetaill = null;
	}

	/**
	 * Empties the id list and drops the loaded item, so the share methods afterwards report that
	 * there is no data.
	 */
	private void clear() {
		try {
			if (null != listdata && listdata.size() > 0) {
				listdata.clear();
			}
			if (null != entityData) {
				entityData = null;
			}
			if (null != newsDataContext) {
				newsDataContext = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back saves the font index and finishes the activity, but the key is still passed to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Utility.storeFontSize(this, getFontPoi());
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void clearData() {

	}

	public void showContextMenu(int viewid) {
		// Checks the network before opening the share menu; without a connection only a toast
		// appears.
		if (!Utility.CheckNetwork(this)) {
			ToastBasic.showToast(R.string.no_active_network);
		} else {
			if (R.id.share == viewid) {
				shareImg.showContextMenu();
			}
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Only the share icon gets this menu; the item ids 1 to 5 added here are the ones
		// onContextItemSelected switches on.
		if (v == findViewById(R.id.share)) {
			menu.setHeaderTitle("\u5206\u4eab");
			menu.add(0, 1, 0, "\u5fae\u535a");
			menu.add(0, 2, 0, "\u5fae\u4fe1\u597d\u53cb");
			menu.add(0, 3, 0, "\u5fae\u4fe1\u670b\u53cb\u5708");
			menu.add(0, 4, 0, "\u77ed\u4fe1");
			menu.add(0, 5, 0, "\u90ae\u4ef6");

		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each id maps to one share method; ids 2 and 3 both call moveToWeiXinShare and differ
		// only in its int argument.
		switch (item.getItemId()) {
		case 1:
			moveToWeiboShare();
			break;
		case 2:
			moveToWeiXinShare(0);
			break;
		case 3:
			moveToWeiXinShare(1);
			break;
		case 4:
			moveToSmsShare();
			break;
		case 5:
			moveToEmailShare();
			break;
		default:
			break;
		}
		return true;
	}

	public void moveToSmsShare() {// 短信分享
		// Each share method needs a loaded item with a non-empty title; otherwise it shows the
		// no-data toast and returns.
		if (newsDataContext == null) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		String title = newsDataContext.getTitle();
		if (title == null || title.length() <= 0) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		String sl = CommonUtils.getNewShareUrl(newsDataContext.getUrl());

		// The message body is the title, a newline, then the share link built from the item's url.
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
				Uri.parse("smsto:"));
		intent.setType("vnd.android-dir/mms-sms");
		intent.putExtra("sms_body", title + "\n" + sl);
		startActivity(intent);

	}

	public void moveToEmailShare() {// 邮件分享
		if (newsDataContext == null) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		String title = newsDataContext.getTitle();
		if (title == null || title.length() <= 0) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		String sl = CommonUtils.getNewShareUrl(newsDataContext.getUrl());
		// The subject is the title and the body is the link followed by the plain-text content,
		// offered through a client chooser.
		final Intent intent = new Intent(android.content.Intent.ACTION_SEND,
				Uri.parse("mailto:"));
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, newsDataContext.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, sl + "\n" + shareContent);
		startActivity(Intent.createChooser(intent, "\u9009\u62e9\u90ae\u4ef6\u5ba2\u6237\u7aef"));
	}

	public void moveToWeiXinShare(int isFirends) { 
		if (newsDataContext == null) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		String title = newsDataContext.getTitle();
		if (title == null || title.length() <= 0) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		// Sends only when CommonUtils.isNull rejects shareContent; an argument of 1 passes true as
		// the last argument, and any other value passes false.
		if (!CommonUtils.isNull(shareContent)) {
			if (isFirends == 1) {
				WxUtil.sendToWx(this, newsDataContext.getTitle(),
						shareContent + "", null,
						CommonUtils.getNewShareUrl(newsDataContext.getUrl()),
						newsDataContext.getId(), true);
			} else {
				WxUtil.sendToWx(this, newsDataContext.getTitle(),
						shareContent + "", null,
						CommonUtils.getNewShareUrl(newsDataContext.getUrl()),
						newsDataContext.getId(), false);
			}

		}

	}

	public void moveToWeiboShare() {// 微博分享
		if (newsDataContext == null) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		String title = newsDataContext.getTitle();
		if (title == null || title.length() <= 0) {
			ToastBasic.showToast(R.string.no_data_for_share);
			return;
		}

		// Opens the share screen with title, link and content; null content is replaced by an
		// empty string.
		Intent intent = new Intent();
		intent.setClass(NewsDetailActivity.this, WeiboShareActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", newsDataContext.getTitle());
		String ct = newsDataContext.getContent();
		bundle.putString("url",
				CommonUtils.getNewShareUrl(newsDataContext.getUrl()));
		if (CommonUtils.isNull(ct))
			ct = "";
		bundle.putString("content", ct);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * 切换为夜间显示模式
	 */
	@Override
	public void nightModeScene() {
		// Alpha 130 out of 255 dims the top bar. The colours are ARGB, with full opacity in the
		// top byte.
		topbar.getBackground().setAlpha(130);
		newsdetaillayout.setBackgroundColor(0xFF1F1F1F);
		newsdetaill.setBackgroundColor(0xFF1F1F1F);
		divider.setBackgroundResource(R.drawable.yj_newsdetaildivider);
		divider1.setBackgroundResource(R.drawable.yj_newsdetaildivider);
		timelayout.setBackgroundColor(0xFF1F1F1F);
		mContainer.setBackgroundColor(0xFF1F1F1F);
		newsview.setBackgroundColor(0xFF1F1F1F);
		newstitle.setBackgroundColor(0xFF1F1F1F);
		newstime.setBackgroundColor(0xFF1F1F1F);
		newsmedia.setBackgroundColor(0xFF1F1F1F);
		newstext.setBackgroundColor(0xFF1F1F1F);
		newstitle.setTextColor(0xFFADADAD);
		newstime.setTextColor(0xFF606060);
		newsmedia.setTextColor(0xFF606060);
		newstext.setTextColor(0xFFADADAD);

	}

	/**
	 * 切换为日间显示模式
	 */
	@Override
	public void dayModeScene() {
		// Mirrors nightModeScene for the same views with light backgrounds and darker text.
		newsdetaillayout.setBackgroundColor(0xFFEAEAEA);
		newsdetaill.setBackgroundColor(0xFFEAEAEA);
		divider.setBackgroundResource(R.drawable.newsdetaildivider);
		divider1.setBackgroundResource(R.drawable.newsdetaildivider);
		timelayout.setBackgroundColor(0xFFEAEAEA);
		mContainer.setBackgroundColor(0xFFEAEAEA);
		newsview.setBackgroundColor(0xFFEAEAEA);
		newstitle.setBackgroundColor(0xFFEAEAEA);
		newstime.setBackgroundColor(0xFFEAEAEA);
		newsmedia.setBackgroundColor(0xFFEAEAEA);
		newstext.setBackgroundColor(0xFFEAEAEA);
		newstitle.setTextColor(Color.parseColor("#333333"));
		newstime.setTextColor(Color.parseColor("#999999"));
		newsmedia.setTextColor(Color.parseColor("#999999"));
		newstext.setTextColor(Color.parseColor("#333333"));
	}

	private NewsContentDataContext newsDataContext;

	/**
	 * ncdc must not be null. Html.fromHtml turns the HTML content into styled text, and appending
	 * "" makes it a String. shareContent is set before newsDataContext, so once newsDataContext is
	 * set shareContent is set too.
	 */
	public void setNewsDataContext(NewsContentDataContext ncdc) {
		String t = ncdc.getContent();
		shareContent = Html.fromHtml(t) + "";
		newsDataContext = ncdc;

	}

	Runnable scrollViewRunable = new Runnable() {
		@Override
		public void run() {
			// Resets the scroll view to offset (10,10) so a newly paged item starts near the top.
			newsview.scrollTo(10, 10);
		}
	};
}
