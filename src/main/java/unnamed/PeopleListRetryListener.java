/*
 * Retry action for the failed-load view: it brings the list back, hides the retry view and asks
 * the activity to reload, undoing what PeopleListHandler does when a page result is null.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.drarenix.weather.people.PeopleListActivity;

public class PeopleListRetryListener implements OnClickListener {

	final PeopleListActivity activity;
	
	public PeopleListRetryListener(PeopleListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		activity.onRefresh();
	}

}
