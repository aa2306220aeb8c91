package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Row views, looked up once and kept in the row's tag.
 */
class MyCommentViewHolder3 {
	final MyCommentAdapter3 owner;
	
	MyCommentViewHolder3(MyCommentAdapter3 myCommentAdapter2) {
		this.owner = myCommentAdapter2;
	}
	
	TextView mobileText;
	TextView dateText;
	TextView contentText;
	View contentView;
}
