/*
 * Keeps WebActivity3's url field current, shows a network-error toast on load errors, and decides
 * how each link is opened.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.web.WebActivity3;

public class WebActivity3ViewClient extends WebViewClient {
	
	final WebActivity3 activity;

	public WebActivity3ViewClient(WebActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		// Stores each starting page's url on the activity before the load proceeds.
		activity.url = url;
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		BaseApp.showToast(R.string.net_exc);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.info("indexOf", url.indexOf("http://") + " indexOf " + url);
		// Every path returns true, so the WebView never follows a link by itself. Plain http links
		// are loaded explicitly, and anything else, https included, is handed to an outside app.
		if (url.startsWith("http://")) {
			view.loadUrl(url);
		} else {
			if (url.contains("com.huapay.app.m-finance")){//appURL匹配银联支付
				// For the payment link, the outside app is opened only if that package is
				// installed; otherwise a toast asks the user to install it.
				if (!AppUtils.isAppInstalled("com.unionpay.cashier.lthj.ui", activity)){//银联插件是否已安装
					BaseApp.showToast("您还未安装银联插件，请下载安装");
				}else{
					Uri uri = Uri.parse(url);
		 			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		 			activity.startActivity(intent);
				}
			}else{
				Uri uri = Uri.parse(url);
	 			Intent	intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// no installed app handles this link; ignore it
				}
			}
			return true;
		}
		return true;
	}
}
