/*
 * Holds one list row's child views, found once when the row is inflated and reused whenever the
 * row is recycled.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ApplaudViewHolder{
	
	ImageView avatarImage;
	TextView nameText;
	TextView praiseText;
	View praiseView;
	View contentView;
	
	final ApplaudListAdapter adapter;
	ApplaudViewHolder(ApplaudListAdapter adapter){
		this.adapter=adapter;
	}
	
}
