/*
 * Holds the widgets of one hot_list_item row, so HotListAdapter.getView looks them up once at
 * inflation and reuses them when the row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class HotListViewHolder2
{
    final HotListAdapter adapter;
    View container;
    LinearLayout redBar;
    LinearLayout blueBar;
    TextView titleText;
    TextView redText;
    TextView redNumberText;
    TextView blueText;
    TextView blueNumberText;

    HotListViewHolder2(HotListAdapter adapter)
    {
        this.adapter = adapter;
    }
}
