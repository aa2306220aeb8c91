/*
 * Caches one popup row's name TextView so a recycled row can be rebound without looking it up
 * again.
 */
package unnamed;

import android.widget.TextView;

public class AnnounceViewHolder2 {

	final PropertyAnnounceAdapter2 adapter;
	TextView nameText;

	public AnnounceViewHolder2(PropertyAnnounceAdapter2 adapter) {
		this.adapter = adapter;
	}
}
