/*
 * Exercises the portal login screen and the cloud watchlist against StubServer. prepare resets the
 * static login state in Utility and XLoginActivity, empties the three local fund vectors and
 * clears the user_infohunt prefs, so one test's login does not carry into the next. Tests log in
 * either through the form via login() or directly with Network.processPackage, and they read the
 * cloud list back with cloud(). Results are checked through the statics, the stored prefs, the
 * StubServer.served() request log and the screens' list adapters.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.com.data.request.LoginPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsDelPackage;
import com.talrilia.mobile.licaike.com.data.request.MyGoodsListPackage;
import com.talrilia.mobile.licaike.data.resolver.impl.DataResolveInterfaceImpl;
import com.talrilia.mobile.licaike.data.resolver.impl.EntityData;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.MyGoodsListDataContext;
import com.talrilia.mobile.licaike.data.resolver.impl.User;
import com.talrilia.mobile.licaike.network.Network;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** J25: portal login on XLoginActivity and the cloud watchlist (list, batch add, remove). */
@RunWith(RobolectricTestRunner.class)
public class XLoginActivityTest {

	/**
	 * The Robolectric application, fetched again in each prepare. Tests use it for prefs and
	 * system services.
	 */
	private Application app;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		app = RuntimeEnvironment.getApplication();
		// These statics persist between tests, so each one is put back to a logged-out,
		// not-syncing state before afterSplash runs.
		Utility.userinfo = null;
		XLoginActivity.isLogin = false;
		XLoginActivity.isLogining = false;
		Utility.isGetGoodsBoo = false;
		Utility.isSyn = false;
		Utility.getInstance().openFundVector.clear();
		Utility.getInstance().closeFundVector.clear();
		Utility.getInstance().moneyFundVector.clear();
		// user_infohunt is where a login with autologin ticked stores the name and password, as
		// read back in the first test, so it is emptied for every test.
		app.getSharedPreferences("user_infohunt", 0).edit().clear().commit();
		AppHost.afterSplash();
	}

	@Test
	public void loginUploadsLocalFundsAndSyncsCloudList() throws Exception {
		// One local open fund is added before any login; it is the fund the login must upload. The
		// request log is later searched for its code 000021.
		Utility.getInstance().addStockRecent("000021", Utility.FUND_TYPE_OPEN, "泰瑞优选股票", false);
		ActivityController<XMyFundActivity> my = Robolectric.buildActivity(XMyFundActivity.class).setup();
		// Pausing and stopping 我的关注 puts it in the background, so that restart().resume() further
		// down shows the list after the sync.
		my.pause().stop();

		XMoreActivity more = Robolectric.buildActivity(XMoreActivity.class).setup().get();
		more.findViewById(R.id.setlayoutPage).performClick();
		XLoginActivity login = Robolectric.buildActivity(XLoginActivity.class, shadowOf(more).getNextStartedActivity())
				.setup().get();
		// These are credentials the server accepts. It answers with user id 5001001, which is
		// asserted once the login screen finishes.
		login(login, "fundfan", "fan2012");
		AppHost.until(() -> login.isFinishing());
		assertEquals("5001001", Utility.userinfo.getUserid());
		SharedPreferencesManager sm = new SharedPreferencesManager();
		sm.readSharedPreferences(app, "user_infohunt");
		assertEquals("fundfan", sm.getUserName());
		assertEquals("fan2012", sm.getPassword());
		assertTrue(sm.isAutoLogin());
		// The upload goes out asynchronously after login, so the test polls the request log for a
		// body that carries the fund code.
		AppHost.until(() -> StubServer.served().stream().anyMatch(s -> s.contains("code:'000021'")));

		// Back on 我的关注: the cloud list (with the uploaded fund) joins the local watchlist.
		my.restart().resume();
		ListView list = Rows.list(my.get().findViewById(R.id.myfundlist));
		List<String> names = new ArrayList<String>();
		// The adapter mixes fund rows with other items, so only FundDataContext entries are
		// counted. Reaching two shows the cloud fund has joined the local one.
		AppHost.until(() -> {
			names.clear();
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (list.getAdapter().getItem(i) instanceof FundDataContext) {
					names.add(((FundDataContext) list.getAdapter().getItem(i)).getFundname());
				}
			}
			return names.size() == 2;
		});
		// Sorting makes the check independent of the order in which the adapter lists the two
		// funds.
		Collections.sort(names);
		assertEquals("[华岳消费行业股票, 泰瑞优选股票]", names.toString());
		// After the sync, money fund 000131 from the cloud is in the local watchlist, and
		// syncFundIDMap has a key for the uploaded fund 000021.
		assertTrue(Utility.getInstance().isHaveStock("000131", Utility.FUND_TYPE_MONEY));
		assertTrue(Utility.getInstance().syncFundIDMap.containsKey("000021"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		XLoginActivity login = Robolectric.buildActivity(XLoginActivity.class).setup().get();
		login(login, "fundfan", "fan2013");
		// A refused password only shows a toast. Utility.userinfo is still set, with state -1, so
		// the assertion below does not meet a null user.
		AppHost.until(() -> "用户名或密码错误，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(XLoginActivity.isLogin);
		assertEquals(-1, Utility.userinfo.getState());
		assertNull(app.getSharedPreferences("user_infohunt", 0).getString("USERNAME", null));
	}

	/** 注册 opens the registration page; only pages of its own site can call the app. */
	@Test
	public void registrationBridgeStaysOnTheRegistrationSite() throws Exception {
		XLoginActivity login = Robolectric.buildActivity(XLoginActivity.class).setup().get();
		AppHost.touch(login.findViewById(R.id.btnregister));
		RegistActivityWeb reg = Robolectric.buildActivity(RegistActivityWeb.class, shadowOf(login).getNextStartedActivity())
				.setup().get();
		WebView web = (WebView) reg.findViewById(R.id.webview);
		// a link on the registration page leads to another site
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://news.example/today");
		assertNull(shadowOf(web).getJavascriptInterface("javatojs"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://reg.licai.example/RegWap2012/agreement.aspx");
		assertNotNull(shadowOf(web).getJavascriptInterface("javatojs"));
	}

	/** In the background a logged-in user's watchlist goes to the cloud; an entry removed there stays removed. */
	@Test
	public void backgroundUploadAndRemoveKeepTheCloudList() throws Exception {
		// Logs in through the network layer instead of the form. Only state, id and token are
		// copied into Utility.userinfo, and the background upload below works with just these.
		LoginPackage lp = new LoginPackage(R.string.COMMAND_LOGIN, "licai88", "li880088");
		Network.processPackage(lp);
		EntityData u = (EntityData) new DataResolveInterfaceImpl().getData(lp).get(0);
		Utility.userinfo = new User();
		Utility.userinfo.setState(u.getState());
		Utility.userinfo.setUserid(u.getUserID());
		Utility.userinfo.setUsertoken(u.getUserToken());
		// One fund of each type is added. The cloud list later holds them in this same order, each
		// code with an of prefix.
		Utility.getInstance().addStockRecent("000041", Utility.FUND_TYPE_OPEN, "嘉融沪深300指数", false);
		Utility.getInstance().addStockRecent("150011", Utility.FUND_TYPE_CLOSE, "泰瑞封闭价值", false);
		Utility.getInstance().addStockRecent("000141", Utility.FUND_TYPE_MONEY, "嘉融货币B", false);

		ActivityController<XMyFundActivity> my = Robolectric.buildActivity(XMyFundActivity.class).setup();
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The app's own process is reported as IMPORTANCE_CACHED, that is in the background.
		// Stopping 我的关注 while this is reported is what makes the watchlist upload.
		ActivityManager.RunningAppProcessInfo bg = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		bg.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf(am).setProcesses(Collections.singletonList(bg));
		my.pause().stop();
		// The upload is asynchronous, so the cloud list is fetched again until it holds all three
		// entries.
		AppHost.until(() -> cloud("5001002").size() == 3);
		List<MyGoodsListDataContext> goods = cloud("5001002");
		assertEquals("of000041", goods.get(0).getStockCode());
		assertEquals("of150011", goods.get(1).getStockCode());
		assertEquals("of000141", goods.get(2).getStockCode());

		// Removed by its id with the user's token; a foreign token removes nothing.
		Network.processPackage(new MyGoodsDelPackage(R.string.COMMAND_DEL_MYGOODS, goods.get(0).getId(), "ut5001001x"));
		Network.processPackage(new MyGoodsDelPackage(R.string.COMMAND_DEL_MYGOODS, goods.get(1).getId(), u.getUserToken()));
		goods = cloud("5001002");
		assertEquals(2, goods.size());
		assertEquals("of000041", goods.get(0).getStockCode());
		assertEquals("of000141", goods.get(1).getStockCode());
	}

	/** 更多 logs in with the stored account and registers the live-dividend push of that user. */
	@Test
	public void moreScreenAutoLoginRegistersDividendPush() throws Exception {
		// Stores the portal account that XMoreActivity logs in with when it opens; the screen then
		// shows zbuser.
		AppHost.rememberedPortalLogin("zbuser", "zb123456");
		// This is the push device token the dividend registration reads. The request below must
		// carry it as devicetoken.
		app.getSharedPreferences("HWPushDemo", 0).edit().putString("deviceToken", "w6-token").commit();
		XMoreActivity more = Robolectric.buildActivity(XMoreActivity.class).setup().get();
		TextView info = (TextView) more.findViewById(R.id.login_info);
		AppHost.until(() -> "zbuser".equals(info.getText().toString()));
		// A single served request must carry all three parameters at once: the user id 5001003 of
		// the stored account, the device token and status=active.
		AppHost.until(() -> StubServer.served().stream().anyMatch(s -> s.contains("/track/gfund.php")
				&& s.contains("userid=5001003") && s.contains("devicetoken=w6-token") && s.contains("status=active")));
	}

	/**
	 * Fills the login form and submits it. Ticking autologin matters, because the first test
	 * expects the name and password to be remembered in user_infohunt.
	 */
	private static void login(XLoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.name)).setText(name);
		EditText pwd = (EditText) login.findViewById(R.id.password);
		pwd.setText(password);
		// Robolectric's activity reports the focus only as set through its shadow.
		shadowOf(login).setCurrentFocus(pwd);
		((CheckBox) login.findViewById(R.id.autologin)).setChecked(true);
		login.findViewById(R.id.btnlogin).performClick();
	}

	/**
	 * Fetches a user's cloud watchlist synchronously. processPackage sends the request, and the
	 * resolver's result is cast to MyGoodsListDataContext rows, which is why the unchecked warning
	 * is suppressed.
	 */
	@SuppressWarnings("unchecked")
	private static List<MyGoodsListDataContext> cloud(String userid) throws Exception {
		MyGoodsListPackage p = new MyGoodsListPackage(R.string.COMMAND_GET_MYGOODS, userid);
		Network.processPackage(p);
		return (List<MyGoodsListDataContext>) new DataResolveInterfaceImpl().getData(p);
	}
}
