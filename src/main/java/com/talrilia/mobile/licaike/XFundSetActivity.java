/*
 * Font size picker with four rows: small, normal, big and super. setViewsProperty maps the stored
 * Utility.fontSize of 16, 20, 24 or 28 to a position from 0 to 3 and highlights the matching row.
 * Each row tap moves the highlight and the position. The choice is held only in the position field
 * until onStop hands it to Utility.storeFontSize, so it is saved whenever the screen stops,
 * including after the back arrow.
 */
package com.talrilia.mobile.licaike;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

public class XFundSetActivity extends SystemBasicActivity implements
		View.OnClickListener {
	private ImageView back;
	private RelativeLayout sRel, nRel, bRel, spRel;
	private TextView sTv, nTv, bTv, spTv;
	/**
	 * Index of the highlighted row, 0 for small up to 3 for super; this index, not a point size,
	 * is what gets stored.
	 */
	private int position;

	public void setViewsProperty() {
		setContentView(R.layout.fund_set);
		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);
		((TextView) findViewById(R.id.titleName)).setText("字号");
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only finishes; the current position is still saved when onStop runs afterwards.
				finish();
			}
		});
		sRel = (RelativeLayout) findViewById(R.id.smallRel);
		nRel = (RelativeLayout) findViewById(R.id.nomalRel);
		bRel = (RelativeLayout) findViewById(R.id.bigRel);
		spRel = (RelativeLayout) findViewById(R.id.superRel);
		sTv = (TextView) findViewById(R.id.smallTv);
		nTv = (TextView) findViewById(R.id.nomalTv);
		bTv = (TextView) findViewById(R.id.bigTv);
		spTv = (TextView) findViewById(R.id.superTv);
		sRel.setOnClickListener(this);
		nRel.setOnClickListener(this);
		bRel.setOnClickListener(this);
		spRel.setOnClickListener(this);
		// For example, a fontSize of 24 takes case 24, darkens bigTv and sets position 2. Any
		// other value matches no case, so no row is recolored and position keeps its default of 0.
		switch (Utility.fontSize) {
		case 16:
			// Dark #333333 marks the selected row and grey #ABABAB the others; onClick uses the
			// same scheme.
			sTv.setTextColor(Color.parseColor("#333333"));
			nTv.setTextColor(Color.parseColor("#ABABAB"));
			bTv.setTextColor(Color.parseColor("#ABABAB"));
			spTv.setTextColor(Color.parseColor("#ABABAB"));
			position = 0;
			break;

		case 20:
			sTv.setTextColor(Color.parseColor("#ABABAB"));
			nTv.setTextColor(Color.parseColor("#333333"));
			bTv.setTextColor(Color.parseColor("#ABABAB"));
			spTv.setTextColor(Color.parseColor("#ABABAB"));
			position = 1;
			break;
		case 24:
			sTv.setTextColor(Color.parseColor("#ABABAB"));
			nTv.setTextColor(Color.parseColor("#ABABAB"));
			bTv.setTextColor(Color.parseColor("#333333"));
			spTv.setTextColor(Color.parseColor("#ABABAB"));
			position = 2;
			break;
		case 28:
			sTv.setTextColor(Color.parseColor("#ABABAB"));
			nTv.setTextColor(Color.parseColor("#ABABAB"));
			bTv.setTextColor(Color.parseColor("#ABABAB"));
			spTv.setTextColor(Color.parseColor("#333333"));
			position = 3;
			break;
		}
	}

	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		changeNightMode();
	}

	public Object setEventHandlerInterface()
			throws ApplicationException {
		return null;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public boolean isRegisterReceiver() {
		return false;
	}

	public boolean isNeedBindService() {
		return false;
	}

	public boolean isMainActivity() {
		return false;
	}

	public void clearData() {

	}

	@Override
	public void nightModeScene() {
		// 130 of the 255 alpha range dims the screen for night mode, and 0 in dayModeScene clears
		// it.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saving here rather than in onClick means several taps store only the last choice, once
		// the activity stops.
		Utility.storeFontSize(getApplicationContext(), position);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// Each branch recolors all four labels so exactly one is dark; for example, tapping
		// superRel darkens spTv and sets position 3.
		case R.id.smallRel:
			sTv.setTextColor(Color.parseColor("#333333"));
			nTv.setTextColor(Color.parseColor("#ABABAB"));
			bTv.setTextColor(Color.parseColor("#ABABAB"));
			spTv.setTextColor(Color.parseColor("#ABABAB"));
			position = 0;
			break;
		case R.id.nomalRel:
			sTv.setTextColor(Color.parseColor("#ABABAB"));
			nTv.setTextColor(Color.parseColor("#333333"));
			bTv.setTextColor(Color.parseColor("#ABABAB"));
			spTv.setTextColor(Color.parseColor("#ABABAB"));
			position = 1;
			break;
		case R.id.bigRel:
			sTv.setTextColor(Color.parseColor("#ABABAB"));
			nTv.setTextColor(Color.parseColor("#ABABAB"));
			bTv.setTextColor(Color.parseColor("#333333"));
			spTv.setTextColor(Color.parseColor("#ABABAB"));
			position = 2;
			break;
		case R.id.superRel:
			sTv.setTextColor(Color.parseColor("#ABABAB"));
			nTv.setTextColor(Color.parseColor("#ABABAB"));
			bTv.setTextColor(Color.parseColor("#ABABAB"));
			spTv.setTextColor(Color.parseColor("#333333"));
			position = 3;
			break;
		}
	}

}
