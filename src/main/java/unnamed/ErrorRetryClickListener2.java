/*
 * Retry handler for the news list. It hides the error view, shows the list again, resets paging
 * and then starts a fresh load.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.news.NewsActivity2;

public class ErrorRetryClickListener2 implements View.OnClickListener {

	final NewsActivity2 activity;

	public ErrorRetryClickListener2(NewsActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		// Paging is reset before the load so the load begins from the reset state.
		activity.resetPaging();
		NewsActivity2.loadNews(activity);
	}

}
