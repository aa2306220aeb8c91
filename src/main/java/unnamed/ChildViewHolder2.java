/*
 * Caches the title and subscribe views of one child row so recycled rows skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class ChildViewHolder2 {

	final SubscripAppExpandableAdapter adapter;
	
	TextView titleText;
	View subscribeView;
	
	ChildViewHolder2(SubscripAppExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
