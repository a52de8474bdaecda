/*
 * Shows all six holdings lists of one fund as a single text. updateFund nulls the static lists,
 * queues six PostionPackage requests and opens a dialog. The handler ignores the message code and
 * rebuilds the whole text from every list received so far, so sections appear as the answers come
 * in. Lists still null or empty are left out, and the last three sections reuse
 * SingleMoreItemsActivity's block builders.
 */
package com.talrilia.mobile.licaike;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemFundContentActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.PostionPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.impl.basic.PostionIml;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Holdings page of one fund: stocks, industries, bond mix, held bonds, assets and shares.
 * PostionIml stores each answer in the static lists and posts 1 to 6; the page is redrawn from all
 * lists received so far.
 */
public class SinglePosionActivity extends SystemFundContentActivity implements View.OnClickListener {

	/**
	 * Static and shared between instances; null means the answer for the current fund has not come
	 * yet.
	 */
	public static ArrayList<EntityData> listdata, hangYeData, bondData, zhongBondData, zccgmData, febdData;

	private TextView fundName, fundCode, positionContent;

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The first answer closes the dialog; later ones only redraw.
			closeDialog(0);
			showPositions();
		}
	};

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.singleposition);
		((ImageView) findViewById(R.id.btnback)).setOnClickListener(this);
		fundName = (TextView) findViewById(R.id.fundName);
		fundCode = (TextView) findViewById(R.id.fundCode);
		positionContent = (TextView) findViewById(R.id.positionContent);
		positionContent.setTextSize(Utility.fontSize);
		updateFund();
	}

	/**
	 * Clears the lists of the previous fund, shows the current one and asks for its six lists.
	 */
	public void updateFund() {
		if (curFund == null) {
			return;
		}
		// Clearing first stops the previous fund's rows from showing under the new fund's name
		// while its answers are pending.
		listdata = hangYeData = bondData = zhongBondData = zccgmData = febdData = null;
		fundName.setText(curFund.getFundname());
		fundCode.setText(curFund.getFundcode());
		String code = curFund.getFundcode();
		// The request order does not matter. What must line up is that single_position_titles
		// holds at least six entries, in the section order that showPositions uses.
		int[] commands = { R.string.COMMAND_NEWSZHONGCANGGU, R.string.COMMAND_FUNDHANGYE, R.string.COMMAND_BOND,
				R.string.COMMAND_ZHONGBOND, R.string.COMMAND_ZCGM, R.string.COMMAND_FEBD };
		for (int command : commands) {
			addRequestToRequestCache(new PostionPackage(command, code));
		}
		showDialog(0);
	}

	/**
	 * One titled section per list that has rows.
	 */
	private void showPositions() {
		// Index 0 titles the stocks and 5 the shares, matching the six sections below.
		String[] titles = getResources().getStringArray(R.array.single_position_titles);
		StringBuilder sb = new StringBuilder();
		if (listdata != null && !listdata.isEmpty()) {
			sb.append(titles[0]).append("\n");
			for (EntityData e : listdata) {
				// A row is the fields separated by two spaces, for example "name  amount  rate",
				// one row per line.
				sb.append(e.getStockname()).append("  ").append(e.getCurramount()).append("  ").append(e.getAstnetrate()).append("\n");
			}
			sb.append("\n");
		}
		if (hangYeData != null && !hangYeData.isEmpty()) {
			sb.append(titles[1]).append("\n");
			for (EntityData e : hangYeData) {
				sb.append(e.getProfname()).append("  ").append(e.getRate()).append("\n");
			}
			sb.append("\n");
		}
		if (bondData != null && !bondData.isEmpty()) {
			sb.append(titles[2]).append("\n");
			for (EntityData e : bondData) {
				sb.append(e.getBonditem()).append("  ").append(e.getBondmarketvalue()).append("  ").append(e.getNetvalrate()).append("\n");
			}
			sb.append("\n");
		}
		if (zhongBondData != null && !zhongBondData.isEmpty()) {
			// The block text already ends each entry with a blank line, so no extra separator is
			// appended here.
			sb.append(titles[3]).append("\n").append(SingleMoreItemsActivity.zhongBondText(this, zhongBondData));
		}
		if (zccgmData != null && !zccgmData.isEmpty()) {
			sb.append(titles[4]).append("\n").append(SingleMoreItemsActivity.zcgmText(this, zccgmData));
		}
		if (febdData != null && !febdData.isEmpty()) {
			sb.append(titles[5]).append("\n").append(SingleMoreItemsActivity.febdText(this, febdData));
		}
		// If no list has rows yet, the view is set to empty text.
		positionContent.setText(sb.toString());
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
	public void onClick(View view) {
		if (view.getId() == R.id.btnback) {
			finish();
		}
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// PostionIml fills the static lists and posts after each one.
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
		// Alpha 130 of 255 dims the page for night; 0 in dayModeScene removes the shade.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
