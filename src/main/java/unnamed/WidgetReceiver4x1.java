/*
 * Drives the 4x1 widget service from broadcasts. A time tick calls countUpdate, and the refresh
 * action reloads from the network. The next and previous actions step the static newsIndex through
 * the cached widget news list, wrapping at both ends, then show that item.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drarenix.weather.bean.WidgetBean;
import com.drarenix.weather.desktopplug.UpdateUIService4x1;

public class WidgetReceiver4x1 extends BroadcastReceiver {
	private UpdateUIService4x1 service;
	public WidgetReceiver4x1(UpdateUIService4x1 s) {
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
		  } else if (action.equals(UpdateUIService4x1.actionRefreshNews)) {
              // 手动刷新头条
		    service.reloadFromNetwork();
		  } else if (action.equals(UpdateUIService4x1.actionNewsNext)) {
		   WidgetBean data = (WidgetBean) WidgetBean.getStaticCache("/data/data/com.drarenix.weather/widget38.drarenix2");
		   // With no cache or an empty list, the index is left alone and the loading view is
		   // shown.
		   if (data != null && !data.list.isEmpty()) {
		    ++UpdateUIService4x1.newsIndex;
		    // Wraps forward: with 5 items, index 4 advances to 5, which resets to 0.
		    if (UpdateUIService4x1.newsIndex >= data.list.size())
		     UpdateUIService4x1.newsIndex = 0;
		    service.showNews();
		   } else {
		    service.showLoading();
		   }
		  } else if (action.equals(UpdateUIService4x1.actionNewsFront)) {
		   WidgetBean data = (WidgetBean) WidgetBean.getStaticCache("/data/data/com.drarenix.weather/widget38.drarenix2");
		   if (data != null && !data.list.isEmpty()) {
		    --UpdateUIService4x1.newsIndex;
		    // Wraps backward: index 0 steps back to -1, which becomes 4 for a 5-item list.
		    if (UpdateUIService4x1.newsIndex < 0)
		     UpdateUIService4x1.newsIndex = data.list.size() - 1;
		    service.showNews();
		   } else {
		    service.showLoading();
		   }
		  }
		 }
	 }

}
