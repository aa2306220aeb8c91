/*
 * Caches a string row's clickable content view and its text view so that StringListAdapter finds
 * them once per inflated row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class StringListViewHolder {
    final StringListAdapter adapter;
    View content;
    TextView text;

    StringListViewHolder(StringListAdapter adapter) {
        this.adapter = adapter;
    }
}
