/*
 * Opens the web activity for the current item only when its id is "10". It records an analytics
 * event first, then passes the item's id and url, a fixed title and a comments value of "0". Taps
 * on any other item do nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.drarenix.weather.market.QuickspotActivity;
import com.drarenix.weather.web.WordCupWebActivity;
import com.umeng.analytics.MobclickAgent;

public class QuickspotWordCupClickListener implements View.OnClickListener {

	final QuickspotActivity activity;
	
	public QuickspotWordCupClickListener(QuickspotActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.listData.id.equals("10")){
			MobclickAgent.onEvent(activity, "WorldCup_10");
			Intent intent = new Intent(activity, WordCupWebActivity.class);
			intent.putExtra("id", activity.listData.id);
			intent.putExtra("title", "世界杯活动");
			intent.putExtra("url", activity.listData.url);
			intent.putExtra("comments", "0");
			activity.startActivity(intent);
		}
	}

}
