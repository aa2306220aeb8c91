/*
 * Runnable wrapper that calls WinnerDetailActivity.fetchNewsDetail, so the fetch can be posted or
 * scheduled as a task.
 */
package unnamed;

import com.drarenix.weather.market.WinnerDetailActivity;

public class WinnerDetailLoader implements Runnable {

    final WinnerDetailActivity activity;

    public WinnerDetailLoader(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchNewsDetail();
    }

}
