/*
 * Shows the 版本说明 screen: a title bar with a back button, the version from Utility.VERSIONNAME, and
 * the detailTel string with every match of a fixed number pattern colored red. If building the
 * styled text throws, detailTel keeps its layout text.
 */
package com.talrilia.mobile.licaike;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.util.Utility;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 版本说明的Activity
 * 
 *
 */
public class LiCaiKeVerSionDeclareActivity extends SystemBasicActivity {

	private TextView produce_version;

	private TextView detailTel;

	private ImageView back;

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.version_declare);
		produce_version = (TextView) findViewById(R.id.produce_version);
		detailTel = (TextView) findViewById(R.id.detailTel);
		//去掉右上角视图
		findViewById(R.id.rightTopLinear).setVisibility(
				View.GONE);
		((TextView) findViewById(R.id.titleName)).setText("版本说明");
		
		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// String concatenation turns a null VERSIONNAME into the text "null".
		produce_version.setText("版本号：" +Utility.VERSIONNAME);
		try {
			// 把说明文字中的电话号码标红
			SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.detailTel));
			// The hyphens are literal outside a character class, so only that exact text matches;
			// with no match the string is shown unstyled.
			Pattern p = Pattern.compile("400-000-0000");
			// The matcher and the builder read the same resource string, so match offsets index
			// the builder directly.
			Matcher m = p.matcher(getString(R.string.detailTel));
			while (m.find()) {
				// EXCLUSIVE_EXCLUSIVE leaves text inserted later at either edge of a span
				// uncolored.
				style.setSpan(new ForegroundColorSpan(Color.RED), m.start(),
						m.end(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			detailTel.setText(style);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
		changeNightMode();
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
	public void clearData() {

	}

	@Override
	public void nightModeScene() {
		// Alpha 130 of 255 dims the inherited viewmode for night mode; the 0 in dayModeScene
		// clears it.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
