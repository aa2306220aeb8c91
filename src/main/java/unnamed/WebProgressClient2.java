/*
 * Ties WebActivity2's dialog to page progress: it is shown while progress is between 1 and 99 and
 * the activity is not finishing. It is dismissed at 0, at 100 or while the activity is finishing.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drarenix.weather.web.WebActivity2;

public class WebProgressClient2 extends WebChromeClient {
	final WebActivity2 activity;
	
	public WebProgressClient2(WebActivity2 activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 0 || newProgress == 100 || activity.isFinishing()) {
			activity.dialog.dismiss();
		} else {
			activity.dialog.show();
		}
	}
}
