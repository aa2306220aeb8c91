/*
 * Takes the 4x1 widget service's network replies. Message 0 carries weather data, which is saved
 * to its cache file before showWeather runs. Message 2 carries news, which is saved to the widget
 * news cache before showNews runs.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.drarenix.weather.bean.HomeWeatherBean;
import com.drarenix.weather.bean.WidgetBean;
import com.drarenix.weather.desktopplug.UpdateUIService4x1;

public class WidgetServiceHandler4x1 extends Handler {
	private UpdateUIService4x1 service;
	public WidgetServiceHandler4x1(UpdateUIService4x1 s) {
		service = s;
	}

	@Override
	public void handleMessage(Message msg) {
		 super.handleMessage(msg);
		 switch (msg.what) {
		 case 0:
			 HomeWeatherBean homeWData = (HomeWeatherBean) msg.obj;
		  if (homeWData != null) {
		   homeWData.save("/data/data/com.drarenix.weather/wxxmweather.drarenix2");
		   service.showWeather();
		  } else {
		   // A failed weather load is only logged, and no show method is called.
		   Logger.log("无线城市 service", "天气加载失败");
		  }
		  break;
		 case 2:
		  WidgetBean data = (WidgetBean) msg.obj;
		  if (data != null) {
		   data.save("/data/data/com.drarenix.weather/widget38.drarenix2");
		   service.showNews();
		  } else {
		   // A failed news load still shows the last cached list if it has items; only a missing
		   // or empty cache leads to showLoadFailed.
		   WidgetBean cacheDate = (WidgetBean) WidgetBean.getStaticCache("/data/data/com.drarenix.weather/widget38.drarenix2");
		   if (cacheDate != null && !cacheDate.list.isEmpty())
		    service.showNews();
		   else
		    service.showLoadFailed();
		   Logger.log("无线城市 service", "头条加载失败");
		  }
		  break;
		 }
		}

}
