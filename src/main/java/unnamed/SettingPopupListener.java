/*
 * Sets up the settings popup on the detail screen. The reading-settings and favorite entries send
 * clicks to the activity, and the favorite icon shows the state of newsDetail.isfavorites.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.hot.HotDetailActivity3;

public class SettingPopupListener implements ViewInitializer {
	final HotDetailActivity3 activity;

	public SettingPopupListener(HotDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void initView(View contentView) {
		final View settingView, favView;
		settingView = contentView.findViewById(R.id.news_set_pop_read_setting);
		settingView.setOnClickListener(activity);
		favView = contentView.findViewById(R.id.news_set_pop_fav);
		favView.setOnClickListener(activity);
		ImageView img = (ImageView) contentView.findViewById(R.id.news_set_pop_fav_img);
		// With no detail loaded, or an isfavorites other than 0 or 1, the icon keeps its layout
		// default.
		if (activity.newsDetail != null) {
			if (activity.newsDetail.isfavorites == 0) {
				img.setImageResource(R.drawable.ic_top_fav);
			} else if (activity.newsDetail.isfavorites == 1) {
				img.setImageResource(R.drawable.ic_top_fav_focus);
			}
		}
	}
}
