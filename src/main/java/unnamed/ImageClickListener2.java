/*
 * On a click in the article web view, reads the hit-test result under the touch. When that result
 * carries a non-empty extra, it opens the photo browser with the extra as its "path" extra; clicks
 * on anything without an extra do nothing.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;

public class ImageClickListener2 implements View.OnClickListener {

	final NewsDetailActivity3 activity;

	public ImageClickListener2(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The cast requires this listener to be attached only to a WebView; any other view throws
		// ClassCastException.
		WebView webView = (WebView) view;
		WebView.HitTestResult mHitTestResult = webView.getHitTestResult();
		// The extra is used as is for the emptiness check.
		String imgPath = mHitTestResult.getExtra();
		if (!TextUtils.isEmpty(imgPath)) {
			Intent intent = new Intent(activity, PhotoUrlBrowseActivity.class);
			intent.putExtra("path", imgPath);
			activity.startActivity(intent);
		}
	}
}
