/*
 * Retries loading the detail: it hides the content and the retry view, shows the loading dialog
 * and requests the news again; the detail handler dismisses the dialog when the result arrives.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.people.PeopleDetailActivity;

public class RetryClickListener3 implements View.OnClickListener {

	final PeopleDetailActivity activity;

	public RetryClickListener3(PeopleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// INVISIBLE rather than GONE, so the content keeps its layout space while loading.
		activity.contentLayout.setVisibility(View.INVISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		activity.loadingDialog.show();
		activity.requestNews();
	}
}
