package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.drarenix.weather.home.HomeActivity;

/** The first location: the city area whose name is the located district becomes the chosen one. */
public class HomeLocationListener implements BDLocationListener {
	final HomeActivity activity;

	public HomeLocationListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		activity.locationClient.stop();
		if (location == null || activity.cityArea == null) {
			return;
		}
		for (int i = 0; i < activity.cityArea.list.size(); i++) {
			if (activity.cityArea.list.get(i).name.equals(location.getDistrict())) {
				CityAreaDialogListener.selectArea(activity, i);
				return;
			}
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
