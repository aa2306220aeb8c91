/*
 * Holds the container and five text views of one comment row. They are found once at inflation and
 * reused when MyCommentAdapter2 recycles the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class MyCommentViewHolder2{
	
	final MyCommentAdapter2 outer;
	
	MyCommentViewHolder2(MyCommentAdapter2 adapter){
		outer = adapter;
	}

	View contentContainer;
	TextView titleView;
	TextView mobileView;
	TextView dateView;
	TextView contentView;
	TextView lautsView;
}
