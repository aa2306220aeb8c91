/*
 * Caches a community row's name, address and mark views so PropertyListAdapter can reuse the row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class PropertyListHolder {

	final PropertyListAdapter adapter;
	TextView nameText;
	TextView addressText;
	ImageView markImage;

	PropertyListHolder(PropertyListAdapter adapter) {
		this.adapter = adapter;
	}
}
