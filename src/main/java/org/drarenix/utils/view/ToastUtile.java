/*
 * Shows a toast at once, long or short, from a string or from a string resource id.
 */
package org.drarenix.utils.view;

import android.content.Context;
import android.widget.Toast;

public class ToastUtile {

	private ToastUtile() {
	}

	public static void toashLong(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}

	public static void toastShort(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void toastShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
