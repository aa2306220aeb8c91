/*
 * Web view client for the detail screen. It turns on JavaScript when a page starts and when it
 * finishes, and binds image clicks after each page finishes. It opens every link outside the web
 * view, either in the in-app browser activity or through a system view intent.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.people.PeopleDetailActivity;
import com.drarenix.weather.web.WebActivity2;

/**
 * WEBView监听器
 * 
 */
public class PeopleDetailWebClient extends WebViewClient {

	final PeopleDetailActivity activity;

	private PeopleDetailWebClient(PeopleDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The second argument is never read; this constructor only delegates to the private one.
	 */
	public PeopleDetailWebClient(PeopleDetailActivity activity, PeopleDetailWebClient ignored) {
		this(activity);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		// Runs after each finished page, so the image click bindings apply to the content just
		// loaded.
		PeopleDetailActivity.bindImageClicks(activity);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 如果是网络访问
		if (url.indexOf("http://") >= 0) {
			Intent intent = new Intent(activity, WebActivity2.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no app handles this scheme; ignore the click
			}
		}
		// Returning true in every case keeps the web view itself from loading the link.
		return true;
	}
}
