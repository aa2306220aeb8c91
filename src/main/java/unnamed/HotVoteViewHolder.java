/*
 * Caches the red and blue side views of one HotVoteAdapter row, including texts and avatars, so
 * recycled rows avoid lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HotVoteViewHolder {
	View redView;
	TextView redMobileText;
	TextView redDateText;
	TextView redContentText;
	View blueView;
	TextView blueMobileText;
	TextView blueDateText;
	TextView blueContentText;
	ImageView redAvatar;
	ImageView blueAvatar;
	final HotVoteAdapter adapter;

	HotVoteViewHolder(HotVoteAdapter adapter) {
		this.adapter = adapter;
	}
}
