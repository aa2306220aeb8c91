/*
 * Reloads the parking list with an empty keyword and reschedules itself on the activity's refresh
 * handler, so once started it repeats every three minutes.
 */
package unnamed;

import com.drarenix.weather.parking.ParkingMapActivity;

/**
 * 定时刷新停车场
 *
 */
public class ParkingRefreshTask implements Runnable {

	final ParkingMapActivity activity;

	public ParkingRefreshTask(ParkingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadParkingList("");
		// 3 * 60 * 1000 milliseconds is 180,000 ms, or three minutes between reloads.
		ParkingMapActivity.getRefreshHandler(activity).postDelayed(
				ParkingMapActivity.getRefreshTask(activity), 3 * 60 * 1000);
	}
}
