/*
 * Caches a market row's image, finished tag and clickable area so that recycled rows skip repeated
 * view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

class MarketViewHolder {
	ImageView imageView;
	ImageView finishTagView;
	View contentView;
	final MarketListAdapter adapter;
	
	MarketViewHolder(MarketListAdapter adapter)
	{
		this.adapter = adapter;
	}

}
