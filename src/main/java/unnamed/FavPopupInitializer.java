/*
 * Fills the detail screen's options popup: both items send clicks to the activity, which tells
 * them apart by view id, and the favorite icon reflects the loaded detail.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.daily.DailyDetailActivity;

public class FavPopupInitializer implements ViewInitializer {
	@Override
	public void initView(View v) {
		v.findViewById(R.id.news_set_pop_read_setting).setOnClickListener(
				activity);
		v.findViewById(R.id.news_set_pop_fav).setOnClickListener(activity);
		ImageView favImage = (ImageView) v
				.findViewById(R.id.news_set_pop_fav_img);
		// Initialize the state of favorite button.
		if (activity.newsDetail != null) {
			// isfavorites 0 shows the plain icon and 1 the focused one; any other value, or no
			// detail loaded yet, keeps the layout's default image.
			if (activity.newsDetail.isfavorites == 0)
				favImage.setImageResource(R.drawable.ic_top_fav);
			else if (activity.newsDetail.isfavorites == 1)
				favImage.setImageResource(R.drawable.ic_top_fav_focus);
		}
	}

	public FavPopupInitializer(final DailyDetailActivity activity2) {
		activity = activity2;
	}

	final DailyDetailActivity activity;
}
