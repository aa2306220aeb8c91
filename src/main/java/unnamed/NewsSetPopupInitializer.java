/*
 * Sets up the settings popup of the news detail screen. The read-setting and favourite entries
 * forward their clicks to the activity, and the favourite icon follows the loaded article's
 * isfavorites flag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.news.NewsDetailActivity3;

public class NewsSetPopupInitializer implements ViewInitializer {

	final NewsDetailActivity3 activity;

	public NewsSetPopupInitializer(NewsDetailActivity3 activity) {
		this.activity = activity;
	}

	@Override
	public void initView(View popup) {
		popup.findViewById(R.id.news_set_pop_read_setting).setOnClickListener(
				activity);
		popup.findViewById(R.id.news_set_pop_fav).setOnClickListener(activity);
		ImageView favImg = (ImageView) popup
				.findViewById(R.id.news_set_pop_fav_img);
		// With no article loaded, or a flag other than 0 or 1, the icon keeps the image from the
		// layout.
		if (activity.newsBean != null) {
			if (activity.newsBean.isfavorites==0) {
				favImg.setImageResource(R.drawable.ic_top_fav);
			} else if (activity.newsBean.isfavorites==1) {
				favImg.setImageResource(R.drawable.ic_top_fav_focus);
			}
		}
	}

}
