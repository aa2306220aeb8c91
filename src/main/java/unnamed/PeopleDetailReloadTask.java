/*
 * Asks the detail screen to request its news again when run, for example when posted to a handler.
 */
package unnamed;

import com.drarenix.weather.people.PeopleDetailActivity;

public class PeopleDetailReloadTask implements Runnable {

	final PeopleDetailActivity activity;

	public PeopleDetailReloadTask(PeopleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestNews();
	}
}
