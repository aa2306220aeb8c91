/*
 * Retry click handler for the detail screen. It hides the content, keeping its space, hides the
 * retry view, and loads the news detail again; case 0 of HotDetailHandler shows one of them again
 * when the reply arrives.
 */
package unnamed;

import android.view.View;

import com.drarenix.weather.hot.HotDetailActivity3;

public class HotDetailHideListener implements android.view.View.OnClickListener {
	final HotDetailActivity3 activity;

	public HotDetailHideListener(HotDetailActivity3 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.contentView.setVisibility(View.INVISIBLE);
		activity.refreshView.setVisibility(View.GONE);
		activity.loadNewsDetail();
	}
}
