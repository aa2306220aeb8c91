/*
 * Toggles WordCupWebActivity's loading dialog from page progress: it is shown for 1 to 99 and
 * dismissed at 0 or 100 or when the activity is finishing. The dialog is reached through the
 * static getDialog accessor.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drarenix.weather.web.WordCupWebActivity;

public class WordCupChromeClient extends WebChromeClient {
	
	final WordCupWebActivity activity;

	public WordCupChromeClient(WordCupWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 0 || newProgress == 100 || activity.isFinishing()) {
			WordCupWebActivity.getDialog(this.activity).dismiss();
		} else {
			WordCupWebActivity.getDialog(this.activity).show();
		}
	}

}
