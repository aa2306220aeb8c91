/*
 * Plain holder for the text, image and divider views of one list cell, keeping the
 * SubscriptionListAdapter it was built with.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CellViewHolder {
    final SubscriptionListAdapter adapter;

    CellViewHolder(SubscriptionListAdapter adapter) {
        this.adapter = adapter;
    }

    TextView title;
    TextView subtitle;
    ImageView icon;
    ImageView arrow;
    View divider;
}
