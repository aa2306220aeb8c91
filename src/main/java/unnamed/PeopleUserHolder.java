/*
 * Holds the views of one user-post row, kept as the row's tag so getView reuses them on recycled
 * rows.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class PeopleUserHolder {
	
	final PeopleUserAdapter adapter;
	
	PeopleUserHolder(PeopleUserAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView title;
	TextView content;
	TextView commentCount;
	ImageView image;
	View contentLayout;
}
