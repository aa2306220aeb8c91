/*
 * Caches one news row's child views, so recycled rows are rebound without lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder2 {
	
	final FavoritesNewsAdapter adapter;
	
	ImageView image, tagImage;
	TextView titleText, contentText;
	View contentView;
	
	NewsViewHolder2(FavoritesNewsAdapter adapter) {
		this.adapter = adapter;
	}
	
}
