/*
 * Runs the app's settings screen ("more" page) inside one activity. setViewsProperty binds the
 * views of one layout and wires the click and slide-switch listeners. onClick, the back button and
 * onKeyDown then move between sub-panels (account binding, font size, push settings, version
 * details) by toggling visibility, not by starting new activities. Shared state lives mostly in
 * static fields on Utility, XLoginActivity, WeiboShareLoginActivity, QQZoneUtils and
 * NotificationUtilFund, and SharedPreferencesManager stores it. A push switch sets and stores its
 * flag first, then sends the change on a worker thread; if the request fails, the thread posts
 * CHANGESB or CHANGEZBFHSB to handler, which flips the switch and the stored flag back. handler
 * also takes login results (what 1) and forced logouts (what 2), and myHandler takes the QQ Zone
 * nickname.
 */
package com.talrilia.mobile.licaike;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.activity.basic.SystemBasicActivity;
import com.talrilia.mobile.licaike.com.ApplicationException;
import com.talrilia.mobile.licaike.com.CommonUtils;
import com.talrilia.mobile.licaike.com.ResourceManagerUtils;
import com.talrilia.mobile.licaike.com.data.request.HwPushPackage;
import com.talrilia.mobile.licaike.com.data.request.LiCaiKeHQYProductPackge;
import com.talrilia.mobile.licaike.com.data.request.LoginPackage;
import com.talrilia.mobile.licaike.com.data.request.ZbfhPushPackage;
import com.talrilia.mobile.licaike.event.impl.basic.MoreEventImpl;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.pushHuaWei.MyPushReceiver;
import com.talrilia.mobile.licaike.pushHuaWei.NotificationUtilFund;
import com.talrilia.mobile.licaike.pushHuaWei.SharedPrefHelper;
import com.talrilia.mobile.licaike.qqzone.QQZoneUtils;
import com.talrilia.mobile.licaike.tencent.UserAPI;
import com.talrilia.mobile.licaike.util.LogUtils;
import com.talrilia.mobile.licaike.util.PushStatistics;
import com.talrilia.mobile.licaike.util.ToastBasic;
import com.talrilia.mobile.licaike.util.Util;
import com.talrilia.mobile.licaike.util.Utility;
import com.talrilia.ui.component.SlipButton;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for most of its own views, so nearly every tap is routed by view id
 * through onClick.
 */
