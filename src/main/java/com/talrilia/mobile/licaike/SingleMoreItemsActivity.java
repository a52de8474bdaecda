/*
 * Shows one topic of a fund, chosen by position. position selects both the request id in COMMANDS
 * and the title in single_more_topics. updateFund sends it as a SingleGradePackage or a
 * PostionPackage. The handler fills either the text view, the list or the empty label, and leaves
 * the other two hidden. The static text builders here are shared with SingleGradeActivity and
 * SinglePosionActivity, and onNewIntent lets one instance switch to another topic.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemFundContentActivity;
import com.talrilia.mobile.licaike.adapter.AbonusAdapter;
import com.talrilia.mobile.licaike.adapter.BondAdapter;
import com.talrilia.mobile.licaike.adapter.HangYeAdapter;
import com.talrilia.mobile.licaike.adapter.PostionAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.PostionPackage;
import com.talrilia.mobile.licaike.com.data.request.SingleGradePackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.impl.basic.SingleMoreItemsImpl;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * One topic of the fund's "more" page. The extra "position" (0 to 9, the row of SingleMoreActivity)
 * selects the request; SingleMoreItemsImpl stores the answer and posts the same code to handler.
 */
public class SingleMoreItemsActivity extends SystemFundContentActivity implements View.OnClickListener {

	/** Request ids by topic position, in SingleMoreActivity's row order */
	private static final int[] COMMANDS = { R.string.COMMAND_SINGLEGRADEGK, R.string.COMMAND_SINGLEGRADE,
			R.string.COMMAND_MANAGERPJ, R.string.COMMAND_SINGLEFENHONG, R.string.COMMAND_NEWSZHONGCANGGU,
			R.string.COMMAND_FUNDHANGYE, R.string.COMMAND_BOND, R.string.COMMAND_ZHONGBOND,
			R.string.COMMAND_ZCGM, R.string.COMMAND_FEBD };

	/**
	 * Instance fields, unlike SingleGradeActivity's static ones; the event handler fills the one
	 * for the current topic before posting.
	 */
	public EntityData gkInfo, gradeInfo, mpjInfo;
	/**
	 * listdata holds the stock holdings of topic 4; each list is read only by its own case in the
	 * handler.
	 */
	public ArrayList<EntityData> fenhongData, listdata, hangYeData, zhongBondData, zccgmData, febdData, bondData;

	/**
	 * It must stay within 0 to 9, because it indexes both COMMANDS and the topic title array.
	 */
	private int position;
	private TextView itemTitle, fundName, fundCode, itemContent, noContent;
	private ScrollView contentScroll;
	private ListView listItems;

