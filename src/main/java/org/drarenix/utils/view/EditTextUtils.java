package org.drarenix.utils.view;

import android.widget.EditText;

public class EditTextUtils {

	private EditTextUtils() {
	}

	/** The field takes no typing, so no soft keyboard comes up; a dialog fills it. */
	public static void doNotAlert(EditText editText) {
		editText.setInputType(android.text.InputType.TYPE_NULL);
	}
}
