package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one NewsChannelAdapter row's icon, title, selection tag and background view.
 */
class NewsChannelViewHolder {
	ImageView icon;
	View contentView;
	TextView title;
	ImageView tagView;
	final NewsChannelAdapter adapter;

	NewsChannelViewHolder(NewsChannelAdapter adapter) {
		this.adapter = adapter;
	}
}
