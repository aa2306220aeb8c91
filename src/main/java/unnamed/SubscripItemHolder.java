/*
 * Caches one subscribed row's title and cancel views for recycled row views.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class SubscripItemHolder {
	SubscripItemHolder(SubscripAppAdapter adapter) {
		this.adapter = adapter;
	}

	final SubscripAppAdapter adapter;
	TextView titleView;
	View cancelView;
}
