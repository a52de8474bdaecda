/*
 * Tests the new-issue list and one issue's detail screen: three issues load, and a tap on a row
 * starts the detail screen with that issue's code. The detail screen shows the full name, service
 * number, status, two direct-sale channels and three agents. A tap on the service number starts
 * the dialer with it.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J06: new fund issues and one issue's buying guide, direct-sale channels and agents, its service number dialled. */
@RunWith(RobolectricTestRunner.class)
public class NewfundActivityTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// Both prepare steps run before each test, with afterSplash after prepare.
		AppHost.afterSplash();
	}

	@Test
	public void issuesListAndDetailWithChannels() throws Exception {
		final Activity a = Robolectric.buildActivity(NewfundActivity.class).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.listnewfund);
		// The issues load asynchronously, so the test waits for all three rows.
		AppHost.until(() -> Rows.count(list) == 3);
		assertEquals(Arrays.asList("000201", "000191", "000211"), Rows.column(list, R.id.code));
		assertEquals("嘉融中证500指数", Rows.column(list, R.id.fundalias).get(0));
		// Row 1 holds 000191, which the detail intent must carry as its code extra.
		shadowOf(list).performItemClick(1);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(NewFundDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("000191", next.getStringExtra("code"));

		final Activity d = Robolectric.buildActivity(NewFundDetailActivity.class, next).setup().get();
		final ListView agents = (ListView) d.findViewById(R.id.listAgent);
		// An adapter on the agent list marks the detail data as loaded; only then are the text
		// fields checked.
		AppHost.until(() -> agents.getAdapter() != null);
		assertEquals("泰瑞稳健收益债券型证券投资基金", ((TextView) d.findViewById(R.id.fullname)).getText().toString());
		assertEquals("4008001001", ((TextView) d.findViewById(R.id.service)).getText().toString());
		assertEquals("募集中", ((TextView) d.findViewById(R.id.status_value)).getText().toString());
		assertEquals(2, Rows.count(d.findViewById(R.id.listDire)));
		assertEquals(3, Rows.count(agents));
		// The first direct-sale row shows its phone number in direphone01.
		assertEquals("010-66001001", Rows.column(d.findViewById(R.id.listDire), R.id.direphone01).get(0));
		// the service number opens the dialer with it
		d.findViewById(R.id.service).performClick();
		Intent dial = shadowOf(d).getNextStartedActivity();
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
		// the call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001001", dial.getDataString());
	}
}
