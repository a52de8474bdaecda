/*
 * Calls NotificationUtilFund.showNotify directly with a news payload that has no tid. It then
 * waits until StubServer has served a request to the statistics path that carries event code
 * AT0003 and the device id set here.
 */
package com.talrilia.mobile.licaike.pushHuaWei;

import android.app.Application;

import com.talrilia.mobile.licaike.AppHost;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** A news push that is shown sends the "push received" statistic AT0003. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilFundTest {

	@Test
	public void shownNewsPushSendsReceivedStatistic() throws Exception {
		AppHost.prepare();
		Utility.screenHeight = 800;
		// The device id set here is what the served request is matched on.
		Utility.DEVICEID = "w6-device";
		Application app = RuntimeEnvironment.getApplication();
		// Clearing news_push forgets earlier shown ids, so this nid counts as new and is shown.
		app.getSharedPreferences("news_push", 0).edit().clear().commit();
		NotificationUtilFund.showNotify(app, "要闻", "{\"nid\":\"w6n1\",\"time\":\"09:31\"}");
		AppHost.until(() -> StubServer.served().stream().anyMatch(s -> s.startsWith("app.utrack.portal.example/push/statistics ")
				&& s.contains("eventCode=AT0003") && s.contains("deviceId=w6-device")));
	}
}
