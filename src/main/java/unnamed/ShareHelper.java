package unnamed;

import android.app.Activity;

/**
 * Kept by WXEntryActivity for the activity that received the WeChat response.
 */
public class ShareHelper {
	final Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}
}
