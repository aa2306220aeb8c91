/*
 * Holds a SlidingMenuActivity and finishes it when run, so closing it can be handed off as a
 * Runnable.
 */
package unnamed;

import com.drarenix.weather.home.SlidingMenuActivity;

/**
 * 用于结束首页
 */
public class FinishActivityTask implements Runnable {
	final SlidingMenuActivity activity;

	public FinishActivityTask(SlidingMenuActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.finish();
	}
}
