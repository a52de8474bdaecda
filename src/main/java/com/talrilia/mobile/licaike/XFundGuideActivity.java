package com.talrilia.mobile.licaike;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.util.Utility;

/**
 * Guide pages, flipped by a horizontal fling. Extra "boo" is true on first use (from the splash):
 * leaving the guide then opens the home screen; from the settings it just closes.
 */
public class XFundGuideActivity extends SystemBasicActivity {

	private ViewFlipper flip;
	private GestureDetector gestureDetector;
	private boolean firstUse;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.guide);
		Bundle bundle = getIntent().getExtras();
		firstUse = bundle != null && bundle.getBoolean("boo");
		flip = (ViewFlipper) findViewById(R.id.flip);
		findViewById(R.id.guideStart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				endGuide();
			}
		});
		gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				// A leftward fling shows the next page, and past the last one ends the guide.
				if (velocityX < 0) {
					if (flip.getDisplayedChild() < flip.getChildCount() - 1) {
						flip.showNext();
					} else {
						endGuide();
					}
				} else if (flip.getDisplayedChild() > 0) {
					flip.showPrevious();
				}
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * On first use goes on to the home screen as the splash would, then closes.
	 */
	private void endGuide() {
		if (firstUse) {
			LiCaiKeHQYProductPackge productPackge = new LiCaiKeHQYProductPackge(
					(R.string.COMMAND_LICAIKE_HQYPRODUCT), "FM02", "600084", "M");
			moveNextActivity(MainHomeActivity.class, productPackge, Utility.DEFAULT_MOVETYEP);
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			endGuide();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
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
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
