/*
 * Fills a spinner from a list or an array through an ArrayAdapter, which shows each item's
 * toString. Drop-down rows always use the platform's drop-down layout.
 */
package org.drarenix.utils.view;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

import org.drarenix.R;

public class SpinnerUtils {

	private SpinnerUtils() {
	}

	public static void simpleSpinnerAdapt(Context context, Spinner spinner, List list) {
		// This overload uses the platform's one-line item layout.
		simpleSpinnerAdapt(context, spinner, list, android.R.layout.simple_spinner_item);
	}

	/** The item layout's text view is android.R.id.text1 or spinner_item_text. */
	public static void simpleSpinnerAdapt(Context context, Spinner spinner, List list, int layout) {
		// The layout id decides the constructor: the platform layout is itself the text view,
		// while any other must contain R.id.spinner_item_text.
		ArrayAdapter adapter = layout == android.R.layout.simple_spinner_item ? new ArrayAdapter(context, layout, list)
				: new ArrayAdapter(context, layout, R.id.spinner_item_text, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	public static void simpleSpinnerAdapt(Context context, Spinner spinner, String[] items, int layout) {
		// Arrays.asList is fixed-size, so adding to or removing from the adapter would throw.
		simpleSpinnerAdapt(context, spinner, Arrays.asList(items), layout);
	}
}
