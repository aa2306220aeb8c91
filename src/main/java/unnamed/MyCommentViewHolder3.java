/*
 * Caches one comment row's views so a recycled row is rebound without repeated lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class MyCommentViewHolder3 {
	final MyCommentAdapter3 owner;
	
	MyCommentViewHolder3(MyCommentAdapter3 owner) {
		this.owner = owner;
	}
	
	TextView mobileText;
	TextView dateText;
	TextView contentText;
	View contentView;
}
