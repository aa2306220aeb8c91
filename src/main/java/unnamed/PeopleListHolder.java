/*
 * Holds the views of one inflated people-list row, stored as the row's tag so recycled rows reuse
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PeopleListHolder {
	
	final PeopleListAdapter adapter;
	
	PeopleListHolder(PeopleListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView avatar;
	TextView title;
	TextView content;
	View commentCount;
	ImageView image;
	View contentLayout;
}
