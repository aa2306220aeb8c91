/*
 * Holds the views of one hot reply row, found once at inflation and reused by
 * CommentChildHotAdapter.getView on later binds.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CommentChildHotHolder {
	final CommentChildHotAdapter adapter;
	CommentChildHotHolder(CommentChildHotAdapter adapter){
		this.adapter = adapter;
	}
	
	TextView name;
	TextView date;
	TextView applaud;
	TextView content;
	View contentView;
	View applaudView;
	ImageView applaudArrow;
}
