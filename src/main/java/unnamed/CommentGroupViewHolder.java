/*
 * Caches the views of one comment group row, so NewsCommentAdapter2.getView looks them up only
 * once per inflated row. The holder is kept as the row's tag, and subAdapter is replaced on every
 * bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.widget.XScrollListView;

public class CommentGroupViewHolder {
	final NewsCommentAdapter2 adapter;

	public CommentGroupViewHolder(NewsCommentAdapter2 newsCommentAdapter2) {
		this.adapter = newsCommentAdapter2;
	}

	TextView nameText;
	TextView dateText;
	TextView applaudText;
	TextView contentText;
	ImageView applaudArrow;
	ImageView iconImage;
	XScrollListView subList;
	View applaudView;
	View contentView;
	public CommentChildAdapter subAdapter;

}
