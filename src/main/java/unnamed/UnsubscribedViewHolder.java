/*
 * Holds the icon, subscribe view and title of one unsubscribed-channel row so recycled views skip
 * lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UnsubscribedViewHolder {

	final NewsUnsubscribedAdapter adapter;
	ImageView channelImage;
	View subscribeView;
	TextView channelText;

	UnsubscribedViewHolder(NewsUnsubscribedAdapter adapter) {
		this.adapter = adapter;
	};
}
