package com.talrilia.mobile.licaike.activity.basic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talrilia.mobile.licaike.AppHost;
import com.talrilia.mobile.licaike.R;
import com.talrilia.mobile.licaike.XBlogActivity;
import com.talrilia.mobile.licaike.data.resolver.impl.FundDataContext;
import com.talrilia.mobile.licaike.util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** eventHandlerProxy: a view's tag names the handler method "onClick" + Tag, called with the screen's map. */
@RunWith(RobolectricTestRunner.class)
public class EventHandlerProxyTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
		// no portal user: the pages load with an empty token
		Utility.userinfo = null;
		Utility.selectFund = new FundDataContext();
		Utility.selectFund.setFundcode("000011");
	}

	@After
	public void clear() {
		Utility.selectFund = null;
	}

	@Test
	public void tagPicksTheHandler() {
		XBlogActivity blog = Robolectric.buildActivity(XBlogActivity.class).setup().get();
		WebView page = (WebView) blog.findViewById(R.id.blogwebview);
		// Tag "blogbtn" -> onClickBlogbtn, on opening.
		assertEquals("http://t.fundapp.example/rest/mobileclient.aspx?kw=000011&token=&count=20&css=1",
				shadowOf(page).getLastLoadedUrl());
		// Tag "pubblogbtn" -> onClickPubblogbtn.
		blog.findViewById(R.id.pubblogbtn).performClick();
		assertEquals("http://t.fundapp.example/rest/mobilepub.aspx?kw=000011&token=&css=1", shadowOf(page).getLastLoadedUrl());
	}
}