	public Handler handler = new Handler() {
		// what is the topic position; 10 means the answer was empty.
		public void handleMessage(Message msg) {
			// Every message closes the dialog, including the empty-answer code that falls to
			// default.
			closeDialog(0);
			switch (msg.what) {
			case 0:
				showText(gkText(SingleMoreItemsActivity.this, gkInfo));
				break;
			case 1:
				showText(gradeText(SingleMoreItemsActivity.this, gradeInfo));
				break;
			case 2:
				showText(managerPJText(SingleMoreItemsActivity.this, mpjInfo));
				break;
			case 3:
				// The fund type goes to the dividend adapter along with the rows.
				showList(new AbonusAdapter(SingleMoreItemsActivity.this, fenhongData, listItems, curFund.getFundType()));
				break;
			case 4:
				showList(new PostionAdapter(SingleMoreItemsActivity.this, listdata, listItems));
				break;
			case 5:
				showList(new HangYeAdapter(SingleMoreItemsActivity.this, hangYeData, listItems));
				break;
			case 6:
				showList(new BondAdapter(SingleMoreItemsActivity.this, bondData, listItems));
				break;
			case 7:
				showText(zhongBondText(SingleMoreItemsActivity.this, zhongBondData));
				break;
			case 8:
				showText(zcgmText(SingleMoreItemsActivity.this, zccgmData));
				break;
			case 9:
				// Only topic 9 checks for an empty list here; the other list topics pass their
				// data straight on.
				if (febdData == null || febdData.isEmpty()) {
					showNoContent();
				} else {
					showText(febdText(SingleMoreItemsActivity.this, febdData));
				}
				break;
			default:
				showNoContent();
				break;
			}
		}
	};

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.singlemoreitems);
		// Defaults to 0, the overview topic, when the extra is missing.
		position = getIntent().getIntExtra("position", 0);
		((ImageView) findViewById(R.id.btnback)).setOnClickListener(this);
		itemTitle = (TextView) findViewById(R.id.itemTitle);
		itemTitle.setText(getResources().getStringArray(R.array.single_more_topics)[position]);
		fundName = (TextView) findViewById(R.id.fundName);
		fundCode = (TextView) findViewById(R.id.fundCode);
		itemContent = (TextView) findViewById(R.id.itemContent);
		itemContent.setTextSize(Utility.fontSize);
		contentScroll = (ScrollView) findViewById(R.id.contentScroll);
		noContent = (TextView) findViewById(R.id.noContent);
		listItems = (ListView) findViewById(R.id.listItems);
		updateFund();
	}

	/**
	 * Shows the current fund and asks for the topic again.
	 */
	public void updateFund() {
		if (curFund == null) {
			return;
		}
		fundName.setText(curFund.getFundname());
		fundCode.setText(curFund.getFundcode());
		// Example: position 5 sends COMMAND_FUNDHANGYE in a PostionPackage, and position 1 sends
		// COMMAND_SINGLEGRADE in a SingleGradePackage.
		int command = COMMANDS[position];
		// The grade topics (0 to 2) go through the grade request, the holdings topics through the
		// position request; both send only the fund code.
		if (position <= 2) {
			addRequestToRequestCache(new SingleGradePackage(command, curFund.getFundcode()));
		} else {
			addRequestToRequestCache(new PostionPackage(command, curFund.getFundcode()));
		}
		// The dialog is opened after the request is queued, and the handler closes it on the
		// reply.
		showDialog(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent replaces the stored intent, so later getIntent calls see the new extras
		// instead of the launching ones.
		setIntent(intent);
		getInitBundle();
		// Keeps the current topic when the new intent has no "position".
		position = intent.getIntExtra("position", position);
		itemTitle.setText(getResources().getStringArray(R.array.single_more_topics)[position]);
		updateFund();
	}

	/**
	 * Each of the three show methods leaves exactly one of the text scroll, the list and the empty
	 * label visible. A hidden list keeps its old adapter.
	 */
	private void showText(String text) {
		noContent.setVisibility(View.GONE);
		listItems.setVisibility(View.GONE);
		contentScroll.setVisibility(View.VISIBLE);
		itemContent.setText(text);
	}

	private void showList(android.widget.ListAdapter adapter) {
		noContent.setVisibility(View.GONE);
		contentScroll.setVisibility(View.GONE);
		listItems.setVisibility(View.VISIBLE);
		listItems.setAdapter(adapter);
	}

	private void showNoContent() {
		contentScroll.setVisibility(View.GONE);
		listItems.setVisibility(View.GONE);
		noContent.setVisibility(View.VISIBLE);
	}

	/**
	 * Lines of "label：value"; labels and values are paired by index.
	 */
	private static String lines(String[] labels, String[] values) {
		// labels sets the row count, and values must have at least as many entries. Extra values
		// are ignored, and a shorter array throws. A value that Utility.isNull flags prints as
		// "--". Example: labels {A, B} with values {"1", flagged} gives "A：1\nB：--\n".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < labels.length; i++) {
			sb.append(labels[i]).append("：").append(Utility.isNull(values[i]) ? "--" : values[i]).append("\n");
		}
		return sb.toString();
	}

	/** 基金概况 */
	public static String gkText(android.content.Context ctx, EntityData e) {
		// 24 values in label order, so single_gk_labels may have at most 24 entries.
		return lines(ctx.getResources().getStringArray(R.array.single_gk_labels), new String[] {
				e.getGkname(), e.getGkcode(), e.getGkfundtype(), e.getGkinvesttype(), e.getGkinvestmanner(),
				e.getGkinvestaim(), e.getGksigndate(), e.getGkissuedate(), e.getGkissueprice(),
				e.getGkmarketdate(), e.getGkmarketplace(), e.getGksavecontinue(), e.getGktotalshare(),
				e.getGkactualshare(), e.getGkmanagername(), e.getGkmanager(), e.getGktrustee(),
				e.getApplyfeerategk(), e.getRedeemfeerategk(), e.getManagefeerategk(), e.getSecurate(),
				e.getDividendsgk(), e.getPricenetval(), e.getPricenetvalrate() });
	}

	/** 基金评级 */
	public static String gradeText(android.content.Context ctx, EntityData e) {
		// 8 values, matched by index to single_grade_labels.
		return lines(ctx.getResources().getStringArray(R.array.single_grade_labels), new String[] {
				e.getGradeReleasedate(), e.getGradeRank3y(), e.getGradeRisk3yswing(),
				e.getGradeRisk3yswingrank(), e.getGradeRisk3yfactor(), e.getGradeRisk3yfactorrank(),
				e.getGradeSharp3y(), e.getGradeSharp3yrank() });
	}

	/** 基金经理评价 */
	public static String managerPJText(android.content.Context ctx, EntityData e) {
		// 3 values: manager name, release date and comment.
		return lines(ctx.getResources().getStringArray(R.array.single_mpj_labels), new String[] {
				e.getMpjManagername(), e.getMpjReleasedate(), e.getMpjComment() });
	}

	/** 重仓债券, one block per bond */
	public static String zhongBondText(android.content.Context ctx, ArrayList<EntityData> list) {
		// The labels are loaded once and reused for each element. Each block ends with lines' own
		// newline plus a blank line, and an empty list yields "".
		String[] labels = ctx.getResources().getStringArray(R.array.single_zhongbond_labels);
		StringBuilder sb = new StringBuilder();
		for (EntityData e : list) {
			sb.append(lines(labels, new String[] { e.getZqtimedata(), e.getBondname(), e.getBondcode(),
					e.getZhongMarketvalue(), e.getZhongNetvalrate() })).append("\n");
		}
		return sb.toString();
	}

	/** 资产配置, one block per asset class */
	public static String zcgmText(android.content.Context ctx, ArrayList<EntityData> list) {
		// 4 values per asset row, each block followed by a blank line.
		String[] labels = ctx.getResources().getStringArray(R.array.single_zcgm_labels);
		StringBuilder sb = new StringBuilder();
		for (EntityData e : list) {
			sb.append(lines(labels, new String[] { e.getGmaccountdate(), e.getGmitem(), e.getGmmarketvalue(),
					e.getGmnetvalrate() })).append("\n");
		}
		return sb.toString();
	}

	/** 份额分析, one block per report */
	public static String febdText(android.content.Context ctx, ArrayList<EntityData> list) {
		// 4 values per report, in single_febd_labels order.
		String[] labels = ctx.getResources().getStringArray(R.array.single_febd_labels);
		StringBuilder sb = new StringBuilder();
		for (EntityData e : list) {
			sb.append(lines(labels, new String[] { e.getFebdReportdate(), e.getFebdTotalshare(),
					e.getFebdPurchaseshare(), e.getFebdRedeemshare() })).append("\n");
		}
		return sb.toString();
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
	public void onClick(View view) {
		if (view.getId() == R.id.btnback) {
			finish();
			// Only this screen fades out when closed.
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		// SingleMoreItemsImpl fills the field for the topic, then posts its position.
		return new SingleMoreItemsImpl();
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
		// Alpha 130 of 255 dims the page at night; dayModeScene resets it to 0.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
