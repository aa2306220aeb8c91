/*
 * Calls fetchNewsDetail on the given detail activity each time it runs, so a reload can be posted
 * as a Runnable.
 */
package unnamed;

import com.drarenix.weather.daily.DailyDetailActivity;

public class DailyDetailReloadRunnable implements Runnable {

	final DailyDetailActivity activity;

	public DailyDetailReloadRunnable(DailyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.fetchNewsDetail();
	}

}
