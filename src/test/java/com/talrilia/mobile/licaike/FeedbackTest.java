/*
 * Tests the feedback screens under Robolectric. Before each test, AppHost.prepare runs and a
 * logged-in user is stored; after each test, that login is removed. The first test goes from the
 * list screen to the submit screen to the detail screen, taking each started intent from the
 * shadow and building the next activity from it by hand. The second test goes through the
 * leave-message screen and then checks the request the stub server recorded.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J18: my feedback threads, a new feedback sent to the server, and a reply to a thread it keeps. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private Application app;

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// Sets the screen height by hand, because these screens are built directly and no splash
		// runs to measure it.
		Utility.screenHeight = 800;
		app = RuntimeEnvironment.getApplication();
		// The customer id stored here is the one the list page URL must carry as uid.
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(app, "1000000456", "k", "李女士", "13900139000");
	}

	@After
	public void logout() {
		// Drops the login written in prepare so each test starts from the same stored state.
		SharedPreferencesManager.removeLiCaiKeUserLoginSharedPreferences(app);
	}

	@Test
	public void submitThenReplyToThread() throws Exception {
		Activity list = Robolectric.buildActivity(LiCaiKeFeedbackActivity.class).setup().get();
		WebView page = (WebView) list.findViewById(R.id.FeedbackItemsWebView);
		// The list is a web page, and its URL carries the stored customer id as uid and
		// Utility.PRODUCTID as productId.
		assertEquals("http://m.portal.example/feedback/messages.php?uid=1000000456&account=%E6%9D%8E%E5%A5%B3%E5%A3%AB&productId="
				+ Utility.PRODUCTID, shadowOf(page).getLastLoadedUrl());
		list.findViewById(R.id.submite).performClick();
		// Robolectric does not launch the started screen, so its intent is taken from the shadow
		// and used to build the submit screen.
		Intent submitIntent = shadowOf(list).getNextStartedActivity();

		Activity submit = Robolectric.buildActivity(LiCaiKeFeedBackSubmitActivity.class, submitIntent).setup().get();
		submit.findViewById(R.id.submite).performClick();
		// Sending before any type is chosen is refused with a toast.
		assertEquals("请选择一个问题类型", ShadowToast.getTextOfLatestToast());
		submit.findViewById(R.id.feedBackTypeLinear).performClick();
		// Picks the item at index 2 of the type chooser dialog, and the chosen type's label must
		// then show on the screen.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("数据问题", ((TextView) submit.findViewById(R.id.kindsofproblem)).getText().toString());
		((EditText) submit.findViewById(R.id.content)).setText("净值没有更新");
		submit.findViewById(R.id.submite).performClick();
		// A successful send reopens the list with the extra boo set to false and finishes the
		// submit screen.
		Intent back = shadowOf(submit).getNextStartedActivity();
		assertEquals(LiCaiKeFeedbackActivity.class.getName(), back.getComponent().getClassName());
		assertFalse(back.getBooleanExtra("boo", true));
		assertTrue(submit.isFinishing());

		// A thread link in the page opens its detail, where a reply goes to the kept thread.
		String link = "http://m.portal.example/feedback/showOnlineM.php?feedbackId=0";
		// Calls the page's WebViewClient as if the page followed a thread link; true means the app
		// took the link itself and started the detail screen instead of loading it.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		// The link's feedbackId value is handed on to the detail screen as an extra.
		assertEquals("0", detailIntent.getStringExtra("feedbackId"));
		Activity detail = Robolectric.buildActivity(LiCaiKeFeedBackDetailActivity.class, detailIntent).setup().get();
		// The detail screen loads the same link it was given.
		assertEquals(link, shadowOf((WebView) detail.findViewById(R.id.FeedbackItemsWebView)).getLastLoadedUrl());
		EditText reply = (EditText) detail.findViewById(R.id.content);
		reply.setText("今天好了");
		detail.findViewById(R.id.submite).performClick();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		// No such thread on the server.
		detailIntent.putExtra("feedbackId", "99999");
		// The same intent with an id the stub server does not hold makes the reply fail, and a
		// failure toast shows instead of success.
		detail = Robolectric.buildActivity(LiCaiKeFeedBackDetailActivity.class, detailIntent).setup().get();
		((EditText) detail.findViewById(R.id.content)).setText("还在吗");
		detail.findViewById(R.id.submite).performClick();
		assertEquals("提交失败，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leaveMessageSendsEmailWithPlusIntact() throws Exception {
		// The leave-message screen sends its request through the bound local service, which only
		// afterSplash sets up.
		AppHost.afterSplash();
		Activity leave = Robolectric.buildActivity(SubmitLeaveFeedBack.class).setup().get();
		((EditText) leave.findViewById(R.id.content)).setText("净值没有更新");
		((EditText) leave.findViewById(R.id.contact_st)).setText("li+fund@mail.example");
		// Goes through the window root as a finger would, not through performClick as the first
		// test does.
		AppHost.touch(leave.findViewById(R.id.feedBackTypeLinear));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AppHost.touch(leave.findViewById(R.id.commit));
		// The answer arrives on a worker thread, so the main looper is run until the success toast
		// appears.
		AppHost.until(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// Checks the raw requests the stub server recorded: the address must arrive with its plus
		// sign as written.
		assertTrue(StubServer.served().stream().anyMatch(s -> s.contains("action=addLeaveMessage")
				&& s.contains("email=li+fund@mail.example")));
	}
}
