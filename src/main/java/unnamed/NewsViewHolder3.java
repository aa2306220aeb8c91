/*
 * Holds the views of one news row, so NewsListAdapter2 can rebind a recycled row without calling
 * findViewById again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder3 {

    final NewsListAdapter2 adapter;
    View contentView;
    ImageView thumbImage;
    TextView titleText;
    TextView contentText;
    ImageView tagImage;

    NewsViewHolder3(NewsListAdapter2 adapter) {
        this.adapter = adapter;
    }
}
