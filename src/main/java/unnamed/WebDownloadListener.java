/*
 * Turns a WebView download request into an ACTION_VIEW intent for the download URL, logging the
 * request details first. The system then chooses an app to open it.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.drarenix.weather.web.WebActivity;

/*** 监听下载的类 */
public class WebDownloadListener implements DownloadListener {
	final WebActivity activity;

	private WebDownloadListener(WebActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The second parameter is never read; this constructor only delegates to the private one.
	 */
	public WebDownloadListener(WebActivity activity, WebDownloadListener ignored) {
		this(activity);
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		Logger.logDebug("tag", "url=" + url);
		Logger.logDebug("tag", "userAgent=" + userAgent);
		Logger.logDebug("tag", "contentDisposition=" + contentDisposition);
		Logger.logDebug("tag", "mimetype=" + mimetype);
		Logger.logDebug("tag", "contentLength=" + contentLength);
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(intent);
	}
}
