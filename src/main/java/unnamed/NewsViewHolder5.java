/*
 * Caches the image, comment count, title, content text and clickable content area of one
 * SimpleNewsAdapter row, so recycled rows skip findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class NewsViewHolder5 {
final SimpleNewsAdapter owner;
NewsViewHolder5(SimpleNewsAdapter simpleNewsAdapter)
{
	owner=simpleNewsAdapter;
	
}


ImageView image;
TextView commentCount;
TextView title;
TextView content;
View contentView;
}
