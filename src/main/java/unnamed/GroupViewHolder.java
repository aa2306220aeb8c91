/*
 * Caches the views of one expandable group row: its title and the arrows that getGroupView
 * switches on expand or collapse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GroupViewHolder {

	final SubscripAppExpandableAdapter adapter;
	ImageView tagArrow;
	View selectArrow;
	TextView groupText;
	ImageView unselectArrow;
	
	GroupViewHolder(SubscripAppExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
