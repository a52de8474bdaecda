package com.talrilia.mobile.licaike.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.mobile.licaike.view.ShareAlertDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of the single-fund tabs. The fund shown is entry "curFundIndex" of the "allFund" list
 * ("type,code,name" strings) passed in the intent, or Utility.selectFund without one. The
 * previous and next buttons move along that list.
 */
public abstract class SystemFundContentActivity extends SystemBasicActivity {

	public FundDataContext curFund;
	private int curFundIndex = 0;
	private ArrayList<String> allFund;

	/**
	 * Reads the fund before setViewsProperty runs, then the base class handles initRequest.
	 */
	@Override
	public void getInitBundle() {
		Intent intent = getIntent();
		Bundle bundle = intent == null ? null : intent.getExtras();
		if (bundle != null && bundle.getStringArrayList("allFund") != null) {
			allFund = bundle.getStringArrayList("allFund");
			curFundIndex = bundle.getInt("curFundIndex", 0);
			curFund = buildFund(curFundIndex);
		}
		if (curFund == null && Utility.selectFund != null) {
			curFund = Utility.selectFund;
			allFund = new ArrayList<String>();
			allFund.add(curFund.getFundType() + "," + curFund.getFundcode() + "," + curFund.getFundname());
			curFundIndex = 0;
		}
		super.getInitBundle();
	}

	/**
	 * Fund at index of allFund, or null when there is none
	 */
	private FundDataContext buildFund(int index) {
		if (allFund == null || index < 0 || index >= allFund.size()) {
			return null;
		}
		String[] fields = allFund.get(index).split(",", 3);
		FundDataContext fund = new FundDataContext();
		fund.setFundType(Integer.parseInt(fields[0]));
		fund.setFundcode(fields.length > 1 ? fields[1] : "");
		fund.setFundname(fields.length > 2 ? fields[2] : "");
		return fund;
	}

	/**
	 * Bundle that opens a sibling tab on the same fund and list
	 */
	public Bundle moveBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("curFundIndex", curFundIndex);
		bundle.putStringArrayList("allFund", allFund);
		return bundle;
	}

	/**
	 * A click moves to the previous fund of the list (btnPre, land_btnPre) or the next one, then
	 * calls updateFund.
	 */
	public void registerFundChange(View button) {
		if (button == null) {
			return;
		}
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (allFund == null || allFund.size() == 0) {
					return;
				}
				int step = (v.getId() == R.id.btnPre || v.getId() == R.id.land_btnPre) ? -1 : 1;
				int index = curFundIndex + step;
				if (index < 0 || index >= allFund.size()) {
					return;
				}
				curFundIndex = index;
				curFund = buildFund(index);
				Utility.selectFund = curFund;
				updateFund();
			}
		});
	}

	/**
	 * A click shares getShareData's title, content and url; nothing while it is null.
	 */
	public void registerShare(View shareButton) {
		if (shareButton == null) {
			return;
		}
		shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Map<String, Object> data = getShareData();
				if (data == null) {
					return;
				}
				ShareAlertDialog dialog = new ShareAlertDialog(SystemFundContentActivity.this, true, null,
						(String) data.get("title"), (String) data.get("content"), (String) data.get("url"));
				dialog.show();
			}
		});
	}

	/**
	 * Shows curFund after it has changed
	 */
	public abstract void updateFund();

	/**
	 * Title, content and url to share, or null when there is nothing yet
	 */
	public Map<String, Object> getShareData() {
		return null;
	}
}
