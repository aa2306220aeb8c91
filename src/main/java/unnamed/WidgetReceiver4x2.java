/*
 * Drives the 4x2 widget service from broadcasts, in the same way as the 4x1 receiver, but it also
 * calls the static refreshTime after a time tick or a manual refresh. The next and previous
 * actions step the static newsIndex through the cached news list, wrapping at both ends, then show
 * that item.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarenix.weather.bean.WidgetBean;
import com.drarenix.weather.desktopplug.UpdateUIService4x2;

public class WidgetReceiver4x2 extends BroadcastReceiver {
	private UpdateUIService4x2 service;
	public WidgetReceiver4x2(UpdateUIService4x2 s) {
		service = s;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		 String action = intent.getAction();
		 // Broadcasts with a null or empty action are ignored.
		 if (!TextUtils.isEmpty(action)) {
			 ResponseLogger.logTagged("mTimePickerBroadcast--action---", action);
		  if (action.equals(Intent.ACTION_TIME_TICK)) {
		   service.countUpdate();
		   UpdateUIService4x2.refreshTime(service);
		  } else if (action.equals(UpdateUIService4x2.actionRefreshNews)) {
              // 手动刷新头条
		    service.reloadFromNetwork();
			UpdateUIService4x2.refreshTime(service);
		  } else if (action.equals(UpdateUIService4x2.actionNewsNext)) {
		   WidgetBean data = (WidgetBean) WidgetBean.getStaticCache("/data/data/com.drarenix.weather/widget38.drarenix2");
		   // Without cached items, the index stays unchanged and the loading view is shown.
		   if (data != null && !data.list.isEmpty()) {
		    ++UpdateUIService4x2.newsIndex;
		    // For example, with 3 items, index 2 advances to 3, which resets to 0.
		    if (UpdateUIService4x2.newsIndex >= data.list.size())
		     UpdateUIService4x2.newsIndex = 0;
		    service.showNews();
		   } else {
		    service.showLoading();
		   }
		  } else if (action.equals(UpdateUIService4x2.actionNewsFront)) {
		   WidgetBean data = (WidgetBean) WidgetBean.getStaticCache("/data/data/com.drarenix.weather/widget38.drarenix2");
		   if (data != null && !data.list.isEmpty()) {
		    --UpdateUIService4x2.newsIndex;
		    // For example, index 0 steps back to -1, which becomes 2 for a 3-item list.
		    if (UpdateUIService4x2.newsIndex < 0)
		     UpdateUIService4x2.newsIndex = data.list.size() - 1;
		    service.showNews();
		   } else {
		    service.showLoading();
		   }
		  }
		 }
	 }

}
