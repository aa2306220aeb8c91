/*
 * Stops link taps inside the detail WebView from navigating the WebView itself. Plain-http links
 * open in WebActivity2, and other links go to any app that can view them. Each finished page gets
 * WinnerDetailActivity's image-click script injected again.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarenix.weather.market.WinnerDetailActivity;
import com.drarenix.weather.web.WebActivity2;

public class DetailWebViewClient2 extends WebViewClient {

    final WinnerDetailActivity activity;

    private DetailWebViewClient2(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    public DetailWebViewClient2(WinnerDetailActivity activity2,
        DetailWebViewClient2 marker) {
        this(activity2);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageStarted(view, url, favicon);
    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // The script injection below needs JavaScript, so it is switched on before
        // reinjectImageClickScript runs.
        view.getSettings().setJavaScriptEnabled(true);

        super.onPageFinished(view, url);
        WinnerDetailActivity.reinjectImageClickScript(activity);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
        String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.indexOf("http://") >= 0) {
            Intent intent = new Intent(activity, WebActivity2.class);
            intent.putExtra("url", url);
            activity.startActivity(intent);
        } else {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            // When no app can handle the link, the tap is dropped without any message.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no installed app handles this link; ignore it
            }
        }
        // Returning true for every URL means the WebView never loads a tapped link itself.
        return true;
    }

}
