package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.daily.DailyDetailActivity;
import com.drarenix.weather.web.WebActivity2;

public class DetailWebViewClient extends WebViewClient {
	@Override
	public void onPageFinished(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(webView, url);
		// Runs after each page load so image elements in the newly loaded page get listeners;
		// JavaScript is switched on just above.
		DailyDetailActivity.refreshImageListeners(activity);
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		webView.getSettings().setJavaScriptEnabled(true);// 设置使支持javascrip
		super.onPageStarted(webView, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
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
				// no installed app handles this link; ignore it
			}
		}
		// Returning true on both branches means the web view never loads the link itself.
		return true;
	}

	private DetailWebViewClient(final DailyDetailActivity activity2) {
		activity = activity2;
	}

	public DetailWebViewClient(final DailyDetailActivity activity2, DetailWebViewClient unused) {
		this(activity2);
	}

	final DailyDetailActivity activity;
}
