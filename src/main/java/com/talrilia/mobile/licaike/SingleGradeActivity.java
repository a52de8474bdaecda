/*
 * Builds one fund's grade page from four separate requests. updateFund queues them all for the
 * current fund code and opens a single dialog. Each reply lands in a static field and posts its
 * own code to handler. The handler renders that part with SingleMoreItemsActivity's text builders,
 * or with ManagerAdapter for the manager list. The parts are drawn one by one as their codes
 * arrive.
 */
package com.talrilia.mobile.licaike;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemFundContentActivity;
import com.talrilia.mobile.licaike.adapter.ManagerAdapter;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.SingleGradePackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.impl.basic.SingleGradeIml;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Grade page of one fund: rating, overview, managers and the managers' evaluation. SingleGradeIml
 * stores each answer in the static fields and posts 1 grade, 2 overview, 3 managers, 4 evaluation.
 */
public class SingleGradeActivity extends SystemFundContentActivity implements View.OnClickListener {

	/**
	 * Static, so every instance shares them. updateFund does not reset them, so a part keeps the
	 * previous fund's value until its new answer overwrites it.
	 */
	public static EntityData gradeInfo, gkInfo, mpjInfo;
	public static ArrayList<EntityData> managerData;

	private TextView fundName, fundCode, gradeContent, gkContent, mpjContent;
	private ListView listManager;

	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The dialog closes on the first of the four answers; the others may still be on their
			// way.
			closeDialog(0);
			switch (msg.what) {
			case 1:
				gradeContent.setText(SingleMoreItemsActivity.gradeText(SingleGradeActivity.this, gradeInfo));
				break;
			case 2:
				gkContent.setText(SingleMoreItemsActivity.gkText(SingleGradeActivity.this, gkInfo));
				break;
			case 3:
				// A new adapter is built for each code-3 message, and it is given the ListView
				// itself as well as the data.
				listManager.setAdapter(new ManagerAdapter(SingleGradeActivity.this, managerData, listManager));
				break;
			case 4:
				mpjContent.setText(SingleMoreItemsActivity.managerPJText(SingleGradeActivity.this, mpjInfo));
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void setViewsProperty() {
		setContentView(R.layout.singlegrade);
		((ImageView) findViewById(R.id.btnback)).setOnClickListener(this);
		fundName = (TextView) findViewById(R.id.fundName);
		fundCode = (TextView) findViewById(R.id.fundCode);
		gradeContent = (TextView) findViewById(R.id.gradeContent);
		gkContent = (TextView) findViewById(R.id.gkContent);
		mpjContent = (TextView) findViewById(R.id.mpjContent);
		listManager = (ListView) findViewById(R.id.listManager);
		updateFund();
	}

	/**
	 * Shows the current fund and asks for its four parts.
	 */
	public void updateFund() {
		// curFund comes from SystemFundContentActivity; when it is null nothing is shown and no
		// request is sent.
		if (curFund == null) {
			return;
		}
		fundName.setText(curFund.getFundname());
		fundCode.setText(curFund.getFundcode());
		String code = curFund.getFundcode();
		// Each answer is drawn by its own message code, so the order in which the four replies
		// arrive does not matter.
		addRequestToRequestCache(new SingleGradePackage(R.string.COMMAND_SINGLEGRADE, code));
		addRequestToRequestCache(new SingleGradePackage(R.string.COMMAND_SINGLEGRADEGK, code));
		addRequestToRequestCache(new SingleGradePackage(R.string.COMMAND_MANAGERINFOR, code));
		addRequestToRequestCache(new SingleGradePackage(R.string.COMMAND_MANAGERPJ, code));
		// One dialog covers all four requests.
		showDialog(0);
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
		// SingleGradeIml fills the static fields above before it posts.
		return new SingleGradeIml();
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
		// Alpha 130 of 255 dims the page for night; 0 in dayModeScene clears it.
		viewmode.getForeground().setAlpha(130);
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}
}
