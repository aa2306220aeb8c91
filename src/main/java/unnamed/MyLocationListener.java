/*
 * Receives location fixes from the LocationClient that ParkingMapFragment registers it with. Each
 * fix's latitude, longitude, radius and direction are copied into the fragment's shared
 * locationData before the location overlay is redrawn. Fixes are ignored when null or while the
 * fragment is paused. The map centres on the position only on the first accepted fix, after which
 * firstLocation is cleared.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationListener implements BDLocationListener {
	final ParkingMapFragment fragment;
	
	public MyLocationListener(ParkingMapFragment fragment) {
		this.fragment = fragment;
	}

	// 返回的定位结果到这里了如果bdLocation为null 或者代表定位失败了
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null&&!fragment.paused) {
			fragment.locationData.latitude = location.getLatitude();
			fragment.locationData.longitude = location.getLongitude();
			// 如果不显示定位精度圈，将accuracy赋值为0即可
			fragment.locationData.accuracy = location.getRadius();
			// 此处可以设置 locationData的方向信息(前提是：定位端能提供方向信息)
			fragment.locationData.direction = location.getDerect();
			// 请求绘制
			fragment.locationOverlay.setData(fragment.locationData);
			fragment.mapView.refresh();
			if (fragment.firstLocation) {
				// Degrees are scaled by 1e6 into GeoPoint's integer form, so 24.5 becomes
				// 24500000.
				fragment.mapController
						.animateTo(new GeoPoint((int) (fragment.locationData.latitude * 1e6),
								(int) (fragment.locationData.longitude * 1E6)));
				fragment.firstLocation = false;
			}
		}

	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
