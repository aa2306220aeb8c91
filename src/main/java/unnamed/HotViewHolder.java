/*
 * Caches one HotAdapter row's bars, labels, count texts and clickable content view, so a reused
 * row skips findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class HotViewHolder {
	LinearLayout redProgress, blueProgress;
	TextView titleText, redText, blueText, redNumberText, blueNumberText;
	View contentView;
	final HotAdapter adapter;

	HotViewHolder(HotAdapter adapter) {
		this.adapter = adapter;
	}
}
