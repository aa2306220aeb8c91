/*
 * Caches one favorites row's views; FavoritesAppAdapter fills it once per inflated row and stores
 * it as the row tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FavoritesViewHolder {
	final FavoritesAppAdapter adapter;

	FavoritesViewHolder(FavoritesAppAdapter newsAdapter) {
		adapter = newsAdapter;
	}

	View contentView;
	TextView titleText;
	TextView contentText;
	ImageView iconView;
}
