package com.talrilia.ui.component;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/**
 * Date picker of the web pages; the listener gets the date when the user sets it.
 */
public class MyDatePickerDialog extends DatePickerDialog {

	private MyDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}

	/** Shows a picker set to the date, or to today when date is null. */
	public static void showDatePickerDialog(Activity activity, Calendar date, OnDateSetListener listener) {
		Calendar c = date != null ? date : Calendar.getInstance();
		new MyDatePickerDialog(activity, listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
