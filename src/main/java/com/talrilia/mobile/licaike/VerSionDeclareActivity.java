/*
 * Shows a version page: a fixed title, a visible back button that finishes the page, and the
 * version from Utility.VERSIONNAME. Every occurrence of the service number in the hotline text is
 * colored red. onResume calls the base class's changeNightMode. The night and day hooks set the
 * alpha of viewmode's foreground to 130 or 0.
 */
package com.talrilia.mobile.licaike;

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
 * 描述：版本说明页面
 */
public class VerSionDeclareActivity extends SystemBasicActivity {

	private TextView produce_version;

	private TextView detailTel;

	private ImageView back;

	@Override
	public void setViewsProperty() {
		this.setContentView(R.layout.version_declare);

		produce_version = (TextView) findViewById(R.id.produce_version);
		detailTel = (TextView) findViewById(R.id.detailTel);
		// 隐藏按钮
		findViewById(R.id.rightTopLinear).setVisibility(View.GONE);
		// tab名
		((TextView) findViewById(R.id.titleName)).setText("版本说明");

		back = (ImageView) findViewById(R.id.back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// 版本号
		produce_version.setText("版本号：" + Utility.VERSIONNAME);

		try {
			// 客服电话
			// 正则表达式匹配方法
			SpannableStringBuilder style = new SpannableStringBuilder(
					getString(R.string.detailTel));
			// A literal pattern with no special characters in it. If the text has no match, it is
			// shown uncolored.
			Pattern p = Pattern.compile("400-555-0100");
			Matcher m = p.matcher(getString(R.string.detailTel));
			while (m.find()) {
				// Opaque red. With the exclusive flags, text inserted at either edge of the number
				// is not colored.
				style.setSpan(new ForegroundColorSpan(0xFFFF0000), m.start(),
						m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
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
	public void clearData() {
	}

	public void onResume() {
		super.onResume();
		changeNightMode();
	}

	@Override
	public void nightModeScene() {
		// An alpha of 130 out of 255 darkens the page, and dayModeScene's 0 removes the overlay.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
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

}
