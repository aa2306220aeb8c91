/*
 * Caches the text view of one popup row and the adapter that created it.
 */
package unnamed;

import android.widget.TextView;

class PopupListViewHolder {
	final PopupListAdapter adapter;
	TextView textView;

	PopupListViewHolder(PopupListAdapter adapter) {
		this.adapter = adapter;
	}
}
