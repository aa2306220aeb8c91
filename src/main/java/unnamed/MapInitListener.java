package unnamed;

import com.baidu.mapapi.MKGeneralListener;
import com.drarenix.weather.BaseApp;

/** The map engine's start-up report: a failure is told to the user. */
public class MapInitListener implements MKGeneralListener {
	final BaseApp app;

	public MapInitListener(BaseApp app) {
		this.app = app;
	}

	@Override
	public void onGetNetworkState(int error) {
		BaseApp.showToast("网络出错，地图无法使用");
	}

	@Override
	public void onGetPermissionState(int error) {
		if (error != 0) {
			BaseApp.showToast("地图授权失败");
		}
	}
}
