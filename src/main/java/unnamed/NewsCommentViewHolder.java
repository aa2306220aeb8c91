/*
 * Holds one comment row's views, including its nested reply list and that list's adapter, which is
 * replaced on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.widget.XScrollListView;

public class NewsCommentViewHolder {
	TextView nameText;
	TextView dateText;
	TextView applaudText;
	TextView contentText;
	ImageView iconImage;
	XScrollListView hotList;
	public CommentChildHotAdapter hotAdapter;
	
	View hotListContentView;
	View applaudView;
	View commentContentView;
	
	ImageView applaudArrow;
	
	final NewsCommentAdapter4 owner;
	TextView titleText;
	
	public NewsCommentViewHolder(NewsCommentAdapter4 newsCommentAdapter4) {
		this.owner = newsCommentAdapter4;
	}
}
