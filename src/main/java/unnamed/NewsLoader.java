package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.drarenix.weather.news.NewsDetailActivity3;

/**
 * Opens the article whose share to WeChat has just succeeded, in place of the activity that got the
 * response.
 */
public class NewsLoader {

	public NewsLoader(Activity activity, String newsId) {
		Intent intent = new Intent(activity, NewsDetailActivity3.class);
		intent.putExtra("id", newsId);
		intent.putExtra("hcid", "");
		activity.startActivity(intent);
		activity.finish();
	}
}
