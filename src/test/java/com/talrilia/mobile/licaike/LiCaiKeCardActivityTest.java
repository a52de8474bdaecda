/*
 * Drives the bank card screens: a customer is written into SharedPreferencesManager before the
 * card activity is built, so the screen that setup() creates belongs to that customer. Each test
 * taps a row's 注销 button and feeds the intent that tap started into LiCaiKeGestureDelActivity. It
 * then submits a password there, and pauses and resumes the still-open card screen to look at its
 * list again.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talrilia.mobile.licaike.activity.basic.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Bank cards (J16): the customer's cards (CM020), unbinding one (CM021, then CM022 once the password confirms), adding one. */
@RunWith(RobolectricTestRunner.class)
public class LiCaiKeCardActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		AppHost.afterSplash();
	}

	@Test
	public void cardsAreListedAndUnbindingAsksForConfirmation() throws Exception {
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication(), "1000000123",
				"anykey00000000", "张先生", "13800138000");
		ActivityController<LiCaiKeCardActivity> cards = Robolectric.buildActivity(LiCaiKeCardActivity.class).setup();
		LiCaiKeCardActivity screen = cards.get();
		ListView list = (ListView) screen.findViewById(R.id.lv_card_name);
		ListAdapter adapter = list.getAdapter();
		assertEquals(2, adapter.getCount());
		// getView(0, null, list) inflates a fresh row from the adapter rather than reading the
		// laid-out child; AppHost.texts gives a list whose toString is the bracketed,
		// comma-separated form compared here.
		assertEquals("[中国工商银行, 2233, 单笔限额50000, 单日限额50000, 注销]", AppHost.texts(adapter.getView(0, null, list)).toString());
		// getChildAt counts laid-out children, not adapter positions, so index 1 is the second
		// card only while the list sits at its top.
		View cmb = list.getChildAt(1);
		assertEquals("招商银行", AppHost.texts(cmb).get(0));
		// the cards scroll: the second card's 注销 comes whole into the screen, and a finger on it asks for the password
		View cancel = cmb.findViewById(R.id.btn_card_cancellation);
		cancel.requestRectangleOnScreen(new Rect(0, 0, cancel.getWidth(), cancel.getHeight()), true);
		Rect seen = new Rect();
		// getGlobalVisibleRect returns false when none of the button is visible; a visible height
		// equal to the full height shows the list's edge does not clip it.
		assertTrue(cancel.getGlobalVisibleRect(seen) && seen.height() == cancel.getHeight());
		AppHost.touch(cancel);
		// getNextStartedActivity takes the intent off the shadow's queue, so it is null if the tap
		// started nothing.
		Intent confirm = shadowOf(screen).getNextStartedActivity();
		assertEquals(LiCaiKeGestureDelActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("cardnumber", confirm.getStringExtra("gesture"));
		assertEquals("03080000", confirm.getStringExtra("gateId"));
		assertEquals("6225880211223344", confirm.getStringExtra("openAcctId"));
		assertEquals("110101198001011234", confirm.getStringExtra("idNo"));
		// the login password confirms it (CM022), and the card list no longer has the card
		LiCaiKeGestureDelActivity del = Robolectric.buildActivity(LiCaiKeGestureDelActivity.class, confirm).setup().get();
		assertEquals("注销", AppHost.text(del, R.id.tv_licaike_title));
		assertEquals("注销", AppHost.text(del, R.id.bt_gesture_del_pass));
		((EditText) del.findViewById(R.id.et__gesture_del_pass)).setText("abc12345");
		AppHost.touch(del.findViewById(R.id.bt_gesture_del_pass));
		assertTrue(del.isFinishing());
		// Pause then resume runs the card screen's callbacks again; the count is read through a
		// new list.getAdapter() call rather than from the adapter fetched at the start.
		cards.pause().resume();
		assertEquals(1, list.getAdapter().getCount());
		// adding a card opens the shop's bank card page
		screen.findViewById(R.id.btn_card_add).performClick();
		LiCaiKeLoginActivity add = Robolectric.buildActivity(LiCaiKeLoginActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		assertEquals("https://shop.fundapp.example/weixin/web/bankCardInfoList", shadowOf((WebView) add.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	@Test
	public void unbindingTheLastCardEmptiesTheList() throws Exception {
		SharedPreferencesManager.writeLiCaiKeUserLoginSharedPreferences(RuntimeEnvironment.getApplication(), "1000000456",
				"anykey00000000", "李女士", "13900139000");
		// The second test uses XLiCaiKeCardActivity with another customer, whose list starts with
		// a single card.
		ActivityController<XLiCaiKeCardActivity> cards = Robolectric.buildActivity(XLiCaiKeCardActivity.class).setup();
		XLiCaiKeCardActivity screen = cards.get();
		ListView list = (ListView) screen.findViewById(R.id.lv_card_name);
		assertEquals(1, list.getAdapter().getCount());
		AppHost.touch(list.getChildAt(0).findViewById(R.id.btn_card_cancellation));
		LiCaiKeGestureDelActivity del = Robolectric.buildActivity(LiCaiKeGestureDelActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		((EditText) del.findViewById(R.id.et__gesture_del_pass)).setText("pass6789");
		AppHost.touch(del.findViewById(R.id.bt_gesture_del_pass));
		assertTrue(del.isFinishing());
		// back on the list, the unbound card is gone
		cards.pause().resume();
		// Either a removed adapter or an empty one counts as an empty list.
		assertTrue(list.getAdapter() == null || list.getAdapter().getCount() == 0);
	}
}