public class XMoreActivity extends SystemBasicActivity implements
		View.OnClickListener
{

	/**
	 * Containers for the main settings list and its sub-panels; onClick, onKeyDown and the panel
	 * helpers show one panel and hide the others.
	 */
	private RelativeLayout setlayout, customLayout, verSionLayout,
			helpLayout, setlayoutPage, fontLayout,
			newFundLayout, accountSetLayout, pushSetLayout, fontSetlayout;
	// 更多页面一
	private TextView loginInfo, username, titleView,
			detailTel, fontInfo, qqname, sinaname, qqZonename, versionTest;
	// 版本信息
	private ScrollView threeLayout, versiondetail;
	private Button gofour, superArrow, bigArrow, normalArrow, smallArrow,
			sinaBindBtn;
	private ImageView sinaLogo, qqLogo;
	private RelativeLayout problemLayout, superFontLayout, bigFontLayout,
			normalFontLayout, smallFontLayout, pingFenLayout, buyLayout,
			zbfhPushLayout;
	private TextView smallFont, normalFont, bigFont, superFont;
	private ImageView backBtn, versionback;
	/**
	 * sb drives news push, sb_zbfh drives the account-tied push, sb_alert drives the local
	 * notification-alert flag, and sb_nightmode switches the night theme.
	 */
	private SlipButton sb, sb_zbfh, sb_alert, sb_nophoto, sb_nightmode;
	public Button sina_bind_btn;
	private LinearLayout pushSetLayoutDetail;	
	
	private LinearLayout btmnav;
	private ImageView btmy,btvalue,btnews,btcom,btmore,btmorenews,btmoreset,qqZoneLogo;
	private TextView produce_version;
	public FrameLayout viewmode;
	private RelativeLayout moreLayout;
	public static boolean isCheckOutDialogShow = false;

	/**
	 * Assigned in setMoreMenu. Because the field is static, it holds the menu view of the instance
	 * that most recently ran setMoreMenu.
	 */
	public static LinearLayout moreMenu;
	/**
	 * Account type codes. bindWeibo and unBindWeibo take them, SharedPreferencesManager's token
	 * and user-name calls take them, and bindWeibo sends them as the "type" extra to
	 * WeiboShareLoginActivity.
	 */
	public static final int SINAWEIBO =0;
	public static final int QQWEIBO =1;
	public static final int HEXUNWEIBO =2;
	public static final int QQZONE =3;
	private Button qqBindBtn;
	private Button qqZoneBindBtn;

	/**
	 * Is 1 while the account-binding panel (threeLayout) is open and 0 otherwise. The back button
	 * and back key read it to choose between closing that panel and closing the font panel.
	 */
	private int indexTage = 0;

	/**
	 * Toggle for the bottom "more" button: when true, the next tap opens moreMenu and sets it to
	 * false; when false, the tap closes the menu. onResume and the panel-opening rows reset it to
	 * true.
	 */
	public static boolean isRepeatClick = false;
	/**
	 * Message codes the push worker threads post to handler when a request fails, so the switch is
	 * restored on the handler's thread instead of the worker thread.
	 */
	private final int CHANGESB = 202;
	private final int CHANGEZBFHSB = 203;
	//字号调整 
	private int fontLayoutIds[] = {
			R.id.small_font_layout, R.id.normal_font_layout,
			R.id.big_font_layout, R.id.super_font_layout
			};
	//当前字号索引 
	private int currentPoi = 1;
	/**
	 * Indexed like fontLayoutIds (0 small, 1 normal, 2 big, 3 super). setViewsProperty fills both
	 * arrays, and doFontSet uses them to recolour the old choice and the new one.
	 */
	private TextView fontViews[] = new TextView[fontLayoutIds.length];
	private Button arrowViews[] = new Button[fontLayoutIds.length];

	/**
	 * Builds the whole screen once: binds views, registers listeners, restores each switch from
	 * stored flags, marks the current font row, and finally calls login and setMoreMenu. onResume
	 * later relies on the fields assigned here.
	 */
	@Override
	public void setViewsProperty()
	{
		this.setContentView(R.layout.more);

		ToastBasic.initToast(this);
		// 进入首页按钮操作
		btmy = (ImageView)findViewById(R.id.btmy);
		btmy.setOnClickListener(this);
		
		btvalue = (ImageView)findViewById(R.id.btvalue);
		btvalue.setOnClickListener(this);
		
		btnews = (ImageView)findViewById(R.id.btnews);
		btnews.setOnClickListener(this);
		
		btcom = (ImageView)findViewById(R.id.btcom);
		btcom.setOnClickListener(this);
		
		btmore = (ImageView)findViewById(R.id.btmore);
		btmore.setOnClickListener(this);	
		
		btmnav = (LinearLayout)findViewById(R.id.btmnav);
		btmnav.setVisibility(View.VISIBLE);
		/**夜间模式*/
		moreLayout=(RelativeLayout)findViewById(R.id.moreLayout);		
		viewmode=(FrameLayout)findViewById(R.id.viewmode);		
		
		btmy.setBackgroundResource(R.drawable.iconmy);
		btvalue.setBackgroundResource(R.drawable.iconvalue);
		btnews.setBackgroundResource(R.drawable.icontrade);
		btcom.setBackgroundResource(R.drawable.iconcom);
		btmore.setBackgroundResource(R.drawable.iconmore_s);
		versionTest = (TextView)findViewById(R.id.versionTest);
		versionTest.setText(Utility.VERSIONNAME + "_" + "14.02.25.14");
		// The build label is shown only when LogUtils.isShowTestVersion is set; otherwise it takes
		// no space.
		if(LogUtils.isShowTestVersion){
			versionTest.setVisibility(View.VISIBLE);
		}else{
			versionTest.setVisibility(View.GONE);
		}

		// -----------进入首页按钮-------------------
		btmy.setEnabled(false);
		// The bottom tabs start disabled, and onResume enables them again, so taps that arrive
		// before the screen has resumed are ignored.
		btvalue.setEnabled(false);
		btnews.setEnabled(false);
		btcom.setEnabled(false);
		btmore.setEnabled(false);

		// -------------设置更多页面---------------
		setlayout = (RelativeLayout) findViewById(R.id.setlayout);
		setlayoutPage = (RelativeLayout) findViewById(R.id.setlayoutPage);
		setlayoutPage.setOnClickListener(this);
		setlayout.setOnClickListener(this);

		loginInfo = (TextView) findViewById(R.id.login_info);
		gofour = (Button) findViewById(R.id.gofour);
		gofour.setOnClickListener(this);
		username = (TextView) findViewById(R.id.username);
		fontSetlayout = (RelativeLayout) findViewById(R.id.font_set_layout);
		titleView = (TextView) findViewById(R.id.title);
		detailTel = (TextView) findViewById(R.id.detailTel);
		detailTel.setOnClickListener(this);

		threeLayout = (ScrollView) findViewById(R.id.accounts_bind_layout);

		newFundLayout = (RelativeLayout) findViewById(R.id.newFund_layout);
		newFundLayout.setOnClickListener(this);
		customLayout = (RelativeLayout) findViewById(R.id.custom_layout);
		customLayout.setOnClickListener(this);
		buyLayout = (RelativeLayout) findViewById(R.id.buy_layout);
		buyLayout.setOnClickListener(this);
		
		//夜间模式切换
		sb_nightmode = (SlipButton)findViewById(R.id.splitbutton_nightmode);
		// DAYNIGHT_MODE -1 means night and 1 means day, as the listener below writes them. Any
		// other value leaves the switch in its default position.
		if (Utility.DAYNIGHT_MODE == -1 ) {
			sb_nightmode.setCheck(true);
		}else if(Utility.DAYNIGHT_MODE == 1 ) {
			sb_nightmode.setCheck(false);
		}
		// Saves the new mode before changeNightMode applies it, so the stored value and the screen
		// agree. The analytics call is wrapped so that a failure there cannot cut off the switch
		// after the mode is already saved.
		sb_nightmode.SetOnChangedListener(new SlipButton.OnChangedListener() {
			public void OnChanged(boolean CheckState) {
				if (CheckState) {
					Utility.DAYNIGHT_MODE = -1;
				}else {
					Utility.DAYNIGHT_MODE = 1;
				}
				SharedPreferencesManager.writeDayNightMode(XMoreActivity.this , Utility.DAYNIGHT_MODE);
				changeNightMode();
				moreLayout.invalidate();
				
				try {
					MobclickAgent.onEvent(XMoreActivity.this,XMoreActivity.this.getString(R.string.OnClickI),"夜间模式");
				} catch (Exception e) {
				}
			}
		});
		
		pushSetLayout = (RelativeLayout) findViewById(R.id.pushsetlayout);
		pushSetLayout.setOnClickListener(this);
		pushSetLayoutDetail = (LinearLayout)findViewById(R.id.push_set_layout);
		
		zbfhPushLayout = (RelativeLayout) findViewById(R.id.zbfh_push_layout);
		// The row appears only when Utility.isZbfhPush is set; onResume also hides it when no user
		// is logged in.
		if(Utility.isZbfhPush){
			zbfhPushLayout.setVisibility(View.VISIBLE);
		}
		
		sb = (SlipButton) findViewById(R.id.splitbutton);
		// Reloads the static flag from preferences each time the screen is built, so the switch
		// shows the stored value.
		Utility.isOpenPush = SharedPreferencesManager
				.readNewsPushFlag(XMoreActivity.this);
		sb.setCheck(Utility.isOpenPush);

		sb.SetOnChangedListener(new SlipButton.OnChangedListener()
		{

			public void OnChanged(boolean CheckState)
			{
				// With no network, the switch is snapped back to the current flag, and nothing is
				// saved or sent.
				boolean flag = Utility.CheckNetwork(getApplicationContext());
				if (flag == false) {
					ToastBasic.showToast(R.string.no_active_network);
					sb.setCheck(Utility.isOpenPush);
					return;
				}
				// A push device token is required. When none is stored, MyPushReceiver.getToken is
				// asked for one, and the flag is left unchanged and unsaved.
				if(SharedPrefHelper.getString("deviceToken", null)!=null){
					Utility.tmid = SharedPrefHelper.getString("deviceToken", null);
					// The flag is set and stored before the request goes out. If the request
					// fails, handler's CHANGESB case writes the opposite value back.
					Utility.isOpenPush = CheckState;
					Utility.initDeviceInfo(XMoreActivity.this);
					SharedPreferencesManager.writeNewsPushFlag(XMoreActivity.this);
					if (Utility.tmid != null && Utility.isOpenPush) {
						// The two calls differ only in the alert argument: "enabled" turns news
						// push on and "disabled" turns it off. requestPush derives the rollback
						// direction from that same argument.
						requestPush(Utility.tmid, "enabled", "enabled", "enabled");
					} else if (Utility.tmid != null && !Utility.isOpenPush){
						requestPush(Utility.tmid, "enabled", "disabled", "enabled");
					}
				}else{
					MyPushReceiver.getToken(XMoreActivity.this);
				}
			}
		});
		//zbfh推送开关
		sb_zbfh = (SlipButton) findViewById(R.id.splitbutton_zbfh);
		Utility.isOpenZbfhPush = SharedPreferencesManager.readZbfhPushFlag(XMoreActivity.this);
		sb_zbfh.setCheck(Utility.isOpenZbfhPush);
		
		sb_zbfh.SetOnChangedListener(new SlipButton.OnChangedListener()
		{

			public void OnChanged(boolean CheckState)
			{
				boolean flag = Utility.CheckNetwork(getApplicationContext());
				if (flag == false) {
						ToastBasic.showToast(R.string.no_active_network);
						sb_zbfh.setCheck(Utility.isOpenZbfhPush);
						return;
				}
				// This push belongs to the account, so it needs a logged-in user with state 1.
				// Otherwise the switch is reset to the stored flag and nothing is sent.
				if(Utility.userinfo != null && Utility.userinfo.getState() == 1){
					if(SharedPrefHelper.getString("deviceToken", null)!=null){
						Utility.tmid = SharedPrefHelper.getString("deviceToken", null);
						Utility.isOpenZbfhPush = CheckState;
						Utility.initDeviceInfo(XMoreActivity.this);
						SharedPreferencesManager.writeZbfhPushFlag(XMoreActivity.this);
						if (Utility.tmid != null && Utility.isOpenZbfhPush) {
							// Status 1 subscribes and 0 unsubscribes; requestZbfhPush uses the
							// same value to decide which way to roll back.
							requestZbfhPush(Utility.userinfo.getUserid(), Utility.userinfo.getUsername(), Utility.tmid, 1);
						} else if (Utility.tmid != null && !Utility.isOpenZbfhPush){
							requestZbfhPush(Utility.userinfo.getUserid(), Utility.userinfo.getUsername(), Utility.tmid, 0);
						}
					}else{
						MyPushReceiver.getToken(XMoreActivity.this);
					}
				}else{
					sb_zbfh.setCheck(Utility.isOpenZbfhPush);
				}
			}
		});
		//华为推送使能开关
		sb_alert = (SlipButton) findViewById(R.id.splitbutton_alert);
		NotificationUtilFund.isOpenPushAlert = SharedPreferencesManager.readPushAlertFlag(XMoreActivity.this);
		sb_alert.setCheck(NotificationUtilFund.isOpenPushAlert);
		
		sb_alert.SetOnChangedListener(new SlipButton.OnChangedListener()
		{

			public void OnChanged(boolean CheckState)
			{
				// Purely local: there is no network check and no request, only the static flag and
				// its stored copy.
				NotificationUtilFund.isOpenPushAlert = CheckState;
				SharedPreferencesManager.writePushAlertFlag(XMoreActivity.this);
			}
		});

		pingFenLayout = (RelativeLayout) findViewById(R.id.pingfen_layout);
		pingFenLayout.setOnClickListener(this);
		helpLayout = (RelativeLayout) findViewById(R.id.help_layout);
		helpLayout.setOnClickListener(this);
		accountSetLayout = (RelativeLayout) findViewById(R.id.account_set_layout);
		fontSetlayout = (RelativeLayout) findViewById(R.id.font_set_layout);
		verSionLayout = (RelativeLayout) findViewById(R.id.version_layout);
		verSionLayout.setOnClickListener(this);
		versiondetail = (ScrollView) findViewById(R.id.versiondetail_layout);
		produce_version = (TextView) findViewById(R.id.produce_version);
		versionback = (ImageView) findViewById(R.id.versionback);
		versionback.setOnClickListener(this);
		problemLayout = (RelativeLayout) findViewById(R.id.problem_layout);
		problemLayout.setOnClickListener(this);
		fontLayout = (RelativeLayout) findViewById(R.id.setlayout2);
		fontLayout.setOnClickListener(this);
		fontInfo = (TextView) findViewById(R.id.font_info);
		backBtn = (ImageView) findViewById(R.id.btnback);
		backBtn.setOnClickListener(this);

		// currentPoi must be known before the loop so that each row can be drawn as selected or
		// unselected.
		currentPoi = getFontPoi();

		int blackColor = Color.parseColor("#000000");
		int grayColor = Color.parseColor("#999999");
		// Binds each row's views into fontViews and arrowViews. The current row is drawn black
		// with the go_normal arrow and the others gray with go_normal0. Example: Utility.fontSize
		// 24 gives currentPoi 2, so only the big row is black.
		int len = fontLayoutIds.length;
		for (int i = 0; i < len; i++)
		{
			switch (i)
			{
				case 0:
					smallFontLayout = (RelativeLayout) findViewById(R.id.small_font_layout);
					smallFontLayout.setOnClickListener(this);
					smallFont = (TextView) findViewById(R.id.small_font);
					smallArrow = (Button) findViewById(R.id.small_arrow);

					fontViews[0] = smallFont;
					arrowViews[0] = smallArrow;
					if(i==currentPoi)
					{
						smallFont.setTextColor(blackColor);
						smallArrow.setBackgroundResource(R.drawable.go_normal);
					}else
					{
						smallFont.setTextColor(grayColor);
						smallArrow.setBackgroundResource(R.drawable.go_normal0);
					}
				break;
				case 1:
					normalFontLayout = (RelativeLayout) findViewById(R.id.normal_font_layout);
					normalFontLayout.setOnClickListener(this);
					normalFont = (TextView) findViewById(R.id.normal_font);
					normalArrow = (Button) findViewById(R.id.normal_arrow);
					
					fontViews[1] = normalFont;
					arrowViews[1] = normalArrow;
					if(i==currentPoi)
					{
						normalFont.setTextColor(blackColor);
						normalArrow.setBackgroundResource(R.drawable.go_normal);
					}else
					{
						normalFont.setTextColor(grayColor);
						normalArrow.setBackgroundResource(R.drawable.go_normal0);
					}
					break;
				case 2:
					bigFontLayout = (RelativeLayout) findViewById(R.id.big_font_layout);
					bigFontLayout.setOnClickListener(this);
					bigFont = (TextView) findViewById(R.id.big_font);
					bigArrow = (Button) findViewById(R.id.big_arrow);
					
					fontViews[2] = bigFont;
					arrowViews[2] = bigArrow;
					if(i==currentPoi)
					{
						bigFont.setTextColor(blackColor);
						bigArrow.setBackgroundResource(R.drawable.go_normal);
					}else
					{
						bigFont.setTextColor(grayColor);
						bigArrow.setBackgroundResource(R.drawable.go_normal0);
					}
					break;
				case 3:
					superFontLayout = (RelativeLayout) findViewById(R.id.super_font_layout);
					superFontLayout.setOnClickListener(this);
					superFont = (TextView) findViewById(R.id.super_font);
					superArrow = (Button) findViewById(R.id.super_arrow);
					
					fontViews[3] = superFont;
					arrowViews[3] = superArrow;
					if(i==currentPoi)
					{
						superFont.setTextColor(blackColor);
						superArrow.setBackgroundResource(R.drawable.go_normal);
					}else
					{
						superFont.setTextColor(grayColor);
						superArrow.setBackgroundResource(R.drawable.go_normal0);
					}
					break;
			}
		}

		ToastBasic.initToast(this);

		sinaBindBtn = (Button) findViewById(R.id.sina_bind_btn);
		// A tap within 300 ms of the previous tap on any bind button is ignored; the check works
		// in both directions, so a clock that jumped backwards does not block taps. lastTime is
		// updated even for ignored taps. Example: taps at 1000, 1200 and 1450 ms register only the
		// first, and a tap at 1800 registers again.
		sinaBindBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				long linshi = System.currentTimeMillis();
				if(linshi-lastTime > 300||linshi-lastTime <-300)
				{
					// The tag is set by changeBlindState. true means bound, so the tap asks for
					// confirmation through the shared dialog keyed "unbindsina"; false starts
					// binding.
					Boolean bindState = (Boolean) v.getTag(R.string.weibobind);
					if (bindState)
					{
						Utility.dialog.initDialog(XMoreActivity.this, "提示",
								getResources().getString(R.string.unbindsina),
								"注销绑定", "取消", "unbindsina");
	
					}
					else
					{
						bindWeibo(SINAWEIBO);
					}
				}
				lastTime = linshi;
			}
		});

		qqBindBtn = (Button) findViewById(R.id.qq_bind_btn);
		qqBindBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				long linshi = System.currentTimeMillis();
				if(linshi-lastTime > 300||linshi-lastTime < -300)
				{
					// Same rule as the Sina button, with the dialog keyed "unbindqq".
					Boolean bindState = (Boolean) v.getTag(R.string.weibobind);
					if (bindState)
					{
						Utility.dialog.initDialog(XMoreActivity.this, "提示",
								getResources().getString(R.string.unbindqq),
								"注销绑定", "取消", "unbindqq");
					}
					else
					{
						bindWeibo(QQWEIBO);
					}
				}
				lastTime = linshi;
			}
		});
		
		qqZoneBindBtn = (Button) findViewById(R.id.qqzone_bind_btn);
		qqZoneBindBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				long linshi = System.currentTimeMillis();
				if(linshi - lastTime > 300 || linshi - lastTime < -300)
				{
					// Same rule again, with the dialog keyed "unbindqqzone".
					Boolean bindState = (Boolean) v.getTag(R.string.weibobind);
					if (bindState)
					{
						Utility.dialog.initDialog(XMoreActivity.this, "提示",
								getResources().getString(R.string.unbindqqzone),
								"注销绑定", "取消", "unbindqqzone");
	
					}
					else
					{
						bindWeibo(QQZONE);
					}
				}
				lastTime = linshi;
			}
		});

		sinaLogo = (ImageView) this.findViewById(R.id.sinalogo);
		qqLogo = (ImageView) this.findViewById(R.id.qqlogo);
		qqZoneLogo = (ImageView) this.findViewById(R.id.qqzonelogo);
		sinaname = (TextView) findViewById(R.id.sinaname);
		qqname = (TextView) findViewById(R.id.qqname);
		qqZonename = (TextView) findViewById(R.id.qqzonename);
		// login and setMoreMenu run last because they use loginInfo, gofour and btmore, which are
		// all bound above.
		login();
		setMoreMenu();

	}
	/**
	 * Checks the network first, then opens the matching login screen: WeiboShareLoginActivity with
	 * a "type" extra for Sina, QQ weibo and QQ Zone, or XLoginActivity with Utility.loginType 3
	 * for HEXUNWEIBO. Binding completes in those screens, and coming back runs onResume, which
	 * redraws the bind rows.
	 */
	public void bindWeibo(int type){
		boolean isCheckNetwork;
		isCheckNetwork = Utility.checkNetwork(this, Utility.phoneMgr);
		if(false == isCheckNetwork){
			ToastBasic.showToast("抱歉，网络连接错误!");
			return;
		}
		switch(type){
		case SINAWEIBO:
			try {
				// Web cookies are cleared before the Sina login starts, so the login page opens
				// without earlier cookies; a failure here is swallowed so binding still proceeds.
				CookieSyncManager.createInstance(XMoreActivity.this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			} catch (Exception e) {
			}
			Intent intent01 = new Intent();
			intent01.setClass(XMoreActivity.this,WeiboShareLoginActivity.class);
			Bundle bundle01 = new Bundle();
			bundle01.putInt("type", 0);
			intent01.putExtras(bundle01);
			startActivity(intent01);
			overridePendingTransition(
					android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case QQWEIBO:
			Intent intent = new Intent();
			intent.setClass(XMoreActivity.this,WeiboShareLoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("type", QQWEIBO);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(
					android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case HEXUNWEIBO:
			Intent intent02 = new Intent();
			intent02.setClass(XMoreActivity.this,XLoginActivity.class);
			Utility.loginType = 3;
			startActivity(intent02);
			overridePendingTransition(
					android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		case QQZONE:
			Intent intent03 = new Intent();
			intent03.setClass(XMoreActivity.this,WeiboShareLoginActivity.class);
			Bundle bundle03 = new Bundle();
			bundle03.putInt("type", QQZONE);
			intent03.putExtras(bundle03);
			startActivity(intent03);
			overridePendingTransition(
					android.R.anim.fade_in,
					android.R.anim.fade_out);
			break;
		}		
	
	}
	/**
	 * Clears one account's local binding for the given type. Each case empties the cached name and
	 * sets the matching Util.isOpen* flag before changeBlindState redraws the rows. An unknown
	 * type does nothing.
	 */
	public void unBindWeibo(int type){
		switch(type){
		case SINAWEIBO:
			WeiboShareLoginActivity.sina_name = "";
			Util.isOpenSinaWeiBo = true;
			changeBlindState();
			try {
				 CookieSyncManager.createInstance(this); CookieManager cookieManager
				 = CookieManager.getInstance(); cookieManager.removeAllCookie();
				} catch (Exception e) {
				}
			break;
		case QQWEIBO:
			// The stored QQ weibo user name is emptied, along with the in-memory one.
			SharedPreferencesManager.writeWeiboUserName(this,QQWEIBO,"");
			WeiboShareLoginActivity.tencent_name = "";
			Util.isOpenQQWeiBo = true;
			changeBlindState();
			break;
		case QQZONE:
			try {
				// A logout failure is only printed, so the stored QQ Zone values and name below
				// are still cleared.
				QQZoneUtils.mTencent.logout(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Empty strings overwrite the stored QQ Zone share values and user name, then the
			// cookies are cleared as for Sina.
			SharedPreferencesManager.writeWeiboShare(this,QQZONE,"","","");
			SharedPreferencesManager.writeWeiboUserName(this,QQZONE,"");
			QQZoneUtils.qqzone_name = "";
			Util.isOpenQQZone = true;
			changeBlindState();
			try {
				CookieSyncManager.createInstance(this);
				CookieManager cookieManager = CookieManager.getInstance();
				cookieManager.removeAllCookie();
			} catch (Exception e) {
			}
			break;
		}

		
	}

	/**
	 * 得到当前字号所在的索引号
	 */
	private int getFontPoi()
	{
		int poi = 1;
		switch (Utility.fontSize)
		{
			case 16:
				poi = 0;
				break;
			case 24:
				poi = 2;
				break;
			case 28:
				poi = 3;
				break;
		}
		return poi;
	}
	/**
	 * Time of the last tap on any bind button. All three buttons share it, so a quick tap on a
	 * second button is dropped as well.
	 */
	public long lastTime = 0;
	@Override
	public String SetViewOnClickListener()
	{

		return null;
	}

	/**
	 * Reads AUTOLOGIN from the "user_infohunt" preferences, defaulting to false, and resets the
	 * stored user info when it is off.
	 */
	public void isNotAutoLogin()
	{
		boolean loginBoo = ResourceManagerUtils.getAppContext()
				.getSharedPreferences("user_infohunt", 0)
				.getBoolean("AUTOLOGIN", false);

		if (!loginBoo)
		{
			SharedPreferencesManager sm = new SharedPreferencesManager();
			sm.initUserInfo(this);
		}
	}

	@Override
	public Object setEventHandlerInterface() throws ApplicationException
	{
		return new MoreEventImpl();
	}

	@Override
	public boolean isRegisterReceiver()
	{
		return true;
	}

	@Override
	public boolean isNeedBindService()
	{
		return true;
	}

	@Override
	public boolean isMainActivity()
	{
		return false;
	}

	/**
	 * Runs each time the screen returns. It re-applies night mode, re-enables the tabs disabled
	 * during setup and closes the more menu. It also refreshes the font label, the login row, the
	 * bind rows and the account push row from static state that other screens may have changed.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		
		changeNightMode();
		
		
		btmy.setEnabled(true);
		btvalue.setEnabled(true);
		btnews.setEnabled(true);
		btcom.setEnabled(true);
		btmore.setEnabled(true);
		// btmorenews and btmoreset are assigned in setMoreMenu, which setViewsProperty calls, so
		// this depends on setup having run first.
		btmorenews.setEnabled(true);
		btmoreset.setEnabled(true);
		isRepeatClick = true;
		setMoreMenuVisibility(false, true, true);
				
		fontInfo.setText(Utility.getFontSizeChinese(XMoreActivity.this));
		// Only the logged-in case is redrawn here; the logged-out row is drawn by login and
		// setCheckOut.
		if (XLoginActivity.isLogin)
		{
			SharedPreferencesManager sm = new SharedPreferencesManager();
			sm.readSharedPreferences(this, "user_infohunt");
			username.setText("用户名：");
			loginInfo.setText(sm.getUserName());
			gofour.setBackgroundResource(R.drawable.set_btn_select);
			gofour.setOnClickListener(this);
			gofour.setText("注销");
		}
		changeBlindState();
		//显示华为推送开关 
		if(Utility.userinfo != null && Utility.userinfo.getState() == 1){
			if(Utility.isZbfhPush){
				zbfhPushLayout.setVisibility(View.VISIBLE);
			}
		}else{
			zbfhPushLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause()
	{

		super.onPause();
		MobclickAgent.onPause(this);

	}

	/**
	 * Single dispatcher for the views registered with this activity. Panel rows reset
	 * isRepeatClick, close the menu and hide the bottom bar; tab icons start other activities.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.versionback:
				setToMoreLayout();
				break;
			case R.id.btnback:
				// indexTage 1 means the account panel is open. Otherwise the font or push panel is
				// closed through fontSetToAccountSet, which also saves the chosen font size.
				if (indexTage == 1)
				{
					accountSetLayout.setVisibility(View.VISIBLE);
					threeLayout.setVisibility(View.GONE);
					titleView.setText("设置");
					indexTage = 0;
					backBtn.setVisibility(View.GONE);
				}
				else
				{
					fontSetToAccountSet();
				}
				btmnav.setVisibility(View.VISIBLE);
				break;
			case R.id.morebtnews://更多-财经新闻
				setMoreMenuVisibility(false, false, true);
				moveNextActivity(LiCaiKeNewsActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.morebtset://更多-设置
				
				setMoreMenuVisibility(false, true, true);
				// Opens this activity again through moveNextActivity instead of switching panels.
				moveNextActivity(XMoreActivity.class, null,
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
				moveNextActivity(XFundTradeActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btcom:
				moveNextActivity(XFundGradeActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.btmore://更多
				// The menu is shown first, then isRepeatClick decides. If true, it becomes false
				// and the menu stays open, with btmore drawn unselected. If false, it becomes true
				// and the menu is hidden, so taps alternate between open and closed.
				setMoreMenuVisibility(true, true, true);
				if(isRepeatClick){
				     isRepeatClick = false;
				     moreMenu.setVisibility(View.VISIBLE);
				     setMoreMenuVisibility(true, true, false);
				 }else{
				     isRepeatClick = true;
				     moreMenu.setVisibility(View.GONE);
				 }
				break;
			case R.id.buy_layout:
				moveNextActivity(XBuyContactActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.pushsetlayout:
				isRepeatClick = true;
				setMoreMenuVisibility(false, true, true);
				setPushLayout();
				btmnav.setVisibility(View.GONE);
				break;
			case R.id.setlayout:
				isRepeatClick = true;
				setMoreMenuVisibility(false, true, true);
				accountSetLayout.setVisibility(View.GONE);
				threeLayout.setVisibility(View.VISIBLE);
				titleView.setText("账号设置");
				indexTage = 1;
				backBtn.setVisibility(View.VISIBLE);
				btmnav.setVisibility(View.GONE);
				break;
			case R.id.custom_layout:
				MobclickAgent.onEvent(this,getString(R.string.onclick_MoreSelf));
				moveNextActivity(XCustomValueActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.setlayout2:
				isRepeatClick = true;
				setMoreMenuVisibility(false, true, true);
				setFontSize();
				btmnav.setVisibility(View.GONE);
				break;
			case R.id.version_layout:
				isRepeatClick = true;
				setMoreMenuVisibility(false, true, true);
				setToVersion();
				btmnav.setVisibility(View.GONE);
				break;
			case R.id.problem_layout:
				Class<MainHomeActivity> c = MainHomeActivity.class;
				// Opens MainHomeActivity and hands moveNextActivity a LiCaiKeHQYProductPackge
				// built from fixed arguments.
				LiCaiKeHQYProductPackge productPackge = new LiCaiKeHQYProductPackge(R.string.COMMAND_LICAIKE_HQYPRODUCT, "FM02", "600084", "M");
				moveNextActivity(c, productPackge, Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.help_layout:
				moveNextActivityGuide(XFundGuideActivity.class, false,
						Utility.DEFAULT_MOVETYEP);
				break;
			case R.id.pingfen_layout:
				// Tries the app-store page first. If no app can handle the intent, startActivity
				// throws and UserRemarkActivity opens instead. Both paths save the user remark
				// flag as false.
				try
				{
					Intent intent = new Intent("android.intent.action.VIEW");
					intent.setData((Uri.parse("market://details?id=com.talrilia.fund")));
					startActivity(intent);
					Utility.saveUserRemarkFlag(ResourceManagerUtils.getActivity(), false);
				} catch (Exception e)
				{
					// 无法打开应用市场时进入评价页面
					moveNextActivity(UserRemarkActivity.class,null,
							Utility.DEFAULT_MOVETYEP);

					Utility.saveUserRemarkFlag(ResourceManagerUtils.getActivity(), false);
				}
				break;
			case R.id.setlayoutPage:
				if (XLoginActivity.isLogin)
				{
					// Returns if the shared dialog is already showing, so a double tap cannot
					// stack two logout prompts. The "checkout" key tells the dialog which action
					// to run on confirm.
					if (Utility.dialog.alertDialog != null
							&& Utility.dialog.alertDialog.isShowing())
					{
						return;
					}
					Utility.dialog.initDialog(XMoreActivity.this, "提示",
							getResources().getString(R.string.checkout), "是", "否",
							"checkout");
				}
				else
				{
					// A logged-out tap on the account row opens the login screen; the gofour
					// button below has no logged-out action.
					moveNextActivity(XLoginActivity.class, null,
							Utility.DEFAULT_MOVETYEP);
				}
				break;
			case R.id.gofour: // 注销
				if (XLoginActivity.isLogin)
				{
					if (Utility.dialog.alertDialog != null
							&& Utility.dialog.alertDialog.isShowing())
					{
						return;
					}
					Utility.dialog.initDialog(XMoreActivity.this, "提示",
							getResources().getString(R.string.checkout), "是", "否",
							"checkout");
				}
				break;
			case R.id.small_font_layout:
				doFontSet(0);
				break;
			case R.id.normal_font_layout:
				doFontSet(1);
				break;
			case R.id.big_font_layout:
				doFontSet(2);
				break;
			case R.id.super_font_layout:
				doFontSet(3);
				break;
			case R.id.detailTel:
				// Dials the fixed number only when the label has text.
				if(detailTel.getText()!=null&&!detailTel.getText().equals("")){
					Utility.dial(XMoreActivity.this, "4000-000-000");
				}
				break;
			case R.id.newFund_layout:
				moveNextActivity(NewfundActivity.class, null,
						Utility.DEFAULT_MOVETYEP);
				break;
		}
	}

	/**
	 * 移动到下个Activity
	 */
	public void moveNextActivityGuide(Class<?> targetActivityClass,
			boolean boo, int moveType)
	{
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putBoolean("boo", boo);
		intent.putExtras(bundle);
		intent.setClass(this, targetActivityClass);
		startActivity(intent);

			if(Utility.DEFAULT_MOVETYEP==moveType) {
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
			}
			else if(Utility.IMAGE_MOVETYPE==moveType)
			{
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
	}

	/**
	 * 设置到基本信息
	 */
	private void setToMoreLayout()
	{
		// Shared exit for the version and push panels. It hides both, so it can close either one,
		// and brings back the list and the bottom bar.
		versiondetail.setVisibility(View.GONE);
		accountSetLayout.setVisibility(View.VISIBLE);
		versionback.setVisibility(View.GONE);
		pushSetLayoutDetail.setVisibility(View.GONE);
		titleView.setText("更多");
		btmnav.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置到版本详情
	 */
	private void setToVersion()
	{
		accountSetLayout.setVisibility(View.GONE);
		versiondetail.setVisibility(View.VISIBLE);
		detailTel.setVisibility(View.VISIBLE);
		versionback.setVisibility(View.VISIBLE);
		titleView.setText("版本说明");
		produce_version.setText("版本号：" + Utility.VERSIONNAME);
		try {
			// A hyphen outside a character class is literal, so the pattern matches only that
			// exact number. Each occurrence in the detailTel string is coloured red before the
			// styled text is set.
			SpannableStringBuilder style = new SpannableStringBuilder(getString(R.string.detailTel));
			Pattern p = Pattern.compile("4000-000-000");
			Matcher m = p.matcher(getString(R.string.detailTel));
			while(m.find()) {
				style.setSpan(new ForegroundColorSpan(Color.RED), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			detailTel.setText(style);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置字号
	 */
	private void setFontSize()
	{
		// Leaves currentPoi unchanged; the choice is saved only when the panel closes through
		// fontSetToAccountSet.
		accountSetLayout.setVisibility(View.GONE);
		fontSetlayout.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
		titleView.setText("字号选择");
	}

	/**
	 * 设置推送
	 */
	private void setPushLayout()
	{
		accountSetLayout.setVisibility(View.GONE);
		pushSetLayoutDetail.setVisibility(View.VISIBLE);
		backBtn.setVisibility(View.VISIBLE);
		titleView.setText("推送设置");
	}

	/**
	 * Runs once from setViewsProperty and reads the stored account from "user_infohunt". When
	 * already logged in, it fills the account row. When logged out with auto login on, it queues a
	 * LoginPackage with the stored account and password and shows a waiting text; the result is
	 * not handled here.
	 */
	private void login()
	{
		SharedPreferencesManager sm = new SharedPreferencesManager();
		sm.readSharedPreferences(this, "user_infohunt");
		String account = sm.getUserName();
		String pas = sm.getPassword();
		if (XLoginActivity.isLogin)
		{
			username.setText("用户名：");
			loginInfo.setText(sm.getUserName());
			gofour.setBackgroundResource(R.drawable.set_btn_select);
			gofour.setText("注销");
		}
		else
		{
			// 判断是否自动登录
			if (!sm.isAutoLogin())
			{
				loginInfo.setText("尚未登录");
			}
			else
			{
				loginInfo.setText("正在自动登录...");
				LoginPackage su = new LoginPackage(
						R.string.COMMAND_LOGIN, account, pas);
				addRequestToRequestCache(su);
			}
		}

	}

	/**
	 * Redraws the three bind rows from whether a token is stored for each type, and tags each
	 * button with the bound state its click listener reads. Names for bound QQ accounts are
	 * fetched lazily; Sina's name label is only cleared when unbound.
	 */
	public void changeBlindState()
	{
		if (!SharedPreferencesManager.isHaveToken(XMoreActivity.this,SINAWEIBO))
		{
			sinaLogo.setImageResource(R.drawable.weibo_sina_unblinded);
			sinaBindBtn.setText("绑定");
			sinaBindBtn.setTag(R.string.weibobind, Boolean.valueOf(false));
			sinaname.setText("");
		}
		else
		{
			sinaLogo.setImageResource(R.drawable.weibo_sina_blinded);
			sinaBindBtn.setText("注销");
			sinaBindBtn.setTag(R.string.weibobind, Boolean.valueOf(true));
		}
		if (!SharedPreferencesManager.isHaveToken(XMoreActivity.this,QQWEIBO))
		{
			qqLogo.setImageResource(R.drawable.weibo_tx_unblinded);
			qqBindBtn.setText("绑定");
			qqBindBtn.setTag(R.string.weibobind, Boolean.valueOf(false));
			qqname.setText("");
		}
		else
		{
			qqLogo.setImageResource(R.drawable.weibo_tx_blinded);
			qqBindBtn.setText("注销");
			qqBindBtn.setTag(R.string.weibobind, Boolean.valueOf(true));
			getQQWeiboName();
		}
		
		if (!SharedPreferencesManager.isHaveToken(XMoreActivity.this,QQZONE))
		{
			qqZoneLogo.setImageResource(R.drawable.weibo_qq_unblinded);
			qqZoneBindBtn.setText("绑定");
			qqZoneBindBtn.setTag(R.string.weibobind, Boolean.valueOf(false));
			qqZonename.setText("");
		}
		else
		{
			qqZoneLogo.setImageResource(R.drawable.weibo_qq_blinded);
			qqZoneBindBtn.setText("注销");
			qqZoneBindBtn.setTag(R.string.weibobind, Boolean.valueOf(true));
			getQQZoneName();
		}
	}
	/**
	 * Only onComplete has an effect: it stores the nickname and posts message 0 to myHandler,
	 * which sets the label on the handler's thread. The error callbacks do nothing, so the label
	 * stays as it was.
	 */
	private class UserNameApiListener implements IRequestListener {
		@Override
		public void onComplete(JSONObject response, Object state) {
			doComplete(response, state);
		}

		protected void doComplete(JSONObject response, Object state) {
			try {
				// A reply without "nickname" throws JSONException, which is printed, and the
				// cached and stored names stay unchanged.
				QQZoneUtils.qqzone_name = response.getString("nickname");
				SharedPreferencesManager.writeWeiboUserName(XMoreActivity.this,QQZONE, QQZoneUtils.qqzone_name);
				Message msg = myHandler.obtainMessage();
				msg.what = 0;
				myHandler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onIOException(IOException e, Object state) {
		}

		@Override
		public void onMalformedURLException(MalformedURLException e, Object state) {
		}

		@Override
		public void onJSONException(JSONException e, Object state) {
		}

		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e,	Object state) {
		}

		@Override
		public void onSocketTimeoutException(SocketTimeoutException e, Object state) {
		}

		@Override
		public void onUnknowException(Exception e, Object state) {
	
		}

		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
	
		}

		@Override
		public void onNetworkUnavailableException(NetworkUnavailableException e,	Object state) {
	
		}

		public void doException() {
		}
	}
	/**
	 * A Handler built without a Looper argument binds to the constructing thread's looper, so
	 * handleMessage runs on the thread that created the activity.
	 */
	public Handler myHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				try {
					qqZonename.setText(QQZoneUtils.qqzone_name);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}
		}
		
	};

	/**
	 * Shows the cached name when it is non-empty. Otherwise, if QQZoneUtils.ready() holds, it
	 * starts an async user-info request whose listener fills the label later; exceptions are
	 * printed and the label is left as is.
	 */
	private void getQQZoneName() {
		if (QQZoneUtils.qqzone_name.length() > 0) {
			qqZonename.setText(QQZoneUtils.qqzone_name);
		} else {
			try {
				if (QQZoneUtils.ready()) {
					QQZoneUtils.mTencent.requestAsync("user/get_simple_userinfo", null,
							"GET", new UserNameApiListener(), null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Same caching idea as getQQZoneName: a non-empty tencent_name is shown directly; otherwise
	 * the profile is fetched with UserAPI using the stored oAuth.
	 */
	private void getQQWeiboName()
	{
		try
		{
			if(WeiboShareLoginActivity.tencent_name.length()>0){
				qqname.setText(WeiboShareLoginActivity.tencent_name);
			}else{
			// The request runs on its own thread, off the UI thread; the label is set back on it.
			new Thread() {
			public void run() {
			UserAPI userAPI = new UserAPI("2.a");
			try
			{
				String response = userAPI.info(
						WeiboShareLoginActivity.oAuth, "json");
				// The name is read from data.name in the JSON reply. Any network or parse error
				// skips both the save and the label update.
				WeiboShareLoginActivity.tencent_name = new JSONObject(response).getJSONObject("data").getString("name");
				SharedPreferencesManager.writeWeiboUserName(XMoreActivity.this,QQWEIBO,WeiboShareLoginActivity.tencent_name);
				runOnUiThread(new Runnable() {
					public void run() {
						qqname.setText( WeiboShareLoginActivity.tencent_name);
					}
				});
				
			} catch (Exception e)
			{
				e.printStackTrace();
			}
			// Runs after success or failure alike, because the catch above does not rethrow.
			userAPI.shutdownConnection();
			}
			}.start();
		}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void getTalriliaWeiboName()
	{
		WeiboShareLoginActivity.talrilia_name.length();
	}

	/**
	 * 注销
	 */
	public void setCheckOut()
	{
		// Unsubscribes the account push (status 0) while Utility.userinfo still holds the user id
		// and name needed for it. It then resets the login flag, the account row and the stored
		// user info, and hides the account push row.
		if(Utility.userinfo !=null && Utility.tmid != null && Utility.isZbfhPush){
			Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(), Utility.userinfo.getUsername(), Utility.tmid, 0);
		}
		XLoginActivity.isLogin = false;
		username.setText("帐号：");
		loginInfo.setText("尚未登录");
		gofour.setBackgroundResource(R.drawable.go_normal);
		Utility.userinfo = null;
		Utility.isGetGoodsBoo = false;
		gofour.setText("");
		SharedPreferencesManager sm = new SharedPreferencesManager();
		sm.initUserInfo(this);
		zbfhPushLayout.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key closes the innermost open panel first: the font panel (or the account
		// panel, via indexTage), then version, then push. Only with none open does it finish the
		// activity. Each handled case returns true so the system does not also run its own back
		// action.
		if (fontSetlayout.getVisibility() == View.VISIBLE
				&& keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (indexTage == 1)
			{
				accountSetLayout.setVisibility(View.VISIBLE);
				threeLayout.setVisibility(View.GONE);
				titleView.setText("设置");
				indexTage = 0;
				backBtn.setVisibility(View.GONE);
			}
			else
			{
				fontSetToAccountSet();
			}
			btmnav.setVisibility(View.VISIBLE);
			return true;
		}
		else if (versiondetail.getVisibility() == View.VISIBLE
				&& keyCode == KeyEvent.KEYCODE_BACK)
		{
			setToMoreLayout();
			return true;
		}else if(pushSetLayoutDetail.getVisibility() == View.VISIBLE
				&& keyCode == KeyEvent.KEYCODE_BACK){
			setToMoreLayout();
			return true;
		} else if ((keyCode == KeyEvent.KEYCODE_BACK && event
				.getRepeatCount() == 0) || (keyCode == KeyEvent.KEYCODE_BACK && event.isLongPress()))
		{
			if(indexTage ==1){
				accountSetLayout.setVisibility(View.VISIBLE);
				threeLayout.setVisibility(View.GONE);
				titleView.setText("设置");
				indexTage = 0;
				backBtn.setVisibility(View.GONE);
			}else{
				finish();
				overridePendingTransition(
						android.R.anim.fade_in,
						android.R.anim.fade_out);
			}
			btmnav.setVisibility(View.VISIBLE);
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 字号内容页返回请求内容
	 */
	private void fontSetToAccountSet()
	{
		// Closes the font and push panels, saves currentPoi through Utility.storeFontSize, then
		// refreshes the font label.
		titleView.setText("更多");
		backBtn.setVisibility(View.GONE);
		accountSetLayout.setVisibility(View.VISIBLE);
		fontSetlayout.setVisibility(View.GONE);
		pushSetLayoutDetail.setVisibility(View.GONE);
		Utility.storeFontSize(getApplicationContext(), currentPoi);
		fontInfo.setText(Utility.getFontSizeChinese(XMoreActivity.this));
	}

	/**
	 * Only recolours the rows and records the index; nothing is saved until fontSetToAccountSet.
	 * Example: from currentPoi 1, tapping the big row (2) turns row 2 black, turns row 1 gray and
	 * sets currentPoi to 2. Tapping the current row returns at once.
	 */
	private void doFontSet(int poi)
	{
		if(poi==currentPoi)
		{
			return;
		}else
		{
			int grayId = getResources().getColor(R.color.gray);
			int blackId = getResources().getColor(R.color.black);
			
			//新选中项置黑 
			fontViews[poi].setTextColor(blackId);
			arrowViews[poi].setBackgroundResource(R.drawable.go_normal);
			//上次所在poi置灰
			fontViews[currentPoi].setTextColor(grayId);
			arrowViews[currentPoi].setBackgroundResource(R.drawable.go_normal0);
			
			currentPoi = poi;
		}
	}
	@Override
	public void clearData(){

	} 

	/**
	 * Copies the arguments into finals for the worker thread and sends a ZbfhPushPackage. On state
	 * 200 it records a statistics event. On any other state, or on an exception, it shows a toast
	 * and posts CHANGEZBFHSB with currentalert so handler rolls the switch back.
	 */
	private void requestZbfhPush(String userid, String username,
			String devicetoken, int status) {
		final String m_userid =userid;;
		final String m_username =username;;
		final String m_devicetoken =devicetoken;;
		final int m_status =status;;
		new Thread(new Runnable() {
			@Override
			public void run() {
				ZbfhPushPackage op = new ZbfhPushPackage(R.string.COMMAND_ZBFH_PUSH, m_devicetoken, m_userid, m_username, m_status);
				boolean currentalert =false;
				// Status 1 gives currentalert true. Any other status leaves it false, which the
				// rollback treats as a failed unsubscribe and turns the switch back on.
				if(m_status ==0){
					currentalert =false;
				}else if(1 ==m_status) {
					currentalert =true;
				}
					try{
					Network.processPackage(op);
					if(op.getState() == 200){
					// The event is chosen from the static flag at response time rather than from
					// m_status, so it follows the switch's latest value.
					if(Utility.isOpenZbfhPush){
						PushStatistics.getInstance().addStatistiscs("AT0001", Utility.PRODUCTID, Utility.DEVICEID, Utility.DEVICE, Utility.OS, Utility.DEVICEVERSION, Utility.getFormatTime(), "switch on");
					}else{
						PushStatistics.getInstance().addStatistiscs("AT0002", Utility.PRODUCTID, Utility.DEVICEID, Utility.DEVICE, Utility.OS, Utility.DEVICEVERSION, Utility.getFormatTime(), "switch off");
					}
					
					}else{
						ToastBasic.showToast("网络不稳定，请稍后再试");	
						Message message = handler.obtainMessage();
						message.what = CHANGEZBFHSB;
						Bundle data = new Bundle();
						data.putBoolean("currentalert", currentalert);
						message.setData(data);
						handler.sendMessage(message);
					}
					} catch (Exception e) {
						e.printStackTrace();
						ToastBasic.showToast("网络不稳定，请稍后再试");		
						Message message = handler.obtainMessage();
						message.what = CHANGEZBFHSB;
						Bundle data = new Bundle();
						data.putBoolean("currentalert", currentalert);
						message.setData(data);
						handler.sendMessage(message);
					}
			}
		}).start();
		
	}

	/**
	 * Same pattern as requestZbfhPush, for news push with HwPushPackage. currentalert is false
	 * only when alert is exactly "disabled", and any failure posts CHANGESB.
	 */
	private void requestPush(String devicetoken, String pushbadge, String pushalert, String pushsound) {
		final String token = devicetoken;
		final String badge = pushbadge;
		final String alert = pushalert;
		final String sound = pushsound;
		new Thread(new Runnable() {
			@Override
			public void run() {
				HwPushPackage op = new HwPushPackage(R.string.COMMAND_HWPUSH, token, badge, alert, sound);
				boolean currentalert =false;
				if("disabled".equals(alert)) {
					currentalert =false;
				}else {
					currentalert =true;
				}
					try{
					Network.processPackage(op);
					if(op.getState() == 200){
					if(Utility.isOpenPush){
						PushStatistics.getInstance().addStatistiscs("AT0001", Utility.PRODUCTID, Utility.DEVICEID, Utility.DEVICE, Utility.OS, Utility.DEVICEVERSION, Utility.getFormatTime(), "switch on");
					}else{
						PushStatistics.getInstance().addStatistiscs("AT0002", Utility.PRODUCTID, Utility.DEVICEID, Utility.DEVICE, Utility.OS, Utility.DEVICEVERSION, Utility.getFormatTime(), "switch off");
					}
					}else{
						ToastBasic.showToast("网络不稳定，请稍后再试");	
						Message message = handler.obtainMessage();
						message.what = CHANGESB;
						Bundle data = new Bundle();
						data.putBoolean("currentalert", currentalert);
						message.setData(data);
						handler.sendMessage(message);
					}
					} catch (Exception e) {
						e.printStackTrace();
						ToastBasic.showToast("网络不稳定，请稍后再试");		
						Message message = handler.obtainMessage();
						message.what = CHANGESB;
						Bundle data = new Bundle();
						data.putBoolean("currentalert", currentalert);
						message.setData(data);
						handler.sendMessage(message);
					}
			}
		}).start();
		
	}
	/**
	 * Receives login results (what 1, with "state" and "name" in the bundle), forced logouts (what
	 * 2) and the two push rollbacks. An exception in any case is caught and printed, so one bad
	 * message does not stop the handler.
	 */
	public Handler handler = new Handler(){
		  @Override
		  public void handleMessage(Message msg){
		  	try {
				switch(msg.what){
				case 1:					
					Bundle bundle = msg.getData();
					int state = bundle.getInt("state");
					String name =bundle.getString("name");				
					// State 1 is a successful login: it shows the account push row if enabled,
					// marks the user logged in and fills the row. It then re-registers the account
					// push on a worker thread using the saved switch choice. Any other state logs
					// the user out.
					if(state == 1){
						if(Utility.isZbfhPush){
							zbfhPushLayout.setVisibility(View.VISIBLE);
						}
						XLoginActivity.isLogin = true;
						username.setText("用户名：");
						loginInfo.setText(name);
						gofour.setBackgroundResource(R.drawable.set_btn_select);
						gofour.setText("注销");
						
						new Thread(){public void run() {
							String devicetoken = 
									SharedPrefHelper.getString("deviceToken", "");
							// When CommonUtils.isNull reports no stored token, MyPushReceiver is
							// asked for one and no request is sent.
							if(!CommonUtils.isNull(devicetoken)) {
							Utility.tmid =devicetoken;
							if(Utility.isOpenZbfhPush) {
								Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(), Utility.userinfo.getUsername(), Utility.tmid, 1);
							}else {
								Utility.requestHuaWeiZBFHPush(Utility.userinfo.getUserid(), Utility.userinfo.getUsername(), Utility.tmid, 0);
							}
							
							} else {
								MyPushReceiver.getToken(XMoreActivity.this);
							}						
						};}.start();
						} else{			
							setCheckOut();
						}
		
					break;
				case 2:
					setCheckOut();
					break;
				case CHANGESB: //推送开关切换失败，恢复开关状态
					try {
						Bundle bundle2 = msg.getData();
						boolean currentalert = bundle2.getBoolean("currentalert");
						// currentalert true means the failed request tried to turn push on, so the
						// flag, the switch and the stored value go back to off; false restores
						// them to on.
						if(currentalert) {
							Utility.isOpenPush = false;
							sb.setCheck(false);
							sb.invalidate();
							SharedPreferencesManager.writeNewsPushFlag(XMoreActivity.this);
						}else{
							Utility.isOpenPush = true;
							sb.setCheck(true);
							sb.invalidate();
							SharedPreferencesManager.writeNewsPushFlag(XMoreActivity.this);
						}
					} catch (Exception e) {
					}
					
					break;
				case CHANGEZBFHSB:
					try {
						Bundle bundle3 = msg.getData();
						boolean currentalert1 = bundle3.getBoolean("currentalert");
						// Same rollback for the account push: true returns it to off and false
						// returns it to on, then the flag is stored again.
						if(currentalert1) {
							Utility.isOpenZbfhPush = false;
							sb_zbfh.setCheck(false);
							sb_zbfh.invalidate();
							SharedPreferencesManager.writeZbfhPushFlag(XMoreActivity.this);
						}else{
							Utility.isOpenZbfhPush = true;
							sb_zbfh.setCheck(true);
							sb_zbfh.invalidate();
							SharedPreferencesManager.writeZbfhPushFlag(XMoreActivity.this);
						}
					} catch (Exception e) {
					}
					break;
				}
					
			} catch (Exception e) {
				e.printStackTrace();
			}
		   super.handleMessage(msg);	  
		  }
		 };
	@Override
	public void nightModeScene(){
		// Dims the page by setting the viewmode foreground to alpha 130 out of 255; dayModeScene
		// sets it to 0 to remove the tint.
		viewmode.getForeground().setAlpha(130);
	}
	@Override
	public void dayModeScene(){
		viewmode.getForeground().setAlpha(0);
	}
	
	
	/**
	 * Binds the two sub-menu buttons and leaves them disabled until onResume. It sizes moreMenu
	 * with the base class's sub-menu params and padding, applied in setPadding order (left, top,
	 * right, bottom), and starts the menu hidden.
	 */
	private void setMoreMenu(){
		btmorenews = (ImageView)findViewById(R.id.morebtnews);
		btmoreset = (ImageView)findViewById(R.id.morebtset);
		
		btmorenews.setOnClickListener(this);
		btmoreset.setOnClickListener(this);
		
		btmorenews.setEnabled(false);
		btmoreset.setEnabled(false);
		
		moreMenu = (LinearLayout) findViewById(R.id.moremenu);

		moreMenu.setLayoutParams(getSubMenuBarParams());
		int[] padding = getSubMenuBarPadding();
		moreMenu.setPadding(padding[0], padding[1], padding[2], padding[3]);
		setMoreMenuVisibility(false, false, false);
	}
	/**
	 * 切换更多菜单的显示及相关按钮的选中背景
	 */
	private void setMoreMenuVisibility(boolean isVis, boolean iscus, boolean isselectSet) {
		// isVis shows or hides moreMenu, iscus picks iconset_s or iconset for the settings button,
		// and isselectSet picks iconmore_s or iconmore for the bottom more button. Example:
		// onResume's (false, true, true) closes the menu with both icons drawn selected.
		if(isVis){
			moreMenu.setVisibility(View.VISIBLE);		
		}else{
			moreMenu.setVisibility(View.GONE);
		}
		if(iscus){			
			btmoreset.setBackgroundResource(R.drawable.iconset_s);
		}else{			
			btmoreset.setBackgroundResource(R.drawable.iconset);
		}
		if(isselectSet){
			btmore.setBackgroundResource(R.drawable.iconmore_s);
		}else{
			btmore.setBackgroundResource(R.drawable.iconmore);
		}	
	}
}
