/*
 * Sets up the detail screen's popup menu: the read-settings and favorite items report clicks to
 * WinnerDetailActivity. The favorite icon shows the isfavorites flag, which WinnerDetailHandler
 * sets to 1 or 0 after favorite requests succeed.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.drarenix.weather.R;
import com.drarenix.weather.market.WinnerDetailActivity;

public class PopupMenuInitializer implements ViewInitializer {

    final WinnerDetailActivity activity;

    public PopupMenuInitializer(WinnerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.news_set_pop_read_setting).setOnClickListener(
            activity);
        view.findViewById(R.id.news_set_pop_fav).setOnClickListener(activity);
        ImageView favImageView = (ImageView) view
            .findViewById(R.id.news_set_pop_fav_img);

        // With no detail loaded, or an isfavorites value other than 0 or 1, the icon keeps its
        // layout default.
        if (activity.newsDetail != null) {
            if (activity.newsDetail.isfavorites == 0) {
                favImageView.setImageResource(R.drawable.ic_top_fav);
            } else if (activity.newsDetail.isfavorites == 1) {
                favImageView.setImageResource(R.drawable.ic_top_fav_focus);
            }
        }

    }

}
