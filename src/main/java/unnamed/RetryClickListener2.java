/*
 * Retries loading the daily list: it shows the list, hides the retry view, then refreshes.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.daily.DailyListActivity;

public class RetryClickListener2 implements View.OnClickListener {
	public void onClick(View arg0) {
		activity.newsList.setVisibility(View.VISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		activity.onRefresh();
	}

	public RetryClickListener2(final DailyListActivity activity2) {
		activity = activity2;
	}

	final DailyListActivity activity;
}
