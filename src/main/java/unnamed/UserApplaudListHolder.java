/*
 * Keeps a row's name, avatar and clickable area so UserApplaudListAdapter finds them once per
 * inflated row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class UserApplaudListHolder {
	final UserApplaudListAdapter adapter;
	UserApplaudListHolder(UserApplaudListAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView nameText;
	ImageView avatar;
	View contentView;
}
