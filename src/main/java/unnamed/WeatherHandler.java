/*
 * Handles message 13, which carries a HomeWeatherBean. With code 1001 the bean is saved to a file
 * before it is shown; another code toasts its resultInfo, and null toasts a network error. The
 * loading dialog is dismissed afterwards.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.BaseApp;
import com.drarenix.weather.R;
import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.weather.WeatherActivity;

public class WeatherHandler extends Handler {
	final WeatherActivity activity;

	public WeatherHandler(WeatherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 13: {
			HomeWeatherBean resultObj = (HomeWeatherBean) msg.obj;
			if (resultObj == null) {
				BaseApp.showToast(R.string.net_exc);
			} else if (resultObj.code == 1001) {
				resultObj.save("/data/data/com.drarenix.weather/wxxmweather.drarenix2");
				activity.showWeather(resultObj);
			} else {
				BaseApp.showToast(resultObj.resultInfo);
			}
			activity.loadingDialog.dismiss();
			break;
		}
		}
	}
}
