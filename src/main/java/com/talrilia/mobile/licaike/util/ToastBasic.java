package com.talrilia.mobile.licaike.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * One shared toast of the app: a new text replaces the one shown. Callable from any thread; the
 * toast is shown on the main thread. Before initToast every call does nothing.
 */
public final class ToastBasic {

	private static Context context;

	private static Toast toast;

	/** Toast of the font size feedback, shown in the middle of the screen. */
	private static Toast localToast;

	private ToastBasic() {
	}

	/** Keeps the application context of the given context. */
	public static void initToast(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
	}

	public static void showToast(String text) {
		show(text, Toast.LENGTH_SHORT, false);
	}

	public static void showToast(int resId) {
		if (context == null) {
			return;
		}
		show(context.getString(resId), Toast.LENGTH_SHORT, false);
	}

	/** Shows the text for the given duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
	public static void showToast(Context ctx, String text, int duration) {
		if (context == null) {
			initToast(ctx);
		}
		show(text, duration, false);
	}

	/** Shows the text centred on the screen, e.g. the font size while the user zooms. */
	public static void showToastLocal(String text) {
		show(text, Toast.LENGTH_SHORT, true);
	}

	/** Hides the toast that is shown. */
	public static void closeToast() {
		runOnMain(new Runnable() {
			@Override
			public void run() {
				if (toast != null) {
					toast.cancel();
				}
				if (localToast != null) {
					localToast.cancel();
				}
			}
		});
	}

	private static void show(final String text, final int duration, final boolean local) {
		if (context == null || text == null) {
			return;
		}
		runOnMain(new Runnable() {
			@Override
			public void run() {
				Toast t = local ? localToast : toast;
				if (t == null) {
					t = Toast.makeText(context, text, duration);
					if (local) {
						t.setGravity(Gravity.CENTER, 0, 0);
						localToast = t;
					} else {
						toast = t;
					}
				} else {
					t.setText(text);
					t.setDuration(duration);
				}
				t.show();
			}
		});
	}

	private static void runOnMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
