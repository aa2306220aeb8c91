/*
 * Holds the four child views of one comment row, so a recycled row can be rebound without looking
 * its views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

	final NewsCommentAdapter3 adapter;

	CommentViewHolder(NewsCommentAdapter3 adapter) {
		this.adapter = adapter;
	}

	TextView mobileText;
	TextView dateText;
	TextView contentText;
	ImageView iconImage;
}
