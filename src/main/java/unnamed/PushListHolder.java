/*
 * Caches the title, content, date and tag views of one push-news row so PushListAdapter can reuse
 * it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PushListHolder {

	final PushListAdapter adapter;
	TextView titleText;
	TextView contentText;
	TextView dateText;
	ImageView tagImage;

	PushListHolder(PushListAdapter adapter) {
		this.adapter = adapter;
	}

}
