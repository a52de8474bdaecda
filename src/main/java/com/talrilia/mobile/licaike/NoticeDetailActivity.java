/*
 * Fetches one announcement by id and fills the title, time and body views when the answer arrives.
 * setViewsProperty reads the extras and sends the first request. A GestureDetector is fed from
 * dispatchTouchEvent, and it turns fast sideways flings into showNotice calls. showNotice moves
 * pos through listdata and requests the id at the new index. Every request opens dialog 0, and the
 * handler closes it on whatever message comes back.
 */
package com.talrilia.mobile.licaike;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.NoticDetalPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.impl.basic.PostionIml;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * One fund announcement. Extras: "id" (the notice id), "pos" (its index in "list") and "list" (the
 * notice ids of the list it was opened from); a horizontal fling shows the previous or next one.
 * PostionIml stores the answer in entityData and posts 2 (content) or 5 (none).
 */
public class NoticeDetailActivity extends SystemBasicActivity implements View.OnClickListener {

	/**
	 * Read only in the handler, after message 2 has been posted; it holds the last answer until
	 * the next one overwrites it.
	 */
	public EntityData entityData = new EntityData();
	private ArrayList<String> listdata;
	/**
	 * Index into listdata of the notice on screen; it changes only when showNotice gets an index
	 * inside the list.
	 */
	private int pos;
	private GestureDetector mGestureDetector;
	private TextView noticeTitle, noticeTime, noticeContent;
	private ScrollView noticeView;

	/**
	 * Any message closes the dialog first, even one with an unknown code, so the spinner from
	 * getNoticeDetail does not outlive the answer.
	 */
	public Handler mhandler = new Handler() {
		public void handleMessage(Message msg) {
			closeDialog(0);
			switch (msg.what) {
			case 2:
				noticeTitle.setText(entityData.getNoticeTile());
				noticeTime.setText(entityData.getNoticeTime());
				noticeContent.setText(entityData.getNoticeContent());
				// The ScrollView keeps its offset between notices, so without this a paged-in
				// notice would open at the old scroll position.
				noticeView.scrollTo(0, 0);
				break;
			case 5:
				// On code 5 the previous notice's text stays on screen under the toast.
				ToastBasic.showToast(getString(R.string.notice_no_data));
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.noticedetail);
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);
		noticeView = (ScrollView) findViewById(R.id.noticeView);
		noticeTitle = (TextView) findViewById(R.id.noticeTitle);
		noticeTime = (TextView) findViewById(R.id.noticeTime);
		noticeContent = (TextView) findViewById(R.id.noticeContent);
		// Only the body follows the shared font size; the title and time keep their layout size.
		noticeContent.setTextSize(Utility.fontSize);
		// Must run before any showToast call from the handler or from showNotice.
		ToastBasic.initToast(this);
		mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Mostly vertical flings scroll the text; fast horizontal ones page.
				if (Math.abs(velocityY) >= Math.abs(velocityX)) {
					return false;
				}
				// The threshold is in pixels per second, and a positive velocityX is a swipe to
				// the right, which goes back one. Example: velocityX 2500 and velocityY 300 gives
				// showNotice(pos - 1). velocityX 1500 and velocityY 200 pages nowhere, but still
				// returns true, so the fling is consumed.
				if (velocityX > 2000) {
					showNotice(pos - 1);
				} else if (velocityX <= -2000) {
					showNotice(pos + 1);
				}
				return true;
			}
		});
		Bundle bundle = getIntent().getExtras();
		// Bundle.getInt gives 0 when "pos" is absent.
		pos = bundle.getInt("pos");
		listdata = (ArrayList<String>) bundle.getSerializable("list");
		// The first request uses the "id" extra, not listdata.get(pos), so the two extras must
		// agree for paging to start from the right place.
		getNoticeDetail(bundle.getString("id"));
	}

	private void getNoticeDetail(String noticeId) {
		// The dialog opens before the request is queued, and the handler closes it on the reply.
		showDialog(0);
		addRequestToRequestCache(new NoticDetalPackage(R.string.COMMAND_SINGLENOTICEDETAIL, noticeId, 1));
	}

	/**
	 * Loads the notice at index, or tells that the list ends there.
	 */
	private void showNotice(int index) {
		// With no list, or a single id, there is nothing to page to, so the fling is dropped
		// without a toast.
		if (listdata == null || listdata.size() <= 1) {
			return;
		}
		// pos is left as it was, so repeated flings past an end keep toasting. Example: size 3 and
		// pos 2, then a left fling gives index 3, which shows notice_last.
		if (index < 0) {
			ToastBasic.showToast(getString(R.string.notice_first));
		} else if (index >= listdata.size()) {
			ToastBasic.showToast(getString(R.string.notice_last));
		} else {
			// pos moves before the reply arrives, so a quick second fling counts from the
			// requested notice.
			pos = index;
			getNoticeDetail(listdata.get(pos));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the detector first. Only a fling it consumes is kept from the views;
		// other events go on down, so the ScrollView still scrolls.
		if (mGestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Day or night styling is applied again on each resume.
		changeNightMode();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new PostionIml();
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

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void clearData() {
	}

	@Override
	public void nightModeScene() {
		// A foreground alpha of 130 out of 255 dims the page; dayModeScene sets it back to 0,
		// which is fully transparent.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
