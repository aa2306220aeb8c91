/*
 * Caches one comment row's views, including its nested reply list; subAdapter holds the nested
 * adapter that NewsCommentAdapter replaces on each bind.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarenix.weather.widget.XScrollListView;

public class NewsCommentHolder {
	final NewsCommentAdapter adapter;
	public NewsCommentHolder(NewsCommentAdapter adapter){
		this.adapter = adapter;
	}

	TextView name;
	TextView date;
	TextView applaud;
	TextView content;
	ImageView icon;
	XScrollListView hotList;
	View contentView;
	View applaudView;
	ImageView applaudArrow;
	
	public CommentChildHotAdapter subAdapter;
}
