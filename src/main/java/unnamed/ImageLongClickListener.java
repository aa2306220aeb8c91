/*
 * Long-press handler for the article web view. It opens the photo browser with the hit-test extra
 * as "path" when that extra is non-empty.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.drarenix.weather.news.NewsDetailActivity3;
import com.drarenix.weather.widget.PhotoUrlBrowseActivity;

public class ImageLongClickListener implements View.OnLongClickListener {

	final NewsDetailActivity3 activity;

	public ImageLongClickListener(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View view) {
		WebView webView = (WebView) view;
		WebView.HitTestResult mHitTestResult = webView.getHitTestResult();
		String imgPath = mHitTestResult.getExtra();
		if (!TextUtils.isEmpty(imgPath)) {
			Intent intent = new Intent(activity, PhotoUrlBrowseActivity.class);
			intent.putExtra("path", imgPath);
			activity.startActivity(intent);
		}
		// Returning true consumes the long press even when nothing was opened, so no further
		// long-click handling such as a context menu follows.
		return true;
	}
}
