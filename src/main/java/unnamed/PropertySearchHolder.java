/*
 * Caches the name TextView of one search result row.
 */
package unnamed;

import android.widget.TextView;

class PropertySearchHolder {
	
	final PropertySearchAdapter adapter;
	TextView nameText;

	PropertySearchHolder(PropertySearchAdapter adapter) {
		this.adapter = adapter;
	}
	
}
