/*
 * Caches one video row's clickable content view and title view, together with their adapter.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class VideoListViewHolder2 {
	final VideoListAdapter adapter;
	View contentView;
	TextView titleView;

	VideoListViewHolder2(VideoListAdapter adapter) {
		this.adapter = adapter;
	}
}
