/*
 * Click handler for HotActivity2's retry view. It shows the list again, hides the retry view,
 * resets paging and starts a new load.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.hot.HotActivity2;

public class HotActivity2RetryListener implements android.view.View.OnClickListener {
	final HotActivity2 activity;

	public HotActivity2RetryListener(HotActivity2 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.newsList.setVisibility(View.VISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		// The page is reset before loadData so the reload asks for the first page.
		activity.resetPage();
		activity.loadData();
	}
}
