/*
 * Shows the activity's loading dialog while page progress is between 1 and 99, and dismisses it at
 * 0, at 100, or once the activity is finishing.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drarenix.weather.web.WebActivity3;

public class WebActivity3ChromeClient extends WebChromeClient {
	
	final WebActivity3 activity;

	public WebActivity3ChromeClient(WebActivity3 activity) {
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
