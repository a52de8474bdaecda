/*
 * Shows the list of newly issued funds. Tapping a row opens that fund's detail screen, and the
 * bottom menu and back button move to other screens. setViewsProperty binds the views and, if a
 * network is available, shows dialog 0 and queues a NewFundPackage request. When mhandler receives
 * message 1, it closes the dialog and binds a NewFundAdaper to the static dataNewFund list.
 * onResume marks this screen's tab as selected and refreshes the adapter from the same list, and
 * onDestroy sets the views, the adapter, the handler and the static list to null.
 */
package com.talrilia.mobile.licaike;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.adapter.NewFundAdaper;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.data.request.NewFundPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.event.impl.basic.NewFundImp;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Utility;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 *新基金 
 */

@SuppressWarnings("deprecation")
public class NewfundActivity extends SystemBasicActivity implements
		OnClickListener, OnItemClickListener 
{
    /**
     * Fund code of the last tapped row, set in onItemClick and passed to the detail screen under
     * the extra key "code".
     */
    private String cuurentCode;//当前被点击的基金code
	
	private ImageView btnback;
	private ListView listnewfund;
	/**
	 * Static, so the same list is visible to every instance of this screen; mhandler and onResume
	 * read it, and onDestroy sets it to null.
	 */
	public static ArrayList<EntityData> dataNewFund = new ArrayList<EntityData>();
	private NewFundAdaper newFundAdapter;
	private ImageView btmy;
	private ImageView btvalue;
	private ImageView btnews;
	private ImageView btcom;
	private ImageView btmore;
	private TextView title;
	
	private LinearLayout menu;
	private TextView guanzhuMenuTextView;
	private TextView jinzhiMenuTextview;
	private TextView pingjiMenuTextView;
	private TextView xinjiMenuTextView;
	private TextView zhixunMenuTextview;

	@Override
	public void clearData() {
	}

	@Override
	public void setViewsProperty() {
		// The layout must be set before any findViewById call below, otherwise those lookups
		// return null.
		this.setContentView(R.layout.newfundlist);
		btnback = (ImageView) findViewById(R.id.back);
		btnback.setOnClickListener(this);
		listnewfund = (ListView) findViewById(R.id.listnewfund);
		listnewfund.setOnItemClickListener(this);
		title = (TextView) findViewById(R.id.toptext);
		title.setText("新发基金");

		btmy = (ImageView) findViewById(R.id.btmy);
		btmy.setOnClickListener(this);

		btvalue = (ImageView) findViewById(R.id.btvalue);
		btvalue.setOnClickListener(this);

		btnews = (ImageView) findViewById(R.id.btnews);
		btnews.setOnClickListener(this);

		btcom = (ImageView) findViewById(R.id.btcom);
		btcom.setOnClickListener(this);

		btmore = (ImageView) findViewById(R.id.btmore);
		btmore.setOnClickListener(this);
		
		guanzhuMenuTextView=(TextView) findViewById(R.id.guanzhuMenuTextView);
		jinzhiMenuTextview=(TextView) findViewById(R.id.jinzhiMenuTextView);
		pingjiMenuTextView=(TextView) findViewById(R.id.pingjiMenuTextView);
		xinjiMenuTextView=(TextView) findViewById(R.id.xinjiMenuTextView);
		zhixunMenuTextview=(TextView) findViewById(R.id.zhixunMenuTextView);
		
		menu= (LinearLayout)findViewById(R.id.bottom);
		// A stored height of 0 means none is known, so the menu keeps the height from the layout.
		if (Utility.newFundMenuHeight!=0) {
			menu.getLayoutParams().height=Utility.newFundMenuHeight;
		}
		
		// The request is queued only after every view is bound, so the reply handler can use
		// listnewfund.
		getDataNewFund();
	}
	

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The fourth button gets the pressed (_p) image and red text while the other four stay
		// grey, marking this screen as the active tab.
		btmy.setImageResource(R.drawable.licaike_menu_guanzhu_n);
		btvalue.setImageResource(R.drawable.licaike_menu_jinzhi_n);
		btnews.setImageResource(R.drawable.licaike_menu_pingji_n);
		btcom.setImageResource(R.drawable.licaike_menu_xinji_p);
		btmore.setImageResource(R.drawable.licaike_menuzixun_n);
		guanzhuMenuTextView.setTextColor(Color.parseColor("#999999"));
		jinzhiMenuTextview.setTextColor(Color.parseColor("#999999"));
		pingjiMenuTextView.setTextColor(Color.parseColor("#999999"));
		xinjiMenuTextView.setTextColor(Color.parseColor("#bf2525"));
		zhixunMenuTextview.setTextColor(Color.parseColor("#999999"));

		changeNightMode();
		// The adapter is created only after message 1 arrives with data, so a resume before that
		// skips the refresh.
		if (dataNewFund != null && newFundAdapter != null) {
			newFundAdapter.setitems(dataNewFund);
			newFundAdapter.notifyDataSetChanged();
		}

	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	

	private void getDataNewFund() {
		// When offline, only a toast is shown: no dialog opens and no request is queued.
		if (!CheckNetwork()) {
			ToastBasic.showToast("当前网络不可用");
		} else {
			// Dialog 0 stays open until mhandler receives a message, because handleMessage closes
			// it for every message code.
			this.showDialog(0);
			NewFundPackage request = new NewFundPackage(R.string.COMMAND_NEWFUND);
			this.addRequestToRequestCache(request);
		}
	}
	
	@Override
	public void nightModeScene() {
		// Alpha 130 of 255 dims the content behind the foreground layer by about half.
		viewmode.getForeground().setAlpha(130);//其值范围在0-255之间
	}

	@Override
	public void dayModeScene() {
		viewmode.getForeground().setAlpha(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		dataNewFund = null;
		newFundAdapter = null;
		this.listnewfund = null;
		this.dataNewFund = null;
		this.btnback = null;
		this.listnewfund = null;
		this.newFundAdapter = null;
		this.btmy = null;
		this.btvalue = null;
		this.btnews = null;
		this.btcom = null;
		this.btmore = null;
		this.title = null;
        this.menu=null;
		this.guanzhuMenuTextView=null;
		this.jinzhiMenuTextview=null;
		this.pingjiMenuTextView=null;
		this.xinjiMenuTextView=null;
		this.zhixunMenuTextview=null;
		this.mhandler=null;
		System.gc();
	}

	@Override
	public String SetViewOnClickListener() {
		return null;
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException {
		return new NewFundImp();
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // Skips positions beyond the list, e.g. position 5 when the list holds 5 items.
        if (dataNewFund.size()>position) {
			cuurentCode=dataNewFund.get(position).getCode();
			// A row without a code opens nothing.
			if (cuurentCode!=null) {
				try {
					Intent intent=new Intent();
					intent.setClass(NewfundActivity.this, NewFundDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("code", cuurentCode);
					intent.putExtras(bundle);
					startActivity(intent);	
					overridePendingTransition(android.R.anim.fade_in,
							android.R.anim.fade_out);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = new Intent(NewfundActivity.this,
					MainHomeActivity.class);
			// Passes the extra "flag" with value 2000 for the home screen to read.
			intent.putExtra("flag", 2000);
			startActivity(intent);
			break;
		case R.id.searchs:
			moveNextActivity(LiCaiKeSerchActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btmy:
			moveNextActivity(XMyFundActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btvalue:
			moveNextActivity(XLatestNetActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btnews:
			moveNextActivity(XFundGradeActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		// The new-fund tab starts this same screen again through moveNextActivity.
		case R.id.btcom:
			moveNextActivity(NewfundActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		case R.id.btmore:
			moveNextActivity(LiCaiKeNewsActivity.class, null,
					Utility.DEFAULT_MOVETYEP);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnBoolean = false;
		// Both a first press (repeat count 0) and a long press of back close the screen with a
		// fade. Every other key goes to the base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			this.finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			returnBoolean = true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isLongPress()) {
			this.finish();
			overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
			returnBoolean = true;
		} else {
			returnBoolean = super.onKeyDown(keyCode, event);
		}
		return returnBoolean;
	}

	/**
	 * Receives the reply to the request queued in getDataNewFund; only what == 1 binds the list.
	 */
	public Handler mhandler = new Handler() {

		public void handleMessage(Message msg) {
			// The dialog is closed before the switch, so it also closes for unknown message codes
			// or when binding throws.
			closeDialog(0);
			try {
				switch (msg.what) {
				case 1:
					// When the list is null or empty, no adapter is created and the list view
					// keeps its current adapter, if any.
					if (dataNewFund != null && dataNewFund.size() > 0) {
						newFundAdapter = new NewFundAdaper(NewfundActivity.this,
								dataNewFund, listnewfund);
						listnewfund.setAdapter(newFundAdapter);
						newFundAdapter.notifyDataSetChanged();
					}
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * Returns true only when there is an active network and it reports itself available; with no
	 * active network it returns false.
	 */
	private boolean CheckNetwork() {
		boolean flag = false;
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		return flag;
	}

}
