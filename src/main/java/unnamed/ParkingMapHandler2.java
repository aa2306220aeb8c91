/*
 * Receives parking results on the main thread for the map screen. Message 21 only reports failures
 * of a keyword request. Message 23 passes a successful lot list to the map fragment, together with
 * whether a search is in progress. Both cases hide the activity's progress indicator whatever the
 * outcome.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.ParkingKeyWordBean;
import com.drarenix.weather.bean.ParkingListBean;
import com.drarenix.weather.parking.ParkingMapActivity;

/**
 * 停车场地图Handler
 *	
 */
public class ParkingMapHandler2 extends Handler {

	final ParkingMapActivity activity;

	public ParkingMapHandler2(ParkingMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		
		case 21:
			ParkingKeyWordBean bean21 = (ParkingKeyWordBean) msg.obj;
			// A null bean is shown as a network error; any code other than 1001 shows the server's
			// resultInfo text.
			if (bean21 == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (bean21.code != 1001) {
				BaseApp.showToast(bean21.resultInfo);
			}
			activity.hideProgress();
			break;
		

		/** 获取停车场列表 */
		case 23:
			ParkingListBean bean23 = (ParkingListBean) msg.obj;
			if (bean23 == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (bean23.code != 1001) {
				BaseApp.showToast(bean23.resultInfo);
			} else {
				// When no map fragment is available, the list is dropped, but the progress
				// indicator is still hidden below.
				if (ParkingMapActivity.getMapFragment(activity) != null) {
					ParkingMapActivity.getMapFragment(activity).showParkingList(
							bean23, ParkingMapActivity.isSearching(activity));
				}
			}
			activity.hideProgress();
			break;
		}
	}
}
