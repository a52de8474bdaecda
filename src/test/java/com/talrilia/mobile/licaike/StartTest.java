/*
 * Walks a first run from the splash to the home screen. Each next activity is built from the
 * Intent that the previous one started, taken from AppHost.awaitNextStarted. The main looper is
 * then idled so queued work runs. Every text under the decor view is printed, and the view is
 * drawn into a PNG file.
 */
package com.talrilia.mobile.licaike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the launcher's splash routes a first run through the guide to the home screen, whose
 * visible texts are printed and whose screenshot goes to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void prepare() throws Exception {
		AppHost.prepare();
	}

	@Test
	public void firstRunGoesThroughGuideToHome() throws Exception {
		// The splash itself is not checked; only the Intent it starts is.
		Robolectric.buildActivity(LiCaiKeSplashActivity.class).setup();
		Intent guideIntent = AppHost.awaitNextStarted();
		assertEquals(XFundGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(XFundGuideActivity.class, guideIntent).setup().get();
		// No dark overlay over the words and 开始使用 on a first run.
		Drawable overlay = ((FrameLayout) guide.findViewById(R.id.viewmode)).getForeground();
		// Either no foreground at all or a fully transparent one passes.
		assertTrue(overlay == null || overlay.getAlpha() == 0);
		AppHost.touch(guide.findViewById(R.id.guideStart));
		Intent homeIntent = AppHost.awaitNextStarted();
		assertEquals(MainHomeActivity.class.getName(), homeIntent.getComponent().getClassName());
		Activity home = Robolectric.buildActivity(MainHomeActivity.class, homeIntent).setup().get();
		// Runs the tasks now due on the main looper, so the printed texts and the drawing reflect
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		View root = home.getWindow().getDecorView();
		System.out.println("Screen: " + home.getClass().getSimpleName());
		for (String text : AppHost.texts(root)) {
			System.out.println("  " + text);
		}
		// createBitmap throws IllegalArgumentException on a zero width or height, so the decor
		// view must already be laid out.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The relative path resolves against the working directory; if target does not exist,
		// FileOutputStream throws FileNotFoundException.
		File png = new File("target/start.png");
		FileOutputStream out = new FileOutputStream(png);
		// The quality of 100 has no effect for PNG, which is lossless.
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
