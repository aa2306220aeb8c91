/*
 * Starts an activity of the given class from the context through an explicit intent.
 */
package org.drarenix.utils.intent;

import android.content.Context;
import android.content.Intent;

public class IntentUtils {

	private IntentUtils() {
	}

	public static void activityToActivity(Context context, Class target) {
		context.startActivity(new Intent(context, target));
	}
}
