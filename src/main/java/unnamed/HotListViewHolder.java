/*
 * Holds the child views of one hot list row, so a recycled row skips the lookups.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class HotListViewHolder {
	
	final FavoritesHotsAdapter adapter;
	
	LinearLayout progressRed, progressBlue;
	TextView titleText, redText, blueText, redNumberText, blueNumberText;
	View contentView;

	HotListViewHolder(FavoritesHotsAdapter adapter) {
		this.adapter = adapter;
	}
	
}
