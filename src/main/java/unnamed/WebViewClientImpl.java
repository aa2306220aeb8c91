package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.web.WebActivity;

public class WebViewClientImpl extends WebViewClient {
	final WebActivity activity;

	public WebViewClientImpl(WebActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.loadingDialog.dismiss(); // 隐藏加载框
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.loadingDialog.show(); // 显示加载框
		activity.currentUrl = url;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		BaseApp.showToast(R.string.net_exc);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/***
	 * 对连接进行单独处理 如果url中包含http://那么就交由webview自己去处理 否则交由外部应用处理
	 * 
	 * @param view
	 * @param url
	 * @return
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
	 *      java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Both paths return true, so the WebView never loads a link by itself; http links load
		// only through the explicit loadUrl call.
		boolean res = true;
		Logger.logVerbose("indexOf",
				url.indexOf("http://") + " indexOf " + url);
		if (url.indexOf("http://") >= 0) {
			view.loadUrl(url);
			res = true;
		} else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no installed app handles this link; ignore it
			}
		}
		return res;
	}
}
