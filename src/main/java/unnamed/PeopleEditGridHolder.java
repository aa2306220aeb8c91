/*
 * Holds the views of one inflated grid cell, stored as the cell's tag so recycled cells skip
 * repeated view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PeopleEditGridHolder {
	
	final PeopleEditGridAdapter adapter;
	
	PeopleEditGridHolder(PeopleEditGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView image;
	TextView text;
	View itemView;
}
