/*
 * Retry click handler for HotActivity. It swaps the retry view back to the list, resets the page
 * counter and reloads.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.hot.HotActivity;

public class HotActivityRetryListener implements android.view.View.OnClickListener {
	final HotActivity activity;

	public HotActivityRetryListener(HotActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.newsList.setVisibility(View.VISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		// Paging is reset first, so loadData starts again from the first page.
		activity.resetPage();
		activity.loadData();
	}
}
