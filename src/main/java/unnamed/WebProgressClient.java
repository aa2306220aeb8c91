/*
 * Forwards WebView load progress to the activity's window progress, scaling 0–100 to 0–10000; for
 * example, 45 becomes 4500.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.drarenix.weather.web.WebActivity;

public class WebProgressClient extends WebChromeClient {
	final WebActivity activity;

	public WebProgressClient(WebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		activity.setProgress(newProgress * 100);
	}
}
