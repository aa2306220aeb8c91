/*
 * Caches one bill row's amount, date and pay-button views so that BillListAdapter looks them up
 * only once per inflated row.
 */
package unnamed;

import android.widget.Button;
import android.widget.TextView;

class BillViewHolder {
    final BillListAdapter adapter;
    TextView date;
    Button payButton;
    TextView amount;

    BillViewHolder(BillListAdapter adapter) {
        this.adapter = adapter;
    }
}
