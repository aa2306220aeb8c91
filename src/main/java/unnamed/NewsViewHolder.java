/*
 * Keeps a row's views, found once at inflation, so rebinding a recycled row skips findViewById; it
 * also keeps a reference to its adapter.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder {
	ImageView thumbnail;
	TextView dateText;
	TextView sourceText;
	TextView titleText;
	View contentView;
	TextView contentText;

	NewsViewHolder(final NewsListAdapter newsListAdapter) {
		adapter = newsListAdapter;
	}
	final NewsListAdapter adapter;
}
