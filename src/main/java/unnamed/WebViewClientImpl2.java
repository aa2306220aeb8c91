package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.web.WebActivity2;

public class WebViewClientImpl2 extends WebViewClient{
	final WebActivity2 activity;
	
	public WebViewClientImpl2(WebActivity2 activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// Unlike WebViewClientImpl, page start and finish do not touch a dialog here;
		// WebProgressClient2 toggles WebActivity2's dialog from progress instead.
		super.onPageFinished(view, url);
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.url2 = url;
		super.onPageStarted(view, url, favicon);
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		BaseApp.showToast(R.string.net_exc);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/***
	 * 对连接进行单独处理
	 * 如果url是以http://开头的那么就交由webview自己去处理
	 * 否则交由外部应用处理（银联支付链接需先检查插件是否安装）
	 * @param view
	 * @param url
	 * @return 
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean res = true;
		int indexof = url.indexOf("http://");
		Logger.logVerbose("indexOf", indexof + " indexOf " + url);
		if (url.startsWith("http://")) {
			view.loadUrl(url);
			res = true;
		} else {
			if (url.contains("com.huapay.app.m-finance")) {
				// The intent is fired only when this package is present; otherwise a prompt to
				// install it is toasted.
				boolean installed = AppUtils.isAppInstalled("com.unionpay.cashier.lthj.ui", activity);
				if (!installed) {
					BaseApp.showToast("您还未安装银联插件，请下载安装");
				} else {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent);
				}
			} else {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no installed app handles this link; ignore it
				}
			}
		}
		// Always true: an http link was loaded above, and every other link leaves this WebView.
		return res;
	}
}
