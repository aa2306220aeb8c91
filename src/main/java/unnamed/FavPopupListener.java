/*
 * Sets up the header popup of the detail screen: the read-settings and favorite rows forward
 * clicks to the activity, and the favorite icon shows the loaded detail's favorite flag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.people.PeopleDetailActivity;

/**
 * 头部右侧按钮PopupWindow监听器
 * 
 */
public class FavPopupListener implements ViewInitializer {

	final PeopleDetailActivity activity;

	public FavPopupListener(PeopleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void initView(View contentView) {
		// 阅读设置按钮
		contentView.findViewById(R.id.news_set_pop_read_setting)
				.setOnClickListener(activity);

		// 收藏按钮
		contentView.findViewById(R.id.news_set_pop_fav).setOnClickListener(
				activity);
		ImageView favImg = (ImageView) contentView
				.findViewById(R.id.news_set_pop_fav_img);
		// Before a detail has loaded, the icon keeps its layout default; flag 0 shows the plain
		// icon, 1 the highlighted one, and any other value leaves the icon unchanged.
		if (activity.newsDetail != null) {
			if (activity.newsDetail.isfavorites == 0) {
				favImg.setImageResource(R.drawable.ic_top_fav);
			} else if (activity.newsDetail.isfavorites == 1) {
				favImg.setImageResource(R.drawable.ic_top_fav_focus);
			}
		}
	}
}
