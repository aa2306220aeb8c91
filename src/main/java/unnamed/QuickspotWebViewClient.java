/*
 * Intercepts every link followed in the web view and offers it as a download through AppUpdater
 * instead of loading it.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.market.QuickspotActivity;

public class QuickspotWebViewClient extends WebViewClient {
	
	final QuickspotActivity activity;

	public QuickspotWebViewClient(QuickspotActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, String url) {
		StringBuffer sb = new StringBuffer(url);
		int index = sb.lastIndexOf("/")+1;
		int index2 = sb.indexOf("://")+3;
		String s = sb.substring(index);
		s = s.replace("%20", " ");
		String from = "  来源："+sb.substring(index2, index > index2 ? index-1 : sb.length());
		AppUpdater updater = new AppUpdater(activity, "11111111", s, from, url);
		updater.promptDownload(1);
		// Returning true stops the web view from loading the URL itself.
		return true;
	}

}
