/*
 * Holds the image, caption and clickable item view of one grid cell, stored as the row's tag by
 * SuggestionPhotoAdapter.getView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PhotoViewHolder {
	final SuggestionPhotoAdapter adapter;
	ImageView image;
	TextView text;
	View itemView;

	PhotoViewHolder(SuggestionPhotoAdapter adapter) {
		this.adapter = adapter;
	}
}
