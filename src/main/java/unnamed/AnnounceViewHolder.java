/*
 * Holds the two text views of one announcement row, cached by PropertyAnnounceAdapter on each
 * recycled row.
 */
package unnamed;

import android.widget.TextView;

class AnnounceViewHolder {
	final PropertyAnnounceAdapter owner;
	AnnounceViewHolder(PropertyAnnounceAdapter announceAdapter)
	{
		owner=announceAdapter;
	}


TextView nameText;
TextView timeText;
}
