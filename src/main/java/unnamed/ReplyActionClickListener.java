/*
 * Reloads the news detail: hides the content and the retry view, shows the loading dialog, then
 * asks the activity to fetch the detail again.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.daily.DailyDetailActivity;

public class ReplyActionClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.contentLayout.setVisibility(View.INVISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		activity.loadingDialog.show();
		activity.fetchNewsDetail();
	}

	public ReplyActionClickListener(final DailyDetailActivity activity2) {
		activity = activity2;
	}

	final DailyDetailActivity activity;
}
