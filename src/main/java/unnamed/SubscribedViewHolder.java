/*
 * Holds the icon, unsubscribe view and title of one subscribed-channel row for reuse by recycled
 * views.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SubscribedViewHolder {
	
	final NewsSubscribedAdapter adapter;
	ImageView channelImage;
	View unsubscribeView;
	TextView channelText;
	
	SubscribedViewHolder(NewsSubscribedAdapter adapter) {
		this.adapter = adapter;
	};
}
