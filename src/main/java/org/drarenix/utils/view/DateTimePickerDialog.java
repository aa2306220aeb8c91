/*
 * A static call builds a picker object holding the field's text and opens a dialog chosen by mode.
 * Its button listeners each get that picker and the field.
 */
package org.drarenix.utils.view;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import java.util.Calendar;

import unnamed.DateTimePickerClearListener;
import unnamed.DateTimePickerConfirmListener;
import unnamed.DateTimePickerDateListener;
import unnamed.DateTimePickerTimeListener;

/**
 * Fills an EditText from a date (mode 1, yyyy-MM-dd) or a time (mode 2, HH:mm:ss) dialog; its
 * neutral button clears the field.
 */
public class DateTimePickerDialog {

	/**
	 * Read and written through the static getValue and setValue by whoever holds the picker.
	 */
	private String value;

	public static String getValue(DateTimePickerDialog dialog) {
		return dialog.value;
	}

	public static void setValue(DateTimePickerDialog dialog, String value) {
		dialog.value = value;
	}

	public static void dateTimePickerDialog(Context context, EditText editText, int mode) {
		DateTimePickerDialog picker = new DateTimePickerDialog();
		// The field's text is saved before the dialog opens.
		setValue(picker, editText.getText().toString());
		// The dialog starts at the current date or time, not at the field's value.
		Calendar c = Calendar.getInstance();
		// Only mode 2 opens the 24-hour time picker; every other mode, including 0, opens the date
		// picker.
		AlertDialog dialog = mode == 2
				? new TimePickerDialog(context, new DateTimePickerTimeListener(picker, editText),
						c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true)
				: new DatePickerDialog(context, new DateTimePickerDateListener(picker, editText),
						c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// setButton replaces whatever button the dialog had in that slot.
		dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "清除", new DateTimePickerClearListener(picker, editText));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DateTimePickerConfirmListener(picker, editText));
		dialog.show();
	}
}
