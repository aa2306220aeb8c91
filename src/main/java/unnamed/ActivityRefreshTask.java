/*
 * Runnable that, when run, makes the news detail activity send its news request again.
 */
package unnamed;

import com.drarenix.weather.news.NewsDetailActivity3;

public class ActivityRefreshTask implements Runnable {

	final NewsDetailActivity3 activity;

	public ActivityRefreshTask(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestNews();
	}

}
