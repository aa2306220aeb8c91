/*
 * Holds the image and caption views of one preview row, kept as the row's tag for reuse.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PeoplePreviewHolder {
	
	final PeoplePreviewAdapter adapter;
	
	PeoplePreviewHolder(PeoplePreviewAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView image;
	TextView title;
}
