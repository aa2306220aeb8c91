package com.drarenix.appointment.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import org.drarenix.utils.date.DateUtils;

import unnamed.DateTextViewListener;

/**
 * A date dialog that writes yyyy-MM-dd into a TextView.
 */
public class DialogDateUtils {

	/** Opens at today plus days. */
	public static void dialogDate(Context context, TextView textView, int days) {
		show(context, textView, DateUtils.dateFormat(DateUtils.getDaysTomorrow(days, "yyyy-MM-dd"), "yyyy-MM-dd"));
	}

	/** Opens at the field's date, or today. */
	public static void dialogDate(Context context, TextView textView) {
		Date date = DateUtils.dateFormat(textView.getText().toString(), "yyyy-MM-dd");
		show(context, textView, date == null ? new Date() : date);
	}

	private static void show(Context context, TextView textView, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		new DatePickerDialog(context, new DateTextViewListener(textView, "yyyy-MM-dd"), c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}
}
