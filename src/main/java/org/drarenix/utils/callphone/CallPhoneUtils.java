package org.drarenix.utils.callphone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * <p>
 * Provide a function, Call Phone
 * </p>
 */
public class CallPhoneUtils {

	private CallPhoneUtils() {
	}

	/**
	 * Calls the given phone number
	 * 
	 * @param context
	 *            context
	 * @param number
	 *            phone number
	 */
	public static void callToPhone(Context context, String number) {
		// The number is appended without encoding. ACTION_CALL dials without user confirmation and
		// needs the CALL_PHONE permission.
		Uri uri = Uri.parse("tel:" + number);
		context.startActivity(new Intent(Intent.ACTION_CALL, uri));
	}
}
