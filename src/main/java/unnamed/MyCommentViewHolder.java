/*
 * Caches a comment row's four text views and clickable area so that recycled rows skip repeated
 * view lookups.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class MyCommentViewHolder {
	TextView titleText;
	TextView mobileText;
	TextView dateText;
	TextView contentText;
	View contentView;
	final MyCommentAdapter adapter;
	
	MyCommentViewHolder(MyCommentAdapter adapter)
	{
		this.adapter = adapter;
	}

}
